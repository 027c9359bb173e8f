/*
 * Holds the count and last-SMS value parsed from a traffic response's smsMo element.
 */
package com.ericsson.dcp.manager_app.subscription_details;

public class SmsMoInfo {

    public int count;
    public String lastSms;

    final SubscriptionTrafficService service;

    public SmsMoInfo(SubscriptionTrafficService service) {
        this.service = service;
    }

}
