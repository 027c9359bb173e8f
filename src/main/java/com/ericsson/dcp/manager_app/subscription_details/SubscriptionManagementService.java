/*
 * Sends a status change for one subscription, addressed as an IMSI-typed resource, as a SOAP
 * request and saves the result. buildRequest reads the status and id from fields that
 * requestStatusChange assigns before it calls callRequest. Because of this, the two steps share
 * instance state. A response that parses into a service request id leads to the change being saved
 * in the data store. A missing or unparsable response makes requestStatusChange return false.
 */
package com.ericsson.dcp.manager_app.subscription_details;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ApiClient;
import com.ericsson.dcp.manager_app.RealSoapConnection;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class SubscriptionManagementService extends ApiClient {

    /**
     * Both fields are written by requestStatusChange and read by buildRequest; they hold the
     * values of the latest call.
     */
    private String subscriptionStatus;
    private String subscriptionId;

    public SubscriptionManagementService(Context context) {
        super(context, "/dcpapi/SubscriptionManagement?WSDL");
    }

    /**
     * The id and the status come from fields set by requestStatusChange, not from the customerNo
     * argument.
     */
    @Override
    public SoapSerializationEnvelope buildRequest(String namespace, String method, String username,
            String password, String customerNo) {
        SoapSerializationEnvelope envelope = super.buildRequest(namespace, method, username, password, customerNo);
        // The nested resource element reuses the request's namespace and method name; its type is
        // fixed to imsi.
        SoapObject resource = new SoapObject(namespace, method);
        resource.addProperty("id", subscriptionId);
        resource.addProperty("type", "imsi");
        // The cast requires the envelope built by the base class to carry a SoapObject body;
        // anything else throws ClassCastException.
        SoapObject body = (SoapObject) envelope.bodyOut;
        body.addProperty("resource", resource);
        body.addProperty("subscriptionStatus", subscriptionStatus);
        return envelope;
    }

    /**
     * A null map returns null. Any exception while reading is logged and reported through
     * sendSoapError and also yields null, so callers see the same failure as for an empty
     * response.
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
     * with the MSISDN.
     */
    public boolean requestStatusChange(String username, String password, String companyNo,
            String subscriptionStatus, String subscriptionId, String msisdn) {

        this.subscriptionStatus = subscriptionStatus;
        this.subscriptionId = subscriptionId;
        // 3 * 60 * 1000 = 180000, which is three minutes when read as milliseconds.
        int timeout = 3 * 60 * 1000;
        SoapObject body = callRequest(
                "http://api.provider.example/SubscriptionManagement/RequestSubscriptionStatusChange",
                "http://api.provider.example/SubscriptionManagement",
                "RequestSubscriptionStatusChange", username, password, null, timeout);
        ServiceRequestResult result = parseServiceRequest(body);

        // Stays false unless a service request id was parsed, in which case nothing is saved.
        boolean details = false;
        if (result != null) {
            getDataStore().saveStatusChange(
                    result, subscriptionStatus, subscriptionId, msisdn
                    );
            details = true;
        }
        return details;
    }

}
