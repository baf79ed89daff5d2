package com.zalravio.phonedemo.apiservice;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import com.zalravio.phonedemo.R;
import com.zalravio.phonedemo.interfaceclass.RequestInterface;
import com.zalravio.phonedemo.interfaceclass.ResponseListener;
import com.zalravio.phonedemo.utils.Constants;
import com.zalravio.phonedemo.utils.Utils;
import com.squareup.okhttp.OkHttpClient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.OkClient;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * This class is the base support class for making API calls with no multipart form fields.
 */
public class BaseAPIService {

    private Context context;
    private ResponseListener responseListener;
    private boolean isShowProgress = false;
    private ProgressDialog pd;

    /**
     * Web Service Base Constructor.
     */
    public BaseAPIService(Context locCon, String module, String serviceName, String jsonString, ResponseListener responseListener, boolean isShowProgress) {

        this.context = locCon;
        this.responseListener = responseListener;
        this.isShowProgress = isShowProgress;

        // The constructor starts the request at once; the returned object only holds the listener
        // and dialog state.
        // With no network nothing is sent and the listener is never called, so callers get no
        // callback at all in that case.
        if (Utils.isNetworkAvailable(locCon)) {
            if (isShowProgress) {
                // The dialog must exist before the request starts, since every callback path
                // dismisses it when isShowProgress is set.
                showProgressBar();
            }
            processRequest(module, serviceName, jsonString);
        }
    }

    /**
     * Method to process request for web services.
     */
    private void processRequest(String module, String serviceName, String json) {

        // The full request body is written to the log, including any credentials it contains.
        Utils.displayLog(getClass(), "Json : " + json);

        OkHttpClient client = new OkHttpClient();
        // Reads may wait up to 90 seconds, three times the multipart service's limit.
        client.setReadTimeout(90, TimeUnit.SECONDS);

        /***
         * Initiating retrofit service
         */
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(Constants.URL_BASE)
                .setClient(new OkClient(client))
                .build();

        /***
         * Creating interface
         */
        RequestInterface request = adapter.create(RequestInterface.class);

        Utils.displayLog(getClass(), "URL : " + Constants.URL_BASE + "/" + module + "/" + serviceName);

        try {
            // The body is sent as raw UTF-8 JSON; a null json string throws here and goes to the
            // alert path.
            request.doRequest(module, serviceName, new TypedByteArray("application/json", json.getBytes("UTF-8")), callback);

        } catch (Exception e) {
            e.printStackTrace();
            Utils.displayAlertDialog(context, "processRequest", "" + e.getMessage(), context.getString(R.string.ok), false, "", null);
            unableToProcessRequest();
        }
    }

    /**
     * Method to retrofit callback response.
     */
    final Callback<Response> callback = new Callback<Response>() {

        @Override
        public void success(Response response, Response response2) {
            if (isShowProgress) {
                // The dialog is dismissed before the body is read, so a slow listener does not
                // keep it on screen.
                pd.dismiss();
            }
            try {
                String responseString = getStringFromInputStream(response.getBody().in());
                // An exception thrown inside the listener is caught below and shown as an alert
                // like a network error.
                responseListener.onSuccess(responseString);

            } catch (Exception e) {
                Utils.displayAlertDialog(context, "callback", "" + e.getMessage(), context.getString(R.string.ok), false, "", null);
                // After a success dismissal this dismisses the same dialog a second time.
                unableToProcessRequest();
                e.printStackTrace();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            Log.e("response", "" + error.getResponse());
            String errorString;
            if (isShowProgress) {
                pd.dismiss();
            }
            try {
                Utils.displayLog(getClass(), "Request failed : " + error.getUrl() + ", " + error.getMessage());
                // A network failure has no response, so this throws and falls to the alert below;
                // an HTTP error body is only logged and never shown.
                errorString = getStringFromInputStream(error.getResponse().getBody().in());
                Utils.displayLog(getClass(), "Request failed details : " + errorString);

            } catch (Exception e) {
                Log.e("error", "" + error.getMessage());
                Utils.displayAlertDialog(context, "failure", "" + error, context.getString(R.string.ok), false, "", null);
                e.printStackTrace();

            } finally {
                // Runs on every failure, so the dialog is dismissed twice, once above and once
                // here; then the listener is told about the failure.
                unableToProcessRequest();
                responseListener.onFailure(error);
            }
        }
    };

    /**
     * Show progress bar till the time application is processing any request.
     */
    private void showProgressBar() {
        pd = new ProgressDialog(context, R.style.MyTheme);
        pd.setCancelable(false);
        pd.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        pd.show();
    }

    /**
     * Method to convert InputStream to string.
     */
    public static String getStringFromInputStream(InputStream is) throws IOException {

        BufferedReader br = null;
        StringBuilder sb = new StringBuilder();
        String line;
        try {
            br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            // readLine drops line breaks, so multi-line bodies are joined with no separator.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            Log.e("BAS_IO", "" + e.getMessage());
            e.printStackTrace();
            throw e;
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e("BAS_IO_one", "" + e.getMessage());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Handle exception in case if application is unable to process request due to some reason then also close progress bar.
     */
    private void unableToProcessRequest() {
        // pd is only created when progress was requested, so this guard keeps it from being
        // touched as null.
        if (isShowProgress) {
            pd.dismiss();
        }
    }
}
