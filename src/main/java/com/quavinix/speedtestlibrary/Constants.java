/*
 * Holds test settings and client details for the whole process as static fields behind static
 * getters and setters, so every caller shares one copy.
 */
package com.quavinix.speedtestlibrary;

public class Constants {
	public static final boolean IS_GOOGLE_PLAY = false;

	private static String serverCity;
	private static int serverNumber;

	private static boolean quit;
	private static boolean testing;
	private static double longitude, latitude;
	private static String extIP;
	private static String connectionType;

	private static int selectedTab;

	/**
	 * Creating any instance resets all the shared static fields to their starting values,
	 * including values other callers have already set. extIP starts as 0.0.0.0.
	 */
	public Constants() {
		serverCity = null;
		serverNumber = 0;
		quit = false;
		testing = false;
		longitude = 0;
		latitude = 0;
		extIP = "0.0.0.0";
		connectionType = null;
		selectedTab = 0;
	}

	public static String getConnectionType() {
		return connectionType;
	}

	public static String getExtIP() {
		return extIP;
	}

	public static double getLatitude() {
		return latitude;
	}

	public static double getLongitude() {
		return longitude;
	}

	public static int getSelectedTab() {
		return selectedTab;
	}

	public static String getServerCity() {
		return serverCity;
	}

	public static int getServerNumber() {
		return serverNumber;
	}

	public static boolean isTesting() {
		return testing;
	}

	public static void setConnectionType(String connType) {
		connectionType = connType;
	}

	public static void setExtIP(String ip) {
		extIP = ip;
	}

	public static void setLatitude(double lat) {
		latitude = lat;
	}

	public static void setLongitude(double lng) {
		longitude = lng;
	}

	public static void setQuit(boolean q) {
		quit = q;
	}

	public static void setSelectedTab(int newSelectedTab) {
		selectedTab = newSelectedTab;
	}

	public static void setServerCity(String s) {
		serverCity = s;
	}

	public static void setServerNumber(int n) {
		serverNumber = n;
	}

	public static boolean wantsToQuit() {
		return quit;
	}

	/**
	 * Unlike the other setters, this one is an instance method. A Constants object must exist to
	 * change the testing flag, and constructing one first clears every other field.
	 */
	public void setTesting(boolean b) {
		testing = b;
	}
}
