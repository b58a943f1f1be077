/*
 * Receives incoming Binder calls for the descriptor string and hands each one to the matching
 * abstract method of d, which a subclass implements. The transaction code decides which method
 * runs and how its single argument is read from data. The returned object goes back to the caller
 * as a binder, or as null. The static a turns a raw IBinder into a d and gives callers in the same
 * process the local object directly. A concrete subclass must also provide asBinder, which neither
 * Binder nor this class defines.
 */
package com.google.android.gms.maps.b.a;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class e
  extends Binder
  implements d
{
  /**
   * Returns null for a null binder. A binder whose local interface under this descriptor is
   * already a d is in the same process and is returned as is, with no marshalling. Any other
   * binder is wrapped in a new f.
   */
  public static d a(IBinder binder)
  {
    if (binder == null) {
      return null;
    }
    IInterface iface = binder.queryLocalInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
    if ((iface != null) && ((iface instanceof d))) {
      return (d)iface;
    }
    return new f(binder);
  }
  
  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    IBinder binder = null;
    switch (code)
    {
    default: 
      return super.onTransact(code, data, reply, flags);
    // Answers the descriptor query so a caller can check which interface this binder serves.
    case IBinder.INTERFACE_TRANSACTION: 
      reply.writeString("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      return true;
    case 1: 
      // Rejects the call unless the caller first wrote the same interface token; every numbered
      // case checks this before reading arguments.
      data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      com.google.android.gms.b.e fromInt = a(data.readInt());
      // The reply is laid out as the no-exception header followed by the result, so the header
      // must be written first.
      reply.writeNoException();
      // A null result is sent as a null binder, so the caller receives null rather than an object.
      if (fromInt != null) {
        binder = fromInt.asBinder();
      }
      reply.writeStrongBinder(binder);
      return true;
    case 2: 
      data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      com.google.android.gms.b.e fromFirstString = a(data.readString());
      reply.writeNoException();
      if (fromFirstString != null) {
        binder = fromFirstString.asBinder();
      }
      reply.writeStrongBinder(binder);
      return true;
    case 3: 
      data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      com.google.android.gms.b.e fromSecondString = b(data.readString());
      reply.writeNoException();
      if (fromSecondString != null) {
        binder = fromSecondString.asBinder();
      }
      reply.writeStrongBinder(binder);
      return true;
    case 4: 
      data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      com.google.android.gms.b.e fromDefault = a();
      reply.writeNoException();
      if (fromDefault != null) {
        binder = fromDefault.asBinder();
      }
      reply.writeStrongBinder(binder);
      return true;
    case 5: 
      data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      com.google.android.gms.b.e fromFloat = a(data.readFloat());
      reply.writeNoException();
      if (fromFloat != null) {
        binder = fromFloat.asBinder();
      }
      reply.writeStrongBinder(binder);
      return true;
    case 6: 
      data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      // The Bitmap is preceded by an int flag: 0 means null and nothing follows, and any other
      // value means a parcelled Bitmap follows.
      Bitmap bitmap = data.readInt() == 0 ? null : Bitmap.CREATOR.createFromParcel(data);
      com.google.android.gms.b.e fromBitmap = a(bitmap);
      reply.writeNoException();
      if (fromBitmap != null) {
        binder = fromBitmap.asBinder();
      }
      reply.writeStrongBinder(binder);
      return true;
    case 7: 
      data.enforceInterface("com.google.android.gms.maps.model.internal.IBitmapDescriptorFactoryDelegate");
      com.google.android.gms.b.e fromThirdString = c(data.readString());
      reply.writeNoException();
      if (fromThirdString != null) {
        binder = fromThirdString.asBinder();
      }
      reply.writeStrongBinder(binder);
      return true;
    }
  }
}
