/*
 * Shows the shared expense list ClaimActivity.claimListData as rows of type and amount, with a
 * delete button and an image icon. Count, items and row contents are all read straight from that
 * static list, so any change to it shows after the next refresh. Delete removes the row's entry
 * and calls notifyDataSetChanged. The icon is shown only when the row has an image and opens its
 * saved file in an external viewer.
 */
package com.quareto.lastmile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class ClaimListAdapter extends BaseAdapter{

	private Cursor cursor;
	private LayoutInflater layoutInflater;
	Context context;
	int imageResourceId = R.id.imageView;
	public ClaimListAdapter(Context context) {
		
		this.context = context;
	}

	@Override
	public int getCount() {
		// Reads the shared list on every call, so rows added by ClaimFragment2 appear as soon as
		// the list view asks again.
		return ClaimActivity.claimListData.size();
	}

	@Override
	public Object getItem(int position) {
		return ClaimActivity.claimListData.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(final int i, View convertView, ViewGroup parent) {
		
		
		 LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder = null;
		
		// The row layout is inflated only when no recycled view is given; its views are cached in
		// a ViewHolder tag and reused.
		if (convertView == null) {
	           
			convertView = inflater.inflate(R.layout.claim_list_adapter, null);
	            holder = new ViewHolder();
	            
	            
	            holder.type = (TextView) convertView.findViewById(R.id.type_Id);
	            holder.amount = (TextView) convertView.findViewById(R.id.amount_Id);
	           
	           
	            holder.imageView = (ImageView) convertView.findViewById(R.id.imageView);
	            convertView.setTag(holder);
	        } else {
	            
	            holder = (ViewHolder) convertView.getTag();
	            
	        }
		
		holder.type.setText(ClaimActivity.claimListData.get(i).getType());
		holder.amount.setText(ClaimActivity.claimListData.get(i).getAmount());
		
		
		// The delete button is looked up and its listener replaced on every bind, so a recycled
		// row always deletes the position it now shows.
		Button deleteaction = (Button) convertView.findViewById(R.id.deleteId);
		 deleteaction.setOnClickListener(new View.OnClickListener() {
	        	 
				 @Override
				public void onClick(View arg0) {   
					 // Removes by the position captured at bind time; with [A, B, C], deleting row
					 // 1 leaves [A, C], and the refresh rebinds C at position 1.
					 ClaimActivity.claimListData.remove(i);
					ClaimListAdapter.this.notifyDataSetChanged(); 
									 
				 }
			 });
		 // No image (null or empty) hides the icon with INVISIBLE, which keeps the row layout the
		 // same width.
		 if(android.text.TextUtils.isEmpty(ClaimActivity.claimListData.get(i).imageUrl))
		 {
			 holder.imageView.setVisibility(View.INVISIBLE);
		 }
		 else
		 {
			 holder.imageView.setVisibility(View.VISIBLE);
		 }
		
		 holder.imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				
					String filepath=ClaimActivity.claimListData.get(i).filepath;
				    Intent intent = new Intent();
				    intent.setAction(android.content.Intent.ACTION_VIEW);
				    intent.setDataAndType(Uri.parse("file://" + filepath), "image/*");
				    context.startActivity(intent);
				}
			});

		return convertView;
	
	}
	public static class ViewHolder {
	  
	    TextView type;
	  
	    TextView amount;
	  
	    ImageView imageView;
	    
	}

}
