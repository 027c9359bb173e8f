package com.ericsson.dcp.manager_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.ZoneOffset;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import apiserver.ApiServer;

public class ApiServerTest {

    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String post(String password, String request) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL("http://localhost:8090/dcpapi/X?WSDL").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(("<v:Envelope xmlns:v=\"http://schemas.xmlsoap.org/soap/envelope/\"><v:Header>"
                + "<w:Security xmlns:w=\"urn:wsse\"><w:UsernameToken><w:Username>manager</w:Username><w:Password>"
                + password + "</w:Password></w:UsernameToken></w:Security></v:Header><v:Body>" + request
                + "</v:Body></v:Envelope>").getBytes(StandardCharsets.UTF_8));
        InputStream in = http.getResponseCode() == 200 ? http.getInputStream() : http.getErrorStream();
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void answersFollowTheData() throws Exception {
        String sim = "<n:QuerySimResource xmlns:n=\"urn:a\"><resource><id>240011000000004</id></resource></n:QuerySimResource>";
        assertTrue(post("m2m-secret", sim).contains("<simSubscriptionStatus>Active<"));
        post("m2m-secret", "<n:RequestSubscriptionStatusChange xmlns:n=\"urn:b\"><resource><id>240011000000004</id>"
                + "</resource><subscriptionStatus>Deactivate</subscriptionStatus></n:RequestSubscriptionStatusChange>");
        assertTrue(post("m2m-secret", sim).contains("<simSubscriptionStatus>Deactivated<"));

        String alarms = "<n:QueryTriggerAlarms xmlns:n=\"urn:a\"><customerNo>1001</customerNo></n:QueryTriggerAlarms>";
        assertTrue(post("m2m-secret", alarms).contains("<id>3</id>"));
        assertTrue(post("m2m-secret", "<ClearAlarmStatus><alarmId>3</alarmId></ClearAlarmStatus>").contains(">Success<"));
        assertFalse(post("m2m-secret", alarms).contains("<id>3</id>"));

        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        String history = post("m2m-secret", "<QueryTrafficUsageHistory><startDate>" + today.minusDays(14)
                + "</startDate><endDate>" + today + "</endDate></QueryTrafficUsageHistory>");
        assertEquals(15, history.split("<list>").length - 1);

        String fault = post("wrong", "<GetStatus/>");
        assertTrue(fault.contains("Fault") && !fault.contains("Successfully"));
    }
}
