package com.letv.tvos.sdk.account.aidl;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface IAccountInfo
  extends IInterface
{
  public abstract Bundle getData()
    throws RemoteException;
  
  public abstract boolean isValid()
    throws RemoteException;
}
