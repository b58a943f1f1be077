// Stand-in for the maps library's handle to a remote object: calls of the bitmap descriptor
// factory (com.google.android.gms.maps.b.a.d) return one, and its binder crosses the process.
package com.google.android.gms.b;

import android.os.IInterface;

public interface e extends IInterface {
}
