/*
 * Declares the schema of the app's local SQLite database as one CREATE statement per table and
 * connects it to the SQLiteOpenHelper lifecycle. The framework calls onCreate when the database
 * file is first created. It calls onUpgrade when the version stored in the file is lower than
 * DATABASE_VERSION. onUpgrade drops every table and then runs onCreate, so both paths end with the
 * same 23 empty tables. Nothing is opened until a caller asks a DatabaseHelper instance for a
 * readable or writable database.
 */
package com.valberen.fos.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DatabaseHelper extends SQLiteOpenHelper{
    /**
     * execSQL runs each of these strings exactly as written. Every statement uses "if not exists",
     * so running it against a table that already exists changes nothing. An edited column list
     * therefore reaches an installed database only after DATABASE_VERSION is raised and onUpgrade
     * drops the old table. The autoincrement _id means SQLite never hands out a deleted row's id
     * again.
     */
    private static final String leaveTable = "create table if not exists leave_table (_id INTEGER primary key autoincrement, leave_msg text, json_leave text, created_on datetime, leave_status int, manager_remarks text, manager text, server_id int, userid int, my_approval_status int, sync_status int );";
    /**
     * lat and lon are text, so SQLite compares coordinates as strings: "10.5" sorts before "9.2".
     */
    private static final String AttendanceTable = "create table if not exists attendance_table (_id INTEGER primary key autoincrement, date text, server_date text, date_time text, lat text, lon text, img_base64 text, time_status text, status text, created_on datetime, userid text, server_id int, sync_status int );";
    private static final String BookaSaleTable = "create table if not exists sale_table (_id INTEGER primary key autoincrement, sale_detail text, sale_detailsforShow text, json_sale text, created_on datetime, lat text, lon text, userid int, server_id int, sync_status int );";
    private static final String TakeStockTable = "create table if not exists stock_table (_id INTEGER primary key autoincrement, stock_detail text, json_stock text, created_on datetime, lat text, lon text, userid text, server_id int, sync_status int );";
    private static final String FeedbackTable = "create table if not exists feedback_table (_id INTEGER primary key autoincrement, feedback_detail text, json_feedback text, created_on datetime, userid text, server_id int, sync_status int );";
    private static final String RequirementTable = "create table if not exists requirement_table (_id INTEGER primary key autoincrement, req_detail text, json_req text, req_status int, created_on datetime, userid text, server_id int, sync_status int );";
    private static final String VisitTable = "create table if not exists visit_table (_id INTEGER primary key autoincrement, visit_detail text, json_visit text, created_on datetime, userid text, server_id int, sync_status int );";
    private static final String ClaimTable = "create table if not exists claim_table (_id INTEGER primary key autoincrement, claim_detail text, json_claim text, claim_status int, manager_remarks text, manager text, my_approval_status int, created_on datetime, userid text, server_id int, sync_status int );";
    /**
     * Unlike the other tables with a server_id, this one declares it as text and has no
     * sync_status column. It also names its timestamp recieved_on rather than created_on, and
     * queries must use that spelling.
     */
    private static final String Notification = "create table if not exists notification_table (_id INTEGER primary key autoincrement, type text, server_id text, recieved_on datetime, notification text );";
    /**
     * approval_table has no created_on or userid column, and reacted_on is plain text.
     */
    private static final String Approval = "create table if not exists approval_table (_id INTEGER primary key autoincrement, server_id int, detail text, approvaltype int, json_response text, my_reacted_status int, my_remarks text, reacted_on text, sync_status int );";
    private static final String PriceDropTable = "create table if not exists pricedrop_table (_id INTEGER primary key autoincrement, server_id int, pricedrop_detail text, json_pricedrop text, created_on datetime, userid int, sync_status int );";
    /**
     * Nothing makes modelId unique, so inserting the same model twice gives two rows rather than
     * one row with a higher quantity.
     */
    private static final String phoneModelTable = "create table if not exists phonemodel_inventory_table (_id INTEGER primary key autoincrement, modelId text, quantity int );";
    /**
     * Every column except _id and soldStatus is text, including modelMop and both IMEI columns.
     */
    private static final String MyStockTable = "create table if not exists my_stock_table (_id INTEGER primary key autoincrement, stock_id text, status text, serverId text, modelUniqueId text, modelName text, modelColor text, modelSKUCode text, modelMop text, modelTechSpec text, modelImage text, modelIMEI1 text, modelIMEI2 text, statusRecieve text, statusForDelete text ,soldStatus int );";
    /**
     * This table and selected_imei_no_table have the same single column with no unique constraint,
     * so one IMEI can be stored more than once in either.
     */
    private static final String imeiNoTable = "create table if not exists imei_no_table (_id INTEGER primary key autoincrement, imei1 text );";
    private static final String selectedImeiNoTable = "create table if not exists selected_imei_no_table (_id INTEGER primary key autoincrement, imei1 text );";
    // The FOS screens' records (status "0" until sent) and the masters that myAppData loads.
    private static final String collectionTable = "create table if not exists collection_table (_id INTEGER primary key autoincrement, userid text, date text, date_of_collection text, submit_date text, retailer_id text, retailer_name text, amount text, invoice text, remark text, server_update_id text, status text );";
    private static final String expenseTable = "create table if not exists expense_table (_id INTEGER primary key autoincrement, date text, date_of_expense text, submit_date text, travelling text, fooding text, lodge text, other text, remark text, server_update_id text, status text );";
    private static final String sellingTable = "create table if not exists selling_table (_id INTEGER primary key autoincrement, date text, date_of_selling text, submit_date text, model_id text, model_name text, color_name text, quantity text, invoice_no text, retailer_id text, retailer_name text, imei text, remark text, server_update_id text, status text );";
    private static final String retailerTable = "create table if not exists retailer_table (_id INTEGER primary key autoincrement, name text, mobile text, email text, address text, state_id text, state text, city_id text, city text, other text, contact_person text, contact_person_mobile text, contact_person_email text, server_update_id text, status text );";
    private static final String retailerServerTable = "create table if not exists retailer_server_table (_id INTEGER primary key autoincrement, retailer_id text, retailer_name text );";
    private static final String modalTable = "create table if not exists modal_table (_id INTEGER primary key autoincrement, modal_id text, modal_name text );";
    private static final String colorTable = "create table if not exists color_table (_id INTEGER primary key autoincrement, model_id text, model_color text );";
    private static final String escalationTable = "create table if not exists escalation_table (_id INTEGER primary key autoincrement, retailer_id text, retailer_name text, imei_one text, imei_two text, submit_date text, issue text, server_update_id text, status text );";
    
    /**
     * File name passed to SQLiteOpenHelper; changing it makes the helper create a fresh, empty
     * database instead of opening the existing file.
     */
    public static final String DATABASE_NAME = "lastmile.db";
    /**
     * Raising this, for example from 15 to 16, makes the next open call onUpgrade(db, 15, 16),
     * which deletes every local record. Lowering it below the stored version reaches the
     * framework's default onDowngrade, which is not overridden here and fails the open.
     */
    static final int DATABASE_VERSION = 15;
    
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    /**
     * Order doesn't matter because no table references another. One catch wraps all 23 statements,
     * so if one fails, the ones after it are skipped. The exception is logged and not rethrown,
     * and opening continues with only the tables created before the failure.
     */
    @Override
    public void onCreate(SQLiteDatabase Db) {
        try {
            Db.execSQL(leaveTable);
            Db.execSQL(AttendanceTable);
            Db.execSQL(BookaSaleTable);
            Db.execSQL(TakeStockTable);
            Db.execSQL(FeedbackTable);
            Db.execSQL(RequirementTable);
            Db.execSQL(VisitTable);
            Db.execSQL(ClaimTable);
            Db.execSQL(Notification);
            Db.execSQL(Approval);
            Db.execSQL(PriceDropTable);
            
            Db.execSQL(phoneModelTable);
            Db.execSQL(MyStockTable);
            Db.execSQL(imeiNoTable);
            Db.execSQL(selectedImeiNoTable);
            Db.execSQL(collectionTable);
            Db.execSQL(expenseTable);
            Db.execSQL(sellingTable);
            Db.execSQL(retailerTable);
            Db.execSQL(retailerServerTable);
            Db.execSQL(modalTable);
            Db.execSQL(colorTable);
            Db.execSQL(escalationTable);
            
        }catch(SQLException e){
            Log.e("DBHelper",e.getMessage().toString());
            e.printStackTrace();
        }
    }
    
    /**
     * oldVersion and newVersion are only logged; every upgrade, from any old version, drops all
     * tables and recreates them empty. A table added to onCreate needs a matching DROP here, or
     * its old definition survives because its CREATE uses "if not exists".
     */
    @Override
    public void onUpgrade(SQLiteDatabase Db, int oldVersion, int newVersion) {
        Log.w("", "Upgrading database from version " + oldVersion + " to "
              + newVersion + ", which will destroy all old data");
        // These drops sit outside any try block, so a failing statement propagates to the
        // framework, which runs onUpgrade inside a transaction and rolls it back.
        Db.execSQL("DROP TABLE IF EXISTS " + "leave_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "attendance_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "sale_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "stock_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "feedback_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "requirement_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "visit_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "claim_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "notification_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "approval_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "pricedrop_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "phonemodel_inventory_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "my_stock_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "imei_no_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "selected_imei_no_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "collection_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "expense_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "selling_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "retailer_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "retailer_server_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "modal_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "color_table");
        Db.execSQL("DROP TABLE IF EXISTS " + "escalation_table");
        
        // onCreate has to run after all the drops; run earlier, each "if not exists" would find
        // its table still present.
        onCreate(Db);
    }
    
}
