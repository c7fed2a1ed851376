/*
 * Replacement for LiteHttp (com.litesuits.http, not served by any package registry): only what
 * HttpService calls, doing real HTTP(S) with java.net.HttpURLConnection.
 */
package com.litesuits.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.request.content.multi.MultipartBody;
import com.litesuits.http.request.content.multi.StringPart;
import com.litesuits.http.request.param.HttpMethods;
import com.litesuits.http.request.param.HttpParamModel;
import com.litesuits.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The client: {@link #executeAsync} runs a request on a background thread and hands the
 * listener's callbacks to the main thread (onStart, then onSuccess or onFailure, then onEnd).
 */
public class LiteHttp {

    private final HttpConfig config;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    LiteHttp(HttpConfig config) {
        this.config = config;
    }

    /** Starts the settings; {@link HttpConfig#create()} makes the client. */
    public static HttpConfig build(Context context) {
        // The context is ignored in this replacement, while LiteHttp's own config keeps it because
        // network detection needs it.
        return new HttpConfig();
    }

    public HttpConfig getConfig() {
        return config;
    }

    public <T> void executeAsync(final AbstractRequest<T> request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                execute(request);
            }
        }, "LiteHttp").start();
    }

    private <T> void execute(final AbstractRequest<T> request) {
        final HttpListener<T> listener = request.getHttpListener();
        // Every callback gets this empty Response. LiteHttp's Response instead carries the
        // request's HTTP status, headers and result.
        final Response response = new Response();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(request);
            }
        });
        T result = null;
        HttpException failure = null;
        try {
            String text = null;
            IOException last = null;
            for (int i = 0; i <= config.defaultMaxRetryTimes && text == null; i++) {
                try {
                    text = send(request);
                } catch (IOException e) {
                    last = e;
                }
            }
            if (text == null) {
                throw last;
            }
            result = request.parseResult(text);
        } catch (HttpException e) {
            failure = e;
        } catch (Exception e) {
            failure = new HttpException(e);
        }
        final T success = result;
        final HttpException error = failure;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error == null) {
                    listener.onSuccess(success, response);
                } else {
                    listener.onFailure(error, response);
                }
                listener.onEnd(response);
            }
        });
    }

    /** One attempt: the reply's text on HTTP 2xx, HttpException for any other status. */
    private String send(AbstractRequest<?> request) throws IOException, HttpException {
        HttpMethods method = request.getMethod() != null ? request.getMethod() : config.defaultHttpMethod;
        String url = request.getUrl();
        byte[] body = null;
        String contentType = null;
        if (request.getHttpBody() != null) {
            String boundary = "LiteHttpBoundary" + System.currentTimeMillis();
            body = multipart(request.getHttpBody(), boundary);
            contentType = "multipart/form-data; boundary=" + boundary;
        } else if (request.getParamModel() != null) {
            String form = form(request.getParamModel());
            if (method == HttpMethods.Post) {
                body = form.getBytes("UTF-8");
                contentType = "application/x-www-form-urlencoded; charset=UTF-8";
            } else if (!form.isEmpty()) {
                url = url + (url.contains("?") ? "&" : "?") + form;
            }
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(config.connectTimeout);
            conn.setReadTimeout(config.socketTimeout);
            conn.setRequestMethod(method.name().toUpperCase());
            if (config.userAgent != null) {
                conn.setRequestProperty("User-Agent", config.userAgent);
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int status = conn.getResponseCode();
            if (status < 200 || status >= 300) {
                throw new HttpException("HTTP " + status + " from " + url);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) != -1; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return buf.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /** Contract 1: every non-null field of the model (and its superclasses), named as the field. */
    private static String form(HttpParamModel model) throws IOException {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        for (Class<?> c = model.getClass(); c != Object.class; c = c.getSuperclass()) {
            classes.add(0, c);
        }
        StringBuilder sb = new StringBuilder();
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                Object value;
                try {
                    value = f.get(model);
                } catch (IllegalAccessException e) {
                    throw new IOException(e);
                }
                if (value != null) {
                    if (sb.length() > 0) {
                        sb.append('&');
                    }
                    sb.append(URLEncoder.encode(f.getName(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
                }
            }
        }
        return sb.toString();
    }

    private static byte[] multipart(MultipartBody body, String boundary) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (StringPart part : body.getParts()) {
            sb.append("--").append(boundary).append("\r\n")
                    .append("Content-Disposition: form-data; name=\"").append(part.getName()).append("\"\r\n")
                    .append("Content-Type: text/plain; charset=UTF-8\r\n\r\n")
                    .append(part.getValue()).append("\r\n");
        }
        sb.append("--").append(boundary).append("--\r\n");
        return sb.toString().getBytes("UTF-8");
    }
}
