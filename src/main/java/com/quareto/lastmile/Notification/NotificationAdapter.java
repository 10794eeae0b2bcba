package com.quareto.lastmile.Notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;

/**
 * One row per stored push message: its type, when it came and its text, with a Delete button that
 * removes it from notification_table and from the list.
 */
public class NotificationAdapter extends BaseAdapter
{
    Context context;
    public ArrayList<NotificationBean> notificationList;

    public NotificationAdapter(Context context, ArrayList<NotificationBean> notificationList)
    {
        this.context = context;
        this.notificationList = notificationList;
    }

    @Override
    public int getCount()
    {
        return notificationList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return notificationList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return notificationList.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.notification_adapter, parent, false);

            holder = new ViewHolder();
            holder.type = (TextView) convertView.findViewById(R.id.notificationTypeId);
            holder.recievedOn = (TextView) convertView.findViewById(R.id.notificationDateId);
            holder.message = (TextView) convertView.findViewById(R.id.notificationMessageId);
            holder.delete = (Button) convertView.findViewById(R.id.deleteNotificationId);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final NotificationBean notification = notificationList.get(position);
        holder.type.setText(notification.type);
        holder.recievedOn.setText(notification.recievedOn);
        holder.message.setText(notification.message);
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new DatabaseAdapter(context).deleteNotification(notification.id);
                notificationList.remove(notification);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder
    {
        TextView type, recievedOn, message;
        Button delete;
    }
}
