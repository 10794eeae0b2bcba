/*
 * Adapter that turns a list of ViewRequirementsBean into rows showing date, in time, out time and
 * duration. getCount, getItem and getView all read the list passed to the constructor, which is
 * kept by reference rather than copied. getView reuses recycled rows through a ViewHolder stored
 * in each row's tag.
 */
package com.quareto.lastmile.Slider.ViewRequirements;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareto.lastmile.R;

import java.util.ArrayList;

public class ViewRequirementsAdapter extends BaseAdapter
{
    Context context;
    /**
     * This is the caller's list itself. Whoever changes it should call notifyDataSetChanged so the
     * ListView redraws.
     */
    public ArrayList<ViewRequirementsBean> viewRequirementslist;

    public ViewRequirementsAdapter(Context context, ArrayList<ViewRequirementsBean> viewRequirementslist)
    {
        this.context = context;
        this.viewRequirementslist = viewRequirementslist;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return viewRequirementslist.size();
    }

    @Override
    public Object getItem(int position)
    {
        return viewRequirementslist.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, so item ids do not tell rows apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A null convertView means there is no row to recycle. One is inflated, and its four
        // TextViews are cached in a ViewHolder set as the tag, so later reuse skips the
        // findViewById lookups.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.view_requirements_adapter, null);

            holder = new ViewHolder();
            holder.date = (TextView) convertView.findViewById(R.id.dateId);
            holder.inTime = (TextView) convertView.findViewById(R.id.inTimeId);
            holder.outTime = (TextView) convertView.findViewById(R.id.outTimeId);
            holder.timeDuration = (TextView) convertView.findViewById(R.id.timeDurationId);

            convertView.setTag(holder);

        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        // The text is set on every call, for new and recycled rows alike, so a reused row never
        // keeps the values of the position it showed before.
        holder.date.setText(viewRequirementslist.get(position).getDate());
        holder.inTime.setText(viewRequirementslist.get(position).getInTime());
        holder.outTime.setText(viewRequirementslist.get(position).getOutTime());
        holder.timeDuration.setText(viewRequirementslist.get(position).getTimeDuration());

        return convertView;
    }

    /**
     * Holds the looked-up TextViews of one row. It is static, so it keeps no reference to the
     * adapter.
     */
    private static class ViewHolder
    {
        TextView date, inTime, outTime, timeDuration;
    }

}
