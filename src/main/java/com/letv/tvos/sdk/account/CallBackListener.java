package com.letv.tvos.sdk.account;

public interface CallBackListener<T> {
	public abstract void onSuccess(T t);

	public abstract void onFailed(int code, String msg);
}
