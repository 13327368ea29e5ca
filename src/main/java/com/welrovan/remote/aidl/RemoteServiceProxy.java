package com.welrovan.remote.aidl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteServiceProxy implements RemoteService {
	private IBinder remote;

	RemoteServiceProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public String execute(String className, String params)
			throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		String result;
		try {
			data.writeInterfaceToken("com.bftv.fui.launcher.IMyAidlInterface");
			data.writeString(className);
			data.writeString(params);
			remote.transact(1, data, reply,
					0);
			reply.readException();
			result = reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
		return result;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

}
