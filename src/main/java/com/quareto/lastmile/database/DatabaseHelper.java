/*
 * Opens the local SQLite database custoservicedb at schema version 3 and defines its five tables:
 * customer, payment, visit, product and complaint_update. onCreate drops each table if it exists
 * and then creates it, so the same method also rebuilds the schema. onUpgrade drops four tables
 * and calls onCreate, which drops and recreates product as well, so any version change empties all
 * five tables. Nearly every column is TEXT, including amounts, dates and coordinates.
 */
package com.quareto.lastmile.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper {


    public static String TAG = "DatabaseHelper";

    public static final String DATABASE_NAME = "custoservicedb";

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade the next time an existing database
     * is opened, and that wipes all stored rows.
     */
    private static final int DATABASE_VERSION = 3;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * The database file is only opened, created or upgraded when one of these is first called, not
     * in the constructor.
     */
    public SQLiteDatabase getWritableDb() {
        return getWritableDatabase();
    }
    public SQLiteDatabase getReadableDb(){return getReadableDatabase();}


    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d(TAG, "onCreate OF DatabaseHandler");

        // In a new database this drop does nothing; it matters when onCreate runs again from
        // onUpgrade.
        db.execSQL("DROP TABLE IF EXISTS customer");

        // Customer table create query
        String CREATE_CUSTOMER_TABLE = "CREATE TABLE  customer("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "mobile TEXT, "
                + "name TEXT, "
                + "address TEXT, "
                + "lat TEXT, "
                + "lon TEXT, "
                + " startAmcDt TEXT, "
                + "endAmcDt TEXT, "
                + "email TEXT, "
                + "remarks TEXT, "
                + "productid TEXT, "
                + "amccost TEXT, "
                + "payment TEXT, "
                + "payment_date TEXT"
                + ")";

        Log.d("Insert: ", "Table create query:: " + CREATE_CUSTOMER_TABLE);

        db.execSQL(CREATE_CUSTOMER_TABLE);

        Log.d("Insert: ", "Table created ..");


        db.execSQL("DROP TABLE IF EXISTS payment");

        String CREATE_PAYMENT_TABLE = "CREATE TABLE  payment("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "amcid TEXT, "
                + "customerid TEXT, "
                + "mobile TEXT, "
                + "paymentAmt TEXT, "
                + "paymentdate TEXT, "
                + "remarks TEXT"
                + ")";
        Log.d("Insert: ", "Table create query:: " + CREATE_PAYMENT_TABLE);

        db.execSQL(CREATE_PAYMENT_TABLE);

        Log.d("Insert: ", "Table created ..");

        db.execSQL("DROP TABLE IF EXISTS visit");

        // visit and product declare no key column, so identical rows can be stored more than once.
        String CREATE_VISIT_TABLE = "CREATE TABLE  visit("
                + "mobile TEXT, "
                + "dateVisited TEXT, "
                + "remarks TEXT, "
                + "serverVisitId INTEGER"
                + ")";
        Log.d("Insert: ", "Table create query:: " + CREATE_VISIT_TABLE);

        db.execSQL(CREATE_VISIT_TABLE);

        Log.d("Insert: ", "Table created ..");

        db.execSQL("DROP TABLE IF EXISTS product");

        String CREATE_PRODUCT_TABLE = "CREATE TABLE  product("
                + "serverid TEXT, "
                + "name TEXT, "
                + "checklisturl TEXT"
                + ")";
        Log.d("Insert: ", "Table create query:: " + CREATE_PRODUCT_TABLE);

        db.execSQL(CREATE_PRODUCT_TABLE);

        db.execSQL("DROP TABLE IF EXISTS complaint_update");

        // The id is assigned by SQLite, and query_id links an update to a query as plain text.
        String CREATE_COMPLAINT_TABLE = "CREATE TABLE  complaint_update("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "query_id TEXT, "//q id
                + "user_status TEXT, "
                + "signature TEXT, "
                + "remarks TEXT, "
                + "code TEXT, "
                + "lat TEXT, "
                + "lon TEXT, "
                + "update_date TEXT, "
                + "type TEXT"
                + ")";
        Log.d("Insert: ", "Table create query:: " + CREATE_COMPLAINT_TABLE);

        db.execSQL(CREATE_COMPLAINT_TABLE);

        Log.d("Insert: ", "Table created ..");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // product is not dropped here, but onCreate drops it before recreating it.
        db.execSQL("DROP TABLE IF EXISTS customer");

        db.execSQL("DROP TABLE IF EXISTS payment");


        db.execSQL("DROP TABLE IF EXISTS visit");

        db.execSQL("DROP TABLE IF EXISTS complaint_update");

        // After this all five tables are empty; for example, upgrading from version 2 to 3
        // discards every stored customer, payment, visit, product and complaint update.
        onCreate(db);

    }
}
