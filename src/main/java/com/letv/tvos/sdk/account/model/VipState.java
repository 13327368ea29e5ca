package com.letv.tvos.sdk.account.model;

public class VipState {
	private boolean vip;

	public boolean isVip() {
		return vip;
	}
}
