// Stands in for the kSOAP2 library (not served by any registry here): only the members the app calls.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Writes a SoapObject request as SOAP XML and reads the response into SoapObjects and
 * SoapPrimitives. Values are always written untyped and without id/root adornments, the form the
 * app asks for (implicitTypes, setAddAdornments(false)).
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public boolean implicitTypes;

    /** When true, properties are written in their object's namespace; else unqualified. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    /** Adornments are never written; the app turns them off. */
    public void setAddAdornments(boolean addAdornments) {
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The body's only property, the body itself when it holds several, null when it is empty.
     * 
     * @throws SoapFault when a Fault came back
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        if (body == null || body.getPropertyCount() == 0) {
            return null;
        }
        return body.getPropertyCount() == 1 ? body.getProperty(0) : body;
    }

    public void write(XmlSerializer xml) throws IOException {
        xml.setPrefix("soapenv", ENV);
        xml.startTag(ENV, "Envelope");
        xml.startTag(ENV, "Header");
        for (int i = 0; headerOut != null && i < headerOut.length; i++) {
            headerOut[i].write(xml);
        }
        xml.endTag(ENV, "Header");
        xml.startTag(ENV, "Body");
        SoapObject body = (SoapObject) bodyOut;
        xml.setPrefix("n0", body.getNamespace());
        xml.startTag(body.getNamespace(), body.getName());
        writeProperties(xml, body);
        xml.endTag(body.getNamespace(), body.getName());
        xml.endTag(ENV, "Body");
        xml.endTag(ENV, "Envelope");
        xml.endDocument();
    }

    private void writeProperties(XmlSerializer xml, SoapObject object) throws IOException {
        String namespace = dotNet ? object.getNamespace() : "";
        for (int i = 0; i < object.getPropertyCount(); i++) {
            Object value = object.getProperty(i);
            xml.startTag(namespace, object.getPropertyName(i));
            if (value instanceof SoapObject) {
                writeProperties(xml, (SoapObject) value);
            } else if (value != null) {
                xml.text(value.toString());
            }
            xml.endTag(namespace, object.getPropertyName(i));
        }
    }

    /**
     * Reads the first element of the Body into bodyIn; a Fault becomes a SoapFault, which is also
     * thrown.
     */
    public void parse(XmlPullParser xml) throws IOException, XmlPullParserException {
        int event;
        do {
            event = xml.next();
            if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("No SOAP Body");
            }
        } while (event != XmlPullParser.START_TAG || !ENV.equals(xml.getNamespace()) || !"Body".equals(xml.getName()));
        bodyIn = null;
        if (xml.nextTag() != XmlPullParser.START_TAG) {
            return;
        }
        boolean fault = ENV.equals(xml.getNamespace()) && "Fault".equals(xml.getName());
        bodyIn = read(xml);
        if (fault) {
            SoapObject detail = (SoapObject) bodyIn;
            SoapFault soapFault = new SoapFault(text(detail, "faultcode"), text(detail, "faultstring"));
            bodyIn = soapFault;
            throw soapFault;
        }
    }

    private static String text(SoapObject object, String name) {
        try {
            return object.getProperty(name).toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Elements with children become SoapObjects, text-only ones SoapPrimitives, empty ones anyType. */
    private Object read(XmlPullParser xml) throws IOException, XmlPullParserException {
        SoapObject object = new SoapObject(xml.getNamespace(), xml.getName());
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = xml.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = xml.getName();
                object.addProperty(name, read(xml));
            } else if (event == XmlPullParser.TEXT) {
                text.append(xml.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("Unexpected end of response");
            }
        }
        if (object.getPropertyCount() > 0) {
            return object;
        }
        if (text.length() > 0) {
            return new SoapPrimitive(object.getNamespace(), object.getName(), text.toString());
        }
        return new SoapObject(XSD, "anyType");
    }
}
