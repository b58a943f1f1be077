/*
 * Lets finishTest run onTestFinished on the UI thread through runOnUiThread.
 */
package com.quavinix.speedo.speedtest;

class FinishTestRunnable implements Runnable {
    final SpeedTestFragment owner;

    FinishTestRunnable(SpeedTestFragment fragment) {
        this.owner = fragment;
    }

    public void run() {
        this.owner.onTestFinished();
    }
}
