package com.letv.tvos.sdk.account.aidl;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class IAccountInfo$Stub$Proxy
  implements IAccountInfo
{
  private IBinder mRemote;
  
  IAccountInfo$Stub$Proxy(IBinder paramIBinder)
  {
    this.mRemote = paramIBinder;
  }
  
  public IBinder asBinder()
  {
    return this.mRemote;
  }
  
  public Bundle getData()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    try
    {
      localParcel1.writeInterfaceToken("com.letv.tvos.sdk.account.aidl.IAccountInfo");
      this.mRemote.transact(1, localParcel1, localParcel2, 0);
      localParcel2.readException();
      Bundle localBundle = null;
      if (localParcel2.readInt() != 0) {
        localBundle = (Bundle)Bundle.CREATOR.createFromParcel(localParcel2);
      }
      return localBundle;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
  
  public String getInterfaceDescriptor()
  {
    return "com.letv.tvos.sdk.account.aidl.IAccountInfo";
  }
  
  public boolean isValid()
    throws RemoteException
  {
    Parcel localParcel1 = Parcel.obtain();
    Parcel localParcel2 = Parcel.obtain();
    boolean bool = false;
    try
    {
      localParcel1.writeInterfaceToken("com.letv.tvos.sdk.account.aidl.IAccountInfo");
      this.mRemote.transact(2, localParcel1, localParcel2, 0);
      localParcel2.readException();
      int i = localParcel2.readInt();
      if (i != 0) {
        bool = true;
      }
      return bool;
    }
    finally
    {
      localParcel2.recycle();
      localParcel1.recycle();
    }
  }
}
