/*
 * Turns a list of take-stock entries into list rows. Each row shows the taken date, the total
 * quantity and a received-status label, plus three multi-line columns for product names, colours
 * and quantities. The columns are built from the entry's stockList with one line per item, so line
 * n of each column belongs to the same product. Rows are reused through a ViewHolder stored as the
 * view's tag, and every text is set again on each call so a recycled row shows only the current
 * entry.
 */
package com.quareto.lastmile.Slider.ViewStock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareto.lastmile.R;

import java.util.ArrayList;

public class ViewStockAdapter extends BaseAdapter{

    Context context;
    public ArrayList<ViewStockBean> viewStocklist;

    public ViewStockAdapter(Context context,ArrayList<ViewStockBean> viewStocklist) {
        this.context = context;
        this.viewStocklist = viewStocklist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return viewStocklist.size();
    }

    @Override
    public Object getItem(int i) {
        return viewStocklist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int  cnt = position+1;
        View vi = convertView;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewStockAdapter.ViewHolder holder;
        // A view is inflated only when there is none to recycle. A recycled view is expected to
        // come from this adapter and carry its ViewHolder tag, which the else branch reads back.
        if (convertView == null) {

            vi = inflater.inflate(R.layout.view_stock_adapter, null);
            holder = new ViewStockAdapter.ViewHolder();

            holder.takenDate = (TextView)vi.findViewById(R.id.editTakenDateId);
            holder.statusColor = (TextView)vi.findViewById(R.id.statusColor);
            holder.productName = (TextView)vi.findViewById(R.id.editProdNameId);
            holder.productColor = (TextView)vi.findViewById(R.id.editColorId);
            holder.productQuantity = (TextView)vi.findViewById(R.id.editQtyId);
            holder.totalQty =(TextView)vi.findViewById(R.id.editTotalQtyId);

            vi.setTag(holder);
        }
        else {
            holder = (ViewStockAdapter.ViewHolder)vi.getTag();
        }

        holder.takenDate.setText(viewStocklist.get(position).getTakenDate());
        // The int is converted to a String first, because setText(int) would treat the number as a
        // string resource id.
        holder.totalQty.setText(String.valueOf(viewStocklist.get(position).totalQty));

        // confirmationStatus must not be null here, or equals throws. Status "2" sets the label
        // to "Not Recieved"; any other value sets it to "Recieved".
        if(viewStocklist.get(position).confirmationStatus.equals("2")) {
            holder.statusColor.setVisibility(View.VISIBLE);
            holder.statusColor.setText("Not Recieved");
        } else {
            holder.statusColor.setVisibility(View.VISIBLE);
            holder.statusColor.setText("Recieved");
        }

        // The columns are cleared first so an entry with an empty stockList shows blank columns,
        // not text left over from a recycled row.
        holder.productName.setText("");
        holder.productColor.setText("");
        holder.productQuantity.setText("");
        // The outer loop repeats the inner join once per item, and each pass builds and sets the
        // same string, so the result equals one pass. For items "Pen" and "Ink" the column becomes
        // "Pen\nInk". With no items, neither loop runs.
        for (int j = 0; j < viewStocklist.get(position).stockList.size(); j++) {
            String ProdName = "";
            for (int k = 0; k < viewStocklist.get(position).stockList.size(); k++) {
                // The first name goes in without a leading newline; an empty one keeps its line.
                if (k == 0) {
                    // If reading the first name throws, the exception is printed, ProdName stays
                    // empty and the later names are still appended.
                    try {
                        ProdName = viewStocklist.get(position).stockList.get(k).getProductName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    ProdName = ProdName + "\n";
                    ProdName = ProdName + viewStocklist.get(position).stockList.get(k).getProductName();
                }
            }
            holder.productName.setText(ProdName);
        }

        for (int j = 0; j < viewStocklist.get(position).stockList.size(); j++) {
            String ProdColor = "";
            // This is the same newline join as for names, but the first colour is read without a
            // try block.
            for (int k = 0; k < viewStocklist.get(position).stockList.size(); k++) {
                if (k == 0) {
                    ProdColor = viewStocklist.get(position).stockList.get(k).getProductColor();
                } else {
                    ProdColor = ProdColor + "\n";
                    ProdColor = ProdColor + viewStocklist.get(position).stockList.get(k).getProductColor();
                }
            }
            holder.productColor.setText(ProdColor);
        }

        ArrayList<String> prodIds = new ArrayList<String>();

        for (int j = 0; j < viewStocklist.get(position).stockList.size(); j++) {
            String productQty = "";
            for (int k = 0; k< viewStocklist.get(position).stockList.size(); k++) {
                // The first item is detected by an empty string rather than k == 0. String.valueOf
                // on an int is never empty, so this works the same way: quantities 3 and 5 give
                // "3\n5".
                if(productQty.equals("")) {
                    productQty =String.valueOf(viewStocklist.get(position).stockList.get(k).getPrductQuantity());
                } else {
                    productQty = productQty + "\n";
                    productQty = productQty + viewStocklist.get(position).stockList.get(k).getPrductQuantity();
                }
            }
            holder.productQuantity.setText(productQty);
        }
        return vi;
    }

    /**
     * Holds the six TextViews found once when a row is inflated, so later calls skip findViewById.
     */
    private static class ViewHolder {
        TextView takenDate;
        TextView statusColor;
        TextView productName;
        TextView productColor;
        TextView productQuantity;
        TextView totalQty;
    }
}
