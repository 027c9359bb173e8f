// Stands in for the kSOAP2 library (not served by any registry here): only the members the app calls.
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP Fault that came back in place of a response; it is also the envelope's bodyIn.
 */
public class SoapFault extends IOException {

    public String faultcode;

    public String faultstring;

    public SoapFault(String faultcode, String faultstring) {
        super(faultstring);
        this.faultcode = faultcode;
        this.faultstring = faultstring;
    }
}
