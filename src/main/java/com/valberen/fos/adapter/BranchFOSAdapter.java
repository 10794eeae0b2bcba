/*
 * Binds each BranchFosBasicDetail in fosList to one branch_distributor_adapter row in an
 * adapter-backed list view. getView inflates a row only when no recycled view is passed in. It
 * caches the row's child views in a ViewHolder kept as the view's tag, then fills the contact text
 * and three totals from the entry at the given position. Each total sits in its own
 * RelativeLayout, which is shown or hidden again on every bind. The count, item and id methods all
 * read the same list the caller passed in.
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

public class BranchFOSAdapter extends BaseAdapter{
	
	Activity activity;
	ArrayList<BranchFosBasicDetail> fosList;
	
	public BranchFOSAdapter(Activity activity,
			ArrayList<BranchFosBasicDetail> fosList) {
		this.activity = activity;
		this.fosList = fosList;
	}

	/**
	 * Caches the row's child views so findViewById runs once per inflated row instead of on every
	 * bind. rl5, rl6 and rl7 are the rows shown or hidden for the collection, expense and sell
	 * totals.
	 */
	private class ViewHolder {
		TextView name;
		TextView mobile;
		TextView address;
		TextView email;
		TextView totalColl;
		TextView totalExpence;
		TextView totalSell;
		RelativeLayout rl5,rl6,rl7;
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

			holder.totalColl = (TextView) convertView
					.findViewById(R.id.toatalCollection);
			holder.totalExpence = (TextView) convertView
					.findViewById(R.id.totalExpence);
			holder.totalSell = (TextView) convertView
					.findViewById(R.id.totalSell);
			
			holder.rl5=(RelativeLayout) convertView.findViewById(R.id.rl5);
			holder.rl6=(RelativeLayout) convertView.findViewById(R.id.rl6);
			holder.rl7=(RelativeLayout) convertView.findViewById(R.id.rl7);
			
			holder.rl5.setVisibility(View.VISIBLE);
			holder.rl6.setVisibility(View.VISIBLE);
			holder.rl7.setVisibility(View.VISIBLE);

			convertView.setTag(holder);

		} else {
			// A recycled row already carries its holder in the tag, set when this method inflated
			// it.
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(fosList.get(position).name);
		holder.mobile.setText(fosList.get(position).mobile);
		holder.address.setText(fosList.get(position).address);
		holder.email.setText(fosList.get(position).email);
		holder.totalColl.setText(fosList.get(position).totalCollection);
		// Totals that are missing (null or the text "null") hide their row
		if((fosList.get(position).totalCollection!=null) && 
				!(fosList.get(position).totalCollection.equals("null"))){
			// Visibility is set on both branches because a recycled row may still be GONE from an
			// earlier position. For example, a row hidden for a "null" collection is shown again
			// when it is reused for an entry whose total is "1200".
			holder.rl5.setVisibility(View.VISIBLE);
		}else{
			holder.rl5.setVisibility(View.GONE);
		}
		
		holder.totalExpence.setText(fosList.get(position).toatalexpence);
		if((fosList.get(position).toatalexpence!=null) &&
				!(fosList.get(position).toatalexpence.equals("null"))){
			holder.rl6.setVisibility(View.VISIBLE);
		}else{
			holder.rl6.setVisibility(View.GONE);
		}
		holder.totalSell.setText(fosList.get(position).totalSell);
		if((fosList.get(position).totalSell!=null) &&
				!(fosList.get(position).totalSell.equals("null"))){
			holder.rl7.setVisibility(View.VISIBLE);
		}else{
			holder.rl7.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getCount() {
		return fosList.size();
	}

	@Override
	public Object getItem(int position) {
		return fosList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf compares with equals, so for distinct entries this equals position, while equal
		// entries all share the id of the first match.
		return fosList.indexOf(getItem(position));
	}

}
