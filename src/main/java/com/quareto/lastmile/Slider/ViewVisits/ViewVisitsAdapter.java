/*
 * Turns a list of visit entries into list rows, one row per visit. Each row shows the date, person
 * name, mobile, email, address and remarks taken from the bean's getters. Rows are reused through
 * a ViewHolder stored as the view's tag, so findViewById runs only when a row is first inflated.
 * All six texts are set on every call, so a recycled row never keeps the previous visit's values.
 */
package com.quareto.lastmile.Slider.ViewVisits;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareto.lastmile.R;

import java.util.ArrayList;

public class ViewVisitsAdapter extends BaseAdapter{

    Context context;
    public ArrayList<ViewVisitsBean> viewVisitslist;

    public ViewVisitsAdapter(Context context, ArrayList<ViewVisitsBean> viewVisitslist) {
        this.context = context;
        this.viewVisitslist = viewVisitslist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return viewVisitslist.size();
    }

    @Override
    public Object getItem(int i) {
        return viewVisitslist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int cnt = position + 1;
        View vi = convertView;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewVisitsAdapter.ViewHolder holder;
        // A view is inflated only when there is none to recycle. A recycled view is expected to
        // carry the ViewHolder tag set below.
        if (convertView == null) {

            vi = inflater.inflate(R.layout.view_visits_adapter, null);
            holder = new ViewVisitsAdapter.ViewHolder();

            holder.date = (TextView) vi.findViewById(R.id.ed11);
            holder.personName = (TextView) vi.findViewById(R.id.editNameId);
            holder.mobile = (TextView) vi.findViewById(R.id.editMobId);
            holder.email = (TextView) vi.findViewById(R.id.editEmailId);
            holder.address = (TextView) vi.findViewById(R.id.editAddId);
            holder.address = (TextView) vi.findViewById(R.id.editAddId);
            holder.remarks = (TextView) vi.findViewById(R.id.editRemarksId);

            vi.setTag(holder);
        }
        else {
            holder = (ViewVisitsAdapter.ViewHolder)vi.getTag();
        }

        // Each field is overwritten on every call because the view may be a recycled row that
        // still shows another visit.
        holder.date.setText(viewVisitslist.get(position).getDate());
        holder.personName.setText(viewVisitslist.get(position).getPersonName());
        holder.mobile.setText(viewVisitslist.get(position).getMobile());
        holder.email.setText(viewVisitslist.get(position).getEmail());
        holder.address.setText(viewVisitslist.get(position).getAddress());
        holder.remarks.setText(viewVisitslist.get(position).getRemarks());
        return vi;
    }

    /**
     * Caches the row's TextViews so recycled rows can be filled without looking the views up
     * again.
     */
    private static class ViewHolder {
        TextView date;
        TextView personName;
        TextView mobile;
        TextView email;
        TextView address;
        TextView remarks;
        TextView serialNo;
    }
}
