/*
 * Performs one HTTP exchange for an IRequest on a background thread and reports the outcome on the
 * main thread. doInBackground builds a GET or POST from the request's URL, parameters, optional
 * post object and common headers, and sends it through one client shared by all tasks. It then
 * stores the HTTP code and the parsed response on the request itself. The raw response text is
 * kept in resultString, so onPostExecute can pass both the request and that text to the request's
 * listener, choosing success or failure by the request's own rules.
 */
package com.letv.tvos.statistics.application.network;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.letv.tvos.statistics.Config;
import com.letv.tvos.statistics.util.GZipUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;

public class HttpRequestAsyncTask extends AsyncTask<IRequest<?>, Void, IRequest<?>> {

    /**
     * Shared by every task; it is built once in the static block at the end of the class.
     */
    private static AndroidHttpClient httpClient;
    /**
     * Written on the worker thread and read in onPostExecute; it stays null when the status is not
     * 200 or an exception occurs before the body is read.
     */
    private String resultString;
    private static final int REQUEST_TIME_OUT = 15000;
    private static final int RESPONSE_TIME_OUT = 15000;

    private HttpClient buildHttpClient() {
        return httpClient;
    }

    /**
     * Reads the whole entity as UTF-8 text. The stream is wrapped in GZIPInputStream only when the
     * read did not hit end of stream and the two peeked bytes combine to 35615. Any exception
     * yields null.
     */
    private String getJsonStringFromGZIP(HttpResponse response) {
        String jsonString = null;
        try {
            InputStream is = response.getEntity().getContent();
            BufferedInputStream bis = new BufferedInputStream(is);
            // peek at the first two bytes, then rewind
            bis.mark(2);
            byte[] header = new byte[2];
            int result = bis.read(header);
            bis.reset();
            int headerData = getShort(header);
            FilterInputStream stream;
            if (result != -1 && headerData == 35615) {
                stream = new GZIPInputStream(bis);
            } else {
                stream = bis;
            }
            InputStreamReader reader = new InputStreamReader(stream, "utf-8");
            char[] data = new char[100];
            StringBuffer sb = new StringBuffer();
            int readSize;
            // Copies the text in chunks of up to 100 chars until read reports end of stream.
            while ((readSize = reader.read(data)) > 0) {
                sb.append(data, 0, readSize);
            }
            jsonString = sb.toString();
            bis.close();
            reader.close();
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * Joins two bytes big-endian, for example 0x12 and 0x34 give 0x1234 = 4660; the first byte is
     * sign-extended, so a first byte of 0x80 or more gives a negative value.
     */
    private int getShort(byte[] data) {
        return (data[0] << 8) | (data[1] & 0xff);
    }

    @Override
    protected IRequest<?> doInBackground(IRequest<?>... requests) {
        // Stays null if the argument array is empty; the exception is caught and onPostExecute
        // then skips the listener.
        IRequest<?> request = null;
        try {
            HttpPost post = null;
            HttpGet get = null;
            HttpClient client = buildHttpClient();
            request = requests[0];

            String url = request.getUrlString();
            Set<Entry<String, String>> paramSet = null;
            if (request.getParamsMap() != null) {
                paramSet = request.getParamsMap().entrySet();
            }

            // These common headers are added to every GET and every POST.
            Set<Entry<String, String>> headerSet = IRequest.getCommonParamsMap().entrySet();

            HttpResponse httpResponse;
            if (IRequest.RequestMethod.GET.equals(request.getRequestMethod())) {
                // Keys are appended as-is and values are URL-encoded, so url with {a="x y", b="1"}
                // becomes url?a=x+y&b=1, in the map's iteration order.
                StringBuilder urlBuilder = new StringBuilder(url);
                if (paramSet != null) {
                    urlBuilder.append("?");
                    for (Entry<String, String> entry : paramSet) {
                        urlBuilder.append(entry.getKey());
                        urlBuilder.append('=');
                        urlBuilder.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                        urlBuilder.append('&');
                    }
                    // Drops the trailing '&'; with an empty map it drops the lone '?' instead,
                    // leaving the URL unchanged.
                    urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                }
                get = new HttpGet(urlBuilder.toString());

                for (Entry<String, String> entry : headerSet) {
                    get.addHeader(entry.getKey(), entry.getValue());
                }

                httpResponse = client.execute(get);
            } else {
                post = new HttpPost(url);

                for (Entry<String, String> entry : headerSet) {
                    post.addHeader(entry.getKey(), entry.getValue());
                }

                // Without a post object the parameters go as a UTF-8 form body; with one, the
                // parameter map is ignored and the object is sent as compressed JSON.
                if (request.getPostObject() == null) {
                    if (paramSet != null) {
                        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
                        for (Entry<String, String> entry : paramSet) {
                            NameValuePair nvp = new BasicNameValuePair(entry.getKey(), entry.getValue());
                            nvps.add(nvp);
                        }
                        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nvps, "UTF-8");
                        post.setEntity(entity);
                    }
                } else {
                    Gson gson = new Gson();
                    String jsonString = gson.toJson(request.getPostObject());
                    // In debug mode each JSON body is also appended to a log file, framed by
                    // marker lines that carry its hashCode so start and end can be matched; write
                    // errors are ignored.
                    if (Config.DEBUG_MODE) {
                        RandomAccessFile raf = null;
                        try {
                            raf = new RandomAccessFile(new File("mnt/sdcard/log.txt"), "rw");
                            raf.seek(raf.length());
                            raf.write(("---------------" + jsonString.hashCode() + "-------------->\n").getBytes());
                            raf.write(jsonString.getBytes());
                            raf.write(("\n---------------" + jsonString.hashCode() + "-------------->\n")
                                    .getBytes());
                        } catch (Exception e) {
                        } finally {
                            if (raf != null) {
                                raf.close();
                            }
                        }
                    }
                    // The gzip Content-Encoding header below declares the encoding of the bytes
                    // GZipUtil.compress returns here.
                    byte[] data = GZipUtil.compress(jsonString);
                    ByteArrayEntity byteArrayEntity = new ByteArrayEntity(data);
                    post.setEntity(byteArrayEntity);
                    post.addHeader("Content-Type", "application/json");
                    post.addHeader("Content-Encoding", "gzip");
                    post.addHeader("Accept", "application/json");
                    post.addHeader("Accept-Encoding", "gzip");
                }

                httpResponse = client.execute(post);

            }

            // The status is recorded before the check, so listeners can read it on failure too.
            request.setHttpCode(httpResponse.getStatusLine().getStatusCode());
            // Any status other than 200 aborts the request and returns with no response object,
            // which onPostExecute reports as failure.
            if (httpResponse.getStatusLine().getStatusCode() != 200) {
                if (post != null) {
                    post.abort();
                }

                if (get != null) {
                    get.abort();
                }
                return request;
            }
            // The body always goes through GZipUtil.uncompress, whatever the response headers say.
            resultString = GZipUtil.uncompress(httpResponse.getEntity().getContent());
            IResponse<?> response = null;
            // A parser supplied by the request takes priority; otherwise Gson maps the text onto
            // getModelType(), and a mapping error leaves the response null.
            if (request.getParser() != null) {
                response = request.getParser().parse(resultString);
            } else {
                Gson gson = new Gson();
                try {
                    response = gson.fromJson(resultString, request.getModelType());
                } catch (Exception e) {
                    e.printStackTrace();
                    response = null;
                }
            }
            request.setResponseObject(response);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    protected void onPostExecute(IRequest<?> request) {
        super.onPostExecute(request);
        // Runs on the main thread; nothing is reported when there is no request or no listener.
        if (request != null && request.getOnNetworkCompleteListener() != null) {
            OnNetworkCompleteListener listener = request.getOnNetworkCompleteListener();
            boolean isSuccess;
            // Under custom rules a response succeeds only if its state code is 200; otherwise any
            // non-null response succeeds. A parsed response with state code 500 fails here but
            // would succeed without custom rules.
            if (request.isUseCustomRules()) {

                if (request.getResponseObject() == null) {
                    isSuccess = false;
                } else {
                    if (request.getResponseObject().getStateCode() == 200) {
                        isSuccess = true;
                    } else {
                        isSuccess = false;
                    }
                }
            } else {
                if (request.getResponseObject() == null) {
                    isSuccess = false;
                } else {
                    isSuccess = true;
                }
            }

            if (isSuccess) {
                listener.onNetworkCompleteSuccess(request, resultString);
            } else {
                listener.onNetworkCompleteFailed(request, resultString);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
    
    static {
        // Runs once when the class loads, so the 15000 ms connect and socket timeouts apply to the
        // requests of every task.
        httpClient = AndroidHttpClient.newInstance("");
        httpClient.getParams().setParameter(HttpConnectionParams.CONNECTION_TIMEOUT, REQUEST_TIME_OUT);
        httpClient.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, RESPONSE_TIME_OUT);
    }
}
