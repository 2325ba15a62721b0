/*
 * Keeps counter items in an SQLite database: the Counter table holds each item's text, date,
 * remove flag and display position, the First table its starting date, and the Reseted table each
 * later date logged for it. addData writes an item with its First row, updateItem rewrites an item
 * and logs its new date, undo rewrites one and drops a logged date, and removeItem only flags
 * rows. The readers turn rows into MyMap and IdDate objects, restoreData refills all three tables
 * from such lists, and getDates builds one item's timeline. A separate table keeps a first-run
 * flag.
 */
package com.minetia.GlobalFunction;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHandler extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 4;

    /**
     * Field initializers run after the super constructor, so the name and version are already set
     * when this opens the database.
     */
    SQLiteDatabase db = this.getReadableDatabase();

    // Database Name
    private static final String DATABASE_NAME = "Counter";

    /**
     * One row per item with its starting date; addData writes it under the new item's id, and
     * getDates reads it as the start of the timeline.
     */
    private static final String DATABASE_NAME_FIRST = "First";

    /**
     * Date log: updateItem appends a row for each new date, undo deletes rows by id and date, and
     * getDates lists them in order.
     */
    private static final String DATABASE_NAME_RESETED = "Reseted";

    /**
     * This string is the table name on disk, so changing it would point the code at a new, empty
     * table and leave the stored flag behind.
     */
    private static final String FIRST_TABLE = "first_tabel";

    // Constructor
    public DatabaseHandler(Context context) {
        // DATABASE_NAME names both the database file passed here and the item table created in
        // onCreate.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Every statement in onCreate is CREATE TABLE IF NOT EXISTS, so running it on each
        // construction adds only the tables that are absent and leaves existing tables and rows as
        // they are.
        onCreate(db);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {

        // setFirstTime keeps at most one row here.
        String CREATE_FIRST_TABLE = "CREATE TABLE IF NOT EXISTS " + FIRST_TABLE + "("
                + "first" + " INTEGER" +")";

        // AUTOINCREMENT keeps SQLite from reusing an id once used, remove is 0 for live items and
        // 1 for removed ones, and position stays null until updatePosition sets it.
        String CREATE_DATA_TABLE = "CREATE TABLE IF NOT EXISTS " + DATABASE_NAME +"("
                + "id" + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "id_u INTEGER,"
                + "content" + " text(40),"
                + "date" + " long,"
                + "remove" + " INTEGER,"
                + "position" + " INTEGER DEFAULT null)";

        // Here id holds a Counter id rather than a key of its own; it is NOT NULL but not unique,
        // so several rows can carry the same id.
        String CREATE_FIRST_TABLE_DATE = "CREATE TABLE IF NOT EXISTS " + DATABASE_NAME_FIRST + "("
                + "id" + " INTEGER NOT NULL,"
                + "id_u INTEGER,"
                + "date" + " long,"
                + "remove" + " INTEGER)";

        String CREATE_RESETED_TABLE_DATE = "CREATE TABLE IF NOT EXISTS " + DATABASE_NAME_RESETED + "("
                + "id" + " INTEGER NOT NULL,"
                + "id_u INTEGER,"
                + "date" + " long,"
                + "remove" + " INTEGER)";

        db.execSQL(CREATE_FIRST_TABLE);
        db.execSQL(CREATE_DATA_TABLE);
        db.execSQL(CREATE_FIRST_TABLE_DATE);
        db.execSQL(CREATE_RESETED_TABLE_DATE);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Adds only the position column, which getData orders by and updatePosition writes;
        // oldVersion and newVersion are not consulted.
        String ADD_COLUMN = "ALTER TABLE " + DATABASE_NAME + " ADD COLUMN " + "position" + " INTEGER DEFAULT null";
        db.execSQL(ADD_COLUMN);
    }

    /**
     * Deletes every row before inserting, so only the latest value remains; IsFirstTime reads a
     * stored 1 as meaning not the first time.
     */
    public void setFirstTime(int data) {

        SQLiteDatabase db = this.getWritableDatabase();
        String insertQuery = "INSERT INTO  " + FIRST_TABLE  +" (first) VALUES(?)";
        String deleteQuery = "Delete from " + FIRST_TABLE ;

        db.execSQL(deleteQuery);

        SQLiteStatement insertStmt = db.compileStatement(insertQuery);
        insertStmt.clearBindings();
        insertStmt.bindLong(1, data);

        insertStmt.executeInsert();
    }

    /**
     * Returns true unless the stored value is 1: on an empty table i stays 0, so a fresh install
     * reports true. After setFirstTime(1) it returns false, and after setFirstTime(0) it returns
     * true again.
     */
    public boolean IsFirstTime(){
        boolean isFirst = true;
        int i = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM " + FIRST_TABLE;

        Cursor cursor = db.rawQuery(selectQuery, null);

        if (cursor != null) {

            if (cursor.moveToLast()) {
                do {
                    i = cursor.getInt(0);

                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }
        if(i == 1)
            isFirst = false;

        return isFirst;
    }

    /**
     * Sets new content and date on the Counter row and the same date on the First row, so the
     * start of the item's timeline moves too; unlike updateItem, no Reseted row is written. An id
     * matching no row changes nothing.
     */
    public void updateData(String content, long date, int id) {

        ContentValues args = new ContentValues();
        args.put("content", content);
        args.put("date",date);

        SQLiteDatabase db = this.getWritableDatabase();
        db.update(DATABASE_NAME,args,"id="+id,null);

        ContentValues argsFirst = new ContentValues();
        argsFirst.put("date",date);

        db.update(DATABASE_NAME_FIRST,argsFirst,"id="+id,null);
        db.close();

    }


    /**
     * Writes the sort key used by getData; rows never given a position keep null, which SQLite
     * sorts before any number in ascending order.
     */
    public void updatePosition(int id, int position) {

        ContentValues args = new ContentValues();
        args.put("position", position);

        SQLiteDatabase db = this.getWritableDatabase();
        db.update(DATABASE_NAME,args,"id="+id,null);

        db.close();
    }

    /**
     * Inserts a live item with remove 0 and id_u -1, then a First row with the same date and the
     * new item's id, so the two inserts must run in this order.
     */
    public void addData(String content, long date) {

        SQLiteDatabase db = this.getWritableDatabase();
        String insertQuery = "INSERT INTO  " + DATABASE_NAME  +" (content,date,remove,id_u) VALUES(?,?,?,?)";

        SQLiteStatement insertStmt = db.compileStatement(insertQuery);
        insertStmt.clearBindings();
        insertStmt.bindString( 1,  content);
        insertStmt.bindLong(2, date);
        insertStmt.bindLong(3,0);
        insertStmt.bindLong(4,-1);
        insertStmt.executeInsert();

        String insertFirst = "INSERT INTO  " + DATABASE_NAME_FIRST  +"  (id,date,remove,id_u) VALUES(?,?,?,?)";

        SQLiteStatement insertStmt2 = db.compileStatement(insertFirst);
        insertStmt2.clearBindings();

        // Read after the Counter insert, so the largest id is the row just added: after ids 1 to 5
        // the new item is 6, and its First row also gets 6.
        insertStmt2.bindLong(1, getLastId());
        insertStmt2.bindLong(2,date);
        insertStmt2.bindLong(3,0);
        insertStmt2.bindLong(4,-1);

        insertStmt2.executeInsert();
        db.close(); // Closing database connection
    }

    /**
     * Reads every First row, removed ones included, walking from the last row back, so the list
     * comes out in reverse of the query's order; columns 0 to 3 are id, id_u, date and remove,
     * passed in the constructor's order of id, date, id_u, remove.
     */
    public ArrayList<IdDate> getFirst(){
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQueryFirst = "SELECT * FROM " + DATABASE_NAME_FIRST;
        ArrayList<IdDate> dataArray = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQueryFirst, null);

        if (cursor != null) {

            if (cursor.moveToLast()) {
                do {
                    IdDate data = new IdDate(cursor.getInt(0), cursor.getLong(2), cursor.getInt(1),cursor.getInt(3));
                    dataArray.add(data);

                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }
        return dataArray;
    }

    /**
     * Same reading as getFirst, applied to the Reseted log.
     */
    public ArrayList<IdDate> getReseted() {
        SQLiteDatabase db = this.getReadableDatabase();
        String selectQueryReseted = "SELECT * FROM " + DATABASE_NAME_RESETED;
        ArrayList<IdDate> dataArray = new ArrayList<>();

        Cursor cursor = db.rawQuery(selectQueryReseted, null);

        if (cursor != null) {

            if (cursor.moveToLast()) {
                do {
                    IdDate data = new IdDate(cursor.getInt(0), cursor.getLong(2), cursor.getInt(1),cursor.getInt(3));
                    dataArray.add(data);

                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }
        return dataArray;
    }

    /**
     * Returns live items keyed 0, 1, 2 in position order, so a key is the display index, not the
     * row id: items 7 and 3 at positions 0 and 1 come back as 0 to item 7 and 1 to item 3. Columns
     * are read by index, so this depends on the column order in onCreate; the annotation silences
     * the lint hint to use SparseArray for Integer keys.
     */
    @SuppressLint("UseSparseArrays")
    public Map<Integer, MyMap> getData() {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + DATABASE_NAME +" where remove = 0 order by position ";

        Cursor cursor = db.rawQuery(selectQuery, null);
        Map<Integer, MyMap> myMap = new HashMap<>();
        if (cursor != null) {

            int i =0;
            if (cursor.moveToFirst()) {
                do {

                    myMap.put(i, new MyMap(cursor.getInt(0), cursor.getString(2), cursor.getLong(3),
                            cursor.getInt(1), cursor.getInt(4)));
                    i++;
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return myMap;
    }

    /**
     * Returns every item, removed ones included, keyed from 0 in reverse of the query's order,
     * with no sort by position.
     */
    @SuppressLint("UseSparseArrays")
    public Map<Integer, MyMap> getDataCounter() {
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT * FROM " + DATABASE_NAME ;

        Cursor cursor = db.rawQuery(selectQuery, null);
        Map<Integer, MyMap> myMap = new HashMap<>();
        if (cursor != null) {

            int i =0;
            if (cursor.moveToLast()) {
                do {
                    myMap.put(i, new MyMap(cursor.getInt(0), cursor.getString(2), cursor.getLong(3),
                            cursor.getInt(1), cursor.getInt(4)));
                    i++;
                } while (cursor.moveToPrevious());
            }
            cursor.close();
        }

        return myMap;
    }

    /**
     * Largest id in Counter, or 0 when the table is empty; removed items count because their rows
     * stay.
     */
    public int getLastId() {

        String selectQuery = "SELECT id from " + DATABASE_NAME +" order by id DESC limit 1";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int id = 0;
        if (cursor != null) {
            if (cursor.moveToFirst()){
                id = cursor.getInt(0);
            }
            cursor.close();
        }
        return id;
    }

    /**
     * Every restored row gets remove 0, so items removed before the backup come back live, and
     * position is left null. Ids are written as given, so First and Reseted rows still match their
     * items.
     */
    public void restoreData(ArrayList<MyMap> json, ArrayList<IdDate> jsonFirst, ArrayList<IdDate> jsonReseted) {
        String deleteQueryData = "Delete from " + DATABASE_NAME;
        String deleteQueryFirst = "Delete from " + DATABASE_NAME_FIRST;
        String deleteQueryReseted = "Delete from " + DATABASE_NAME_RESETED;

        SQLiteDatabase db = this.getWritableDatabase();

        // The deletes run first because restored rows reuse their old ids, which would clash with
        // the Counter primary key.
        db.execSQL(deleteQueryData);
        db.execSQL(deleteQueryFirst);
        db.execSQL(deleteQueryReseted);

        for(int i = 0; i < json.size(); i++) {
            String insertQuery = "INSERT INTO  " + DATABASE_NAME  +"  (id,content,date,remove,id_u) VALUES(?,?,?,?,?)";
            SQLiteStatement insertStmt = db.compileStatement(insertQuery);
            insertStmt.clearBindings();
            insertStmt.bindLong(1, json.get(i).getId());

            String jsonContent;
            // Undoes URL encoding, so "a%20b" and "a+b" both become "a b"; a malformed escape such
            // as "50%" throws, and the text is then kept as it came.
            try {
                jsonContent = URLDecoder.decode(json.get(i).getContent());
            }catch (java.lang.IllegalArgumentException e){
                jsonContent = json.get(i).getContent();
            }

            insertStmt.bindString(2, jsonContent);
            insertStmt.bindLong(3, json.get(i).getTime());
            insertStmt.bindLong(4, 0);
            insertStmt.bindLong(5, json.get(i).getId_u());
            insertStmt.executeInsert();
        }

        for(int i = 0; i < jsonFirst.size(); i++) {
            String insertFirst = "INSERT INTO  " + DATABASE_NAME_FIRST  +"  (id,date,remove,id_u) VALUES(?,?,?,?)";

            SQLiteStatement insertStmt2 = db.compileStatement(insertFirst);
            insertStmt2.clearBindings();
            insertStmt2.bindLong(1, jsonFirst.get(i).getId());
            insertStmt2.bindLong(2, jsonFirst.get(i).getDate());
            insertStmt2.bindLong(3,0);
            insertStmt2.bindLong(4,jsonFirst.get(i).getId_u());
            insertStmt2.executeInsert();
        }

        for(int i = 0; i < jsonReseted.size(); i++) {
            // This column list puts id_u before remove, so the binds below follow that order
            // rather than the table's.
            String insertQueryReseted = "INSERT INTO  " + DATABASE_NAME_RESETED + " (id,date, id_u, remove) VALUES "
                    + "(?,?,?,?)";

            SQLiteStatement insertStmtReseted = db.compileStatement(insertQueryReseted);
            insertStmtReseted.clearBindings();
            insertStmtReseted.bindLong(1, jsonReseted.get(i).getId());
            insertStmtReseted.bindLong(2, jsonReseted.get(i).getDate());
            insertStmtReseted.bindLong(3,jsonReseted.get(i).getId_u());
            insertStmtReseted.bindLong(4, 0);
            insertStmtReseted.executeInsert();
        }
        db.close();
    }


    /**
     * Each call rewrites the item and adds one Reseted row with the new date, so every update
     * becomes a step in the list getDates returns.
     */
    public void updateItem(Integer id, String content, long date, Integer id_u) {


        SQLiteDatabase db = this.getWritableDatabase();
        // REPLACE removes the old row with this id and inserts a new one. remove returns to 0, and
        // position is read from the old row before it goes, so the item keeps its place.
        String insertQuery = "INSERT OR REPLACE INTO  " + DATABASE_NAME  +" (id,content,date,remove,id_u,position) VALUES(?,?,?,?,?,"
                + "(SELECT position FROM " + DATABASE_NAME + " WHERE id = ?))";

        SQLiteStatement insertStmt = db.compileStatement(insertQuery);
        insertStmt.clearBindings();
        insertStmt.bindLong( 1,  id);
        insertStmt.bindString(2, content);
        insertStmt.bindLong(3,  date);
        insertStmt.bindLong(4, 0);
        insertStmt.bindLong(5,id_u);
        // The same id is bound twice, once as the row key and once for the position subquery.
        insertStmt.bindLong(6, id);
        insertStmt.executeInsert();

        String insertQueryReseted = "INSERT INTO  " + DATABASE_NAME_RESETED + " (id,date, id_u, remove) VALUES "
                + "(?,?,?,?)";

        SQLiteStatement insertStmtReseted = db.compileStatement(insertQueryReseted);
        insertStmtReseted.clearBindings();
        insertStmtReseted.bindLong(1, id);
        insertStmtReseted.bindLong(2, date);
        insertStmtReseted.bindLong(3,id_u);
        insertStmtReseted.bindLong(4, 0);
        insertStmtReseted.executeInsert();
        db.close();

    }
    /**
     * Puts the item back with content and date, remove set to 0 and its position kept, then
     * deletes the Reseted rows for this id whose date equals date2.
     */
    public void undo(Integer id, String content, long date, long date2, Integer id_u) {


        SQLiteDatabase db = this.getWritableDatabase();
        String insertQuery = "INSERT OR REPLACE INTO  " + DATABASE_NAME  +" (id,content,date,remove,id_u,position) VALUES(?,?,?,?,?,"
                + "(SELECT position FROM " + DATABASE_NAME + " WHERE id = ?))";

        SQLiteStatement insertStmt = db.compileStatement(insertQuery);
        insertStmt.clearBindings();
        insertStmt.bindLong( 1,  id);
        insertStmt.bindString(2, content);
        insertStmt.bindLong(3,  date);
        insertStmt.bindLong(4, 0);
        insertStmt.bindLong(5,id_u);
        insertStmt.bindLong(6, id);
        insertStmt.executeInsert();

         // The quoted values still match, because SQLite converts a text literal compared with a
         // numeric column to a number first; every row with that id and date goes, duplicates
         // included.
         String deleteQuery = "DELETE FROM " + DATABASE_NAME_RESETED + " where id = " + "'" + id + "'"
                 + " and date = '" + date2 +  "'";

        db.execSQL(deleteQuery);
        db.close();

    }

    /**
     * Deletes nothing: remove becomes 1 in all three tables, so getData hides the item while
     * getFirst, getReseted and getDataCounter still return its rows. The quoted '1' is stored as
     * the integer 1 under the column's INTEGER affinity, which getData's remove = 0 filter depends
     * on.
     */
    public void removeItem(int id) {

        String updateQuery = "Update " + DATABASE_NAME + " SET remove = '1'" + " where id =" + "'" + id + "'";
        String updateQueryFirst = "Update " + DATABASE_NAME_FIRST + "  SET remove = '1'" + " where id =" + "'" + id + "'";
        String updateQueryReseted = "Update " + DATABASE_NAME_RESETED + "  SET remove = '1'" + " where id =" + "'" + id + "'";

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(updateQuery);
        db.execSQL(updateQueryFirst);
        db.execSQL(updateQueryReseted);
        db.close(); // Closing database connection
    }

    /**
     * Returns the first date, then this id's Reseted dates that are not before it in ascending
     * order, then the current time: a first date of 100 with logged dates 90, 150 and 120 gives
     * 100, 120, 150, now. Removed Reseted rows are included.
     */
    public Long[] getDates(int id){
        String selectQueryDate = "SELECT Counter.date, First.date , Reseted.date  from Counter LEFT JOIN First "
                + "First"+ " ON Counter.id = " + "First" + ".id LEFT JOIN Reseted Reseted ON Counter.id = Reseted.id WHERE Counter.id = "
                + id + "   Order By Reseted.date";

        ArrayList<Long> arr = new ArrayList<>();

        String selectQueryFirst = "SELECT First.date from First  WHERE First.id = " + id;
        String selectQueryCurrent = "SELECT Counter.date from Counter WHERE Counter.id = " + id ;

        long first = 0;
        // The handle is fetched here, as the other methods close the one they used.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursorFirst = db.rawQuery(selectQueryFirst, null);

        if (cursorFirst != null) {
            if (cursorFirst.moveToFirst()) {
                do {
                    // With several First rows for the id the last one read wins; with none, first
                    // stays 0 and every Reseted date passes the filter.
                    first = cursorFirst.getLong(0);
                } while (cursorFirst.moveToNext());
            }
            cursorFirst.close();
        }

        Calendar c = Calendar.getInstance();
        // The end point is in seconds, the current millisecond time divided by 1000, so 5,432 ms
        // becomes 5.
        long last = c.getTimeInMillis()/1000;


        String selectQueryReseted = "SELECT Reseted.date from Reseted WHERE Reseted.id = " + id +" AND Reseted.date >= "
                + first + "   Order By Reseted.date";
        Cursor cursor = db.rawQuery(selectQueryReseted, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    arr.add(cursor.getLong(0));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // first is inserted at index 0 to head the list and last is appended, so the result always
        // has at least two entries.
        arr.add(0, first);
        arr.add(last);
        return arr.toArray(new Long[arr.size()]);
    }
}
