/*
 * Records visited pages as a title, url and thumbnail in their own database file, behind the same
 * open-then-query pattern as the bookmarks adapter. insert resolves conflicts with REPLACE, so
 * revisiting a url deletes its old row and adds a new one with a higher _id. That higher id is
 * what keeps the descending-id queries newest first. queueAll and queueAllWithImages return
 * whole-table cursors, getUrl returns one string, and the static fetchListByTitle searches title
 * or url; returned cursors stay open for the caller to close.
 */
package com.peltarix.peltarix_five;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every instance shares one static database handle; openToRead or openToWrite must run before any
 * other method, and the last one opened is the one all instances use.
 */
public class HistorySQLiteAdapter {

	//the name of the database
	public static final String MYDATABASE_NAME = "MY_DATABASE";
	
	//The name of the first table
	public static final String MYDATABASE_TABLE1 = "MY_TABLE1";

	//the Database Version
	public static final int MYDATABASE_VERSION = 602;
	
	
	//the columns of the table:
	//			the id of the row
	//			the image
	//			the title of the website
	//			the url of the website
	public static final String KEY_ID = "_id";
	/**
	 * Stored as given; only queueAllWithImages reads it back.
	 */
	public static final String KEY_IMAGE = "image";
	/**
	 * A null title violates NOT NULL, and with no column default the REPLACE resolution cannot
	 * fill it, so the insert fails.
	 */
	public static final String KEY_CONTENT1 = "Content1";
	/**
	 * Content2 is UNIQUE, so inserting an existing url replaces the old row with a new one that
	 * gets a new, higher _id.
	 */
	public static final String KEY_CONTENT2 = "Content2";

	//create the table
	 private static final String SCRIPT_CREATE_DATABASE =

		        "create table " + MYDATABASE_TABLE1 + " ("
		            + KEY_ID + " integer primary key autoincrement, "
		            + KEY_IMAGE + " BLOB, "
		            + KEY_CONTENT1 + " TEXT not null ON CONFLICT REPLACE, "
		            + KEY_CONTENT2 + " TEXT UNIQUE);";
		            
		    //the database
	private static SQLiteDatabase sqLiteDatabase;

	//the helper class
	private SQLiteHelper sqLiteHelper;

	//the context;
	private Context context;

	//constructor of SQLiteAdapter
	public HistorySQLiteAdapter(Context c)
	{
		// Only stores the context; nothing is opened here.
		context = c;
	}
	

	//The SqLiteHelper creates and upgrades the database
	private class SQLiteHelper extends SQLiteOpenHelper
	{

		  public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		      // On the first getReadableDatabase or getWritableDatabase call, the version given
		      // here is compared with the one stored in the file, which decides whether onCreate
		      // or onUpgrade runs.
		      super(context, name, factory, version);
		   }


		   @Override
		   public void onCreate(SQLiteDatabase _db) 
		   {

		      // Runs only for a file with no table version, that is, on first open.
		      _db.execSQL(SCRIPT_CREATE_DATABASE);
		   }


		   @Override
		   public void onUpgrade(SQLiteDatabase _db, int _oldVersion, int _newVersion) {

			   // Any change to MYDATABASE_VERSION drops the table, so all stored rows are lost on
			   // upgrade.
			   _db.execSQL("DROP TABLE IF EXISTS " + MYDATABASE_TABLE1);
		      // Rebuilding through onCreate gives an upgraded install the same schema as a fresh
		      // one.
		      onCreate(_db);
		   }

	}
	
	
	//to open the sqlhelper clss to read from the database
	public HistorySQLiteAdapter openToRead() throws SQLException
	{
		// Each open makes a new helper without closing the previous one, and close reaches only
		// the newest.
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		// Overwrites the static handle for every instance and for fetchListByTitle.
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}


	//to open the sqlhelper clss to write into the database
	public HistorySQLiteAdapter openToWrite() throws SQLException
	{
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null, MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}


	 // to close the helper
	public void close()
	{
		// The static handle still points to the closed database afterwards, so further calls need
		// a fresh open first.
		sqLiteHelper.close();
	}
	
	//to insert a row of data to the sql  (image | title | url)
	public long insert(byte[] image, String title, String url)
	{
		// The image column has no constraint, so a null image is stored as NULL.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_IMAGE , image);
		contentValues.put(KEY_CONTENT1, title);
		contentValues.put(KEY_CONTENT2, url);
		// Returns the new row id, or -1 if the insert failed; a replaced duplicate url reappears
		// first in the newest-first queries.
		return sqLiteDatabase.insertWithOnConflict(MYDATABASE_TABLE1, null, contentValues, SQLiteDatabase.CONFLICT_REPLACE);
	}


	// to delete all rows of data in the SQL
	public int deleteAll()
	{
		// AUTOINCREMENT keeps its counter in sqlite_sequence, so ids keep rising after a full
		// delete and the newest-first order still holds.
		return sqLiteDatabase.delete(MYDATABASE_TABLE1, null, null);
	}
	

	//returns the value of column 2 (Content2) for the given row id
	public String getUrl(long rowIndex) throws SQLException
	{
		String[] columns = new String[]{KEY_ID, KEY_CONTENT1, KEY_CONTENT2};
		// The id is joined into the where clause as a number, so rowIndex 5 gives "_id=5".
		Cursor cursor = sqLiteDatabase.query(MYDATABASE_TABLE1, columns, KEY_ID + "=" + rowIndex, null, null, null, null);
		if(cursor != null)
		{
			// The result of moveToFirst is not checked, so an id with no row leaves the cursor
			// without a current row and getString throws.
			cursor.moveToFirst();
			// Index 2 follows the order of the columns array above, so reordering that array
			// changes which column is returned.
			String Name = cursor.getString(2);
			cursor.close();
			return Name;
		}
		// Reached only when query returns null.
		return null;

	}
	

	//To delete a specific row of data in the SQL
	public void deleteComment (long rowIndex) throws SQLException
	{
		// An unknown id deletes nothing, and the deleted count is dropped.
		sqLiteDatabase.delete(MYDATABASE_TABLE1, KEY_ID + " = " + rowIndex, null);
		
		
	}
	


	//To retrieve the id, title and url columns of all rows, newest first
	public Cursor queueAll()
	{
		Cursor cursor;
		String[] columns = new String[]{KEY_ID, KEY_CONTENT1, KEY_CONTENT2};
		// Descending _id puts the latest insert first. Rows 1, 2 and 3 come back as 3, 2, 1, and
		// re-inserting the url of row 1 makes it row 4 at the top.
		cursor = sqLiteDatabase.query(MYDATABASE_TABLE1, columns, null, null,
				null, null, KEY_ID + " DESC");
		// The caller owns the returned cursor and must close it.
		return cursor;
	}
	
	
	//retrieves all columns, including the image, of all rows, newest first
	public Cursor queueAllWithImages()
	{
		Cursor cursor;
		// Image is column index 1 here, so the title and url indexes are one higher than in
		// queueAll.
		String[] columns = new String[]{KEY_ID, KEY_IMAGE,KEY_CONTENT1, KEY_CONTENT2};
		cursor = sqLiteDatabase.query(MYDATABASE_TABLE1, columns, null, null,
				null, null, KEY_ID + " DESC");
		// As with queueAll, the caller closes this cursor.
		return cursor;
	}
	

	
	
	/**
	 * Static, so it uses whichever database was opened last by any instance.
	 */
	public static Cursor fetchListByTitle(String searchText) throws SQLException 
	{
	    Cursor mCursor = null;
	    // A null or empty search returns every row in table order, not newest first.
	    if (searchText == null || searchText.length() == 0) 
	    {
	        // There is no DISTINCT here, but the unique _id makes every row distinct anyway, so
	        // both branches return one entry per row.
	        mCursor = sqLiteDatabase.query(MYDATABASE_TABLE1,
	                new String[] {KEY_ID, KEY_CONTENT1, KEY_CONTENT2}, 
	                null, null, null, null, null);

	    }
	    else 
	    {
	        // Title or url may hold the text. The "%" wrapping matches it anywhere; it is bound as
	        // an argument so quotes need no escaping, but % and _ typed by the user still act as
	        // wildcards.
	        mCursor = sqLiteDatabase.query(true, MYDATABASE_TABLE1,
	                new String[] { KEY_ID, KEY_CONTENT1, KEY_CONTENT2}, 
	                KEY_CONTENT1 + " like ? or " + KEY_CONTENT2 + " like ?",
	                new String[] { "%" + searchText + "%", "%" + searchText + "%" }, null, null, null, null);
	    }

	    if (mCursor != null) 
	    {
	        // The cursor comes back already on its first row, so a caller looping with moveToNext
	        // starts at the second.
	        mCursor.moveToFirst();
	    }
	    // Also caller-owned; it is never closed here.
	    return mCursor;
	}
	


}
