package com.ericsson.dcp.manager_app.subscription_details;

/**
 * One traffic query result: IMSI, last location, GPRS session, SMS counts and last activity.
 * Nested parts are null when absent from the response.
 */
public class SubscriptionTrafficInfo {

    public String imsi;
    public OperatorInfo lastLocation;
    public PdpSession gprs;
    public SmsMoInfo smsMo;
    public SmsMtInfo smsMt;
    public String lastActivity;

    final SubscriptionTrafficService service;

    public SubscriptionTrafficInfo(SubscriptionTrafficService service) {
        this.service = service;
    }

}
