/*
 * Shows RetailerDetail entries in retailer_list_adapter rows with the retailer's name, contact
 * details, location and other info, plus a contact person's name, mobile and email. A row and its
 * ViewHolder tag are created only when no recycled view is given. Each call then sets all ten
 * TextViews from the entry at the position. getCount, getItem and getItemId read the stored list.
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
import com.valberen.fos.modal.RetailerDetail;

import java.util.ArrayList;

public class RetailerAdapter extends BaseAdapter{
	Context context;
	ArrayList<RetailerDetail> retailerList;
	Activity activity;
	
	public RetailerAdapter(Activity activ, ArrayList<RetailerDetail> retailerList){
		this.retailerList = retailerList;
		activity = activ;
	
	}
	
	/**
	 * Caches the ten TextViews, found once per inflated row, so binding a reused row needs no
	 * lookups.
	 */
	private class ViewHolder {
		
		TextView name;
		TextView mobileNo;
		TextView email;
		TextView address;
		TextView state;
		TextView city;
		TextView other;
		TextView contactPerson;
		TextView contactPersonMobile;
		TextView contactPersonEmail;

		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null) {
			// Inflating without a parent returns the row unattached, and getView hands it back for
			// the caller to place.
			convertView = mInflater.inflate(R.layout.retailer_list_adapter,
					null);

			holder = new ViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.mobileNo = (TextView) convertView.findViewById(R.id.mobileNo);
			holder.email = (TextView) convertView.findViewById(R.id.email);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.state = (TextView) convertView.findViewById(R.id.state);
			holder.city = (TextView) convertView.findViewById(R.id.city);
			holder.other = (TextView) convertView.findViewById(R.id.other);
			holder.contactPerson = (TextView) convertView.findViewById(R.id.contactPerson);
			holder.contactPersonMobile = (TextView) convertView.findViewById(R.id.contactPersonMobile);
			holder.contactPersonEmail = (TextView) convertView.findViewById(R.id.contactPersonEmail);

			convertView.setTag(holder);

		} else {
			// The tag holds the ViewHolder set when this method inflated the row.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(retailerList.get(position).name);
		holder.mobileNo.setText(retailerList.get(position).mobileNo);
		holder.email.setText(retailerList.get(position).email);
		holder.address.setText(retailerList.get(position).address);
		holder.state.setText(retailerList.get(position).state);
		holder.city.setText(retailerList.get(position).city);
		holder.other.setText(retailerList.get(position).other);
		holder.contactPerson.setText(retailerList.get(position).contactPerson);
		// The contact-person views read contactMobile and contactEmail, not mobileNo and email,
		// which fill the retailer's own fields above.
		holder.contactPersonMobile.setText(retailerList.get(position).contactMobile);
		holder.contactPersonEmail.setText(retailerList.get(position).contactEmail);

		return convertView;
	}

	@Override
	public int getCount() {
		return retailerList.size();
	}

	@Override
	public Object getItem(int position) {
		return retailerList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf uses equals, so duplicate entries get the index of the first match.
		return retailerList.indexOf(getItem(position));
	}

}
