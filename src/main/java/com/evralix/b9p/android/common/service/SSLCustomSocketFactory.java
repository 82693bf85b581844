/*
 * Builds an https socket factory whose trust store is loaded from a keystore packaged as a raw app
 * resource. getSocketFactory opens the resource through the application instance and loads it in
 * the platform's default KeyStore format. It then wraps the store in this subclass and sets the
 * browser-compatible hostname verifier. Any failure is logged and yields null.
 */
package com.evralix.b9p.android.common.service;

import android.util.Log;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BestApplication;

import java.io.InputStream;
import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLCustomSocketFactory extends SSLSocketFactory{
	
	private static final String TAG = "SSLCustomSocketFactory";
	public SSLCustomSocketFactory(KeyStore truststore)
	        throws Throwable {
	        super(truststore);
	    }
	private static final String KEY_PASS = "123456";
	public static SSLSocketFactory getSocketFactory() {
	    try {
	        InputStream ins = BestApplication.getInstance().getResources().openRawResource(R.raw.dc_b9_qaw);
	        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
	        try {
	            trustStore.load(ins, KEY_PASS.toCharArray());
	        } finally {
	            // Closed in finally so the resource stream is released even when load throws, for
	            // example on a wrong password or an unreadable format.
	            ins.close();
	        }
	        SSLSocketFactory factory = new SSLCustomSocketFactory(trustStore); 
	        factory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
	        return factory;
	    } catch (Throwable e) {
	    	// String.valueOf keeps Log.d from receiving null when the exception has no message.
	    	Log.d(TAG, String.valueOf(e.getMessage()));
	        e.printStackTrace();
	    }
	    return null;
	}
}
