package com.valberen.fos.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form POST over HttpURLConnection. The static calls of one request (send, read, disconnect) run on
 * one thread, which holds its connection.
 */
public class HttpUtility {

	private static final ThreadLocal<HttpURLConnection> connection = new ThreadLocal<HttpURLConnection>();

	/**
	 * Sends the parameters as an application/x-www-form-urlencoded body. A null value is sent empty.
	 */
	public static HttpURLConnection sendPostRequest(String requestURL, Map<String, String> params) throws IOException {
		URL url = new URL(requestURL);
		HttpURLConnection httpConn = (HttpURLConnection) url.openConnection();
		connection.set(httpConn);
		httpConn.setUseCaches(false);
		httpConn.setDoInput(true);
		httpConn.setDoOutput(true);
		httpConn.setRequestMethod("POST");
		httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

		StringBuilder requestParams = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (requestParams.length() > 0) {
					requestParams.append("&");
				}
				String value = param.getValue() == null ? "" : param.getValue();
				requestParams.append(URLEncoder.encode(param.getKey(), "UTF-8"));
				requestParams.append("=").append(URLEncoder.encode(value, "UTF-8"));
			}
		}
		OutputStream out = httpConn.getOutputStream();
		out.write(requestParams.toString().getBytes("UTF-8"));
		out.flush();
		out.close();
		return httpConn;
	}

	/**
	 * Returns the first line of the reply, or "" when the reply is empty.
	 */
	public static String readSingleLineRespone() throws IOException {
		HttpURLConnection httpConn = connection.get();
		if (httpConn == null) {
			throw new IOException("Connection is not established.");
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream(), "UTF-8"));
		String response = reader.readLine();
		reader.close();
		return response == null ? "" : response;
	}

	public static void disconnect() {
		HttpURLConnection httpConn = connection.get();
		if (httpConn != null) {
			httpConn.disconnect();
			connection.remove();
		}
	}
}
