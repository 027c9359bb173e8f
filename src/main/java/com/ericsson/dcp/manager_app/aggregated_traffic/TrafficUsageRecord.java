/*
 * One parsed row of traffic usage history, tied to the query that created it.
 */
package com.ericsson.dcp.manager_app.aggregated_traffic;

public class TrafficUsageRecord {
	final TrafficUsageHistoryQuery owner;
	public String aggregationDate;
	public int gprsVolume;
	public int smsVolume;
	public TrafficUsageRecord(TrafficUsageHistoryQuery owner) {
		this.owner = owner;
	}
}
