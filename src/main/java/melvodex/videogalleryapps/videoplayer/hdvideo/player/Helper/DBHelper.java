/*
 * Keeps two separate lists of address strings in a local SQLite database: table urlsaved and table
 * favsaved, each row an integer id plus one text column. Every method opens the database through
 * SQLiteOpenHelper on each call, so the methods need no setup and can be called in any order.
 * Deletes match on the stored string, not the id, and the list methods return rows in the order
 * the query yields them.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player.Helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "videoplayer.db";

	public DBHelper(Context context) {
		// Schema version 2 is passed here. Raising it makes onUpgrade run, which drops both tables
		// and recreates them empty, so every saved row is lost.
		super(context, DATABASE_NAME, null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table urlsaved(id integer primary key,onlineAddressUrl text);\n");
		db.execSQL("create table favsaved(id integer primary key,favAddressUrl text)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS urlsaved");
		db.execSQL("DROP TABLE IF EXISTS favsaved");
		onCreate(db);
	}

	/**
	 * Writes the same string into the row with this id in both tables. It returns true whether or
	 * not any row matched, because the counts from update are ignored.
	 */
	public boolean updateUrl(Integer id, String onlineadress) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValuesOnline = new ContentValues();
		contentValuesOnline.put("onlineAddressUrl", onlineadress);
		db.update("urlsaved", contentValuesOnline, "id = ? ", new String[]{Integer.toString(id)});
		ContentValues contentValuesFav = new ContentValues();
		contentValuesFav.put("favAddressUrl", onlineadress);
		db.update("favsaved", contentValuesFav, "id = ? ", new String[]{Integer.toString(id)});
		return true;
	}

	public boolean inserOnlinetUrl(String onlineadress) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("onlineAddressUrl", onlineadress);
		db.insert("urlsaved", null, contentValues);
		return true;
	}

	/**
	 * Returns how many rows held exactly this string. Duplicate inserts are all removed together,
	 * and 0 means nothing matched.
	 */
	public Integer deleteOnlineUrl(String onlineadress) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("urlsaved",
				"onlineAddressUrl = ? ",
				new String[]{onlineadress});
	}

	public ArrayList<String> getAllOnlineUrls() {
		ArrayList<String> array_list = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("select * from urlsaved", null);
		// On an empty table moveToFirst fails and isAfterLast is already true, so the loop is
		// skipped and an empty list is returned.
		res.moveToFirst();
		while (!res.isAfterLast()) {
			array_list.add(res.getString(res.getColumnIndex("onlineAddressUrl")));
			res.moveToNext();
		}
		res.close();
		return array_list;
	}


	public boolean insertFavUrl(String onlineadress) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put("favAddressUrl", onlineadress);
		db.insert("favsaved", null, contentValues);
		return true;
	}

	public Integer deleteFavUrl(String onlineadress) {
		SQLiteDatabase db = this.getWritableDatabase();
		return db.delete("favsaved",
				"favAddressUrl = ? ",
				new String[]{onlineadress});
	}

	public boolean isUrlFavourite(String onlineadress) {
		// String concatenation turns a null argument into the text "null", so the query always
		// gets a non-null selection argument. Any query error is printed and reported as false.
		String s = onlineadress + "";
		Cursor cursor = null;
		try {
			SQLiteDatabase database = getReadableDatabase();
			cursor = database.query("favsaved", null, "favAddressUrl = ?", new String[]{s}, null, null, null);
			return (cursor.getCount() > 0);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null && !cursor.isClosed()) {
				cursor.close();
			}
		}

		return false;
	}

	public ArrayList<String> getAllFavUrls() {
		ArrayList<String> array_list = new ArrayList<String>();
		SQLiteDatabase db = this.getReadableDatabase();
		Cursor res = db.rawQuery("select * from favsaved", null);
		// This check is needed because the do-while reads the first row before testing, which
		// would fail on an empty cursor.
		if (res.getCount() > 0) {
			res.moveToFirst();
			do {
				array_list.add(res.getString(res.getColumnIndex("favAddressUrl")));
			} while (res.moveToNext());
		}
		res.close();
		return array_list;
	}


}
