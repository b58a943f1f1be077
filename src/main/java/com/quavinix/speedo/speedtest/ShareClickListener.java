package com.quavinix.speedo.speedtest;

import android.view.View;

/**
 * Shares the results and flags the fragment as resumed.
 */
class ShareClickListener implements View.OnClickListener{

    final SpeedTestFragment fragment;

    ShareClickListener(SpeedTestFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shareResults();
        fragment.resumed = true;
    }
}
