/*
 * Adapter for the sales report, where each row is one sale. A row shows the customer name, mobile
 * and sale date, plus four multi-line fields for the name, color, quantity and price of every item
 * in that sale. getView reuses rows through a ViewHolder kept in the tag. It builds each
 * multi-line field by joining one property of all items in salesItemList, so line k of every field
 * belongs to the same item and the columns line up.
 */
package com.quareto.lastmile.Slider.ViewSales;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareto.lastmile.R;

import java.util.ArrayList;

    public class ViewSalesAdapter extends BaseAdapter
    {
        Context context;
        /**
         * The list handed in by ViewSales is held by reference, not copied.
         */
        public ArrayList<ViewSalesBean> viewSaleslist;
        public ViewSalesAdapter(Context context, ArrayList<ViewSalesBean> viewSaleslist)
        {
            this.context = context;
            this.viewSaleslist = viewSaleslist;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return viewSaleslist.size();
        }

        @Override
        public Object getItem(int position)
        {
            return viewSaleslist.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0.
            return 0;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            final ViewHolder holder;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // With no recycled row, one is inflated and its seven TextViews are cached in a
            // ViewHolder set as the tag.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.view_sales_adapter, null);

                holder = new ViewHolder();
                holder.custName = (TextView) convertView.findViewById(R.id.editCustNameId);
                holder.custMobile = (TextView) convertView.findViewById(R.id.editCustMobId);
                holder.soldDate = (TextView) convertView.findViewById(R.id.editSoldDateId);
                holder.productName = (TextView) convertView.findViewById(R.id.editModelId);
                holder.productColor = (TextView) convertView.findViewById(R.id.editColorId);
                holder.quantity = (TextView) convertView.findViewById(R.id.editQtyId);
                holder.price = (TextView) convertView.findViewById(R.id.editPriceId);


                convertView.setTag(holder);

            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }

            // The customer fields are set on every bind, so a recycled row shows this sale's
            // values rather than the previous one's.
            holder.custName.setText(viewSaleslist.get(position).getCustomerName());
            holder.custMobile.setText(viewSaleslist.get(position).getCustomerMobile());
            holder.soldDate.setText(viewSaleslist.get(position).getSoldDate());

            // Joins the product names of all items in the sale with newlines, so items "A" and "B"
            // give "A\nB", and "" then "B" gives "\nB". The outer loop repeats the same join once
            // per item. With no items the loop never runs, so the fields are emptied first.
            holder.productName.setText("");
            holder.productColor.setText("");
            holder.quantity.setText("");
            holder.price.setText("");
            for(int i = 0; i < viewSaleslist.get(position).salesItemList.size(); i++)
            {
                String ss = "";
                for(int j = 0; j < viewSaleslist.get(position).salesItemList.size(); j++)
                {
                    // Branching on j == 0 puts a newline only between values, never before the
                    // first. A single item therefore gives just its own name, with no separator.
                    if(j == 0)
                    {
                        ss = viewSaleslist.get(position).salesItemList.get(j).getProductName();
                    }
                    else
                    {
                        ss += "\n";
                        ss = ss + viewSaleslist.get(position).salesItemList.get(j).getProductName();
                    }
                }
                holder.productName.setText(ss);
            }

            // This block does the same join with getProductColor. Items colored "Red" and "Blue"
            // give "Red\nBlue", matching the lines of the name field.
            for(int i = 0; i < viewSaleslist.get(position).salesItemList.size(); i++)
            {
                String ss = "";
                for(int j = 0; j < viewSaleslist.get(position).salesItemList.size(); j++)
                {
                    if(j == 0)
                    {
                        ss = viewSaleslist.get(position).salesItemList.get(j).getProductColor();
                    }
                    else
                    {
                        ss += "\n";
                        ss = ss + viewSaleslist.get(position).salesItemList.get(j).getProductColor();
                    }
                }
                holder.productColor.setText(ss);
            }

            // Quantities are strings and are only joined, never summed. Items with "1" and "2"
            // show "1\n2", not "3".
            for(int i = 0; i < viewSaleslist.get(position).salesItemList.size(); i++)
            {
                String ss = "";
                for(int j = 0; j < viewSaleslist.get(position).salesItemList.size(); j++)
                {
                    if(j == 0)
                    {
                        ss = viewSaleslist.get(position).salesItemList.get(j).getQuantity();
                    }
                    else
                    {
                        ss += "\n";
                        ss = ss + viewSaleslist.get(position).salesItemList.get(j).getQuantity();
                    }
                }
                holder.quantity.setText(ss);
            }

            // Prices are joined one per line in the same order. No total for the sale is computed
            // here.
            for(int i = 0; i < viewSaleslist.get(position).salesItemList.size(); i++)
            {
                String ss = "";
                for(int j = 0; j < viewSaleslist.get(position).salesItemList.size(); j++)
                {
                    if(j == 0)
                    {
                        ss = viewSaleslist.get(position).salesItemList.get(j).getPrice();
                    }
                    else
                    {
                        ss += "\n";
                        ss = ss + viewSaleslist.get(position).salesItemList.get(j).getPrice();
                    }
                }
                holder.price.setText(ss);
            }

            return convertView;
        }

        private static class ViewHolder
        {
            /**
             * Holds the seven looked-up TextViews of one row. It is static, so it keeps no
             * reference to the adapter.
             */
            TextView custName, custMobile, soldDate, productName, productColor, quantity, price;
        }

    }
