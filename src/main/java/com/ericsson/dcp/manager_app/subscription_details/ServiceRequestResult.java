/*
 * Carries the service request id that a subscription status-change response returns.
 */
package com.ericsson.dcp.manager_app.subscription_details;

public class ServiceRequestResult {

    public String serviceRequestId;

    final SubscriptionManagementService service;

    public ServiceRequestResult(SubscriptionManagementService service) {
        this.service = service;
    }

}
