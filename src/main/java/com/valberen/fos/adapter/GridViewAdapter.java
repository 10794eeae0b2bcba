/*
 * Binds each GridViewDetail to a tile inflated from the layout passed in. The tile reads its icon
 * from the image field and its label from the name field. Recycled tiles are reused.
 */
package com.valberen.fos.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quareto.lastmile.R;
import com.valberen.fos.modal.GridViewDetail;

import java.util.ArrayList;

/**
 * Grid tiles: each GridViewDetail shows its icon and name in the given layout. Clicks go to the
 * grid's item click listener.
 */
public class GridViewAdapter extends ArrayAdapter<GridViewDetail> {

	/**
	 * The tile layout. It must contain gridIcon and gridName, or getView fails on a null view.
	 */
	int layoutResourceId;

	public GridViewAdapter(Context context, int layoutResourceId, ArrayList<GridViewDetail> gridItemList) {
		super(context, layoutResourceId, gridItemList);
		this.layoutResourceId = layoutResourceId;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when there is no recycled tile. The false flag lets the GridView
			// attach the tile itself.
			convertView = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
		}
		((ImageView) convertView.findViewById(R.id.gridIcon)).setImageResource(getItem(position).image);
		((TextView) convertView.findViewById(R.id.gridName)).setText(getItem(position).name);
		// A recycled tile is returned with both fields reset, so it shows nothing left over from
		// its last item.
		return convertView;
	}
}
