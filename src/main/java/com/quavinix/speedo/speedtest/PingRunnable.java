/*
 * Worker body for one PingTarget: it submits a single TTL-limited ping through ShellPool, waits
 * for the output and sets the target's addresses and flags from the lines found. It then reports
 * through onTaskUpdated, or through onTaskFinished on an exception. The target's monitor guards
 * done and pingFuture, which PingTarget.cancel also touches.
 */
package com.quavinix.speedo.speedtest;

import com.quavinix.speedtestlibrary.freetrace.ShellPool;

class PingRunnable implements Runnable {

    final private PingTarget pingTask;

    PingRunnable(PingTarget pingTask){
        this.pingTask = pingTask;
    }

    /**
     * Wraps the value in single quotes for the shell and turns each embedded quote into '\'', so
     * a'b becomes 'a'\''b'.
     */
    private static String shellQuote(String value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    @Override
    public void run() {
        try {
            synchronized (pingTask) {
                // A target already marked done, for example by cancel(), sends no ping.
                if (pingTask.done) return;
                // a single ping limited to this hop's TTL
                pingTask.pingFuture = ShellPool.submitTaskAsync(new ShellPool.ShellTask(null, "ping -c 1 -n -t " + pingTask.ttl + " " + shellQuote(pingTask.host), true, false, SpeedTestFragment.activity.getApplicationContext()));
            }
            if (!Thread.interrupted()) {
                ShellPool.ShellResult result = (ShellPool.ShellResult)pingTask.pingFuture.get();
                for (String line : result.result) {
                    if (line.contains("Time to live exceeded")) {
                        String[] pieces = line.split(" ");
                        // On a time-exceeded line, the second space-separated token is taken as
                        // the hop's address.
                        pingTask.hopAddress =  pieces[1];
                        pingTask.replyAddress =  pieces[1];
                    }
                    if (line.contains("64 bytes from ")) {
                        String[] pingPieces = line.split(" ");
                        // A reply from the destination itself; its fourth token, minus the colon,
                        // becomes the hop address only if no intermediate hop was recorded.
                        if (pingTask.hopAddress == null) {
                            pingTask.hopAddress =  pingPieces[3].replace(":","");
                        }
                        pingTask.replyAddress =  pingTask.host;
                        pingTask.reached = true;
                        pingTask.done = true;
                    }
                    if(line.contains("ping: icmp open socket: Operation not permitted")){
                        pingTask.fragment.onTaskFinished(pingTask);
                        pingTask.fragment.traceCancelled = true;
                        pingTask.fragment.stopTest();
                    }
                }
            }
            synchronized (pingTask) {
                // A target with no hop address after parsing, whether from no matching line or an
                // interrupt, is flagged unreachable.
                if (pingTask.hopAddress == null)
                    pingTask.unreachable = true;
            }
            pingTask.fragment.onTaskUpdated(pingTask);
            if (pingTask.retries > 0)
                pingTask.done = true;
        } catch (Exception e) {
            synchronized (pingTask) {
                if (pingTask.pingFuture != null)
                    pingTask.pingFuture.cancel(true);
            }
            pingTask.fragment.onTaskFinished(pingTask);
            e.printStackTrace();
        }
    }
}
