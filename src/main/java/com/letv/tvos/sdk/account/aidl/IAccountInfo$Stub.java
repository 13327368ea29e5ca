package com.letv.tvos.sdk.account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IAccountInfo$Stub
  extends Binder
  implements IAccountInfo
{
  private static final String DESCRIPTOR = "com.letv.tvos.sdk.account.aidl.IAccountInfo";
  static final int TRANSACTION_getData = 1;
  static final int TRANSACTION_isValid = 2;
  
  public IAccountInfo$Stub()
  {
    attachInterface(this, "com.letv.tvos.sdk.account.aidl.IAccountInfo");
  }
  
  public static IAccountInfo asInterface(IBinder paramIBinder)
  {
    IAccountInfo localObject;
    if (paramIBinder == null) {
      localObject = null;
    } else {
      IInterface localIInterface = paramIBinder.queryLocalInterface("com.letv.tvos.sdk.account.aidl.IAccountInfo");
      if ((localIInterface != null) && ((localIInterface instanceof IAccountInfo))) {
        localObject = (IAccountInfo)localIInterface;
      } else {
        localObject = new IAccountInfo$Stub$Proxy(paramIBinder);
      }
    }
    return localObject;
  }
  
  public IBinder asBinder()
  {
    return this;
  }
  
  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean bool = true;
    Bundle localBundle;
    switch (paramInt1)
    {
    case TRANSACTION_getData:
      paramParcel1.enforceInterface("com.letv.tvos.sdk.account.aidl.IAccountInfo");
      localBundle = getData();
      paramParcel2.writeNoException();
      if (localBundle != null)
      {
        paramParcel2.writeInt(1);
        localBundle.writeToParcel(paramParcel2, 1);
      }
      else
      {
        paramParcel2.writeInt(0);
      }
      break;
    case TRANSACTION_isValid:
      paramParcel1.enforceInterface("com.letv.tvos.sdk.account.aidl.IAccountInfo");
      boolean bool2 = isValid();
      paramParcel2.writeNoException();
      paramParcel2.writeInt(bool2 ? 1 : 0);
      break;
    case INTERFACE_TRANSACTION:
      paramParcel2.writeString("com.letv.tvos.sdk.account.aidl.IAccountInfo");
      break;
    default: 
      bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    }
    return bool;
  }
}
