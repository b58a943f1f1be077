/*
 * Declares a remote-callable interface of twenty-one methods, each able to throw RemoteException.
 * Ten return void and take zero to two arguments: floats, a boolean, or a
 * com.google.android.gms.b.e, maps.b.i or maps.b.j. Ten take no argument and return a String,
 * float, int, boolean, b.i or b.j. a(j) takes another j and returns a boolean.
 */
package com.google.android.gms.maps.b.a;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface j
  extends IInterface
{
  public abstract void a()
    throws RemoteException;
  
  public abstract void a(float value)
    throws RemoteException;
  
  public abstract void a(float first, float second)
    throws RemoteException;
  
  /**
   * Accepts the same com.google.android.gms.b.e type that d's methods return, so an object
   * obtained from a d can be passed straight in.
   */
  public abstract void a(com.google.android.gms.b.e value)
    throws RemoteException;
  
  public abstract void a(com.google.android.gms.maps.b.i value)
    throws RemoteException;
  
  public abstract void a(com.google.android.gms.maps.b.j value)
    throws RemoteException;
  
  public abstract void a(boolean value)
    throws RemoteException;
  
  public abstract boolean a(j other)
    throws RemoteException;
  
  public abstract String b()
    throws RemoteException;
  
  public abstract void b(float value)
    throws RemoteException;
  
  public abstract com.google.android.gms.maps.b.i c()
    throws RemoteException;
  
  public abstract void c(float value)
    throws RemoteException;
  
  public abstract float d()
    throws RemoteException;
  
  public abstract void d(float value)
    throws RemoteException;
  
  public abstract float e()
    throws RemoteException;
  
  public abstract com.google.android.gms.maps.b.j f()
    throws RemoteException;
  
  public abstract float g()
    throws RemoteException;
  
  public abstract float h()
    throws RemoteException;
  
  public abstract boolean i()
    throws RemoteException;
  
  public abstract float j()
    throws RemoteException;
  
  public abstract int k()
    throws RemoteException;
}
