/*
 * Runs real shell commands through ShellPool.submitTaskAsync. The first test checks that standard
 * output and error lines come back together, in order, in the result. The second checks that
 * cancelling the Future with interruption stops a command before its later steps run.
 */
package com.quavinix.speedtestlibrary.freetrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Future;

import org.junit.Test;

public class ShellPoolTest {
    @Test
    public void runsTheCommandThroughTheShellWithItsErrors() throws Exception {
        Future<ShellPool.ShellResult> future = ShellPool.submitTaskAsync(
                new ShellPool.ShellTask(null, "echo 'a b'; echo oops >&2", true, false, null));
        assertEquals(Arrays.asList("a b", "oops"), future.get().result);
    }

    @Test
    public void cancellingStopsTheRunningCommand() throws Exception {
        File marker = File.createTempFile("shellpool", ".txt");
        // The file is deleted so that it can only exist again if the touch step runs.
        marker.delete();
        Future<ShellPool.ShellResult> future = ShellPool.submitTaskAsync(
                new ShellPool.ShellTask(null, "sleep 1; touch " + marker.getPath(), true, false, null));
        // The 200 ms pause lets the command reach its sleep; the 1500 ms pause outlasts the 1 s
        // sleep, so touch would have created the file had the cancel not stopped it.
        Thread.sleep(200);
        assertTrue(future.cancel(true));
        Thread.sleep(1500);
        assertFalse(marker.exists());
    }
}
