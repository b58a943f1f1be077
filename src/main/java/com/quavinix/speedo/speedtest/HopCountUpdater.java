/*
 * Runnable posted to the UI thread by PingInsertTask that shows the current number of recorded
 * trace hops in two text views.
 */
package com.quavinix.speedo.speedtest;

class HopCountUpdater implements Runnable{

    final private PingInsertTask insertTask;

    HopCountUpdater(PingInsertTask insertTask){
        this.insertTask = insertTask;
    }

    @Override
    public void run() {
        insertTask.fragment.speedText.setText(Integer.toString(insertTask.fragment.traceHops.size()));
        // This shows the same count with a suffix, so five entries read as "5 hops".
        insertTask.fragment.traceText.setText(Integer.toString(insertTask.fragment.traceHops.size()) + " hops");
    }
}
