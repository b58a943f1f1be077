/*
 * Click handler for the test button that starts or aborts a test, depending on
 * Constants.isTesting(). Starting needs a connection and a server host; it then switches the
 * button to its abort look, marks testing, moves to stage 2 and starts the ping. Aborting marks
 * the trace skipped, restores the button, moves to stage 3, stops the test and quits it through
 * QuitTest.
 */
package com.quavinix.speedo.speedtest;

import android.app.AlertDialog;
import android.view.View;

import com.quavinix.speedo.R;
import com.quavinix.speedtestlibrary.Constants;
import com.quavinix.speedtestlibrary.Result;
import com.quavinix.speedtestlibrary.async.QuitTest;

class TestToggleClickListener implements View.OnClickListener {

    final SpeedTestFragment fragment;

    TestToggleClickListener(SpeedTestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {

        if (!Constants.isTesting()) {

            fragment.ratingLayout.setVisibility(View.GONE);
            fragment.result = new Result();
            fragment.updateConnection();
            // The connection check reads the label that updateConnection sets just above, so that
            // call must come first.
            if (!fragment.connectionNameText.getText().toString().equals("No Connection")) {
                if (fragment.serverHost == null) {
                    fragment.fetchDefaultServer();
                }
                // Checked again after fetchDefaultServer; if it is still null, nothing visible
                // happens and the test does not start.
                if (fragment.serverHost != null) {
                    fragment.testButton.setText(R.string.txt_abort_test);
                    fragment.testButton.setBackgroundResource(R.color.red);
                    fragment.testButton.setTextAppearance(fragment.activity.getBaseContext(), R.style.bold);
                    fragment.constants.setTesting(true);
                    fragment.resultsLayout.setVisibility(View.INVISIBLE);
                    fragment.traceSkipped = false;
                    fragment.setStage(2);
                    fragment.resetPingDisplay();
                    fragment.startPing();
                }
            } else { //No Connection Detected
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
                builder.setMessage("Please Check Your Network Connection")
                        .setCancelable(false)
                        .setPositiveButton("OK", new DismissDialogListener(this));
                fragment.alertDialog = builder.create();
                fragment.alertDialog.show();
            }
        }
        else { //abort test process
            // traceSkipped makes ResultDetailsClickListener show its notice instead of opening
            // details for this result.
            fragment.traceSkipped = true;
            fragment.testButton.setText(R.string.txt_begin_test);
            fragment.testButton.setBackgroundResource(R.color.green_btn);
            fragment.testButton.setTextAppearance(fragment.activity.getBaseContext(), R.style.italics);
            fragment.setStage(3);
            fragment.stopProgressTicker();
            fragment.stopTest();
            QuitTest quitTest = new QuitTest(fragment.activity, fragment.activity.getBaseContext(), fragment.testThread);
            QuitTest.delegate = fragment;
            quitTest.execute();
            // Interrupts every still-alive thread in fragment.threads, such as the PingTarget ping
            // threads; PingRunnable checks the interrupt before it waits on its shell result.
            for (Thread t : fragment.threads) {
                if (t.isAlive()) t.interrupt();
            }
        }

    }
}
