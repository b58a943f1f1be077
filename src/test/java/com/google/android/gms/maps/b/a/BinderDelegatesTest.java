/*
 * Robolectric tests that hand a Factory to e.a and an anonymous w to w.a, then call the returned d
 * and v. They check that each call reaches the implementation with its arguments, and that the
 * object it returns is the one the caller receives. Factory records every call as a readable value
 * and answers with a new Handle each time, so identity checks can tell the answers apart.
 */
package com.google.android.gms.maps.b.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.gms.maps.b.t;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BinderDelegatesTest {
    /**
     * A Binder that returns itself from asBinder, usable as a com.google.android.gms.b.e answer.
     */
    static class Handle extends Binder implements com.google.android.gms.b.e {
        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /** Answers each call with a new handle and notes what it was called with. */
    static class Factory extends e {
        /**
         * The two lists grow together: index i of each belongs to the i-th call.
         */
        final List<Object> calls = new ArrayList<Object>();
        final List<Handle> handles = new ArrayList<Handle>();

        private Handle answer(Object call) {
            calls.add(call);
            handles.add(new Handle());
            return handles.get(handles.size() - 1);
        }

        @Override public IBinder asBinder() { return this; }
        @Override public com.google.android.gms.b.e a() { return answer("a()"); }
        @Override public com.google.android.gms.b.e a(float value) { return answer(value); }
        @Override public com.google.android.gms.b.e a(int value) { return answer(value); }
        /**
         * A bitmap is noted by its size, such as "4x3", and a null one as "no bitmap".
         */
        @Override public com.google.android.gms.b.e a(Bitmap bitmap) { return answer(bitmap == null ? "no bitmap" : bitmap.getWidth() + "x" + bitmap.getHeight()); }
        @Override public com.google.android.gms.b.e a(String value) { return answer("a " + value); }
        @Override public com.google.android.gms.b.e b(String value) { return answer("b " + value); }
        @Override public com.google.android.gms.b.e c(String value) { return answer("c " + value); }
    }

    @Test
    public void factoryAnswersEachCallAcrossTheBinder() throws Exception {
        Factory factory = new Factory();
        d remote = e.a(factory);
        List<com.google.android.gms.b.e> answers = new ArrayList<com.google.android.gms.b.e>();
        answers.add(remote.a());
        answers.add(remote.a(1.5f));
        answers.add(remote.a(7));
        answers.add(remote.a((Bitmap) null));
        answers.add(remote.a("x"));
        answers.add(remote.b("y"));
        answers.add(remote.c("z"));
        // The object e.a returns is of class f, not the Factory itself.
        assertEquals(f.class, remote.getClass());
        // The float and int arguments are stored boxed, so they equal the boxed 1.5f and 7 of the
        // expected list.
        assertEquals(java.util.Arrays.asList("a()", 1.5f, 7, "no bitmap", "a x", "b y", "c z"), factory.calls);
        for (int i = 0; i < 7; i++) {
            // Identity, not equality: every one of the seven answers must be the very Handle the
            // Factory made for that call.
            assertSame(factory.handles.get(i), answers.get(i));
        }
    }

    @Test
    public void tileProviderAnswersAcrossTheBinder() throws Exception {
        final List<int[]> asked = new ArrayList<int[]>();
        v remote = w.a(new w() {
            @Override
            public t a(int x, int y, int zoom) {
                asked.add(new int[] {x, y, zoom});
                // Zoom 0 answers null; any other zoom answers a 2x1 tile with the bytes 4, 5.
                return zoom == 0 ? null : new t(2, 1, new byte[] {4, 5});
            }
        });
        t tile = remote.a(3, 4, 5);
        assertArrayEquals(new int[] {3, 4, 5}, asked.get(0));
        assertEquals(2, tile.width);
        assertEquals(1, tile.height);
        assertArrayEquals(new byte[] {4, 5}, tile.data);
        // A null answer from the implementation reaches the caller as null.
        assertNull(remote.a(3, 4, 0));
    }
}
