/*
 * Handles ServerUpdated broadcasts while the fragment is stopped. It stores the serverNumber extra
 * in a static field, using 0 when the extra is absent, then fetches a server for the metroCode
 * extra.
 */
package com.quavinix.speedo.speedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServerUpdateReceiver extends BroadcastReceiver {
    final SpeedTestFragment owner;

    ServerUpdateReceiver(SpeedTestFragment fragment) {
        this.owner = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        String metroCode = intent.getStringExtra("metroCode");
        SpeedTestFragment.serverNumber = intent.getIntExtra("serverNumber", 0);
        this.owner.fetchServer(metroCode);
    }
}
