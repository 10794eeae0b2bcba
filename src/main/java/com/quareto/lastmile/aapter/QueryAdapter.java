/*
 * Binds Query items to list rows showing a 1-based serial number, a shortened name, the mobile
 * number, a ticket cell and a date. Rows alternate white and light gray by tinting five section
 * backgrounds, and priority "1" rows are drawn in red text. The dateType passed in picks the date
 * shown: "Open" uses queryDate up to its first space, and any other value uses visitDate. Layout
 * inflation goes through the activity passed to the constructor, which leaves the context field
 * unset.
 */
package com.quareto.lastmile.aapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quareto.lastmile.R;
import com.quareto.lastmile.modal.Query;

import java.util.ArrayList;

public class QueryAdapter extends BaseAdapter {
    Context context;
    ArrayList<Query> queryList;
    String dateType;
    Activity activity;

    /**
     * dateType must be non-null, because getView calls equals on it.
     */
    public QueryAdapter(Activity activity, ArrayList<Query> queryList, String dateType) {
        this.queryList = queryList;
        this.activity = activity;
        this.dateType = dateType;

    }

    /**
     * Holds a row's views and the name field's original text colours, which are used to undo the
     * red priority colour when a row is reused.
     */
    private class ViewHolder {
        RelativeLayout background1;
        RelativeLayout background2;
        RelativeLayout background2a;
        RelativeLayout background3;
        RelativeLayout background4;
        TextView serialNo;
        TextView name;
        TextView mobileNo;
        TextView date;
        TextView ticketid;
        ImageView priorityImage;
        ColorStateList textColors;

    }

    @Override
    public int getCount() {
        return queryList.size();
    }

    @Override
    public Object getItem(int position) {
        return queryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // indexOf compares with equals, so the result is the first equal item's index; if the item
        // at position 5 equals the one at 2, this returns 2.
        return queryList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // With a null parent, the root element's layout_* attributes from the XML are not
            // applied.
            convertView = mInflater.inflate(R.layout.query_adapterr, null);
            holder = new ViewHolder();

            holder.background1 = (RelativeLayout) convertView.findViewById(R.id.rellay1);
            holder.background2 = (RelativeLayout) convertView.findViewById(R.id.rellay2);

            holder.background2a = (RelativeLayout) convertView.findViewById(R.id.rellay2a);
            holder.background3 = (RelativeLayout) convertView.findViewById(R.id.rellay3);
            holder.background4 = (RelativeLayout) convertView.findViewById(R.id.rellay4);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.mobileNo = (TextView) convertView.findViewById(R.id.mobileNo);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.serialNo = (TextView) convertView.findViewById(R.id.serailNo);
            holder.ticketid = (TextView) convertView.findViewById(R.id.ticket);
            // Read right after inflation, before any setTextColor call, so it holds the layout's
            // own colours.
            holder.textColors = holder.name.getTextColors();
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Alternate row backgrounds: white for even rows, light gray for odd rows
        if (0 == (position % 2)) {
            // Backgrounds that are not GradientDrawable are left unchanged. mutate() gives this
            // view its own drawable state, so setColor does not recolour other views that share
            // the same drawable resource.
            Drawable background;
            background = holder.background1.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(Color.WHITE);
            }
            background = holder.background2a.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(Color.WHITE);
            }
            background = holder.background2.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(Color.WHITE);
            }
            background = holder.background3.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(Color.WHITE);
            }
            background = holder.background4.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(Color.WHITE);
            }
        } else {
            // Odd positions are gray; for example, position 3 gives 3 % 2 = 1, so the rows showing
            // serials 2, 4 and 6 appear gray.
            Drawable background;
            background = holder.background1.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(Color.LTGRAY);
            }
            background = holder.background2.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(Color.LTGRAY);
            }
            background = holder.background2a.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(Color.LTGRAY);
            }
            background = holder.background3.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(Color.LTGRAY);
            }
            background = holder.background4.getBackground();
            if (background instanceof GradientDrawable) {
                ((GradientDrawable) background.mutate()).setColor(Color.LTGRAY);
            }

        }

        // queryPriority must be non-null, or equals throws. Other rows get the layout's colours
        // back, so a reused row keeps no red it had.
        if (queryList.get(position).queryPriority.equals("1")) {
            int color = Color.parseColor("#b83441");
            holder.serialNo.setTextColor(color);
            holder.name.setTextColor(color);
            holder.mobileNo.setTextColor(color);
            holder.date.setTextColor(color);
            holder.ticketid.setTextColor(color);
        } else {
            holder.serialNo.setTextColor(holder.textColors);
            holder.name.setTextColor(holder.textColors);
            holder.mobileNo.setTextColor(holder.textColors);
            holder.date.setTextColor(holder.textColors);
            holder.ticketid.setTextColor(holder.textColors);
        }

        // name must be non-null, or length() throws.
        String name = queryList.get(position).name;

        // Names over 11 characters become their first 8 plus "..", so the 12-character
        // "Alexandrinas" shows as "Alexandr..". Names of 9 to 11 characters are shown whole.
        if (name.length() > 11) {
            name = name.substring(0, 8);
            name = name + "..";
            Log.e("", "");
        }

        // The serial comes from the position, not the item, so position 0 shows 1 and the numbers
        // shift when the list changes.
        holder.serialNo.setText(String.valueOf(position+1));
        holder.name.setText(name);
        holder.mobileNo.setText(queryList.get(position).mobileNumber);
        // Only type_of_service 2 shows queryId. Any other value shows "Preventive" in Color.RED,
        // which overrides the colour chosen above, even on priority rows.
        if (queryList.get(position).type_of_service == 2) {
            holder.ticketid.setText(queryList.get(position).queryId);
        } else {
            holder.ticketid.setText("Preventive");
            holder.ticketid.setTextColor(Color.RED);
        }

        if (dateType.equals("Open")) {
            // Keeps the text before the first space, for example a date followed by a time. A
            // value with no space is shown whole, and queryDate must be non-null.
            String[] date = queryList.get(position).queryDate.split(" ");
            holder.date.setText(date[0]);

        } else {
            // Any dateType other than "Open", including a different case such as "open", shows
            // visitDate unchanged.
            holder.date.setText(queryList.get(position).visitDate);
        }

        return convertView;
    }
}
