/*
 * Android service that broadcasts test progress as INTENT_UPDATE_STATUS intents, each carrying one
 * STATUS_ value in EXTRA_STATUS.
 */
package com.quavinix.speedtestlibrary;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class TestService extends Service {
	private static final String mTAG = "TestService";
	private final static boolean DEBUG = false;

	public static final String INTENT_UPDATE_STATUS = "com.quavinix.speedtestlibrary.UpdateStatus";
	public static final String EXTRA_STATUS = "status";

	public static final int STATUS_PREPARING = 0;
	public static final int STATUS_UPLOADING = 1;
	public static final int STATUS_DOWNLOADING = 2;
	public static final int STATUS_COMPLETE = 3;
	public static final int STATUS_ERROR = 4;

	/**
	 * Created in onCreate and shared by every status method. Each call overwrites the same extra
	 * on this one Intent before broadcasting it, and calling complete, downloading or uploading
	 * before onCreate has run throws NullPointerException.
	 */
	private static Intent intent;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind to this service.
		return null;
	}
	public void complete() {
		TestService.intent.putExtra(EXTRA_STATUS, STATUS_COMPLETE);
		sendBroadcast(TestService.intent);
	}

	public void downloading() {
		TestService.intent.putExtra(EXTRA_STATUS, STATUS_DOWNLOADING);
		sendBroadcast(TestService.intent);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		intent = new Intent(INTENT_UPDATE_STATUS);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart(Intent intent, int startId) {
	}

	public void uploading() {
		TestService.intent.putExtra(EXTRA_STATUS, STATUS_UPLOADING);
		sendBroadcast(TestService.intent);
	}
}
