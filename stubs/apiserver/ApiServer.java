/*
 * Stands in for the operator's SOAP API server (the /dcpapi/<Service>?WSDL endpoints that the app
 * calls), which can't be had here. It answers SOAP 1.1 requests from the data of a plain text file
 * (format: see sample-data.txt) and keeps the changes that requests make (cleared alarms, SIM
 * state changes) in memory. Uses only the JDK: java stubs/apiserver/ApiServer.java [port] [data file]
 */
package apiserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ApiServer {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    private static final DateTimeFormatter ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    /** A request that gets a SOAP Fault; its text is the faultstring. */
    private static class Fault extends Exception {
        Fault(String text) {
            super(text);
        }
    }

    private static class Sim {
        String customerNo, imsi, msisdn, icc, label, roamProfile, state, services;
        String[] apns;
        String countryCode = "", operatorCode = "", pdpActive = "false", activation = "", ip = "";
    }

    private static class Traffic {
        String imsi, country, direction;
        LocalDateTime time;
        long gprs, sms;
    }

    private static class Alarm {
        int id, triggerId, threshold;
        String description, imsi, type;
        LocalDateTime time;
    }

    private final HttpServer http;

    private final LocalDate today = LocalDate.now(ZoneOffset.UTC);

    private final Map<String, String> users = new HashMap<String, String>();

    private String[] status = { "1", "1", "1", "1" };

    private final Map<String, Sim> sims = new LinkedHashMap<String, Sim>();

    private final List<Traffic> traffic = new ArrayList<Traffic>();

    private final Map<Integer, Alarm> alarms = new TreeMap<Integer, Alarm>();

    private int serviceRequests = 0;

    private ApiServer(int port, File dataFile) throws IOException {
        List<String> lines = Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i).trim();
            if (line.length() == 0 || line.startsWith("#")) {
                continue;
            }
            try {
                load(line.split("\\s*\\|\\s*", -1));
            } catch (RuntimeException e) {
                throw new IOException(dataFile + " line " + (i + 1) + ": " + e, e);
            }
        }
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/dcpapi/", exchange -> handle(exchange));
        http.start();
    }

    /**
     * Starts the server on the port, with the data of the file.
     */
    public static ApiServer start(int port, File dataFile) throws IOException {
        return new ApiServer(port, dataFile);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        File data = new File(args.length > 1 ? args[1] : "stubs/apiserver/sample-data.txt");
        start(port, data);
        System.out.println("Stand-in API server on port " + port + ", data " + data);
    }

    private void load(String[] f) {
        switch (f[0]) {
        case "user":
            users.put(f[1], f[2]);
            break;
        case "status":
            status = Arrays.copyOfRange(f, 1, 5);
            break;
        case "sim":
            Sim sim = new Sim();
            sim.customerNo = f[1];
            sim.imsi = f[2];
            sim.msisdn = f[3];
            sim.icc = f[4];
            sim.label = f[5];
            sim.roamProfile = f[6];
            sim.apns = f[7].length() == 0 ? new String[0] : f[7].split("\\s*,\\s*");
            sim.services = " " + f[8] + " ";
            sim.state = f[9];
            sims.put(sim.imsi, sim);
            break;
        case "session":
            Sim owner = sim(f[1]);
            owner.countryCode = f[2];
            owner.operatorCode = f[3];
            owner.pdpActive = f[4];
            owner.activation = ISO.format(time(f[5]));
            owner.ip = f[6];
            break;
        case "traffic":
            Traffic t = new Traffic();
            t.imsi = sim(f[1]).imsi;
            t.time = time(f[2]);
            t.country = f[3];
            t.gprs = Long.parseLong(f[4]);
            t.sms = Long.parseLong(f[5]);
            t.direction = f[6];
            traffic.add(t);
            break;
        case "alarm":
            Alarm a = new Alarm();
            a.id = Integer.parseInt(f[1]);
            a.triggerId = Integer.parseInt(f[2]);
            a.description = f[3];
            a.imsi = sim(f[4]).imsi;
            a.threshold = Integer.parseInt(f[5]);
            a.time = time(f[6]);
            a.type = f[7];
            alarms.put(a.id, a);
            break;
        default:
            throw new IllegalArgumentException("unknown record " + f[0]);
        }
    }

    private Sim sim(String imsi) {
        Sim sim = sims.get(imsi);
        if (sim == null) {
            throw new IllegalArgumentException("unknown IMSI " + imsi);
        }
        return sim;
    }

    /**
     * A day (a number of days from today, e.g. -3, or yyyy-MM-dd), then an optional time HH:mm.
     */
    private LocalDateTime time(String value) {
        String[] parts = value.split("\\s+");
        LocalDate day = parts[0].matches("[+-]?\\d+") ? today.plusDays(Integer.parseInt(parts[0]))
                : LocalDate.parse(parts[0]);
        return parts.length > 1 ? day.atTime(LocalTime.parse(parts[1])) : day.atTime(12, 0);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        try {
            // Any GET, including one for a service's ?WSDL address, gets a Client fault with HTTP
            // 500 here, so no WSDL is served, whereas a SOAP service's ?WSDL address returns its
            // WSDL.
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new Fault("Only POST is served");
            }
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document doc = factory.newDocumentBuilder().parse(exchange.getRequestBody());
            Element header = child(doc.getDocumentElement(), "Header");
            Element request = child(child(doc.getDocumentElement(), "Body"), null);
            if (request == null) {
                throw new Fault("No request in the SOAP body");
            }
            String user = param(header, "Username");
            if (user == null || !users.containsKey(user) || !users.get(user).equals(param(header, "Password"))) {
                throw new Fault("Authentication failed: unknown user or wrong password");
            }
            String name = request.getLocalName() + "Response";
            String ns = request.getNamespaceURI() == null ? "" : " xmlns:ns=\"" + escape(request.getNamespaceURI()) + "\"";
            body = "<ns:" + name + ns + ">" + answer(request) + "</ns:" + name + ">";
        } catch (Fault e) {
            code = 500;
            body = fault("soapenv:Client", e.getMessage());
        } catch (Exception e) {
            code = 500;
            body = fault("soapenv:Server", "Server error: " + e);
        }
        byte[] out = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv=\"" + SOAP_ENV
                + "\"><soapenv:Body>" + body + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static String fault(String code, String text) {
        return "<soapenv:Fault><faultcode>" + code + "</faultcode><faultstring>" + escape(text)
                + "</faultstring></soapenv:Fault>";
    }

    /**
     * The content of the response element of the operation that the request element names.
     */
    private String answer(Element request) throws Fault {
        String customerNo = param(request, "customerNo");
        switch (request.getLocalName()) {
        case "GetStatus":
            return field("voice", status[0]) + field("cSD", status[1]) + field("sMS", status[2]) + field("gPRS", status[3]);
        case "QueryTrafficUsageHistory":
            return usageHistory(request, customerNo, false);
        case "QueryAverageTrafficUsageHistory":
            return usageHistory(request, customerNo, true);
        case "QueryTopCountryTrafficUsage":
            return top(request, customerNo, true);
        case "QueryTopSubscriberTrafficUsage":
            return top(request, customerNo, false);
        case "QueryTriggerAlarms":
            StringBuilder list = new StringBuilder();
            for (Alarm a : alarms.values()) {
                if (ofCustomer(a.imsi, customerNo)) {
                    list.append("<list>").append(field("id", a.id)).append(field("triggerId", a.triggerId))
                            .append(field("triggerDescription", a.description)).append(field("imsi", a.imsi))
                            .append(field("msisdn", sims.get(a.imsi).msisdn)).append(field("thresholdValue", a.threshold))
                            .append(field("timestamp", ISO.format(a.time))).append(field("alarmType", a.type))
                            .append("</list>");
                }
            }
            return wrap(list);
        case "QueryTriggerAlarmsSummary":
            return alarmSummary(customerNo);
        case "ClearAlarmStatus":
            String alarmId = param(request, "alarmId");
            Alarm alarm = alarmId == null || !alarmId.matches("\\d{1,9}") ? null : alarms.get(Integer.valueOf(alarmId));
            if (alarm == null || !ofCustomer(alarm.imsi, customerNo)) {
                throw new Fault("Unknown alarm id: " + alarmId);
            }
            alarms.remove(alarm.id);
            return field("ClearAlarmStatusResponse", "Success");
        case "QuerySimResource":
            return simResource(requestedSim(request));
        case "Query":
            return subscriptionTraffic(requestedSim(request));
        case "RequestSubscriptionStatusChange":
            Sim sim = requestedSim(request);
            String change = param(request, "subscriptionStatus");
            if ("Activate".equals(change)) {
                sim.state = "Active";
            } else if ("Deactivate".equals(change)) {
                sim.state = "Deactivated";
            } else {
                throw new Fault("Unknown subscriptionStatus: " + change);
            }
            return field("serviceRequestId", String.format("REQ%012d", ++serviceRequests));
        default:
            throw new Fault("Unknown operation: " + request.getLocalName());
        }
    }

    /**
     * One record a day of the request's date range, oldest first; as an average per subscription
     * that had traffic that day, with their count, when {@code average}.
     */
    private String usageHistory(Element request, String customerNo, boolean average) throws Fault {
        LocalDate start = date(request, "startDate"), end = date(request, "endDate");
        StringBuilder list = new StringBuilder();
        for (LocalDate day = start; !day.isAfter(end); day = day.plusDays(1)) {
            long gprs = 0, sms = 0;
            Set<String> active = new HashSet<String>();
            for (Traffic t : traffic) {
                if (ofCustomer(t.imsi, customerNo) && t.time.toLocalDate().equals(day)) {
                    gprs += t.gprs;
                    sms += t.sms;
                    active.add(t.imsi);
                }
            }
            int count = active.size();
            list.append("<list>").append(field("aggregationDate", day.toString()));
            if (average) {
                list.append(field("gprsVolume", count == 0 ? 0 : gprs / count))
                        .append(field("smsVolume", count == 0 ? 0 : sms / count))
                        .append(field("activeSubscriptionsCount", count));
            } else {
                list.append(field("gprsVolume", gprs)).append(field("smsVolume", sms));
            }
            list.append("</list>");
        }
        return wrap(list);
    }

    /**
     * The GPRS bytes or SMS count of the date range summed per country or per SIM, largest first,
     * at most resultLimit of them.
     */
    private String top(Element request, String customerNo, boolean countries) throws Fault {
        String type = param(request, "trafficType");
        if (!"GPRS".equals(type) && !"SMS".equals(type)) {
            throw new Fault("Unknown trafficType: " + type);
        }
        LocalDate start = date(request, "startDate"), end = date(request, "endDate");
        String limit = param(request, "resultLimit");
        Map<String, Long> sums = new HashMap<String, Long>();
        for (Traffic t : traffic) {
            LocalDate day = t.time.toLocalDate();
            long volume = "GPRS".equals(type) ? t.gprs : t.sms;
            if (ofCustomer(t.imsi, customerNo) && volume > 0 && !day.isBefore(start) && !day.isAfter(end)) {
                sums.merge(countries ? t.country : t.imsi, volume, Long::sum);
            }
        }
        List<Map.Entry<String, Long>> ranked = new ArrayList<Map.Entry<String, Long>>(sums.entrySet());
        ranked.sort((a, b) -> a.getValue().equals(b.getValue()) ? a.getKey().compareTo(b.getKey())
                : b.getValue().compareTo(a.getValue()));
        if (limit != null && Integer.parseInt(limit) < ranked.size()) {
            ranked = ranked.subList(0, Math.max(0, Integer.parseInt(limit)));
        }
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, Long> e : ranked) {
            list.append("<list>");
            if (countries) {
                list.append(field("country", e.getKey()));
            } else {
                list.append(field("imsi", e.getKey())).append(field("msisdn", sims.get(e.getKey()).msisdn));
            }
            list.append(field("volume", e.getValue())).append("</list>");
        }
        return wrap(list);
    }

    /**
     * Per trigger of the open alarms: its description, how many there are and the latest time.
     */
    private String alarmSummary(String customerNo) {
        Map<Integer, List<Alarm>> byTrigger = new TreeMap<Integer, List<Alarm>>();
        for (Alarm a : alarms.values()) {
            if (ofCustomer(a.imsi, customerNo)) {
                byTrigger.computeIfAbsent(a.triggerId, k -> new ArrayList<Alarm>()).add(a);
            }
        }
        StringBuilder list = new StringBuilder();
        for (List<Alarm> group : byTrigger.values()) {
            LocalDateTime latest = group.get(0).time;
            for (Alarm a : group) {
                latest = a.time.isAfter(latest) ? a.time : latest;
            }
            list.append("<list>").append(field("triggerId", group.get(0).triggerId))
                    .append(field("description", group.get(0).description)).append(field("count", group.size()))
                    .append(field("latest", ISO.format(latest))).append("</list>");
        }
        return wrap(list);
    }

    private String simResource(Sim sim) {
        StringBuilder apns = new StringBuilder();
        for (String apn : sim.apns) {
            apns.append("<apn>").append(field("name", apn)).append("</apn>");
        }
        StringBuilder out = new StringBuilder();
        out.append(field("customerLabel", sim.label)).append(field("msisdn", sim.msisdn)).append(field("imsi", sim.imsi))
                .append(field("icc", sim.icc)).append(field("customerNo", sim.customerNo))
                .append(field("roamProfileName", sim.roamProfile)).append(field("simSubscriptionStatus", sim.state));
        for (String service : new String[] { "gprs", "smsMo", "smsMt", "csd", "voice" }) {
            out.append(field(service, sim.services.contains(" " + service + " ")));
        }
        return out.append("<apns>").append(apns).append("</apns>").toString();
    }

    /**
     * The SIM's last location and GPRS session, with the bytes sent (MO) and received (MT) and the
     * SMS counts over all of its traffic records, and the times of its last SMS and activity.
     */
    private String subscriptionTraffic(Sim sim) {
        long tx = 0, rx = 0, smsMo = 0, smsMt = 0;
        LocalDateTime lastMo = null, lastMt = null, last = null;
        for (Traffic t : traffic) {
            if (t.imsi.equals(sim.imsi)) {
                boolean mo = "MO".equals(t.direction);
                tx += mo ? t.gprs : 0;
                rx += mo ? 0 : t.gprs;
                smsMo += mo ? t.sms : 0;
                smsMt += mo ? 0 : t.sms;
                lastMo = mo && t.sms > 0 ? later(lastMo, t.time) : lastMo;
                lastMt = !mo && t.sms > 0 ? later(lastMt, t.time) : lastMt;
                last = later(last, t.time);
            }
        }
        return field("imsi", sim.imsi)
                + "<lastLu>" + field("countryCode", sim.countryCode) + field("operatorCode", sim.operatorCode) + "</lastLu>"
                + "<gprs>" + field("pdpActive", sim.pdpActive) + field("activation", sim.activation)
                + field("ip", sim.ip) + field("tx", tx) + field("rx", rx) + "</gprs>"
                + "<smsMo>" + field("count", smsMo) + field("lastSms", iso(lastMo)) + "</smsMo>"
                + "<smsMt>" + field("count", smsMt) + field("lastSms", iso(lastMt)) + "</smsMt>"
                + field("lastActivity", iso(last));
    }

    private static LocalDateTime later(LocalDateTime a, LocalDateTime b) {
        return a == null || b.isAfter(a) ? b : a;
    }

    private static String iso(LocalDateTime time) {
        return time == null ? "" : ISO.format(time);
    }

    /**
     * The SIM that the request's resource id names.
     */
    private Sim requestedSim(Element request) throws Fault {
        Sim sim = sims.get(param(request, "id"));
        if (sim == null) {
            throw new Fault("Unknown IMSI: " + param(request, "id"));
        }
        return sim;
    }

    private boolean ofCustomer(String imsi, String customerNo) {
        return customerNo == null || customerNo.equals(sims.get(imsi).customerNo);
    }

    private static LocalDate date(Element request, String name) throws Fault {
        String value = param(request, name);
        try {
            return LocalDate.parse(value.substring(0, 10));
        } catch (RuntimeException e) {
            throw new Fault("Bad " + name + ": " + value);
        }
    }

    /**
     * List items go inside one wrapper element, so that a single item is read as a list too; no
     * items give an empty response.
     */
    private static String wrap(StringBuilder items) {
        return items.length() == 0 ? "" : "<return>" + items + "</return>";
    }

    private static String field(String name, Object value) {
        return "<" + name + ">" + escape(String.valueOf(value)) + "</" + name + ">";
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * The first child element of the parent with the local name, or the first of any name.
     */
    private static Element child(Element parent, String localName) {
        for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    /**
     * The trimmed text of the first element with the local name under the parent, in any namespace.
     */
    private static String param(Element parent, String localName) {
        NodeList found = parent == null ? null : parent.getElementsByTagNameNS("*", localName);
        return found == null || found.getLength() == 0 ? null : found.item(0).getTextContent().trim();
    }
}
