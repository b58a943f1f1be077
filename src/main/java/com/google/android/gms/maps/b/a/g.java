/*
 * Declares a remote-callable interface of eighteen methods, each able to throw RemoteException
 * because an implementation may run in another process. Eight return void and take at most one
 * argument: a double, float, int, boolean or com.google.android.gms.maps.b.i. Nine take no
 * argument and return a String, double, float, int, boolean or b.i. a(g) takes another g and
 * returns a boolean.
 */
package com.google.android.gms.maps.b.a;

import android.os.IInterface;
import android.os.RemoteException;

public abstract interface g
  extends IInterface
{
  public abstract void a()
    throws RemoteException;
  
  public abstract void a(double value)
    throws RemoteException;
  
  public abstract void a(float value)
    throws RemoteException;
  
  public abstract void a(int value)
    throws RemoteException;
  
  public abstract void a(com.google.android.gms.maps.b.i value)
    throws RemoteException;
  
  public abstract void a(boolean value)
    throws RemoteException;
  
  public abstract boolean a(g other)
    throws RemoteException;
  
  public abstract String b()
    throws RemoteException;
  
  public abstract void b(float value)
    throws RemoteException;
  
  public abstract void b(int value)
    throws RemoteException;
  
  public abstract com.google.android.gms.maps.b.i c()
    throws RemoteException;
  
  public abstract double d()
    throws RemoteException;
  
  public abstract float e()
    throws RemoteException;
  
  public abstract int f()
    throws RemoteException;
  
  public abstract int g()
    throws RemoteException;
  
  public abstract float h()
    throws RemoteException;
  
  public abstract boolean i()
    throws RemoteException;
  
  public abstract int j()
    throws RemoteException;
}
