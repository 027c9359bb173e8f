package com.ericsson.dcp.manager_app.subscription_details;

/**
 * SIM resource fields parsed by QuerySimRequest.parseSimResource. apns is null when none were sent.
 */
public class SimResource {

    public String customerLabel;
    public String msisdn;
    public String imsi;
    public String icc;
    public String customerNo;
    public String roamProfileName;
    public String simSubscriptionStatus;
    public String gprs;
    public String smsMo;
    public String smsMt;
    public String csd;
    public String voice;
    public SimName[] apns;

    final QuerySimRequest owner;

    public SimResource(QuerySimRequest owner) {
        this.owner = owner;
    }

}
