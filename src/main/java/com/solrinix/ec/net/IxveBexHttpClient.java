/*
 * Sends HTTP requests through Apache HttpClient, with timeouts, HTTP/1.1 and UTF-8 set once in the
 * constructor and shared by every client this instance creates. The sync GET and POST methods
 * block the caller and return the raw response or throw. asyncPostRequest runs a POST on a new
 * HttpRequestThread instead. That thread retries failed attempts and reports the outcome to the
 * Handler as a Message whose what is the caller's code and whose arg1 is one of the status
 * constants. setHandler must be called before asyncPostRequest, or it throws IOException and
 * starts no thread.
 */
package com.solrinix.ec.net;

import android.os.Handler;
import android.os.Message;

import com.solrinix.ec.utils.ECLog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class IxveBexHttpClient {

	private static final String LOG_TAG = "IxveBexHttpClient";
	private Handler handler;
	private Map<String, String> headers;
	private String content;
	private int msgWhat;
	/**
	 * 8 KB is 8192 bytes, the connect timeout is 10000 ms and the read timeout is 30000 ms.
	 */
	private static final int READ_BUFFER_SIZE = 8 * 1024;
	private static final int CONNECTION_TIME_OUT = 10 * 1000;
	private static final int SO_TIME_OUT = 30 * 1000;
	/**
	 * Filled once in the constructor and then passed to every DefaultHttpClient made by this
	 * instance, sync or async.
	 */
	private HttpParams mHttpParams = new BasicHttpParams();

	private static final int RETRY_TIMES = 3;
	private static final long RETRY_SEG = 500;

	/**
	 * The status constants are sent as arg1 of the async result message, so 10001 means the POST
	 * could not be built, 10002 means every attempt failed and 10004 means a response arrived.
	 */
	public static final int BASE_CODE = 10000;
	public static final int INIT_POST_FAILURE = BASE_CODE + 1;
	public static final int REQUEST_FAILURE = BASE_CODE + 2;
	public static final int RESPOSE_ERROR = BASE_CODE + 3;
	public static final int REQUEST_SUCCESS = BASE_CODE + 4;

	public IxveBexHttpClient() {

		HttpConnectionParams.setConnectionTimeout(mHttpParams,
				CONNECTION_TIME_OUT);

		HttpConnectionParams.setSoTimeout(mHttpParams, SO_TIME_OUT);

		HttpProtocolParams.setVersion(mHttpParams, HttpVersion.HTTP_1_1);

		HttpProtocolParams.setContentCharset(mHttpParams, "UTF-8");

		HttpConnectionParams.setSocketBufferSize(mHttpParams, READ_BUFFER_SIZE);
	}

	/**
	 * what becomes Message.what of every async result, so one Handler can tell this client's
	 * replies from other messages.
	 */
	public void setHandler(Handler handler, int what) {
		this.handler = handler;
		this.msgWhat = what;
	}

	/**
	 * Each header entry is applied with setHeader, which replaces any earlier header of the same
	 * name. A null content sends no body. Runs on the calling thread and passes protocol and IO
	 * errors up to the caller.
	 */
	public HttpResponse sycnPostRequest(String url, Map<String, String> headers,
			String content) throws ClientProtocolException, IllegalStateException, IOException {
		ECLog.d(LOG_TAG, "sycnPostRequest : " + url);
		HttpPost httpPost = new HttpPost(url);

		if (headers != null) {
			Iterator<Map.Entry<String, String>> iterator = headers.entrySet()
					.iterator();
			while (iterator.hasNext()) {
				Map.Entry<String, String> headerEntry = iterator.next();
				String headName = headerEntry.getKey();
				String headValue = headerEntry.getValue();
				httpPost.setHeader(headName, headValue);
			}
		}
		
		if(content != null){
			httpPost.setEntity(new StringEntity(content, "UTF-8"));
		}
		
		// A new client per call, built from the shared timeout and charset params.
		HttpClient httpClient = new DefaultHttpClient(mHttpParams);

		return httpClient.execute(httpPost);
	}
	
	/**
	 * Works like sycnPostRequest but sends no body and writes no log line.
	 */
	public HttpResponse sycnGetRequest(String url, Map<String, String> headers) throws ClientProtocolException, IllegalStateException, IOException {
		HttpGet httpGet = new HttpGet(url);
		
		if(headers != null){
			Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<String, String> entry = iterator.next();
				String headName = entry.getKey();
				String headValue = entry.getValue();
				httpGet.setHeader(headName, headValue);
			}
		}
		
		HttpClient httpClient = new DefaultHttpClient(mHttpParams);
		return httpClient.execute(httpGet);
	}

	/**
	 * Synchronized so that two callers cannot interleave the field writes and the thread
	 * construction; each new thread then snapshots the headers and content of its own call.
	 */
	public synchronized void asyncPostRequest(String url,
			Map<String, String> headers, String content) throws IOException {
		if (handler == null) {
			throw new IOException(
					"AirSafeHttpClient : AsyncPostRequest(), handler is null!");
		}
		// The request thread copies these fields when it is constructed, so each call sends its
		// own headers and content.
		this.headers = headers;
		this.content = content;
		new HttpRequestThread(url).start();
	}
	
	/**
	 * The headers and content field initializers run when the thread is constructed, so later
	 * changes to the outer fields do not affect a thread already created.
	 */
	class HttpRequestThread extends Thread{

		HttpPost httpPost = null;
		String mUrl;
		Map<String, String> headers = IxveBexHttpClient.this.headers;
		String content = IxveBexHttpClient.this.content;
		int retryTimes = RETRY_TIMES;
		HttpResponse response = null;
		Message msg = null;

		public HttpRequestThread(String url){
			mUrl = url;
		}
		
		@Override
		public void run() {
			// init builds the HttpPost once and reuses it for every attempt; if init fails, no
			// network attempt is made and INIT_POST_FAILURE is reported.
			if(init()){
				// Try up to RETRY_TIMES, pausing RETRY_SEG ms after each failed attempt
				while(retryTimes > 0){
					if(request()){
						// Setting the counter to zero ends the loop right after the first success.
						retryTimes = 0;
					}else{
						retryTimes--;
						try {
							sleep(RETRY_SEG);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
				// response stays null only when all three attempts threw. Example: fail, fail,
				// succeed gives two 500 ms pauses and then REQUEST_SUCCESS, with the response in
				// obj and arg2 always 0.
				if(response == null){
					msg = handler.obtainMessage(msgWhat, REQUEST_FAILURE, 0);
				}else{
					msg = handler.obtainMessage(msgWhat, REQUEST_SUCCESS, 0);
					msg.obj = response;
				}
			}else{
				msg = handler.obtainMessage(msgWhat, INIT_POST_FAILURE, 0);
			}
			// The Handler runs the result on its own looper thread, not on this worker thread.
			handler.sendMessage(msg);
		}
		
		/**
		 * Returns false only when StringEntity rejects the UTF-8 encoding.
		 */
		private boolean init(){
			try {
				httpPost = new HttpPost(mUrl);
				if (headers != null) {
					Set<String> setHead = headers.keySet();
					Iterator<String> iteratorHead = setHead.iterator();
					while (iteratorHead.hasNext()) {
						String headName = iteratorHead.next();
						String headValue = headers.get(headName);
						httpPost.setHeader(headName, headValue);
					}
				}
				
				if (content != null) {
					httpPost.setEntity(new StringEntity(content, "UTF-8"));
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		
		/**
		 * execute returns for any HTTP status, so an error status still counts as success here.
		 * Only thrown exceptions count as a failed attempt, and they are dropped without logging.
		 */
		private boolean request(){
			HttpClient httpClient = null;
			try {
				httpClient = new DefaultHttpClient(mHttpParams);
				response = httpClient.execute(httpPost);
				return true;
			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			} catch (Exception e) {
			}
			if (httpClient != null) {
				// On failure the client's connection manager is shut down to release its
				// connections before the next attempt creates a fresh client.
				httpClient.getConnectionManager().shutdown();
			}
			return false;
		}
	}
}
