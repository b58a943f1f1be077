/*
 * Declares the remote-callable interface that e's onTransact dispatches to. It has seven methods,
 * each taking at most one argument (none, a float, an int, a Bitmap or a String) and returning a
 * com.google.android.gms.b.e, and each may throw RemoteException.
 */
package com.google.android.gms.maps.b.a;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public abstract interface d
  extends IInterface
{
  public abstract com.google.android.gms.b.e a()
    throws RemoteException;
  
  public abstract com.google.android.gms.b.e a(float value)
    throws RemoteException;
  
  public abstract com.google.android.gms.b.e a(int value)
    throws RemoteException;
  
  public abstract com.google.android.gms.b.e a(Bitmap bitmap)
    throws RemoteException;
  
  public abstract com.google.android.gms.b.e a(String value)
    throws RemoteException;
  
  public abstract com.google.android.gms.b.e b(String value)
    throws RemoteException;
  
  public abstract com.google.android.gms.b.e c(String value)
    throws RemoteException;
}
