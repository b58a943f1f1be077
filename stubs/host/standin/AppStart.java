// The app's start in its host, Robolectric: starts the stand-in servers, sets the device's
// stand-ins, launches MainActivity and prints what the screen shows, then does each action given
// in -Dactions (comma-separated) and prints the screen again:
//   tab:N  tap tab N        swipe:N  swipe the pager to page N     click:ID  tap the view with id ID
//   row:N  tap list row N   dialog:yes|no  tap an alert's button   back      leave the screen
//   server:METRO  send a ServerUpdated broadcast for METRO while the main screen is stopped
//   connection:wifi|mobile|none  leave the screen, change the device's network and come back
//   wait:MILLIS  let the app run that long; the action before it does not wait for a test to end
// -Dconnection=wifi|mobile|none sets the network the app starts with (wifi by default).
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.quavinix.speedo.MainActivity;
import com.quavinix.speedtestlibrary.Constants;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppStart {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();

    @Test
    public void start() throws Exception {
        StandIns.start();
        Device.setUp(RuntimeEnvironment.getApplication());
        Device.setConnection(RuntimeEnvironment.getApplication(), connectionType(System.getProperty("connection", "wifi")));
        screens.push(Robolectric.buildActivity(MainActivity.class).setup());
        settle(-1);
        print("start");
        List<String> actions = new ArrayList<>();
        for (String action : System.getProperty("actions", "").split(",")) {
            if (!action.trim().isEmpty()) {
                actions.add(action.trim());
            }
        }
        for (int i = 0; i < actions.size(); i++) {
            String action = actions.get(i);
            act(action);
            boolean waitNext = i + 1 < actions.size() && actions.get(i + 1).startsWith("wait:");
            settle(action.startsWith("wait:") ? Long.parseLong(action.substring(5)) : waitNext ? 0 : -1);
            print(action);
        }
    }

    private static int connectionType(String name) {
        return name.equals("none") ? -1 : name.equals("mobile") ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI;
    }

    private Activity current() {
        return screens.peek().get();
    }

    private void act(String action) throws InterruptedException {
        String[] parts = action.split(":", 2);
        String arg = parts.length > 1 ? parts[1] : "";
        Dialog dialog = ShadowDialog.getLatestDialog();
        switch (parts[0]) {
            case "tab":
                ActionBar bar = ((AppCompatActivity) current()).getSupportActionBar();
                bar.selectTab(bar.getTabAt(Integer.parseInt(arg)));
                break;
            case "swipe":
                ((ViewPager) current().findViewById(com.quavinix.speedo.R.id.pager)).setCurrentItem(Integer.parseInt(arg));
                break;
            case "click":
                int id = current().getResources().getIdentifier(arg, "id", current().getPackageName());
                View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
                (view != null ? view : current().findViewById(id)).performClick();
                break;
            case "row":
                ListView list = findList(current().getWindow().getDecorView());
                int row = Integer.parseInt(arg);
                View item = list.getAdapter().getView(row, null, list);
                list.performItemClick(item, row, list.getAdapter().getItemId(row));
                break;
            case "dialog":
                ((AlertDialog) dialog).getButton(arg.equals("no") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE).performClick();
                break;
            case "back":
                screens.pop().pause().stop().destroy();
                screens.peek().restart().resume();
                break;
            case "server":
                screens.peek().pause().stop();
                settle(-1);
                current().sendBroadcast(new Intent("com.quavinix.speedtest.ServerUpdated").putExtra("metroCode", arg));
                settle(-1);
                screens.peek().restart().resume();
                break;
            case "connection":
                screens.peek().pause().stop();
                Device.setConnection(RuntimeEnvironment.getApplication(), connectionType(arg));
                screens.peek().restart().resume();
                break;
            case "wait":
                break;
            default:
                System.out.println("unknown action: " + action);
        }
    }

    /**
     * Runs the main looper for the given time or, for -1, until the screen has stayed the same for
     * a while and no test runs.
     */
    private void settle(long millis) throws InterruptedException {
        String last = "";
        long quietSince = System.currentTimeMillis(), deadline = quietSince + (millis < 0 ? 180000 : millis);
        do {
            ShadowLooper.idleMainLooper();
            Device.reportSignal(RuntimeEnvironment.getApplication());
            Intent started = shadowOf(current()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                screens.peek().pause().stop();
                screens.push(Robolectric.buildActivity(classOf(started), started).setup());
            } else if (started != null) {
                System.out.println("== the app asked Android to start: " + started);
            }
            String now = screen();
            if (!now.equals(last) || Constants.isTesting()) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (millis < 0 && System.currentTimeMillis() - quietSince > 2500) {
                return;
            }
            Thread.sleep(100);
        } while (System.currentTimeMillis() < deadline);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print(String after) {
        System.out.println("== screen after " + after + ": " + current().getClass().getSimpleName());
        System.out.print(screen());
    }

    private String screen() {
        StringBuilder out = new StringBuilder();
        if (current() instanceof MainActivity) {
            ActionBar bar = ((AppCompatActivity) current()).getSupportActionBar();
            for (int i = 0; i < bar.getTabCount(); i++) {
                boolean selected = bar.getSelectedNavigationIndex() == i;
                out.append(selected ? "[" : " ").append(bar.getTabAt(i).getText()).append(selected ? "] " : "  ");
            }
            ViewPager pager = (ViewPager) current().findViewById(com.quavinix.speedo.R.id.pager);
            out.append(" (page ").append(pager.getCurrentItem()).append(")\n");
            String tag = "android:switcher:" + pager.getId() + ":" + pager.getCurrentItem();
            android.support.v4.app.Fragment page = ((AppCompatActivity) current()).getSupportFragmentManager().findFragmentByTag(tag);
            if (page != null && page.getView() != null) {
                describe(page.getView(), out);
            }
        } else {
            describe(current().getWindow().getDecorView(), out);
        }
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.append("  -- dialog --\n");
                describe(dialog.getWindow().getDecorView(), out);
            }
        }
        return out.toString();
    }

    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof RatingBar) {
            out.append("  rating: ").append(((RatingBar) view).getRating()).append(" of 5 stars\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().replace('\n', ' ');
            out.append(view.isClickable() ? "  [" + text + "]\n" : "  " + text + "\n");
        }
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                out.append("  row ").append(i).append(":\n");
                describe(list.getAdapter().getView(i, null, list), out);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null && list.getVisibility() == View.VISIBLE) {
                return list;
            }
        }
        return null;
    }
}
