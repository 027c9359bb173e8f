/*
 * Runs real SOAP exchanges over HTTP: before each test a JDK HttpServer on a free localhost port
 * records the request path, body and SOAPAction header, then answers with the reply, status and
 * delay that the test has set in the fields. The port in the apiHost string is swapped for the
 * listener's, so clients given a RealSoapConnection to that host reach it. Tests check what was
 * sent, what the client returns or writes to the database, and which error broadcast, if any,
 * followed.
 */
package com.ericsson.dcp.manager_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.ericsson.dcp.manager_app.subscription_details.QuerySimRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SOAP calls through the app's clients, ApiClient and RealSoapConnection against an HTTP listener
 * on this machine, reached at the apiHost setting's host on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class SoapTransportTest {

    private static final String NS = "http://api.service.example/OverallStatus";
    private static final String ACTION = NS + "/GetStatus";
    private static final String PATH = "/dcpapi/SubscriptionManagement?WSDL";
    private static final String STATUS_PATH = "/dcpapi/OverallStatus?WSDL";

    private Application app;
    private HttpServer server;
    private String host;
    /**
     * Set on the server's handler thread and read by the test after the call has returned.
     */
    private String received;
    private String receivedAction;
    /**
     * Defaults to 200; a test sets 500 to answer with a SOAP fault.
     */
    private int status = 200;
    private String reply;
    /**
     * Defaults to 0, so the reply goes out at once unless a test sets a delay.
     */
    private long delayMs;

    @Before
    public void startListener() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port, which getAddress reports afterwards.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            // The URI and the body are joined by a newline, which is why a test checks that
            // received starts with the path and "\n".
            received = exchange.getRequestURI() + "\n" + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            receivedAction = exchange.getRequestHeaders().getFirst("SOAPAction");
            // The delay holds the reply back to test timeouts; an interruption only cuts it short.
            try {
                Thread.sleep(delayMs);
            } catch (InterruptedException e) {
            }
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/xml;charset=utf-8");
            // The declared length is the byte count of the UTF-8 body, not its character count.
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The regex swaps only a trailing colon and digits, so a host ending in ":1234" ends with
        // the listener's port instead.
        host = app.getString(ResourceIds.apiHost).replaceFirst(":\\d+$", ":" + server.getAddress().getPort());
    }

    @After
    public void stopListener() {
        server.stop(0);
    }

    /**
     * The anonymous subclass's initializer replaces connection with one to the listener, using the
     * same timeout that callRequest then gets.
     */
    private SoapObject call(int timeoutMs) {
        ApiClient client = new ApiClient(app, STATUS_PATH) {
            {
                connection = new RealSoapConnection(context, host + STATUS_PATH, timeoutMs);
            }
        };
        // The password contains "<", so the header's escaping is exercised.
        return client.callRequest(ACTION, NS, "GetStatus", "manager", "pa<ss", "C42", timeoutMs);
    }

    private static String envelope(String body) {
        return "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>" + body + "</S:Body></S:Envelope>";
    }

    /**
     * Asserts that exactly one broadcast was sent, the error action carrying the namespace and
     * request name, and returns its cause.
     */
    private String errorCause() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        Intent error = sent.get(0);
        assertEquals("com.ericsson.dcp.manager_app.soap_error_message", error.getAction());
        assertEquals(NS, error.getStringExtra("namespace"));
        assertEquals("GetStatus", error.getStringExtra("request"));
        return error.getStringExtra("cause");
    }

    @Test
    public void clientCallSendsTheBuiltRequestAndStoresTheResponseFields() {
        String sim = "http://api.service.example/SubscriptionManagement";
        reply = envelope("<ns2:QuerySimResourceResponse xmlns:ns2=\"" + sim + "\"><customerLabel>Pump 7</customerLabel>"
                + "<msisdn>46700</msisdn><imsi>2400</imsi><icc/><apns><item><name>m2m.a</name></item>"
                + "<item><name>m2m.b</name></item></apns></ns2:QuerySimResourceResponse>");
        QuerySimRequest client = new QuerySimRequest(app) {
            {
                connection = new RealSoapConnection(context, host + PATH);
            }
        };

        assertTrue(client.querySim("manager", "pa<ss", null, "2400"));

        assertEquals("\"" + sim + "/QuerySimResource\"", receivedAction);
        assertTrue(received, received.startsWith(PATH + "\n"));
        // The body must carry the request element in the service namespace, with the IMSI as a
        // resource of type imsi.
        assertTrue(received, received.contains("<n0:QuerySimResource xmlns:n0=\"" + sim + "\">"
                + "<resource><id>2400</id><type>imsi</type></resource></n0:QuerySimResource>"));
        assertTrue(received, received.contains("mustUnderstand=\"1\""));
        // The "<" in the password must reach the server escaped as &lt; inside the security
        // header.
        assertTrue(received, received.contains("<wsse:UsernameToken><wsse:Username>manager</wsse:Username>"
                + "<wsse:Password>pa&lt;ss</wsse:Password></wsse:UsernameToken></wsse:Security></soapenv:Header>"));
        // The answer is stored as a subscription details row for IMSI 2400: the empty icc element
        // becomes "", and apn2 takes the second APN item's name.
        DatabaseManager db = new DatabaseManager(app);
        db.openReadable();
        Cursor row = db.queueSubscriptionDetails("2400");
        assertTrue(row.moveToFirst());
        assertEquals("Pump 7", row.getString(row.getColumnIndex("customer_label")));
        assertEquals("46700", row.getString(row.getColumnIndex("msisdn")));
        assertEquals("", row.getString(row.getColumnIndex("icc")));
        assertEquals("m2m.b", row.getString(row.getColumnIndex("apn2")));
        row.close();
        db.close();
        // A successful call sends no error broadcast.
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void singleWrappedItemAndTextOnlyBodyComeBackAsObjects() {
        // A list wrapper holding a single element comes back so that the element's field can be
        // read directly with getProperty.
        reply = envelope("<r:QueryResponse xmlns:r=\"" + NS + "\"><list><imsi>2400</imsi></list></r:QueryResponse>");
        assertEquals("2400", call(5000).getProperty("imsi").toString());

        // A response element holding only text comes back as a property named after that element.
        reply = envelope("<r:ClearAlarmStatusResponse xmlns:r=\"" + NS + "\">Success</r:ClearAlarmStatusResponse>");
        assertEquals("Success", call(5000).getProperty("ClearAlarmStatusResponse").toString());
    }

    @Test
    public void slowServerBroadcastsTimeout() {
        // The listener waits 1500 ms while the call allows 300 ms, so the call returns null and
        // broadcasts the TIMEOUT message as its cause.
        delayMs = 1500;
        reply = envelope("<GetStatusResponse/>");

        assertNull(call(300));
        assertEquals(ErrorType.TIMEOUT.getMessage(), errorCause());
    }

    @Test
    public void faultSayingSuccessfullyCountsAsAccepted() {
        // An HTTP 500 fault whose faultstring says "Successfully" must be taken as accepted,
        // returning an object with a serviceRequestId and sending no error broadcast.
        status = 500;
        reply = envelope("<S:Fault><faultcode>S:Server</faultcode><faultstring>Request Successfully queued</faultstring></S:Fault>");

        assertEquals("REQ000000000000", call(5000).getProperty("serviceRequestId").toString());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }
}
