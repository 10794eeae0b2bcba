/*
 * Adapter that shows returned-stock ProductBean entries as rows with name, color in parentheses,
 * both IMEIs, price and a picture loaded by Picasso from the bean's image URL. The list lives in a
 * public static field, so every instance and any other class share it. Each new adapter replaces
 * that list, and getCount, getItem and getView all read the field. Rows are recycled through a
 * ViewHolder kept in the view tag.
 */
package com.quareto.lastmile.Slider.ViewReturnedStock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quareto.lastmile.ProductBean;
import com.quareto.lastmile.R;
import com.squareup.picasso.Picasso;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;

public class ViewReturnedStockAdapter extends BaseAdapter
{
    Context context;
    Button btnReturn;
    DatabaseAdapter dbAdapter;
    /**
     * This field is static and public, so constructing another adapter swaps the list under every
     * existing one. It starts as null, so getCount and getView need an adapter to have been
     * constructed first.
     */
    public static ArrayList<ProductBean> returnedStockList = null;

    public ViewReturnedStockAdapter(Context context, ArrayList<ProductBean> returnedStockList)
    {
        this.context = context;
        ViewReturnedStockAdapter.returnedStockList = returnedStockList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return returnedStockList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return returnedStockList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0, whatever its position.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // With no recycled row, a new one is inflated and its five TextViews and ImageView are
        // cached in a ViewHolder set as the tag. Later binds then skip findViewById.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.view_returned_stock_adapter, null);

            holder = new ViewHolder();
            holder.modelName = (TextView) convertView.findViewById(R.id.editProdNameId);
            holder.modelColor = (TextView) convertView.findViewById(R.id.editColorId);
            holder.modelImei1 = (TextView) convertView.findViewById(R.id.editImei1Id);
            holder.modelImei2 = (TextView) convertView.findViewById(R.id.editImei2Id);
            holder.modelImage = (ImageView) convertView.findViewById(R.id.imageViewModelId);
            holder.modelPrice = (TextView) convertView.findViewById(R.id.editPriceId);

            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.modelName.setText(returnedStockList.get(position).productName);
        // The color is wrapped in parentheses, so "Black" shows as "(Black)". Through string
        // concatenation, a null color shows as "(null)".
        holder.modelColor.setText("(" + returnedStockList.get(position).productColor + ")");
        holder.modelImei1.setText(returnedStockList.get(position).imei1);
        holder.modelImei2.setText(returnedStockList.get(position).imei2);
        // The productMop value fills the price field as it is, with no formatting added.
        holder.modelPrice.setText(returnedStockList.get(position).productMop);

        String imageUrl = returnedStockList.get(position).image;
        // Picasso loads the image asynchronously into this row's ImageView. Because it runs on
        // every bind, a recycled row gets the current item's picture.
        Picasso.with(context).load(imageUrl).into(holder.modelImage);

        return convertView;
    }

    private static class ViewHolder
    {
        ImageView modelImage;
        TextView modelName, modelColor, modelImei1, modelImei2, modelPrice;
    }
}
