/*
 * Chooses the SOAP transport: it first tries to load a stub implementation by reflection and falls
 * back to a RealSoapConnection when that fails.
 */
package com.ericsson.dcp.manager_app;

import android.content.Context;
import android.util.Log;

public class SoapConnectionFactory {

    public static SoapConnection create(Context ctx, String url) {   
        SoapConnection conn;
        try {
            // Any exception from loading, instantiating or initialising the stub selects the real
            // connection, including ClassNotFoundException when the stub class is absent.
            conn = createSimulated(ctx, url);
        } 
        catch(Exception e) {           
            Log.d(ctx.getClass().getSimpleName(), "Using real network interface");
            conn = new RealSoapConnection(ctx, url);         
        }       
        return conn;
    }
    
    public static SoapConnection create(Context ctx, String url, int timeoutMs) {   
        SoapConnection conn;
        try {
            // The stub is created without the timeout, so timeoutMs only affects the real
            // connection.
            conn = createSimulated(ctx, url);
        } 
        catch(Exception e) {           
            Log.d(ctx.getClass().getSimpleName(), "Using real network interface");
            conn = new RealSoapConnection(ctx, url, timeoutMs);         
        }       
        return conn;
    }
     
   private static SoapConnection createSimulated(Context ctx, String url) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
       // newInstance needs a public no-argument constructor. The stub is then bound to the context
       // and URL through init before it is returned.
       SoapConnection simulated = (SoapConnection) Class.forName("com.ericsson.dcp.manager_app_test_builder.SOAPConnectionStubbed").newInstance();
       simulated.init(ctx, url);
       Log.d(ctx.getClass().getSimpleName(), "Simulator mode, using stubbed network interface");
       return simulated;
    }

   
    
}
