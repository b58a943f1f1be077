/*
 * Runs the speed test screen: it gets a server through GetServer, runs the ping, speed and trace
 * stages while setStage switches layout groups and the dial needle moves, then shows and stores
 * the result. Progress arrives through callbacks: processFinish step 1 starts the NDT download
 * thread, status broadcasts relabel the stages and start the trace, and serverInformation stores
 * the chosen host. The trace keeps one PingTarget per hop in pendingPingTasks under lock. Probe
 * callbacks move to the UI thread, and once the last probe is removed, finishTest posts
 * onTestFinished. A run that was not stopped is saved once, after which a signal-strength listener
 * starts and pushResults, given a strength, sends the result with it.
 */
package com.quavinix.speedo.speedtest;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.logging.util.ErrorLogger;
import com.quavinix.speedo.R;
import com.quavinix.speedo.ResultsDatabase;
import com.quavinix.speedo.history.HistoryRefresher;
import com.quavinix.speedtestlibrary.ConnectionHelpers;
import com.quavinix.speedtestlibrary.Constants;
import com.quavinix.speedtestlibrary.PushResultsToServer;
import com.quavinix.speedtestlibrary.Result;
import com.quavinix.speedtestlibrary.async.AsyncResponse;
import com.quavinix.speedtestlibrary.async.GetExtIP;
import com.quavinix.speedtestlibrary.async.GetLocation;
import com.quavinix.speedtestlibrary.async.GetServer;
import com.quavinix.speedtestlibrary.async.RunPing;
import com.quavinix.speedtestlibrary.async.ServerResponse;
import com.quavinix.speedtestlibrary.tests.NdtTest;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

@SuppressWarnings("deprecation")
public class SpeedTestFragment extends Fragment implements AsyncResponse, ServerResponse {

    /**
     * Server index from the last ServerUpdated broadcast, written by ServerUpdateReceiver with 0
     * when the extra is missing. It is static, so every instance shares it.
     */
    public static int serverNumber = 0;

    //declare view variables
    static Activity activity;
    private View rootView;
    private TextView uploadValueText, downloadValueText, pingValueText, hopsValueText;

    //Utils and Helpers
    Constants constants;
    Result result;
    static ImageView needle;
    /**
     * Target angle of the most recent animateNeedle call. It is 0 only before the first call,
     * which makes that call start from 240, the angle for zero speed.
     */
    static float needleAngle = 0f;
    public static float lastNeedleAngle = 0f;
    public static boolean testInProgress = false;
    public SpeedTestFragment() {
        //Empty constructor required for fragment subclasses
    }

    //views
    RatingBar ratingBar;
    TextView ratingText;
    LinearLayout ratingLayout;
    TextView ratingAccompanyText;

    //signal data collectors
    private TelephonyManager telephonyManager;
    private SignalStrength signalStrength;
    private SignalStrengthListener signalListener;
    //views
    LinearLayout resultsLayout;
    RelativeLayout speedometerLayout;

    LinearLayout traceLayout;
    LinearLayout connectionInfoLayout;
    LinearLayout stageLayout;

    //widgets
    Button testButton;
    TextView connectionNameText;
    TextView serverLabel;
    ImageView connectionImage;

    //members
    String serverHost = null;
    String serverName;
    SeekBar speedSeekBar, traceSeekBar;

    TextView speedText;
    TextView bytesText;
    TextView decimalText;
    TextView dialText;
    TextView traceText;
    TextView stageText;
    ImageView stageIcon;

    /**
     * Set once a run's results are saved, so a repeated onTestFinished does not save twice.
     * startDownloadTest clears it at the start of each run that is not stopped.
     */
    boolean testComplete;

    ProgressDialog progressDialog;

    /**
     * Hops collected by the trace. It is static, so instances share it. startTest clears it,
     * pruneTraceHops drops the entries after the first reached hop, and finishTest records its
     * size as the hop count.
     */
    static List<PingTarget> traceHops = new LinkedList<PingTarget>();
    int maxHops;
    int pingCount;
    /**
     * When true, finishTest leaves the result's hop count untouched. startTest resets it to false
     * for each trace.
     */
    boolean traceCancelled;

    /**
     * Created in onCreateView on the UI thread, so the ticker it runs touches views on that
     * thread.
     */
    Handler handler;
    /**
     * Kept as a single instance so that removeCallbacks in stopProgressTicker matches what post
     * and postDelayed queued.
     */
    private Runnable progressTicker = new ProgressTicker(this);
    BroadcastReceiver statusReceiver;
    BroadcastReceiver serverReceiver;
    AlertDialog alertDialog;
    /**
     * An unstarted placeholder, so onPause can call isAlive before any test has run.
     * startDownloadTest replaces it with the NDT thread.
     */
    Thread testThread = new Thread();
    int unusedCounter = 0;
    int traceIndex = 0;
    boolean running = false;
    boolean finished = false;
    boolean idle = true;
    boolean cancelled = false;
    boolean stopped = false;
    /**
     * When true, the run is handled as stopped: the trace, the NDT download work, the hop display
     * and saving are all skipped, and the button keeps its Begin Test label.
     */
    boolean traceSkipped = false;
    boolean resumed = false;
    /**
     * Guards pendingPingTasks between startTest on one side and RemovePingTaskRunnable on the
     * other.
     */
    Object lock = new Object();
    /**
     * One entry for each unfinished hop probe. When RemovePingTaskRunnable empties it, the trace
     * ends through finishTest.
     */
    List<PingTarget> pendingPingTasks = new LinkedList<PingTarget>();
    List<Thread> threads = new ArrayList<Thread>();

    /**
     * Creates the fragment with an empty arguments bundle. The static activity reference that the
     * helpers use is assigned in onAttach.
     */
    public static SpeedTestFragment newInstance() {
        SpeedTestFragment fragment = new SpeedTestFragment();
        activity = fragment.getActivity();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Maps a speed in Mbps onto the dial with a piecewise linear scale that squeezes higher
     * speeds. It starts a 100 ms linear rotation from startAngle, or from 240 before the first
     * call, to the mapped angle, and both stores and returns that angle. Breakpoints are 1 → 300,
     * 5 → 360, 10 → 390, 30 → 450 and 50 → 480, and anything above 50 stays at 480. Example: speed
     * 3 gives 300 + (3 − 1) × 15 = 330.
     */
    public static float animateNeedle(float speed, float startAngle) {
        float from, to;
        from = startAngle;
        to = startAngle;

        if (needleAngle == 0f) {
            from = 240f;
        }

        // Zero is nudged to 0.001 so it falls into the first band: 240 + 60 × 0.001 = 240.06.
        if (speed == 0) {
            speed = 0.001f;
        }
        if (speed > 0 && speed <= 1) {
            to = 240f + (60f * speed);
        } else if (speed > 1 && speed <= 5) {
            to = 300f + ((speed - 1f) * 15f);
        } else if (speed > 5 && speed <= 10) {
            to = 360f + ((speed - 5f) * 6f);
        } else if (speed > 10 && speed <= 30) {
            to = 390f + (speed - 10f) * 3f;
        } else if (speed > 30 && speed <= 50) {
            to = (float) (450f + (speed - 30f) * 1.5);
        } else {
            //anything over 50 mbps
            to = 480f;
        }
        // The pivot is the horizontal centre and bottom edge of the needle view. fillAfter holds
        // the needle at the end angle once the animation finishes.
        Animation anim = new NeedleAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setInterpolator(new LinearInterpolator());
        anim.setDuration(100);
        anim.setFillAfter(true);
        needle.startAnimation(anim);
        needleAngle = to;
        return needleAngle;
    }

    /**
     * Chooses which layout groups are visible. Stage 1 is idle, with connection info and the
     * speedometer. Stage 2 is a running speed stage, with the needle, seek bar and dial reset to
     * zero. Stage 3 is the results panel. Stage 4 is the trace panel, with its seek bar cleared.
     * Any other value changes nothing.
     */
    void setStage(int stage) {
        switch (stage) {
            case 1:
                connectionInfoLayout.setVisibility(View.VISIBLE);
                stageLayout.setVisibility(View.GONE);
                speedometerLayout.setVisibility(View.VISIBLE);
                resultsLayout.setVisibility(View.GONE);
                speedSeekBar.setProgress(0);
                traceLayout.setVisibility(View.GONE);
                break;
            case 2:
                connectionInfoLayout.setVisibility(View.GONE);
                stageLayout.setVisibility(View.VISIBLE);
                speedometerLayout.setVisibility(View.VISIBLE);
                resultsLayout.setVisibility(View.GONE);
                traceLayout.setVisibility(View.GONE);
                animateNeedle(0f, 0f);
                speedSeekBar.setProgress(0);
                dialText.setText("0.00");
                break;
            case 3:
                connectionInfoLayout.setVisibility(View.VISIBLE);
                stageLayout.setVisibility(View.GONE);
                speedometerLayout.setVisibility(View.GONE);
                resultsLayout.setVisibility(View.VISIBLE);
                traceLayout.setVisibility(View.GONE);
                break;
            case 4:
                connectionInfoLayout.setVisibility(View.GONE);
                stageLayout.setVisibility(View.VISIBLE);
                speedometerLayout.setVisibility(View.GONE);
                resultsLayout.setVisibility(View.GONE);
                traceSeekBar.setProgress(0);
                traceLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps the given strength, then unregisters signalListener so later strength changes stop
     * arriving. It then sends result together with that strength through StarRatingTask. A
     * RuntimeException while the push is built or started is ignored.
     */
    void pushResults(SignalStrength strength) {
        signalStrength = strength;
        telephonyManager.listen(signalListener, SignalStrengthListener.LISTEN_NONE);
        try {
            PushResultsToServer pushResults = new PushResultsToServer(result,
                    activity.getApplicationContext(),signalStrength);
            new StarRatingTask(this).execute(pushResults);
        }catch(RuntimeException r){}
    }
    /**
     * Asks GetServer for a server in the given metro area. The dialog cannot be cancelled and
     * stays up until serverInformation dismisses it. The static delegate is set before execute so
     * that the reply reaches this fragment.
     */
    void fetchServer(String metroCode) {
        GetServer getServer = new GetServer(activity,activity.getBaseContext(), metroCode);
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Getting Server Information");
        progressDialog.setCancelable(false);
        progressDialog.show();
        GetServer.delegate = this;
        getServer.execute();
    }

    /**
     * Removes any queued ticker posts. The ticker reposts itself every second, so it keeps running
     * until this is called.
     */
    final void stopProgressTicker(){
        handler.removeCallbacks(progressTicker);

    }
    /**
     * Reads the network name, transport and generation from ConnectionHelpers at indexes 0, 1 and
     * 2, shows them, and copies them into result. A transport of Wifi sets the type to Wifi.
     * Otherwise a non-null generation chooses the 4G icon for 4G and the 3G icon for anything
     * else, and sets the type to Cell. If the generation is null, the icon and the type stay as
     * they were.
     */
    final void updateConnection() {
        String[] connectionItems = ConnectionHelpers.updateConnection(getActivity().getBaseContext());


        if (connectionItems[0] != null) {
            connectionNameText.setText(connectionItems[0]);
            result.setNetworkName(connectionItems[0]);
        }
        if (connectionItems[1] != null) {
            if (connectionItems[1].equalsIgnoreCase("Wifi")) {
                connectionImage.setImageResource(R.drawable.icon_wifi);
                result.setNetworkType("Wifi");
            }else{

                if (connectionItems[2] != null) {
                    if (connectionItems[2].equalsIgnoreCase("4G")) {
                        connectionImage.setImageResource(R.drawable.icon_4g);
                    } else {
                        connectionImage.setImageResource(R.drawable.icon_3g);
                    }
                    result.setNetworkType("Cell");}

                }

        }
    }

    /**
     * Same as fetchServer, except that it passes a null metro code to GetServer.
     */
    final void fetchDefaultServer() {
        GetServer getServer = new GetServer(activity,activity.getBaseContext(), null);
        progressDialog = new ProgressDialog(activity, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setTitle("Please Wait");
        progressDialog.setMessage("Getting Server Information");
        progressDialog.setCancelable(false);
        progressDialog.show();
        GetServer.delegate = this;
        getServer.execute();
    }

    final void resetPingDisplay() {
        speedText.setText("0");
        decimalText.setText("");
        stageText.setText("Ping");
        stageIcon.setImageResource(R.drawable.icon_ping);
    }

    /**
     * RunPing receives the dial views, constants and result to fill in while it runs. Its delegate
     * is set so that processFinish is called when it ends.
     */
    final void startPing() {
        RunPing runPing = new RunPing(activity,activity.getBaseContext(), serverHost, speedText, bytesText, decimalText, constants, result);
        RunPing.delegate = this;
        runPing.execute();
    }

    //stageText = upload
    final void startUploadTest() {
        stageText.setText("Upload");
        stageIcon.setImageResource(R.drawable.icon_upload);
        speedText.setText("0");
        decimalText.setText(".00");
        bytesText.setText(" Mbps");
        GetExtIP getExtIP = new GetExtIP(activity.getBaseContext(), result);
        getExtIP.execute();
    }

    /**
     * Called on the downloading status broadcast. It only resets the stage label, the icon and the
     * dial digits.
     */
    final void startDownloadStage() {
        stageText.setText("Download");
        stageIcon.setImageResource(R.drawable.icon_download);
        speedText.setText("0");
        decimalText.setText(".00");
    }

    /**
     * Called on the complete status broadcast. A stopped run skips the trace.
     */
    final void startTrace() {
        if (traceSkipped != true) {
            startTraceTest();
        }
    }

    /**
     * Runs on the UI thread at the end of a run. The server name is copied into result before
     * showResults so that the label can show it. The results are saved only once per run, and
     * never for a stopped run.
     */
    final void onTestFinished() {
        setStage(3);
        constants.setTesting(false);
        result.setServer(serverName);
        showResults();
        stopProgressTicker();
        if (traceSkipped != true && testComplete != true) {
            saveResults();
            testComplete = true;
        }
    }

    /**
     * Fills the results panel from result, where -1 marks a value that was not measured and is
     * shown as --. Speeds use two decimals, so 12.3456 shows as 12.35 Mbps, and ping uses none, so
     * 23.6 shows as 24 ms. Hops appear only for a run that was not stopped and has a positive
     * count, and show - otherwise. Any network type other than Wifi gets the 3G icon.
     */
    private void showResults() {
        //reset start button text; a stopped test keeps the Begin Test label that the abort set
        testButton.setText(traceSkipped ? R.string.txt_begin_test : R.string.txt_test_again);
        testButton.setBackgroundResource(R.color.green_btn);
        testButton.setTextAppearance(activity.getBaseContext(), R.style.italics);
        if (result != null) {
            if (result.getDownload() != -1) {
                String download = String.format("%.2f", result.getDownload()) + " Mbps";
                downloadValueText.setText(download);
            } else {
                downloadValueText.setText("--");
            }

            if (result.getUpload() != -1) {
                String upload = String.format("%.2f", result.getUpload()) + " Mbps";
                uploadValueText.setText(upload);
            } else {
                uploadValueText.setText("--");
            }
            hopsValueText.setText("-");
            if (!traceSkipped) {
                if (result.getTraceHops() > 0) {
                    String hops = result.getTraceHops() + " hops";
                    hopsValueText.setText(hops);
                }
            }

            if (result.getPingTime() != -1) {
                String ping = String.format("%.0f", result.getPingTime()) + " ms";
                pingValueText.setText(ping);
            } else {
                pingValueText.setText("--");
            }

            if (result.getNetworkName() != null) {
                connectionNameText.setText(result.getNetworkName());
            } else {
                connectionNameText.setText("No Network");
            }

            if (result.getNetworkType() != null) {
                if (result.getNetworkType().equalsIgnoreCase("Wifi")) {
                    connectionImage.setImageResource(R.drawable.icon_wifi);
                } else {
                    connectionImage.setImageResource(R.drawable.icon_3g);
                }
            }

            if (result.getServer() != null) {
                serverLabel.setText(result.getServer());
            } else {
                serverLabel.setText("Not Available");
            }
        }
    }

    /**
     * Writes result to ResultsDatabase, then reads back the latest row id and stores it on result
     * when it is not -1. The signal listener starts only after the save, and the history list is
     * refreshed last.
     */
    private void saveResults() {
        ResultsDatabase db = new ResultsDatabase(activity.getBaseContext());
        db.saveResult(result);
        //set ID with last ID
        int id = db.getLastResultId();
        if (id != -1) {
            result.setId(id);
        }
        startSignalListener();
        HistoryRefresher.refresh();
    }

    /**
     * Subscribes to signal-strength updates. getActivity() returns null once the fragment is
     * detached, and the NullPointerException that follows is logged rather than thrown.
     */
    private void startSignalListener() {
        try {
            telephonyManager =
                    (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            signalListener = new SignalStrengthListener(this);
            if (telephonyManager != null) {
                if (signalListener != null) {
                    telephonyManager.listen(signalListener,
                            SignalStrengthListener.LISTEN_SIGNAL_STRENGTHS);
                }
            }
        } catch (NullPointerException e) {
            ErrorLogger.log("Error in startSignalStrengthUpdate(). Null Pointer " +
                    "Exception. " + e.toString());
        }
    }
    //starts trace test

    private void startTraceTest() {
        // Switches to the trace panel, relabels the dial for hops, and resets the needle, the
        // speed bar and traceIndex. It then queues one probe per hop toward serverHost.
        setStage(4);
        stageIcon.setImageResource(R.drawable.icon_trace);
        stageText.setText("Trace");
        speedText.setText("");
        decimalText.setText("");
        traceText.setText("");
        bytesText.setText(" hops");
        dialText.setText("0.00");
        animateNeedle(0f, 0f);
        speedSeekBar.setProgress(0);
        traceIndex = 0;
        startTest(serverHost);

    }

    private BroadcastReceiver createStatusReceiver() {

        return new StatusReceiver(this);
    }


    private BroadcastReceiver createServerReceiver() {
        return new ServerUpdateReceiver(this);
    }


    //called by Asynctask
    private void startDownloadTest() {
        String dateTime = DateFormat.format("MM-dd-yyyy hh:mm:ss", new Date()).toString();
        result.setDateTime(dateTime);
        this.speedSeekBar.setProgress(0);
        if (traceSkipped != true) {
            testComplete = false;

            //use the serverHost value to fetch the server tests
            testThread = new Thread(new NdtTest(this.serverHost,
                    activity,
                    activity.getApplicationContext(),
                    constants,
                    speedText,
                   dialText,
                    decimalText,
                    result,
                    needle,
                    speedSeekBar));
            testThread.start();

            GetLocation getLocation = new GetLocation(activity.getBaseContext(), result);
            getLocation.execute();
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Probe completion callback, which may arrive off the UI thread. Cancelled tasks are dropped.
     * Other tasks are passed to the UI thread, which removes them from pendingPingTasks.
     */
    public synchronized void onTaskFinished(PingTarget task) {
        if (task.cancelled) {
            return;
        }

        // remove the task on the UI thread
        activity.runOnUiThread(new RemovePingTaskRunnable(this, task));

    }

    /**
     * Uses the same cancelled check as onTaskFinished. Live updates are handed to PingInsertTask
     * on the UI thread.
     */
    public synchronized void onTaskUpdated(PingTarget task) {
        if (task.cancelled) {
            return;
        }

        // insert on the UI thread
        activity.runOnUiThread(new PingInsertTask(this, task));

    }

    /**
     * Starts a fresh trace. Under lock, it cancels and clears any earlier probes and hops, then
     * queues probes for hops 1 to 29, because the loop stops below maxHops at 30. The ticker that
     * is posted then adds 10 to the trace bar every second.
     */
    protected void startTest(String host) {
        maxHops = 30;
        pingCount = 10;
        traceCancelled = false;

        synchronized (lock) {
            // prepare the information
            running = true;
            finished = false;

            for (PingTarget pendingTask : pendingPingTasks) pendingTask.cancel();
            traceHops.clear();
            pendingPingTasks.clear();
            for (int i = 1; i < maxHops; i++) {
                pendingPingTasks.add(new PingTarget(this, host, i));
            }

            // start the progress ticker
            handler.post(progressTicker);
        }
    }

    /**
     * Aborts a trace. It interrupts live threads in threads, cancels every pending probe, and
     * finishes at once rather than waiting for pendingPingTasks to empty. The list itself is
     * cleared by the next startTest.
     */
    public void stopTest() {
        for (Thread t : threads) {
            if (t.isAlive()) {
                t.interrupt();
            }
        }

        for (PingTarget pendingTask : pendingPingTasks) pendingTask.cancel();

        finishTest();
    }

    /**
     * Marks the trace done and records the number of hops unless traceCancelled is set.
     * onTestFinished is posted through FinishTestRunnable, so this can be called from any thread.
     */
    public synchronized void finishTest() {
        running = false;
        finished = true;
        idle = true;

        if (!traceCancelled) {
            result.setTraceHops(traceHops.size());
        }
        activity.runOnUiThread(new FinishTestRunnable(this));
    }

    /**
     * Keeps the hops up to and including the first one marked reached, and removes every later
     * entry. The i-- offsets the index shift after each removal. Example: [a, b reached, c, d]
     * becomes [a, b]. A list with no reached hop is left unchanged.
     */
    public void pruneTraceHops() {
        boolean reachedTarget = false;
        for (int i = 0; i < traceHops.size(); i++) {
            if (reachedTarget) {
                traceHops.remove(i--);
                continue;
            }
            if (traceHops.get(i).reached) {
                reachedTarget = true;
            }
        }
    }

    /**
     * Builds an HTML summary of result, turns it into styled text with Html.fromHtml, and offers
     * it through a send chooser. If no app handles the intent, a toast is shown instead.
     */
    public void shareResults() {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_SUBJECT, "Speed Test Results");
        String message;
        message = "<body><b><a href= \" https://netcheck.example\">NetCheck.example</a> Mobile Performance Results </b><br/><br/>"
                + "<br/>"
                + "Name: " + result.getNetworkName()
                + "<br/>"
                + "Test Date: " + result.getDateTime()
                + "<br/>"
                + "Ping Time: " + Double.toString(result.getPingTime())+" ms"
                + "<br/>"
                + "Dowmload Rate: " +  Double.toString(result.getDownload())
                + "<br/>"
                + "Upload Rate: " + Double.toString(result.getUpload())
                + "<br/>"
                + "Connection: " +  result.getNetworkType()
                + "<br/>"
                + "Server Location: " + result.getServer()
                + "<br/>"
                + "Server IP: " + result.getServerIP()
                + "<br/>"
                + "Client IP: " + result.getClientExt()
                + "<br/><br/>"
                + "Speed Test Results are produced from <b>Speed Test Mobile App</b> available from <a href= \" https://netcheck.example\">"
                + "NetCheck.example</a>. This FREE mobile app will determine your download,upload,and latency(response) with one-tap ease."
                + "<br/><br/>";
        message += "</body>";

        i.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(message));
        try {
            startActivity(Intent.createChooser(i, "Send mail..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(activity, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);
        activity = act;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //create Constants object
        constants = new Constants();
        //inflate view
        rootView = inflater.inflate(R.layout.fragment_test, container, false);
        //layouts
        resultsLayout = (LinearLayout) rootView.findViewById(R.id.results_layout);
        resultsLayout.setVisibility(View.INVISIBLE);
        speedometerLayout = (RelativeLayout) rootView.findViewById(R.id.speedometer_layout);
        traceLayout = (LinearLayout) rootView.findViewById(R.id.trace_test_layout);
        connectionInfoLayout = (LinearLayout) rootView.findViewById(R.id.connection_information);
        stageLayout = (LinearLayout) rootView.findViewById(R.id.stage_layout);
        //widgets
        needle = (ImageView) rootView.findViewById(R.id.needle);
        handler = new Handler();
        //button
        testButton = (Button) rootView.findViewById(R.id.test_button);
        testButton.setOnClickListener(new TestToggleClickListener(this));
        ((Button) rootView.findViewById(R.id.speedtest_share_btn))
                .setOnClickListener(new ShareClickListener(this));
        ((Button) rootView.findViewById(R.id.speedtest_result_details))
                .setOnClickListener(new ResultDetailsClickListener(this));
        //textviews
        connectionNameText = (TextView) rootView.findViewById(R.id.ConnectionName);
        connectionImage = (ImageView) rootView.findViewById(R.id.ConnectionImage);
        serverLabel = (TextView) rootView.findViewById(R.id.ServerLabel);
        speedText = (TextView) rootView.findViewById(R.id.speedText);
        bytesText = (TextView) rootView.findViewById(R.id.bytesText);
        decimalText = (TextView) rootView.findViewById(R.id.decText);
        traceText = (TextView) rootView.findViewById(R.id.trace_text);
        stageText = (TextView) rootView.findViewById(R.id.stageText);
        stageIcon = (ImageView) rootView.findViewById(R.id.stageIcon);
        dialText = (TextView) rootView.findViewById(R.id.innerDialText);
        //Rating System
        ratingBar = (RatingBar) rootView.findViewById(R.id.star_rating);
        ratingBar.setStepSize(0.5f);
        ratingBar.setMax(10);
        ratingBar.setNumStars(5);
        ratingLayout = (LinearLayout) rootView.findViewById(R.id.star_rating_layout);
        ratingText = (TextView) rootView.findViewById(R.id.star_rating_text);
        ratingAccompanyText = (TextView) rootView.findViewById(R.id.star_rating_accompany);
        ratingLayout.setVisibility(View.GONE);

        uploadValueText = (TextView) rootView.findViewById(R.id.results_upload_number);
        downloadValueText = (TextView) rootView.findViewById(R.id.results_download_number);
        pingValueText = (TextView) rootView.findViewById(R.id.pingText);
        hopsValueText = (TextView) rootView.findViewById(R.id.results_trace_hops);

        //SeekBars
        speedSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_speed);
        speedSeekBar.setOnTouchListener(new TouchConsumeListener(this));
        speedSeekBar.setProgress(0);
        traceSeekBar = (SeekBar) rootView.findViewById(R.id.seekbar_trace);
        traceSeekBar.setProgress(0);

        Animation anim = new SpinnerRotateAnimation(this,360, 240, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1f);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.setDuration(0);
        anim.setFillAfter(true);
        anim.setAnimationListener(new BringToFrontAnimationListener(this));
        needle.startAnimation(anim);
        setStage(1);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (serverReceiver != null) {
            try {
                activity.unregisterReceiver(serverReceiver);
            } catch (IllegalArgumentException e) {
            }
            serverReceiver = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if(testThread.isAlive()){
            testThread.interrupt();
        }
        stopProgressTicker();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (resumed != true) {
            setStage(1);
            //reset result
            result = new Result();
            updateConnection();
            if (!connectionNameText.getText().toString().equals("No Connection")) {
                if (serverHost != null && serverName != null) {
                    String name = "Server: " + serverName;
                    serverLabel.setText(name);
                } else {
                   fetchDefaultServer();
                }
                testButton.setText(R.string.txt_begin_test);
                testButton.setBackgroundResource(R.color.green_btn);
                testButton.setTextAppearance(activity.getBaseContext(), R.style.italics);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setMessage("Please Check Your Network Connection")
                        .setCancelable(false)
                        .setPositiveButton("OK", new CloseDialogListener(this));
                alertDialog = builder.create();
                alertDialog.show();
            }
            resumed = false;
        }
        statusReceiver = createStatusReceiver();
        activity.registerReceiver(statusReceiver,
                new IntentFilter("com.quavinix.speedtestlibrary.UpdateStatus"));
        if (serverReceiver != null) { //Do not need to un-register unless made receiver
            try {
                activity.unregisterReceiver(serverReceiver);
            } catch (IllegalArgumentException e) {
            }
            serverReceiver = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        serverReceiver = createServerReceiver();
        activity.registerReceiver(serverReceiver,
                new IntentFilter("com.quavinix.speedtest.ServerUpdated"));
        animateNeedle(0f, 0f);
        dialText.setText("0.00");
        if (statusReceiver != null) {
            try {
                activity.unregisterReceiver(statusReceiver);
            } catch (IllegalArgumentException e) {
            }
            statusReceiver = null;
        }
    }

    @Override
    public void processFinish(Object output, int step) {
        if (step == 1) {
            startDownloadTest();
        } else {
            onTestFinished();
        }

    }

    @Override
    public void serverInformation(String[] info) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (info[0] != null && info[1] != null) {
            serverHost = info[0];
            serverName = info[1];
            String name = "Server: " + serverName;
            serverLabel.setText(name);
        } else {
            serverLabel.setText("No Server Available");
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("Server Unavailable");
            builder.setMessage("Please Try Again and Check Connection")
                    .setCancelable(false)
                    .setPositiveButton("OK", new EmptyDialogClickListener(this));
            AlertDialog aDialog = builder.create();
            aDialog.show();
        }
    }

}
