/*
 * Exercises the speed-test page of MainActivity under Robolectric. Each test launches the
 * activity, takes pager page 0 as the SpeedTestFragment, then checks what the page shows for a
 * network type, a server lookup, a full or aborted test run, sharing, or a stopped trace. The
 * helpers open, text and runTest share the controller and fragment fields, so a test must fill
 * those fields before it calls text or runTest. Lookups and test runs finish on other threads, so
 * the tests poll with waitFor instead of asserting at once.
 */
package com.quavinix.speedo.speedtest;

import static com.quavinix.speedo.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavinix.speedo.MainActivity;
import com.quavinix.speedo.R;
import com.quavinix.speedo.ResultsDatabase;
import com.quavinix.speedo.Screens;
import com.quavinix.speedo.history.HistoryFragment;
import com.quavinix.speedo.history.ResultDetailsActivity;
import com.quavinix.speedtestlibrary.Constants;
import com.quavinix.speedtestlibrary.Result;
import com.quavinix.speedtestlibrary.TestService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import standin.Device;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class SpeedTestFragmentTest {
    /**
     * Set by open() or directly by the tests that build the activity themselves; the helpers read
     * them.
     */
    private ActivityController<MainActivity> controller;
    private SpeedTestFragment fragment;

    private SpeedTestFragment open() {
        controller = Screens.launchMain();
        fragment = (SpeedTestFragment) Screens.page(controller.get(), 0);
        // Returns either once a host is known or once any dialog has been shown, so a failed
        // lookup that raises an alert ends the wait instead of running it out.
        waitFor("the server lookup", () -> fragment.serverHost != null || !ShadowDialog.getShownDialogs().isEmpty());
        return fragment;
    }

    private String text(int id) {
        // Reads any TextView of the fragment's view by id; an id that is not a TextView throws
        // ClassCastException here.
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private void runTest() {
        fragment.testButton.performClick();
        // Returns only when no test is running and the results layout is visible, so callers can
        // read the result fields right away.
        waitFor("the results", () -> !Constants.isTesting() && fragment.resultsLayout.getVisibility() == View.VISIBLE);
    }

    @After
    public void startNdt() {
        StandIns.startNdt();
    }

    @Test
    public void resumeShowsConnectionAndLookedUpServer() {
        open();
        assertEquals(Device.SSID, text(R.id.ConnectionName));
        // Drawables cannot be compared directly, so the shadow's record of the resource id the
        // drawable was created from is compared instead.
        assertEquals(R.drawable.icon_wifi, shadowOf(((ImageView) fragment.getView().findViewById(R.id.ConnectionImage)).getDrawable()).getCreatedFromResId());
        assertEquals("Server: New York", text(R.id.ServerLabel));
        assertEquals("127.0.0.1", fragment.serverHost);
        assertEquals("Begin Test", fragment.testButton.getText().toString());
    }

    @Test
    public void noConnectionShowsTheAlert() {
        // These tests build the activity themselves instead of using Screens.launchMain, so the
        // connection chosen here is in place when the activity is created; -1 leaves Device with
        // no active network.
        Device.setUp(RuntimeEnvironment.getApplication());
        Device.setConnection(RuntimeEnvironment.getApplication(), -1);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (SpeedTestFragment) Screens.page(controller.get(), 0);
        assertEquals("No Connection", text(R.id.ConnectionName));
        assertEquals("Please Check Your Network Connection", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("Begin Test", fragment.testButton.getText().toString());
    }

    @Test
    public void cellularConnectionShowsCarrierAndIcon() {
        Device.setUp(RuntimeEnvironment.getApplication());
        Device.setConnection(RuntimeEnvironment.getApplication(), ConnectivityManager.TYPE_MOBILE);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        fragment = (SpeedTestFragment) Screens.page(controller.get(), 0);
        assertEquals("StandIn Mobile", text(R.id.ConnectionName));
        assertEquals(R.drawable.icon_3g, shadowOf(((ImageView) fragment.getView().findViewById(R.id.ConnectionImage)).getDrawable()).getCreatedFromResId());
        // The mobile connection must also be recorded on the fragment's pending result, as the
        // network type "Cell".
        assertEquals("Cell", fragment.result.getNetworkType());
    }

    @Test
    public void serverUpdateLooksUpTheMetroWhileStopped() {
        open();
        // The broadcast is sent while the activity is stopped. The label is checked once before
        // the restart and once after resume, so resuming must not reset the metro that was looked
        // up.
        controller.pause().stop();
        controller.get().sendBroadcast(new Intent("com.quavinix.speedtest.ServerUpdated").putExtra("metroCode", "lhr"));
        waitFor("the metro lookup", () -> "Server: London".equals(text(R.id.ServerLabel)));
        controller.restart().resume();
        assertEquals("Server: London", text(R.id.ServerLabel));

        controller.pause().stop();
        // A metro code the lookup cannot resolve must give both the fallback label and a visible
        // "Server Unavailable" alert.
        controller.get().sendBroadcast(new Intent("com.quavinix.speedtest.ServerUpdated").putExtra("metroCode", "zzz"));
        waitFor("the failed lookup", () -> "No Server Available".equals(text(R.id.ServerLabel)));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server Unavailable", shadowOf(alert).getTitle().toString());
        assertTrue(alert.isShowing());
    }

    @Test
    public void beginTestMeasuresSavesAndRatesTheResult() {
        open();
        runTest();
        // The pattern requires exactly two decimals and the unit, so a dash or an unformatted
        // number fails.
        assertTrue(text(R.id.results_upload_number).matches("\\d+\\.\\d\\d Mbps"));
        assertTrue(text(R.id.results_download_number).matches("\\d+\\.\\d\\d Mbps"));
        assertTrue(text(R.id.pingText).matches("\\d+ ms"));
        assertEquals("1 hops", text(R.id.results_trace_hops));
        assertEquals("Test Again", fragment.testButton.getText().toString());

        // Exactly one saved row proves that one run saves its result once.
        List<?> saved = new ResultsDatabase(fragment.getActivity()).loadAllResults();
        assertEquals(1, saved.size());
        Result result = (Result) saved.get(0);
        // The screen text must equal the stored download value formatted with %.2f, so the page
        // and the database agree.
        assertEquals(text(R.id.results_download_number), String.format("%.2f Mbps", result.getDownload()));
        assertTrue(result.getDataUp() > 0 && result.getDataDown() > 0);
        assertTrue(result.getTimeUp() > 0.5 && result.getTimeDown() > 0.5);
        assertEquals("127.0.0.1", result.getServerIP());
        assertEquals("127.0.0.1", result.getClientIP());
        assertEquals("127.0.0.1", result.getClientExt());
        assertEquals(Device.LATITUDE, result.getLatitude(), 1e-9);
        assertEquals(1, result.getTraceHops());
        assertEquals("New York", result.getServer());
        assertEquals(1, HistoryFragment.adapter.getCount());

        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // Setting GSM values with a bit error rate of 2 and -73 dBm should make the app log them.
        // The expected 20 is the GSM ASU level for -73 dBm: (-73 + 113) / 2 = 20.
        shadowOf(phone).setSignalStrength(new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(-73, 2, 0),
                new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(), new CellSignalStrengthLte(), new CellSignalStrengthNr()));
        waitFor("the rating", () -> fragment.ratingLayout.getVisibility() == View.VISIBLE);
        assertTrue(ShadowLog.getLogsForTag("PushResultsToServer").stream()
                .anyMatch(logged -> logged.msg.contains("GSM Bit Error Rate: 2\nGSM Signal Strength: 20\n")));
        String rated = text(R.id.star_rating_accompany);
        // Uses Locale.US and one decimal, unlike the two-decimal results above, because the rating
        // text has its own format.
        assertTrue(rated, rated.startsWith(String.format(java.util.Locale.US, "Download %.1f Mbps, upload %.1f Mbps",
                result.getDownload(), result.getUpload())));
        assertTrue(fragment.ratingBar.getRating() > 0);

        runTest();
        // A second run followed by a fresh signal report must produce a new rating text and a
        // second history row.
        Device.reportSignal(RuntimeEnvironment.getApplication());
        waitFor("the second rating", () -> fragment.ratingLayout.getVisibility() == View.VISIBLE);
        assertNotEquals(rated, text(R.id.star_rating_accompany));
        assertEquals(2, HistoryFragment.adapter.getCount());
    }

    @Test
    public void sharesResultsAndOpensTheirDetails() {
        open();
        // Sets the server and id by hand instead of running a test; the id 4 must come back as the
        // "Result" extra of the details intent.
        fragment.result.setServer("New York");
        fragment.result.setId(4);
        fragment.getView().findViewById(R.id.speedtest_share_btn).performClick();
        // Sharing starts a chooser, and the actual ACTION_SEND intent is nested inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("text/plain", mail.getType());
        assertTrue(mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString().contains("Server Location: New York"));

        fragment.getView().findViewById(R.id.speedtest_result_details).performClick();
        Intent details = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(ResultDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(4, details.getIntExtra("Result", -1));
    }

    @Test
    public void unreachableNdtServerEndsWithDashes() {
        open();
        StandIns.stopNdt();
        runTest();
        assertEquals("--", text(R.id.results_upload_number));
        assertEquals("--", text(R.id.results_download_number));
        assertEquals("1 hops", text(R.id.results_trace_hops));
    }

    @Test
    public void abortDuringUploadStopsTheTestAndRefusesDetails() {
        open();
        StandIns.ndtTestMillis = 5000;
        fragment.testButton.performClick();
        waitFor("the upload", () -> "Upload".equals(text(R.id.stageText)));
        // The second click aborts the test, and the button label must revert at once, before the
        // thread has ended.
        fragment.testButton.performClick();
        assertEquals("Begin Test", fragment.testButton.getText().toString());
        waitFor("the abort", () -> !fragment.testThread.isAlive() && !Constants.isTesting());
        assertTrue(new ResultsDatabase(fragment.getActivity()).loadAllResults().isEmpty());
        // No broadcast sent during the aborted run may carry the completion status.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertNotEquals(TestService.STATUS_COMPLETE, sent.getIntExtra(TestService.EXTRA_STATUS, -1));
        }

        fragment.getView().findViewById(R.id.speedtest_result_details).performClick();
        assertEquals("Details are not available for stopped tests",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // null means the details activity was not started, only the alert was shown.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void stoppingTheTraceStopsEveryProbe() {
        open();
        // A fresh Result is set because startTest is called directly here, without going through
        // the button.
        fragment.result = new Result();
        fragment.startTest("127.0.0.1");
        // A copy keeps the probes for the checks after stopTest, whatever stopTest does to the
        // pending list.
        List<PingTarget> probes = new java.util.ArrayList<PingTarget>(fragment.pendingPingTasks);
        assertEquals(29, probes.size());
        fragment.stopTest();
        for (PingTarget probe : probes) {
            assertTrue(probe.done);
        }
        // Every probe thread must finish and the running flag must clear, not just every probe
        // being marked done.
        waitFor("the probes to end", () -> fragment.threads.stream().noneMatch(Thread::isAlive));
        assertFalse(fragment.running);
    }
}
