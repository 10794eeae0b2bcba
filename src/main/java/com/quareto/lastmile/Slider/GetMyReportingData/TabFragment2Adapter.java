/*
 * Backs the attendance list with the static GetMyReportingData.reportingAttendanceDataList; each
 * row shows one AttendanceReportingBean's visitor name, role, date, and in and out times. Rows are
 * recycled through a ViewHolder kept in the view tag. The list is read on every call, so the
 * notifyDataSetChanged that TabFragment2 sends picks up changes.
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

public class TabFragment2Adapter extends BaseAdapter {
    Context context;

    public TabFragment2Adapter(Context context)
    {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Counted live from the shared list; getView indexes the same list, so the two must agree
        // when a row is bound.
        return GetMyReportingData.reportingAttendanceDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return GetMyReportingData.reportingAttendanceDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself.
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder vh;
        // Inflation and findViewById run only for a new row, which is inflated without a parent;
        // later rebinds reuse the holder taken from the tag.
        if(view == null)
        {
            view = layoutInflater.inflate(R.layout.tab_fragment_2_adapter,null);

            vh = new ViewHolder();

            vh.visitorName  = (TextView) view.findViewById(R.id.editNameId);
            vh.role  = (TextView) view.findViewById(R.id.editDesignationId);
            vh.date  = (TextView) view.findViewById(R.id.editAttendanceDateId);
            vh.inTime  = (TextView) view.findViewById(R.id.editInId);
            vh.outTime  = (TextView) view.findViewById(R.id.editOutId);


            view.setTag(vh);

        }
        else
        {
            vh = (ViewHolder) view.getTag();

        }


        // All five fields are written on each bind, so a reused row carries nothing over. Role
        // "Clerk" displays as " (Clerk)", and a null role as " (null)".
        AttendanceReportingBean gmrb = GetMyReportingData.reportingAttendanceDataList.get(position);
        vh.visitorName.setText(gmrb.getVisitonameH());
        vh.role.setText(" ("+gmrb.getRole()+")");
        vh.date.setText(gmrb.getDate());
        vh.inTime.setText(gmrb.getInTime());
        vh.outTime.setText(gmrb.getOutTime());

        return view;
    }

    private static class ViewHolder{

        TextView visitorName;
        TextView role;
        TextView date;
        TextView inTime;
        TextView outTime;

    }
}
