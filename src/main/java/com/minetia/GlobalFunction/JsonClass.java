package com.minetia.GlobalFunction;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Talks JSON to the counter server. Both methods return null when the server cannot be reached
 * or its answer is not a JSON object.
 */
public class JsonClass {

	private static final int TIMEOUT_MS = 15000;

	/** POSTs body as UTF-8 JSON to url and parses the answer. */
	public JSONObject getJSONMain(String url, JSONObject body) {
		return request(url, body == null ? new JSONObject() : body);
	}

	/** GETs url and parses the answer. */
	public JSONObject getJSONMain(String url) {
		return request(url, null);
	}

	private JSONObject request(String url, JSONObject body) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setRequestProperty("Accept", "application/json");
			if (body != null) {
				byte[] bytes = body.toString().getBytes("UTF-8");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				conn.setFixedLengthStreamingMode(bytes.length);
				OutputStream out = conn.getOutputStream();
				try {
					out.write(bytes);
				} finally {
					out.close();
				}
			} else {
				conn.setRequestMethod("GET");
			}
			if (conn.getResponseCode() / 100 != 2) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			try {
				byte[] chunk = new byte[4096];
				int n;
				while ((n = in.read(chunk)) != -1) {
					buf.write(chunk, 0, n);
				}
			} finally {
				in.close();
			}
			return new JSONObject(buf.toString("UTF-8"));
		} catch (Exception e) {
			// Unreachable server, timeout, or an answer that is not a JSON object.
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
