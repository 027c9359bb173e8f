package com.ericsson.dcp.manager_app.subscription_details;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ApiClient;
import com.ericsson.dcp.manager_app.RealSoapConnection;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Requests subscription status changes by IMSI and saves each accepted request locally.
 */
public class SubscriptionManagementService extends ApiClient {

    private String subscriptionStatus;
    private String subscriptionId;

    public SubscriptionManagementService(Context context) {
        super(context, "/dcpapi/SubscriptionManagement?WSDL");
    }

    /**
     * The id and the status come from fields set by requestStatusChange, not from the serviceArgs
     * argument.
     */
    @Override
    public SoapSerializationEnvelope buildRequest(String hostname, String method, String username,
            String password, String serviceArgs) {
        SoapSerializationEnvelope envelope = super.buildRequest(hostname, method, username, password, serviceArgs);
        SoapObject className = new SoapObject(hostname, method);
        className.addProperty("id", subscriptionId);
        className.addProperty("type", "imsi");
        SoapObject args = (SoapObject) envelope.bodyOut;
        args.addProperty("resource", className);
        args.addProperty("subscriptionStatus", subscriptionStatus);
        return envelope;
    }

    /**
     * A null body returns null. A read failure is logged, reported, and also returns null.
     */
    private ServiceRequestResult parseServiceRequest(SoapObject map) {
        if (map != null) {
            try {
                ServiceRequestResult data = new ServiceRequestResult(this);
                data.serviceRequestId = toStringOrEmpty(getProperty(map,
                        "serviceRequestId"));
                return data;
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), e.toString());
                RealSoapConnection.sendSoapError(context, map, "Unspecified error");
            }
        }
        return null;
    }

    /**
     * Returns true only when a service request result came back. The change is then saved together
     * with the caller's reason.
     */
    public boolean requestStatusChange(String hostname, String username, String password,
            String subscriptionStatus, String subscriptionId, String statusReason) {

        this.subscriptionStatus = subscriptionStatus;
        this.subscriptionId = subscriptionId;
        // 3 * 60 * 1000 = 180000 ms, which is three minutes.
        int timeout = 3 * 60 * 1000;
        SoapObject body = callRequest(
                "http://api.provider.example/SubscriptionManagement/RequestSubscriptionStatusChange",
                "http://api.provider.example/SubscriptionManagement",
                "RequestSubscriptionStatusChange", hostname, username, null, timeout);
        ServiceRequestResult result = parseServiceRequest(body);

        boolean details = false;
        if (result != null) {
            getHelper().saveStatusChange(
                    result, subscriptionStatus, subscriptionId, statusReason
                    );
            details = true;
        }
        return details;
    }

}
