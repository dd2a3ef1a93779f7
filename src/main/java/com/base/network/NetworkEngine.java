/*
 * Sends one request to the server per instance. The setters fill in the method name, params,
 * response class, request code and listener, and execute sends it. Execute reads the base URL and
 * error text on the calling thread, then posts on a new thread. The reply is parsed with Gson into
 * the response class and posted back to the main looper. The listener is then called once with
 * either the parsed object and true, or an error string and false, along with the request code.
 */
package com.base.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.selvitra.philips.R;

import core.base.network.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * The app's client for its server: POSTs the params form-encoded to base_url + method name on a
 * background thread, parses the JSON reply into the response class and hands it to the listener
 * on the main thread; on any failure the listener gets the error text and false.
 */
public class NetworkEngine {
    private final Context context;
    private Class<?> responseClass;
    /**
     * Left empty, the URL is base_url alone.
     */
    private String methodName = "";
    private int requestCode;
    /**
     * Defaults to empty, so a request with no params posts an empty body.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Must be set before execute, since the reply is always handed to it.
     */
    private ResponseListener listener;

    private NetworkEngine(Context context) {
        // Only the application context is kept, so a request in flight holds no activity.
        this.context = context.getApplicationContext();
    }

    public static NetworkEngine with(Context context) {
        // Each call builds a new engine, so settings never carry over between requests.
        return new NetworkEngine(context);
    }

    public NetworkEngine setResponseClass(Class<?> responseClass) {
        this.responseClass = responseClass;
        return this;
    }

    public NetworkEngine setMethodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public NetworkEngine setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public NetworkEngine setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public NetworkEngine setListener(ResponseListener listener) {
        this.listener = listener;
        return this;
    }

    public void execute() {
        // Both strings are read before the thread starts, so the thread needs nothing from the
        // context.
        final String url = context.getString(R.string.base_url) + methodName;
        final String error = context.getString(R.string.api_response_error);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                boolean success = false;
                try {
                    // Gson returns null for an empty body, which is reported as the generic error
                    // text.
                    result = new Gson().fromJson(post(url), responseClass);
                    success = result != null;
                    if (!success) {
                        result = error;
                    }
                } catch (Exception e) {
                    // Any exception becomes its message, for example "HTTP 500 Internal Server
                    // Error", or the generic error text when it has none.
                    result = e.getMessage() != null ? e.getMessage() : error;
                }
                // Final copies, so the main-thread runnable can capture them.
                final Object reply = result;
                final boolean isSuccess = success;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The request code lets one listener tell its requests apart.
                        listener.onResponse(reply, isSuccess, requestCode);
                    }
                });
            }
        }, "NetworkEngine").start();
    }

    private String post(String url) throws Exception {
        StringBuilder body = new StringBuilder();
        // Null params give an empty body.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // "&" goes before every pair but the first. For example, a=1 and b="x y" become
                // "a=1&b=x+y", in the map's iteration order.
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The connection fails after 10 s without connecting, and the read fails after 20 s
            // without data.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // Any status other than 200 is thrown, so its code and message reach the listener as
            // the error text.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage());
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, read);
                }
            }
            // The body is decoded as UTF-8 only after every chunk has been read.
            return bytes.toString("UTF-8");
        } finally {
            // In finally, so the connection is released on success and on every exception.
            connection.disconnect();
        }
    }
}
