/*
 * Reads the device's current active network from the Android system services and reduces it to
 * three strings: a carrier or network name, a connection kind and, for cellular only, a 3G/4G
 * label.
 */
package com.quavinix.speedtestlibrary;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

public class ConnectionHelpers {

	private static SignalStrength signalStrength = null;
	private final static boolean DEBUG = false;

	@SuppressWarnings("deprecation")
	public static String[] updateConnection(Context context) {
		String carrierName = null;
		String connectionType = null;
		String networkType = null;

		ConnectivityManager connManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNet = connManager.getActiveNetworkInfo();

		if (activeNet != null && activeNet.isConnectedOrConnecting()) {
			if (activeNet.getType() == ConnectivityManager.TYPE_WIFI) {
				connectionType = "Wifi";
				WifiManager wm = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wm.getConnectionInfo();
				// The SSID comes back wrapped in double quotes. Each quote becomes a space and
				// trim removes the outer ones, so "Home" becomes Home.
				carrierName = wifiInfo.getSSID() != null ? wifiInfo.getSSID()
						.replace('"', ' ').trim() : null;
			} else if (activeNet.getType() == ConnectivityManager.TYPE_MOBILE) {
				connectionType = "Cellular";

				final TelephonyManager mTelephonyManager = (TelephonyManager) context
						.getSystemService(Context.TELEPHONY_SERVICE);

				carrierName = mTelephonyManager.getNetworkOperatorName();

				// only EVDO rev. B and LTE count as 4G
				int connectionSpeed = mTelephonyManager.getNetworkType();
				networkType = connectionSpeed != TelephonyManager.NETWORK_TYPE_EVDO_B
						&& connectionSpeed != TelephonyManager.NETWORK_TYPE_LTE ? "3G" : "4G";
			}
		} else {
			// No connection
			carrierName = "No Connection";
			connectionType = "N/A";
		}
		return new String[] { carrierName, connectionType, networkType };
	}
}
