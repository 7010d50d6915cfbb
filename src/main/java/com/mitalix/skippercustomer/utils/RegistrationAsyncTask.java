/*
 * Sends one HTTP request on a background thread and passes the response body to a callback. The
 * JSON constructor makes a POST carrying that object; the flag constructor, with the flag true,
 * makes a GET with no body. doInBackground reads the response into a string, calls onFailure at
 * once on any exception and marks the task failed. onPostExecute then calls onSuccess on the main
 * thread only when no failure was recorded.
 */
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xml.sax.SAXException;

public class RegistrationAsyncTask extends AsyncTask<String, String, String> {
    private Context context;

    private String response;
    private String URL;
    /**
     * True selects a GET with no body; false, the default, selects a POST of jsonObject.
     */
    Boolean isForUpadte = false;
    JSONObject jsonObject;
    RegistrationResponse registrationResponse;
    /**
     * Kept as a field so the finally block can close it whichever step failed; it stays null if
     * the failure came before the response stream was opened.
     */
    BufferedReader reader;
    // Set once onFailure has been called, so the attempt is not reported as a success as well.
    private boolean failed;


    public RegistrationAsyncTask(Context context, String url, JSONObject jsonObject, RegistrationResponse registrationResponse) {
        this.context = context;
        this.URL = url;
        this.jsonObject = jsonObject;
        this.registrationResponse = registrationResponse;
    }


    public RegistrationAsyncTask(Context context, String url, boolean isForUpadte, RegistrationResponse registrationResponse) {
        this.context = context;
        this.URL = url;
        this.isForUpadte = isForUpadte;
        this.registrationResponse = registrationResponse;
    }

    @Override
    protected String doInBackground(String... strings) {

        try {

            URL url = new URL(URL);

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // Both timeouts are 20000 ms, but the read timeout is set only on the POST path.
            urlConnection.setConnectTimeout(20000);

            if (!isForUpadte) {
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoInput(true);
                urlConnection.setDoOutput(true);
                urlConnection.setReadTimeout(20000);
                urlConnection.setDefaultUseCaches(false);
                urlConnection.setRequestProperty("Content-type", "application/json");
                urlConnection.setRequestProperty("Accept", "application/json");

                AppController.getInstance().printLog("URL_REQ :", url.toString());
                AppController.getInstance().printLog("SOAP_REQ :", jsonObject.toString());

                //Send Data
                OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream());
                // The body is written and the stream closed before the response is requested.
                writer.write(jsonObject.toString());
                writer.flush();
                writer.close();
            } else {
                urlConnection.setRequestMethod("GET");
            }
            urlConnection.connect();
            // The status is logged but not checked here; for error statuses getInputStream throws,
            // which sends the attempt to onFailure.
            int statusCode = urlConnection.getResponseCode();
            AppController.getInstance().printLog("statusCode", "doInBackground: " + statusCode);

            reader =
                    new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));

            StringBuilder sb = new StringBuilder();
            String line = null;

            // Read Server Response
            while ((line = reader.readLine()) != null) {
                // Append server response in string
                sb.append(line);
                // Lines are joined without separators, so a body of "a" then "b" yields "ab"; with
                // an empty body response stays null, and onSuccess receives that null.
                response = sb.toString();
            }


        } catch (Exception e) {
            e.printStackTrace();
            AppController.getInstance().printLog("SOAP_REQ_FAIL", e.toString());
            failed = true;
            // Runs on the background thread, unlike onSuccess, and passes the exception text as
            // the message.
            registrationResponse.onFailure(false, e.toString());

        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppController.getInstance().printLog("SOAP_REQ_FAIL", e.toString());
                // A failure while closing also marks the attempt failed, so onSuccess is skipped
                // even if the body was fully read.
                failed = true;
                registrationResponse.onFailure(false, e.toString());
            }
        }

        // Null when reading failed before any line arrived.
        return response;
    }


    @Override
    protected void onPostExecute(String result) {
        // Runs on the main thread; a failed attempt was already reported through onFailure.
        // Exceptions from onSuccess are caught and printed.
        if (failed) {
            return;
        }
        try {
            AppController.getInstance().printLog("SOAP_REQ_SUCCESS", result);
            registrationResponse.onSuccess(true, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The task always passes true and the response body to onSuccess, and false and the exception
     * text to onFailure.
     */
    public interface RegistrationResponse {
        void onSuccess(Boolean result, String message) throws ParserConfigurationException, IOException, SAXException, JSONException;

        void onFailure(Boolean result, String message);
    }
}
