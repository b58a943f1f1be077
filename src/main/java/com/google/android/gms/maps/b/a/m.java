/*
 * Declares a remote-callable interface of twenty-six methods, each able to throw RemoteException.
 * Fourteen return void: three take nothing, and the rest take one or two floats, a String, a
 * boolean, a com.google.android.gms.b.e or a com.google.android.gms.maps.b.i. Eleven take no
 * argument and return a String, boolean, int, float or b.i. a(m) takes another m and returns a
 * boolean.
 */
package com.google.android.gms.maps.b.a;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface m
  extends IInterface
{
  public abstract void a()
    throws RemoteException;
  
  public abstract void a(float value)
    throws RemoteException;
  
  public abstract void a(float first, float second)
    throws RemoteException;
  
  /**
   * Takes the same com.google.android.gms.b.e type that d's methods return, so a value from a d
   * fits here unchanged.
   */
  public abstract void a(com.google.android.gms.b.e value)
    throws RemoteException;
  
  public abstract void a(com.google.android.gms.maps.b.i value)
    throws RemoteException;
  
  public abstract void a(String value)
    throws RemoteException;
  
  public abstract void a(boolean value)
    throws RemoteException;
  
  public abstract boolean a(m other)
    throws RemoteException;
  
  public abstract String b()
    throws RemoteException;
  
  public abstract void b(float value)
    throws RemoteException;
  
  public abstract void b(float first, float second)
    throws RemoteException;
  
  public abstract void b(String value)
    throws RemoteException;
  
  public abstract void b(boolean value)
    throws RemoteException;
  
  public abstract com.google.android.gms.maps.b.i c()
    throws RemoteException;
  
  public abstract void c(boolean value)
    throws RemoteException;
  
  public abstract String d()
    throws RemoteException;
  
  public abstract String e()
    throws RemoteException;
  
  public abstract boolean f()
    throws RemoteException;
  
  public abstract void g()
    throws RemoteException;
  
  public abstract void h()
    throws RemoteException;
  
  public abstract boolean i()
    throws RemoteException;
  
  public abstract boolean j()
    throws RemoteException;
  
  public abstract int k()
    throws RemoteException;
  
  public abstract boolean l()
    throws RemoteException;
  
  public abstract float m()
    throws RemoteException;
  
  public abstract float n()
    throws RemoteException;
}
