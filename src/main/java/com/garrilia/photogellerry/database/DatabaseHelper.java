/*
 * Keeps favourite images in a SQLite database through SQLiteOpenHelper, one row per image with an
 * autoincrement id, an image id and an image path. onCreate builds two tables of the same shape,
 * Favourite and Image, but every read and write method here touches only Favourite. Each method
 * gets the database itself through getWritableDatabase or getReadableDatabase, and most close it
 * before returning. deleteFavourite builds on getAllNotes: it reads the whole table, then deletes
 * the matching rows one at a time by id.
 */
package com.garrilia.photogellerry.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, which drops both tables and so
     * loses every stored favourite.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "PhotoGallery";
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // SQLite assigns the id. imageId and imagePath are free text with no uniqueness
        // constraint, so the same path can be stored more than once.
        String CREATE_FAVOURITE_TABLE = "CREATE TABLE Favourite" + "("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "imageId" + " TEXT,"
                + "imagePath" + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_FAVOURITE_TABLE);
        String CREATE_IMAGE_TABLE = "CREATE TABLE Image" + "("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT," + "imageId" + " TEXT,"
                + "imagePath" + " TEXT" + ")";
        sqLiteDatabase.execSQL(CREATE_IMAGE_TABLE);
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // IF EXISTS lets this run even when a table is absent. No rows are carried over into the
        // new tables.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "Favourite");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "Image");
        // Creating tables again
        onCreate(sqLiteDatabase);
    }
    /**
     * Adds one Favourite row without checking for an existing row with the same path, so repeated
     * calls add duplicates with new ids.
     */
    public void insertNote(String imageId, String imagePath){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("imageId", imageId);
        values.put("imagePath", imagePath);
        // Inserting Row
        db.insert("Favourite", null, values);
        db.close(); // Closing database connection
    }
    /**
     * Turns every Favourite row into a Favourite object, in the order the query returns them. An
     * empty table gives an empty list, not null, because moveToFirst returns false and the loop is
     * skipped.
     */
    public ArrayList<Favourite> getAllNotes() {
        ArrayList<Favourite> list = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "Favourite";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Favourite item = new Favourite();
                item.setId(cursor.getInt(cursor.getColumnIndex("id")));
                item.setImageId(cursor.getString(cursor.getColumnIndex("imageId")));
                item.setImagePath(cursor.getString(cursor.getColumnIndex("imagePath")));
                // Adding favourite to list
                list.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return favourite list
        return list;
    }
    /**
     * Counts rows by fetching the whole table and reading the cursor's size, so an empty table
     * gives 0.
     */
    public  int getNotesCount() {
        String countQuery = "SELECT  * FROM " + "Favourite";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
    /**
     * Changes only imagePath on the row whose id equals item.getId() and leaves imageId as it was.
     * Returns the number of rows changed, which is 0 when no row has that id.
     */
    public int updateNote(Favourite item) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("imagePath", item.getImagePath());
        // updating row
        return db.update("Favourite", values, "id" + " = ?",
                new String[] { String.valueOf(item.getId()) });
    }
    /**
     * Matches by id alone, so the item must carry the id read back from the table, as getAllNotes
     * provides.
     */
    public void deleteNote(Favourite item) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Favourite", "id" + " = ?",
                new String[] { String.valueOf(item.getId()) });
        db.close();
    }
    /**
     * Removes every row whose path equals imagePath, compared case-sensitively, so duplicates of
     * one path all go. For example, if rows 1 and 4 hold the same path, two deletes run, first for
     * id 1 and then for id 4.
     */
    public void deleteFavourite(String imagePath) {
        ArrayList<Favourite> favourites = getAllNotes();
        for (int i=0;i<favourites.size();i++){
            Favourite item = favourites.get(i);
            if (item.getImagePath().equals(imagePath)){
                SQLiteDatabase db = this.getWritableDatabase();
                db.delete("Favourite", "id" + " = ?",
                        new String[] { String.valueOf(item.getId()) });
                db.close();
            }
        }
    }
    /**
     * Returns only the imagePath column of every Favourite row, which is the list
     * FavouriteFragment shows.
     */
    public ArrayList<String> getAllFavourite() {
        ArrayList<String> list = new ArrayList<>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + "Favourite";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                list.add(cursor.getString(cursor.getColumnIndex("imagePath")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // return image path list
        return list;
    }
}
