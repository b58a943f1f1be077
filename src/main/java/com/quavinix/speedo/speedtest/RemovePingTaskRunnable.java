/*
 * Runs on the UI thread for a finished probe. It removes that probe from pendingPingTasks under
 * the shared lock and ends the trace once no probes remain.
 */
package com.quavinix.speedo.speedtest;

class RemovePingTaskRunnable implements Runnable {
    private final PingTarget task;
    final SpeedTestFragment owner;

    RemovePingTaskRunnable(final SpeedTestFragment fragment, final PingTarget pingTask) {
        this.owner = fragment;
        this.task = pingTask;
    }

    public void run() {
        synchronized (this.owner.lock) {
            this.owner.pendingPingTasks.remove(this.task);
            if (this.owner.pendingPingTasks.isEmpty()) {
                this.owner.finishTest();
            }

        }
    }
}
