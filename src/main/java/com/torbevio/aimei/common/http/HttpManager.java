/*
 * Sends HTTP requests through one lazily created, shared client whose thread-safe pooled
 * connection manager lets many threads use it at once. postForm and postJson each turn their input
 * into a UTF-8 body and pass it to execute. execute posts it with up to three attempts and returns
 * the body text or null. getFromOffset issues a single GET, optionally starting at a byte offset,
 * and returns the raw response for the caller to read.
 */
package com.torbevio.aimei.common.http;

import com.torbevio.aimei.common.util.StringUtil;
import com.torbevio.aimei.common.util.Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class HttpManager {

	private String tag = HttpManager.class.getSimpleName();
	/**
	 * Built once in the constructor by createClient and reused for every request, so its pool
	 * limits and timeouts apply to all callers.
	 */
	private HttpClient client;
	private static HttpManager instance;

	private HttpManager() {
		client = createClient();
	}

	/**
	 * Synchronized so that two threads making the first call at the same time cannot each build a
	 * manager and a client.
	 */
	public static synchronized HttpManager getInstance() {
		if (instance == null) {
			instance = new HttpManager();
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	public String postForm(String url, Map map) {
		Logger.i(tag, "REQUEST URL=" + url);
		List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		UrlEncodedFormEntity entity = null;
		if (map != null) {
			String key;
			Object value;
			for (Iterator i = map.keySet().iterator(); i.hasNext(); Logger.i(tag, "PARAM=[" + key + "=" + value + "]")) {
				key = (String) i.next();
				value = map.get(key);
				params.add(new BasicNameValuePair(key, String.valueOf(value)));
			}
		}
		try {
			entity = new UrlEncodedFormEntity(params, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.logException(e);
		}
		// If the encoding failed, entity is null and execute posts with no body.
		return execute(url, entity);
	}

	public String postJson(String url, JSONObject obj) {
		String json = obj.toString();
		Logger.i(tag, "REQUEST URL=" + url);
		Logger.i(tag, "PARAM=" + json);
		HttpEntity entity = null;
		try {
			entity = new StringEntity(json, "UTF-8");
		} catch (UnsupportedCharsetException e) {
			Logger.logException(e);
		}
		return execute(url, entity);
	}

	/**
	 * Only status 200 counts as success. A non-200 status or any exception adds one to i, so after
	 * the third failure i is 3 and the loop ends with result still null. Redirects are disabled in
	 * createClient, so a 302 counts as a failure rather than being followed.
	 */
	private String execute(String url, HttpEntity entity) {
		String result = null;
		int i = 0;
		do {
			if (i >= 3) {
				break;
			}
			try {
				HttpPost post = new HttpPost(url);
				if (entity != null) {
					post.setEntity(entity);
				}
				HttpResponse resp = client.execute(post);
				int statusCode = resp.getStatusLine().getStatusCode();
				if (HttpStatus.SC_OK != statusCode) {
					i++;
					// The error body is never read, so aborting is what frees the pooled
					// connection.
					post.abort();
					Logger.e(tag, url + " code:" + statusCode + " ERROR!");
					continue;
				}
				HttpEntity respEntity = resp.getEntity();
				if (respEntity != null) {
					result = EntityUtils.toString(respEntity, "UTF-8");
					// Consuming the content returns the connection to the pool.
					respEntity.consumeContent();
				}
				break;
			} catch (IOException e) {
				Logger.e(tag, url + " ERROR! " + e.getMessage());
				i++;
				continue;
			} catch (Exception e) {
				i++;
				Logger.e(tag, url + " ERROR! " + e.getMessage());
				continue;
			}
		} while (true);
		Logger.i(tag, "RESPONSE, URL=" + url);
		Logger.i(tag, "CONTENT=" + (StringUtil.isEmpty(result) ? "null" : result));
		return result;
	}

	/**
	 * The status is not checked, and the response is null on IOException. A server that honours
	 * Range answers 206; one that ignores it answers 200 with the whole body.
	 */
	public HttpResponse getFromOffset(String url, long offset) {
		HttpResponse resp = null;
		HttpGet get = new HttpGet(url);
		if (offset > 0L) {
			// For offset 1024 the header is "bytes=1024-", meaning from byte 1024 to the end. An
			// offset of 0 or less sends no Range header.
			get.addHeader("Range", (new StringBuilder("bytes=")).append(offset).append("-").toString());
		}
		try {
			resp = client.execute(get);
		} catch (IOException e) {
			Logger.e(tag, url + " execute error :" + e.getMessage());
		}
		return resp;
	}

	/**
	 * Connect, read and pool-wait timeouts are 10 s each. The pool allows 20 connections per route
	 * and 1000 in total.
	 */
	private HttpClient createClient() {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setStaleCheckingEnabled(params, true);
		HttpConnectionParams.setConnectionTimeout(params, 10000);
		HttpConnectionParams.setSoTimeout(params, 10000);
		HttpConnectionParams.setSocketBufferSize(params, 8192);
		HttpClientParams.setRedirecting(params, false);
		ConnPerRouteBean connPerRoute = new ConnPerRouteBean(20);
		connPerRoute.setDefaultMaxPerRoute(20);
		ConnManagerParams.setMaxConnectionsPerRoute(params, connPerRoute);
		ConnManagerParams.setTimeout(params, 10000L);
		ConnManagerParams.setMaxTotalConnections(params, 1000);
		HttpProtocolParams.setContentCharset(params, "UTF-8");
		HttpProtocolParams.setUserAgent(params, "Apache-HttpClient/Android");
		HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ThreadSafeClientConnManager cm = new ThreadSafeClientConnManager(params, schemeRegistry);
		return new DefaultHttpClient(cm, params);
	}
}
