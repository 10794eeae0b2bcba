/*
 * Backs the sale list with the static GetMyReportingData.reportingSaleDataList, one
 * SaleReportingBean per row, and recycles rows through a ViewHolder held in the view tag. Binding
 * is wrapped in a try block, so a failure while reading or showing a row is printed rather than
 * thrown.
 */
package com.quareto.lastmile.Slider.GetMyReportingData;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareto.lastmile.R;

public class TabFragment3Adapter extends BaseAdapter {
    Context context;

    public TabFragment3Adapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Read fresh on each call, so the notifyDataSetChanged that TabFragment3 sends sees list
        // changes.
        return GetMyReportingData.reportingSaleDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return GetMyReportingData.reportingSaleDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public  View getView(final int position, View view, ViewGroup viewGroup) {

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder vh;
        // A new row is inflated without a parent and its five TextViews are cached in the holder;
        // a recycled row takes the holder from its tag and skips the lookups.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.tab_fragment_3_adapter, null);

            vh = new ViewHolder();

            vh.name = (TextView) view.findViewById(R.id.editSaleUserNameId);
            vh.role = (TextView) view.findViewById(R.id.editDesignationId);
            vh.soldDate = (TextView) view.findViewById(R.id.editSoldDateId);
            vh.total = (TextView) view.findViewById(R.id.edittotalId);
            vh.entity = (TextView) view.findViewById(R.id.editEntityId);

            view.setTag(vh);

        } else {
            vh = (ViewHolder) view.getTag();

        }
        // If any step throws, the stack trace is printed and the view is still returned. Fields
        // not yet set then keep the text of the row's earlier item, or the layout's own text for a
        // new row. Role "Sales" shows as " (Sales)".
        try {
            SaleReportingBean gmrb = GetMyReportingData.reportingSaleDataList.get(position);
            vh.name.setText(gmrb.getName());
            vh.role.setText(" (" + gmrb.getRole() + ")");
            vh.soldDate.setText(gmrb.getSoldDate());
            vh.total.setText(gmrb.getTotal());
            vh.entity.setText(gmrb.getEntity());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return view;
    }

    private  static class ViewHolder{

        TextView name;
        TextView role;
        TextView soldDate;
        TextView total;
        TextView entity;
    }
}
