/*
 * Calls the GetStatus SOAP operation with the given credentials, reads the voice, CSD, SMS and
 * GPRS fields into an OverallStatus, and stores it through the data store. A parse failure is
 * logged and passed to RealSoapConnection.sendSoapError, and the caller sees false.
 */
package com.ericsson.dcp.manager_app.user_info;

import android.content.Context;
import android.util.Log;

import com.ericsson.dcp.manager_app.ApiClient;
import com.ericsson.dcp.manager_app.RealSoapConnection;

import org.ksoap2.serialization.SoapObject;

public class OverallStatusClient extends ApiClient {

  public OverallStatusClient(Context context) {
    super(context, "/dcpapi/OverallStatus?WSDL");
  }

  private OverallStatus parseStatus(SoapObject response) {
    if (response != null) {
      // An exception on any field abandons the whole status, so a partly filled object is never
      // returned or saved.
      try {
        OverallStatus status = new OverallStatus(this);
        status.voiceStatus = toInt(getProperty(response, "voice"));
        status.csdStatus = toInt(getProperty(response, "cSD"));
        status.smsStatus = toInt(getProperty(response, "sMS"));
        status.gprsStatus = toInt(getProperty(response, "gPRS"));
        return status;
      } catch (Exception e) {
        Log.e(getClass().getSimpleName(), e.toString());
        RealSoapConnection.sendSoapError(context, response, "Unspecified error");
      }
    }
    return null;
  }

  /**
   * True only when a status was parsed and saved through the data store. Any null or unparsable
   * response gives false.
   */
  public boolean fetchStatus(String username, String password, String selectedCompany) {
    SoapObject response = callRequest("http://api.service.example/OverallStatus/GetStatus",
            "http://api.service.example/OverallStatus",
            "GetStatus", username, password, null);
    OverallStatus status = parseStatus(response);
    boolean success = false;
    if (status != null) {
      success = true;
      getDataStore().saveStatus(status);
    }
    return success;
  }
}
