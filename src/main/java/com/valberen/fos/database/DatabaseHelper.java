package com.valberen.fos.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Opens "lastmile.db" at DATABASE_VERSION. Android calls onCreate the first time the file is made,
 * and onUpgrade when the stored version is lower than this one.
 */
public class DatabaseHelper extends SQLiteOpenHelper{
    /**
     * Every table is created with "if not exists", so onCreate can run again from onUpgrade
     * without failing on tables that already exist. Most tables keep a local _id alongside
     * server_id and sync_status.
     */
    private static final String leaveTable = "create table if not exists leave_table (_id INTEGER primary key autoincrement, leave_msg text, json_leave text, created_on datetime, leave_status int, manager_remarks text, manager text, server_id int, userid int, my_approval_status int, sync_status int );";
    private static final String AttendanceTable = "create table if not exists attendance_table (_id INTEGER primary key autoincrement, date text, server_date text, date_time text, lat text, lon text, img_base64 text, time_status text, status text, created_on datetime, userid text, server_id int, sync_status int );";
    private static final String BookaSaleTable = "create table if not exists sale_table (_id INTEGER primary key autoincrement, sale_detail text, sale_detailsforShow text, json_sale text, created_on datetime, lat text, lon text, userid int, server_id int, sync_status int );";
    private static final String TakeStockTable = "create table if not exists stock_table (_id INTEGER primary key autoincrement, stock_detail text, json_stock text, created_on datetime, lat text, lon text, userid text, server_id int, sync_status int );";
    private static final String FeedbackTable = "create table if not exists feedback_table (_id INTEGER primary key autoincrement, feedback_detail text, json_feedback text, created_on datetime, userid text, server_id int, sync_status int );";
    private static final String RequirementTable = "create table if not exists requirement_table (_id INTEGER primary key autoincrement, req_detail text, json_req text, req_status int, created_on datetime, userid text, server_id int, sync_status int );";
    private static final String VisitTable = "create table if not exists visit_table (_id INTEGER primary key autoincrement, visit_detail text, json_visit text, created_on datetime, userid text, server_id int, sync_status int );";
    private static final String ClaimTable = "create table if not exists claim_table (_id INTEGER primary key autoincrement, claim_detail text, json_claim text, claim_status int, manager_remarks text, manager text, my_approval_status int, created_on datetime, userid text, server_id int, sync_status int );";
    private static final String Notification = "create table if not exists notification_table (_id INTEGER primary key autoincrement, type text, server_id text, recieved_on datetime, notification text );";
    private static final String Approval = "create table if not exists approval_table (_id INTEGER primary key autoincrement, server_id int, detail text, approvaltype int, json_response text, my_reacted_status int, my_remarks text, reacted_on text, sync_status int );";
    private static final String PriceDropTable = "create table if not exists pricedrop_table (_id INTEGER primary key autoincrement, server_id int, pricedrop_detail text, json_pricedrop text, created_on datetime, userid int, sync_status int );";
    private static final String phoneModelTable = "create table if not exists phonemodel_inventory_table (_id INTEGER primary key autoincrement, modelId text, quantity int );";
    private static final String MyStockTable = "create table if not exists my_stock_table (_id INTEGER primary key autoincrement, stock_id text, status text, serverId text, modelUniqueId text, modelName text, modelColor text, modelSKUCode text, modelMop text, modelTechSpec text, modelImage text, modelIMEI1 text, modelIMEI2 text, statusRecieve text, statusForDelete text ,soldStatus int );";
    private static final String imeiNoTable = "create table if not exists imei_no_table (_id INTEGER primary key autoincrement, imei1 text );";
    private static final String selectedImeiNoTable = "create table if not exists selected_imei_no_table (_id INTEGER primary key autoincrement, imei1 text );";
    
    /**
     * This is the file name on the device. Changing it opens a new, empty database.
     */
    public static final String DATABASE_NAME = "lastmile.db";
    /**
     * Raising this number sends every existing install through onUpgrade, which drops every table
     * and loses all rows.
     */
    static final int DATABASE_VERSION = 14;
    
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
    @Override
    public void onCreate(SQLiteDatabase Db) {
        // Statements run in order. An SQLException stops at the failing one, so the tables after
        // it are not created. The error is only logged here, so opening the database still
        // succeeds.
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
            
        }catch(SQLException e){
            Log.e("DBHelper",e.getMessage().toString());
            e.printStackTrace();
        }
    }
    
    @Override
    public void onUpgrade(SQLiteDatabase Db, int oldVersion, int newVersion) {
        // Every version change takes this same path, whatever oldVersion is. Nothing is migrated;
        // all tables are dropped and rebuilt.
        Log.w("", "Upgrading database from version " + oldVersion + " to "
              + newVersion + ", which will destroy all old data");
        // This drop list must match the create list in onCreate. A table left out here would keep
        // its old schema, because its create statement is skipped when the table exists.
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
        
        // Rebuilds every table, all of them empty.
        onCreate(Db);
    }
    
}
