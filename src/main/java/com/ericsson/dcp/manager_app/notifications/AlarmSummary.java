/*
 * Public-field holder for one alarm summary, filled field by field by the summary parser.
 */
package com.ericsson.dcp.manager_app.notifications;

public class AlarmSummary {
	public int triggerId;
	public String description;
	public int count;
	public String latest;
}
