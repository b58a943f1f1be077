/*
 * Stops a running test thread while a non-cancelable "Quitting Test" dialog is shown.
 * doInBackground repeatedly interrupts the thread until it ends or five seconds pass.
 * onPostExecute then dismisses the dialog and reports to the static delegate with code 2, which
 * differs from the 1 that RunPing passes.
 */
package com.quavinix.speedtestlibrary.async;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.widget.TextView;

public class QuitTest extends AsyncTask<Object, Object, Object> {

    public static AsyncResponse delegate = null;

    ProgressDialog dialog;

    Context mContext;
    Activity mActivity;
    Thread mThread;
    private static final String mTAG = "QuitTest";

    private static final boolean DEBUG = false;

    public QuitTest(Activity activity, Context c, Thread t)
    {
        super();
        mContext = c;
        mActivity = activity;
        mThread = t;
        // This dialog is replaced in onPreExecute before it is ever shown.
        dialog = new ProgressDialog(mActivity);
    }

    @Override
    protected Object doInBackground(Object... arg0) {

        // Keep interrupting the test thread for up to five seconds until it ends
        double endThread = (System.currentTimeMillis() + 5000);
        // Polls without sleeping and re-interrupts only when the flag is clear. This covers a
        // thread that caught InterruptedException, which clears the flag, and kept running. The
        // loop exits on whichever comes first: the thread ending or 5000 ms passing.
        while(mThread.isAlive() && System.currentTimeMillis() < endThread) {
            if(!mThread.isInterrupted())
                mThread.interrupt();
        }

            return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);


        if (dialog!=null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // o is the null returned by doInBackground, so the delegate tells the two tasks apart by
        // the second argument.
        delegate.processFinish(o, 2);

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        dialog = new ProgressDialog(mActivity,ProgressDialog.THEME_HOLO_DARK);
        dialog.setMessage("Quitting Test");
        dialog.setCancelable(false);
        dialog.show();
        // Looks up the dialog's built-in message view to recolour it; the null check skips styling
        // if the view is absent.
        TextView tv = (TextView) dialog.findViewById(android.R.id.message);
        if(tv!=null)
            tv.setTextColor(Color.WHITE);

    }
}
