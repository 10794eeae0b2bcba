/*
 * Feeds a ListView from the static GetMyReportingData.reportingVisitDataList, reading the list
 * afresh on every call so that notifyDataSetChanged after a change shows the new rows. getView
 * reuses rows through a ViewHolder stored in the view tag and writes every field of the
 * VisitReportingBean at the given position.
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

public class TabFragment1Adapter extends BaseAdapter {
    Context context;

    public TabFragment1Adapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount() {
        // getView indexes this same shared list, so a position counted here must still be valid
        // when its row is bound.
        return GetMyReportingData.reportingVisitDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return GetMyReportingData.reportingVisitDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so an id does not follow its item when the list is
        // reordered.
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder vh;
        // A null view means no recycled row is available. The layout is then inflated without a
        // parent, and its eight TextViews are looked up once and kept in the holder; a recycled
        // row gets the holder back from its tag and skips the lookups.
        if(view == null)
        {
            view = layoutInflater.inflate(R.layout.tab_fragment_1_adapter,null);

            vh = new ViewHolder();

            vh.name  = (TextView) view.findViewById(R.id.editNameId);
            vh.role  = (TextView) view.findViewById(R.id.editDesignationId);
            vh.nameV  = (TextView) view.findViewById(R.id.editUserNameId);
            vh.mobileV  = (TextView) view.findViewById(R.id.editUserDesignationId);
            vh.email  = (TextView) view.findViewById(R.id.editMsgId);
            vh.address  = (TextView) view.findViewById(R.id.editDateId);
            vh.date  = (TextView) view.findViewById(R.id.editdateId);
            vh.remarks  = (TextView) view.findViewById(R.id.editReamrksId);

            view.setTag(vh);

        }
        else
        {
            vh = (ViewHolder) view.getTag();

        }



        // Each TextView is set on every call, so a recycled row never keeps text from its previous
        // item. Role and mobileV are wrapped in parentheses: role "Manager" shows as " (Manager)",
        // and a null value shows as " (null)".
        VisitReportingBean gmrb = GetMyReportingData.reportingVisitDataList.get(position);
        vh.name.setText(gmrb.getName());
        vh.role.setText(" ("+gmrb.getRole()+")");
        vh.nameV.setText(gmrb.getNameV());
        vh.mobileV.setText(" ("+gmrb.getMobileV()+")");
        vh.email.setText(gmrb.getEmail());
        vh.address.setText(gmrb.getAddress());
        vh.date.setText(gmrb.getDate());
        vh.remarks.setText(gmrb.getRemarks());

        return view;
    }

    private static class ViewHolder{

        TextView name;
        TextView role;
        TextView nameV;
        TextView mobileV;
        TextView email;
        TextView address;
        TextView date;
        TextView remarks;
    }
}
