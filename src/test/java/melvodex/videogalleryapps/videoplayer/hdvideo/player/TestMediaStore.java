/*
 * Serves video rows to code under test through the ContentProvider API. install registers the
 * provider in Robolectric, which runs onCreate to build an in-memory SQLite table, and add fills
 * that table. query and delete then read and remove rows by volume and id. add and count need the
 * database that onCreate creates, so they must follow install. A static helper sizes and lays out
 * a list so tests can read its child rows.
 */
package melvodex.videogalleryapps.videoplayer.hdvideo.player;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's MediaStore for tests: videos on the "external" or "internal" volume of the "media"
 * authority, kept in an in-memory SQLite table.
 */
public class TestMediaStore extends ContentProvider {
    /**
     * Created in onCreate and null before it.
     */
    private SQLiteDatabase db;

    public static TestMediaStore install() {
        // create("media") registers this provider for the media authority, so resolver calls on
        // media content URIs reach query and delete below.
        return Robolectric.buildContentProvider(TestMediaStore.class).create("media").get();
    }

    @Override
    public boolean onCreate() {
        // A null path gives a database held only in memory and lost with this provider, so each
        // install starts with an empty table.
        db = SQLiteDatabase.create(null);
        // The volume column lets one table hold both volumes; query always filters on it.
        db.execSQL("create table video(_id integer primary key, volume text, _data text, _display_name text,"
                + " resolution text, duration integer, bucket_display_name text)");
        return true;
    }

    /** Adds a video on the external volume; its folder is the parent directory's name. */
    public TestMediaStore add(String path, long duration) {
        ContentValues values = new ContentValues();
        values.put("volume", "external");
        values.put("_data", path);
        // Example: "/sdcard/Movies/holiday.mp4" gives the display name "holiday.mp4".
        values.put("_display_name", path.substring(path.lastIndexOf('/') + 1));
        // Every row gets the same resolution.
        values.put("resolution", "1280x720");
        values.put("duration", duration);
        // A path with no '/' makes lastIndexOf return -1, and substring(0, -1) throws here.
        String folder = path.substring(0, path.lastIndexOf('/'));
        // Example: folder "/sdcard/DCIM/Camera" gives the bucket "Camera".
        values.put("bucket_display_name", folder.substring(folder.lastIndexOf('/') + 1));
        // _id is left out, so SQLite assigns it as the integer primary key, counting up from 1 in
        // an empty table.
        db.insert("video", null, values);
        return this;
    }

    public int count() {
        // Counts rows on both volumes together.
        return (int) android.database.DatabaseUtils.queryNumEntries(db, "video");
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        args.add(uri.getPathSegments().get(0));
        if (selectionArgs != null) args.addAll(java.util.Arrays.asList(selectionArgs));
        // An item URI ends with the video's id.
        if (uri.getLastPathSegment().matches("\\d+")) {
            // An item URI's id replaces any selection the caller passed.
            selection = "_id = " + uri.getLastPathSegment();
        }
        // Example: volume "external" with selection "duration > ?" and args ["1000"] gives "volume
        // = ? and (duration > ?)" with ["external", "1000"]. The parentheses keep an OR in the
        // selection inside the volume filter.
        return db.query("video", projection, "volume = ?" + (selection == null ? "" : " and (" + selection + ")"),
                args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Ignores the selection and the volume. The last path segment is taken as the id, so only
        // an item URI removes a row, and the count returned is 0 or 1.
        return db.delete("video", "_id = ?", new String[]{uri.getLastPathSegment()});
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /** Lays the list out on a tall screen and returns its rows. */
    public static List<View> rows(ViewGroup list) {
        // EXACTLY 480 by 4000 px forces that size, so the RecyclerView binds as many rows as fit
        // in 4000 px, which covers the few videos tests add.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        // Only the children attached after layout are returned, in layout order.
        for (int i = 0; i < list.getChildCount(); i++) rows.add(list.getChildAt(i));
        return rows;
    }
}
