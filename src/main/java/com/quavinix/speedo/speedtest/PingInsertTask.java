/*
 * Moves a PingTarget from the fragment's pending list into the ttl-ordered traceHops list under
 * the fragment lock. It then posts a hop-count refresh, prunes the hops and finishes the test once
 * nothing is pending. When the target reached the destination, pending targets with a larger ttl
 * are removed and cancelled first.
 */
package com.quavinix.speedo.speedtest;

class PingInsertTask implements Runnable {
    final private PingTarget task;
    final SpeedTestFragment fragment;
    PingInsertTask(SpeedTestFragment fragment, PingTarget task) {
        this.fragment = fragment;
        this.task = task;
    }
    public void run() {
        synchronized (fragment.lock) {
            fragment.pendingPingTasks.remove(task);
            //if outgoing msg reached destination, cancel any further tasks
            if (task.reached) {
                for (int i =0;i<fragment.pendingPingTasks.size();i++) {
                    PingTarget other = fragment.pendingPingTasks.get(i);
                    if (other.ttl > task.ttl) {
                        fragment.pendingPingTasks.remove(i);
                        // Step back after a removal so the element that shifted into index i is
                        // not skipped.
                        i--;
                        other.cancel();
                    }
                }
            }
            //insert task into traceHops in order of ttl
            boolean inserted = false;
            for (int i = 0;i<fragment.traceHops.size();i++) {
                // The target goes in before the first hop with a larger ttl, so ttls 1,2,5 plus 3
                // give 1,2,3,5; if none is larger, it is appended at the end.
                if (fragment.traceHops.get(i).ttl > task.ttl) {
                    inserted = true;
                    fragment.traceHops.add(i, task);
                    break;
                }
            }
            if (!inserted)
                fragment.traceHops.add(task);
            fragment.activity.runOnUiThread(new HopCountUpdater(this));
            fragment.pruneTraceHops();
            if (fragment.pendingPingTasks.isEmpty()) fragment.finishTest();
        }
    }
}
