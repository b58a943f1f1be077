/*
 * Maps UpdateStatus broadcasts to fragment stages. Uploading starts the upload stage, downloading
 * relabels the dial for download, complete starts the trace, preparing is ignored, and any other
 * value is logged. The status extra defaults to 0 when it is missing.
 */
package com.quavinix.speedo.speedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.quavinix.speedtestlibrary.TestService;

class StatusReceiver extends BroadcastReceiver {
    final SpeedTestFragment owner;

    StatusReceiver(SpeedTestFragment fragment) {
        this.owner = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra("status", 0);
        switch (status) {
            case TestService.STATUS_PREPARING:
                break;
            case TestService.STATUS_UPLOADING:
                this.owner.startUploadTest();
                break;
            case TestService.STATUS_DOWNLOADING:
                this.owner.startDownloadStage();
                break;
            case TestService.STATUS_COMPLETE:
                this.owner.startTrace();
                break;
            default:
                Log.i("SpeedTestFragment", "Test reporter not initialized.");
        }

    }
}
