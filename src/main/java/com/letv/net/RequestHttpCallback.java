package com.letv.net;

import java.lang.reflect.Type;

/**
 * Result of one request, called on the main thread. The body is parsed with Gson into the given
 * Type; downloads pass isParse false and get the saved file's path as the entity.
 */
public abstract class RequestHttpCallback<T> {
    final Type type;

    public RequestHttpCallback(Type type) {
        this(type, true);
    }

    public RequestHttpCallback(Type type, boolean isParse) {
        this.type = type;
    }

    public abstract void responseSuccess(IResponse<T> t);

    public void onFailure(int errorNo, String strMsg) {
    }

    public void onProgress(long curBytes, long totalBytes) {
    }

    public void onFinish() {
    }
}
