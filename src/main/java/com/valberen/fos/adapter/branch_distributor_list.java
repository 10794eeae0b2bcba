/*
 * Binds BranchFosAllDataDetail entries to branch_distributor_adapter rows, showing only
 * distributorName, mobile, address and email. A new row is inflated only when no recycled view is
 * given, and its views go into a ViewHolder kept as the tag. The three total rows are hidden once,
 * at creation. The count, item and id methods read the list given to the constructor.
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
import com.valberen.fos.modal.BranchFosAllDataDetail;

import java.util.ArrayList;

public class branch_distributor_list extends BaseAdapter {

	Activity activity;
	ArrayList<BranchFosAllDataDetail> branchAllList;

	public branch_distributor_list(Activity acti,
			ArrayList<BranchFosAllDataDetail> branchAllDetail) {

		// Stores the caller's list as is, so later changes to it are what the adapter reads.
		branchAllList = branchAllDetail;
		activity = acti;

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
			// The total rows are hidden only here, at inflation. Binding never touches them, so
			// reused rows keep them hidden.
			holder.rl5.setVisibility(View.GONE);
			holder.rl6.setVisibility(View.GONE);
			holder.rl7.setVisibility(View.GONE);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The name comes from distributorName, whereas the other branch adapters read a name field
		// from BranchFosBasicDetail.
		holder.name.setText(branchAllList.get(position).distributorName);
		holder.mobile.setText(branchAllList.get(position).mobile);
		holder.address.setText(branchAllList.get(position).address);
		holder.email.setText(branchAllList.get(position).email);

		return convertView;

	}

	@Override
	public int getCount() {
		return branchAllList.size();
	}

	@Override
	public Object getItem(int position) {
		return branchAllList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Entries equal under equals report the index of the first one.
		return branchAllList.indexOf(getItem(position));
	}

}
