/*
 * Transport abstraction that ApiClient uses, implemented either by a real network client or by a
 * stub loaded at run time.
 */
package com.ericsson.dcp.manager_app;

import android.content.Context;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public interface SoapConnection {

    void init(Context ctx, String url);

    boolean isConnected();

    SoapObject send(SoapSerializationEnvelope envelope, String soapAction);

}
