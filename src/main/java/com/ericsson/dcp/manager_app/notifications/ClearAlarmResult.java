/*
 * Carries the status text parsed from a clear-alarm reply, plus its client.
 */
package com.ericsson.dcp.manager_app.notifications;

public class ClearAlarmResult {
    public String status;

    final ClearAlarmClient client;

    public ClearAlarmResult(ClearAlarmClient client) {
        this.client = client;
    }
}
