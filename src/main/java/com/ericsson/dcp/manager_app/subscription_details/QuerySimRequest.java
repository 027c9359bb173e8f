package com.ericsson.dcp.manager_app.subscription_details;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ApiClient;
import com.ericsson.dcp.manager_app.RealSoapConnection;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Class to get the SIM data.
 */
public class QuerySimRequest extends ApiClient {
    // ID of the SIM to query
    private String resourceId;

    /**
     * The public constructor of this class, will create a new instance of this class.
     *
     * @param c
     *            The context of the view calling this constructor.
     */
    public QuerySimRequest(Context c) {
        super(c, "/dcpapi/SubscriptionManagement?WSDL");
    }

    /**
     * Parse the APN names from the provided parent element.
     *
     * @param parent The 'apns' parent element
     * @return An array containing the individual access point names.
     */
    private SimName[] parseNames(SoapObject parent) {
        // Returns null, not an empty array, when parent is null or nameCount is not positive, so
        // apns may be null.
        if (parent != null) {
            int nameCount = parent.getPropertyCount();
            if (nameCount > 0) {
                SimName[] names = new SimName[nameCount];
                for (int nameIndex = 0; nameIndex < names.length; nameIndex++) {
                    SoapObject name = (SoapObject) parent.getProperty(nameIndex);
                    // Each SimName keeps a reference to this request as its owner.
                    names[nameIndex] = new SimName(this);
                    names[nameIndex].name = toStringOrEmpty(getProperty(name, "name"));
                }
                return names;
            }
        }
        return null;
    }

    /**
     * Parse information about a specific subscription from the server response.
     *
     * @param response The SOAP response element.
     * @return SimResource containing the subscription details.
     */
    private SimResource parseSimResource(SoapObject response) {
        // Any exception while reading fields is logged and reported through sendSoapError. Null is
        // then returned, so querySim returns false and stores nothing.
        if (response != null) {
            try {
                SimResource simResource = new SimResource(this);
                simResource.customerLabel = toStringOrEmpty(getProperty(response, "customerLabel"));
                simResource.msisdn = toStringOrEmpty(getProperty(response, "msisdn"));
                simResource.imsi = toStringOrEmpty(getProperty(response, "imsi"));
                simResource.icc = toStringOrEmpty(getProperty(response, "icc"));
                simResource.customerNo = toStringOrEmpty(getProperty(response, "customerNo"));
                simResource.roamProfileName = toStringOrEmpty(getProperty(response, "roamProfileName"));
                simResource.simSubscriptionStatus = toStringOrEmpty(getProperty(response, "simSubscriptionStatus"));
                simResource.gprs = toStringOrEmpty(getProperty(response, "gprs"));
                simResource.smsMo = toStringOrEmpty(getProperty(response, "smsMo"));
                simResource.smsMt = toStringOrEmpty(getProperty(response, "smsMt"));
                simResource.csd = toStringOrEmpty(getProperty(response, "csd"));
                simResource.voice = toStringOrEmpty(getProperty(response, "voice"));
                SoapObject apn = (SoapObject) getProperty(response, "apns");
                simResource.apns = parseNames(apn);
                return simResource;
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), e.toString());
                RealSoapConnection.sendSoapError(context, response, "Unspecified error");
            }
        }
        return null;
    }

    /**
     * Builds the SOAP request and adds the queried SIM resource to its body.
     *
     * @return The request to be sent to the server.
     */
    @Override
    public SoapSerializationEnvelope buildRequest(String namespace, String method, String userName, String password, String customerNo) {

        SoapSerializationEnvelope request = super.buildRequest(namespace, method, userName, password, customerNo);

        SoapObject resource = new SoapObject(namespace, method);
        resource.addProperty("id", resourceId);
        // The id is always sent with type "imsi", so simId must be an IMSI.
        resource.addProperty("type", "imsi");

        SoapObject inputVariables = (SoapObject) request.bodyOut;
        inputVariables.addProperty("resource", resource);

        return request;
    }

    /**
     * Query the SIM data from the server.
     *
     * @param username The User Name of the user profile.
     * @param password The Password of the user profile.
     * @param companyNo The company number, not sent in this request.
     * @param simId The IMSI of the SIM to query.
     * @return True if the SIM data was received.
     */
    public boolean querySim(String username, String password, String companyNo, String simId) {
        // Must be set before callRequest, because buildRequest reads resourceId when the request
        // body is built.
        resourceId = simId;

        // Query the specified SIM
        SoapObject response = callRequest("http://api.service.example/SubscriptionManagement/QuerySimResource",
                "http://api.service.example/SubscriptionManagement", "QuerySimResource", username, password, null);

        SimResource resource = parseSimResource(response);

        // If available, write SIM data to the database
        if (resource != null) {
            // Only a parsed resource is stored. A null response or a parse failure makes querySim
            // return false.
            getDataStore().storeSimResource(resource);
            return true;
        }

        return false;
    }
}
