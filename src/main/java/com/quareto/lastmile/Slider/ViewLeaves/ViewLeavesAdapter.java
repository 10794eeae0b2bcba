/*
 * Binds ViewLeavesBean entries to ListView rows showing date, leave duration, reason and status,
 * reusing inflated rows through a ViewHolder kept in each view's tag.
 */
package com.quareto.lastmile.Slider.ViewLeaves;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareto.lastmile.R;

import java.util.ArrayList;

public class ViewLeavesAdapter extends BaseAdapter
{
	
	 Context context;
	 /**
	  * Kept by reference, so the rows reflect the list object the caller passed in.
	  */
	 public ArrayList<ViewLeavesBean> viewLeaveslist;
	 
	 public ViewLeavesAdapter(Context context,
			 					ArrayList<ViewLeavesBean> viewLeaveslist
								 
			 				)
	 {
	        this.context = context;
	        this.viewLeaveslist = viewLeaveslist;
	        notifyDataSetChanged();
	 }

	 @Override
	 public int getCount() {
	        return viewLeaveslist.size();
	 }

	 @Override
	 public Object getItem(int position) {
	        return viewLeaveslist.get(position);
	 }
	 

	 @Override
	 public long getItemId(int position) {

	        // Every row reports id 0, so rows are told apart only by position.
	        return 0;
	 }

	 @SuppressLint("SetTextI18n")
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {

	        final int positionFinal = position + 1;

	        LayoutInflater layoutInflater= (LayoutInflater) (context).getSystemService(context.LAYOUT_INFLATER_SERVICE);
	        ViewHolder holder;
	        // A null convertView means there is no row to recycle, so the layout is inflated and
	        // its four TextViews are cached in a new holder; otherwise the holder is taken from
	        // the tag.
	        if (convertView == null) {
	            convertView = layoutInflater.inflate(R.layout.view_leaves_adapter, null);
	            holder = new ViewHolder();
	            holder.date =convertView.findViewById(R.id.dateId);
	            // The duration, reason and status texts go into the views with ids inTimeId,
	            // outTimeId and timeDurationId in the row layout.
	            holder.leaveduration = convertView.findViewById(R.id.inTimeId);
				holder.reason=convertView.findViewById(R.id.outTimeId);
				holder.status=convertView.findViewById(R.id.timeDurationId);
	            convertView.setTag(holder);

	        } else
	            holder = (ViewHolder) convertView.getTag();
	            holder.date.setText(viewLeaveslist.get(position).getDate());
	            holder.leaveduration.setText(viewLeaveslist.get(position).getLeaveduration());
				holder.reason.setText(viewLeaveslist.get(position).getReason());
				holder.status.setText(viewLeaveslist.get(position).getStatus());
	        return convertView;
	    }

	private static class ViewHolder {
        TextView date;
        TextView leaveduration;
		TextView reason;
		TextView status;
    }
}
