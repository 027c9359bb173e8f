/*
 * Holds the country and operator codes parsed from a traffic response's last-location element.
 */
package com.ericsson.dcp.manager_app.subscription_details;

public class OperatorInfo {

    public String countryCode;
    public String operatorCode;

    final SubscriptionTrafficService service;

    public OperatorInfo(SubscriptionTrafficService service) {
        this.service = service;
    }

}
