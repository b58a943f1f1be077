// Stand-in for the maps library's proxy to a remote bitmap descriptor factory (d): it marshals
// each call over the binder with the codes and argument order that e.onTransact reads.
package com.google.android.gms.maps.b.a;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class f
  implements d
{
  private static final String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate";
  private final IBinder remote;

  f(IBinder binder)
  {
    this.remote = binder;
  }

  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }

  @Override
  public com.google.android.gms.b.e a(int value) throws RemoteException
  {
    Parcel data = request();
    data.writeInt(value);
    return call(1, data);
  }

  @Override
  public com.google.android.gms.b.e a(String value) throws RemoteException
  {
    Parcel data = request();
    data.writeString(value);
    return call(2, data);
  }

  @Override
  public com.google.android.gms.b.e b(String value) throws RemoteException
  {
    Parcel data = request();
    data.writeString(value);
    return call(3, data);
  }

  @Override
  public com.google.android.gms.b.e a() throws RemoteException
  {
    return call(4, request());
  }

  @Override
  public com.google.android.gms.b.e a(float value) throws RemoteException
  {
    Parcel data = request();
    data.writeFloat(value);
    return call(5, data);
  }

  @Override
  public com.google.android.gms.b.e a(Bitmap bitmap) throws RemoteException
  {
    Parcel data = request();
    if (bitmap == null) {
      data.writeInt(0);
    } else {
      data.writeInt(1);
      bitmap.writeToParcel(data, 0);
    }
    return call(6, data);
  }

  @Override
  public com.google.android.gms.b.e c(String value) throws RemoteException
  {
    Parcel data = request();
    data.writeString(value);
    return call(7, data);
  }

  private static Parcel request()
  {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    return data;
  }

  // Sends the call and turns the binder in the reply back into a handle.
  private com.google.android.gms.b.e call(int code, Parcel data) throws RemoteException
  {
    Parcel reply = Parcel.obtain();
    try
    {
      this.remote.transact(code, data, reply, 0);
      reply.readException();
      final IBinder binder = reply.readStrongBinder();
      if (binder == null) {
        return null;
      }
      if (binder instanceof com.google.android.gms.b.e) {
        return (com.google.android.gms.b.e)binder;
      }
      return new com.google.android.gms.b.e()
      {
        @Override
        public IBinder asBinder()
        {
          return binder;
        }
      };
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}
