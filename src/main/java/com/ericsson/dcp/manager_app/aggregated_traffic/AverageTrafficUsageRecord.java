/*
 * Holds one parsed row of average traffic usage, filled field by field by the query that creates
 * it.
 */
package com.ericsson.dcp.manager_app.aggregated_traffic;

public class AverageTrafficUsageRecord {
	final AverageTrafficUsageQuery owner;
	public String aggregationDate;
	public int gprsVolume;
	public int smsVolume;
	public int activeSubscriptionsCount;
	public AverageTrafficUsageRecord(AverageTrafficUsageQuery owner) {
		this.owner = owner;
	}
}
