/*
 * Asks MLabNS for "ndt" servers on a background thread, then passes the resulting array to the
 * static delegate on the UI thread. The caller must assign GetServer.delegate before executing,
 * because onPostExecute calls it without a check.
 */
package com.quavinix.speedtestlibrary.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.quavinix.speedtestlibrary.tests.MLabNS;

public class GetServer extends AsyncTask<Object, ServerResponse, Object> {

    /**
     * Static, so it is shared by every instance; the last assignment receives the results of any
     * running lookup.
     */
    public static ServerResponse delegate = null;

    ProgressDialog dialog;

    Context mContext;
    Activity mActivity;
    Thread mThread;
    String[] servers;
    private static final String mTAG = "QuitTest";

    private static final boolean DEBUG = false;
    String metroCode;

    public GetServer(Activity activity, Context c, String metro)
    {
        super();
        mContext = c;
        mActivity = activity;
        metroCode = metro;
        dialog = null;
    }

    @Override
    protected Object doInBackground(Object... arg0) {

        // With no metro code the plain lookup is used; otherwise the lookup is narrowed to IPv4
        // servers for that metro.
        if(metroCode == null) {
            servers = MLabNS.Lookup(mContext, "ndt");
        }
        else
        {
            servers = MLabNS.Lookup(mContext, "ndt", "ipv4", metroCode);
        }

            return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        delegate.serverInformation(servers);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
