/*
 * Binds a list of ProductBean objects to list rows, showing each product's name, colour and both
 * IMEI values. Each row also gets a colour swatch chosen by matching the colour text exactly. Rows
 * are recycled through a ViewHolder stored as the row view's tag, so findViewById runs only when a
 * row is first inflated.
 */
package com.quareto.lastmile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. The positions passed to getView index straight into this
     * list.
     */
    ArrayList<ProductBean> adapterlist;
    Button add, sub, btnbarcode;
    EditText imeino;

    private Context context;

    public ProductListAdapter(Context context, ArrayList<ProductBean> list) {
        this.context = context;
        this.adapterlist = list;
    }

    @Override
    public View getView(final int viewPosition, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ViewHolder holder;
        // A null convertView means no recycled row is available, so a row is inflated and its
        // child views are cached in a new holder. Otherwise the holder is taken back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_list_adapter, parent, false);
            holder = new ViewHolder();

            holder.quantity = (EditText) convertView.findViewById(R.id.editText12);
            holder.productname = (TextView) convertView.findViewById(R.id.textView4);
            holder.colorTxt = (TextView) convertView.findViewById(R.id.colorTxt);
            holder.colorcodeTxt = (TextView) convertView.findViewById(R.id.modelColorId);
            holder.imei1 = (TextView) convertView.findViewById(R.id.editImei1Id);
            holder.imei2 = (TextView) convertView.findViewById(R.id.editImei2Id);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.productname.setText(adapterlist.get(viewPosition).productName);
        holder.colorTxt.setText(adapterlist.get(viewPosition).productColor);
        holder.imei1.setText(adapterlist.get(viewPosition).imei1);
        holder.imei2.setText(adapterlist.get(viewPosition).imei2);

        try {

            // Visibility is reset first because a recycled row may have been hidden by an earlier
            // failure in the catch below.
            holder.colorcodeTxt.setVisibility(View.VISIBLE);
            // Colour names must match exactly, spacing included. For example, "Rose Gold -White"
            // gets the rose gold swatch, but "Rose Gold - White" falls through to grey_black. A
            // null productColor throws NullPointerException, which the catch turns into a hidden
            // swatch.
            if (adapterlist.get(viewPosition).productColor.equals("Champagne Gold - White"))
                holder.colorcodeTxt.setBackgroundColor(context.getResources().getColor(R.color.champagne_gold));
            else if (adapterlist.get(viewPosition).productColor.equals("Rose Gold -White"))
                holder.colorcodeTxt.setBackgroundColor(context.getResources().getColor(R.color.rose_gold));
            else
                holder.colorcodeTxt.setBackgroundColor(context.getResources().getColor(R.color.grey_black));
        } catch (Exception e) {
            holder.colorcodeTxt.setVisibility(View.INVISIBLE);
        }

        return convertView;
}

    @Override
    public int getCount() {
        return adapterlist.size();
    }

    @Override
    public Object getItem(int i) {
        return adapterlist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Row ids are just positions, so they do not stay attached to an item when the list
        // changes.
        return i;
    }


    private static class ViewHolder {
        TextView productname, colorcodeTxt, colorTxt, imei1, imei2;
        EditText quantity;

    }
}
