package com.mitalix.skippercustomer.utils;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Class used for asynchronously sending soap requests to the server.
 */
public class BaseSoapClientAsyncTask extends AsyncTask<String, String, String> {

    private Context context;
    private String SOAP_REQ;
    private String response;
    private String URL;
    private String SOAP_METHOD;
    BufferedReader reader;
    // Set once onFailure has been called, so the attempt is not reported as a success as well.
    private boolean failed;

    BaseSoapClientResponse baseSoapClientResponse;

    public BaseSoapClientAsyncTask(Context context, String URL, String SOAP_METHOD, String SOAP_REQ, BaseSoapClientResponse baseSoapClientResponse) {
        this.context = context;
        this.URL = URL;
        this.SOAP_METHOD = SOAP_METHOD;
        // Every ampersand that does not already begin an entity is escaped, so a value the caller
        // escaped (e.g. "&amp;" or "&#39;") is not escaped twice.
        this.SOAP_REQ = SOAP_REQ.replaceAll("&(?!(amp|lt|gt|quot|apos|#[0-9]+);)","&amp;");
        this.baseSoapClientResponse = baseSoapClientResponse;
    }

    @Override
    protected String doInBackground(String... strings) {

        try {
            // Runs on the AsyncTask worker thread, and a malformed URL ends up in the catch below.
            URL url = new URL(URL);


            HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();

            httpConn.setRequestMethod("POST");
            httpConn.setDoOutput(true);
            httpConn.setDefaultUseCaches(false);

        httpConn.setRequestProperty("Content-type", "text/xml; charset=utf-8");
           httpConn.setRequestProperty("Accept", "text/xml");
           httpConn.setRequestProperty("Cache-Control","no-cache");
            httpConn.setRequestProperty("Pragma","no-cache");
            httpConn.setRequestProperty("SOAPAction",SOAP_METHOD);

            AppController.getInstance().printLog("SOAP_REQ :",SOAP_REQ);
            AppController.getInstance().printLog("REQ_URL :",URL);

            OutputStreamWriter os = new OutputStreamWriter(httpConn.getOutputStream());
         // Write the request to the server
            os.write(SOAP_REQ);

            os.flush();

            // The request has been sent by this point. The status code is only logged, never
            // checked.
            int responseStatusCode = httpConn.getResponseCode();

            AppController.getInstance().printLog("METHOD",SOAP_METHOD);
            AppController.getInstance().printLog("STATUS_CODE",responseStatusCode+"");
            // For error status codes getInputStream throws, so those responses reach onFailure,
            // not onSuccess.
            reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
            // Read the response line by line
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            // Lines are joined without separators, and response stays null when the body has no
            // lines.
            while((line = reader.readLine()) != null) {
                stringBuilder.append(line);
                response = stringBuilder.toString();
            }

        } catch (Exception e) {
            e.printStackTrace();
            AppController.getInstance().printLog("SOAP_REQ_FAIL", e.toString());

            // Called on the worker thread, not the UI thread. onPostExecute still runs afterwards
            // but then skips onSuccess.
            failed = true;
            baseSoapClientResponse.onFailure(false, e.toString());
        }

        finally {

            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().printLog("SOAP_REQ_FAIL", e.toString());

                failed = true;
                baseSoapClientResponse.onFailure(false, e.toString());
            }
        }

        return response;
    }

    @Override
    protected void onPostExecute(String result) {

        // Runs on the UI thread after every attempt; a failed one was already reported through
        // onFailure. onSuccess receives null for an empty body. Anything it throws is printed and
        // dropped.
        if (failed) {
            return;
        }
        try {


AppController.getInstance().printLog("SOAP_REQ_SUCCESS",result);

baseSoapClientResponse.onSuccess(true,result);

        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    public interface BaseSoapClientResponse {

        //message holds the response
        void onSuccess(Boolean status, String message) throws ParserConfigurationException, IOException, SAXException;

        void onFailure(Boolean status, String message);
    }
}
