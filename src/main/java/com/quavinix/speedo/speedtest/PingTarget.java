/*
 * Holds the state of one hop probe toward host at a fixed ttl, and starts its own PingRunnable
 * thread as soon as it is constructed.
 */
package com.quavinix.speedo.speedtest;

import java.util.concurrent.Future;

class PingTarget {

    public String host;
    public String hostName;
    public String replyAddress;
    public String hopAddress;
    public int ttl;
    public double pingMin;
    public double pingMax;
    public double pingAvg;
    public double pingTime;
    public int retries;
    public int packetsSent;
    public int packetsReceived;
    public boolean unreachable;
    public boolean started;
    public boolean done;
    public boolean timedOut;
    public boolean reached;
    public boolean cancelled;
    public boolean skipped;
    public String status;
    /**
     * Future of the submitted shell ping; PingRunnable sets it under this object's monitor, and it
     * is cancelled by cancel() or after a failed run.
     */
    Future pingFuture;
    final SpeedTestFragment fragment;

    public PingTarget(SpeedTestFragment fragment, String target, int ttl) {
        this.fragment = fragment;
        this.hopAddress = null;
        this.pingTime = -1;
        this.retries = 0;
        this.unreachable = false;
        this.started = false;
        this.done = false;
        this.timedOut = false;
        this.reached = false;
        this.cancelled = false;
        this.skipped = false;
        this.hostName = "Unknown";
        this.status = "";
        this.pingMin = -1;
        this.pingMax = -1;
        this.pingAvg = -1;
        this.packetsSent = 0;
        this.packetsReceived = 0;
        this.host = target;
        this.ttl = ttl;
        // All fields are assigned before the thread starts, so the runnable sees them; registering
        // it in fragment.threads lets an aborted test interrupt it.
        Thread runner = new Thread(new PingRunnable(this));
        runner.start();
        fragment.threads.add(runner);
    }

    /**
     * Only the first call on a target that is not yet done marks it done and cancelled and cancels
     * its ping with interruption; later calls do nothing.
     */
    public void cancel() {
        synchronized (this) {
            if (!this.done) {
                this.done = true;
                this.cancelled = true;
                if (this.pingFuture != null)
                    this.pingFuture.cancel(true);
            }
        }
    }
}
