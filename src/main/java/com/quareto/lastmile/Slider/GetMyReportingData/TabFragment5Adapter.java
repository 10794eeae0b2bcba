/*
 * Backs the requirement list with the static GetMyReportingData.reportingRequirementDataList,
 * showing all twelve fields of one RequirementReportingBean per row. Rows are recycled through a
 * ViewHolder kept in the view tag. The list is read on each call, so the notifyDataSetChanged that
 * TabFragment5 sends reflects changes.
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

public class TabFragment5Adapter extends BaseAdapter {
    Context context;

    public TabFragment5Adapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counted live from the shared list that getView indexes, so a counted position must still
        // exist when its row is bound.
        return GetMyReportingData.reportingRequirementDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return GetMyReportingData.reportingRequirementDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the row position.
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder vh;
        // A new row is inflated without a parent, and its twelve TextViews are looked up once and
        // stored in the holder; a recycled row takes the holder from its tag. Each holder field is
        // paired with a view id exactly as written, for example city with editDateId and address
        // with editMsgId, so a layout change must keep these pairings.
        if (view == null) {
            view = layoutInflater.inflate(R.layout.tab_fragment_5_adapter, null);

            vh = new ViewHolder();

            vh.visitorName = (TextView) view.findViewById(R.id.editNameId);
            vh.role = (TextView) view.findViewById(R.id.editDesignationId);
            vh.outletName = (TextView) view.findViewById(R.id.editUserNameId);
            vh.retailerName = (TextView) view.findViewById(R.id.editUserDesignationId);
            vh.address = (TextView) view.findViewById(R.id.editMsgId);
            vh.city = (TextView) view.findViewById(R.id.editDateId);
            vh.state = (TextView) view.findViewById(R.id.editStateId);
            vh.mobileNo = (TextView) view.findViewById(R.id.editMobileId);
            vh.businessSize = (TextView) view.findViewById(R.id.editBusinessSizeId);
            vh.expectedSales = (TextView) view.findViewById(R.id.editExpectedSizeId);
            vh.date = (TextView) view.findViewById(R.id.editdAteId);
            vh.district = (TextView) view.findViewById(R.id.editDistrictId);

            view.setTag(vh);

        } else {
            vh = (ViewHolder) view.getTag();

        }


        // Every field is set on each bind, so a reused row shows nothing of its earlier item. Role
        // and mobile number are both wrapped in parentheses: mobile "555" shows as " (555)", and a
        // null value shows as " (null)".
        RequirementReportingBean gmrb = GetMyReportingData.reportingRequirementDataList.get(position);
        vh.visitorName.setText(gmrb.getVisitorName());
        vh.role.setText(" (" + gmrb.getRole() + ")");
        vh.outletName.setText(gmrb.getOutletName());
        vh.retailerName.setText(gmrb.getRetailerName());
        vh.address.setText(gmrb.getAddress());
        vh.city.setText(gmrb.getCity());
        vh.state.setText(gmrb.getState());
        vh.mobileNo.setText(" (" + gmrb.getMobileNo() + ")");
        vh.businessSize.setText(gmrb.getBusinessSize());
        vh.expectedSales.setText(gmrb.getExpectedSales());
        vh.date.setText(gmrb.getDate());
        vh.district.setText(gmrb.getDistrict());


        return view;
    }

    private  static class ViewHolder{

        TextView visitorName;
        TextView role;
        TextView outletName;
        TextView retailerName;
        TextView address;
        TextView city;
        TextView state;
        TextView mobileNo;
        TextView businessSize;
        TextView expectedSales;
        TextView date;
        TextView district;




    }
}
