/*
 * Runs one GET or POST on its own thread, retrying with a new client each time. It calls onSuccess
 * with the body text on the first status 200, or onFailure once the attempts are used up.
 */
package com.torbevio.aimei.common.http;

import com.torbevio.aimei.common.util.Logger;

import java.io.IOException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpEntity;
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

class HttpRequestThread extends Thread {

	final String url;
	final String method;
	final String body;
	/**
	 * Counts attempts, not extra retries.
	 */
	final int maxRetries;
	final HttpRequester owner;
	final ResponseCallback callback;

	HttpRequestThread(HttpRequester owner, String method, String url, String body, ResponseCallback callback, int maxRetries) {
		super();
		this.owner = owner;
		this.method = method;
		this.url = url;
		this.body = body;
		this.callback = callback;
		this.maxRetries = maxRetries;
	}

	@Override
	public void run() {
		// retryTime is raised before each attempt, so after attempt n it is n+1. A failure stops
		// once n+1 exceeds maxRetries. With maxRetries 3, attempts 1 and 2 retry and the third
		// calls onFailure; a value of 0 or 1 allows a single attempt.
		int retryTime = 1;

		while (true) {
			Logger.d(HttpRequester.LOG_TAG, "getDataByHttp, retryTime = " + retryTime);
			retryTime++;
			// Every attempt's client gets 15 s connect and read timeouts and is shut down when the
			// attempt ends.
			HttpClient client = new DefaultHttpClient();
			client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
			client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 15000);
			HttpUriRequest req = null;

			// Any method other than GET or POST leaves req null, so every attempt fails and the
			// run ends in onFailure.
			if (HttpGet.METHOD_NAME.equalsIgnoreCase(method)) {
				HttpGet get = new HttpGet(url);
				req = get;
			} else if (HttpPost.METHOD_NAME.equalsIgnoreCase(method)) {
				Logger.d(HttpRequester.LOG_TAG, "getDataByHttp, type = " + method);
				HttpPost post = new HttpPost(url);
				try {
					post.setEntity(new StringEntity(body, "UTF-8"));
				} catch (UnsupportedCharsetException e) {
					Logger.logException(e);
				}
				req = post;
			}

			String msg;
			try {
				HttpResponse resp = client.execute(req);
				int statusCode = resp.getStatusLine().getStatusCode();
				Logger.d(HttpRequester.LOG_TAG, "getDataByHttp, statusCode = " + statusCode);
				// Every non-200 status, 204 and 206 included, takes the same retry path as a
				// network error.
				if (statusCode != HttpStatus.SC_OK) {
					throw new IOException("HTTP response code: " + statusCode);
				}
				HttpEntity entity = resp.getEntity();
				// With no charset given, the text is decoded with the charset the response
				// declares, or ISO-8859-1 if it declares none.
				msg = EntityUtils.toString(entity);
			} catch (Exception e) {
				Logger.logException(e);
				if (retryTime > maxRetries) {
					Logger.d(HttpRequester.LOG_TAG, String.format("网络连接%d后，无法获取数据，请检查网络问题", maxRetries));
					callback.onFailure();
					break;
				}
				// Retries at once, with no delay.
				continue;
			} finally {
				client.getConnectionManager().shutdown();
			}
			// The callback runs on this worker thread, not on the thread that called
			// requestAsync, and outside the try, so an exception it throws is not retried.
			callback.onSuccess(msg);
			break;
		}
	}
}
