package com.ericsson.dcp.manager_app;

import android.content.Context;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;

/**
 * Wrapper class to build SOAP requests and handle the responses.
 * 
 */
public class ApiClient {

    /**
     * The apiURL.
     */
    private String apiUrl;
    
    /**
     * Application context.
     */
    protected Context context;

    /**
     * The connection served from the factory.
     */
    protected SoapConnection connection = null;

    /**
     * The data store.
     */
    protected DataStore dataStore = null;

    /**
     * Constructor.
     * 
     * @param ctx
     *            application context
     * @param serviceUrl
     *            service path, appended to the configured API host
     */
    public ApiClient(Context ctx, String serviceUrl) {
        context = ctx;
        // The service path is appended to the host string as is, so any separator must be part of
        // one of them.
        apiUrl = context.getResources().getString(ResourceIds.apiHost) + serviceUrl;
    }

    /**
     * Returns a SoapConnection, with custom timeout value.
     * 
     * @return SoapConnection
     */
    private SoapConnection getConnection(int timeoutMs) {
        // The first call creates and caches the connection. Later calls reuse it and ignore
        // timeoutMs, so whichever getConnection runs first fixes the timeout.
        if (connection == null) {
            connection = SoapConnectionFactory.create(context, apiUrl, timeoutMs);
        }

        return connection;
    }

    /**
     * @return connection
     */
    private SoapConnection getConnection() {
        // Shares the cached connection with the timed variant; a connection created there keeps
        // its timeout here.
        if (connection == null) {
            connection = SoapConnectionFactory.create(context, apiUrl);
        }

        return connection;
    }

    /**
     * Returns a new DataStore if there is currently none present.
     * 
     * @return DataStore
     */
    protected DataStore getDataStore() {
        if (dataStore == null) {
            dataStore = new DataStore(context);
        }

        return dataStore;
    }

    /**
     * Helper method to avoid exceptions.
     * 
     * @param respObj
     * @param name
     * @return the property if found, else null.
     */
    protected Object getProperty(SoapObject respObj, String name) {
        // Any exception from the lookup yields null, including a missing name or a null respObj.
        Object ret = null;

        try {
            ret = respObj.getProperty(name);
        } catch (Exception e) {
            ret = null;
        }
        return ret;
    }

    /**
     * Used to help parse SOAP int values.
     * 
     * @param obj
     *            : The object containing int data
     * @return: Default value -1 if string isn't properly converted to int.
     */
    protected static int toInt(Object obj) {
        // A literal "-1" also returns -1, so it cannot be told apart from a failed parse. Example:
        // "12" gives 12, "12.5" gives -1.
        int result = -1;
        if (obj != null) {
            String str = obj.toString();
            try {
                result = Integer.parseInt(str);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * Used to help parse SOAP float values.
     * 
     * @param obj
     *            : The object containing float data
     * @return : default -1 if string isn't properly converted to float.
     */
    protected static float toFloat(Object obj) {
        // Float.parseFloat accepts forms such as "1e3", which gives 1000.0. Unparsable text gives
        // -1.
        float result = -1;
        if (obj != null) {
            String str = obj.toString();
            try {
                result = Float.parseFloat(str);
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * Used to help parse SOAP string values.
     * 
     * @param obj
     *            :The object containing string data
     * @return : "" if the object is null or holds an empty anyType value.
     */
    protected static String toStringOrEmpty(Object obj) {
        String result = "";
        if (obj != null) {
            result = obj.toString();
            // Any text containing "anyType{}", not just an exact match, is treated as an empty
            // value.
            if (result.contains("anyType{}")) {
                result = "";
            }
        }
        return result;
    }

    /**
     * Create and fill input SOAP message envelope and authentication headers.
     * 
     * @param namespace
     * @param method
     * @param userName
     * @param password
     * @return The SOAP envelope to be used in the request.
     */
    public SoapSerializationEnvelope buildRequest(String namespace, String method, String userName, String password,
            String customerNo) {
        Element[] header = buildSecurityHeaders(userName, password);
        SoapObject request = new SoapObject(namespace, method);
        // customerNo is only sent when non-empty; null and "" both omit the element.
        if (customerNo != null && customerNo.length() !=0)
            request.addProperty("customerNo", customerNo);
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.headerOut = header;
        // No id/root adornments and no explicit xsi:type attributes are written; dotNet false
        // keeps plain SOAP 1.1 encoding.
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);

        return envelope;
    }

    /**
     * A straight up Soap call with a custom timeout.
     * 
     * @param soapAction
     * @param namespace
     * @param method
     * @param userName
     * @param password
     * @param timeoutMs
     * @return SoapObject response from the request.
     */
    protected SoapObject callRequest(String soapAction, String namespace, String method, String userName,
            String password, String customerNo, int timeoutMs) {
        SoapSerializationEnvelope request = buildRequest(namespace, method, userName, password, customerNo);
        // Each call builds a fresh envelope; only the connection is shared between calls.
        return getConnection(timeoutMs).send(request, soapAction);
    }

    /**
     * A straight up Soap call.
     * 
     * @param soapAction
     * @param namespace
     * @param method
     * @param userName
     * @param password
     * @return The SOAP response from the query.
     */
    protected SoapObject callRequest(String soapAction, String namespace, String method, String userName,
            String password, String customerNo) {
        SoapSerializationEnvelope request = buildRequest(namespace, method, userName, password, customerNo);

        return getConnection().send(request, soapAction);
    }

    /**
     * Generate the security headers to be added to the SOAP message
     * 
     * @param userName
     *            :Username for authorisation
     * @param password
     *            :Password for authorisation
     * @return Security elements array
     */
    private Element[] buildSecurityHeaders(String userName, String password) {
        // Builds Security, UsernameToken, Username and Password elements in the WS-Security
        // namespace. The password text is inserted exactly as given.
        Element headerElementUsername = new Element().createElement("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
                "Username");
        headerElementUsername.addChild(Node.TEXT, userName);

        Element headerElementPassword = new Element().createElement("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
                "Password");
        headerElementPassword.addChild(Node.TEXT, password);

        Element headerElementUsernameToken = new Element().createElement("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd",
                "UsernameToken");
        headerElementUsernameToken.addChild(Node.ELEMENT, headerElementUsername);
        headerElementUsernameToken.addChild(Node.ELEMENT, headerElementPassword);

        Element ret = new Element().createElement("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "Security");
        ret.setPrefix("wsse", "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd");
        ret.addChild(Node.ELEMENT, headerElementUsernameToken);
        // mustUnderstand="1" requires the server to process this header or return a fault.
        ret.setAttribute("http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd", "mustUnderstand", "1");

        return new Element[] { ret };
    }

}
