/*
 * Measures round-trip time to a host by running the system ping command three times and parsing
 * each reply time from its output. onPreExecute sets the unit label to "ms". doInBackground waits
 * one second, runs the pings 300 ms apart, and shows each reply on the UI thread. It then stores
 * the average in Result. onPostExecute notifies the static delegate with code 1. The ping and
 * average fields are static and shared by all instances.
 */
package com.quavinix.speedtestlibrary.async;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.TextView;

import com.quavinix.speedtestlibrary.Constants;
import com.quavinix.speedtestlibrary.Result;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Pings the server three times, shows each reply time and stores the integer mean of the replies
 * as the ping time.
 */
public class RunPing extends AsyncTask<Object, Void, Object> {

    public static AsyncResponse delegate = null;

    Context mContext;
    Activity mActivity;
    String serverHost;
    TextView speedText;
    TextView bytesText;
    TextView decText;
    private static final String mTAG = "RunPing";
    private static final boolean DEBUG = false;
    private static int avgPing;

    Constants constants;

    Result result;

    /**
     * Static so the anonymous Runnable can read it; the Runnable reads it when it executes on the
     * UI thread.
     */
    static int ping;

    private boolean failed = false;


    public RunPing(Activity activity, Context c, String serverHostname, TextView speed, TextView bytes, TextView dec, Constants co, Result res)
    {
        mContext = c;
        serverHost = serverHostname;
        mActivity = activity;
        speedText = speed;
        bytesText = bytes;
        decText = dec;
        constants = co;
        failed = false;

        result = res;
    }

    @Override
    protected Void doInBackground(Object ... arg0) {

        try {

            // One slot per attempt; slots for attempts without a time line stay 0.
            int pings[] = new int[3];

            int i = 0;
            int replies = 0;

            try {
                // One-second pause before the first ping.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            while(i < 3) {
                // "-c 1" sends a single echo per process and "-n" skips reverse name lookup, so
                // each loop pass is one measurement.
                String cmd = "ping -c 1 -n " + serverHost;
                Process process = Runtime.getRuntime().exec(cmd);
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        process.getInputStream()));
                String line;
                // For the line "64 bytes ... time=23.4 ms", group 1 is "23.4", which the code
                // rounds to 23.
                final Pattern pattern = Pattern.compile("time=(\\d+.\\d+)\\sms");
                try {
                    while ((line = reader.readLine()) != null) {

                        final Matcher matcher = pattern.matcher(line);
                        if (matcher.find()) {
                            ping = (int) Math.round(Double.parseDouble(matcher.group(1)));
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    speedText.setText(Integer.toString(ping));
                                }
                            });

                            // A run that prints no time line leaves its slot at 0 and is not counted.
                            pings[i] = ping;
                            replies++;
                        } else if (line.contains("ping: icmp open socket: Operation not permitted"))
                        {
                            //Ping Failed
                            failed = true;
                            // Setting i to 3 and breaking stops reading. failed then breaks the
                            // outer loop after the finally block has cleaned up.
                            i=3;
                            break;
                        }

                    }
                } finally {
                    // Closes the reader and destroys the process on every attempt, including when
                    // parsing throws.
                    reader.close();
                    process.destroy();
                }
                i++;
                if(failed)
                    break;
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // Divides by the number of replies, not by 3. For example, 23, 0 and 25 with two
            // replies gives 48 / 2 = 24. Integer division truncates, so 23, 24 and 26 give 73 / 3
            // = 24.
            if(!failed && replies > 0)
                avgPing = (pings[0] + pings[1] + pings[2]) / replies;
            else
                avgPing = 0;

            // An IOException from exec or readLine jumps past this line, leaving the Result ping
            // time unchanged.
            result.setPingTime(avgPing);

        } catch (IOException e) {
        }

        return null;
    }

    @Override
    protected void onPostExecute(Object o) {
        super.onPostExecute(o);
        delegate.processFinish(o, 1);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // onPreExecute already runs on the UI thread, so runOnUiThread executes the Runnable
        // immediately.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bytesText.setText("ms");
            }
        });

    }
}
