/*
 * Feeds ViewFeedbackBean rows to a ListView. Each row shows a 1-based serial number with the
 * entry's date, purpose and model, and inflated row views are reused through a ViewHolder stored
 * as the view's tag.
 */
package com.quareto.lastmile.Slider.ViewFeedback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareto.lastmile.R;

import java.util.ArrayList;

public class ViewFeedbackAdapter extends BaseAdapter
{
	 Context context;
	 /**
	  * Held by reference, so the rows follow whatever list object the caller passed in.
	  */
	 public ArrayList<ViewFeedbackBean> viewFeedbacklist;
	 
	 public ViewFeedbackAdapter(Context context,
								ArrayList<ViewFeedbackBean> viewFeedbacklist
							   ) 
	 {
	        this.context = context;
	        this.viewFeedbacklist = viewFeedbacklist;
	        notifyDataSetChanged();
	 }

	 @Override
	 public int getCount() {
	        return viewFeedbacklist.size();
	 }

	 @Override
	 public Object getItem(int position) {
	        return viewFeedbacklist.get(position);
	 }
	 

	 @Override
	 public long getItemId(int position) {

	        // Every row reports the same id 0, so rows are told apart only by position.
	        return 0;
	 }

	 @SuppressLint("SetTextI18n")
	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {

	        // The serial shown is the position plus one, so the first row, at position 0, reads 1.
	        final int positionFinal = position + 1;

	        LayoutInflater layoutInflater= (LayoutInflater) (context).getSystemService(context.LAYOUT_INFLATER_SERVICE);
	        ViewHolder holder;
	        // Only a fresh view needs inflating and its four TextViews looked up; a recycled view
	        // already carries its holder in its tag.
	        if (convertView == null) {
	            convertView = layoutInflater.inflate(R.layout.view_feedback_adapter, null);
	            holder = new ViewHolder();
	            holder.serialNo = convertView.findViewById(R.id.serialId);
				holder.date=convertView.findViewById(R.id.dateId);
				holder.purpose=convertView.findViewById(R.id.purposeId);
				holder.model=convertView.findViewById(R.id.typeId);
	            convertView.setTag(holder);

	        } else
	            holder = (ViewHolder) convertView.getTag();
			holder.date.setText(viewFeedbacklist.get(position).getDate());
			holder.purpose.setText(viewFeedbacklist.get(position).getPurpose());
			holder.model.setText(viewFeedbacklist.get(position).getModel());
	        holder.serialNo.setText(positionFinal + "");
	       
	        return convertView;
	    }

	private static class ViewHolder {
        TextView serialNo;
		TextView date;
		TextView purpose;
		TextView model;
    }
}
