/*
 * Touch listener that returns true for every event, so each touch on its view counts as consumed.
 */
package com.quavinix.speedo.speedtest;

import android.view.MotionEvent;
import android.view.View;

class TouchConsumeListener implements View.OnTouchListener {
    final SpeedTestFragment fragment;
    TouchConsumeListener(SpeedTestFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
