/*
 * Backs the stock list with the static GetMyReportingData.reportingStockDataList of header
 * StockReportingBean rows. getView writes the header's visitor, role, entity, sum and taken-on
 * date. It then builds three newline-joined strings from the header's stockSubList, so the model,
 * colour and quantity columns line up item by item. Rows are recycled through a ViewHolder kept in
 * the view tag.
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

public class TabFragment4Adapter extends BaseAdapter {
    Context context;

    public TabFragment4Adapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counts header rows only; each header's line items are folded into its one row, not
        // listed separately.
        return GetMyReportingData.reportingStockDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return GetMyReportingData.reportingStockDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder vh;
        // New rows are inflated without a parent and their eight TextViews are cached in the
        // holder; recycled rows reuse the cached holder from the tag.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.tab_fragment_4_adapter, null);

            vh = new ViewHolder();

            vh.visitorName = (TextView) view.findViewById(R.id.editStockUserNameId);
            vh.role = (TextView) view.findViewById(R.id.editDesigId);
            vh.entity = (TextView) view.findViewById(R.id.entity);
            vh.date = (TextView) view.findViewById(R.id.editdaTeId);
            vh.model = (TextView) view.findViewById(R.id.editModelId);
            vh.color = (TextView) view.findViewById(R.id.editColorId);
            vh.qty = (TextView) view.findViewById(R.id.editQtyId);
            vh.sum = (TextView) view.findViewById(R.id.editTotalId);


            view.setTag(vh);

        } else {
            vh = (ViewHolder) view.getTag();

        }

        // One counter serves all three loops, and each loop resets it to zero.
        int k;

            // There is no try block here, so a position outside the list or a null stockSubList
            // throws out of getView.
            StockReportingBean gmrb = GetMyReportingData.reportingStockDataList.get(position);
            vh.visitorName.setText(gmrb.getVisitorName());
            vh.role.setText(" (" + gmrb.getRole() + ")");
            // entity is read as a public field because it has no getter. Both constructors set it
            // to "", so it shows empty unless other code assigns it.
            vh.entity.setText(gmrb.entity);
            vh.sum.setText(gmrb.getSum());
            vh.date.setText(gmrb.getTakenOn());


            // Joins the line item models with newlines so they line up with the colour and
            // quantity columns. For models "A" and "B" this gives "A\nB", and an empty sub-list
            // gives "". A first value of "" keeps its line, so "" followed by "X" gives "\nX".
            String ss = "";
        for (k = 0; k < GetMyReportingData.reportingStockDataList.get(position).stockSubList.size(); k++) {
            if (k == 0) {
                // A null first model leaves ss null, and later passes append to it, so models null
                // then "X" give "null\nX".
                ss = GetMyReportingData.reportingStockDataList.get(position).stockSubList.get(k).getModel();
            } else {
                ss = ss + "\n";
                ss = ss + GetMyReportingData.reportingStockDataList.get(position).stockSubList.get(k).getModel();
            }
        }
        vh.model.setText(ss);

        String sss = "";
        // The same join is applied to colours, so line k of every column belongs to item k. Items
        // (A, red, 2) and (B, blue, 5) give "A\nB", "red\nblue" and "2\n5".
        for (k = 0; k < GetMyReportingData.reportingStockDataList.get(position).stockSubList.size(); k++) {
            if (k == 0) {
                sss = GetMyReportingData.reportingStockDataList.get(position).stockSubList.get(k).getColor();
            } else {
                sss = sss + "\n";
                sss = sss + GetMyReportingData.reportingStockDataList.get(position).stockSubList.get(k).getColor();
            }
        }
        vh.color.setText(sss);

        // Quantities are joined as text, not added up; the header's sum is shown separately from
        // them.
        String ssss = "";
        for (k = 0; k < GetMyReportingData.reportingStockDataList.get(position).stockSubList.size(); k++) {
            if (k == 0) {
                ssss = GetMyReportingData.reportingStockDataList.get(position).stockSubList.get(k).getQuantity();
            } else {
                ssss = ssss + "\n";
                ssss = ssss + GetMyReportingData.reportingStockDataList.get(position).stockSubList.get(k).getQuantity();
            }
        }
        vh.qty.setText(ssss);

        return view;
    }

    private  static class ViewHolder{

        TextView visitorName;
        TextView role;
        TextView entity;
        TextView date;
        TextView model;
        TextView color;
        TextView qty;
        TextView sum;

    }
}
