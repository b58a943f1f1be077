/*
 * Receives Binder calls for the tile-provider descriptor and routes transaction 1 to v's abstract
 * a(int, int, int), writing its result into the reply. The static a gives a same-process caller
 * the local v and wraps any other binder in an x, which writes calls in the layout read here.
 */
package com.google.android.gms.maps.b.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class w
  extends Binder
  implements v
{
  public static v a(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
    if ((iface != null) && ((iface instanceof v))) {
      return (v)iface;
    }
    return new x(binder);
  }
  
  @Override
  public IBinder asBinder()
  {
    return this;
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    switch (code)
    {
    default: 
      return super.onTransact(code, data, reply, flags);
    case IBinder.INTERFACE_TRANSACTION: 
      reply.writeString("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
      return true;
    case 1: 
      data.enforceInterface("com.google.android.gms.maps.model.internal.ITileProviderDelegate");
      // Java evaluates arguments left to right, so the three ints are read in the order x writes
      // them.
      com.google.android.gms.maps.b.t result = a(data.readInt(), data.readInt(), data.readInt());
      reply.writeNoException();
      // An int flag precedes the result: 1 followed by the parcelled object, or 0 alone for null.
      // x reads this flag first.
      if (result != null)
      {
        reply.writeInt(1);
        result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        return true;
      }
      reply.writeInt(0);
      return true;
    }
  }
}
