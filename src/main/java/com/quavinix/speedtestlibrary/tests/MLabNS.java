package com.quavinix.speedtestlibrary.tests;

import android.content.Context;
import android.net.Uri;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Asks M-Lab's naming service for a server of a tool; returns {host, city}, or {null, null} when
 * the lookup fails in any way.
 */
public class MLabNS {
	private static final String BASE_URL = "http://mlab-ns.appspot.com/";

	public static String[] Lookup(Context context, String tool) {
		return query(BASE_URL + tool + "?format=json");
	}

	public static String[] Lookup(Context context, String tool, String addressFamily, String metro) {
		return query(BASE_URL + tool + "?format=json&policy=metro&metro=" + Uri.encode(metro)
				+ "&address_family=" + Uri.encode(addressFamily));
	}

	private static String[] query(String url) {
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			String body = EntityUtils.toString(response.getEntity());
			if (response.getStatusLine().getStatusCode() == 200) {
				JSONObject json = new JSONObject(body);
				return new String[] { json.getString("fqdn"), json.getString("city") };
			}
		} catch (Exception e) {
			// no server found
		}
		return new String[] { null, null };
	}
}
