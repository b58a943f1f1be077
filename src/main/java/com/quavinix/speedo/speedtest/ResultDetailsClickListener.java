/*
 * Click handler that opens ResultDetailsActivity with the current result's id under the "Result"
 * extra, or shows a non-cancelable notice if the trace was skipped or no result exists.
 */
package com.quavinix.speedo.speedtest;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.quavinix.speedo.history.ResultDetailsActivity;

class ResultDetailsClickListener implements View.OnClickListener {

    final SpeedTestFragment fragment;

    ResultDetailsClickListener(SpeedTestFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        if (!fragment.traceSkipped && fragment.result != null) {
            Intent resultDetails = new Intent(fragment.activity, ResultDetailsActivity.class);
            resultDetails.putExtra("Result", fragment.result.getId());
            fragment.startActivity(resultDetails);
            // Both branches set resumed, so the flag is raised whether the details open or the
            // notice appears.
            fragment.resumed = true;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment.activity);
            builder.setMessage("Details are not available for stopped tests")
                    .setCancelable(false)
                    .setPositiveButton("OK", new DetailsDialogDismissListener(this));
            fragment.alertDialog = builder.create();
            fragment.alertDialog.show();
            fragment.resumed = true;
        }

    }
}
