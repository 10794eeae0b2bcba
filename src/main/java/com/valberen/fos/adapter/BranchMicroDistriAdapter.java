/*
 * Binds each BranchFosBasicDetail in microDistributorList to a branch_distributor_adapter row,
 * filling only name, mobile, address and email. A new row is inflated only when none is recycled,
 * and its child views are cached in a ViewHolder set as the view's tag. The three total rows are
 * hidden once, at inflation. The count, item and id methods read the caller's list directly.
 */
package com.valberen.fos.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quareto.lastmile.R;
import com.valberen.fos.modal.BranchFosBasicDetail;

import java.util.ArrayList;

public class BranchMicroDistriAdapter extends BaseAdapter {

	Activity activity;
	ArrayList<BranchFosBasicDetail> microDistributorList;

	public BranchMicroDistriAdapter(Activity acti,
			ArrayList<BranchFosBasicDetail> microDistributorList) {
		activity = acti;
		this.microDistributorList = microDistributorList;
	}

	private class ViewHolder {
		TextView name;
		TextView mobile;
		TextView address;
		TextView email;
		RelativeLayout rl5, rl6, rl7;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.branch_distributor_adapter, null);

			holder = new ViewHolder();

			holder.name = (TextView) convertView
					.findViewById(R.id.distributorName);
			holder.mobile = (TextView) convertView
					.findViewById(R.id.distributorMobile);
			holder.address = (TextView) convertView
					.findViewById(R.id.distributorAddress);
			holder.email = (TextView) convertView
					.findViewById(R.id.distributorEmil);

			holder.rl5 = (RelativeLayout) convertView.findViewById(R.id.rl5);
			holder.rl6 = (RelativeLayout) convertView.findViewById(R.id.rl6);
			holder.rl7 = (RelativeLayout) convertView.findViewById(R.id.rl7);

			// The total rows are hidden once when the row is made, and no later bind changes them,
			// so a row from this adapter stays without totals when it is reused.
			holder.rl5.setVisibility(View.GONE);
			holder.rl6.setVisibility(View.GONE);
			holder.rl7.setVisibility(View.GONE);

			convertView.setTag(holder);
		} else

			holder = (ViewHolder) convertView.getTag();

		holder.name.setText(microDistributorList.get(position).name);
		holder.mobile.setText(microDistributorList.get(position).mobile);
		holder.address.setText(microDistributorList.get(position).address);
		holder.email.setText(microDistributorList.get(position).email);

		return convertView;
	}

	@Override
	public int getCount() {
		return microDistributorList.size();
	}

	@Override
	public Object getItem(int position) {
		return microDistributorList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf uses equals, so equal entries all get the index of the first match.
		return microDistributorList.indexOf(getItem(position));
	}

}
