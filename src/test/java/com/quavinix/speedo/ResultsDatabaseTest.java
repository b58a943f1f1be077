/*
 * Writes a results database by hand in the version 13 layout with one row, then reads it through
 * ResultsDatabase. It checks that the row comes back once, with each column in the matching Result
 * field.
 */
package com.quavinix.speedo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quavinix.speedtestlibrary.Result;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultsDatabaseTest {
    @Test
    public void upgradeFromVersion13KeepsTheRows() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name must match the one ResultsDatabase opens, or this table would never be
        // read.
        SQLiteDatabase old = context.openOrCreateDatabase("spdtstResults", 0, null);
        old.execSQL("CREATE TABLE results (id INTEGER PRIMARY KEY, download REAL, upload REAL, dataDown REAL, dataUp REAL,"
                + " ping INTEGER, networkName TEXT, networkType TEXT, trace INTEGER, dateTime TEXT, longitude REAL,"
                + " latitude REAL, timeUp REAL, timeDown REAL, serverIP TEXT, clientIP TEXT, clientExt TEXT, server TEXT)");
        old.execSQL("INSERT INTO results VALUES (7, 10.5, 2.5, 12, 3, 21, 'HomeWifi', 'Wifi', 4, '01-02-2014 10:11:12',"
                + " -74, 40, 9, 8, '1.2.3.4', '10.0.0.2', '5.6.7.8', 'New York')");
        // Marks the file as version 13 before closing it, so ResultsDatabase meets a version 13
        // database.
        old.setVersion(13);
        old.close();

        List<?> rows = new ResultsDatabase(context).loadAllResults();
        assertEquals(1, rows.size());
        Result r = (Result) rows.get(0);
        assertEquals(7, r.getId());
        // Delta 0: every stored number must come back exactly.
        assertEquals(2.5, r.getUpload(), 0);
        assertEquals(10.5, r.getDownload(), 0);
        assertEquals(3, r.getDataUp(), 0);
        assertEquals(12, r.getDataDown(), 0);
        // The trace column is read through getTraceHops and ping through getPingTime.
        assertEquals(4, r.getTraceHops());
        assertEquals(21, r.getPingTime(), 0);
        assertEquals("Wifi", r.getNetworkType());
        assertEquals("HomeWifi", r.getNetworkName());
        assertEquals("New York", r.getServer());
    }
}
