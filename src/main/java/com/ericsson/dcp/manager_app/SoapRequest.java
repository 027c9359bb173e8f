package com.ericsson.dcp.manager_app;

import android.content.Context;
import android.content.Intent;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public abstract class SoapRequest implements SoapConnection
{
	protected HttpTransportSE soapClient;
	protected Context context;

	/**
	 * init is overridable and runs from this constructor, before subclass field initializers.
	 */
	public SoapRequest(Context context, String path)
	{
		init(context, path);
	}
	
	public SoapRequest(Context context, String path, int timeout)
	{
		// Same as init, but also passes the timeout to the client.
		initClient(context, path, timeout);
	}
	
	/**
	 * Sends a SOAP error broadcast for the request object held by
	 * the specified envelope.
	 * 
	 * @param	context		context to use for sending event
	 * @param	envelope	envelope holding the failed request
	 * @param	message		cause message
	 */
	public static void sendSoapError(Context context, SoapSerializationEnvelope envelope, String message)
	{
		// The field must hold a SoapObject, otherwise the cast throws ClassCastException.
		SoapObject request = (SoapObject) envelope.bodyOut;
		sendSoapError(context, request, message);
	}
	
	/**
	 * Creates a SOAP error message with the namespace and name of the
	 * request, and sends an Android intent to all listeners.
	 * 
	 * @param	context		context to use for sending event
	 * @param	request		failed request
	 * @param	message		cause message
	 */
	public static void sendSoapError(Context context, SoapObject request, String message)
	{
		// Send the error as reference to listeners
		Intent errorIntent = new Intent("com.ericsson.dcp.manager_app.soap_error_message");
		// Receivers of soap_error_message read the extras namespace, request and cause.
		errorIntent.putExtra("namespace", request.getNamespace());
		errorIntent.putExtra("request", request.getName());
		errorIntent.putExtra("cause", message);
		context.sendBroadcast(errorIntent);
	}

	/* (non-Javadoc)
	 * @see com.ericsson.dcp.manager_app.SoapConnection#init(android.content.Context, java.lang.String)
	 */
	@Override
	public void init(Context context, String host)
	{
		this.context = context;
		this.soapClient = new HttpTransportSE(host);
	}
	
	public void initClient(Context context, String host, int timeout)
	{
		this.context = context;
		this.soapClient = new HttpTransportSE(host, timeout);
	}
	
	@Override
	public boolean isConnected()
	{
		// Returns false unless a subclass overrides it.
		return false;
	}
}
