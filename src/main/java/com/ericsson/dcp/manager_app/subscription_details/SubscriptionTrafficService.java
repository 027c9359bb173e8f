/*
 * queryTraffic stores the IMSI in a field and issues a SOAP Query. It hands the response body to
 * parseTraffic, which builds the result and delegates each nested element to a small parser. The
 * nested parsers return null for a null element, so absent parts stay null instead of failing. Any
 * exception while parsing, such as a nested value that is not a SoapObject, is logged and
 * reported. That turns the whole result into null, so nothing is saved and queryTraffic returns
 * false.
 */
package com.ericsson.dcp.manager_app.subscription_details;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ApiClient;
import com.ericsson.dcp.manager_app.RealSoapConnection;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Queries one subscription's traffic by IMSI and saves the parsed result through the data store.
 */
public class SubscriptionTrafficService extends ApiClient {

    /**
     * Written by queryTraffic just before the call and read by buildRequest; it holds the id of
     * the latest query.
     */
    private String subscriptionId;
    

    public SubscriptionTrafficService(Context context) {
        super(context, "/dcpapi/SubscriptionTraffic?WSDL");
    }

    /**
     * The resource id comes from the field that queryTraffic sets, not from the customerNo
     * argument. That field must be set before a request is built.
     */
    @Override
    public SoapSerializationEnvelope buildRequest(String namespace, String method, String username,
            String password, String customerNo) {
        SoapSerializationEnvelope envelope = super.buildRequest(namespace, method, username, password, customerNo);
        // The resource element reuses the request's namespace and method name, and its type is
        // fixed to imsi.
        SoapObject resource = new SoapObject(namespace, method);
        resource.addProperty("id", this.subscriptionId);
        resource.addProperty("type", "imsi");
        SoapObject body = (SoapObject) envelope.bodyOut;
        body.addProperty("resource", resource);
        return envelope;
    }

    /**
     * Returns null when the lastLu element is absent; each code is read through toStringOrEmpty.
     */
    private OperatorInfo parseOperator(SoapObject map) {
        OperatorInfo value = null;
        if (map != null) {
            value = new OperatorInfo(this);
            value.countryCode = toStringOrEmpty(getProperty(map, "countryCode"));
            value.operatorCode = toStringOrEmpty(getProperty(map, "operatorCode"));
        }
        return value;
    }

    /**
     * Returns null for a missing gprs element. The tx and rx values are converted with toFloat
     * into txData and rxData.
     */
    private PdpSession parseSession(SoapObject map) {
        PdpSession value = null;
        if (map != null) {
            value = new PdpSession(this);
            value.pdpActive = toStringOrEmpty(getProperty(map, "pdpActive"));
            value.activation = toStringOrEmpty(getProperty(map, "activation"));
            value.ip = toStringOrEmpty(getProperty(map, "ip"));
            value.txData = toFloat(getProperty(map, "tx"));
            value.rxData = toFloat(getProperty(map, "rx"));
        }
        return value;
    }

    private SmsMoInfo parseSmsMo(SoapObject map) {
        SmsMoInfo value = null;
        if (map != null) {
            value = new SmsMoInfo(this);
            // Count is converted with toInt; lastSms goes through toStringOrEmpty.
            value.count = toInt(getProperty(map, "count"));
            value.lastSms = toStringOrEmpty(getProperty(map, "lastSms"));
        }
        return value;
    }

    private SmsMtInfo parseSmsMt(SoapObject map) {
        SmsMtInfo value = null;
        if (map != null) {
            value = new SmsMtInfo(this);
            // Same layout as the mobile-originated parser, read from the smsMt element.
            value.count = toInt(getProperty(map, "count"));
            value.lastSms = toStringOrEmpty(getProperty(map, "lastSms"));
        }
        return value;
    }

    /**
     * A null body returns null without logging. Only a non-null body that fails while being read
     * is reported through sendSoapError.
     */
    private SubscriptionTrafficInfo parseTraffic(SoapObject map) {
        if (map != null) {
            try {
                SubscriptionTrafficInfo traffic = new SubscriptionTrafficInfo(this);
                traffic.imsi = toStringOrEmpty(getProperty(map, "imsi"));
                // A value that is not a SoapObject throws ClassCastException here and is caught
                // below. A null value casts fine and leaves that part null.
                traffic.lastLocation = parseOperator((SoapObject) getProperty(map, "lastLu"));
                traffic.gprs = parseSession((SoapObject) getProperty(map, "gprs"));
                traffic.smsMo = parseSmsMo((SoapObject) getProperty(map, "smsMo"));
                traffic.smsMt = parseSmsMt((SoapObject) getProperty(map, "smsMt"));
                traffic.lastActivity = toStringOrEmpty(getProperty(map, "lastActivity"));
                return traffic;
            } catch (Exception e) {
                Log.e(getClass().getSimpleName(), e.toString());
                RealSoapConnection.sendSoapError(context, map, "Unspecified error");
            }
        }
        return null;
    }

    public boolean queryTraffic(String username, String password, String companyNo,
            String subscriptionId) {

        // Must be set before callRequest so the built request carries this IMSI.
        this.subscriptionId = subscriptionId;
        SoapObject body = callRequest("http://api.provider.example/SubscriptionTraffic/Query",
                "http://api.provider.example/SubscriptionTraffic", "Query", username, password,
                null);
        SubscriptionTrafficInfo traffic = parseTraffic(body);

        // Only a parsed result is saved and reported as true.
        boolean result = false;
        if (traffic != null) {
            getDataStore().saveTraffic(traffic);
            result = true;
        }
        return result;
    }

}
