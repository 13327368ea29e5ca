package com.welrovan.remote.aidl;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteService extends IInterface {
	public abstract String execute(String className, String params)
			throws RemoteException;
}
