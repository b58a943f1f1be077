package com.quavinix.speedo.speedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class StatusReceiver extends BroadcastReceiver {
    final SpeedTestFragment owner;

    StatusReceiver(SpeedTestFragment fragment) {
        this.owner = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        int status = intent.getIntExtra("status", 0);
        switch (status) {
            case 0:
                break;
            case 1:
                this.owner.startUploadTest();
                break;
            case 2:
                this.owner.startDownloadStage();
                break;
            case 3:
                this.owner.startTrace();
                break;
            default:
                Log.i("SpeedTestFragment", "Test reporter not initialized.");
        }

    }
}
