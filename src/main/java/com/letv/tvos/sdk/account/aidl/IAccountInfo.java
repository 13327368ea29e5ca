/*
 * Binder IPC contract for an account object that exposes a data Bundle and a validity flag. Stub
 * is the service-side base: subclasses implement getData and isValid, and onTransact unpacks each
 * incoming call by its code, invokes the method and writes the reply. asInterface gives clients
 * one of two objects: the local object when the binder lives in the same process, or otherwise a
 * Proxy that marshals each call into Parcels and waits on transact. Both sides must agree on the
 * descriptor token and on transaction codes 1 and 2.
 */
package com.letv.tvos.sdk.account.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract interface IAccountInfo
  extends IInterface
{
  public abstract Bundle getData()
    throws RemoteException;
  
  public abstract boolean isValid()
    throws RemoteException;

  public static abstract class Stub
    extends Binder
    implements IAccountInfo
  {
    /**
     * Proxy sends these codes as the literals 1 and 2, so renumbering them means changing both
     * sides.
     */
    private static final String DESCRIPTOR = "com.letv.tvos.sdk.account.aidl.IAccountInfo";
    static final int TRANSACTION_getData = 1;
    static final int TRANSACTION_isValid = 2;
  
    public Stub()
    {
      attachInterface(this, "com.letv.tvos.sdk.account.aidl.IAccountInfo");
    }
  
    public static IAccountInfo asInterface(IBinder paramIBinder)
    {
      IAccountInfo localObject;
      // A null binder yields null rather than a proxy.
      if (paramIBinder == null) {
        localObject = null;
      } else {
        IInterface localIInterface = paramIBinder.queryLocalInterface("com.letv.tvos.sdk.account.aidl.IAccountInfo");
        if ((localIInterface != null) && ((localIInterface instanceof IAccountInfo))) {
          localObject = (IAccountInfo)localIInterface;
        } else {
          localObject = new Proxy(paramIBinder);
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
      // The method returns true for the codes it handles; unknown codes fall through to Binder's
      // default handling, whose result is returned instead.
      boolean bool = true;
      Bundle localBundle;
      switch (paramInt1)
      {
      case TRANSACTION_getData:
        // Rejects any call whose interface token does not match the descriptor that Proxy writes
        // first.
        paramParcel1.enforceInterface("com.letv.tvos.sdk.account.aidl.IAccountInfo");
        localBundle = getData();
        paramParcel2.writeNoException();
        // The reply holds an int presence flag, followed by the Bundle only when it is non-null;
        // Proxy.getData reads the same flag and returns null when it is 0.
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
        // The boolean travels as the int 1 or 0.
        paramParcel2.writeInt(bool2 ? 1 : 0);
        break;
      // Answers the framework's descriptor query with the same token.
      case INTERFACE_TRANSACTION:
        paramParcel2.writeString("com.letv.tvos.sdk.account.aidl.IAccountInfo");
        break;
      default: 
        bool = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
        break;
      }
      return bool;
    }

    private static class Proxy
      implements IAccountInfo
    {
      private IBinder mRemote;
  
      Proxy(IBinder paramIBinder)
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
          // Flags 0 makes this a two-way call that waits for the reply.
          this.mRemote.transact(1, localParcel1, localParcel2, 0);
          // Rethrows any exception the service wrote in place of a result.
          localParcel2.readException();
          Bundle localBundle = null;
          if (localParcel2.readInt() != 0) {
            localBundle = (Bundle)Bundle.CREATOR.createFromParcel(localParcel2);
          }
          return localBundle;
        }
        finally
        {
          // Both parcels are recycled on every path, including when transact or readException
          // throws.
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
          // Any non-zero int reads as true.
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
  }
}
