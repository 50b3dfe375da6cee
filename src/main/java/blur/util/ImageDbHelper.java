/*
 * Defines the SQLite schema for an image database with three tables: landscape frames, portrait
 * frames and stickers. Each row stores a URL, image text and a flag, and the frame tables also
 * store a type. An upgrade discards every stored row and rebuilds the empty schema.
 */
package blur.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ImageDbHelper extends SQLiteOpenHelper {

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing installs, which erases the
     * data in all three tables.
     */
    public static final int IMAGE_DATABASE_VERSION=1;
    public static final String IMAGE_DATABASE_NAME="IMAGE_DB_API";

    public static final String LANDSCAPE_TABLE_NAME="Image_Landscape_FRAME";
    public static final String PORTRAIT_TABLE_NAME="Image_Portrait_FRAME";
    public static final String STICKER_TABLE_NAME="Image_STICKER";



    public ImageDbHelper(Context context) {
        super(context,IMAGE_DATABASE_NAME, null,IMAGE_DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE "+LANDSCAPE_TABLE_NAME+"(id INTEGER PRIMARY KEY AUTOINCREMENT, I_URL TEXT, I_IMAGE TEXT, I_TYPE TEXT, I_FLAG TEXT); ");
        db.execSQL("CREATE TABLE "+PORTRAIT_TABLE_NAME+"(id INTEGER PRIMARY KEY AUTOINCREMENT, I_URL TEXT, I_IMAGE TEXT, I_TYPE TEXT, I_FLAG TEXT); ");
        // Unlike the two frame tables, the sticker table has no I_TYPE column, so code that reads
        // or writes stickers must not use it.
        db.execSQL("CREATE TABLE "+STICKER_TABLE_NAME+"(id INTEGER PRIMARY KEY AUTOINCREMENT, I_URL TEXT, I_IMAGE TEXT, I_FLAG TEXT); ");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // All three tables are dropped here before onCreate makes them again.
        db.execSQL("DROP TABLE IF EXISTS "+LANDSCAPE_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS "+PORTRAIT_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS "+STICKER_TABLE_NAME);
        onCreate(db);
    }
}
