package com.letv.net;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.letv.net.tools.LetvLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP client of the account SDK. Requests run off the main thread; callbacks arrive on it.
 * Synchronized requests run one at a time, in the order they were made.
 */
public class NetManager {
    private static NetManager mInstance;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService mPool = Executors.newCachedThreadPool();
    private final ExecutorService mSerial = Executors.newSingleThreadExecutor();

    private NetManager() {
    }

    public static synchronized NetManager getInstance() {
        if (mInstance == null) {
            mInstance = new NetManager();
        }
        return mInstance;
    }

    public <T> void doGet(final String url, final Map<String, String> headers, final RequestHttpCallback<T> callback) {
        mPool.execute(new Runnable() {
            public void run() {
                request("GET", url, headers, null, callback);
            }
        });
    }

    public <T> void doPost(final String url, final Map<String, String> headers, final Map<String, String> formParams,
            final RequestHttpCallback<T> callback, boolean isSynchonize) {
        (isSynchonize ? mSerial : mPool).execute(new Runnable() {
            public void run() {
                request("POST", url, headers, formParams, callback);
            }
        });
    }

    public void download(final String url, final String saveFile, final RequestHttpCallback<String> callback) {
        mPool.execute(new Runnable() {
            public void run() {
                HttpURLConnection conn = null;
                InputStream in = null;
                OutputStream out = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    int code = conn.getResponseCode();
                    if (code != HttpURLConnection.HTTP_OK) {
                        fail(callback, code, conn.getResponseMessage());
                        return;
                    }
                    final long total = conn.getContentLengthLong();
                    File file = new File(saveFile);
                    file.getParentFile().mkdirs();
                    in = conn.getInputStream();
                    out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long cur = 0;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        cur += n;
                        final long done = cur;
                        mHandler.post(new Runnable() {
                            public void run() {
                                callback.onProgress(done, total);
                            }
                        });
                    }
                    out.close();
                    in.close();
                    final IResponse<String> response = new IResponse<String>();
                    response.setEntity(saveFile);
                    mHandler.post(new Runnable() {
                        public void run() {
                            callback.responseSuccess(response);
                        }
                    });
                } catch (Exception e) {
                    LetvLog.e("download " + url, e);
                    fail(callback, -1, e.toString());
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                    finish(callback);
                }
            }
        });
    }

    private <T> void request(String method, String url, Map<String, String> headers, Map<String, String> formParams,
            final RequestHttpCallback<T> callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (formParams != null) {
                StringBuilder form = new StringBuilder();
                for (Map.Entry<String, String> param : formParams.entrySet()) {
                    if (form.length() > 0) {
                        form.append('&');
                    }
                    form.append(param.getKey()).append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
                }
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = conn.getOutputStream();
                out.write(form.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            String body = in == null ? "" : read(in);
            if (code != HttpURLConnection.HTTP_OK) {
                fail(callback, code, body);
                return;
            }
            final IResponse<T> response = new Gson().fromJson(body, callback.type);
            mHandler.post(new Runnable() {
                public void run() {
                    callback.responseSuccess(response);
                }
            });
        } catch (Exception e) {
            LetvLog.e(method + " " + url, e);
            fail(callback, -1, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            finish(callback);
        }
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    private void fail(final RequestHttpCallback<?> callback, final int errorNo, final String strMsg) {
        mHandler.post(new Runnable() {
            public void run() {
                callback.onFailure(errorNo, strMsg);
            }
        });
    }

    private void finish(final RequestHttpCallback<?> callback) {
        mHandler.post(new Runnable() {
            public void run() {
                callback.onFinish();
            }
        });
    }
}
