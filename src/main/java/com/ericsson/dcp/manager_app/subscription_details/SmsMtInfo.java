/*
 * Holds the count and last-SMS value parsed from a traffic response's smsMt element.
 */
package com.ericsson.dcp.manager_app.subscription_details;

public class SmsMtInfo {

    public int count;
    public String lastSms;

    final SubscriptionTrafficService service;

    public SmsMtInfo(SubscriptionTrafficService service) {
        this.service = service;
    }

}
