/*
 * Packages one finished speed test as JSON, posts it to a fixed results endpoint and keeps the
 * star ratings the server sends back. The constructor takes a snapshot of everything at once:
 * figures from a Result converted to bytes, device and OS strings, the carrier and app version
 * looked up through the Context, and the radio readings of the given SignalStrength. run() then
 * builds the JSON with toJSon, posts it and fills the star fields from the reply. getStarResult
 * therefore carries server ratings only after run() has returned; before that it gives zero stars
 * and empty texts.
 */
package com.quavinix.speedtestlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PushResultsToServer {

	// GENERAL INFORMATION
	final String URL = "http://results.example/submit/speed_result.php";
	private String testDate, cfuuid;

	// CONNECTION INFORMATION
	private double ping, downloadTime, uploadTime, downloadRate, uploadRate;
	private int downloadAmount, uploadAmount, hops;

	// SERVER INFORMATION
	private String serverUrl, serverCity, serverCountry, serverIp;

	// CLIENT INFORMATION
	private String ip, host, ext_ip, carrier, device, os, appVersion;
	private double lng, lat;

	// NETWORK INFORMATION
	private int networkInterface;
	private String ssid;

	// SIGNAL INFORMATION
	private int cdmaDbm, cdmaEcio, evdoDbm, evdoEcio, evdoSnr;
	private boolean isGsm;
	private int gsmBitErrorRate, gsmSignalStrength;

	// STAR DATA
	private double starUpload, starDownload, starOverall;
	private String starTextUpload, starTextDownload, starTextOverall,
			starTextAccompany;

	private Context applicationContext;
	private final static boolean DEBUG = false;
	private final static String TAG = "PushResultsToServer";
	
	/**
	 * signalStrength and result must be non-null, and result.getNetworkType() must also be
	 * non-null, since convertToSqlInterface calls a method on it. Fields set to empty strings here
	 * are still sent, as keys with empty values.
	 */
	public PushResultsToServer(Result result, Context applicationContext, SignalStrength signalStrength) {
		this.applicationContext = applicationContext;

		// GENERAL INFORMATION
		this.testDate = convertToMySQLTime(result.getDateTime());

		// CONNECTION INFORMATION
		this.ping = result.getPingTime();
		this.downloadTime = result.getTimeDown();
		this.uploadTime = result.getTimeUp();
		// Rates go through mbitsToBytes and amounts through mbytesToBytes, which use different
		// bases: 1000-based for rates and 1024-based for amounts.
		this.downloadRate = mbitsToBytes(result.getDownload());
		this.uploadRate = mbitsToBytes(result.getUpload());
		this.downloadAmount = mbytesToBytes(result.getDataDown());
		this.uploadAmount = mbytesToBytes(result.getDataUp());
		this.hops = result.getTraceHops();

		// SERVER INFORMATION
		this.serverCity = result.getServer();

		// CLIENT INFORMATION
		this.ip = result.getClientIP();
		this.ext_ip = result.getClientExt();
		this.lat = result.getLatitude();
		this.lng = result.getLongitude();
		this.os = "Android OS " + android.os.Build.VERSION.RELEASE;
		this.device = "Android " + android.os.Build.MODEL;

		// NETWORK INFORMATION
		this.networkInterface = convertToSqlInterface(result.getNetworkType());
		this.carrier = getCarrierName();
		// The SSID is kept only when the interface code is 2 (Wi-Fi); cellular results send an
		// empty string.
		this.ssid = this.networkInterface == 2 ? result.getNetworkName() : "";

		// SIGNAL INFORMATION
		this.cdmaDbm = signalStrength.getCdmaDbm();
		this.cdmaEcio = signalStrength.getCdmaEcio();
		this.evdoDbm = signalStrength.getEvdoDbm();
		this.evdoEcio = signalStrength.getEvdoEcio();
		this.evdoSnr = signalStrength.getEvdoSnr();
		this.isGsm = signalStrength.isGsm();
		this.gsmSignalStrength = signalStrength.getGsmSignalStrength();
		this.gsmBitErrorRate = signalStrength.getGsmBitErrorRate();

		// STAR DATA
		// none for client to submit

		// data not available yet, just putting keys there as-is
		this.serverCountry = "";
		this.host = "";
		this.appVersion = getVersionNumber();
		this.cfuuid = "";
		this.serverUrl = "";
		this.serverIp = "";
		Log.d(TAG, signalToString());
	}

	@SuppressLint("SimpleDateFormat")
	private String convertToMySQLTime(String dateTime) {
		String toReturn = "";
		try {
			// format coming from result.java => "MM-dd-yyyy HH:mm:ss"
			// wanted format for server => "yyyy-MM-dd HH:mm:ss"

			Date oldDate = new Date();
			SimpleDateFormat sdfOld = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
			if (dateTime != null) {
				try {
					oldDate = sdfOld.parse(dateTime);
				} catch (ParseException e) {
					// keep the current date
				}
			}

			SimpleDateFormat sdfNew = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			toReturn = sdfNew.format(oldDate);
		} catch (NullPointerException e) {
		}
		return toReturn;
	}

	private int convertToSqlInterface(String networkType) {
		// Maps the type name to the server's interface code. "wifi" in any letter case gives 2,
		// and every other value, including an empty string, gives 3. A null argument throws
		// NullPointerException.
		if (networkType.equalsIgnoreCase("wifi")) {
			// WIFI
			return 2;
		} else {
			// CELLULAR
			return 3;
		}
	}

	private String getCarrierName() {
		String carrier = null;
		try {
			TelephonyManager manager = (TelephonyManager) applicationContext
					.getSystemService(Context.TELEPHONY_SERVICE);
			carrier = manager.getNetworkOperatorName();
		} catch (Exception e) {
		}
		// A failed lookup and an empty operator name both come out as null, and toJSon then leaves
		// the carrier key out.
		return carrier != null && !carrier.equals("") ? carrier : null;
	}

	/**
	 * Each server rating is halved, so a star_overall of 7 comes out as 3.5. Before run() has
	 * parsed a reply, the stars are 0 and the texts null, which StarResult turns into empty
	 * strings.
	 */
	public StarResult getStarResult() {
		return new StarResult(starUpload / 2, starDownload / 2,
				starOverall / 2, starTextUpload, starTextDownload,
				starTextOverall, starTextAccompany);
	}

	/**
	 * Returns the versionName from the app's own package info, or "not available" if the package
	 * lookup throws NameNotFoundException.
	 */
	private String getVersionNumber() {
		PackageManager manager = applicationContext.getPackageManager();
		String packageName = applicationContext.getPackageName();

		String version = "not available";
		try {
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			version = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return version;
	}

	/*
	 * converting to bytes
	 */
	private double mbitsToBytes(double value) {
		// Treats the input as megabits. One megabit is 1,000,000 bits, or 125,000 bytes, so 8
		// Mbit/s becomes 1,000,000 bytes per second.
		return value * 1000 * 125;
	}

	private int mbytesToBytes(double value) {
		// Treats the input as binary megabytes, so 1.5 becomes 1,572,864 bytes. Math.round gives a
		// long that is narrowed to int, so inputs of 2048 or more wrap around.
		return (int) Math.round(value * 1024 * 1024);
	}

	/**
	 * Key names come from the constants at the end of the class. carrier is the only key that can
	 * be left out, which happens when getCarrierName found nothing.
	 */
	private JSONObject toJSon() throws JSONException {
		JSONObject json = new JSONObject();

		// add a key : value pair for each of the given data pieces
		json.put(KEY_TEST_DATE, testDate);
		json.put(KEY_CFUUID, cfuuid);

		json.put(KEY_PING, ping);
		json.put(KEY_DOWNLOAD_TIME, downloadTime);
		json.put(KEY_DOWNLOAD_AMOUNT, downloadAmount);
		json.put(KEY_DOWNLOAD_RATE, downloadRate);
		json.put(KEY_UPLOAD_TIME, uploadTime);
		json.put(KEY_UPLOAD_AMOUNT, uploadAmount);
		json.put(KEY_UPLOAD_RATE, uploadRate);

		json.put(KEY_SEVER_URL, serverUrl);
		json.put(KEY_SERVER_CITY, serverCity);
		json.put(KEY_SERVER_COUNTRY, serverCountry);
		json.put(KEY_SERVER_IP, serverIp);

		json.put(KEY_INTERNAL_IP, ip);
		json.put(KEY_EXTERNAL_IP, ext_ip);
		json.put(KEY_LAT, lat);
		json.put(KEY_LONG, lng);
		json.put(KEY_HOSTNAME, host);

		json.put(KEY_INTERFACE, networkInterface);
		json.put(KEY_SSID, ssid);

		json.put(KEY_HOPS, hops);
		json.put(KEY_DEVICE, device);
		json.put(KEY_OS, os);
		json.put(KEY_APP_VERSION, appVersion);

		if (carrier != null) {
			json.put(KEY_CARRIER, carrier);
		}

		Log.d(TAG, signalToString());
		json.put(KEY_GSM_SIGNAL_STRENGTH, gsmSignalStrength);
		json.put(KEY_GSM_BIT_ERROR_RATE, gsmBitErrorRate);
		json.put(KEY_IS_GSM, isGsm);
		json.put(KEY_CDMA_DBM_KEY, cdmaDbm);
		json.put(KEY_CDMA_ECIO_KEY, cdmaEcio);
		json.put(KEY_EVDO_DBM_KEY, evdoDbm);
		json.put(KEY_EVDO_ECIO_KEY, evdoEcio);
		json.put(KEY_EVDO_SNR_KEY, evdoSnr);
		return json;
	}

	/**
	 * Blocks the calling thread for the whole request. Failures in building the JSON, connecting
	 * or reading the reply end the method quietly. Only a bad reply body is logged, and otherwise
	 * the only trace is that the star fields keep their previous values.
	 */
	public void run() {
		JSONObject starJson = null;
		JSONObject json = null;
		boolean success = false;

		// create JSON string from saved data
		try {
			json = toJSon();
			success = true;
		} catch (JSONException e) {
		}
		if (success && json != null) {
			// HTTP post data
			try {
				HttpClient httpClient = new DefaultHttpClient();
				// The 10000 ms limit covers establishing the connection.
				HttpConnectionParams.setConnectionTimeout(
						httpClient.getParams(), 10000);

				HttpPost httpPost = new HttpPost(URL);
				StringEntity stringEntity = new StringEntity(
						json.toString());
				stringEntity.setContentType(new BasicHeader(
						HTTP.CONTENT_TYPE, "application/json"));
				httpPost.setEntity(stringEntity);
				HttpResponse response = httpClient.execute(httpPost);
				HttpEntity responseEntity = response.getEntity();

				// get respond from server
				String line = EntityUtils.toString(responseEntity);
				// create JSON object to hold star ratings
				try {
					// The reply must be a JSON object that holds all seven star keys. getDouble
					// and getString throw on the first missing key. Fields assigned before that
					// point keep their new values, and the rest keep their old ones.
					starJson = new JSONObject(line);
					starUpload = starJson.getDouble(KEY_STAR_UPLOAD);
					starDownload = starJson.getDouble(KEY_STAR_DOWNLOAD);
					starOverall = starJson.getDouble(KEY_STAR_OVERALL);
					starTextUpload = starJson
							.getString(KEY_STAR_TEXT_UPLOAD);
					starTextDownload = starJson
							.getString(KEY_STAR_TEXT_DOWNLOAD);
					starTextOverall = starJson
							.getString(KEY_STAR_TEXT_OVERALL);
					starTextAccompany = starJson
							.getString(KEY_STAR_TEXT_ACCOMPANY);
				} catch (JSONException e) {
					Log.e(TAG,
							"starJson not created/parsed successfully.");
					e.printStackTrace();
				}
			} catch (UnsupportedEncodingException e) {
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Builds eight "label: value" lines, one per radio reading, for the debug log written in the
	 * constructor and in toJSon.
	 */
	public String signalToString() {
		String toReturn = "";
		toReturn += "Cdma Dbm: " + cdmaDbm + "\n";
		toReturn += "Cdma Ecio: " + cdmaEcio + "\n";
		toReturn += "EVDO Dbm: " + evdoDbm + "\n";
		toReturn += "EVDO Ecio: " + evdoEcio + "\n";
		toReturn += "EVDO Snr: " + evdoSnr + "\n";
		toReturn += "Is GSM: " + isGsm + "\n";
		toReturn += "GSM Bit Error Rate: " + gsmBitErrorRate + "\n";
		toReturn += "GSM Signal Strength: " + gsmSignalStrength + "\n";
		return toReturn;
	}

	// GENERAL INFORMATION
	private final static String KEY_TEST_DATE = "tested_date";
	private final static String KEY_CFUUID = "CFUUID";

	// CONNECTION INFORMATION
	private final static String KEY_PING = "ping";
	private final static String KEY_DOWNLOAD_TIME = "download_time";
	private final static String KEY_DOWNLOAD_AMOUNT = "download_bytes";
	private final static String KEY_DOWNLOAD_RATE = "download_rate";
	private final static String KEY_UPLOAD_TIME = "upload_time";
	private final static String KEY_UPLOAD_AMOUNT = "upload_bytes";
	private final static String KEY_UPLOAD_RATE = "upload_rate";

	// SERVER INFORMATION
	private final static String KEY_SEVER_URL = "server_url";
	private final static String KEY_SERVER_CITY = "server_city";
	private final static String KEY_SERVER_COUNTRY = "server_country";
	private final static String KEY_SERVER_IP = "server_ip";

	// CLIENT INFORMATION
	private final static String KEY_INTERNAL_IP = "client_ip";
	private final static String KEY_EXTERNAL_IP = "client_ext_ip";
	private final static String KEY_LAT = "client_lat";
	private final static String KEY_LONG = "client_lng";
	private final static String KEY_HOSTNAME = "client_host";

	// NETWORK INFORMATION
	private final static String KEY_INTERFACE = "interface";
	private final static String KEY_SSID = "ssid";

	// MISCELLANEOUS INFORMATION
	private final static String KEY_HOPS = "hops";
	private final static String KEY_DEVICE = "device";
	private final static String KEY_OS = "os";
	private final static String KEY_APP_VERSION = "app_version";
	private final static String KEY_CARRIER = "carrier";

	// SIGNAL INFORMATION
	private final static String KEY_GSM_SIGNAL_STRENGTH = "gsm_signal_strength";
	private final static String KEY_GSM_BIT_ERROR_RATE = "gsm_bit_error_rate";
	private final static String KEY_IS_GSM = "is_gsm";
	private final static String KEY_CDMA_DBM_KEY = "cdma_dbm";
	private final static String KEY_CDMA_ECIO_KEY = "cdma_ecio";
	private final static String KEY_EVDO_DBM_KEY = "evdo_dbm";
	private final static String KEY_EVDO_ECIO_KEY = "evdo_ecio";
	private final static String KEY_EVDO_SNR_KEY = "evdo_snr";

	// STAR DATA
	private final static String KEY_STAR_UPLOAD = "star_upload";
	private final static String KEY_STAR_DOWNLOAD = "star_download";
	private final static String KEY_STAR_OVERALL = "star_overall";
	private final static String KEY_STAR_TEXT_UPLOAD = "text_upload";
	private final static String KEY_STAR_TEXT_DOWNLOAD = "text_download";
	private final static String KEY_STAR_TEXT_OVERALL = "text_overall";
	private final static String KEY_STAR_TEXT_ACCOMPANY = "text_accompany";

}
