/*
 * Sends request bodies to paths under Constants.serverUrl and hands the response text back through
 * a CallbackRequest. Each public method names a path and calls post, which wraps a blocking
 * PostCall in an Observable and runs it on the io scheduler. It then delivers onNext, onCompleted
 * or onError on the main looper through mainThread. Several methods share the query path, so
 * requests on it differ only by body. Each call returns its own Subscription.
 */
package com.EldaLio.net.http.core;

import android.os.Handler;
import android.os.Looper;

import com.EldaLio.config.Constants;
import com.EldaLio.net.http.callback.CallbackRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import rx.Observable;
import rx.Scheduler;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 向 Constants.serverUrl 发送加密数据：在后台线程请求，在主线程交付结果
 */
public class HttpClient {
    private static HttpClient instance;
    /**
     * Scheduler that posts every task to the main looper, so subscriber callbacks can touch views.
     */
    private final Scheduler mainThread = Schedulers.from(new MainThreadExecutor());

    /**
     * Lazily creates the single client; the second null check runs inside the class lock.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }
        return instance;
    }

    public Subscription login(String data, CallbackRequest callback) {
        return post("login", data, callback);
    }

    /**
     * getInsertAd, getVungleAppId and getPlacementIds all post to the same query path and differ
     * only in the body their callers build.
     */
    public Subscription getInsertAd(String data, CallbackRequest callback) {
        return post("query", data, callback);
    }

    public Subscription getVungleAppId(String data, CallbackRequest callback) {
        return post("query", data, callback);
    }

    public Subscription getPlacementIds(String data, CallbackRequest callback) {
        return post("query", data, callback);
    }

    private Subscription post(String path, String data, CallbackRequest callback) {
        // serverUrl is read on every call, so a change applies to later requests, and path is
        // appended directly, so serverUrl must end with a slash. The returned Subscription lets a
        // caller unsubscribe and stop delivery to the callback.
        return Observable.fromCallable(new PostCall(Constants.serverUrl + path, data))
                .subscribeOn(Schedulers.io())
                .observeOn(mainThread)
                .subscribe(callback);
    }

    /**
     * Blocking POST of one UTF-8 text body on the io thread; its return value or thrown exception
     * becomes the Observable's onNext or onError.
     */
    static final class PostCall implements Callable<String> {
        final String url;
        final String data;

        PostCall(String url, String data) {
            this.url = url;
            this.data = data;
        }

        @Override
        public String call() throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Each phase times out after 10 seconds with a SocketTimeoutException, which is an
                // IOException and so reaches onError.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                // Writing the body and closing the stream must come before getResponseCode, which
                // sends the request and waits for the reply.
                OutputStream out = connection.getOutputStream();
                out.write(data.getBytes(StandardCharsets.UTF_8));
                out.close();
                // Integer division keeps the hundreds digit: 200 and 204 give 2 and pass, while
                // 404 gives 4 and 500 gives 5, and both throw.
                int code = connection.getResponseCode();
                // 非 2xx 为错误，信息为服务器返回的内容
                if (code / 100 != 2) {
                    InputStream error = connection.getErrorStream();
                    // getErrorStream may return null when the server sent no body; the message is
                    // then just the status, such as "HTTP 500".
                    throw new IOException(error != null ? read(error) : "HTTP " + code);
                }
                return read(connection.getInputStream());
            } finally {
                // disconnect runs on both success and throw.
                connection.disconnect();
            }
        }

        /**
         * Reads to the end of the stream in 4 KB chunks and then closes it; bytes are decoded as
         * UTF-8 only at the end, so multibyte characters split across chunks stay intact.
         */
        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            in.close();
            return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Each command gets a new Handler, but all of them post to the one main queue, so tasks run in
     * the order they were posted.
     */
    static final class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    }

    private HttpClient() {
    }
}
