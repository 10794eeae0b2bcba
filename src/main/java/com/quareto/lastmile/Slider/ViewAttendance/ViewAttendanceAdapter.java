/*
 * Binds a list of ViewAttendanceBean rows to list items, one item per bean. getView reuses
 * recycled row views through a ViewHolder kept in the view's tag and fills four text fields: date,
 * in time, out time and duration. The list is held by reference, so the adapter reads the caller's
 * own list object as it stands.
 */
package com.quareto.lastmile.Slider.ViewAttendance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareto.lastmile.R;

import java.util.ArrayList;

public class ViewAttendanceAdapter extends BaseAdapter {
    Context context;
    public ArrayList<ViewAttendanceBean> viewAttendancelist;

    public ViewAttendanceAdapter(Context applicationContext, ArrayList<ViewAttendanceBean> viewAttendancelist) {
        this.context = applicationContext;
        this.viewAttendancelist = viewAttendancelist;
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return viewAttendancelist.size();
    }

    @Override
    public Object getItem(int position) {
        return viewAttendancelist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int i = position + 1;
        LayoutInflater inflter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // Only a new row inflates the layout and looks up its four text views; a recycled row gets
        // the same holder back from its tag and skips the lookups.
        if (view == null) {
            view = inflter.inflate(R.layout.view_attendance_adapter, null);
            holder = new ViewHolder();
            holder.date = (TextView) view.findViewById(R.id.dateId);
            holder.inTime = (TextView) view.findViewById(R.id.inTimeId);
            holder.outTime = (TextView) view.findViewById(R.id.outTimeId);
            holder.timeDuration = (TextView) view.findViewById(R.id.timeDurationId);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // All four fields are set on every call, so a recycled row never keeps text from the
        // record it showed before.
        holder.date.setText(viewAttendancelist.get(position).getDate());
        holder.inTime.setText(viewAttendancelist.get(position).getInTime());
        holder.outTime.setText(viewAttendancelist.get(position).getOutTime());
        holder.timeDuration.setText(viewAttendancelist.get(position).getTimeDuration());
        return view;
    }

    private static class ViewHolder {
        TextView date;
        TextView inTime;
        TextView outTime;
        TextView timeDuration;
    }
}
