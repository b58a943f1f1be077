/*
 * Declares one remote-callable method that takes three ints and returns a
 * com.google.android.gms.maps.b.t.
 */
package com.google.android.gms.maps.b.a;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface v
  extends IInterface
{
  public abstract com.google.android.gms.maps.b.t a(int first, int second, int third)
    throws RemoteException;
}
