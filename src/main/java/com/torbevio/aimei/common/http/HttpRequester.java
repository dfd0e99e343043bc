/*
 * Offers blocking GET and POST calls that return the response body as a string. An asynchronous
 * form hands the same work to a new HttpRequestThread and answers through a ResponseCallback. Both
 * paths build a fresh client for each attempt and treat only status 200 as success.
 */
package com.torbevio.aimei.common.http;

import com.torbevio.aimei.common.util.Logger;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;

public class HttpRequester {

	static final String LOG_TAG = HttpRequester.class.getSimpleName();

	/**
	 * Returns at once; the result arrives later through the callback.
	 */
	public void postAsync(String url, String data, ResponseCallback callback) {
		requestAsync(url, data, HttpPost.METHOD_NAME, 3, callback);
	}

	/**
	 * Gives up after three attempts and returns an empty string, never null. A caller therefore
	 * cannot tell a failure from an empty 200 body.
	 */
	public String get(String url) {
		return request(url, null, HttpGet.METHOD_NAME, 3);
	}

	public String post(String url, String data) {
		return request(url, data, HttpPost.METHOD_NAME, 3);
	}

	/**
	 * Static and free of instance state. Attempts are counted as in HttpRequestThread, so
	 * maxTryTime 3 gives at most three tries.
	 */
	public static String request(String url, String data, String method, int maxTryTime) {
		String msg = "";
		int retryTime = 1;

		while (true) {
			Logger.d(LOG_TAG, "getDataByHttp, retryTime = " + retryTime);
			retryTime++;
			// A fresh client is built for every attempt, with 15 s connect and read timeouts, and
			// shut down when the attempt ends.
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
			HttpUriRequest req = null;

			if (HttpGet.METHOD_NAME.equalsIgnoreCase(method)) {
				HttpGet get = new HttpGet(url);
				req = get;
			} else if (HttpPost.METHOD_NAME.equalsIgnoreCase(method)) {
				Logger.d(LOG_TAG, "getDataByHttp, type = " + method);
				HttpPost post = new HttpPost(url);
				try {
					post.setEntity(new StringEntity(data, "UTF-8"));
				} catch (UnsupportedCharsetException e) {
					Logger.logException(e);
				}
				req = post;
			}

			try {
				HttpResponse resp = client.execute(req);
				int statusCode = resp.getStatusLine().getStatusCode();
				Logger.d(LOG_TAG, "getDataByHttp, statusCode = " + statusCode);
				if (statusCode != HttpStatus.SC_OK) {
					throw new IOException("HTTP response code: " + statusCode);
				}
				msg = EntityUtils.toString(resp.getEntity());
				Logger.d(LOG_TAG, "getDataByHttp, response = " + msg);
				break;
			} catch (Exception e) {
				Logger.logException(e);
				if (retryTime > maxTryTime) {
					Logger.d(LOG_TAG, String.format("网络连接%d后，无法获取数据，请检查网络问题", maxTryTime));
					// msg is still "" here, since it is only assigned after a 200.
					break;
				}
			} finally {
				// Runs on break as well, so the client of a successful attempt is shut down before
				// the method returns.
				client.getConnectionManager().shutdown();
			}
		}
		return msg;
	}

	/**
	 * Each call starts a new thread; no pool is used.
	 */
	public void requestAsync(String url, String data, String method, int maxTryTime, ResponseCallback callback) {
		HttpRequestThread thread = new HttpRequestThread(this, method, url, data, callback, maxTryTime);
		thread.start();
	}
}
