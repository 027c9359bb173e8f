/*
 * One subscriber's IMSI, MSISDN and traffic volume as parsed from a top-subscribers reply.
 */
package com.ericsson.dcp.manager_app.top_subscribers;

public class SubscriberTraffic {
	final TopSubscribersRequest owner;
	public String imsi;
	public String msisdn;
	public int volume;

	public SubscriberTraffic(TopSubscribersRequest owner) {
		this.owner = owner;
	}
}
