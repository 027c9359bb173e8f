/*
 * Sends a prepared SOAP envelope through the soapClient inherited from SoapRequest and reduces
 * every outcome to a SoapObject or null. send delegates to performRequest, which calls the
 * service, unwraps the body and maps faults, primitive bodies and network errors to a result. Each
 * failure that yields null is reported through sendSoapError with a message chosen by failure
 * kind.
 */
package com.ericsson.dcp.manager_app;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.ksoap2.SoapFault;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public class RealSoapConnection extends SoapRequest {

    /**
     * When true, send appends every non-null response to response.txt on external storage; it
     * starts false and nothing in this class changes it.
     */
    private Boolean writeResponsesToFile = false;

    public RealSoapConnection(Context ctx, String apiUrl, int timeoutMs) {
        super(ctx, apiUrl, timeoutMs);
    }

    public RealSoapConnection(Context ctx, String apiUrl) {
        super(ctx, apiUrl);
    }

    private SoapObject extractResponse(SoapSerializationEnvelope envelope) throws SoapFault {
        SoapObject response;
        
        try {
            // getResponse returns the body's first property and throws SoapFault when the body is
            // a fault, which performRequest handles.
            response = (SoapObject) envelope.getResponse();
        }
        catch(ClassCastException e) {
            // When that property is not an object, the whole body is used instead. If the body
            // itself is a primitive, this cast throws ClassCastException, which performRequest
            // turns into a one-property wrapper.
            response = (SoapObject) envelope.bodyIn;
        }
        
        return response;
        
    }

    private void writeResponseToFile(SoapObject soapResponse) {
        File file;
        BufferedWriter buffWriter;
        FileWriter fileWriter;

        try {
            File root = Environment.getExternalStorageDirectory();
            if (root.canWrite()) {
                file = new File(root, "response.txt");
                // Opening in append mode means responses accumulate across calls. If external
                // storage is not writable, nothing is written and nothing is logged.
                fileWriter = new FileWriter(file, true); //The second parameter makes it possible to append to the same file
                buffWriter = new BufferedWriter(fileWriter);
                buffWriter.write(responseToString(soapResponse));
                buffWriter.close();
            }
        } catch (IOException e) {
            Log.e("writeSoapResponseToFile", "Could not write file " + e.getMessage());
        }
    }

    private String responseToString(SoapObject response) {
        StringBuilder data = new StringBuilder();
        // Only top-level properties are written, one per line ending in CRLF, and null properties
        // are skipped; three properties with one null give two lines.
        int i, count = response.getPropertyCount();
        for (i = 0; i < count; i++) {
            Object property = response.getProperty(i);
            if (property != null) {
                data.append(property.toString());
                data.append("\r\n");
            }
        }
        return data.toString();
    }

    private SoapObject performRequest(SoapSerializationEnvelope envelope, String soapAction) throws XmlPullParserException {
        SoapObject result = null;
        try {
            soapClient.call(soapAction, envelope);
            result = extractResponse(envelope);
        } catch (SoapFault e) {
            SoapFault fault = (SoapFault) envelope.bodyIn;
            // A fault whose text contains Successfully is treated as a completed request: the
            // caller gets a placeholder object with a fixed serviceRequestId instead of null.
            if (fault.faultstring.contains("Successfully")) {
                Log.e(getClass().getSimpleName(), fault.faultstring + ", contains Successfully returning dummy SoapObj");
                result = new SoapObject(fault.faultcode, fault.faultstring);
                result.addProperty("serviceRequestId", "REQ000000000000");
            } else {
                Log.e(getClass().getSimpleName(), fault.faultstring + ", returning null");
                result = null;
                sendSoapError(context, envelope, fault.faultstring);
            }
        } catch (ClassCastException e) {
            // The body holds a single primitive value; wrap it in a SoapObject
            SoapPrimitive primitiveResponse = (SoapPrimitive) envelope.bodyIn;
            // Example: a primitive body named status with value OK becomes a SoapObject named
            // status that holds one property, status = OK.
            result = new SoapObject(primitiveResponse.getNamespace(), primitiveResponse.getName());
            result.addProperty(primitiveResponse.getName(), primitiveResponse.toString());
        } catch (ConnectException e) {
            Log.e(getClass().getSimpleName(), "Network problem, returning null");
            sendSoapError(context, envelope, ErrorType.NETWORK.getMessage());
        } catch (UnknownHostException e) {
            Log.e(getClass().getSimpleName(), "Network problem, returning null");
            sendSoapError(context, envelope, ErrorType.NETWORK.getMessage());
        } catch (SocketTimeoutException e) {
            Log.e(getClass().getSimpleName(), "No response from API, returning null");
            sendSoapError(context, envelope, ErrorType.TIMEOUT.getMessage());
        } catch (IOException e) {
            Log.e(getClass().getSimpleName(), "Network problem, returning null");
            sendSoapError(context, envelope, ErrorType.NETWORK.getMessage());
        }

        return result;
    }

    @Override
    public SoapObject send(SoapSerializationEnvelope envelope, String soapAction) {

        SoapObject soapResponse = null;
        try {
            // XmlPullParserException and any runtime exception escaping performRequest land here;
            // the response stays null and the default error message is reported.
            soapResponse = performRequest(envelope, soapAction);
        } catch (Exception e) {
            Log.e(getClass().getSimpleName(), e.toString());
            sendSoapError(context, envelope, ErrorType.DEFAULT.getMessage());
        }

        if (writeResponsesToFile && soapResponse != null) {
            writeResponseToFile(soapResponse);
        }

        return soapResponse;
    }

}
