/*
 * Lists attended approvals from Home.myAttendedApporvalList, with one TextView per row. Each row
 * shows the message that the approve and reject handlers stored on the bean. The static list is
 * read on every call, so the count and rows follow it after each notifyDataSetChanged.
 */
package com.quareto.lastmile.pending;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;

public class Pending2FragmentAdapter extends BaseAdapter {

    Context context;

    public Pending2FragmentAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return Home.myAttendedApporvalList.size();
    }

    @Override
    public Object getItem(int position) {
        return Home.myAttendedApporvalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        PendingBean pb = Home.myAttendedApporvalList.get(position);
        ViewHolder holder;
        // There is only one layout, so a recycled view's tag is always a holder from this method.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.pendingclaimleave2_fragment_adapter, null);
            holder = new ViewHolder();
            holder.msg = (TextView) convertView.findViewById(R.id.textMsgId);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Shows the stored history message.
        holder.msg.setText(pb.msgToDisplayInApprovalHistory);
        return convertView;
    }

    private static class ViewHolder {
        TextView msg;
    }
}
