/*
 * Stands in for Android's android.net.http.AndroidHttpClient, which left the platform (SDK 35 has
 * none): the statistics SDK's HttpRequestAsyncTask runs its requests on one shared instance from
 * several threads. Here it is Apache HttpClient's DefaultHttpClient over a pooling (thread-safe)
 * connection manager, with the members the SDK calls.
 */
package android.net.http;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

public final class AndroidHttpClient extends DefaultHttpClient {

    private AndroidHttpClient() {
        super(new PoolingClientConnectionManager());
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient();
    }
}
