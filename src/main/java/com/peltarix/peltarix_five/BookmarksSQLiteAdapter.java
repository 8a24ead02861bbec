/*
 * Keeps bookmarks in a SQLite table of a thumbnail blob plus two unique text columns, reached
 * through a private SQLiteOpenHelper. openToRead or openToWrite builds a new helper and stores its
 * database in the static handle. Every other method, including the two static fetch methods,
 * queries through that handle, so an open must come first and the last open wins across instances.
 * getUrl and getTitle close their own cursors and return one string, while the fetch and queueAll
 * methods hand an open cursor to the caller, who must close it.
 */
package com.peltarix.peltarix_five;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores entries with an image blob, Content1 and Content2, where each text column is unique.
 * Every query goes through one static database handle.
 */
public class BookmarksSQLiteAdapter {
	/**
	 * The file name given to the helper; it differs from the history adapter's name, so the two
	 * tables live in separate database files.
	 */
	public static final String MYDATABASE_NAME = "MY_DATABASES";
	public static final String MYDATABASE_TABLE = "MY_TABLE";
	/**
	 * Changing this number sends existing databases through onUpgrade when they are next opened.
	 */
	public static final int MYDATABASE_VERSION = 111114;
	public static final String KEY_ID = "_id";
	public static final String KEY_IMAGE = "image";
	public static final String KEY_CONTENT1 = "Content1";
	public static final String KEY_CONTENT2 = "Content2";

	/**
	 * Replaced on every open without closing the previous helper, so close reaches only the most
	 * recent one.
	 */
	private SQLiteHelper sqLiteHelper;
	/**
	 * Static so the static fetch methods can reach it. Whichever instance opened last owns it, so
	 * call openToRead or openToWrite before any query.
	 */
	private static SQLiteDatabase sqLiteDatabase;

	private Context context;

	/**
	 * The unique constraints make a second row with the same Content1 or Content2 fail rather than
	 * be stored twice.
	 */
	private static final String SCRIPT_CREATE_DATABASE = "create table "
			+ MYDATABASE_TABLE + " (" + KEY_ID
			+ " integer primary key autoincrement, " + KEY_IMAGE + " BLOB, "
			+ KEY_CONTENT1 + " text unique, " + "" + KEY_CONTENT2
			+ " text unique);";

	/**
	 * Only keeps the context; no database is opened until openToRead or openToWrite runs.
	 */
	public BookmarksSQLiteAdapter(Context context)
	{
		this.context = context;
	}

	public BookmarksSQLiteAdapter openToRead() throws android.database.SQLException
	{
		// The first open creates the file and runs onCreate. A file stored with a lower version
		// runs onUpgrade instead, so a file at version 1 is rebuilt and then stored as 111114.
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);
		// Overwrites the handle shared by every instance and by the static fetch methods.
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public BookmarksSQLiteAdapter openToWrite() throws android.database.SQLException
	{
		sqLiteHelper = new SQLiteHelper(context, MYDATABASE_NAME, null,
				MYDATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	/**
	 * Needs a prior open, since sqLiteHelper is null until then; the static handle keeps pointing
	 * at the closed database afterwards.
	 */
	public void close()
	{
		sqLiteHelper.close();
	}

	/**
	 * Returns the new row id, or -1 when the insert fails, for example on a duplicate Content1 or
	 * Content2.
	 */
	public long insert(byte[] value, String value1, String value2)
	{
		// SQLite lets a unique column hold several NULLs, so a null value1 or value2 does not
		// clash with another null.
		ContentValues contentValues = new ContentValues();
		contentValues.put(KEY_IMAGE, value);
		contentValues.put(KEY_CONTENT1, value1);
		contentValues.put(KEY_CONTENT2, value2);
		return sqLiteDatabase.insert(MYDATABASE_TABLE, null, contentValues);
	}

	public int deleteAll() {
		// AUTOINCREMENT keeps its counter in sqlite_sequence, so rows inserted after this get ids
		// above the deleted ones rather than starting again at 1.
		return sqLiteDatabase.delete(MYDATABASE_TABLE, null, null);
	}

	/**
	 * Returns Content2, at index 2 of columns. rowIndex must name an existing row, because with no
	 * match the cursor is empty and getString throws.
	 */
	public String getUrl(long rowIndex) throws android.database.SQLException {
		String url = null;
		String[] columns = { KEY_ID, KEY_CONTENT1, KEY_CONTENT2 };
		// The id is joined into the where clause as a number, so rowIndex 7 gives "_id=7".
		Cursor cursor = sqLiteDatabase.query(MYDATABASE_TABLE, columns,
				KEY_ID + "=" + rowIndex, null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
			url = cursor.getString(2);
			// Closing here means the caller gets only the string and has nothing to release.
			cursor.close();
		}

		return url;
	}
	/**
	 * Returns Content1, at index 1, with the same precondition as getUrl.
	 */
	public String getTitle (long rowIndex) throws android.database.SQLException {
		String title = null;
		String[] columns = { KEY_ID, KEY_CONTENT1, KEY_CONTENT2 };
		Cursor cursor = sqLiteDatabase.query(MYDATABASE_TABLE, columns,
				KEY_ID + "=" + rowIndex, null, null, null, null);

		if (cursor != null) {
			cursor.moveToFirst();
			title = cursor.getString(1);
			cursor.close();
		}

		return title;
	}

	// Rows whose title or URL holds the text.
	public static Cursor fetchListByTitle(String inputText)
			throws android.database.SQLException {
		Cursor mCursor;
		// Without a filter every row is returned, with no DISTINCT and no ordering.
		if (inputText == null || inputText.length() == 0) {
			mCursor = sqLiteDatabase.query(MYDATABASE_TABLE, new String[] {
							KEY_ID, KEY_CONTENT1, KEY_CONTENT2 }, null, null, null,
					null, null);
		} else {
			// The first argument asks for DISTINCT, which changes nothing here because the unique
			// _id makes every row distinct. SQLite's LIKE ignores case for ASCII letters, so "ABC"
			// also matches "abc".
			mCursor = sqLiteDatabase.query(true, MYDATABASE_TABLE, new String[] {
							KEY_ID, KEY_CONTENT1, KEY_CONTENT2 },
					KEY_CONTENT1 + " like ? or " + KEY_CONTENT2 + " like ?",
					new String[] { "%" + inputText + "%", "%" + inputText + "%" }, null,
					null, null, null);

		}
		if (mCursor != null) {
			// The return value of moveToFirst is ignored, so an empty result yields a cursor with
			// no current row.
			mCursor.moveToFirst();
		}
		return mCursor;

	}
	/**
	 * Null or empty input returns every row. Otherwise it is a substring match, so "abc" becomes
	 * "%abc%", and any % or _ in the input also acts as a wildcard. The cursor comes back on its
	 * first row, if there is one.
	 */
	public static Cursor fetchListByUrl(String inputText)
			throws android.database.SQLException {
		Cursor mCursor;
		if (inputText == null || inputText.length() == 0) {
			mCursor = sqLiteDatabase.query(MYDATABASE_TABLE, new String[] {
							KEY_ID, KEY_CONTENT1, KEY_CONTENT2 }, null, null, null,
					null, null);
		} else {

			// Only Content2 is searched, so text that appears only in Content1 does not match
			// here, unlike in fetchListByTitle.
			mCursor = sqLiteDatabase.query(true, MYDATABASE_TABLE, new String[] {
							KEY_ID, KEY_CONTENT1, KEY_CONTENT2 },
					KEY_CONTENT2 + " like ?", new String[] { "%" + inputText + "%" }, null,
					null, null, null);

		}
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
		return mCursor;

	}

	public void deleteComment(long rowIndex) throws android.database.SQLException {
		// An id with no row deletes nothing, and the count that delete returns is dropped, so the
		// caller cannot tell.
		sqLiteDatabase.delete(MYDATABASE_TABLE, KEY_ID + " = " + rowIndex, null);
	}

	public Cursor queueAll() {
		Cursor cursor;
		String[] columns = { KEY_ID, KEY_CONTENT1, KEY_CONTENT2 };
		// No ordering is given, unlike in queueAllWithImages.
		cursor = sqLiteDatabase.query(MYDATABASE_TABLE, columns, null, null,
				null, null, null, null);

		return cursor;
	}
	/**
	 * Unlike queueAll, this includes the image blob and lists the newest rows first by descending
	 * id.
	 */
	public Cursor queueAllWithImages() {
		Cursor cursor;
		// Content2 is left out, so here index 2 is Content1, whereas in queueAll index 2 is
		// Content2.
		String[] columns = { KEY_ID,KEY_IMAGE, KEY_CONTENT1 };
		cursor = sqLiteDatabase.query(MYDATABASE_TABLE, columns, null, null,
				null, null, KEY_ID + " DESC");

		return cursor;
	}

	/**
	 * A non-static inner class, so each helper holds a reference to the adapter that made it.
	 */
	private class SQLiteHelper extends SQLiteOpenHelper {

		public SQLiteHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Runs only when the file has no table version yet, that is, on first open.
			db.execSQL(SCRIPT_CREATE_DATABASE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this
			// check always holds. Dropping the table discards every saved bookmark before onCreate
			// rebuilds it with the current columns.
			if (oldVersion < newVersion) {
				db.execSQL("DROP TABLE IF EXISTS " + MYDATABASE_TABLE);
				onCreate(db);
			}
		}

	}

}
