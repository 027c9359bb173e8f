// Stands in for the kSOAP2 library (not served by any registry here): only the members the app calls.
package org.ksoap2;

import org.kxml2.kdom.Element;

/**
 * A SOAP envelope: the header elements and the body going out, and the body that came back.
 */
public class SoapEnvelope {

    /** SOAP 1.1. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    /** Header elements written before the body. */
    public Element[] headerOut;

    /** The request object. */
    public Object bodyOut;

    /** The response object, or a SoapFault. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
    }
}
