/*
 * Client-side v that forwards a(int, int, int) over the stored IBinder as transaction 1, using the
 * parcel layout that w's onTransact reads.
 */
package com.google.android.gms.maps.b.a;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class x
  implements v
{
  private IBinder remote;
  
  x(IBinder binder)
  {
    this.remote = binder;
  }
  
  @Override
  public com.google.android.gms.maps.b.t a(int first, int second, int third)
    throws RemoteException
  {
    // Both parcels are taken from the pool and recycled in the finally block, even when transact
    // or readException throws.
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
      data.writeInt(first);
      data.writeInt(second);
      data.writeInt(third);
      this.remote.transact(1, data, reply, 0);
      // Rethrows any exception the remote side reported, before a result is read.
      reply.readException();
      int present = reply.readInt();
      com.google.android.gms.maps.b.t result = null;
      // A zero flag means the remote side returned null.
      if (present != 0) {
        result = com.google.android.gms.maps.b.t.a.a(reply);
      }
      return result;
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
  
  @Override
  public IBinder asBinder()
  {
    return this.remote;
  }
}
