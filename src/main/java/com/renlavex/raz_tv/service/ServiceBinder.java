package com.renlavex.raz_tv.service;

import android.os.Binder;

/**
 * AudioService 的 Binder; AudioService.AudioBinder 是它的另一个名字.
 */
public class ServiceBinder extends Binder {
	private final AudioService service;

	public ServiceBinder(AudioService service) {
		this.service = service;
	}

	public AudioService getService() {
		return service;
	}
}
