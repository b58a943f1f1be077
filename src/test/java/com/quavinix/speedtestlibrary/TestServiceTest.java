/*
 * Checks that TestService's uploading, downloading and complete calls each send a broadcast whose
 * EXTRA_STATUS matches the call. The broadcasts are expected at indexes 0 to 2 in call order,
 * which assumes that creating the service sends none. The completion broadcast must also use
 * INTENT_UPDATE_STATUS as its action.
 */
package com.quavinix.speedtestlibrary;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TestServiceTest {
    @Test
    public void broadcastsEachStatus() {
        TestService service = Robolectric.buildService(TestService.class).create().get();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        service.uploading();
        assertEquals(TestService.STATUS_UPLOADING, sent.get(0).getIntExtra(TestService.EXTRA_STATUS, -1));
        service.downloading();
        assertEquals(TestService.STATUS_DOWNLOADING, sent.get(1).getIntExtra(TestService.EXTRA_STATUS, -1));
        service.complete();
        assertEquals(TestService.STATUS_COMPLETE, sent.get(2).getIntExtra(TestService.EXTRA_STATUS, -1));
        assertEquals(TestService.INTENT_UPDATE_STATUS, sent.get(2).getAction());
    }
}
