/*
 * Wraps a single process-wide Volley RequestQueue and ImageLoader and sends every JSON API call
 * through them. init builds both, and addRequest runs init itself if the queue is still missing.
 * The request overloads turn a JsonBase into a JSON body, may show a loading dialog whose cancel
 * button cancels the call, and queue the call with the request entity as its tag. On reply the
 * dialog is dismissed and the JSON is parsed into the given response class, or the error message
 * is passed to the IRequestListener.
 */
package com.solrinix.ec.net;

import android.app.ActivityManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.IxveBexJsonParser;
import com.solrinix.ec.bean.JsonBase;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.BitmapLruCache;
import com.solrinix.ec.utils.ECLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ECVolley {

    /**
     * Both are set only by init; the getters below throw until init has run, while addRequest
     * calls init when the queue is missing.
     */
    private static RequestQueue mRequestQueue;
    private static ImageLoader mImageLoader;

    private static String TAG = "EC_VOLLEY";

    private ECVolley() {

    }

    /**
     * Calling init again replaces both the queue and the image cache, so requests already queued
     * stay on the old queue.
     */
    public static void init(Context context) {
        mRequestQueue = Volley.newRequestQueue(context);
        int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // One eighth of the app's memory class, turned from megabytes into bytes: a memory class
        // of 64 gives 1024 * 1024 * 64 / 8 = 8,388,608.
        int cacheSize = 1024 * 1024 * memClass / 8;
        mImageLoader = new IxveBexImageLoader(mRequestQueue, new BitmapLruCache(
                cacheSize));
    }

    /**
     * Image loader whose only change from Volley's default is how each network image request is
     * built.
     */
    static class IxveBexImageLoader extends ImageLoader {

        public IxveBexImageLoader(RequestQueue queue, ImageCache imageCache) {
            super(queue, imageCache);
        }

        @Override
        protected Request<Bitmap> makeImageRequest(String requestUrl, int maxWidth, int maxHeight,
                final String cacheKey) {
            // Decodes at most maxWidth by maxHeight in ARGB_8888, 4 bytes per pixel, so a 100x100
            // image takes 40,000 bytes. Both callbacks hand the result back to ImageLoader under
            // cacheKey, which caches the bitmap and notifies the views waiting on that key.
            return new ImageRequest(requestUrl, new Listener<Bitmap>() {
                @Override
                public void onResponse(Bitmap response) {
                    onGetImageSuccess(cacheKey, response);
                }
            }, maxWidth, maxHeight, Config.ARGB_8888, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    onGetImageError(cacheKey, error);
                }
            });
        }

    }

    public static RequestQueue getRequestQueue() {
        if (mRequestQueue != null) {
            return mRequestQueue;
        } else {
            throw new IllegalStateException("RequestQueue not initialized");
        }
    }

    public static ImageLoader getImageLoader() {
        if (mImageLoader != null) {
            return mImageLoader;
        } else {
            throw new IllegalStateException("ImageLoader not initialized");
        }
    }

    /**
     * Main overload that the shorter ones delegate to. listener may be null here, and the call is
     * then sent with its result parsed and dropped.
     */
    public static void request(int method, String host, String url, final JsonBase req,
            final Class<?> rspCls, final IRequestListener listener, Context context, final String loadingMsg) {
        JSONObject params = null;
        if (req != null) {
            try {
                // params stays null when req is null or its JSON text cannot be parsed, and the
                // request is then sent without a body.
                params = new JSONObject(req.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ECLog.d(TAG, "request:" + host + url + " \u53c2\u6570:" + (params != null ? params.toString() : ""));
        IxveBexJsonRequest request = new IxveBexJsonRequest(Request.Method.POST, host + url,
                params, new Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ECLog.d(TAG, "response:" + response.toString());
                        // 取消等待框
                        if (loadingMsg != null)
                            AppUtils.dimissLoadingDialog();
                        // The dialog is dismissed before parsing, so a parsing failure cannot
                        // leave it on screen. rspCls must name a BaseRsp subclass, because the
                        // parsed object is cast to BaseRsp.
                        BaseRsp responseJson = (BaseRsp) IxveBexJsonParser.formJson(response, rspCls);
                        if (listener != null)
                            listener.response(responseJson);
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ECLog.d(TAG, "onErrorResponse->" + error.getMessage());
                        // 取消等待框
                        if (loadingMsg != null)
                            AppUtils.dimissLoadingDialog();
                        if (listener != null)
                            listener.error(error.getMessage());
                    }
                });

        // 显示等待框
        if (loadingMsg != null)
            AppUtils.showLoadingDialog(context, loadingMsg, new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Requests are tagged with req in addRequest, so cancelling the dialog cancels
                    // them through that tag. With no req there is no tag, and the request still
                    // completes.
                    if (req != null) {
                        ECVolley.cancelAll(req);
                    }
                }
            });

        // Queued after the dialog is shown, so a reply cannot try to dismiss a dialog that has not
        // yet appeared.
        addRequest(request, req);
    }

    /**
     * Same flow as the overload above, but listener and cancelListener are called without null
     * checks, so callers must pass both.
     */
    public static void request(int method, String host, String url, final JsonBase req,
            final Class<?> rspCls, final IRequestListener listener, Context context, final String loadingMsg,
            final OnCancelListener cancelListener) {
        JSONObject params = null;
        if (req != null) {
            try {
                params = new JSONObject(req.toJson());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ECLog.d(TAG, "request:" + host + url + "\n" + (params != null ? params : ""));
        IxveBexJsonRequest request = new IxveBexJsonRequest(Request.Method.POST, host + url,
                params, new Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        ECLog.d(TAG, "response:" + response.toString());
                        // 取消等待框
                        if (loadingMsg != null)
                            AppUtils.dimissLoadingDialog();
                        BaseRsp responseJson = (BaseRsp) IxveBexJsonParser.formJson(response, rspCls);
                        listener.response(responseJson);
                    }
                }, new ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        ECLog.d(TAG, "onErrorResponse->" + error.getMessage());
                        // 取消等待框
                        if (loadingMsg != null)
                            AppUtils.dimissLoadingDialog();
                        listener.error(error.getMessage());
                    }
                });

        // 显示等待框
        if (loadingMsg != null)
            AppUtils.showLoadingDialog(context, loadingMsg, new OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (req != null) {
                        ECVolley.cancelAll(req);
                    }
                    // Runs after the tagged requests are cancelled, so the caller's handler sees
                    // them already cancelled.
                    cancelListener.onCancel(dialog);
                }
            });

        addRequest(request, req);
    }

    /**
     * Takes the host from the application object, so url here is only the path added after it.
     */
    public static void request(int method, String url, final JsonBase req, final Class<?> rspCls,
            final IRequestListener listener, Context context,
            final String loadingMsg) {
        ECVolley.request(method, ECApp.getInstance().getHost(), url, req, rspCls, listener,
                context, loadingMsg);
    }

    public static void request(int method, String url, final JsonBase req, final Class<?> rspCls,
            final IRequestListener listener, Context context,
            final String loadingMsg, final OnCancelListener cancelListener) {
        ECVolley.request(method, ECApp.getInstance().getHost(), url, req, rspCls, listener,
                context, loadingMsg, cancelListener);
    }

    /**
     * Uses the application as the dialog context and POST as the method.
     */
    public static void request(String url, final JsonBase req, final Class<?> rspCls,
            final IRequestListener listener, String loadingMsg) {
        ECVolley.request(Request.Method.POST, ECApp.getInstance().getHost(), url, req, rspCls,
                listener, ECApp.getInstance(), loadingMsg);
    }

    /**
     * Fire-and-forget form: the listener is null, so the reply only dismisses the dialog.
     */
    public static void request(String url, final JsonBase req, final Class<?> rspCls,
            String loadingMsg) {
        ECVolley.request(Request.Method.POST, ECApp.getInstance().getHost(), url, req, rspCls, null,
                ECApp.getInstance(), loadingMsg);
    }

    /** ---------私有方法------------- */

    private static void addRequest(Request<?> request, Object tag) {
        // The tag is what cancelAll matches later; an untagged request cannot be cancelled through
        // cancelAll.
        if (tag != null) {
            request.setTag(tag);
        }
        // 双保险，虽然比较耗资源，避免意外
        if (mRequestQueue == null)
            init(ECApp.getInstance().getApplicationContext());
        // Lazy init keeps addRequest working even if init was never called at startup.
        mRequestQueue.add(request);
    }

    /**
     * Unlike addRequest this does not start the queue, so it must run after init or after at least
     * one request.
     */
    public static void cancelAll(Object tag) {
        mRequestQueue.cancelAll(tag);
    }

    /**
     * 设置超时时间
     */
    private static int SOCKET_TIMEOUT = 10000;

    /**
     * JSON request with a fixed 10-second timeout and JSON headers, used by every request
     * overload.
     */
    static class IxveBexJsonRequest extends JsonObjectRequest {

        public IxveBexJsonRequest(int method, String url, JSONObject jsonRequest, Listener<JSONObject> listener,
                ErrorListener errorListener) {
            super(method, url, jsonRequest, listener, errorListener);
            RetryPolicy retryPolicy = new DefaultRetryPolicy(SOCKET_TIMEOUT, 1, 1.0f);
            this.setRetryPolicy(retryPolicy);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Replaces Volley's default headers with only these two.
            Map<String, String> headers = new HashMap<String, String>();
            headers.put("Charset", "UTF-8");
            headers.put("Content-Type", "application/json");
            return headers;
        }

        @Override
        public RetryPolicy getRetryPolicy() {
            // Volley reads the policy through this getter, so each request waits SOCKET_TIMEOUT,
            // 10,000 ms, once, with zero retries.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(SOCKET_TIMEOUT, 0, 1.0f);
            return retryPolicy;
        }

    }

}
