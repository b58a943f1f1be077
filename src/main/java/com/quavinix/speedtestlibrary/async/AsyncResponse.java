package com.quavinix.speedtestlibrary.async;

/**
 * Told when a background step ends: step 1 after the ping, 2 after a test was quit.
 */
public interface AsyncResponse {
    void processFinish(Object output, int step);
}
