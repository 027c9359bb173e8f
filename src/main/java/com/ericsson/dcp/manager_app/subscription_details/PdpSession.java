/*
 * Holds one GPRS session's activity state, activation value, IP and transmitted and received
 * volumes, parsed from a traffic response's gprs element.
 */
package com.ericsson.dcp.manager_app.subscription_details;

public class PdpSession {

    public String pdpActive;
    public String activation;
    public String ip;
    public float txData;
    public float rxData;

    final SubscriptionTrafficService service;

    public PdpSession(SubscriptionTrafficService service) {
        this.service = service;
    }

}
