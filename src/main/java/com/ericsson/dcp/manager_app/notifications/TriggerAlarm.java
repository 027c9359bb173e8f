package com.ericsson.dcp.manager_app.notifications;

/**
 * One alarm parsed by TriggerAlarmsClient, stored as one alarm_details row.
 */
public class TriggerAlarm {
    public int id;
    public int triggerId;
    public String triggerDescription;
    public String imsi;
    public String msisdn;
    public int thresholdValue;
    public String timestamp;
    public String alarmType;

    final TriggerAlarmsClient client;

    public TriggerAlarm(TriggerAlarmsClient client) {
        this.client = client;
    }
}
