// Stands in for the kSOAP2 library (not served by any registry here): only the members the app calls.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Posts a SOAP 1.1 envelope to a URL and reads the response or Fault back into the envelope.
 * Network failures surface as the java.net exceptions (ConnectException, UnknownHostException,
 * SocketTimeoutException, ...).
 */
public class HttpTransportSE {

    private final String url;

    /** Connect and read timeout, in milliseconds. */
    private final int timeout;

    public HttpTransportSE(String url) {
        this(url, 20000);
    }

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    /**
     * @throws org.ksoap2.SoapFault when the server answered with a Fault
     */
    public void call(String soapAction, SoapSerializationEnvelope envelope) throws IOException, XmlPullParserException {
        ByteArrayOutputStream request = new ByteArrayOutputStream();
        KXmlSerializer xml = new KXmlSerializer();
        xml.setOutput(request, "UTF-8");
        envelope.write(xml);
        byte[] body = request.toByteArray();

        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        try {
            http.setConnectTimeout(timeout);
            http.setReadTimeout(timeout);
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            http.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
            http.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
            http.setFixedLengthStreamingMode(body.length);
            OutputStream out = http.getOutputStream();
            out.write(body);
            out.close();

            // A Fault comes with status 500.
            int status = http.getResponseCode();
            InputStream in = status == HttpURLConnection.HTTP_OK ? http.getInputStream() : http.getErrorStream();
            if (in == null || status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR) {
                throw new IOException("HTTP " + status + " from " + url);
            }
            try {
                KXmlParser parser = new KXmlParser();
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                parser.setInput(in, null);
                envelope.parse(parser);
            } finally {
                in.close();
            }
        } finally {
            http.disconnect();
        }
    }
}
