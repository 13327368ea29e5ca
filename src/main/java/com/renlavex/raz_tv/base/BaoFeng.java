package com.renlavex.raz_tv.base;

/**
 * A video address reply ({"urllist":[...]}) as gson reads it; JsonParser keeps the first url.
 */
public class BaoFeng {

	private String urllistValue;

	public void setUrllistValue(String urllistValue) {
		this.urllistValue = urllistValue;
	}
}
