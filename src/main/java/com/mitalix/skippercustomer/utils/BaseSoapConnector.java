/*
 * Posts a SOAP XML envelope over HTTP with OkHttp and hands the reply to a callback. Both outcomes
 * are tagged with the caller's request name, so one callback can serve several requests. The
 * constructor escapes stray ampersands and stores everything; getClientConnect builds the request,
 * queues it and returns at once. Callbacks run on an OkHttp worker thread, not the UI thread.
 */
package com.mitalix.skippercustomer.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.xml.sax.SAXException;

public class BaseSoapConnector {

    private Context context;
    private String soapRequest, soapMethodBase, url,requestName;
    private SoapConnectCallback soapConnectCallback;

    public BaseSoapConnector(Context context, String soapRequest, String soapMethodBase, String url, String requestName,
                             SoapConnectCallback soapConnectCallback) {

        // Same escaping as the AsyncTask client: every ampersand that does not already begin an
        // entity is rewritten.
        this.soapRequest = soapRequest.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+);)","&amp;");
        this.soapMethodBase = soapMethodBase;
        this.url = url;
        this.context = context;
        this.requestName = requestName;
        this.soapConnectCallback = soapConnectCallback;

    }

    /**
     * Each call sends a fresh request, so calling it twice posts the envelope twice.
     */
    public void getClientConnect()
    {
        final MediaType MEDIA_TYPE_XML = MediaType.parse("text/xml; charset=utf-8");

        RequestBody body = RequestBody.create(MEDIA_TYPE_XML, soapRequest);

        Log.d("SOAP_REQUEST",soapRequest);
        Log.d("URL",url);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .addHeader("Content-Type", "text/xml; charset=utf-8")
                .addHeader("cache-control", "no-cache")
                .addHeader("Accept", "text/xml")
                .addHeader("soapaction", soapMethodBase)
                .addHeader("Pragma", "no-cache")
                .build();


        // A new client is built per call, with its own connection pool and dispatcher.
        OkHttpClient client = new OkHttpClient();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                // Network failures reach the caller with an empty message; the exception itself is
                // dropped.
                soapConnectCallback.onSoapConnectFailure(false,requestName,"");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // There is no status check: an HTTP error reply such as 500 is still read and
                // delivered through onSoapConnectSuccess.
                String responseString = response.body().string();

                try {
                    Log.w("SUCCESS Response", responseString);

                    // Parse errors thrown by the callback itself are turned into a failure report
                    // for the same request. An IOException it throws propagates out of onResponse
                    // instead.
                    soapConnectCallback.onSoapConnectSuccess(true, requestName, responseString);

                }

                catch (ParserConfigurationException e) {
                    Log.w("failure Response", e.getMessage().toString());
                    soapConnectCallback.onSoapConnectFailure(false, requestName, "");

                } catch (SAXException e) {
                    e.printStackTrace();
                    Log.w("failure Response", e.getMessage().toString());
                    soapConnectCallback.onSoapConnectFailure(false, requestName, "");

                }
            }
        });



    }

    public interface SoapConnectCallback {
        void onSoapConnectSuccess(Boolean status, String requestName, String response) throws ParserConfigurationException, IOException, SAXException;

        void onSoapConnectFailure(Boolean status, String requestName, String message);
    }


}
