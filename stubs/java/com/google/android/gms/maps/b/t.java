// Stand-in for the maps library's tile: its size and image bytes, written to a parcel by
// writeToParcel and read back by t.a.a.
package com.google.android.gms.maps.b;

import android.os.Parcel;

public class t {
    public final int width;
    public final int height;
    public final byte[] data;

    public t(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(width);
        out.writeInt(height);
        out.writeByteArray(data);
    }

    public static class a {
        public static t a(Parcel in) {
            return new t(in.readInt(), in.readInt(), in.createByteArray());
        }
    }
}
