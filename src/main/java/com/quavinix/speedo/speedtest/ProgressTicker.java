/*
 * Adds 10 to the trace seek bar, then reposts itself one second later until stopProgressTicker
 * removes it.
 */
package com.quavinix.speedo.speedtest;

class ProgressTicker implements Runnable {
    final SpeedTestFragment owner;

    ProgressTicker(SpeedTestFragment fragment) {
        this.owner = fragment;
    }

    public void run() {
        this.owner.traceSeekBar.setProgress(this.owner.traceSeekBar.getProgress() + 10);
        this.owner.handler.postDelayed(this, 1000L);
    }
}
