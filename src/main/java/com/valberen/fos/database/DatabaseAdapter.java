package com.valberen.fos.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.Notification.NotificationBean;
import com.quareto.lastmile.ProductBean;
import com.quareto.lastmile.Slider.ViewAttendance.ViewAttendanceBean;
import com.quareto.lastmile.Slider.ViewClaims.ViewClaimBean;
import com.quareto.lastmile.Slider.ViewFeedback.ViewFeedbackBean;
import com.quareto.lastmile.Slider.ViewLeaves.ViewLeavesBean;
import com.quareto.lastmile.Slider.ViewRemaingStock.ViewRemainingStockBean;
import com.quareto.lastmile.Slider.ViewRequirements.ViewRequirementsBean;
import com.quareto.lastmile.Slider.ViewSales.ViewSales;
import com.quareto.lastmile.Slider.ViewSales.ViewSalesBean;
import com.quareto.lastmile.Slider.ViewStock.ViewStock;
import com.quareto.lastmile.Slider.ViewStock.ViewStockBean;
import com.quareto.lastmile.Slider.ViewVisits.ViewVisitsBean;
import com.quareto.lastmile.SyncItemBean;
import com.quareto.lastmile.pending.PendingBean;
import com.valberen.fos.modal.AttendanceDetail;
import com.valberen.fos.modal.CollectionDetail;
import com.valberen.fos.modal.DataAdapterDetail;
import com.valberen.fos.modal.EsclationDetail;
import com.valberen.fos.modal.ExpenseDetail;
import com.valberen.fos.modal.ModalColorDetail;
import com.valberen.fos.modal.RetailerDetail;
import com.valberen.fos.modal.SellingDetail;
import com.valberen.fos.modal.appDataDetail;
import com.valberen.fos.server.UrlConfig;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DatabaseAdapter {
	static Object db_mutex = new Object();
	Context con;
	/**
	 * Supplies the database handles. It is built once per adapter, and every open call asks it for
	 * a handle.
	 */
	DatabaseHelper helperObj;
	/**
	 * Handle shared by all methods. Each open call replaces it and many methods close it before
	 * returning, so it is only valid inside the method that just opened it.
	 */
	private SQLiteDatabase database;

	/**
	 * Only stores the context and builds the helper. No database is opened until a method calls
	 * open.
	 */
	public DatabaseAdapter(Context ctx) {
		con = ctx;
		helperObj = new DatabaseHelper(con);
	}

	/**
	 * Puts a writable or readable handle from the helper into database and returns this so calls
	 * can be chained. It may throw, which is why every caller wraps it in a try block that prints
	 * the exception.
	 */
	public DatabaseAdapter open(boolean write) throws Exception {
		if (write) {
			database = helperObj.getWritableDatabase();
		} else {
			database = helperObj.getReadableDatabase();
		}
		return this;
	}
	
	
	/**
	 * Upserts one collection row keyed by the local _id. If no row has that _id, the values are
	 * inserted, SQLite assigns a new key and the new row id is returned. Otherwise the existing
	 * row is overwritten and the number of updated rows (1) is returned. Any exception is printed
	 * and 0 is returned.
	 */
	public int InsertCollectonDate(String _id,String userid,String date,String collectiondate,String submitdate,String retailerid,String retailername,String amount,String invoice,String remark,String serverid,String status) {
		int ret = 0;
		try {
			open(true);
			// _id is left out of the values, so an insert lets SQLite pick the key and an update
			// keeps the existing one.
			ContentValues cValue = new ContentValues();
			cValue.put("userid", userid);
			cValue.put("date", date);
			cValue.put("date_of_collection", collectiondate);
			cValue.put("submit_date", submitdate);
			cValue.put("retailer_id", retailerid);
			cValue.put("retailer_name", retailername);
			cValue.put("amount", amount);
			cValue.put("invoice", invoice);
			cValue.put("remark", remark);
			cValue.put("server_update_id", serverid);
			cValue.put("status", status);
			

			// String.valueOf turns a null _id into the text "null", which matches no row, so a
			// record passed without an id is always inserted as new.
			String sql = "SELECT * from collection_table where _id =?";
			Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(_id) });
			if (mCur != null) {
				// A count of 0 means the _id is not stored yet. Any other count means the row
				// exists and is overwritten in place.
				if (mCur.getCount() == 0) {
					ret = (int) database.insert("collection_table",null, cValue);
				} else {
					ret = database.update("collection_table", cValue, "_id=?", new String[] { _id });
				}
			}
			mCur.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Reads collection rows into CollectionDetail objects in cursor order. "show_data" returns
	 * every row and "sync_bulk_data" returns only rows whose status is '0', the ones
	 * updateBulkCollectionStatus has not yet marked as sent.
	 */
	public ArrayList<CollectionDetail> getCollectionData(String requestType) {
		ArrayList<CollectionDetail> collectionDataArray = new ArrayList<CollectionDetail>();
		String sql = "";
		try {
			open(false);
			if (requestType.equals("show_data")) {
				sql = "select * from collection_table";
			} else if (requestType.equals("sync_bulk_data")) {
				sql = "select * from collection_table where status ='0'";
			}
			Cursor mCur = database.rawQuery(sql, null);
			if (mCur != null) {
				// On an empty result, moveToFirst leaves the cursor after the last row, so the
				// loop body never runs and an empty list is returned.
				mCur.moveToFirst();
				while (!mCur.isAfterLast()) {
					String dataId = mCur.getString(mCur.getColumnIndex("_id"));
					String userid = mCur.getString(mCur.getColumnIndex("userid"));
					String date = mCur.getString(mCur.getColumnIndex("date"));
					String collectiondate = mCur.getString(mCur.getColumnIndex("date_of_collection"));
					String submitdate = mCur.getString(mCur.getColumnIndex("submit_date"));
					String retailerid = mCur.getString(mCur.getColumnIndex("retailer_id"));
					String retailername = mCur.getString(mCur.getColumnIndex("retailer_name"));
					String amount = mCur.getString(mCur.getColumnIndex("amount"));
					String invoice = mCur.getString(mCur.getColumnIndex("invoice"));
					String remark = mCur.getString(mCur.getColumnIndex("remark"));
					String serverid = mCur.getString(mCur.getColumnIndex("server_update_id"));
					String status = mCur.getString(mCur.getColumnIndex("status"));
					
					// Every column is read with getString, so numeric columns such as _id and
					// amount reach CollectionDetail as text.
					CollectionDetail collectionDetail = new CollectionDetail(dataId, userid, date, collectiondate, submitdate, retailerid, retailername, amount, invoice,remark,serverid, status);
					collectionDataArray.add(collectionDetail);
					mCur.moveToNext();
				}
			}
			mCur.close();
			database.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return collectionDataArray;
	}
	
	/**
	 * Sets status and server_update_id on the single row whose _id equals appDataId. The caller
	 * supplies both values after sending one record to the server.
	 */
	public void updateCollectionStatus(String appDataId,String status,String serverId) {
		try {
			open(true);
			ContentValues cValue = new ContentValues();
			cValue.put("status", status);
			cValue.put("server_update_id", serverId);
			database.update("collection_table", cValue, "_id=?",
					new String[] {appDataId });
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * After a bulk upload, marks each listed row as sent (status "1") and stores the server id
	 * returned for it. Rows are matched by the DataAdapterDetail appDataId, and an empty list
	 * changes nothing.
	 */
	public void updateBulkCollectionStatus(ArrayList<DataAdapterDetail> collectionBulkList) {
		try {
			open(true);
			for(int i=0; i<collectionBulkList.size(); i++)
			{
				String appDataId = collectionBulkList.get(i).appDataId;
				String serverId = collectionBulkList.get(i).serverId;
				// A fresh ContentValues for each entry keeps one row's server id from being
				// written to the next row.
				ContentValues cValue = new ContentValues();
				cValue.put("status", "1"); 
				cValue.put("server_update_id", serverId); 
				database.update("collection_table", cValue, "_id=?",new String[] {appDataId });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

//===============================================================================================================================\\
	
	
	public int InsertExpenceData(String _id,String date,String expensedate,String submitdate,String travelling,String fooding,String staying,String other,String remark,String serverid,String status) {
		// Upserts one expense row keyed by the local _id, the same way InsertCollectonDate does.
		// It inserts with a new key when the _id is absent and returns the row id, or overwrites
		// the existing row and returns the update count. It returns 0 on failure.
		int ret = 0;
		try {
			open(true);
			ContentValues cValue = new ContentValues();
			
			cValue.put("date", date);
			cValue.put("date_of_expense", expensedate);
			cValue.put("submit_date", submitdate);
			cValue.put("travelling", travelling);
			cValue.put("fooding", fooding);
			// The staying argument is stored in the lodge column, and getExpenseData reads it back
			// from lodge.
			cValue.put("lodge", staying);
			cValue.put("other", other);
			cValue.put("remark", remark);
			cValue.put("server_update_id", serverid);
			cValue.put("status", status);
			

			// As in the collection upsert, a null _id is bound as the text "null" and so leads to
			// an insert.
			String sql = "SELECT * from expense_table where _id =?";
			Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(_id) });
			if (mCur != null) {
				if (mCur.getCount() == 0) {
					ret = (int) database.insert("expense_table",null, cValue);
				} else {
					ret = database.update("expense_table", cValue, "_id=?", new String[] { _id });
				}
			}
			mCur.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Reads expense rows into ExpenseDetail objects. "show_data" returns every row and
	 * "sync_bulk_data" returns only rows with status '0' that are still waiting for upload.
	 */
	public ArrayList<ExpenseDetail> getExpenseData(String requestType) {
		ArrayList<ExpenseDetail> expenseList = new ArrayList<ExpenseDetail>();
		String sql = "";
		try {
			open(false);
			if (requestType.equals("show_data")) {
				sql = "select * from expense_table";
			} else if (requestType.equals("sync_bulk_data")) {
				sql = "select * from expense_table where status ='0'";
			}
			Cursor mCur = database.rawQuery(sql, null);
			if (mCur != null) {
				// An empty table leaves the cursor after the last row at once, giving an empty
				// list.
				mCur.moveToFirst();
				while (!mCur.isAfterLast()) {
					String dataId = mCur.getString(mCur.getColumnIndex("_id"));
					String date = mCur.getString(mCur.getColumnIndex("date"));
					String expensedate = mCur.getString(mCur.getColumnIndex("date_of_expense"));
					String submitdate = mCur.getString(mCur.getColumnIndex("submit_date"));
					String travelling = mCur.getString(mCur.getColumnIndex("travelling"));
					String fooding = mCur.getString(mCur.getColumnIndex("fooding"));
					String stay = mCur.getString(mCur.getColumnIndex("lodge"));
					String other = mCur.getString(mCur.getColumnIndex("other"));
					String remark = mCur.getString(mCur.getColumnIndex("remark"));
					String serverupdate = mCur.getString(mCur.getColumnIndex("server_update_id"));
					String status = mCur.getString(mCur.getColumnIndex("status"));

					ExpenseDetail expenseDetail = new ExpenseDetail(dataId, date, expensedate, submitdate, travelling, fooding, stay, other, remark,serverupdate,status);
					expenseList.add(expenseDetail);
					mCur.moveToNext();
				}
			}
			mCur.close();
			database.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return expenseList;
	}
	
	/**
	 * Sets status and server_update_id on the expense row whose _id equals appDataId, once a
	 * single record has been sent.
	 */
	public void updateExpenseStatus(String appDataId,String status,String serverId) {
		try {
			open(true);
			ContentValues cValue = new ContentValues();
			cValue.put("status", status); 
			cValue.put("server_update_id", serverId); 

			database.update("expense_table", cValue, "_id=?",
					new String[] {appDataId });
			Log.e("", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Marks every expense row named in the bulk list as sent (status "1") and stores its server
	 * id, matching rows on appDataId one update at a time.
	 */
	public void updateBulkExpenseStatus(ArrayList<DataAdapterDetail> expenceBulkList) {
		try {
			open(true);
			for(int i=0; i<expenceBulkList.size(); i++)
			{
				String appDataId = expenceBulkList.get(i).appDataId;
				String serverId = expenceBulkList.get(i).serverId;
				ContentValues cValue = new ContentValues();
				cValue.put("status", "1"); 
				cValue.put("server_update_id", serverId); 
				database.update("expense_table", cValue, "_id=?",new String[] {appDataId});
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	//=========================================Insert Selling details===============================
	public int InsertSellingData(String _id,String date,String sellingdate,String submitdate,String modalid,String modalname,String colorname,String quantity,String invoode,String retailerid,String retailername,String imei,String remark,String serverid,String status) {
		// Upserts one selling row keyed by the local _id. It inserts with a new key and returns
		// the row id when the _id is unknown, and otherwise overwrites the row and returns the
		// update count.
		int ret = 0;
		try {
			open(true);
			ContentValues cValue = new ContentValues();
			
			cValue.put("date", date);
			cValue.put("date_of_selling", sellingdate);
			cValue.put("submit_date", submitdate);
			cValue.put("model_id", modalid);
			cValue.put("model_name", modalname);
			cValue.put("color_name", colorname);
			cValue.put("quantity", quantity);
			// The invoode argument is stored as invoice_no, and model and colour go in model_id,
			// model_name and color_name.
			cValue.put("invoice_no", invoode);
			cValue.put("retailer_id", retailerid);
			cValue.put("retailer_name", retailername);
			cValue.put("imei", imei);
			cValue.put("remark", remark);
			cValue.put("server_update_id", serverid);
			cValue.put("status", status);
			
			// The existence check decides between insert and update. Passing the _id of an
			// existing row replaces all of its columns with the values above.
			String sql = "SELECT * from selling_table where _id =?";
			Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(_id) });
			if (mCur != null) {
				if (mCur.getCount() == 0) {
					ret = (int) database.insert("selling_table",null, cValue);
				} else {
					ret = database.update("selling_table", cValue, "_id=?", new String[] { _id });
				}
			}
			mCur.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * Reads selling rows into SellingDetail objects. A trye of "show_data" gives every row and
	 * "sync_bulk_data" gives only the unsent rows with status '0'.
	 */
	public ArrayList<SellingDetail> getSellingData(String trye) {
		ArrayList<SellingDetail> sellingList = new ArrayList<SellingDetail>();
		String sql = "";
		try {
			open(false);
			if (trye.equals("show_data")) {
				sql = "select * from selling_table";
			} else if (trye.equals("sync_bulk_data")) {
				sql = "select * from selling_table where status ='0'";
			}
			Cursor mCur = database.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToFirst();
				while (!mCur.isAfterLast()) {
					
					String dataId = mCur.getString(mCur.getColumnIndex("_id"));
					String date = mCur.getString(mCur.getColumnIndex("date"));
					String sellingdate = mCur.getString(mCur.getColumnIndex("date_of_selling"));
					String submitdate = mCur.getString(mCur.getColumnIndex("submit_date"));
					String modalid = mCur.getString(mCur.getColumnIndex("model_id"));
					String modalname = mCur.getString(mCur.getColumnIndex("model_name"));
					String colorname = mCur.getString(mCur.getColumnIndex("color_name"));
					String qty = mCur.getString(mCur.getColumnIndex("quantity"));
					
					String invoice = mCur.getString(mCur.getColumnIndex("invoice_no"));
					String retailerid = mCur.getString(mCur.getColumnIndex("retailer_id"));
					String retailername = mCur.getString(mCur.getColumnIndex("retailer_name"));
					String imei = mCur.getString(mCur.getColumnIndex("imei"));
					String remark = mCur.getString(mCur.getColumnIndex("remark"));
					String serverid = mCur.getString(mCur.getColumnIndex("server_update_id"));
					String status = mCur.getString(mCur.getColumnIndex("status"));

					// The constructor gets the columns in the order they were read: ids and dates
					// first, then model, quantity, invoice, retailer, IMEI, remark and sync
					// fields.
					SellingDetail sellingDetail = new SellingDetail(dataId, date, sellingdate, submitdate, modalid, modalname, colorname, qty, invoice, retailerid, retailername, imei, remark, serverid, status);
					sellingList.add(sellingDetail);
					mCur.moveToNext();
				}
			}
			mCur.close();
			database.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sellingList;
	}
	
	/**
	 * Sets status and server_update_id on the selling row with the given _id after it has been
	 * sent on its own.
	 */
	public void updateSellingStatus(String appDataId,String status,String serverId) {
		try {
			open(true);
			ContentValues cValue = new ContentValues();
			cValue.put("status", status);
			cValue.put("server_update_id", serverId);
			database.update("selling_table", cValue, "_id=?",new String[] {appDataId });
			Log.e("", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * After a bulk upload, sets status "1" and the returned server id on each listed selling row,
	 * matched by appDataId.
	 */
	public void updateBulkSellingStatus(ArrayList<DataAdapterDetail> sellingBulkList) {
		try {
			open(true);
			for(int i=0; i<sellingBulkList.size(); i++)
			{
				String appDataId = sellingBulkList.get(i).appDataId;
				String serverId = sellingBulkList.get(i).serverId;
				ContentValues cValue = new ContentValues();
				cValue.put("status", "1"); 
				cValue.put("server_update_id", serverId); 
				database.update("selling_table", cValue, "_id=?",new String[] {appDataId });
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	//=========================================Insert Retailer details===============================
		
		public int InsertRetailerData(String _id,String name,String mobile,String email,String address,String stateid,String statename,String cityid,String cityname,String other,String personname,String personmobile,String personemail,String serverid,String  status) {
			// Upserts one retailer row keyed by the local _id, storing address, state and city ids
			// and names, and contact-person details. It returns the new row id on insert or the
			// update count when the _id already exists.
			int ret = 0;
			try {
				
				open(true);
				ContentValues cValue = new ContentValues();
				
				cValue.put("name", name);
				cValue.put("mobile", mobile);
				cValue.put("email", email);
				cValue.put("address", address);
				cValue.put("state_id", stateid);
				cValue.put("state", statename);
				cValue.put("city_id", cityid);
				cValue.put("city", cityname);
				cValue.put("other", other);
				cValue.put("contact_person", personname);
				cValue.put("contact_person_mobile", personmobile);
				cValue.put("contact_person_email", personemail);
				cValue.put("server_update_id", serverid);
				cValue.put("status", status);
				
				// A row found for this _id means the retailer is being edited, so its columns are
				// replaced rather than a second row being added.
				String sql = "SELECT * from retailer_table where _id =?";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(_id) });
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						ret = (int) database.insert("retailer_table",null, cValue);
					} else {
						ret = database.update("retailer_table", cValue, "_id=?", new String[] { _id });
					}
				}
				mCur.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		/**
		 * Reads retailer rows into RetailerDetail objects. "show_data" gives all rows and
		 * "sync_bulk_data" gives only those with status '0'.
		 */
		public ArrayList<RetailerDetail> getRetailerData(String trye) {
			ArrayList<RetailerDetail> retailerList = new ArrayList<RetailerDetail>();
			String sql = "";
			try {
				open(false);
				if (trye.equals("show_data")) {
					sql = "select * from retailer_table";
				} else if (trye.equals("sync_bulk_data")) {
					sql = "select * from retailer_table where status ='0'";
				}
				
				Cursor mCur = database.rawQuery(sql, null);
				if (mCur != null) {
					mCur.moveToFirst();
					while (!mCur.isAfterLast()) {
						String dataId 		= mCur.getString(mCur.getColumnIndex("_id"));
						String name 		= mCur.getString(mCur.getColumnIndex("name"));
						String mobile 		= mCur.getString(mCur.getColumnIndex("mobile"));
						String email 		= mCur.getString(mCur.getColumnIndex("email"));
						String address 		= mCur.getString(mCur.getColumnIndex("address"));
						
						String stateid 		= mCur.getString(mCur.getColumnIndex("state_id"));
						String state 		= mCur.getString(mCur.getColumnIndex("state"));
						String cityid 		= mCur.getString(mCur.getColumnIndex("city_id"));
						String city 		= mCur.getString(mCur.getColumnIndex("city"));
						String other 		= mCur.getString(mCur.getColumnIndex("other"));
						
						String contact_person 		= mCur.getString(mCur.getColumnIndex("contact_person"));
						String contact_person_mobile	= mCur.getString(mCur.getColumnIndex("contact_person_mobile"));
						String contact_person_email 		= mCur.getString(mCur.getColumnIndex("contact_person_email"));
						String serverid 		= mCur.getString(mCur.getColumnIndex("server_update_id"));
						String status 		= mCur.getString(mCur.getColumnIndex("status"));
						
						// State and city are passed as id and name pairs, in the order the columns
						// were read.
						RetailerDetail retailerDetail = new RetailerDetail(dataId, name, mobile, email, address, stateid, state, cityid, city, other, contact_person, contact_person_mobile, contact_person_email, serverid, status);
						retailerList.add(retailerDetail);
						mCur.moveToNext();
					}
				}
				mCur.close();  
				database.close(); 
			} catch (Exception e) {
				e.printStackTrace();
			}
			return retailerList;
		}
		
		/**
		 * Stores the server id and status for the retailer row whose _id equals appDataId.
		 */
		public void updateRetailerStatus(String appDataId,String status,String serverId) {
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("server_update_id", serverId);
				cValue.put("status", status);
				database.update("retailer_table", cValue, "_id=?",new String[] {appDataId });
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		
		/**
		 * Marks each listed retailer row as sent with status "1" and stores its server id, matched
		 * by appDataId.
		 */
		public void updateBulkRetailerStatus(ArrayList<DataAdapterDetail> retailerBulkList) {
			try {
				open(true);
				for(int i=0; i<retailerBulkList.size(); i++)
				{
					String appDataId = retailerBulkList.get(i).appDataId;
					String serverId = retailerBulkList.get(i).serverId;
					ContentValues cValue = new ContentValues();
					cValue.put("status", "1");
					cValue.put("server_update_id", serverId);
					database.update("retailer_table", cValue, "_id=?",new String[] {appDataId });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
		
		//==============================================================================================================\\
		public int ReadBookaSaleItemsToSync() 
		{
			// Queues every sale_table row whose sync_status is 0 by appending one SyncItemBean per
			// row to the shared Home.g_itemsToSyncArr. The list is appended to without being
			// cleared, so the caller decides when it is emptied.
			int ret = 0;
			try 
			{
				open(false);
				String sql = "SELECT * from sale_table where sync_status =0";
				Cursor mCur = database.rawQuery(sql, null); 
				
				if (mCur != null) 
				{
					// The count check only skips the loop on an empty result. Rows already marked
					// sync_status 1 are excluded by the query itself.
					if (mCur.getCount() > 0) 
					{
						mCur.moveToFirst();
						
						while (mCur.isAfterLast() == false) 
						{
							SyncItemBean bean = new SyncItemBean();
							// Type 2 pairs with case 2 in updateSyncStatus, which maps it back to
							// sale_table when the upload succeeds.
							bean.type = 2; 
							 
							// localId is the row key that updateSyncStatus later uses in its _id
							// match, so it must survive unchanged on the bean.
							bean.localId = mCur.getInt( mCur.getColumnIndex("_id") );
							bean.detail = mCur.getString( mCur.getColumnIndex("sale_detail") );
							bean.jsonStr = mCur.getString( mCur.getColumnIndex("json_sale") );
							bean.userId = mCur.getInt( mCur.getColumnIndex("userid") );
							bean.serverId = mCur.getInt( mCur.getColumnIndex("server_id") );
							bean.created_on = mCur.getString( mCur.getColumnIndex("created_on") );
							// The bean carries the UrlConfig constant for its table together with
							// the stored JSON, so every queued item holds what is needed to send
							// it.
							bean.urlToCall = UrlConfig.SendBookaSale;
							
							Home.g_itemsToSyncArr.add(bean);
							
							mCur.moveToNext();
						}
					}
				}
				mCur.close();
				
									
				database.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		//==============================================================================================================\\
		public int ReadStockItemsToSync() 
		{
			// Queues unsynced stock_table rows (sync_status 0) onto Home.g_itemsToSyncArr in the
			// same way as the sale reader, appending without clearing.
			int ret = 0;
			try 
			{
				open(false);
				String sql = "SELECT * from stock_table where sync_status =0";
				Cursor mCur = database.rawQuery(sql, null); 
				
				if (mCur != null) 
				{
					if (mCur.getCount() > 0) 
					{
						mCur.moveToFirst();
						
						while (mCur.isAfterLast() == false) 
						{
							SyncItemBean bean = new SyncItemBean();
							// Type 3 maps back to stock_table in updateSyncStatus.
							bean.type = 3; 
							 
							bean.localId = mCur.getInt( mCur.getColumnIndex("_id") );
							// stock_detail becomes the bean's detail text and json_stock its
							// jsonStr.
							bean.detail = mCur.getString( mCur.getColumnIndex("stock_detail") );
							bean.jsonStr = mCur.getString( mCur.getColumnIndex("json_stock") );
							bean.userId = mCur.getInt( mCur.getColumnIndex("userid") );
							bean.serverId = mCur.getInt( mCur.getColumnIndex("server_id") );
							bean.created_on = mCur.getString( mCur.getColumnIndex("created_on") );
							bean.urlToCall = UrlConfig.SendTakeStock;
							
							Home.g_itemsToSyncArr.add(bean);
							
							mCur.moveToNext();
						}
					}
				}
				mCur.close();
				
									
				database.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		//==============================================================================================================\\
		public int ReadLeaveItemsToSync() 
		{
			// Queues unsynced leave_table rows onto Home.g_itemsToSyncArr, reading leave_msg as
			// the detail text and json_leave as the JSON.
			int ret = 0;
			try 
			{
				open(false);
				String sql = "SELECT * from leave_table where sync_status =0";
				Cursor mCur = database.rawQuery(sql, null); 
				
				if (mCur != null) 
				{
					if (mCur.getCount() > 0) 
					{
						mCur.moveToFirst();
						
						while (mCur.isAfterLast() == false) 
						{
							SyncItemBean bean = new SyncItemBean();
							// Type 4 maps back to leave_table in updateSyncStatus.
							bean.type = 4; 
							 
							bean.localId = mCur.getInt( mCur.getColumnIndex("_id") );
							bean.detail = mCur.getString( mCur.getColumnIndex("leave_msg") );
							bean.jsonStr = mCur.getString( mCur.getColumnIndex("json_leave") );
							bean.userId = mCur.getInt( mCur.getColumnIndex("userid") );
							bean.serverId = mCur.getInt( mCur.getColumnIndex("server_id") );
							bean.created_on = mCur.getString( mCur.getColumnIndex("created_on") );
							bean.urlToCall = UrlConfig.SendMyleaveRequest;
							
							Home.g_itemsToSyncArr.add(bean);
							
							mCur.moveToNext();
						}
					}
				}
				mCur.close();
				
									
				database.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		//==============================================================================================================\\
		public int ReadFeedbackItemsToSync() 
		{
			// Queues unsynced feedback_table rows onto Home.g_itemsToSyncArr, with feedback_detail
			// as the detail text and json_feedback as the JSON.
			int ret = 0;
			try 
			{
				open(false);
				String sql = "SELECT * from feedback_table where sync_status =0";
				Cursor mCur = database.rawQuery(sql, null); 
				
				if (mCur != null) 
				{
					if (mCur.getCount() > 0) 
					{
						mCur.moveToFirst();
						
						while (mCur.isAfterLast() == false) 
						{
							SyncItemBean bean = new SyncItemBean();
							// Type 5 maps back to feedback_table in updateSyncStatus.
							bean.type = 5; 
							 
							bean.localId = mCur.getInt( mCur.getColumnIndex("_id") );
							bean.detail = mCur.getString( mCur.getColumnIndex("feedback_detail") );
							bean.jsonStr = mCur.getString( mCur.getColumnIndex("json_feedback") );
							bean.userId = mCur.getInt( mCur.getColumnIndex("userid") );
							bean.serverId = mCur.getInt( mCur.getColumnIndex("server_id") );
							bean.created_on = mCur.getString( mCur.getColumnIndex("created_on") );
							bean.urlToCall = UrlConfig.SendFeedback;
							
							Home.g_itemsToSyncArr.add(bean);
							
							mCur.moveToNext();
						}
					}
				}
				mCur.close();
				
									
				database.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		//==============================================================================================================\\
		public int ReadRequirementItemsToSync() 
		{
			// Queues unsynced requirement_table rows onto Home.g_itemsToSyncArr, reading
			// req_detail and json_req.
			int ret = 0;
			try 
			{
				open(false);
				String sql = "SELECT * from requirement_table where sync_status =0";
				Cursor mCur = database.rawQuery(sql, null); 
				
				if (mCur != null) 
				{
					if (mCur.getCount() > 0) 
					{
						mCur.moveToFirst();
						
						while (mCur.isAfterLast() == false) 
						{
							SyncItemBean bean = new SyncItemBean();
							// Type 6 maps back to requirement_table in updateSyncStatus.
							bean.type = 6; 
							 
							bean.localId = mCur.getInt( mCur.getColumnIndex("_id") );
							bean.detail = mCur.getString( mCur.getColumnIndex("req_detail") );
							bean.jsonStr = mCur.getString( mCur.getColumnIndex("json_req") );
							bean.userId = mCur.getInt( mCur.getColumnIndex("userid") );
							bean.serverId = mCur.getInt( mCur.getColumnIndex("server_id") );
							bean.created_on = mCur.getString( mCur.getColumnIndex("created_on") );
							bean.urlToCall = UrlConfig.SendRequirement;
							
							Home.g_itemsToSyncArr.add(bean);
							
							mCur.moveToNext();
						}
					}
				}
				mCur.close();
				
									
				database.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		//==============================================================================================================\\
		public int ReadVisitItemsToSync() 
		{
			// Queues unsynced visit_table rows onto Home.g_itemsToSyncArr, reading visit_detail
			// and json_visit.
			int ret = 0;
			try 
			{
				open(false);
				String sql = "SELECT * from visit_table where sync_status =0";
				Cursor mCur = database.rawQuery(sql, null); 
				
				
				if (mCur != null) 
				{
					if (mCur.getCount() > 0) 
					{
						mCur.moveToFirst();
						
						while (mCur.isAfterLast() == false) 
						{
							SyncItemBean bean = new SyncItemBean();
							// Type 8 maps back to visit_table in updateSyncStatus. Visits use 8
							// and claims use 7, so the codes do not follow the order of these
							// readers.
							bean.type = 8; 
							 
							bean.localId = mCur.getInt( mCur.getColumnIndex("_id") );
							bean.detail = mCur.getString( mCur.getColumnIndex("visit_detail") );
							bean.jsonStr = mCur.getString( mCur.getColumnIndex("json_visit") );
							bean.userId = mCur.getInt( mCur.getColumnIndex("userid") );
							bean.serverId = mCur.getInt( mCur.getColumnIndex("server_id") );
							bean.created_on = mCur.getString( mCur.getColumnIndex("created_on") );
							bean.urlToCall = UrlConfig.SendNewVisit;
							
							Home.g_itemsToSyncArr.add(bean);
							
							mCur.moveToNext();
						}
					}
				}
				mCur.close();
				
									
				database.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		//==============================================================================================================\\
		public int ReadClaimItemsToSync() 
		{
			// Queues unsynced claim_table rows onto Home.g_itemsToSyncArr, reading claim_detail
			// and json_claim.
			int ret = 0;
			try 
			{
				open(false);
				String sql = "SELECT * from claim_table where sync_status =0";
				Cursor mCur = database.rawQuery(sql, null); 
				
				if (mCur != null) 
				{
					if (mCur.getCount() > 0) 
					{
						mCur.moveToFirst();
						
						while (mCur.isAfterLast() == false) 
						{
							SyncItemBean bean = new SyncItemBean();
							// Type 7 maps back to claim_table in updateSyncStatus.
							bean.type = 7; 
							 
							bean.localId = mCur.getInt( mCur.getColumnIndex("_id") );
							bean.detail = mCur.getString( mCur.getColumnIndex("claim_detail") );
							bean.jsonStr = mCur.getString( mCur.getColumnIndex("json_claim") );
							bean.userId = mCur.getInt( mCur.getColumnIndex("userid") );
							bean.serverId = mCur.getInt( mCur.getColumnIndex("server_id") );
							bean.created_on = mCur.getString( mCur.getColumnIndex("created_on") );
							bean.urlToCall = UrlConfig.SendNewClaim;
							
							Home.g_itemsToSyncArr.add(bean);
							
							mCur.moveToNext();
						}
					}
				}
				mCur.close();
				
									
				database.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		//==============================================================================================================\\
		public int ReadApprovalItemsToSync() 
		{
			// Queues unsynced approval_table rows onto Home.g_itemsToSyncArr. Unlike the other
			// readers it reads no userid, takes created_on from reacted_on, uses json_response as
			// the JSON, and copies the row's approvaltype onto the bean.
			int ret = 0;
			try 
			{
				open(false);
				String sql = "SELECT * from approval_table where sync_status =0";
				Cursor mCur = database.rawQuery(sql, null); 
				
				if (mCur != null) 
				{
					if (mCur.getCount() > 0) 
					{
						mCur.moveToFirst();
						
						while (mCur.isAfterLast() == false) 
						{
							SyncItemBean bean = new SyncItemBean();
							// Type 9 maps back to approval_table in updateSyncStatus.
							bean.type = 9; 
							 
							bean.localId = mCur.getInt( mCur.getColumnIndex("_id") );
							bean.detail = mCur.getString( mCur.getColumnIndex("detail") );
							bean.jsonStr = mCur.getString( mCur.getColumnIndex("json_response") );
							bean.serverId = mCur.getInt( mCur.getColumnIndex("server_id") );
							bean.created_on = mCur.getString( mCur.getColumnIndex("reacted_on") );
							bean.urlToCall = UrlConfig.SendApprovalStatus;
							bean.approvalTypeIfApplicable = mCur.getInt( mCur.getColumnIndex("approvaltype") );
							
							Home.g_itemsToSyncArr.add(bean);
							
							mCur.moveToNext();
						}
					}
				}
				mCur.close();
									
				database.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		//==============================================================================================================\\
		public int ReadPriceDropItemsToSync() 
		{
			// Queues unsynced pricedrop_table rows onto Home.g_itemsToSyncArr, reading
			// pricedrop_detail and json_pricedrop.
			int ret = 0;
			try 
			{
				open(false);
				String sql = "SELECT * from pricedrop_table where sync_status =0";
				Cursor mCur = database.rawQuery(sql, null); 
				
				if (mCur != null) 
				{
					if (mCur.getCount() > 0) 
					{
						mCur.moveToFirst();
						
						while (mCur.isAfterLast() == false) 
						{
							SyncItemBean bean = new SyncItemBean();
							// Type 10 maps back to pricedrop_table in updateSyncStatus.
							bean.type = 10; 
							 
							bean.localId = mCur.getInt( mCur.getColumnIndex("_id") );
							bean.detail = mCur.getString( mCur.getColumnIndex("pricedrop_detail") );
							bean.jsonStr = mCur.getString( mCur.getColumnIndex("json_pricedrop") );
							bean.userId = mCur.getInt( mCur.getColumnIndex("userid") );
							bean.serverId = mCur.getInt( mCur.getColumnIndex("server_id") );
							bean.created_on = mCur.getString( mCur.getColumnIndex("created_on") );
							bean.urlToCall = UrlConfig.SendMyPriceDropRequest;
							
							Home.g_itemsToSyncArr.add(bean);
							
							mCur.moveToNext();
						}
					}
				}
				mCur.close();
									
				database.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		//==============================================================================================================\\
		public int updateSyncStatus(SyncItemBean obj)
		{
			// After the server accepts a queued item, sets sync_status to 1 on its row and stores
			// the server id, so the Read...ItemsToSync queries stop picking it up. It returns the
			// number of rows updated. For example, a bean with type 7, localId 42 and serverId 900
			// sets row 42 of claim_table to sync_status 1 and server_id 900, and returns 1.
			String tblName = "";
			// the item type selects the table the record lives in
			switch(obj.type)
			{
			case 1:
				tblName = "attendance_table";
				break;
			case 2:
				tblName = "sale_table";
				break; 
			case 3:
				tblName = "stock_table";
				break;
			case 4:
				tblName = "leave_table";
				break;
			case 5:
				tblName = "feedback_table";
				break;
			case 6:
				tblName = "requirement_table";
				break;
			case 7:
				tblName = "claim_table";
				break;
			case 8:
				tblName = "visit_table";
				break;
			case 9:
				tblName = "approval_table";
				break;
			case 10:
				tblName = "pricedrop_table";
				break; 
			}
			
			int ret = 0;
			try 
			{
				open(true);
				
				ContentValues cValue = new ContentValues();

				cValue.put("sync_status", "1");
				  
				cValue.put("server_id", obj.serverId);  
				 
				// localId is an int on the bean, and appending "" turns it into the string that
				// the selection arguments need.
				String lid = obj.localId+"";
				ret = database.update(tblName, cValue, "_id=?",new String[] { lid });
									
				database.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		//==============================================================================================================\\
		public int CheckifApprovalItemExistInDb(int serverid,int approvaltype)
		{
			// Counts approval_table rows matching both serverid and approvaltype and returns that
			// count, or 0 when there are none or the query fails. Both ints are concatenated
			// straight into the SQL.
			int ret = 0;
			try 
			{
				open(false);
				
				String sql = "SELECT * from approval_table where server_id="+serverid+" and approvaltype ="+approvaltype;
				Cursor mCur = database.rawQuery(sql, null);
				
				if (mCur != null) 
				{
					if (mCur.getCount() > 0) 
					{
						ret = mCur.getCount(); 
					} 
				}
				mCur.close();				
									
				database.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		//==============================================================================================================\\
		public void loadApprovalHistory()
		{
			// Rebuilds the static Home.myAttendedApporvalList from every approval_table row. The
			// new empty list is assigned before the query, so a failure leaves an empty list
			// rather than the previous contents.
			Home.myAttendedApporvalList = new ArrayList<PendingBean>();
			try 
			{
				open(false);
				
				String sql = "SELECT * from approval_table";
				Cursor mCur = database.rawQuery(sql, null);
				
				if (mCur != null) 
				{
					if (mCur.getCount() > 0) 
					{
						mCur.moveToFirst();
						while (mCur.isAfterLast() == false) 
						{
							PendingBean bean = new PendingBean();
							
							// The approvaltype column becomes the bean's objectType, which is the
							// value that separates leave, claim and other decisions.
							bean.objectType = mCur.getInt(mCur.getColumnIndex("approvaltype"));
							bean.localId =  mCur.getInt(mCur.getColumnIndex("_id")); 
							bean.msgToDisplayInApprovalHistory = mCur.getString(mCur.getColumnIndex("detail"));
							// The bean's serverId takes a string, so the id is read with getString
							// here, while the sync readers read the same column as an int.
							bean.serverId = mCur.getString(mCur.getColumnIndex("server_id"));
							bean.reacted_on = mCur.getString(mCur.getColumnIndex("reacted_on"));
							
							Home.myAttendedApporvalList.add(bean);
							
							mCur.moveToNext();
						} 
					}  
				}
				mCur.close();
									
				database.close();
				
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
		
		//==============================================================================================================\\
		public int InsertorUpdateApprovalRecord(int approvaltypetype, String created_on, String detail, String json_data, int serverid,int syncstatus,int approvalStatus,String recvdremrk) {
			// Stores the user's own decision on a request: my_reacted_status, my_remarks and
			// reacted_on come from the caller, and syncstatus 0 lets ReadApprovalItemsToSync queue
			// it for upload.
			int ret = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("server_id", serverid);   
				cValue.put("detail", detail);
				cValue.put("approvaltype", approvaltypetype);
				cValue.put("json_response", json_data);
				cValue.put("my_reacted_status", approvalStatus);
				cValue.put("my_remarks", recvdremrk);
				cValue.put("reacted_on", created_on);
				cValue.put("sync_status", syncstatus);
				// A decision is matched on server_id and approvaltype, as leaves, claims and
				// requirements are numbered apart. Returns the new row id on insert, or the number
				// of rows updated.
				String sql = "SELECT * from approval_table where  server_id ='" + serverid + "' and approvaltype=?";
				Cursor mCur = database.rawQuery(sql, new String[] { approvaltypetype + "" });
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						ret = (int) database.insert("approval_table", null, cValue);
					}
					else
					{
						new ContentValues().put("syncStatus", "1");
						ret = database.update("approval_table", cValue, "server_id=? and approvaltype=?",new String[] { serverid+"", approvaltypetype+"" });
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
	
	//==============================================================================================================\\
	public int InsertPriceDropRecord(String detail, int userid, String created_on, String json_data, int serverid,int syncstatus) {
		// Saves a price-drop request keyed on created_on. If no row with that timestamp is still
		// waiting (sync_status 0), a new row is inserted and its id returned. Otherwise every row
		// with that created_on is overwritten and the update count is returned.
		int ret = 0;
		try {
			open(true);
			ContentValues cValue = new ContentValues();
			cValue.put("pricedrop_detail", detail);
			cValue.put("json_pricedrop", json_data);
			cValue.put("created_on", created_on);
			cValue.put("userid", userid);
			cValue.put("server_id", serverid);
			cValue.put("sync_status", syncstatus);
			// Only unsent rows count as existing, so the same created_on after a successful sync
			// leads to the insert branch.
			String sql = "SELECT * from pricedrop_table where created_on =? and sync_status =0";
			Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(created_on) });
			if (mCur != null) {
				if (mCur.getCount() == 0) {
					ret = (int) database.insert("pricedrop_table", null, cValue);
				}
				else
				{
					ret = database.update("pricedrop_table", cValue, "created_on=?",new String[] { created_on });
				}
			}
			mCur.close();
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * Inserts a claim only when this user has no claim with the same created_on, so saving the
	 * same form twice keeps one row. It returns the new row id, or 0 for a duplicate or a failure.
	 */
	public int InsertClaimRecord(String created_on, String claim_detail, String json_claim, int userid, int serverid,int syncstatus,int claimApprovalStatus) {
		int ret = 0;
		try {
			open(true);
			ContentValues cValue = new ContentValues();
			cValue.put("claim_detail", claim_detail);
			cValue.put("json_claim", json_claim);
			cValue.put("claim_status", claimApprovalStatus);
			cValue.put("created_on", created_on);
			cValue.put("userid", userid);
			cValue.put("server_id", serverid);
			cValue.put("sync_status", syncstatus);
			// created_on is bound as an argument, while userid is concatenated into the SQL as a
			// quoted literal.
			String sql = "SELECT * from claim_table where created_on =? and userid ='" + userid + "'";
			Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(created_on) });
			if (mCur != null) {
				if (mCur.getCount() == 0) {
					ret = (int) database.insert("claim_table", null, cValue);
				}
			}
			mCur.close();
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	//=========================================View My claims===============================
	String statusC;
	/**
	 * Builds display beans from every claim_table row. The JSON in json_claim supplies the from
	 * and to dates and locations, and each claim_info entry becomes a child bean holding
	 * claim_type and amount.
	 */
	public ArrayList<ViewClaimBean> viewClaimDetail() {
		ArrayList<ViewClaimBean> claimlist = new ArrayList<ViewClaimBean>();
		try {
			
			open(false);
			String sql = "SELECT * from claim_table";
			Cursor mCur = database.rawQuery(sql, null);
			mCur.getCount();
			if (mCur != null) {

				if (mCur.moveToFirst()) {
					do {

						String createdon = mCur.getString(mCur.getColumnIndex("created_on"));
						// The created_on column is stored as yyyy-MM-dd HH:mm:ss and shown as day,
						// abbreviated month name, year and the same time.
						DateFormat inputFormatFull = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						DateFormat outputFormatFull = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
						Date createdate = null;
						try {
							 createdate = inputFormatFull.parse(createdon);
						} catch (ParseException e) {
							 
							e.printStackTrace();
						}
						String createdOn= outputFormatFull.format(createdate);
						
						String jsonclaimString = mCur.getString(mCur.getColumnIndex("json_claim"));

						JSONObject jobject = new JSONObject(jsonclaimString);
						String fromdate1 = jobject.getString("from_date");
						String todate1 = jobject.getString("to_date");
						String fromlocation = jobject.getString("from_location");
						String tolocation = jobject.getString("to_location");
						

						// The dates inside the claim JSON use day-month-year with dashes, a
						// different layout from the created_on column.
						DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
						  DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
						  Date fromdate = null;
						  Date todate = null;
						 try {
							fromdate = inputFormat.parse(fromdate1);
							 todate = inputFormat.parse(todate1);
						} catch (ParseException e) {
							 
							e.printStackTrace();
						}
						 
						  String fromDate = outputFormat.format(fromdate);
						  String toDate = outputFormat.format(todate);
						

						  // Each claim gets its own child list, so its lines stay separate from
						  // those of the other claims in the result.
						  ArrayList<ViewClaimBean> listCL = new ArrayList<ViewClaimBean>();
						JSONArray arr = jobject.getJSONArray("claim_info");
						for (int i = 0; i < arr.length(); i++) {
							String claimType = arr.getJSONObject(i).getString("claim_type");
							String claimamount = arr.getJSONObject(i).getString("amount");
							listCL.add(new ViewClaimBean(claimType, claimamount));

						}

						String claimstatus = mCur.getString(mCur.getColumnIndex("claim_status"));

						// 0--pending, 1--approved, 2--rejected
						if (claimstatus.equals("0")) {
							statusC = "Pending";
						} else if (claimstatus.equals("1")) {
							statusC = "Approved";
						} 
						else if (claimstatus.equals("2")) {
							statusC = "Rejected";
						}
						
						claimlist.add(new ViewClaimBean(fromDate, toDate, fromlocation, tolocation,createdOn, statusC, listCL));

					} while (mCur.moveToNext());
				}

			}
			mCur.close();
			

			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return claimlist;

	}
	
	//=========================================view stock after return===============================\\
		public ArrayList<ViewRemainingStockBean> viewReturnedStockDetail()
		{
			// Lists my_stock_table units whose soldStatus is "2" as ViewRemainingStockBean
			// entries. The model id is read from serverId, along with name, colour and first IMEI.
			database = helperObj.getReadableDatabase();
			  ArrayList<ViewRemainingStockBean> returnedStockList = new ArrayList<ViewRemainingStockBean>();
			 String sql = "SELECT * from my_stock_table";
			 Cursor c = database.rawQuery(sql, null);
				c.getCount();
			  try {
				  open(false);
				  if(c != null) {

	                    if  (c.moveToFirst()) {
	                        do {
	                        	//soldStatus = 2 means stock return.
	                        	 if(c.getString(c.getColumnIndex("soldStatus")).equals("2"))
	                        	 {
	 	                        	 
	 	                            	String stockid = c.getString(c.getColumnIndex("stock_id"));
	 	                            	
	 	                            	
	 	             	          	String modelid = c.getString(c.getColumnIndex("serverId"));
	 	             	         	String model = c.getString(c.getColumnIndex("modelName"));
	 	             	         	String modelcolor = c.getString(c.getColumnIndex("modelColor"));
	 	             	         	
	 	              	           String imei = c.getString(c.getColumnIndex("modelIMEI1"));
	 	              	           
	 	                            // The quantity is 1 because each row stands for one unit,
	 	                            // identified by its first IMEI.
	 	                            returnedStockList.add(new ViewRemainingStockBean(modelid,model,modelcolor,1,imei)); 
	 	             	    	 
	 	             	    	 }
	                        }while (c.moveToNext());
	                    }
	                    }
					
					 c.close();
				    
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return returnedStockList;
		}
	
	
	//=========================================view stock after sale===============================\\
	public ArrayList<ViewRemainingStockBean> viewRemainingStockDetail()
	{
		// Lists my_stock_table units whose soldStatus is "0". It reads the model id from the
		// modelId column, while the returned-stock view reads it from serverId.
		database = helperObj.getReadableDatabase();
		  ArrayList<ViewRemainingStockBean> remainingStockList = new ArrayList<ViewRemainingStockBean>();
		 String sql = "SELECT * from my_stock_table";
		 Cursor c = database.rawQuery(sql, null);
			c.getCount();
		  try {
			  open(false);
			  if(c != null) {

                    if  (c.moveToFirst()) {
                        do {
                        	//soldStatus =0 means stock remaining.
                        	String soldstatus = c.getString(c.getColumnIndex("soldStatus"));
                        	 if(soldstatus.equals("0"))
                        	 {
	                        	 
	                            	String stockid = c.getString(c.getColumnIndex("stock_id"));
	                            	
	                            	
	             	          	String modelid = c.getString(c.getColumnIndex("modelId"));
	             	         	String model = c.getString(c.getColumnIndex("modelName"));
	             	         	String modelcolor = c.getString(c.getColumnIndex("modelColor"));
	             	         	
	              	           String imei = c.getString(c.getColumnIndex("modelIMEI1"));
	              	           
	                            // Each unit becomes its own bean with quantity 1, so two units of
	                            // one model appear as two entries.
	                            remainingStockList.add(new ViewRemainingStockBean(modelid,model,modelcolor,1,imei)); 
	             	    	 
	             	    	 }
                        }while (c.moveToNext());
                    }
                    }
				
				 c.close();
			     
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return remainingStockList;
	}
	
	
	
	/**
	 * Adds one device to my_stock_table unless a row with the same modelUniqueId exists, so saving
	 * the same unit twice keeps a single row. It returns the new row id, or 0 when the unit was
	 * already stored.
	 */
	public int InsertMyStockDetail(String stockid,String status,String modelUniqueId,String modelID,String modelName,String modelColor,String modelSKUCode,String modelMOP,String modelTechSpec,String modelImage,String modelIMEI1,String modelIMEI2,String statusRecieve,String statusForDelete,int soldStatus) {
		int ret = 0;
		try {
			open(true);
			ContentValues cValue = new ContentValues();

			
			cValue.put("stock_id", stockid);
			cValue.put("status", status);
			// modelID is stored in the serverId column, and the stock readers read the model id
			// back from serverId.
			cValue.put("serverId", modelID);
			cValue.put("modelUniqueId", modelUniqueId);
			cValue.put("modelName", modelName);
			cValue.put("modelColor", modelColor);
			cValue.put("modelSKUCode", modelSKUCode);
			cValue.put("modelMop", modelMOP);
			cValue.put("modelTechSpec", modelTechSpec);
			cValue.put("modelImage", modelImage);
			cValue.put("modelIMEI1", modelIMEI1);
			cValue.put("modelIMEI2", modelIMEI2);
			cValue.put("statusRecieve", statusRecieve);
			cValue.put("statusForDelete", statusForDelete);
			// soldStatus is stored as given. The readers treat "0" as available, "1" as sold and
			// "2" as returned.
			cValue.put("soldStatus", soldStatus);
			
			String sql = "SELECT * from my_stock_table where modelUniqueId =?";
			Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(modelUniqueId) });
			if (mCur != null) {
				if (mCur.getCount() == 0) {
					ret = (int) database.insert("my_stock_table",null, cValue);
				}
			}
			mCur.close();
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	} 
	
	
	/**
	 * Returns one ProductBean per distinct serverId across all stock rows, in first-seen order,
	 * with modelIDList tracking the ids already added. For example, rows with serverIds 7, 7 and 9
	 * give two beans, for 7 and 9, each carrying the name and colour of its first row.
	 */
	public ArrayList<ProductBean> ViewMyStockForSelectModel() {
		ArrayList<String> modelIDList = new ArrayList<String>();
		ArrayList<ProductBean> SelectModelList = new ArrayList<ProductBean>();
		try 
		{
			
			open(false);
			String sql = "SELECT * from my_stock_table";
			Cursor mCur = database.rawQuery(sql, null);
			mCur.getCount();
			if (mCur != null) {

				if (mCur.moveToFirst()) {
					do {

						String modelID = mCur.getString(mCur.getColumnIndex("serverId"));
						String modelname = mCur.getString(mCur.getColumnIndex("modelName"));
						String modelColor = mCur.getString(mCur.getColumnIndex("modelColor"));
						
						String model = modelname +"(" + modelColor +")"; 
						
						// The size check only singles out the first row. contains on the
						// still-empty id list would give the same result.
						if(SelectModelList.size()==0)
						{
							SelectModelList.add(new ProductBean(modelID,modelname,modelColor)); 
							modelIDList.add(modelID); 
						}
						else
						{
							if(!modelIDList.contains(modelID))
							{
								SelectModelList.add(new ProductBean(modelID,modelname,modelColor)); 
								modelIDList.add(modelID); 
							}
						}
						
						 
					} while (mCur.moveToNext());
				}

			}
			mCur.close();
			
			database.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return SelectModelList;
	}
	
	//get list for all screens---------------------------
		public ArrayList<ProductBean> getModelGlobalListForAllActivity() {
			// Returns full ProductBeans for every received unit (statusRecieve "1"), whatever its
			// soldStatus. InvoiceId is filled from stock_id and modelId from modelUniqueId.
			ProductBean o =null;
			ArrayList<ProductBean> getModelGlobalListForAllList = new ArrayList<ProductBean>(); 

			String SoldStatus="";
			try 
			{
				
				open(false);
				String sql = "SELECT * from my_stock_table";
				Cursor mCur = database.rawQuery(sql, null);
				mCur.getCount();
				if (mCur != null) {

					if (mCur.moveToFirst()) {
						do {

							o = new ProductBean();
							o.InvoiceId = mCur.getString(mCur.getColumnIndex("stock_id"));
							o.status = mCur.getString(mCur.getColumnIndex("status"));
							 
							o.modelId = mCur.getString(mCur.getColumnIndex("modelUniqueId"));
							o.serverId = mCur.getString(mCur.getColumnIndex("serverId"));
							o.productName = mCur.getString(mCur.getColumnIndex("modelName")); 
						
							o.productColor = mCur.getString(mCur.getColumnIndex("modelColor"));
							o.productSKUCode = mCur.getString(mCur.getColumnIndex("modelSKUCode"));
							o.productMop = mCur.getString(mCur.getColumnIndex("modelMop"));
							o.specs = mCur.getString(mCur.getColumnIndex("modelTechSpec"));
							o.image = mCur.getString(mCur.getColumnIndex("modelImage"));
							o.imei1 = mCur.getString(mCur.getColumnIndex("modelIMEI1"));
							o.imei2 = mCur.getString(mCur.getColumnIndex("modelIMEI2"));  
							
							o.statusRecieve = mCur.getString(mCur.getColumnIndex("statusRecieve")); 
							o.statusForDelete = mCur.getString(mCur.getColumnIndex("statusForDelete")); 
							
							SoldStatus = mCur.getString(mCur.getColumnIndex("soldStatus"));
							
							// Only the received flag is tested here, so sold and returned units
							// are included as well.
							if(o.statusRecieve.equals("1")   ) 
							 {
								 
								 getModelGlobalListForAllList.add(o); 
							 }
							 
							
							
						} while (mCur.moveToNext());
					}

				}
				mCur.close();
				
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return getModelGlobalListForAllList;
		}
		
		//get stock for sale--------------------------------
		public ArrayList<ProductBean> ViewMyStockForSale() {
			// Returns the units that can be sold: received (statusRecieve "1") and still available
			// (soldStatus "0"), with every column copied into a ProductBean.
			ProductBean o =null;
			ArrayList<ProductBean> stockForSaleList = new ArrayList<ProductBean>(); 

			String SoldStatus="";
			try 
			{
				
				open(false);
				String sql = "SELECT * from my_stock_table";
				Cursor mCur = database.rawQuery(sql, null);
				mCur.getCount();
				if (mCur != null) {

					if (mCur.moveToFirst()) {
						do {

							o = new ProductBean();
							o.InvoiceId = mCur.getString(mCur.getColumnIndex("stock_id"));
							o.status = mCur.getString(mCur.getColumnIndex("status"));
							
							o.modelId = mCur.getString(mCur.getColumnIndex("modelUniqueId"));
							o.serverId = mCur.getString(mCur.getColumnIndex("serverId"));
							o.productName = mCur.getString(mCur.getColumnIndex("modelName")); 
						
							o.productColor = mCur.getString(mCur.getColumnIndex("modelColor"));
							o.productSKUCode = mCur.getString(mCur.getColumnIndex("modelSKUCode"));
							o.productMop = mCur.getString(mCur.getColumnIndex("modelMop"));
							o.specs = mCur.getString(mCur.getColumnIndex("modelTechSpec"));
							o.image = mCur.getString(mCur.getColumnIndex("modelImage"));
							o.imei1 = mCur.getString(mCur.getColumnIndex("modelIMEI1"));
							o.imei2 = mCur.getString(mCur.getColumnIndex("modelIMEI2"));  
							
							o.statusRecieve = mCur.getString(mCur.getColumnIndex("statusRecieve")); 
							o.statusForDelete = mCur.getString(mCur.getColumnIndex("statusForDelete")); 
							
							SoldStatus = mCur.getString(mCur.getColumnIndex("soldStatus"));
							
							 
							 // Both conditions must hold. A received unit with soldStatus "1" or
							 // "2" is left out, and so is an available unit that has not been
							 // received.
							 if(o.statusRecieve.equals("1")  && SoldStatus.equals("0") ) 
							 {
								 
								 stockForSaleList.add(o); 
							 }
							 
							
							
						} while (mCur.moveToNext());
					}

				}
				mCur.close();
				
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return stockForSaleList;
		}
		
		
		//get remaining stock--------------------------------------------
			public ArrayList<ProductBean> ViewMyRemainingStock() {
				// Applies the same filter as ViewMyStockForSale, received and soldStatus "0", and
				// returns the rows as full ProductBeans.
				ProductBean o =null;
				ArrayList<ProductBean> remainingStockList = new ArrayList<ProductBean>(); 
 	
				try 
				{
					
					open(false);
					String sql = "SELECT * from my_stock_table";
					Cursor mCur = database.rawQuery(sql, null);
					mCur.getCount();
					if (mCur != null) {

						if (mCur.moveToFirst()) {
							do {

								o = new ProductBean();
								o.InvoiceId = mCur.getString(mCur.getColumnIndex("stock_id"));
								o.status = mCur.getString(mCur.getColumnIndex("status"));
								
								o.modelId = mCur.getString(mCur.getColumnIndex("modelUniqueId"));
								o.serverId = mCur.getString(mCur.getColumnIndex("serverId"));
								o.productName = mCur.getString(mCur.getColumnIndex("modelName")); 
							
								o.productColor = mCur.getString(mCur.getColumnIndex("modelColor"));
								o.productSKUCode = mCur.getString(mCur.getColumnIndex("modelSKUCode"));
								o.productMop = mCur.getString(mCur.getColumnIndex("modelMop"));
								o.specs = mCur.getString(mCur.getColumnIndex("modelTechSpec"));
								o.image = mCur.getString(mCur.getColumnIndex("modelImage"));
								o.imei1 = mCur.getString(mCur.getColumnIndex("modelIMEI1"));
								o.imei2 = mCur.getString(mCur.getColumnIndex("modelIMEI2"));  
								
								o.statusRecieve = mCur.getString(mCur.getColumnIndex("statusRecieve")); 
								o.statusForDelete = mCur.getString(mCur.getColumnIndex("statusForDelete")); 
								String SoldStatus = mCur.getString(mCur.getColumnIndex("soldStatus"));
								
								if(  SoldStatus.equals("0")   && o.statusRecieve.equals("1") ) 
								 {
									 
									remainingStockList.add(o); 
								 }
 							} while (mCur.moveToNext());
						}

					}
					mCur.close();
					
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return remainingStockList;
			}
			
			
			
			//get returned stock-----------------------
			public ArrayList<ProductBean> ViewMyReturnedStock() {
				// Returns every unit whose soldStatus is "2", with no check of statusRecieve.
				ProductBean o =null;
				ArrayList<ProductBean> returnedStockList = new ArrayList<ProductBean>(); 


				try 
				{
					
					open(false);
					String sql = "SELECT * from my_stock_table";
					Cursor mCur = database.rawQuery(sql, null);
					mCur.getCount();
					if (mCur != null) {

						if (mCur.moveToFirst()) {
							do {

								o = new ProductBean();
								o.InvoiceId = mCur.getString(mCur.getColumnIndex("stock_id"));
								o.status = mCur.getString(mCur.getColumnIndex("status"));
								
								o.modelId = mCur.getString(mCur.getColumnIndex("modelUniqueId"));
								o.serverId = mCur.getString(mCur.getColumnIndex("serverId"));
								o.productName = mCur.getString(mCur.getColumnIndex("modelName")); 
							
								o.productColor = mCur.getString(mCur.getColumnIndex("modelColor"));
								o.productSKUCode = mCur.getString(mCur.getColumnIndex("modelSKUCode"));
								o.productMop = mCur.getString(mCur.getColumnIndex("modelMop"));
								o.specs = mCur.getString(mCur.getColumnIndex("modelTechSpec"));
								o.image = mCur.getString(mCur.getColumnIndex("modelImage"));
								o.imei1 = mCur.getString(mCur.getColumnIndex("modelIMEI1"));
								o.imei2 = mCur.getString(mCur.getColumnIndex("modelIMEI2"));  
								
								o.statusRecieve = mCur.getString(mCur.getColumnIndex("statusRecieve")); 
								o.statusForDelete = mCur.getString(mCur.getColumnIndex("statusForDelete")); 
								String SoldStatus = mCur.getString(mCur.getColumnIndex("soldStatus"));
								
								if(  SoldStatus.equals("2")    ) 
								 {
									 
									returnedStockList.add(o); 
								 }
								
								 
								 
							} while (mCur.moveToNext());
						}

					}
					mCur.close(); 
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return returnedStockList;
			}
			
			//get sale stock-------------------------------
			public ArrayList<ProductBean> ViewMySale() {
				// Returns every unit whose soldStatus is "1", again with no check of
				// statusRecieve.
				ProductBean o =null;
				ArrayList<ProductBean> saleList = new ArrayList<ProductBean>(); 
 

				try 
				{
					
					open(false);
					String sql = "SELECT * from my_stock_table";
					Cursor mCur = database.rawQuery(sql, null);
					mCur.getCount();
					if (mCur != null) {

						if (mCur.moveToFirst()) {
							do {

								o = new ProductBean();
								o.InvoiceId = mCur.getString(mCur.getColumnIndex("stock_id"));
								o.status = mCur.getString(mCur.getColumnIndex("status"));
								
								o.modelId = mCur.getString(mCur.getColumnIndex("modelUniqueId"));
								o.serverId = mCur.getString(mCur.getColumnIndex("serverId"));
								o.productName = mCur.getString(mCur.getColumnIndex("modelName")); 
							
								o.productColor = mCur.getString(mCur.getColumnIndex("modelColor"));
								o.productSKUCode = mCur.getString(mCur.getColumnIndex("modelSKUCode"));
								o.productMop = mCur.getString(mCur.getColumnIndex("modelMop"));
								o.specs = mCur.getString(mCur.getColumnIndex("modelTechSpec"));
								o.image = mCur.getString(mCur.getColumnIndex("modelImage"));
								o.imei1 = mCur.getString(mCur.getColumnIndex("modelIMEI1"));
								o.imei2 = mCur.getString(mCur.getColumnIndex("modelIMEI2"));  
								
								o.statusRecieve = mCur.getString(mCur.getColumnIndex("statusRecieve")); 
								o.statusForDelete = mCur.getString(mCur.getColumnIndex("statusForDelete")); 
								String SoldStatus = mCur.getString(mCur.getColumnIndex("soldStatus"));
								
								if(  SoldStatus.equals("1")    ) 
								 {
									 
									saleList.add(o); 
								 }
								
								
								 
								 
							} while (mCur.moveToNext());
						}

					}
					mCur.close(); 
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return saleList;
			}
			
			
			
	//updated sold status-------------------------------------------------------------------		
		public int updateSoldStatus(String stockid,String imei1,String soldStatus) {
			// Sets soldStatus on the rows whose modelIMEI1 equals imei1. A request of "1" stores
			// 1, and requests of "2" and "3" both store 0, which makes the unit available again.
			// Any other value runs no update.
			int ret =0;
			
			try {  
				open(true);
				ContentValues cValue = new ContentValues();
				if(soldStatus.equals("1"))
				{
					cValue.put("soldStatus", "1");
					database.update("my_stock_table", cValue, "modelIMEI1=?",new String[] {  imei1 + "" });
				}
				if(soldStatus.equals("2"))
				{
					cValue.put("soldStatus", "0");
					database.update("my_stock_table", cValue, "modelIMEI1=?",new String[] {  imei1 + "" });
				}
				if(soldStatus.equals("3"))
				{
					cValue.put("soldStatus", "0");
					database.update("my_stock_table", cValue, "modelIMEI1=?",new String[] {  imei1 + "" });
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			database.close();
			return ret;
		}
	
		/**
		 * Writes soldStatus exactly as given to every row with that modelUniqueId. Unlike
		 * updateSoldStatus the value is not mapped, so passing "2" marks the unit returned.
		 */
		public int updateSoldStatusAfterSale(String soldStatus,String modelId) {
			int ret =0;
			
			try {  
				open(true);
				ContentValues cValue = new ContentValues();
				 
					cValue.put("soldStatus", soldStatus);
					database.update("my_stock_table", cValue, "modelUniqueId=?",new String[] {  modelId + "" });
				 
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			database.close();
			return ret;
		}
		
		
		// ............View my stock ...................
		public static ArrayList<ProductBean> stockList =null;; 
		/**
		 * Replaces the static stockList with the units not yet received (statusRecieve "0") and
		 * returns that same list, so other classes reading DatabaseAdapter.stockList see this
		 * call's result.
		 */
		public ArrayList<ProductBean> viewMyStock() {
			ProductBean o =null;
			stockList = new ArrayList<ProductBean>(); 
			try {
				open(false);
				String sql = "SELECT * from my_stock_table";
				Cursor mCur = database.rawQuery(sql, null);
				mCur.getCount();
				if (mCur != null) {

					if (mCur.moveToFirst()) {
						do {

							o = new ProductBean();
							o.InvoiceId = mCur.getString(mCur.getColumnIndex("stock_id"));
							o.status = mCur.getString(mCur.getColumnIndex("status"));
							
							o.modelId = mCur.getString(mCur.getColumnIndex("modelUniqueId"));
							o.serverId = mCur.getString(mCur.getColumnIndex("serverId"));
							o.productName = mCur.getString(mCur.getColumnIndex("modelName")); 
						
							o.productColor = mCur.getString(mCur.getColumnIndex("modelColor"));
							o.productSKUCode = mCur.getString(mCur.getColumnIndex("modelSKUCode"));
							o.productMop = mCur.getString(mCur.getColumnIndex("modelMop"));
							o.specs = mCur.getString(mCur.getColumnIndex("modelTechSpec"));
							o.image = mCur.getString(mCur.getColumnIndex("modelImage"));
							o.imei1 = mCur.getString(mCur.getColumnIndex("modelIMEI1"));
							o.imei2 = mCur.getString(mCur.getColumnIndex("modelIMEI2"));  
							
							o.statusRecieve = mCur.getString(mCur.getColumnIndex("statusRecieve")); 
							o.statusForDelete = mCur.getString(mCur.getColumnIndex("statusForDelete")); 
							 
							
							if(o.statusRecieve.equals("0")) 
							 {
								 
								 stockList.add(o); 
							 }
							
							
						} while (mCur.moveToNext());
					}

				}
				mCur.close(); 
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return stockList;
		}

		// check db has any data available
		public int checkClearData() {
			// Returns the number of rows in my_stock_table, or 0 when it is empty or the query
			// fails. A count above 0 means stock is stored locally.
			int count = 0;
			try {
				open(false);
				String sql = "SELECT * from my_stock_table";
				Cursor mCur = database.rawQuery(sql, null);
				count = mCur.getCount();
				mCur.close();

				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return count;
		}
		
		//get data for Show recieve or not recieve report------
				public static ArrayList<ProductBean> viewRecieveOrNotRecieveMyStockReportList = null;
				/**
				 * Replaces the static report list with rows whose statusRecieve is "1" or "2", the
				 * two values that updateItemAfterRecieve writes, and returns it.
				 */
				public ArrayList<ProductBean> viewRecieveOrNotRecieveMyStockReport() {
					ProductBean o =null;
					viewRecieveOrNotRecieveMyStockReportList = new ArrayList<ProductBean>(); 

					try 
					{
						
						open(false);
						String sql = "SELECT * from my_stock_table";
						Cursor mCur = database.rawQuery(sql, null);
						mCur.getCount();
						if (mCur != null) {

							if (mCur.moveToFirst()) {
								do {

									o = new ProductBean();
									o.InvoiceId = mCur.getString(mCur.getColumnIndex("stock_id"));
									o.status = mCur.getString(mCur.getColumnIndex("status"));
									
									o.modelId = mCur.getString(mCur.getColumnIndex("modelUniqueId"));
									o.serverId = mCur.getString(mCur.getColumnIndex("serverId"));
									o.productName = mCur.getString(mCur.getColumnIndex("modelName")); 
								
									o.productColor = mCur.getString(mCur.getColumnIndex("modelColor"));
									o.productSKUCode = mCur.getString(mCur.getColumnIndex("modelSKUCode"));
									o.productMop = mCur.getString(mCur.getColumnIndex("modelMop"));
									o.specs = mCur.getString(mCur.getColumnIndex("modelTechSpec"));
									o.image = mCur.getString(mCur.getColumnIndex("modelImage"));
									o.imei1 = mCur.getString(mCur.getColumnIndex("modelIMEI1"));
									o.imei2 = mCur.getString(mCur.getColumnIndex("modelIMEI2")); 
									
									o.statusRecieve = mCur.getString(mCur.getColumnIndex("statusRecieve")); 
									o.statusForDelete = mCur.getString(mCur.getColumnIndex("statusForDelete")); 
									 
									
									 
									 if(o.statusRecieve.equals("1") || o.statusRecieve.equals("2")) 
									 {
										 
										 viewRecieveOrNotRecieveMyStockReportList.add(o); 
									 }
									 
									
									 
									 
								} while (mCur.moveToNext());
							}

						}
						mCur.close();
						database.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return viewRecieveOrNotRecieveMyStockReportList;
				}
				
		// get data for update recieve or not recieve -------
				public static ArrayList<ProductBean> getDataForUpdateList = null;
				/**
				 * Clears the shared Home.g_arrModel, then returns every my_stock_table row
				 * unfiltered in the static getDataForUpdateList. modelId is read from the modelId
				 * column here, not from modelUniqueId as in most stock readers.
				 */
				public ArrayList<ProductBean> getDataForUpdate() {
					ProductBean o =null;
					Home.g_arrModel.clear();
					getDataForUpdateList = new ArrayList<ProductBean>(); 

					try 
					{
						
						open(false);
						String sql = "SELECT * from my_stock_table";
						Cursor mCur = database.rawQuery(sql, null);
						mCur.getCount();
						if (mCur != null) {

							if (mCur.moveToFirst()) {
								do {

									o = new ProductBean();
									o.InvoiceId = mCur.getString(mCur.getColumnIndex("stock_id"));
									o.status = mCur.getString(mCur.getColumnIndex("status"));
									
									o.modelId = mCur.getString(mCur.getColumnIndex("modelId"));
									o.serverId = mCur.getString(mCur.getColumnIndex("serverId"));
									o.productName = mCur.getString(mCur.getColumnIndex("modelName")); 
								
									o.productColor = mCur.getString(mCur.getColumnIndex("modelColor"));
									o.productSKUCode = mCur.getString(mCur.getColumnIndex("modelSKUCode"));
									o.productMop = mCur.getString(mCur.getColumnIndex("modelMop"));
									o.specs = mCur.getString(mCur.getColumnIndex("modelTechSpec"));
									o.image = mCur.getString(mCur.getColumnIndex("modelImage"));
									o.imei1 = mCur.getString(mCur.getColumnIndex("modelIMEI1"));
									o.imei2 = mCur.getString(mCur.getColumnIndex("modelIMEI2")); 
									
									o.statusRecieve = mCur.getString(mCur.getColumnIndex("statusRecieve")); 
									o.statusForDelete = mCur.getString(mCur.getColumnIndex("statusForDelete")); 
									 
									 
									 getDataForUpdateList.add(o);  
									 
									
									 
									 
								} while (mCur.moveToNext());
							}

						}
						mCur.close(); 
						database.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return getDataForUpdateList;
				} 
		

		//update Item After Recieve--------- 
		public int updateItemAfterRecieve(String stockid,String type) { 
			// Records the outcome of checking a delivered stock_id on every row with that id. Type
			// "20" sets statusRecieve 1 and statusForDelete "20", and type "21" sets statusRecieve
			// 2 and statusForDelete "21". Any other type leaves the values empty, update rejects
			// empty values, and the caught exception leaves the rows unchanged.
			int ret =0;
			
			try {  
				open(true);
				ContentValues cValue = new ContentValues();
				if(type.equals("20"))
				{
					cValue.put("statusRecieve", "1");
					cValue.put("statusForDelete", "20");
				}
				if(type.equals("21"))
				{
					cValue.put("statusRecieve", "2");
					cValue.put("statusForDelete", "21");
				} 
				database.update("my_stock_table", cValue, "stock_id=?",new String[] {  stockid + "" });
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			database.close();
			return ret;
		}
		
		//update item after recieve not ok--------------------- 
		public int updateItemAfterRecieveNotOk(String serverId) { 
			// Sets statusRecieve to 1 on every row whose serverId matches, which covers all units
			// stored under that model id.
			int ret =0;
			
			try {  
				open(true);
				ContentValues cValue = new ContentValues();
				  
				cValue.put("statusRecieve", "1");
				  
				database.update("my_stock_table", cValue, "serverId=?",new String[] {  serverId + "" });
				 
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			database.close();
			return ret;
		}
		
		
		
			
			//get data for Stock Report
			ArrayList<ProductBean> stockReportList;
			/**
			 * Clears Home.g_arrModel and refills the stockReportList field with the received units
			 * (statusRecieve "1"), reading modelId from the modelId column.
			 */
			public ArrayList<ProductBean> viewMyStockReport() {
				ProductBean o =null;
				Home.g_arrModel.clear();
				stockReportList = new ArrayList<ProductBean>(); 

				try 
				{
					
					open(false);
					String sql = "SELECT * from my_stock_table";
					Cursor mCur = database.rawQuery(sql, null);
					mCur.getCount();
					if (mCur != null) {

						if (mCur.moveToFirst()) {
							do {

								o = new ProductBean();
								o.InvoiceId = mCur.getString(mCur.getColumnIndex("stock_id"));
								o.status = mCur.getString(mCur.getColumnIndex("status"));
								
								o.modelId = mCur.getString(mCur.getColumnIndex("modelId"));
								o.serverId = mCur.getString(mCur.getColumnIndex("serverId"));
								o.productName = mCur.getString(mCur.getColumnIndex("modelName")); 
							
								o.productColor = mCur.getString(mCur.getColumnIndex("modelColor"));
								o.productSKUCode = mCur.getString(mCur.getColumnIndex("modelSKUCode"));
								o.productMop = mCur.getString(mCur.getColumnIndex("modelMop"));
								o.specs = mCur.getString(mCur.getColumnIndex("modelTechSpec"));
								o.image = mCur.getString(mCur.getColumnIndex("modelImage"));
								o.imei1 = mCur.getString(mCur.getColumnIndex("modelIMEI1"));
								o.imei2 = mCur.getString(mCur.getColumnIndex("modelIMEI2")); 
								
								o.statusRecieve = mCur.getString(mCur.getColumnIndex("statusRecieve")); 
								o.statusForDelete = mCur.getString(mCur.getColumnIndex("statusForDelete")); 
								 
									 
								 if(o.statusRecieve.equals("1")) 
								 {
									 stockReportList.add(o); 
								 } 

							} while (mCur.moveToNext());
						}

					}
					mCur.close();
					
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return stockReportList;
			}
		
		
		// insert imei
		public int InsertImei(String IMEI) {
			// Adds the IMEI to imei_no_table only if it is not already there, so each number is
			// stored once.
			int finalcount = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();

				
				cValue.put("imei1", IMEI);
				
				String sql = "SELECT * from imei_no_table where imei1 =?";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(IMEI) });
				mCur.getCount();
				
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						database.insert("imei_no_table",null, cValue);
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return finalcount;
		}
		
		
		//get imei detail ----------------------
		ArrayList<String> arrListIMEI =null;;
		/**
		 * Reads every stored IMEI into a new list held in the arrListIMEI field and returns it. An
		 * empty table gives an empty list.
		 */
		public ArrayList<String> getImeiNoList() {
			arrListIMEI = new ArrayList<String>();
			try {
				open(false);
				String sql = "SELECT * from imei_no_table";
				Cursor mCur = database.rawQuery(sql, null);
				mCur.getCount();
				if (mCur != null) {

					if (mCur.moveToFirst()) {
						do {
							String imei1 = mCur.getString(mCur.getColumnIndex("imei1")); 
							arrListIMEI.add(imei1);
						} while (mCur.moveToNext());
					}

				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return arrListIMEI;
		}
		
		//delete imei no------------
		public int DeleteImeiNo(String imei1) {
			// Deletes every imei_no_table row holding that IMEI. The value is bound as an argument
			// to execSQL, not pasted into the SQL.
			int ret = 0;
			try {
				open(true);
				 
				database.execSQL("DELETE FROM imei_no_table WHERE imei1 = ?", new Object[] { imei1 });

				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		// insert selected imei
		public int InsertSelectedImei(String IMEI) {
			// Adds the IMEI to selected_imei_no_table unless it is already there, keeping that
			// table free of duplicates.
			int finalcount = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();

				
				cValue.put("imei1", IMEI);
				
				String sql = "SELECT * from selected_imei_no_table where imei1 =?";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(IMEI) });
				mCur.getCount();
				
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						database.insert("selected_imei_no_table",null, cValue);
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return finalcount;
		}
		
		//get selected imei list -----------------
		ArrayList<String> arrListSelectedIMEI =null;;
		/**
		 * Reads every selected IMEI into a new list held in the arrListSelectedIMEI field and
		 * returns it.
		 */
		public ArrayList<String> getSelectedImeiNoList() {
			arrListSelectedIMEI = new ArrayList<String>();
			try {
				open(false);
				String sql = "SELECT * from selected_imei_no_table";
				Cursor mCur = database.rawQuery(sql, null);
				mCur.getCount();
				if (mCur != null) {

					if (mCur.moveToFirst()) {
						do {
							String imei1 = mCur.getString(mCur.getColumnIndex("imei1")); 
							arrListSelectedIMEI.add(imei1);
						} while (mCur.moveToNext());
					}

				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return arrListSelectedIMEI;
		}

		// update the stored quantity of a phone model; type 1 adds (inserting the row if missing),
		// types 2 and 3 take one away, types 4 and 5 add one
		public int InsertOrUpdatePhoneInventory(String modelid,String type) {
			// finalcount is the value returned. For type 1 on a model stored with quantity 3 it
			// reads 3, writes 4 and returns 4. For types 2 to 5 it returns the quantity read
			// before the change: a decrement from 3 writes 2 and returns 3. A newly inserted model
			// returns 0.
			int finalcount = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues(); 

				
				cValue.put("modelId", modelid);
				// The starting quantity 1 is used only when the model row is inserted. Every
				// update branch replaces it with the computed value.
				cValue.put("quantity", "1");
				
				String sql = "SELECT * from phonemodel_inventory_table where modelId =?";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(modelid) });
				mCur.getCount();
				
				if(type.equals("1")) // insert the product or add one to its quantity
				{ 
					if (mCur != null) {
						if (mCur.getCount() == 0) {
							database.insert("phonemodel_inventory_table",null, cValue);
						}
					 
						else // update quantity in database
						{
							if (mCur.moveToFirst()) 
							{ 
								 int mincolumn = mCur.getColumnIndex("quantity");
								 finalcount = mCur.getInt(mincolumn);
								 
								 finalcount = finalcount +1;
								 
								 cValue.put("quantity", finalcount); 
								
								 database.update("phonemodel_inventory_table", cValue, "modelId=?",new String[] {  modelid + "" }); 
							} 
						} 
					}
				}
				
				if(type.equals("2")) // reduce count of product
				{
					
					// For types 2 to 5 a model with no row is left alone, so no row is created by
					// a decrement or an increment.
					if (mCur.moveToFirst()) 
					{ 
					 int mincolumn = mCur.getColumnIndex("quantity");
					 finalcount = mCur.getInt(mincolumn); 
					 // A quantity of 0 is not reduced, so the stored count does not go below zero.
					 if(finalcount>0)
					 {
						 cValue.put("quantity", finalcount - 1); 
						
						 database.update("phonemodel_inventory_table", cValue, "modelId=?",new String[] {  modelid + "" });
					 }
					}
				}
				
				if(type.equals("3")) // reduce count of product
				{
					
					if (mCur.moveToFirst()) 
					{ 
					 int mincolumn = mCur.getColumnIndex("quantity");
					 finalcount = mCur.getInt(mincolumn); 
					 if(finalcount>0)
					 {
						 cValue.put("quantity", finalcount - 1); 
						
						 database.update("phonemodel_inventory_table", cValue, "modelId=?",new String[] {  modelid + "" });
					 }
					}
				}
				
				if(type.equals("4")) // add 1 count of product
				{
					
					if (mCur.moveToFirst()) 
					{ 
					 int mincolumn = mCur.getColumnIndex("quantity");
					 finalcount = mCur.getInt(mincolumn); 
					 
						 cValue.put("quantity", finalcount + 1); 
						
						 database.update("phonemodel_inventory_table", cValue, "modelId=?",new String[] {  modelid + "" });
					 
					}
				}
				
				if(type.equals("5")) // add 1 count of product
				{
					
					if (mCur.moveToFirst()) 
					{ 
					 int mincolumn = mCur.getColumnIndex("quantity");
					 finalcount = mCur.getInt(mincolumn); 
					 
						 cValue.put("quantity", finalcount + 1); 
						
						 database.update("phonemodel_inventory_table", cValue, "modelId=?",new String[] {  modelid + "" });
					 
					}
				}
				
				
				mCur.close();
				database.close(); 
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return finalcount;
		}
		
		// get phone inventory count
				public int GetPhoneInventoryCount(String modelid) {
					// Returns the stored quantity for the model, or 0 when the model has no row or
					// the query fails.
					int ret = 0;
					try {
						open(false);
						
						String sql = "SELECT * from phonemodel_inventory_table where modelId =?";
						Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(modelid) });
										

						if (mCur != null) {
							if (mCur.getCount() == 0) {
								
							}
							
							else
							{
								
								
								if (mCur.moveToFirst()) 
								{ 
								 int mincolumn = mCur.getColumnIndex("quantity");
								 ret = mCur.getInt(mincolumn);
								 
								}
								
							}
						}
						mCur.close();
						database.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return ret;
				}
				
				/**
				 * Takes one unit off the quantity of the model whose modelId equals serverId,
				 * stopping at 0. It returns the number of rows updated, which is 0 when the model
				 * is absent or already at 0.
				 */
				public int UpdatePhoneInventoryAfterRecievenotOk(String serverId) {
					int ret = 0;
					try {
						open(false); 
						ContentValues cValue = new ContentValues(); 
						String sql = "SELECT * from phonemodel_inventory_table where modelId =?";
						Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(serverId) });
										

						if (mCur != null) {
							if (mCur.getCount() == 0) {
								
							}
							
							else //update quantity
							{
								
								
								if (mCur.moveToFirst()) 
								{ 
								 int mincolumn = mCur.getColumnIndex("quantity");
								 int finalcount = mCur.getInt(mincolumn);
								 
								 if(finalcount>0 )
								 {
									 
									 finalcount = finalcount -1;
									 cValue.put("quantity", finalcount); 
									
									 ret = database.update("phonemodel_inventory_table", cValue, "modelId=?",new String[] {  serverId + "" });
								 }
								}
								
							}
						}
						mCur.close();
						database.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return ret;
				}
		
		
		
		// add visit record
		public int InsertVisitRecord(String created_on, String visit_detail,String json_visit, int userid, int serverid,int syncstatus) {

			// Inserts a visit only when this user has none with the same created_on, and returns
			// the new row id or 0 for a duplicate.
			int ret = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("visit_detail", visit_detail);
				cValue.put("json_visit", json_visit);
				cValue.put("created_on", created_on);
				cValue.put("userid", userid);
				cValue.put("server_id", serverid);
				cValue.put("sync_status", syncstatus);
				String sql = "SELECT * from visit_table where created_on =? and userid ='" + userid + "'";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(created_on) });
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						ret = (int) database.insert("visit_table", null, cValue);
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		// view visit details
		public ArrayList<ViewVisitsBean> viewVisitDetail() {
			// Builds ViewVisitsBean entries from the JSON in json_visit: visit date, person,
			// mobile, email, address and remarks.
			ArrayList<ViewVisitsBean> visitlist = new ArrayList<ViewVisitsBean>();
			try {
				open(false);
				String sql = "SELECT * from visit_table";
				Cursor mCur = database.rawQuery(sql, null);
				mCur.getCount();
				if (mCur != null) {

					if (mCur.moveToFirst()) {
						do {

							String jsonvisitstring = mCur.getString(mCur.getColumnIndex("json_visit"));

							JSONObject jobject = new JSONObject(jsonvisitstring);
							String date1 = jobject.getString("datetime");
							String person = jobject.getString("name");
							String mobile = jobject.getString("mobile");
							String email = jobject.getString("email");
							String address = jobject.getString("address");
							String remarks = jobject.getString("remarks");

							 // parse reads only the leading yyyy-MM-dd, so any time written after
							 // it in datetime is ignored, and the date is shown as day, month name
							 // and year.
							 DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
							  DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
							  Date fromdate = null;
							 try {
									fromdate = inputFormat.parse(date1); 
							} catch (ParseException e) {
								 
								e.printStackTrace();
							}
							  String date = outputFormat.format(fromdate);
							  
							visitlist.add(new ViewVisitsBean(date, person, mobile, email, address, remarks));

						} while (mCur.moveToNext());
					}

				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return visitlist;
		}
		
		
		// add requirement record
		public int InsertRequirementRecord(String created_on, String req_detail,String json_req, int userid, int serverid,int syncstatus,int reqStatus) {

			// Inserts a requirement only when this user has none with the same created_on.
			// req_status holds the caller's initial status, and the new row id or 0 is returned.
			int ret = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("req_detail", req_detail);
				cValue.put("json_req", json_req);
				cValue.put("req_status", reqStatus);
				cValue.put("created_on", created_on);
				cValue.put("userid", userid);
				cValue.put("server_id", serverid);
				cValue.put("sync_status", syncstatus);
				String sql = "SELECT * from requirement_table where created_on =? and userid ='" + userid + "'";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(created_on) });
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						ret = (int) database.insert("requirement_table", null, cValue);
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		// view Requirement details
		public ArrayList<ViewRequirementsBean> viewRequirementDetail() {
			// Builds ViewRequirementsBean entries from the JSON in json_req, giving date, outlet,
			// retailer and city for each row.
			ArrayList<ViewRequirementsBean> requirementList = new ArrayList<ViewRequirementsBean>();
			
			try {
				open(false);
				String sql = "SELECT * from requirement_table";
				Cursor q = database.rawQuery(sql, null);
				q.getCount();
				if (q != null)
				{
					
					if (q.moveToFirst()) 
					{
						 do {
							    
		                             String jsonstring = q.getString(q.getColumnIndex("json_req"));
							        
							        JSONObject jsonObject = new JSONObject(jsonstring);
							        String date1 = jsonObject.getString("datetime"); 
							        String outlet = jsonObject.getString("outlet_name");
							        String retailer = jsonObject.getString("retailer_name"); 
							        String city = jsonObject.getString("city");
							        
							        // As for visits, only the leading yyyy-MM-dd of datetime is
							        // parsed before it is reformatted for display.
							        DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
									  DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
									  Date fromdate = null;
									 try {
										fromdate = inputFormat.parse(date1);
										 
									} catch (ParseException e) {
										 
										e.printStackTrace();
									}
									  String date = outputFormat.format(fromdate);
									
	 
							      
							    requirementList.add(new ViewRequirementsBean(date, outlet, retailer, city));
						} while (q.moveToNext());
					}

				}
				q.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return requirementList;
		}
		
		// add feedback record
		public int InsertFeedbackRecord(String created_on, String feedback_details,String feedbackJSON, int userid, int serverid,int syncstatus) {

			// Inserts a feedback record only when this user has none with the same created_on, and
			// returns the new row id or 0.
			int ret = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("feedback_detail", feedback_details);
				cValue.put("json_feedback", feedbackJSON);
				cValue.put("created_on", created_on);
				cValue.put("userid", userid);
				cValue.put("server_id", serverid);
				cValue.put("sync_status", syncstatus);
				String sql = "SELECT * from feedback_table where created_on =? and userid ='" + userid + "'";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(created_on) });
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						ret = (int) database.insert("feedback_table", null, cValue);
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		// view Feedback details
		public static ArrayList<ViewFeedbackBean> feedBackList =new ArrayList<ViewFeedbackBean>();
		
		/**
		 * Replaces the static feedBackList with one entry per feedback_table row, holding the day
		 * as dd-MM-yyyy taken from created_on, the purpose_type and the model.
		 */
		public ArrayList<ViewFeedbackBean> viewfeedBackDetail() {
			feedBackList = new ArrayList<ViewFeedbackBean>();
			
			try {
				open(false);
				String sql = "SELECT * from feedback_table";
				Cursor feedc = database.rawQuery(sql, null);
				feedc.getCount();
				if (feedc != null)
				{
					
					if (feedc.moveToFirst()) 
					{
						 do {
							    
		                             String createdOn = feedc.getString(feedc.getColumnIndex("created_on"));
		                             
		                             
		                             SimpleDateFormat toFullDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		                          			Date fulLDate = toFullDate.parse(createdOn);
		                          			SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");
		                          			String datefeedback = sdf1.format(fulLDate);
		                          			
		                          			
		                          	String 	feedbackJSON = feedc.getString(feedc.getColumnIndex("json_feedback"));
		                          			
							       
							        JSONObject jsonObject = new JSONObject(feedbackJSON);
							        String purpose = jsonObject.getString("purpose_type");
							        String model = jsonObject.getString("master_model_id");
							        // shown by name when the model is one of Home.g_arrModel
							        for (ProductBean product : Home.g_arrModel) {
							        	if (model.equals(product.serverId)) {
							        		model = product.productName;
							        	}
							        }
							        
							      
							        feedBackList.add(new ViewFeedbackBean(datefeedback, purpose, model));
						} while (feedc.moveToNext());
					}

				}
				feedc.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return feedBackList;
		}
		
		//update my manager claim status------------------------
		public int updateMyClaimStatus(int serverid,int claimstatus,String managerRemarks,String byWhichManager) {

			// Applies a manager's decision to the local claim whose server_id matches, overwriting
			// claim_status, manager_remarks and manager. It returns the update count, which is 0
			// when no local row has that server id.
			int ret = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("claim_status", claimstatus);
				cValue.put("manager_remarks", managerRemarks);
				cValue.put("manager",byWhichManager );
				
				String sql = "SELECT * from claim_table where server_id =" +serverid;
				Cursor mCur = database.rawQuery(sql, null);
				if (mCur != null) {
					if (mCur.getCount() > 0) {
						ret = database.update("claim_table", cValue, "server_id=?",new String[] { "" + serverid });	
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		/**
		 * The server ids, comma separated, of the user's requests in leave_table or claim_table
		 * (statusColumn leave_status or claim_status) that were sent and wait for a decision.
		 */
		public String getUndecidedServerIds(String table, String statusColumn) {
			// Builds the list by putting a comma before every id except the first. For example,
			// rows with server_id 12 and 15 give "12,15", and no rows give the empty string. table
			// and statusColumn are pasted into the SQL, so they must be real table and column
			// names.
			String ids = "";
			try {
				open(false);
				Cursor mCur = database.rawQuery("SELECT server_id from " + table + " where sync_status = 1 and "
						+ statusColumn + " = 0", null);
				// moveToNext on a fresh cursor moves to the first row, so no separate moveToFirst
				// is needed.
				while (mCur.moveToNext()) {
					ids += (ids.equals("") ? "" : ",") + mCur.getInt(0);
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ids;
		}

		//update my manager leave status------------------------
		public int updateLeaveStatus(int serverid,int leaveStatus,String managerRemarks,String byManager) {

			// Applies a manager's decision to the local leave whose server_id matches, setting
			// leave_status, manager_remarks and manager. It returns the update count, which is 0
			// when the leave is not stored locally.
			int ret = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("leave_status", leaveStatus);
				cValue.put("manager_remarks", managerRemarks);
				cValue.put("manager", byManager);
				
				String sql = "SELECT * from leave_table where server_id =" +serverid;
				Cursor mCur = database.rawQuery(sql, null);
				if (mCur != null) {
					if (mCur.getCount() > 0) {
						ret = database.update("leave_table", cValue, "server_id=?",new String[] { "" + serverid });	
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		// add leave record
		public int InsertLeaveRecord(String createdOn, String leaveDetails,String leaveJSON, int userid, int serverid,int syncstatus,int leaveStatus) {

			// Inserts a leave request only when this user has none with the same created_on, and
			// returns the new row id or 0.
			int ret = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("leave_msg", leaveDetails);
				cValue.put("json_leave", leaveJSON);
				cValue.put("created_on", createdOn);
				cValue.put("leave_status", leaveStatus);
				cValue.put("userid", userid);
				cValue.put("server_id", serverid);
				cValue.put("sync_status", syncstatus);
				// manager_remarks and manager start as a single space, and updateLeaveStatus
				// replaces them when a decision arrives.
				cValue.put("manager_remarks", " ");
				cValue.put("manager", " ");
				String sql = "SELECT * from leave_table where created_on =? and userid ='" + userid + "'";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(createdOn) });
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						ret = (int) database.insert("leave_table", null, cValue);
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		// view leave details
		public static ArrayList<ViewLeavesBean> leavelist;
		String status;

		/**
		 * Replaces the static leavelist with one ViewLeavesBean per leave_table row. The JSON
		 * supplies leave_from (dd-MM-yyyy), leave_duration and reason, and the manager columns are
		 * copied onto the bean.
		 */
		public ArrayList<ViewLeavesBean> viewLeaveDetail() {
			
			leavelist = new ArrayList<ViewLeavesBean>();
			try {
				open(false);
				String sql = "SELECT * from leave_table";
				Cursor lcur = database.rawQuery(sql, null);
				lcur.getCount();
				if (lcur != null) {

					

					if (lcur.moveToFirst()) {
						do {

							 

							String jsonleavestring = lcur.getString(lcur.getColumnIndex("json_leave"));

							JSONObject jobject = new JSONObject(jsonleavestring);
							String leavefrom1 = jobject.getString("leave_from");
							String leaveduration = jobject.getString("leave_duration");
							String leavereason = jobject.getString("reason");
							
							
							

							 DateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy");
							  DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
							  Date fromdate = null;
							 try {
									fromdate = inputFormat.parse(leavefrom1); 
							} catch (ParseException e) {
								 
								e.printStackTrace();
							}
							  String leavefrom = outputFormat.format(fromdate);
							  
							// leave_status 0 shows as PENDING and 1 as APPROVED, and any other
							// value falls to REJECTED.
							int leavestatus = lcur.getInt(lcur.getColumnIndex("leave_status"));
							if (leavestatus == 0) {
								status = "PENDING";
							} else if (leavestatus == 1) {
								status = "APPROVED";
							} else {
								status = "REJECTED";
							}

							ViewLeavesBean ob = new ViewLeavesBean(leavefrom, leaveduration, leavereason, status);
							ob.manager = lcur.getString(lcur.getColumnIndex("manager"));
							ob.managerRemarks = lcur.getString(lcur.getColumnIndex("manager_remarks"));
							leavelist.add(ob);

						} while (lcur.moveToNext());
					}

				}
				lcur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return leavelist;
		}
		
		// insert stock in stock table....  add stock
		public int InsertStockRecord(String created_on, String stock_details,String stockJSON, String lat, String lon, int userid, int serverid,int syncstatus) {

			// Saves a stock count keyed on the user and created_on. A new pair is inserted and its
			// row id returned. An existing pair has its first matching row fully overwritten,
			// including sync_status, and the update count is returned.
			int ret = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("stock_detail", stock_details);
				cValue.put("json_stock", stockJSON);
				cValue.put("created_on", created_on);
				cValue.put("lat", lat);
				cValue.put("lon", lon);
				cValue.put("userid", userid);
				cValue.put("server_id", serverid);
				cValue.put("sync_status", syncstatus);

				String date1 = created_on.split(" ")[0];
				String date0 = date1.trim();
				
				String rqStart = date0+" "+"00:00:00";
				String rqEnd= date0+" "+"23:59:59"; 
				//sync_status=0 means item not synced to the server. 
				//sync_status=1 means item already synced to the server. 
				
				String sql = "SELECT * from stock_table where created_on =? and userid ='" + userid + "'";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(created_on) });
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						ret = (int) database.insert("stock_table", null, cValue);
					} else //update existing record
					{
						// Only the first matching row is rewritten, and it is addressed by its own
						// _id so other rows with the same timestamp are untouched.
						mCur.moveToFirst();
						int localid = mCur.getInt(mCur.getColumnIndex("_id"));
						ret = database.update("stock_table", cValue, "_id=?",new String[] { localid+"" });
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		// view stock details
		public ArrayList<ViewStockBean> viewTakeStockDetail()
		{
			// Builds one ViewStockBean per stock_table row. Invoice_array entries are grouped by
			// serverId, each group is counted, and names and colours are looked up in
			// ViewStock.arrayListStockReport. For example, serverIds 5, 5 and 8 give child beans
			// (5, count 2) and (8, count 1) and a total of 3.
			database = helperObj.getReadableDatabase();
			  ArrayList<ViewStockBean> takeStockList = new ArrayList<ViewStockBean>();
			 String sql = "SELECT * from stock_table";
			 Cursor q = database.rawQuery(sql, null);
				q.getCount();
			  try {
				  open(false);
				  if(q != null) {

	                    if  (q.moveToFirst()) {
	                        do {

	                        	List<Integer> totalQtyList = new ArrayList<Integer>();
	     
	                        	 String takenDate1 = q.getString(q.getColumnIndex("created_on"));
	                        	 
	                        	 String takeStock = q.getString(q.getColumnIndex("json_stock"));  
	                        	 JSONObject job = new JSONObject(takeStock);
	                        	 
	                        	 DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								  DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");
								  Date date = null;
								 try {
									date = inputFormat.parse(takenDate1); 
								} catch (ParseException e) {
									 
									e.printStackTrace();
								}
								  String takenDate = outputFormat.format(date);
	                        	 
	                        	 
	                        	 String confirmation_status = job.getString("confirmation_status");
	                        	 
	                        	 
	                        	 JSONArray jArrayInvoiceId = job.getJSONArray("Invoice_array");
	                        	 
	                        	 
	                        	 ArrayList<ViewStockBean> arrList = new ArrayList<ViewStockBean>();
	                        	 ArrayList<String> mulIds = new ArrayList<String>();
	                        	 ArrayList<String> arrayListServerId = new ArrayList<String>();
	                        	 
	                        	 List<Integer> innerList = new ArrayList<Integer>();	 
	                        	 
	                        	 for(int i=0;i<jArrayInvoiceId.length();i++)
	                        	 {
	                        		 String serverId = jArrayInvoiceId.getJSONObject(i).getString("serverId");
	                        		 
	                        		 String productName ="";
	                        		 String productColor ="";
	                        		 // A serverId missing from ViewStock.arrayListStockReport
	                        		 // keeps an empty name and colour.
	                        		 for(int k=0;k<ViewStock.arrayListStockReport.size();k++ )
	                        		 {
	                        			 if(serverId.equals(ViewStock.arrayListStockReport.get(k).serverId))
	                        			 {
	                        				 productName = ViewStock.arrayListStockReport.get(k).productName;
	                        				 productColor = ViewStock.arrayListStockReport.get(k).productColor;
	                        				 break;
	                        			 }
	                        		 }
	                        		 
	                        		 
	                        		 int count1 = 0;
	                        		 // Scanning the whole array for each entry gives every entry
	                        		 // its group's total. Only the first entry of each group is
	                        		 // kept below.
	                        		 for(int s=0;s<jArrayInvoiceId.length();s++ )
	                        		 {
	                        			 if(serverId.equals(jArrayInvoiceId.getJSONObject(s).getString("serverId")))
	                        			 {
	                        				 count1 = count1 +1;
	                        			 }
	                        		 } 
	                        		 

	                                  if(!arrayListServerId.contains(serverId))
	                                  {
	                                      // serverId must be numeric text for Integer.valueOf. A
	                                      // failure is caught by the outer handler, which then
	                                      // returns the beans built so far.
	                                      arrList.add(new ViewStockBean(Integer.valueOf(serverId),productName,productColor,count1));
	                                      arrayListServerId.add(serverId);
	                                      totalQtyList.add(count1);
	                                  }
	                             	    
	                        	 }
	                        	 
	                        	 // The sum equals the number of entries in Invoice_array, because
	                        	 // each group's count is added exactly once.
	                        	 int sum = 0;
	                        	 for(int s=0;s<totalQtyList.size();s++)
	                        	 {
	                        		 sum = sum + totalQtyList.get(s); 
	                        	 }
	                        	 
	                        	 // The fourth argument is the size of
	                        	 // ViewStock.arrayListStockReport as text, not a count taken from
	                        	 // this row.
	                        	 takeStockList.add(new ViewStockBean(takenDate, sum, confirmation_status, String.valueOf(ViewStock.arrayListStockReport.size()), arrList));
	                        	 totalQtyList.clear();
	                           
	                        }while (q.moveToNext());
	                    }
	                }
					
					 q.close();
				    
					database.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return takeStockList;
		}
		
		// edit sale record
		public int EditSaleRecord(int localid,String created_on, String sale_details,String saleJSON, String lat, String lon, int userid, int serverid,int syncstatus) {

			// Overwrites the sale row with the given local id, including sync_status and
			// server_id, and returns the update count. It returns 0 when the row does not exist,
			// because nothing is inserted.
			int ret = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("sale_detail", sale_details);
				cValue.put("json_sale", saleJSON);
				cValue.put("created_on", created_on);
				cValue.put("lat", lat);
				cValue.put("lon", lon);
				cValue.put("userid", userid);
				cValue.put("server_id", serverid);
				cValue.put("sync_status", syncstatus);
				String sql = "SELECT * from sale_table where _id = "+localid;
				Cursor mCur = database.rawQuery(sql, null);
				if (mCur != null) {
					if (mCur.getCount() > 0) {
						ret = database.update("sale_table", cValue, "_id=?",new String[] { "" + localid });	
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		
		// add sale book
		public int InsertSaleRecord(String created_on, String sale_details,String saleJSON, String lat, String lon, int userid, int serverid,int syncstatus) {

			// Inserts a sale only when this user has none with the same created_on, and returns
			// the new row id or 0 for a duplicate.
			int ret = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("sale_detail", sale_details);
				cValue.put("json_sale", saleJSON);
				cValue.put("created_on", created_on);
				cValue.put("lat", lat);
				cValue.put("lon", lon);
				cValue.put("userid", userid);
				cValue.put("server_id", serverid);
				cValue.put("sync_status", syncstatus);
				String sql = "SELECT * from sale_table where created_on =? and userid ='" + userid + "'";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(created_on) });
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						ret = (int) database.insert("sale_table", null, cValue);
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		
		// delete sale record
				public int DeleteSaleRecord(int localid) {

					// Deletes the sale_table row whose _id equals localid. The int is concatenated
					// into the SQL.
					int ret = 0;
					try {
						open(true);
						 
						 
						database.execSQL("DELETE FROM sale_table WHERE _id = "+localid);

						database.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
					return ret;
				}

		// view sale details
		public ArrayList<ViewSalesBean> viewSalesDetail() {
			// Builds one ViewSalesBean per sale, newest created_on first. Each holds the customer
			// name, mobile and sold date from json_sale, plus a child line per distinct model with
			// its unit count and total price.
			ArrayList<ViewSalesBean> salesList = new ArrayList<ViewSalesBean>();
			try {
				open(false);
				String sql = "SELECT * from sale_table order by created_on desc";
				Cursor saleCur = database.rawQuery(sql, null);
				saleCur.getCount();
				if (saleCur != null) {

					if (saleCur.moveToFirst()) {
						do {

							String jsonsalestring = saleCur.getString(saleCur.getColumnIndex("json_sale"));

							JSONObject jobject = new JSONObject(jsonsalestring);
							String CustName = jobject.getString("CustomerName");
							String CustMobile = jobject.getString("CustomerMobile");
							String Sold_date = jobject.getString("sold_date");
							
							
							  DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
							  DateFormat outputFormat = new SimpleDateFormat("dd MMM yyyy");
							  Date date = null;
							 try {
								date = inputFormat.parse(Sold_date);
								 
								} catch (ParseException e) {
								 
								e.printStackTrace();
							}
							 String soldDate = outputFormat.format(date);
							 
							 
							ArrayList<ViewSalesBean> arryLst = new ArrayList<ViewSalesBean>();
							JSONArray arr = jobject.getJSONArray("Model_info");
							
							//added to get price and quantity-----------------
							
							ArrayList<String> arrayListServerId = new ArrayList<String>();
							
							for (int i = 0; i < arr.length(); i++) {
								
								String modeluniqueId = arr.getJSONObject(i).getString("modelUniqueId");
								String modelId = arr.getJSONObject(i).getString("serverId"); 
								 
								 
								String ModelName = "";
								String ModelColor = "";
								String ModelPrice = "";
								 
								// Model name, colour and MOP come from
								// ViewSales.ViewSalesDataList, matched on serverId.
								for (int h=0; h<ViewSales.ViewSalesDataList.size();h++)
								{
									if(modelId.equals(ViewSales.ViewSalesDataList.get(h).serverId))
									{
										ModelName = ViewSales.ViewSalesDataList.get(h).productName;
										ModelColor = ViewSales.ViewSalesDataList.get(h).productColor;
										ModelPrice = ViewSales.ViewSalesDataList.get(h).productMop;
										break;
									}
								}
								
								 int count=0; 
								 for(int s=0;s<arr.length();s++ )
								 {
										 if(modelId.equals(arr.getJSONObject(s).getString("serverId")))
										 { 
											count = count +1;
										 }
									 }
								
								 if(!arrayListServerId.contains(modelId))
								 {
									 int finalprice = 0;
									 // The total is MOP times the count, so productMop must be
									 // whole-number text. For example, two entries with serverId 3
									 // and MOP "1500" give one line with count 2 and price 3000.
									 finalprice = Integer.valueOf(ModelPrice) * count;
									 
									 arryLst.add(new ViewSalesBean(modelId, ModelName, ModelColor, String.valueOf(count), String.valueOf(finalprice)));
									 arrayListServerId.add(modelId); 
								 } 
							}
							
							salesList.add(new ViewSalesBean(CustName, CustMobile, soldDate, arryLst));

						} while (saleCur.moveToNext());
					}

				}
				saleCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return salesList;
		}
	
	//......................get attendance data for sync................
		ArrayList<AttendanceDetail> attendaceList = null;
		/**
		 * Reads attendance rows whose status is 0, the ones not yet sent, into a new list held in
		 * the attendaceList field and returns it.
		 */
		public ArrayList<AttendanceDetail> getAttendanceDataForSync() {
			attendaceList = new ArrayList<AttendanceDetail>();
			database = helperObj.getReadableDatabase();
			String sql = "SELECT * from attendance_table where status = 0";
			Cursor c = database.rawQuery(sql, null);
			c.getCount();
			try {
				open(false);
				if (c != null) {

					if (c.moveToFirst()) {
						do {

							String appDataId = c.getString(c.getColumnIndex("_id"));
							String date = c.getString(c.getColumnIndex("date"));
							String server_date = c.getString(c.getColumnIndex("server_date"));
							String date_time = c.getString(c.getColumnIndex("date_time"));
							String lat = c.getString(c.getColumnIndex("lat"));
							String lon = c.getString(c.getColumnIndex("lon"));
							String img_base64 = c.getString(c.getColumnIndex("img_base64"));
							String time_status = c.getString(c.getColumnIndex("time_status"));
							String status = c.getString(c.getColumnIndex("status"));
							attendaceList.add(new AttendanceDetail(appDataId, date, server_date, date_time, lat, lon, img_base64, time_status, status));
						} while (c.moveToNext());
					}

				}
				c.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return attendaceList;

		}

		// ...........check time_status In.....Out..............
		public int CheckAttendanceIn(String date, String time_status) {
			// Returns 1 when no attendance row exists for the date and time_status, meaning that
			// punch can still be recorded, and 0 when one exists or the query fails.
			int retStatus = 0;
			try {
				open(true);
				String sql = "SELECT * from attendance_table where date =? and time_status =?";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(date), String.valueOf(time_status) });
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						retStatus = 1;
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return retStatus;
		}

		// ...........Check Attendance already submitted...............
		public int CheckAttendance(String date, String time_status) {
			// Same query and result as CheckAttendanceIn: 1 when nothing is stored for that date
			// and time_status, otherwise 0.
			int retStatus = 0;
			try {
				open(true);
				String sql = "SELECT * from attendance_table where date =? and time_status =?";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(date), String.valueOf(time_status) });
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						retStatus = 1;
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return retStatus;
		}

		// ...........Insert Attendance Record........................
		public int InsertAttendanceData(String date, String server_date, String date_time, String lat, String lon, String img_base64, String time_status, String status) {
			// Inserts an attendance punch only if none exists for the same date and time_status,
			// so each day keeps at most one row per status. It returns the new row id, or 0 for a
			// duplicate.
			int ret = 0;
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("date", date);
				cValue.put("server_date", server_date);
				cValue.put("date_time", date_time);
				cValue.put("lat", lat);
				cValue.put("lon", lon);
				cValue.put("img_base64", img_base64);
				cValue.put("time_status", time_status);
				cValue.put("status", status);
				String sql = "SELECT * from attendance_table where date =? and time_status =?";
				Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(date), String.valueOf(time_status) });
				if (mCur != null) {
					if (mCur.getCount() == 0) {
						ret = (int) database.insert("attendance_table", null, cValue);
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
		// view attendance details.....

		ArrayList<ViewAttendanceBean> attendancelist;
		/**
		 * Produces one ViewAttendanceBean per distinct date in attendance_table, in order of first
		 * appearance. Each new date is handed to viewattendanceDetail, which appends to the
		 * attendancelist field.
		 */
		public ArrayList<ViewAttendanceBean> viewAttendanceList() {
			attendancelist = new ArrayList<ViewAttendanceBean>();
			arrListDate.clear();
			database = helperObj.getReadableDatabase();
			String sql1 = "SELECT * from attendance_table";
			Cursor c1 = database.rawQuery(sql1, null);
			int i = c1.getCount();
			try {
				open(false);
				if (c1 != null) {

					if (c1.moveToFirst()) {
						do {
							String date1 = c1.getString(c1.getColumnIndex("date"));
							// arrListDate, cleared above, holds the dates this call has built.
							if (!arrListDate.contains(date1)) {
								viewattendanceDetail(date1);
							}

						} while (c1.moveToNext());
					}

				}
				c1.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return attendancelist;
		}

		ArrayList<String> arrListDate = new ArrayList<String>();
		/**
		 * Holds the parsed In time between loop iterations, so a later Out row can compute the
		 * duration from it.
		 */
		Date fullDate;

		/**
		 * For one date, shows the In and Out punch times as HH:mm and, when an Out row follows an
		 * In, the time between them. For example, In at 09:15:00 and Out at 17:45:30 give
		 * "8H:30M".
		 */
		public void viewattendanceDetail(String selectedDate) {
			try {
				open(false);
				String sql = "SELECT * from attendance_table where date =?";
				Cursor c = database.rawQuery(sql, new String[] { String.valueOf(selectedDate) });
				c.getCount();
				if (c != null) {
					String inTime = "";
					String OutTime = "";
					String duration = "";
					if (c.moveToFirst()) {
						do {

							String tiMeStatus = c.getString(c.getColumnIndex("time_status"));

							if (tiMeStatus.equals("In")) {

								String inDbTime = c.getString(c.getColumnIndex("date_time"));
								SimpleDateFormat toFullDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								fullDate = toFullDate.parse(inDbTime);
								SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
								inTime = sdf.format(fullDate);

							}
							if (tiMeStatus.equals("Out")) {

								String OutDbTime = c.getString(c.getColumnIndex("date_time"));

								SimpleDateFormat toFullDate1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								Date fullDate1 = toFullDate1.parse(OutDbTime);
								SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
								OutTime = sdf1.format(fullDate1);
								// fullDate is set by the In row, so the In row must come before
								// the Out row in the cursor for the duration to use that day's In
								// time.
								long diff = fullDate.getTime() - fullDate1.getTime();
								long seconds = (diff / 1000) % 60;
								long minutes = (diff / (60 * 1000)) % 60;
								// The In-minus-Out difference is negative. Division truncates
								// toward zero, % 24 keeps the hours within a day, and Math.abs
								// makes both parts positive.
								String timeDuration = String.valueOf(Math.abs((diff / (60 * 60 * 1000)) % 24));
								String timeDuration1 = String.valueOf(Math.abs(minutes));
								String.valueOf(Math.abs(seconds));
								duration = timeDuration.concat("H").concat(":" + timeDuration1).concat("M");

							}

						} while (c.moveToNext());
						// The date is recorded only when it had at least one row, which stops
						// viewAttendanceList from building it again in the same call.
						arrListDate.add(selectedDate);
					}
					// A bean is added even when the date has no rows, and then its times and
					// duration are empty.
					attendancelist.add(new ViewAttendanceBean(selectedDate, inTime, OutTime, duration));
				}
				c.close();
				database.close();
			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		//...........get attendance data for auto sync and sync obtion.....
		public ArrayList<AttendanceDetail> getAttendanceData(String requestType,String date,String tiMeStatus) { 
			// "sync_single_data" returns the rows for one date and time_status, bound as
			// arguments, and "sync_bulk_data" returns every row whose status is '0'.
			ArrayList<AttendanceDetail> attendanceDataArray = new ArrayList<AttendanceDetail>() ; 
			String sql = "";
			String[] args = null;
			try {
				open(false);
				if (requestType.equals("sync_single_data")) 
				{
					sql = "select * from attendance_table where date =? and time_status =?";
					args = new String[] { String.valueOf(date), String.valueOf(tiMeStatus) };
				} 
				else if (requestType.equals("sync_bulk_data")) 
				{
					sql = "select * from attendance_table where status ='0'";
				}

				
				Cursor mCur = database.rawQuery(sql, args);
				if (mCur != null) {
					mCur.moveToFirst();
					while (!mCur.isAfterLast()) {
						String appDataId = mCur.getString(mCur.getColumnIndex("_id"));
						String localdate = mCur.getString(mCur.getColumnIndex("date"));
						String serverDate = mCur.getString(mCur.getColumnIndex("server_date"));
						String dateTime = mCur.getString(mCur.getColumnIndex("date_time"));
						String lat = mCur.getString(mCur.getColumnIndex("lat"));
						String lon = mCur.getString(mCur.getColumnIndex("lon"));
						String imgbase64 = mCur.getString(mCur.getColumnIndex("img_base64"));
						String timesatus = mCur.getString(mCur.getColumnIndex("time_status"));
						String status = mCur.getString(mCur.getColumnIndex("status"));				
						
						AttendanceDetail attendanceDetail = new AttendanceDetail(appDataId, localdate, serverDate, dateTime, lat, lon, imgbase64, timesatus, status);
						attendanceDataArray.add(attendanceDetail);
						mCur.moveToNext();
					}
				}
				mCur.close();
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return attendanceDataArray;
		}
		
		/**
		 * Marks one attendance row as sent, setting both status and sync_status to 1, and stores
		 * the server id.
		 */
		public void updateAttendanceStatus(String appDataId,int serverId) {
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("status", "1"); 
				cValue.put("sync_status", "1"); 
				cValue.put("server_id", serverId);
				database.update("attendance_table", cValue, "_id=?",
						new String[] {appDataId });
			
				database.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Sets status "1" on every listed attendance row. One ContentValues is reused because
		 * every row gets the same value and no per-row server id is written.
		 */
		public void updateBulkAttendanceStatus(ArrayList<String> appDataIdList) {
			try {
				open(true);
				ContentValues cValue = new ContentValues();
				cValue.put("status", "1"); 
			 
				
				for(int i=0; i<appDataIdList.size(); i++)
				{
				 	database.update("attendance_table", cValue, "_id=?",new String[] {appDataIdList.get(i)});
				} 
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
//......................Add AppDataRecord.................
		public int insertMyAppDataRecord(ArrayList<appDataDetail> appDataArray) 
		{
			// Inserts each downloaded retailer into retailer_server_table with no duplicate check.
			// ret ends as the row id of the last insert, -1 if that insert failed, or 0 for an
			// empty list.
			int ret =0;
			
			//for add retailer records.
			try 
			{
				open(true);
				for(int i=0; i<appDataArray.size();i++)
				{
					ContentValues cValue = new ContentValues(); 
					cValue.put("retailer_id", appDataArray.get(i).retailerId);
					cValue.put("retailer_name", appDataArray.get(i).retailerName);   
					
					ret = (int) database.insert("retailer_server_table", null, cValue);
					Log.e("check_if_ins", ret+"");
				}  
			} catch (Exception e) {
					e.printStackTrace();
					}
					
			return ret;
		}
		
		
		
//......................Add modal records.................
				public int insertModalRecord(ArrayList<ModalColorDetail> appDataArray) 
				{
					// Inserts each downloaded model id and name into modal_table with no duplicate
					// check, and returns the row id of the last insert.
					int ret =0;
					try 
					{
						open(true);
							for(int i=0; i<appDataArray.size();i++)
							{
								ContentValues cValue = new ContentValues(); 
								cValue.put("modal_id", appDataArray.get(i).modalId);
								cValue.put("modal_name", appDataArray.get(i).modalName);   
								
								ret = (int) database.insert("modal_table", null, cValue);
								Log.e("check_if_ins", ret+"");
							}  
						} catch (Exception e) {
							e.printStackTrace();
						} 
					return ret;
				}
				
				
//......................Add color records.................
				public int insertColorRecord(ArrayList<ModalColorDetail> appDataArray) 
				{
					// Inserts each model's colour into color_table, storing the modal id as
					// model_id so geColorList can find a model's colours.
					int ret =0;
					try 
					{
						open(true);
							for(int i=0; i<appDataArray.size();i++)
							{
								ContentValues cValue = new ContentValues(); 
								cValue.put("model_id", appDataArray.get(i).modalId);
								cValue.put("model_color", appDataArray.get(i).colorName);   
								
								ret = (int) database.insert("color_table", null, cValue);
								Log.e("check_if_ins", ret+"");
							}  
						} catch (Exception e) {
							e.printStackTrace();
						} 
					return ret;
				}
				
				public void deleteTableRecord() 
				{
					// Clears the masters before myAppData reloads them.
					try 
					{
						open(true);
						// delete with a null where clause removes every row of each master table.
						database.delete("retailer_server_table", null, null);
						database.delete("modal_table", null, null);
						database.delete("color_table", null, null);
					} 
					catch (Exception e) 
					{
						
						e.printStackTrace();
					}
				} 
				
//=========================================getRetailerList=================================================== 
				
				
				public ArrayList<appDataDetail> getRetailerList() {
					// Returns every stored retailer id and name as appDataDetail objects in table
					// order.
					ArrayList<appDataDetail> retailerList = new ArrayList<appDataDetail>();
					try {
						open(false);
						String sql = "select * from retailer_server_table";
						
						Cursor mCur = database.rawQuery(sql, null);
						if (mCur != null) {
							mCur.moveToFirst();
							while (!mCur.isAfterLast()) {
								String retailerId = mCur.getString(mCur.getColumnIndex("retailer_id"));
								String retailerName = mCur.getString(mCur.getColumnIndex("retailer_name"));
								appDataDetail retailer = new appDataDetail(retailerId, retailerName);
								retailerList.add(retailer);
								mCur.moveToNext();
							}
						}
						mCur.close();
						database.close(); 
					} catch (Exception e) {
						e.printStackTrace();
					}
					return retailerList;
				}
				
//=========================================getModelList=================================================== 
				
				
				public ArrayList<ModalColorDetail> getModalList() {
					// Returns every stored model id and name as ModalColorDetail objects, set
					// through their setters.
					ArrayList<ModalColorDetail> modalList = new ArrayList<ModalColorDetail>();
					
					try {
						open(false);
						String sql = "select * from modal_table";						
						Cursor mCur = database.rawQuery(sql, null);
						if (mCur != null) {
							mCur.moveToFirst();
							while (!mCur.isAfterLast()) {
								String id = mCur.getString(mCur.getColumnIndex("modal_id"));
								String modalName = mCur.getString(mCur.getColumnIndex("modal_name"));  
								
								ModalColorDetail modalDetail = new ModalColorDetail();
								modalDetail.setModalId(id);
								modalDetail.setModalName(modalName);
								modalList.add(modalDetail);
								mCur.moveToNext();
							}
						}
						mCur.close();
						database.close(); 
					} catch (Exception e) {
						e.printStackTrace();
					}
					return modalList;
				}
				
				
//=========================================getColorList=================================================== 
				
				
				public ArrayList<String> geColorList(String modelID) {
					// Returns the colour names stored for one model id, or an empty list when the
					// model has none.
					ArrayList<String> colorList = new ArrayList<String>();
					try {
						open(false);
						String sql = "select * from color_table where model_id =?";
						
						Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(modelID) });
						if (mCur != null) {
							mCur.moveToFirst();
							while (!mCur.isAfterLast()) {
								String colorString = mCur.getString(mCur.getColumnIndex("model_color"));
								
								colorList.add(colorString);
								mCur.moveToNext();
							}
						}
						mCur.close();
						database.close(); 
					} catch (Exception e) {
						e.printStackTrace();
					}
					return colorList;
				}
				
	
//=========================================Insrt Notification List===============================				
				
				public int insertNotificationList(String type ,String recievedOn, String message)
				{
					// Stores one notification with its type, received time and text, and returns
					// the new row id, or -1 when the insert fails.
					int ret =0;
					Cursor mCur = null;
					try 
					{
						open(true);
						ContentValues cValue = new ContentValues(); 
						cValue.put("type", type);   
						cValue.put("recieved_on", recievedOn);
						cValue.put("notification", message); 
						  
						ret = (int) database.insert("notification_table", null, cValue);
						database.close();
						
						
					}
					catch (Exception e) {
						e.printStackTrace();
						}	
					return ret;
				}
				
//================================Delete Notification===================================================
				
				public void deleteNotification(int _id)
				{
					// Deletes the notification whose _id matches, with the id concatenated into
					// the SQL as a quoted literal.
					try 
					{
						open(true);
						database.execSQL("DELETE FROM notification_table WHERE _id = '"+_id+"'");
						database.close(); 
					}
					catch (Exception e) {
						e.printStackTrace();
						}	
				}
	
//=======================================Get Notification List===================================================== 
			
			public ArrayList<NotificationBean> getNotificationList() {
			// Returns every stored notification as a NotificationBean holding its _id, so
			// deleteNotification can remove it later.
			ArrayList<NotificationBean> getNotList = new ArrayList<NotificationBean>(); 
			 
			try {
				open(false);
				String sql = "select * from notification_table";
				
				Cursor mCur = database.rawQuery(sql, null);
				if (mCur != null) {
					mCur.moveToFirst();
					while (!mCur.isAfterLast()) {

						int id = mCur.getInt(mCur.getColumnIndex("_id"));
						String type = mCur.getString(mCur.getColumnIndex("type")); 
						String recievedOn = mCur.getString(mCur.getColumnIndex("recieved_on")); 
						String message = mCur.getString(mCur.getColumnIndex("notification")); 
						
						NotificationBean nB = new NotificationBean(id, type, recievedOn, message);
						getNotList.add(nB);
						
						mCur.moveToNext();
					}
				}
				mCur.close();
				database.close();  
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return getNotList;
				
			
	}
	
	
	
	//-------------------issueEscaltation-----------------------------------
	
	public int InsertServiceEsclation(String dataId,String submitDate,String retailerid,String retailerName,String imei1,String imei2,String issueDesc,String serverUpdateId,String status) {
		// Inserts a service escalation only when no row has the given dataId, and does not update
		// an existing one. dataId is used only for that check and is not stored.
		int ret = 0;
		try {
			open(true);
			ContentValues cValue = new ContentValues();
			 
			cValue.put("retailer_id", retailerid);
			cValue.put("retailer_name", retailerName);
			cValue.put("imei_one", imei1);
			cValue.put("imei_two", imei2);
			cValue.put("submit_date", submitDate);
			cValue.put("issue", issueDesc); 
			cValue.put("server_update_id", serverUpdateId);
			cValue.put("status", status); 
			

			String sql = "SELECT * from escalation_table where _id =?";
			Cursor mCur = database.rawQuery(sql, new String[] { String.valueOf(dataId) });
			if (mCur != null) {
				if (mCur.getCount() == 0) {
					ret = (int) database.insert("escalation_table",null, cValue);
				}
			}
			mCur.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}
	
	
	/**
	 * Sets status and server_update_id on the escalation row whose _id equals appDataId.
	 */
	public void updateEsclationStatus(String appDataId,String status,String serverId) {
		try {
			open(true);
			ContentValues cValue = new ContentValues();
			cValue.put("status", status); 
			cValue.put("server_update_id", serverId); 

			database.update("escalation_table", cValue, "_id=?",
					new String[] {appDataId });
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * With "sync_bulk_data" returns the escalation rows whose status is '0'. retailer_name is
	 * stored but not read here.
	 */
	public ArrayList<EsclationDetail> getEsclationData(String requestType) {
		ArrayList<EsclationDetail> esclationList = new ArrayList<EsclationDetail>();
		String sql = "";
		try {
			open(false);
			
			if (requestType.equals("sync_bulk_data")) {
				sql = "select * from escalation_table where status ='0'";
			}
			Cursor mCur = database.rawQuery(sql, null);
			if (mCur != null) {
				mCur.moveToFirst();
				while (!mCur.isAfterLast()) {
					String dataId = mCur.getString(mCur.getColumnIndex("_id"));
					String retailer_id = mCur.getString(mCur.getColumnIndex("retailer_id"));
					String imei_one = mCur.getString(mCur.getColumnIndex("imei_one"));
					String imei_two = mCur.getString(mCur.getColumnIndex("imei_two")); 
					String issue = mCur.getString(mCur.getColumnIndex("issue"));
					String server_update_id = mCur.getString(mCur.getColumnIndex("server_update_id"));
					String status = mCur.getString(mCur.getColumnIndex("status"));
					String submit_date = mCur.getString(mCur.getColumnIndex("submit_date"));
					
					EsclationDetail detail = new EsclationDetail( dataId,  retailer_id,  imei_one,  imei_two,  issue,  server_update_id,  status,submit_date ) ;
					esclationList.add(detail); 
					mCur.moveToNext();
				}
			}
			mCur.close();
			database.close(); 
		} catch (Exception e) {
			e.printStackTrace();
		}
		return esclationList;
	}
	
	
	//-------update escalation bulk record ----------
	public void updateBulkEsclationStatus(ArrayList<DataAdapterDetail> esclationBulkList) {
		// After a bulk upload, sets status "1" and the returned server id on each listed
		// escalation row, matched by appDataId.
		try {
			open(true);
			for(int i=0; i<esclationBulkList.size(); i++)
			{
				String appDataId = esclationBulkList.get(i).appDataId;
				String serverId = esclationBulkList.get(i).serverId;
				ContentValues cValue = new ContentValues();
				cValue.put("status", "1"); 
				cValue.put("server_update_id", serverId); 
				database.update("escalation_table", cValue, "_id=?",new String[] {appDataId });
			}
			 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
