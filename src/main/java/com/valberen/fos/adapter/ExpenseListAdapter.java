/*
 * Lists ExpenseDetail entries in expense_list_adapter rows showing the date, the travelling,
 * fooding, staying and other amounts, and a remark. getView builds a row and its ViewHolder tag
 * only when no recycled view is passed. It then always overwrites all six TextViews from the entry
 * at that position. getCount, getItem and getItemId read the same list the constructor stored.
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
import com.valberen.fos.modal.ExpenseDetail;

import java.util.ArrayList;

public class ExpenseListAdapter extends BaseAdapter{
	Context context;
	ArrayList<ExpenseDetail> expenceList;
	Activity activity;
	
	/**
	 * Keeps the caller's list itself, not a copy, so edits to that list are what the adapter reads
	 * afterwards.
	 */
	public ExpenseListAdapter(Activity activ, ArrayList<ExpenseDetail> expenceList){
		this.expenceList = expenceList;
		activity = activ;
	
	}
	
	private class ViewHolder {
		
		TextView date;
		TextView travelling;
		TextView fooding;
		TextView staying;
		TextView other;
		TextView remark;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.expense_list_adapter,
					null);

			holder = new ViewHolder();

			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.travelling = (TextView) convertView.findViewById(R.id.travelling);
			holder.fooding = (TextView) convertView.findViewById(R.id.fooding);
			holder.staying = (TextView) convertView.findViewById(R.id.staying);
			holder.other = (TextView) convertView.findViewById(R.id.other2);
			holder.remark = (TextView) convertView.findViewById(R.id.remark2);

			convertView.setTag(holder);

		} else {
			// Reuse assumes convertView came from this method, so its tag is this class's
			// ViewHolder.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.date.setText(expenceList.get(position).date);
		holder.travelling.setText(expenceList.get(position).travellingExpence);
		holder.fooding.setText(expenceList.get(position).foodingExpense);
		holder.staying.setText(expenceList.get(position).stayingExpense);
		holder.other.setText(expenceList.get(position).otherExpense);
		holder.remark.setText(expenceList.get(position).remarkExpense);


		return convertView;
	}

	@Override
	public int getCount() {
		return expenceList.size();
	}

	@Override
	public Object getItem(int position) {
		return expenceList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Entries that are equal under equals share the index of the first one.
		return expenceList.indexOf(getItem(position));
	}

}
