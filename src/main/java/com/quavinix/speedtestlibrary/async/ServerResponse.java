package com.quavinix.speedtestlibrary.async;

/**
 * Receives a server lookup: info[0] the host, info[1] its city, both null when none was found.
 */
public interface ServerResponse {
    void serverInformation(String[] info);
}
