/*
 * Fetches the latest red-packet claim text for an app id over HTTP. getRedPackageInfo runs one GET
 * on a new background thread and hands the outcome to a UnionCallBack on the main looper. The
 * helper keeps no per-request state; the lazily created singleton is the only shared object.
 */
package com.galratro.core.httpServer;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.galratro.core.interfaces.UnionCallBack;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 红包滚动信息：向 SDK 服务器取游戏最新的领红包记录
 */
public class RedPackageHttpHelper {
    // 服务器地址可用系统属性改指，如指向本机的替身服务器
    public static final String KEY_URL_RED_PACKAGE = "galratro.redpackage.url";
    private static final String URL_RED_PACKAGE = "http://sdk-api.example/api/v1/redpackage/latest";

    private static RedPackageHttpHelper instance;

    public static synchronized RedPackageHttpHelper getInstance() {
        if (instance == null) {
            instance = new RedPackageHttpHelper();
        }
        return instance;
    }

    /**
     * 在子线程请求，结果回到主线程：200 回调 onSuccess(文本)，其他状态或网络错误回调 onFailure(原因)
     */
    public void getRedPackageInfo(final String appId, final UnionCallBack<String> callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String text = null;
                String reason = null;
                try {
                    // The property is read on each call, so a change applies from the next request
                    // on. appendQueryParameter encodes the id: with base ".../latest" and appId
                    // "1002", the URL becomes ".../latest?appid=1002".
                    String url = Uri.parse(System.getProperty(KEY_URL_RED_PACKAGE, URL_RED_PACKAGE)).buildUpon()
                            .appendQueryParameter("appid", appId).toString();
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        text = read(connection.getInputStream());
                    } else {
                        InputStream error = connection.getErrorStream();
                        // A non-200 reply becomes "<code> <body>". For example, 404 with body
                        // "none" gives "404 none". When there is no error stream, the HTTP status
                        // message stands in for the body.
                        reason = code + " " + (error == null ? connection.getResponseMessage() : read(error));
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    // Any IOException, such as a failed connect or read, becomes the failure
                    // reason through its toString.
                    reason = e.toString();
                }
                // Success is decided by result being non-null. A 200 reply always sets text, even
                // to "", so an empty body still reaches onSuccess.
                final String result = text;
                final String failure = reason;
                // Posting through a main-looper Handler runs either callback on the UI thread, so
                // callers may update views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            callBack.onSuccess(result);
                        } else {
                            callBack.onFailure(failure);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Reads the stream to its end in 1024-byte chunks and decodes all the bytes at once as UTF-8.
     * A multi-byte character split across two chunks therefore still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }
}
