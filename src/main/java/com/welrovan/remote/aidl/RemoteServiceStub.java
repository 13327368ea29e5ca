package com.welrovan.remote.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceStub extends Binder implements RemoteService {
	public RemoteServiceStub() {
		this.attachInterface(this, "com.bftv.fui.launcher.IMyAidlInterface");
	}

	public static RemoteService asInterface(IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = obj
				.queryLocalInterface("com.bftv.fui.launcher.IMyAidlInterface");
		if (iin != null && (iin instanceof RemoteService)) {
			return (RemoteService) iin;
		}
		return new RemoteServiceProxy(obj);
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		switch (code) {
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.bftv.fui.launcher.IMyAidlInterface");
			return true;
		}
		// transaction code of execute()
		case 1: {
			data.enforceInterface("com.bftv.fui.launcher.IMyAidlInterface");
			String cls = data.readString();
			String params = data.readString();
			String result = this.execute(cls, params);
			reply.writeNoException();
			reply.writeString(result);
			return true;
		}
		}
		return super.onTransact(code, data, reply, flags);
	}
}
