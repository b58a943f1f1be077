/*
 * Phone state listener that logs a debug message on each signal strength change and passes the new
 * SignalStrength to the fragment's pushResults.
 */
package com.quavinix.speedo.speedtest;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.util.Log;

class SignalStrengthListener extends PhoneStateListener {

    final SpeedTestFragment fragment;

    SignalStrengthListener(SpeedTestFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        Log.d("SpeedTestFragment", "Signal Strength Infomation Updated!");
        fragment.pushResults(signalStrength);
    }
}
