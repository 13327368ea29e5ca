package com.letv.tvos.sdk.account;

/**
 * Login result: onSuccess gets the AccountInfo; onLogout follows the platform's logout broadcast.
 */
public interface LoginCallBackListener extends CallBackListener<Object> {
	public abstract void onLogout();
}
