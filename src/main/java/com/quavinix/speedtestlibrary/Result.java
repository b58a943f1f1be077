/*
 * Plain data holder for one speed-test record, with package-visible fields that classes in the
 * same package can also read directly. PushResultsToServer reads it through the getters,
 * converting upload/download and dataUp/dataDown to bytes and reformatting dateTime.
 */
package com.quavinix.speedtestlibrary;

public class Result {
	int id, traceHops;
	double upload, download, dataUp, dataDown, pingTime, longitude,
			latitude, timeUp, timeDown;
	String networkType, networkName, dateTime, serverIP, clientIP, clientExt,
			server, serverNumber;
	String lTag = "Result";

	private final static boolean DEBUG = false;

	/**
	 * Marks every field as unset. Numeric fields start at -1, while latitude and longitude start
	 * at -200, outside the valid ranges of ±90 and ±180 degrees. pingTime, timeUp and timeDown are
	 * not assigned, so they keep Java's default of 0.0, and clientExt stays null.
	 */
	public Result() {
		this.id = -1;
		this.upload = -1;
		this.download = -1;
		this.dataUp = -1;
		this.dataDown = -1;

		this.traceHops = -1;
		this.networkType = null;
		this.networkName = null;
		this.dateTime = null;
		this.longitude = -1;
		this.latitude = -200;
		// This overrides the -1 written above, leaving longitude at -200.
		this.longitude = -200;
		this.serverIP = null;
		this.clientIP = null;
		this.server = null;
		this.serverNumber = null;
	}

	/**
	 * Sets every field except serverNumber, which stays null.
	 */
	public Result(int id, double upload, double download, double dataUp,
			double dataDown, int traceHops, double pingTime,
			String networkType, String networkName, String dateTime,
			double longitude, double latitude, double timeUp, double timeDown,
			String serverIP, String clientIP, String clientExt, String server) {
		this.id = id;
		this.upload = upload;
		this.download = download;
		this.dataUp = dataUp;
		this.dataDown = dataDown;
		this.traceHops = traceHops;
		this.pingTime = pingTime;
		// networkType must not be null when this Result is passed to PushResultsToServer, which
		// compares it with "wifi" to choose the interface code.
		this.networkType = networkType;
		this.networkName = networkName;
		// dateTime is expected as MM-dd-yyyy HH:mm:ss, the only pattern PushResultsToServer
		// parses; any other text makes it fall back to the current time.
		this.dateTime = dateTime;
		this.longitude = longitude;
		this.latitude = latitude;
		this.timeUp = timeUp;
		this.timeDown = timeDown;
		this.serverIP = serverIP;
		this.clientIP = clientIP;
		this.clientExt = clientExt;
		this.server = server;
	}

	public String getClientExt() {
		return clientExt;
	}

	public String getClientIP() {
		return clientIP;
	}

	public double getDataDown() {
		return dataDown;
	}

	public double getDataUp() {
		return dataUp;
	}

	public String getDateTime() {
		return dateTime;
	}

	public double getDownload() {
		return download;
	}

	public int getId() {
		return this.id;
	}

	public double getLatitude() {
		return this.latitude;
	}

	public double getLongitude() {
		return this.longitude;
	}

	/**
	 * PushResultsToServer sends this name as the SSID only when networkType is "wifi".
	 */
	public String getNetworkName() {
		return networkName;
	}

	public String getNetworkType() {
		return networkType;
	}

	public double getPingTime() {
		return pingTime;
	}

	public String getServer() {
		return server;
	}

	public String getServerIP() {
		return serverIP;
	}

	public String getServerNumber() {
		return serverNumber;
	}

	public double getTimeDown() {
		return timeDown;
	}

	public double getTimeUp() {
		return timeUp;
	}

	public int getTraceHops() {
		return traceHops;
	}

	public double getUpload() {
		return upload;
	}

	/**
	 * Has no body, so it prints nothing.
	 */
	public void printResult() {
	}

	public void setClientExt(String clientExt) {
		this.clientExt = clientExt;
	}

	public void setClientIP(String clientIP) {
		this.clientIP = clientIP;
	}

	public void setDataDown(double dataDown) {
		this.dataDown = dataDown;
	}

	public void setDataUp(double dataUp) {
		this.dataUp = dataUp;
	}

	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}

	public void setDownload(double download) {
		this.download = download;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setNetworkName(String networkName) {
		this.networkName = networkName;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public void setPingTime(double pingTime) {
		this.pingTime = pingTime;
	}

	public void setServer(String server) {
		this.server = server;
	}

	public void setServerIP(String serverIP) {
		this.serverIP = serverIP;
	}

	public void setServerNumber(String serverNumber) {
		this.serverNumber = serverNumber;
	}

	public void setTimeDown(double timeDown) {
		this.timeDown = timeDown;
	}

	public void setTimeUp(double timeUp) {
		this.timeUp = timeUp;
	}

	public void setTraceHops(int traceHops) {
		this.traceHops = traceHops;
	}

	public void setUpload(double upload) {
		this.upload = upload;
	}
}
