// Stand-in for a value type of the maps library that the delegates g, j and m pass in and out;
// nothing in this app reads it.
package com.google.android.gms.maps.b;

public class i {
}
