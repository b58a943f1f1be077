package com.quavinix.speedo.speedtest;

import android.view.View;

/**
 * Despite the name, this shares results and flags the fragment as resumed.
 */
class ClearClickListener implements View.OnClickListener{

    final SpeedTestFragment fragment;

    ClearClickListener(SpeedTestFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.shareResults();
        fragment.resumed = true;
    }
}
