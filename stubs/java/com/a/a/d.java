// Stand-in for a third-party library that MainActivity starts under this shrunk name; what it
// does is not known from the app's code, so starting it does nothing.
package com.a.a;

import android.content.Context;

public class d {
    public static void a(Context context) {
    }
}
