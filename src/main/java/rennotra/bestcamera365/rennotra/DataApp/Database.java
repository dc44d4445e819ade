/*
 * Stores two lists of asset entries, frames and stickers, in an SQLite database named after the
 * app's package. Both tables have the same shape: Id, Name, Path and Type. A caller builds a
 * Database with a Context and calls open() first, which sets the shared db handle that every
 * insert and query method uses, then calls close() when finished. Insert methods add one row each.
 * The get_ methods append the Path values of one Type to a caller-supplied list, and the MaxId
 * methods return the highest Id in a table.
 */
package rennotra.bestcamera365.rennotra.DataApp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

public class Database {
    private OpenHelper mOpenHelper;
    /**
     * Assigned only in open(), so open() must run before any other method here.
     */
    private SQLiteDatabase db;
    private static final String TABLE_FRAME = "Frame";
    private static final String TABLE_STICKER = "Sticker";
    private static final String COLUMN_ID = "Id";
    private static final String COLUMN_NAME = "Name";
    private static final String COLUMN_PATH = "Path";
    private static final String COLUMN_TYPE = "Type";
    private static final int DATABASE_VERSION = 1;

    private Context mcontext;

    public Database(Context c){
        mcontext = c;
    }

    /**
     * If opening throws SQLiteException, the message is logged and this is still returned with db
     * not assigned.
     */
    public Database open(){
        try{
            mOpenHelper = new OpenHelper(mcontext);
            db = mOpenHelper.getWritableDatabase();
        }
        catch (SQLiteException ex){
            Log.e("Error in Open ", ex.getMessage());
        }
        return this;
    }
    /**
     * Closes through the helper, which also closes the database handle that getWritableDatabase
     * returned.
     */
    public void close(){
        mOpenHelper.close();
    }

    /**
     * Id arrives as text, but the INTEGER PRIMARY KEY column stores "5" as the integer 5. insert
     * returns the new row id, or -1 if the row is rejected, for example a repeated Id or a null
     * value for a NOT NULL column.
     */
    public long insert_Frame(String id,String name,String path,String type){
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID,id);
        cv.put(COLUMN_NAME,name);
        cv.put(COLUMN_PATH,path);
        cv.put(COLUMN_TYPE,type);
        return db.insert(TABLE_FRAME,null,cv);
    }

    /**
     * Same as insert_Frame but for the Sticker table.
     */
    public long insert_Sticker(String id,String name,String path,String type){
        ContentValues cv = new ContentValues();
        cv.put(COLUMN_ID,id);
        cv.put(COLUMN_NAME,name);
        cv.put(COLUMN_PATH,path);
        cv.put(COLUMN_TYPE,type);
        return db.insert(TABLE_STICKER,null,cv);
    }

    public void get_Frame(int type,ArrayList<String> result){
        // Type is a TEXT column, so the int is quoted: type 3 becomes WHERE Type ='3' and matches
        // rows stored with the text "3".
        String sql = " SELECT " + COLUMN_PATH + " FROM " + TABLE_FRAME  + " WHERE " + COLUMN_TYPE + " ='" + type + "'";
        Cursor cur = db.rawQuery(sql,null);
        int iPath = cur.getColumnIndex(COLUMN_PATH);
        try
        {
            for(cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
            {
                result.add(cur.getString(iPath));
            }
        }
        catch (Exception ex)
        {
            Log.e("Error in get_Frame ",ex.getMessage());
        }
        cur.close();
    }

    /**
     * Same as get_Frame against the Sticker table, except that a read error is printed to standard
     * output.
     */
    public void get_Sticker(int type,ArrayList<String> result){
        String sql = " SELECT " + COLUMN_PATH + " FROM " + TABLE_STICKER + " WHERE " + COLUMN_TYPE + " ='" + type + "'";
        Cursor cur = db.rawQuery(sql,null);
        int iPath = cur.getColumnIndex(COLUMN_PATH);
        try
        {
            for(cur.moveToFirst(); !cur.isAfterLast(); cur.moveToNext())
            {
                result.add(cur.getString(iPath));
            }
        }
        catch (Exception ex)
        {
            System.out.println(ex.getMessage());
        }
        cur.close();
    }

    public int get_Frame_MaxId(){

        // MAX over an empty table still yields one row, holding NULL.
        String sql = " SELECT MAX(" + COLUMN_ID + ") FROM " + TABLE_FRAME;
        Cursor cur = db.rawQuery(sql,null);

        cur.moveToFirst();
        try
        {
            // The finally block closes the cursor before either this value or the fallback 0 is
            // returned.
            return cur.getInt(0);
        }
        catch (Exception ex)
        {

        }
        finally
        {
            cur.close();
        }
        return 0;
    }

    public int get_Sticker_MaxId(){

        String sql = " SELECT MAX(" + COLUMN_ID + ") FROM " + TABLE_STICKER;
        Cursor cur = db.rawQuery(sql,null);
        cur.moveToFirst();
        try
        {
            return cur.getInt(0);
        }
        catch (Exception ex)
        {

        }
        finally
        {
            cur.close();
        }
        return 0;
    }

    private class OpenHelper extends SQLiteOpenHelper{

        public OpenHelper(Context context) {
            // The database file is named after the package name, and version 1 is handed to
            // SQLiteOpenHelper for its version check.
            super(context,context.getPackageName(), null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Both tables are identical apart from their names, and every column except Id is
            // required.
            String Sql_Frame = " CREATE TABLE "  + TABLE_FRAME    + "(" + COLUMN_ID +   " INTEGER PRIMARY KEY," + COLUMN_NAME + " TEXT NOT NULL," + COLUMN_PATH + " TEXT NOT NULL,"  + COLUMN_TYPE + " TEXT NOT NULL" + ")";
            String Sql_Sticker = " CREATE TABLE " + TABLE_STICKER + "(" + COLUMN_ID + " INTEGER PRIMARY KEY," + COLUMN_NAME + " TEXT NOT NULL," + COLUMN_PATH + " TEXT NOT NULL," + COLUMN_TYPE + " TEXT NOT NULL" + ")";
            db.execSQL(Sql_Frame);
            db.execSQL(Sql_Sticker);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Dropping and recreating the tables discards every stored row on a version change.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FRAME);
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_STICKER);
            onCreate(db);
        }
    }
}
