/*
 * Robolectric tests of the history tab and the result details screen. Before each test the
 * database is seeded with three results: Beta (upload 20, download 30), Alpha (5, 10) and Gamma
 * (1, 50), saved in that order. List tests go through HistoryFragment's static adapter on the
 * launched main screen, while details tests start ResultDetailsActivity directly with an id in the
 * "Result" extra. Dialog buttons are clicked through Robolectric's dialog shadows, and the main
 * looper is idled so their handlers run before anything is asserted.
 */
package com.quavinix.speedo.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavinix.speedo.MainActivity;
import com.quavinix.speedo.R;
import com.quavinix.speedo.ResultsDatabase;
import com.quavinix.speedo.Screens;
import com.quavinix.speedtestlibrary.Result;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private ResultsDatabase db;

    /**
     * Fills every field the details rows show; only the name and the two speeds differ between
     * saved results.
     */
    private void save(String name, double upload, double download) {
        Result result = new Result();
        result.setNetworkName(name);
        result.setNetworkType("Wifi");
        result.setUpload(upload);
        result.setDownload(download);
        result.setPingTime(20);
        result.setDateTime("01-02-2014 10:11:12");
        result.setServer("New York");
        result.setLatitude(40.71);
        result.setLongitude(-74.01);
        db.saveResult(result);
    }

    @Before
    public void saveThree() {
        // The ids 1, 2 and 3 the tests use follow this save order.
        db = new ResultsDatabase(RuntimeEnvironment.getApplication());
        save("Beta", 20, 30);
        save("Alpha", 5, 10);
        save("Gamma", 1, 50);
    }

    @Test
    public void unmeasuredValuesShowDashes() {
        // Delta gets id 4 and -1 for both speeds, the not-measured value; as the newest result it
        // is row 0.
        save("Delta", -1, -1);
        MainActivity activity = Screens.launchMain().get();
        View row = HistoryFragment.adapter.getView(0, null, (ListView) Screens.page(activity, 1).getView().findViewById(android.R.id.list));
        assertEquals("--.--", ((TextView) row.findViewById(R.id.upload_speed_history)).getText().toString());
        assertEquals("--.--", ((TextView) row.findViewById(R.id.download_speed_history)).getText().toString());
        ListView details = details(4).getListView();
        // Position 1 of the details list is the speeds row, where the dashes also get the " Mbps"
        // unit.
        View speeds = details.getAdapter().getView(1, null, details);
        assertEquals("--.-- Mbps", ((TextView) speeds.findViewById(R.id.details_up_speed)).getText().toString());
    }

    /**
     * Joins the adapter's network names in list order, giving a string such as "Gamma Alpha Beta".
     */
    private static String names() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < HistoryFragment.adapter.getCount(); i++) {
            names.append(HistoryFragment.adapter.getResult(i).getNetworkName()).append(' ');
        }
        return names.toString().trim();
    }

    @Test
    public void listsNewestFirstAndSorts() {
        MainActivity activity = Screens.launchMain().get();
        View page = Screens.page(activity, 1).getView();
        // The default order is newest first, the reverse of the save order.
        assertEquals("Gamma Alpha Beta", names());
        page.findViewById(R.id.history_sort_name).performClick();
        assertEquals("Alpha Beta Gamma", names());
        page.findViewById(R.id.history_sort_upload).performClick();
        // Name sorts ascending, while upload and download sort highest first: uploads 20, 5, 1 and
        // downloads 50, 30, 10.
        assertEquals("Beta Alpha Gamma", names());
        page.findViewById(R.id.history_sort_download).performClick();
        assertEquals("Gamma Beta Alpha", names());
        // All three share one dateTime string, yet date order brings back the newest-first order.
        page.findViewById(R.id.history_sort_date).performClick();
        assertEquals("Gamma Alpha Beta", names());

        ListView list = (ListView) page.findViewById(android.R.id.list);
        View row = HistoryFragment.adapter.getView(0, null, list);
        assertEquals("1.00 Mbps", ((TextView) row.findViewById(R.id.upload_speed_history)).getText().toString());
        list.performItemClick(row, 0, 0);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The extra is the row's database id: Gamma was saved third, so 3.
        assertEquals(3, details.getIntExtra("Result", -1));
    }

    private ResultDetailsActivity details(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultDetailsActivity.class).putExtra("Result", id);
        return Robolectric.buildActivity(ResultDetailsActivity.class, intent).setup().get();
    }

    /**
     * Clicks a details row by position and idles the looper, so any dialog the click opens is
     * showing on return.
     */
    private static View click(ResultDetailsActivity activity, int position) {
        ListView list = activity.getListView();
        View row = list.getAdapter().getView(position, null, list);
        list.performItemClick(row, position, 0);
        ShadowLooper.idleMainLooper();
        return row;
    }

    @Test
    public void detailsShowSevenRowsAndTheUpgradeDialog() {
        ResultDetailsActivity activity = details(2);
        ListView list = activity.getListView();
        // Seven rows: 1 holds the speeds, 3 opens the upgrade dialog, 4 shows latitude then
        // longitude, and 6 asks before deleting.
        assertEquals(7, list.getAdapter().getCount());
        View speeds = list.getAdapter().getView(1, null, list);
        assertEquals("5.00 Mbps", ((TextView) speeds.findViewById(R.id.details_up_speed)).getText().toString());
        assertEquals("10.00 Mbps", ((TextView) speeds.findViewById(R.id.details_download_speed)).getText().toString());
        View client = list.getAdapter().getView(4, null, list);
        assertEquals("40.71, -74.01", ((TextView) client.findViewById(R.id.details_client)).getText().toString());

        click(activity, 3);
        Dialog upgrade = activity.upgradeDialog;
        assertTrue(upgrade.isShowing());
        upgrade.findViewById(R.id.ll_upgrade_cancel).performClick();
        assertFalse(upgrade.isShowing());

        // The dialog is opened again, because cancel closed it.
        click(activity, 3);
        activity.upgradeDialog.findViewById(R.id.ll_upgrade_purchase).performClick();
        // Under Robolectric the store intent is only recorded, so it can be read back without an
        // app store.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market", store.getData().getScheme());
        assertFalse(activity.upgradeDialog.isShowing());
    }

    @Test
    public void deleteAsksFirst() {
        ResultDetailsActivity activity = details(2);
        click(activity, 6);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Negative keeps the row and the screen; positive deletes id 2 and finishes the activity.
        confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNotNull(db.loadResult(2));
        assertFalse(activity.isFinishing());

        click(activity, 6);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(null, db.loadResult(2));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletedResultSaysSoAndGoesHome() {
        // Id 9 was never saved, so the screen opens an alert at once, and its button leads back to
        // MainActivity.
        ResultDetailsActivity activity = details(9);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Result Already Deleted", shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
