/*
 * Holds the inputs for a multipart upload and starts work as soon as it is constructed. Each of
 * the three constructors stores its own subset of fields and then calls callRequest. Without
 * network that reports failure to the listener at once; with network processRequest builds an
 * OkHttp client, a Retrofit adapter on the base URL and the request interface, and logs the target
 * URL. The callback turns a response body into one string for onSuccess and reports any error
 * through onFailure.
 */
package com.zalravio.phonedemo.apiservice;

import android.content.Context;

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
import retrofit.mime.TypedFile;

/**
 * This class is the base support class for making API calls with multipart form fields.
 */
public class MultipartWebService {

    /**
     * Set by all three constructors; the user and driver fields are filled only by the constructor
     * that takes them and stay null otherwise.
     */
    private TypedFile requestBody;
    private ResponseListener responseListener;
    private Context context;
    private String userId, userType;
    private String oldLicencePath;
    private String transporterId, driverId, fName, lName, address, pincode, mobileNo, password;
    private String cityId, stateId, age, yearOfExp, verification;
    /**
     * Path segments joined after the base endpoint in the logged URL.
     */
    private String module, serviceName;

    /**
     * Web Service Constructor with full driver details.
     */
    public MultipartWebService(Context locCon, String module, String serviceName, String transporterId,
                               String driverId, String fName, String lName, String address, String pincode,
                               String cityId, String stateId, String age, String yearOfExp, String verification,
                               String mobileNo, String password, String oldLicencePath, TypedFile requestBody,
                               ResponseListener responseListener) {

        // callRequest reads the context and listener and processRequest reads module and
        // serviceName, so all of these assignments must come before the call at the end.
        this.context = locCon;
        this.module = module;
        this.serviceName = serviceName;
        this.transporterId = transporterId;
        this.driverId = driverId;
        this.fName = fName;
        this.lName = lName;
        this.address = address;
        this.pincode = pincode;
        this.cityId = cityId;
        this.stateId = stateId;
        this.age = age;
        this.yearOfExp = yearOfExp;
        this.verification = verification;
        this.mobileNo = mobileNo;
        this.password = password;
        this.requestBody = requestBody;
        this.responseListener = responseListener;
        this.oldLicencePath = oldLicencePath;

        callRequest();
    }

    /**
     * Web Service Default Constructor for uploading a file.
     */
    public MultipartWebService(Context locCon, String module, String serviceName, TypedFile requestBody, ResponseListener responseListener) {

        // Only module, service name, file and listener are set; the user and driver fields stay
        // null.
        this.context = locCon;
        this.module = module;
        this.serviceName = serviceName;
        this.requestBody = requestBody;
        this.responseListener = responseListener;

        callRequest();
    }

    /**
     * Web Service Constructor for uploading a file for a given user.
     */
    public MultipartWebService(Context locCon, String module, String serviceName, String userId, String userType, TypedFile requestBody, ResponseListener responseListener) {

        // Sets the user id and type besides the file; the driver fields stay null.
        this.context = locCon;
        this.module = module;
        this.serviceName = serviceName;
        this.userId = userId;
        this.userType = userType;
        this.requestBody = requestBody;
        this.responseListener = responseListener;

        callRequest();
    }

    /**
     * Method to call request.
     */
    private void callRequest() {
        // Without network the listener gets onFailure with a null error straight away, during the
        // constructor, so listeners must accept null.
        if (Utils.isNetworkAvailable(context)) {
            processRequest();

        } else {
            responseListener.onFailure(null);
        }
    }

    /**
     * Method to process request for web services.
     */
    private void processRequest() {

        OkHttpClient client = new OkHttpClient();
        // Read timeout of 30 seconds; the connect and write timeouts keep OkHttp's defaults.
        client.setReadTimeout(30, TimeUnit.SECONDS);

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
    }

    /**
     * On success the body is read into one string and passed to onSuccess; if reading throws, the
     * listener gets onFailure(null) instead.
     */
    final Callback<Response> callback = new Callback<Response>() {

        @Override
        public void success(Response response, Response response2) {
            try {
                String responseString = getStringFromInputStream(response.getBody().in());
                Utils.displayLog(getClass(), "Response : " + responseString);
                responseListener.onSuccess(responseString);

            } catch (Exception e) {
                responseListener.onFailure(null);
                unableToProcessYourRequest();
                e.printStackTrace();
            }
        }

        @Override
        public void failure(RetrofitError error) {
            // An error with no response, such as a network failure, makes the body read throw; it
            // is caught so onFailure below still runs with the original error.
            try {
                Utils.displayLog(getClass(), "Request failed : " + error.getUrl() + ", " + error.getMessage());
                Utils.displayLog(getClass(), "Request failed details : " + getStringFromInputStream(error.getResponse().getBody().in()));

            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                unableToProcessYourRequest();
            }
            responseListener.onFailure(error);
        }
    };

    private void unableToProcessYourRequest() {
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
            // readLine drops line terminators, so lines are joined with nothing between them: a
            // body of "a\nb" becomes "ab".
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Closing runs after both success and a rethrown read error; a close failure is
            // swallowed so it cannot replace the result or the original exception.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                }
            }
        }
        return sb.toString();
    }
}
