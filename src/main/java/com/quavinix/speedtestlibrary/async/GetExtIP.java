/*
 * Looks up the device's public IP address from a JSON web service on a background thread. The IP
 * is stored in two places: the shared Result passed to the constructor and the static Constants.
 * All the work happens in doInBackground. The pre- and post-execute hooks only call super, so
 * nothing is reported back to the caller; readers must check Result or Constants after the task
 * ends.
 */
package com.quavinix.speedtestlibrary.async;

import android.content.Context;
import android.os.AsyncTask;

import com.quavinix.speedtestlibrary.Constants;
import com.quavinix.speedtestlibrary.Result;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GetExtIP extends AsyncTask<Object, Void, Object> {

    Context mContext;
    private static final String mTAG = "GetExtIP";
    private static final boolean DEBUG = false;

    Result results;

    public GetExtIP(Context context, Result res)
    {
        mContext = context;
        results = res;
    }

    @Override
    protected Void doInBackground(Object ... arg0) {

        // Starts as null so that any failure before the "ip" field is read leaves null as the
        // value handed to Constants.
        String extIP = null;

        // A new client is built for each run, and the finally block shuts down its connection
        // manager whether the request succeeded or threw.
        HttpClient httpclient = new DefaultHttpClient();
        try {

// Prepare a request object
            HttpGet httpget = new HttpGet("http://ip2country.sourceforge.net/ip2c.php?format=JSON");

// Execute the request
            HttpResponse response = httpclient.execute(httpget);

// Get hold of the response entity
            HttpEntity entity = response.getEntity();

            if (entity != null) {

                String str=EntityUtils.toString(entity);

                JSONObject json = new JSONObject(str);

                // getString throws when the JSON has no "ip" key, which jumps to the catch and
                // skips setClientExt.
                extIP = json.getString("ip");

                results.setClientExt(extIP);

            }

        }
        catch (Exception e)
        {

        }
        finally
        {
            httpclient.getConnectionManager().shutdown();
        }

        // Sits outside the try, so it also runs after a failure, writing null to Constants in that
        // case.
        Constants.setExtIP(extIP);


            return null;
      }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
