/*
 * Clears one alarm on the server through the TriggerAlarms SOAP service and then drops it from the
 * local store. clearAlarm keeps the alarm id in a field that buildRequest adds to the request
 * body, so the id must be set before the request envelope is built. The reply's
 * ClearAlarmStatusResponse text decides the outcome. "Success" deletes the local alarm detail and
 * returns true; anything else returns false after the status or a parse error is reported through
 * RealSoapConnection.
 */
package com.ericsson.dcp.manager_app.notifications;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ApiClient;
import com.ericsson.dcp.manager_app.RealSoapConnection;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class ClearAlarmClient extends ApiClient {
    /**
     * Set by each clearAlarm call and read by buildRequest; one client holds only the most recent
     * id.
     */
    private String alarmId;

    public ClearAlarmClient(Context context) {
        super(context, "/dcpapi/TriggerAlarms?WSDL");
    }

    /**
     * Returns null for a null response or when reading the property throws; in the second case the
     * error is also reported as "Unspecified error".
     */
    private ClearAlarmResult parseResponse(SoapObject response) {
        if(response != null) {
            try {
                ClearAlarmResult result = new ClearAlarmResult(this);
                result.status = toStringOrEmpty(getProperty(response, "ClearAlarmStatusResponse"));
                return result;
            } catch(Exception e) {
                Log.e(getClass().getSimpleName(), e.toString());
                RealSoapConnection.sendSoapError(context, response, "Unspecified error");
            }
        }

        return null;
    }

    @Override
    public SoapSerializationEnvelope buildRequest(String namespace, String method, String userName,
                                        String password, String customerNo) {
        SoapSerializationEnvelope envelope = super.buildRequest(namespace, method, userName, password, customerNo);
        ((SoapObject) envelope.bodyOut).addProperty("alarmId", alarmId);
        return envelope;
    }

    public boolean clearAlarm(String username, String password, String companyNo, String alarmId)
    {
        this.alarmId = alarmId;

        SoapObject response = callRequest(
                "http://api.dcp.ericsson.net/TriggerAlarms/ClearAlarmStatus",
                "http://api.dcp.ericsson.net/TriggerAlarms",
                "ClearAlarmStatus",
                username,
                password,
                companyNo);

        ClearAlarmResult result = parseResponse(response);

        if(result != null) {
            // The status must equal "Success" exactly, case included; a null result skips both the
            // delete and the status report.
            if(result.status.contentEquals("Success")) {
                this.getDataStore().deleteAlarmDetail(alarmId);
                return true;
            }

            RealSoapConnection.sendSoapError(context, response, result.status);
        }

        return false;
    }
}
