/*
 * Speaks the NDT control protocol over one socket to host port 3001. It logs in asking for the
 * upload, download and status tests, waits out the server queue, then runs each test the server
 * lists, each on a data socket the server prepares. Control messages are a type byte, a two-byte
 * big-endian length and a Latin-1 body; read records the type in lastType, which expect checks.
 * Speeds are drawn on the UI thread through the given views and the shared needle, and results go
 * into the given Result. Interrupting the running thread aborts any loop through
 * InterruptedIOException and suppresses the final COMPLETE broadcast.
 */
package com.quavinix.speedtestlibrary.tests;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavinix.speedo.speedtest.SpeedTestFragment;
import com.quavinix.speedtestlibrary.Constants;
import com.quavinix.speedtestlibrary.Result;
import com.quavinix.speedtestlibrary.TestService;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Locale;

/**
 * Runs an NDT upload test, then a download test, against one server, showing the speed while data
 * flows and filling the Result. Each stage is broadcast as a TestService status; COMPLETE is sent
 * at the end even when the server could not be reached.
 */
public class NdtTest implements Runnable {

	private static final int PORT = 3001;
	/**
	 * Control message types, sent and read as the first header byte of every message.
	 */
	private static final int SRV_QUEUE = 1, MSG_LOGIN = 2, TEST_PREPARE = 3, TEST_START = 4, TEST_MSG = 5,
			TEST_FINALIZE = 6, MSG_RESULTS = 8, MSG_LOGOUT = 9;
	/**
	 * Test bits ORed into the login body: 2 | 4 | 16 = 22.
	 */
	private static final int TEST_C2S = 2, TEST_S2C = 4, TEST_STATUS = 16;
	private static final int BUFFER_SIZE = 8192;
	/**
	 * Length of the upload stage and the connect timeout; also the 100% mark of the progress bar.
	 */
	private static final long STAGE_MILLIS = 10000;
	/**
	 * Every socket read blocks at most 1 s, so each loop gets back to its interruption check;
	 * readFully keeps retrying until WAIT_MILLIS has passed.
	 */
	private static final int TIMEOUT_MILLIS = 1000;
	private static final long WAIT_MILLIS = 30000;
	private static final long UPDATE_MILLIS = 200;

	private final String host;
	private final Activity activity;
	private final Context context;
	private final Constants constants;
	private final TextView speedText, dialText, decimalText;
	private final Result result;
	private final ImageView needle;
	private final SeekBar speedSeekBar;

	private DataInputStream control;
	private OutputStream controlOut;
	/**
	 * Set by read() after each full message, checked by expect() and by the results loop in run().
	 */
	private int lastType;

	public NdtTest(String host, Activity activity, Context context, Constants constants, TextView speedText,
			TextView dialText, TextView decimalText, Result result, ImageView needle, SeekBar speedSeekBar) {
		this.host = host;
		this.activity = activity;
		this.context = context;
		this.constants = constants;
		this.speedText = speedText;
		this.dialText = dialText;
		this.decimalText = decimalText;
		this.result = result;
		this.needle = needle;
		this.speedSeekBar = speedSeekBar;
	}

	@Override
	public void run() {
		Socket socket = new Socket();
		try {
			socket.connect(new InetSocketAddress(host, PORT), (int) STAGE_MILLIS);
			socket.setSoTimeout(TIMEOUT_MILLIS);
			control = new DataInputStream(socket.getInputStream());
			controlOut = socket.getOutputStream();
			result.setServerIP(socket.getInetAddress().getHostAddress());
			result.setClientIP(socket.getLocalAddress().getHostAddress());

			// The login body is the single char 22, which Latin-1 turns into one byte.
			send(MSG_LOGIN, new String(new char[] { (char) (TEST_C2S | TEST_S2C | TEST_STATUS) }));
			// Thirteen bytes the server sends after login are consumed without being parsed.
			readFully(new byte[13]);
			// Loops until a SRV_QUEUE body is "0"; any other SRV_QUEUE body is dropped, and a
			// message of another type throws.
			while (!expect(SRV_QUEUE).equals("0")) {
				// still queued
			}
			// The first MSG_LOGIN body is dropped. The second lists test codes separated by
			// spaces, run in that order; codes other than 2 and 4 are skipped, and a non-number
			// throws NumberFormatException into the RuntimeException catch.
			expect(MSG_LOGIN);
			for (String test : expect(MSG_LOGIN).trim().split(" ")) {
				if (Integer.parseInt(test) == TEST_C2S) {
					upload();
				} else if (Integer.parseInt(test) == TEST_S2C) {
					download();
				}
			}
			// Drains MSG_RESULTS messages and stops at the first message of another type; a read
			// failure here also ends in the catch.
			do {
				read();
			} while (lastType == MSG_RESULTS);
		} catch (IOException e) {
			// what was not measured stays -1
		} catch (RuntimeException e) {
			// a malformed message ends the test the same way
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
		// isInterrupted does not clear the flag, so a stopped test still shows here and gets no
		// COMPLETE.
		if (!Thread.currentThread().isInterrupted()) {
			status(TestService.STATUS_COMPLETE);
		}
	}

	private void upload() throws IOException {
		Socket data = openData(TestService.STATUS_UPLOADING);
		byte[] buffer = new byte[BUFFER_SIZE];
		OutputStream out = data.getOutputStream();
		long start = System.currentTimeMillis();
		long sent = 0, lastUpdate = start, now = start;
		try {
			// Writes 8 KiB blocks until 10 s have passed since the start.
			while (now - start < STAGE_MILLIS) {
				checkInterrupted();
				out.write(buffer);
				sent += buffer.length;
				now = System.currentTimeMillis();
				if (now - lastUpdate >= UPDATE_MILLIS) {
					show(sent, now - start);
					lastUpdate = now;
				}
			}
		} catch (InterruptedIOException e) {
			// An interrupt is rethrown so a stop is not taken for the server closing the data
			// socket; any other write error just ends the stage.
			throw e;
		} catch (IOException e) {
			// the server closed the connection: its test time is over
		} finally {
			data.close();
		}
		double seconds = (System.currentTimeMillis() - start) / 1000.0;
		// The server's figure is the first space-separated token of its TEST_MSG; a body "12000
		// ..." stores 12.0 as upload, the same /1000 scale used for the download.
		String measured = expect(TEST_MSG).trim().split(" ")[0];
		expect(TEST_FINALIZE);
		result.setUpload(Double.parseDouble(measured) / 1000);
		// Bytes handed to the socket, in MiB: 52428800 bytes gives 50.0.
		result.setDataUp(sent / 1048576.0);
		result.setTimeUp(seconds);
	}

	private void download() throws IOException {
		Socket data = openData(TestService.STATUS_DOWNLOADING);
		byte[] buffer = new byte[BUFFER_SIZE];
		InputStream in = data.getInputStream();
		long start = System.currentTimeMillis();
		long received = 0, lastUpdate = start;
		try {
			int count = 0;
			// Runs until read returns -1, when the server closes the data socket; there is no
			// local time limit.
			while (count >= 0) {
				checkInterrupted();
				try {
					count = in.read(buffer);
				} catch (SocketTimeoutException e) {
					// A read timeout counts as zero bytes, so the loop can recheck interruption
					// and keep the display updated.
					count = 0;
				}
				received += Math.max(count, 0);
				long now = System.currentTimeMillis();
				if (now - lastUpdate >= UPDATE_MILLIS) {
					show(received, now - start);
					lastUpdate = now;
				}
			}
		} finally {
			data.close();
		}
		double seconds = (System.currentTimeMillis() - start) / 1000.0;
		// kbit/s from bytes: 12500000 bytes in 10 s is 12500000 * 8 / 1000 / 10 = 10000, stored as
		// 10.0; zero seconds gives 0 rather than a division by zero.
		double kbps = seconds > 0 ? received * 8 / 1000.0 / seconds : 0;
		// After the server's TEST_MSG the client's own figure is sent back, formatted with
		// Locale.US so the decimal separator is a dot.
		expect(TEST_MSG);
		send(TEST_MSG, String.format(Locale.US, "%.2f", kbps));
		expect(TEST_FINALIZE);
		result.setDownload(kbps / 1000);
		result.setDataDown(received / 1048576.0);
		result.setTimeDown(seconds);
	}

	/**
	 * Announces the stage, then connects to the port the server prepared and waits for its start.
	 */
	private Socket openData(int stage) throws IOException {
		int port = Integer.parseInt(expect(TEST_PREPARE).trim());
		status(stage);
		Socket data = new Socket();
		data.connect(new InetSocketAddress(host, port), (int) STAGE_MILLIS);
		data.setSoTimeout(TIMEOUT_MILLIS);
		expect(TEST_START);
		return data;
	}

	private void status(int status) {
		Intent intent = new Intent(TestService.INTENT_UPDATE_STATUS);
		intent.putExtra(TestService.EXTRA_STATUS, status);
		context.sendBroadcast(intent);
	}

	/**
	 * Shows the current speed in Mbps and the stage's elapsed share on the UI thread.
	 */
	private void show(long bytes, long millis) {
		// Mbps from bytes and milliseconds: 1250000 bytes in 1000 ms is 1250000 * 8 / 1000 / 1000
		// = 10.0.
		final double mbps = millis > 0 ? bytes * 8 / 1000.0 / millis : 0;
		// Share of 10 s elapsed, capped at 100, so a download running longer stays at a full bar.
		final int progress = (int) Math.min(100, millis * 100 / STAGE_MILLIS);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				int whole = (int) mbps;
				speedText.setText(Integer.toString(whole));
				// The fraction is truncated: 12.349 Mbps shows "12" and ".34".
				decimalText.setText(String.format(Locale.US, ".%02d", (int) ((mbps - whole) * 100)));
				dialText.setText(String.format(Locale.US, "%.2f", mbps));
				// The returned angle is stored back in the static field and passed in on the next
				// update.
				SpeedTestFragment.lastNeedleAngle = SpeedTestFragment.animateNeedle((float) mbps,
						SpeedTestFragment.lastNeedleAngle);
				speedSeekBar.setProgress(progress);
			}
		});
	}

	private void send(int type, String body) throws IOException {
		byte[] bytes = body.getBytes("ISO-8859-1");
		byte[] message = new byte[3 + bytes.length];
		message[0] = (byte) type;
		// Length as high then low byte: a 4-byte body gives the header bytes type, 0, 4.
		message[1] = (byte) (bytes.length >> 8);
		message[2] = (byte) bytes.length;
		System.arraycopy(bytes, 0, message, 3, bytes.length);
		controlOut.write(message);
		controlOut.flush();
	}

	/**
	 * Reads the next message and returns its body, failing when it is of another type.
	 */
	private String expect(int type) throws IOException {
		String body = read();
		if (lastType != type) {
			throw new IOException("expected message " + type + ", got " + lastType + ": " + body);
		}
		return body;
	}

	private String read() throws IOException {
		byte[] header = new byte[3];
		readFully(header);
		// The length is rebuilt unsigned from the two header bytes: 0x01 0x2C gives 300.
		byte[] body = new byte[((header[1] & 0xff) << 8) | (header[2] & 0xff)];
		readFully(body);
		lastType = header[0] & 0xff;
		return new String(body, "ISO-8859-1");
	}

	/**
	 * Waits for the bytes while the server works, giving up when interrupted or after a while.
	 */
	private void readFully(byte[] bytes) throws IOException {
		// One deadline covers the whole buffer, not each single read.
		long deadline = System.currentTimeMillis() + WAIT_MILLIS;
		int done = 0;
		while (done < bytes.length) {
			checkInterrupted();
			try {
				int count = control.read(bytes, done, bytes.length - done);
				// -1 means the server closed the control connection.
				if (count < 0) {
					throw new IOException("connection closed");
				}
				done += count;
			} catch (SocketTimeoutException e) {
				if (System.currentTimeMillis() > deadline) {
					throw e;
				}
			}
		}
	}

	private static void checkInterrupted() throws InterruptedIOException {
		if (Thread.currentThread().isInterrupted()) {
			throw new InterruptedIOException("test stopped");
		}
	}
}
