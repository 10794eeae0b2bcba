/*
 * Shows one collection_list_adapter row per CollectionDetail, with date, retailer name, amount,
 * invoice and remark. getView inflates a row only when no recycled view is given and keeps its
 * five TextViews in a ViewHolder stored as the view's tag. On every call it sets all five texts
 * from the entry at the position, so a reused row holds no leftover values. The count, item and id
 * methods read the same list.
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
import com.valberen.fos.modal.CollectionDetail;

import java.util.ArrayList;

public class CollectionListAdapter1 extends BaseAdapter {
	Context context;
	ArrayList<CollectionDetail> collectionList;
	Activity activity;

	/**
	 * Keeps collectionList by reference. A null list fails at getCount.
	 */
	public CollectionListAdapter1(Activity activ,
			ArrayList<CollectionDetail> collectionList) {
		this.collectionList = collectionList;
		activity = activ;

	}

	/**
	 * Holds the row's TextViews so the lookups happen once per inflated row instead of on every
	 * bind.
	 */
	private class ViewHolder {

		TextView date;
		TextView retailer;
		TextView amount;
		TextView invoice;
		TextView remark;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.collection_list_adapter,
					null);

			holder = new ViewHolder();

			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.retailer = (TextView) convertView.findViewById(R.id.retailer);
			holder.amount = (TextView) convertView.findViewById(R.id.amount);
			holder.invoice = (TextView) convertView.findViewById(R.id.invoice);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);

			convertView.setTag(holder);

		} else {
			// A recycled row carries the holder that was set when it was inflated.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.date.setText(collectionList.get(position).date);
		holder.retailer.setText(collectionList.get(position).retailerName);
		holder.amount.setText(collectionList.get(position).amount);
		holder.invoice.setText(collectionList.get(position).invoice);
		holder.remark.setText(collectionList.get(position).remark);

		return convertView;
	}

	@Override
	public int getCount() {
		return collectionList.size();
	}

	@Override
	public Object getItem(int position) {
		return collectionList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf matches by equals, so equal entries report the first match's index rather than
		// their own position.
		return collectionList.indexOf(getItem(position));
	}

}
