/*
 * Sends one form-encoded POST on a background thread and returns the status code and body to the
 * ApiRequest that created it. doInBackground encrypts the params with GlobalInfo.aesKey and aesIv
 * when aesKey is not null, otherwise sends them only encoded, then adds request and response byte
 * counts to the same per-network, per-day preference counter that AuthRequestTask uses.
 * onPostExecute passes the two result fields to client.deliverResult on the main thread.
 */
package com.w.g.net.request;

import android.os.AsyncTask;

import com.app.core.listener.ResultListener;
import com.jalrolix.voffice.utils.GlobalInfo;
import com.jalrolix.voffice.utils.ServerConfig;
import com.jalrolix.voffice.utils.DialogUtils;
import com.jalrolix.voffice.utils.VofficeUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Holds one request's inputs and its two result fields, written in the background and read in
 * onPostExecute; a new instance is needed for each request.
 */
class SecureRequestTask extends AsyncTask<Void, Void, Void> {
    final String endpoint;
    final Map params;
 
    final ResultListener listener;
    final ApiRequest client;
    int responseCode = -1;
    String responseBody = "";

    SecureRequestTask(ApiRequest client, ResultListener listener, Map params, String endpoint) {
        this.client = client;
 
        this.listener = listener;
        this.params = params;
        this.endpoint = endpoint;
	}
 

	@Override
	protected Void doInBackground(Void... params) {
        // Points the shared client's listener field at this task's listener before any work.
        client.listener = listener;
        long requestContentSize = 0;
		try {
            // Reset so that a failure anywhere below reports -1 with an empty body.
            responseCode = -1;
            responseBody = "";
            // prepare network data

            Map<String, String> networkData = new LinkedHashMap<String, String>();
            String encodeContent = "";

            // Checks only for null, so an empty key still takes the encrypting path, whereas
            // AuthRequestTask also requires a non-empty key.
            if(GlobalInfo.aesKey != null)
    		{
    			try
    			{
    				String osVersion = DialogUtils.getOsVersion();
    				String appVersion = DialogUtils.getAppVersion(client.context);
        		
    				String deviceName = "Android " + osVersion + " " + "VOffice"
    							+ " " + appVersion;
    				if (this.params != null) {
    					// Writes deviceName into the caller's map before encoding; no device model
    					// is appended here.
    					this.params.put("deviceName", deviceName);
					}
    				AesEncryptor encryptor = new AesEncryptor();
    				// A crypto exception is only printed, leaving data empty while isSecurity is
    				// still added below.
    				encodeContent = encryptor.encrypt(ParamEncoder.encode(this.params)
    						, GlobalInfo.aesKey, GlobalInfo.aesIv);
	        		
    			} catch (InvalidKeyException e) {
	        		e.printStackTrace();
	        	} catch (InvalidAlgorithmParameterException e) {
	        		e.printStackTrace();
	        	} catch (IllegalBlockSizeException e) {
	        		e.printStackTrace();
	        	} catch (BadPaddingException e) {
	        		e.printStackTrace();
	        	} catch (NoSuchAlgorithmException e) {
	        		e.printStackTrace();
	        	} catch (NoSuchPaddingException e) {
	        		e.printStackTrace();
	        	}
    			networkData.put("isSecurity", "1");
    		}
    		else
    		{
    			encodeContent = ParamEncoder.encode(this.params);
    		}

            // data is always the last field; isSecurity, when present, comes first.
            networkData.put("data", encodeContent);

            Calendar cal = Calendar.getInstance();
			
			// Counts the map's toString text, then adds it to the stored total under a key built
			// as the network status text, day of month, then month.
			requestContentSize = networkData.toString().getBytes().length;
			
			int month = cal.get(Calendar.MONTH) + 1;
			
			String key = VofficeUtils.getNetworkStatusText(client.context) + cal.get(Calendar.DATE) + month;
			
			String oldString = VofficeUtils.getStringOrZero(key);
			
			try {
				// A non-numeric stored value throws here and is caught, so the request still goes
				// out but this count is not saved.
				long old = Long.valueOf(oldString);
				
				requestContentSize += old;				

				VofficeUtils.putStringPref(key, "" + requestContentSize);
			} catch (Exception e) {
				e.printStackTrace();
			}

            // process url
            String urlStr = ServerConfig.serviceUrl + this.endpoint.replace(".", "/");
			// Dots in the endpoint become slashes; a malformed result throws
			// MalformedURLException, caught by the outer IOException handler, so the task delivers
			// -1.
			URL url = new URL(urlStr);
			StringBuilder body = new StringBuilder();
            // PARAM, VALUE
            for (Map.Entry<String, String> param : networkData.entrySet()) {
                if (body.length() != 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
            }
    
            // Body bytes are fixed before connecting so Content-Length equals the amount written.
            byte[] bytes = body.toString().getBytes("UTF-8");


			try {
			    // create a custom TrustManager which trusts the bundled certificate
                InputStream caInput = getClass().getClassLoader().getResourceAsStream("res/raw/certificate.cer");

				// The certificate text is read through client.readStream and parsed as X.509; a
				// missing resource or a parse error is caught below and the request is not sent.
				String certificateText = client.readStream(caInput);
				
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                Certificate ca = cf.generateCertificate(new ByteArrayInputStream(certificateText.getBytes()));
   
                // Create key store with our trusted CA
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                keyStore.load(null, null);
                keyStore.setCertificateEntry("ca", ca);
   
                // Create a TrustManager that trusts the CAs in this KeyStore
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                tmf.init(keyStore);
   
                // Create an SSLContext that uses the TrustManager
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, tmf.getTrustManagers(), null);
    
                HttpURLConnection httpUrl = null;
			
            	// Only the debug branch installs the socket factory built from the bundled
            	// certificate, and its cast needs an https URL; each branch sets method and
            	// content type itself.
            	if(ServerConfig.isDebugEnabled)
        		{
        			HttpsURLConnection httpsUrl = (HttpsURLConnection) url.openConnection();
                
        			httpsUrl.setRequestMethod("POST");
        			httpsUrl.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        			httpsUrl.setSSLSocketFactory(sslContext.getSocketFactory());
        			httpUrl = httpsUrl;
        		}
        		else
        		{
        			httpUrl = (HttpURLConnection) url.openConnection();
        			
        			httpUrl.setRequestMethod("POST");
        			httpUrl.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        		}
            	httpUrl.setRequestProperty("Content-Length", String.valueOf(bytes.length));
				// Set even when sessionId is null or empty, whereas AuthRequestTask skips it in
				// that case.
				httpUrl.setRequestProperty("session_id", GlobalInfo.sessionId);
				if (ApiRequest.cookie != null && ApiRequest.cookie.length() > 0) {//check cookie
					httpUrl.setRequestProperty("Cookie", ApiRequest.cookie);
				}
				httpUrl.setDoOutput(true);
				// Only the connect timeout is set; reads use the connection's default.
				httpUrl.setConnectTimeout(client.timeout);
	 
				httpUrl.getOutputStream().write(bytes);
	 
				responseCode = httpUrl.getResponseCode();
				// Any status other than 200 leaves responseBody empty, since the error stream is
				// not read.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(httpUrl.getInputStream()));
	 
					StringBuffer sb = new StringBuffer();
					String inputLine = "";
	 
					while ((inputLine = reader.readLine()) != null) {
						sb.append(inputLine);
					}
					reader.close();
					httpUrl.disconnect();

					responseBody = sb.toString();					
				}
				// Keeps the name=value part before the first ';' of Set-Cookie only while no
				// cookie is stored yet.
				if(ApiRequest.cookie == null)
				{
					String headerField = httpUrl.getHeaderField("Set-Cookie");
					
					if (headerField != null)
					{
						try
						{
							ApiRequest.cookie = headerField.split(";")[0];
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				
				// Rebuilt from the same calendar, so response bytes join the same counter as the
				// request bytes.
				key = VofficeUtils.getNetworkStatusText(client.context) + cal.get(Calendar.DATE) + month;
				
				oldString = VofficeUtils.getStringOrZero(key);
				
				// A non-numeric stored value throws into the catch below and this count is not
				// saved.
				String responseContentSize = responseBody.getBytes().length + Long.valueOf(oldString) + "";

				//save data size to device
				VofficeUtils.putStringPref(key, responseContentSize);
            }
            catch (Exception ex)
            {
				ex.printStackTrace();
			}
		}
		catch (IOException ex)
		{
			ex.printStackTrace();
		}
		return null;
	}

	@Override
    protected void onPostExecute(Void results) {
        super.onPostExecute(results);

        // Delivers -1 and "" after an early failure, or the status code with "" when the reply was
        // not 200.
        client.deliverResult(responseCode, responseBody);
    }
}
