/*
 * Stores speed test results in a single SQLite table, results, and rebuilds Result objects from
 * its rows. Every reader selects all columns and maps them to Result's constructor by position, so
 * the indexes depend on the column order created in onCreate. Each public method opens the
 * database through the helper, does its work and closes it. insertResult and loadAllResultsFrom
 * instead work on a database the caller passes in and leave it open. onUpgrade uses those two to
 * carry rows across a table rebuild for versions below 14.
 */
package com.quavinix.speedo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quavinix.speedtestlibrary.Result;

import java.util.ArrayList;

public class ResultsDatabase extends SQLiteOpenHelper
{
  // Database Version
  private static final int DATABASE_VERSION = 15;

  // Database Name
  private static final String DATABASE_NAME = "spdtstResults";

  // Results table name
  private static final String TABLE_RESULTS = "results";

  private final boolean enabled = false;

  public ResultsDatabase(Context context)
  {
    // Raising DATABASE_VERSION makes the helper call onUpgrade with the stored version the next
    // time the database is opened.
    super(context, DATABASE_NAME, null, DATABASE_VERSION);
  }

  /**
   * Returns null when no row has the id; the cursor and the database are closed after reading.
   */
  public Result loadResult(int id)
  {
    Result result = null;
    SQLiteDatabase readableSQLiteDatabase = this.getReadableDatabase();
    // The id is an int, so concatenating it yields a query such as SELECT * FROM results WHERE id
    // = 7.
    String selectQuery = "SELECT * FROM " + TABLE_RESULTS + " WHERE id" + " = " + Integer.toString(id);
    Cursor cursor = readableSQLiteDatabase.rawQuery(selectQuery, null);
    if (cursor != null && cursor.getCount() != 0)
    {
      cursor.moveToFirst();
      // Constructor argument k takes column k-1 of the row, in the order onCreate defines: id from
      // column 0 as a parsed string, then upload, download, dataUp, dataDown, trace (read as an
      // int), ping, and so on through server.
      result = new Result(
              Integer.parseInt(cursor.getString(0)),
              cursor.getDouble(1),
              cursor.getDouble(2),
              cursor.getDouble(3),
              cursor.getDouble(4),
              cursor.getInt(5),
              cursor.getDouble(6),
              cursor.getString(7),
              cursor.getString(8),
              cursor.getString(9),
              cursor.getDouble(10),
              cursor.getDouble(11),
              cursor.getDouble(12),
              cursor.getDouble(13),
              cursor.getString(14),
              cursor.getString(15),
              cursor.getString(16),
              cursor.getString(17));

    }

    if (cursor != null)
    {
      cursor.close();
    }
    // After this close, the next call reopens the database through the helper.
    readableSQLiteDatabase.close();
    return result;
  }

  public ArrayList loadAllResults()
  {
    // Rows come highest id first. An empty table gives an empty list, because moveToFirst returns
    // false.
    ArrayList resultsList = new ArrayList<Result>();
    // Select All Query
    String selectQuery = "SELECT  * FROM " + TABLE_RESULTS + " ORDER BY id DESC";
    SQLiteDatabase database = this.getReadableDatabase();
    Cursor cursor = database.rawQuery(selectQuery, null);

    try
    {
      // looping through all rows and adding to list
      if (cursor.moveToFirst())
      {
        do
        {
          Result result = new Result(
                  Integer.parseInt(cursor.getString(0)),
                  cursor.getDouble(1),
                  cursor.getDouble(2),
                  cursor.getDouble(3),
                  cursor.getDouble(4),
                  cursor.getInt(5),
                  cursor.getDouble(6),
                  cursor.getString(7),
                  cursor.getString(8),
                  cursor.getString(9),
                  cursor.getDouble(10),
                  cursor.getDouble(11),
                  cursor.getDouble(12),
                  cursor.getDouble(13),
                  cursor.getString(14),
                  cursor.getString(15),
                  cursor.getString(16),
                  cursor.getString(17));

          // Adding to list
          resultsList.add(result);
        } while (cursor.moveToNext());
      }
    } finally
    {
      // Closed in finally so that a failing row read still releases the cursor; the database is
      // closed only after that.
      cursor.close();
    }

    database.close();

    return resultsList;
  }

  //Used when the database gets upgraded
  public ArrayList loadAllResultsFrom(SQLiteDatabase db)
  {
    // Works on the database handed in by onUpgrade and does not close it, because onUpgrade goes
    // on to drop, recreate and refill the table on that same handle.
    ArrayList resultsList = new ArrayList<Result>();
    String selectQuery = "SELECT  * FROM " + TABLE_RESULTS + " ORDER BY id DESC";
    Cursor cursor = db.rawQuery(selectQuery, null);

    try
    {
      // looping through all rows and adding to list
      if (cursor.moveToFirst())
      {
        do
        {
          // Maps columns differently from the other readers, for the table found before version
          // 14. Columns 1 and 2 are swapped, as are 3 and 4. The trace argument comes from column
          // 8, ping from column 5 read as an int, and networkName from column 6. networkType (7)
          // and columns 9 to 17 map as usual.
          Result result = new Result(
                  Integer.parseInt(cursor.getString(0)),
                  cursor.getDouble(2),
                  cursor.getDouble(1),
                  cursor.getDouble(4),
                  cursor.getDouble(3),
                  cursor.getInt(8),
                  cursor.getInt(5),
                  cursor.getString(7),
                  cursor.getString(6),
                  cursor.getString(9),
                  cursor.getDouble(10),
                  cursor.getDouble(11),
                  cursor.getDouble(12),
                  cursor.getDouble(13),
                  cursor.getString(14),
                  cursor.getString(15),
                  cursor.getString(16),
                  cursor.getString(17));

          // Adding to list
          resultsList.add(result);
        } while (cursor.moveToNext());
      }
    } finally
    {
      cursor.close();
    }

    return resultsList;
  }

  public ArrayList loadSortedResults(String sortBy)
  {

    ArrayList resultsList = new ArrayList<Result>();
    String selectQuery = "";

    // Matching ignores case, so "download" sorts by download. Any value other than the three named
    // ones, including "Upload", sorts by upload descending. A null sortBy throws
    // NullPointerException here.
    if (sortBy.equalsIgnoreCase("Date"))
    {
      selectQuery = "SELECT  * FROM " + TABLE_RESULTS + " ORDER BY id DESC";
    } else if (sortBy.equalsIgnoreCase("Name"))
    {
      selectQuery = "SELECT  * FROM " + TABLE_RESULTS + " ORDER BY networkName ASC";
    } else if (sortBy.equalsIgnoreCase("Download"))
    {
      selectQuery = "SELECT  * FROM " + TABLE_RESULTS + " ORDER BY download DESC";
    } else
    {
      selectQuery = "SELECT  * FROM " + TABLE_RESULTS + " ORDER BY upload DESC";
    }

    SQLiteDatabase database = this.getWritableDatabase();
    Cursor cursor = database.rawQuery(selectQuery, null);

    try
    {
      // looping through all rows and adding to list
      if (cursor.moveToFirst())
      {
        do
        {
          Result result = new Result(
                  Integer.parseInt(cursor.getString(0)),
                  cursor.getDouble(1),
                  cursor.getDouble(2),
                  cursor.getDouble(3),
                  cursor.getDouble(4),
                  cursor.getInt(5),
                  cursor.getDouble(6),
                  cursor.getString(7),
                  cursor.getString(8),
                  cursor.getString(9),
                  cursor.getDouble(10),
                  cursor.getDouble(11),
                  cursor.getDouble(12),
                  cursor.getDouble(13),
                  cursor.getString(14),
                  cursor.getString(15),
                  cursor.getString(16),
                  cursor.getString(17));


          resultsList.add(result);
        } while (cursor.moveToNext());
      }
    } finally
    {
      cursor.close();
    }
    database.close();

    return resultsList;
  }

  public void insertResult(SQLiteDatabase db, Result result)
  {
    ContentValues values = new ContentValues();
    // Unlike saveResult, writes the id explicitly, so rows keep their ids when onUpgrade
    // re-inserts them. The db stays open for the caller.
    values.put("id", result.getId());
    values.put("dataDown", result.getDataDown());
    values.put("dataUp", result.getDataUp());
    values.put("download", result.getDownload());
    values.put("upload", result.getUpload());
    values.put("ping", result.getPingTime());
    values.put("networkName", result.getNetworkName());
    values.put("networkType", result.getNetworkType());
    values.put("trace", result.getTraceHops());
    values.put("dateTime", result.getDateTime());
    values.put("longitude", result.getLongitude());
    values.put("latitude", result.getLatitude());
    values.put("timeUp", result.getTimeUp());
    values.put("timeDown", result.getTimeDown());
    values.put("clientIP", result.getClientIP());
    values.put("serverIP", result.getServerIP());
    values.put("clientExt", result.getClientExt());
    values.put("server", result.getServer());

    db.insert("results", null, values);

  }

  public void saveResult(Result result)
  {
    SQLiteDatabase db = this.getWritableDatabase();
    ContentValues values = new ContentValues();
    // No id is put, so SQLite assigns one to the INTEGER PRIMARY KEY column, by default one above
    // the current largest id.
    values.put("dataDown", result.getDataDown());
    values.put("dataUp", result.getDataUp());
    values.put("download", result.getDownload());
    values.put("upload", result.getUpload());
    values.put("ping", result.getPingTime());
    values.put("networkName", result.getNetworkName());
    values.put("networkType", result.getNetworkType());
    values.put("trace", result.getTraceHops());
    values.put("dateTime", result.getDateTime());
    values.put("longitude", result.getLongitude());
    values.put("latitude", result.getLatitude());
    values.put("timeUp", result.getTimeUp());
    values.put("timeDown", result.getTimeDown());
    values.put("clientIP", result.getClientIP());
    values.put("serverIP", result.getServerIP());
    values.put("clientExt", result.getClientExt());
    values.put("server", result.getServer());
    db.insert(TABLE_RESULTS, null, values);
    db.close();
  }

  // Gets the id of the last saved test, or -1 if there is none
  public int getLastResultId()
  {
    SQLiteDatabase db = this.getWritableDatabase();
    // Descending order with limit 1 yields the largest id, which is the newest saved row when ids
    // are assigned by saveResult.
    Cursor cursor = db.rawQuery("SELECT id from results order by id DESC limit 1", null);
    int id = -1;
    try
    {
      if (cursor != null)
      {
        if (cursor.moveToFirst())
        {
          id = cursor.getInt(0);
        }
      }
    } finally
    {
      cursor.close();
    }

    db.close();

    return id;
  }

  public void deleteResult(Result result)
  {
    SQLiteDatabase db = this.getWritableDatabase();
    // The id is bound as a selection argument; if no row has that id, nothing is deleted.
    db.delete(TABLE_RESULTS, "id" + " = ?",
            new String[]{String.valueOf(result.getId())});
    db.close();
  }


  @Override
  public void onCreate(SQLiteDatabase db)
  {
    // The column order here fixes the indexes every reader uses: id 0, upload 1, download 2,
    // dataUp 3, dataDown 4, trace 5, ping 6, networkType 7, networkName 8, dateTime 9, longitude
    // 10, latitude 11, timeUp 12, timeDown 13, serverIP 14, clientIP 15, clientExt 16, server 17.
    // Reordering the columns means updating every getX index.
    String CREATE_RESULTS_TABLE =
            "CREATE TABLE " + TABLE_RESULTS +
                    "(" + "id" + " INTEGER PRIMARY KEY," +
                    "upload" + " REAL," + "download" + " REAL," +
                    "dataUp" + " REAL," + "dataDown" + " REAL," +
                    "trace" + " INTEGER, " + "ping" + " REAL, " +
                    "networkType" + " TEXT," + "networkName" + " TEXT," + "dateTime" + " TEXT, " +
                    "longitude" + " REAL, " + "latitude" + " REAL, " +
                    "timeUp" + " REAL, " + "timeDown" + " REAL, " +
                    "serverIP" + " TEXT, " + "clientIP" + " TEXT," +
                    "clientExt" + " TEXT, " + "server" + " TEXT )";

    db.execSQL(CREATE_RESULTS_TABLE);
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
  {
    // Only versions below 14 are rebuilt; upgrading from 14 to 15 changes nothing. The rows are
    // read before the drop because dropping the table destroys them. Then the new table is created
    // and each row is re-inserted with its old id. For example, a user on version 13 has every row
    // moved into the column layout defined in onCreate.
    if (oldVersion < 14)
    {
      ArrayList tempList = loadAllResultsFrom(db);
      db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESULTS);

      onCreate(db);

      for (int i = 0; i < tempList.size(); i++)
      {
        insertResult(db, (Result) tempList.get(i));
      }
    }
  }
}
