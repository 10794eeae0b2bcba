/*
 * Fills rows with each sale's date, model, color, quantity, invoice number, retailer, remark and
 * IMEI. getView inflates a row and stores a ViewHolder as its tag only when no recycled view is
 * given. It then rewrites all eight TextViews for the requested position on every call. getCount,
 * getItem and getItemId all read the same list.
 */
package com.valberen.fos.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareto.lastmile.R;
import com.valberen.fos.modal.SellingDetail;

import java.util.ArrayList;

/**
 * Shows one selling_list_adapter row per SellingDetail entry. The entries are held in
 * sellingList.
 */
public class SellingAdapter extends BaseAdapter{
	Context context;
	ArrayList<SellingDetail> sellingList;
	Activity activity;
	
	/**
	 * Keeps the caller's list rather than a copy, so the adapter shows whatever the list holds
	 * when each method is called.
	 */
	public SellingAdapter(Activity activ, ArrayList<SellingDetail> sellingList){
		this.sellingList = sellingList;
		activity = activ;
	
	}
	
	/**
	 * Caches the eight TextViews so each one is looked up once per inflated row.
	 */
	private class ViewHolder {
		
		TextView date;
		TextView modalName;
		TextView colorName;
		TextView quantity;
		TextView invoiceNo;
		TextView retailer;
		TextView remark;
		TextView imei;

		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.selling_list_adapter,
					null);

			holder = new ViewHolder();

			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.modalName = (TextView) convertView.findViewById(R.id.phoneModel);
			holder.colorName = (TextView) convertView.findViewById(R.id.color);
			holder.quantity = (TextView) convertView.findViewById(R.id.quantity);
			holder.invoiceNo = (TextView) convertView.findViewById(R.id.invoiceNumber);
			holder.retailer = (TextView) convertView.findViewById(R.id.retailer);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.imei = (TextView) convertView.findViewById(R.id.imei);

			convertView.setTag(holder);

		} else {
			// A recycled row was built by this method, so its tag is the holder.
			holder = (ViewHolder) convertView.getTag();
		}

		String date = sellingList.get(position).date;
		holder.date.setText(sellingList.get(position).date);
		holder.modalName.setText(sellingList.get(position).modalName);
		holder.colorName.setText(sellingList.get(position).colorName);
		holder.quantity.setText(sellingList.get(position).quanity);
		holder.invoiceNo.setText(sellingList.get(position).invoiceNo);
		holder.retailer.setText(sellingList.get(position).retailerName);
		holder.remark.setText(sellingList.get(position).remark);
		holder.imei.setText(sellingList.get(position).imei);

		// Every field is set above, so nothing from the row's previous position remains.
		return convertView;
	}

	@Override
	public int getCount() {
		return sellingList.size();
	}

	@Override
	public Object getItem(int position) {
		return sellingList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Matches by equals, so an entry equal to an earlier one gets that earlier index.
		return sellingList.indexOf(getItem(position));
	}

}
