/*
 * Binds each stock item that can still be sold to a list row showing its name, its colour in
 * brackets, both IMEI numbers, its price and a picture loaded by Picasso. A row's add button
 * copies that item into the static sale list and id list of BookASaleActivity and refreshes the
 * activity's count label. It then removes every entry with the same modelId from the activity's
 * master stock list, and the row from this adapter's own list. State is shared only through those
 * static members of BookASaleActivity, so they must already be set before any row is tapped.
 */
package com.quareto.lastmile.StockAndSale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quareto.lastmile.ProductBean;
import com.quareto.lastmile.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class BookASaleAdapter extends BaseAdapter {

    Context context;
    /**
     * Backing list for the rows. The constructor keeps the caller's list itself, so removals in
     * the click handler also change the caller's list.
     */
    ArrayList<ProductBean> viewStockForSalelist;

    public BookASaleAdapter(Context context, ArrayList<ProductBean> viewStockForSalelist) {
        this.context = context;
        this.viewStockForSalelist = viewStockForSalelist;
    }

    @Override
    public int getCount() {
        return viewStockForSalelist.size();
    }

    @Override
    public Object getItem(int i) {
        return viewStockForSalelist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Child views are inflated and looked up only when no recycled row is given. The holder
        // stored as the tag lets a recycled row skip the findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.book_a_sale_adapter, null);
            holder = new ViewHolder();

            holder.modelName = (TextView) convertView.findViewById(R.id.editProdNameId);
            holder.modelColor = (TextView) convertView.findViewById(R.id.editColorId);
            holder.modelImei1 = (TextView) convertView.findViewById(R.id.editImei1Id);
            holder.modelImei2 = (TextView) convertView.findViewById(R.id.editImei2Id);
            holder.modelImage = (ImageView) convertView.findViewById(R.id.imageViewModelId);
            holder.modelPrice = (TextView) convertView.findViewById(R.id.editPriceId);
            holder.addModelInSale = (Button) convertView.findViewById(R.id.btnAddModelId);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.modelName.setText(viewStockForSalelist.get(position).productName);
        // The colour is wrapped in brackets, so Black is shown as (Black).
        holder.modelColor.setText("(" + viewStockForSalelist.get(position).productColor + ")");
        holder.modelImei1.setText(viewStockForSalelist.get(position).imei1);
        holder.modelImei2.setText(viewStockForSalelist.get(position).imei2);
        holder.modelPrice.setText(viewStockForSalelist.get(position).productMop);

        String imageUrl = viewStockForSalelist.get(position).image;
        Picasso.with(context)
                .load(imageUrl)
                .into(holder.modelImage);

        holder.addModelInSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A new ProductBean takes each field of the tapped item, so the sale list holds
                // its own object, separate from the row removed below.
                ProductBean o = new ProductBean();
                o.InvoiceId = viewStockForSalelist.get(position).InvoiceId;
                o.status = viewStockForSalelist.get(position).status;
                o.modelId = viewStockForSalelist.get(position).modelId;
                o.serverId = viewStockForSalelist.get(position).serverId;
                o.productName = viewStockForSalelist.get(position).productName;
                o.productColor = viewStockForSalelist.get(position).productColor;
                o.productSKUCode = viewStockForSalelist.get(position).productSKUCode;
                o.productMop = viewStockForSalelist.get(position).productMop;
                o.specs = viewStockForSalelist.get(position).specs;
                o.image = viewStockForSalelist.get(position).image;
                o.imei1 = viewStockForSalelist.get(position).imei1;
                o.imei2 = viewStockForSalelist.get(position).imei2;
                o.statusRecieve = viewStockForSalelist.get(position).statusRecieve;
                o.statusForDelete = viewStockForSalelist.get(position).statusForDelete;

                // An empty sale list and a modelId not yet in modelUniqueIdList lead to the same
                // steps. modelUniqueIdList is kept in step with modelAddedForSaleList so the
                // contains check can reject a model added before.
                if (BookASaleActivity.modelAddedForSaleList.size() == 0) {

                    BookASaleActivity.modelAddedForSaleList.add(o);
                    BookASaleActivity.modelUniqueIdList.add(o.modelId);   // add unique id
                    Toast.makeText(context, "Added Item !", Toast.LENGTH_SHORT).show();

                    int size = BookASaleActivity.modelAddedForSaleList.size();
                    // The count label shows the new size of the sale list, e.g. 3 after the third
                    // add.
                    BookASaleActivity.countAddedModel.setText(String.valueOf(size));

                    String modelUniqueId = viewStockForSalelist.get(position).modelId;
                    // The f-- after a removal makes the loop look again at the same index, which
                    // now holds the next element. For ids A, B, B, C and modelId B, index 1 is
                    // removed twice and only A and C remain.
                    for (int f = 0; f < BookASaleActivity.stockForSaleMasterList.size(); f++) {
                        if (modelUniqueId.equals(BookASaleActivity.stockForSaleMasterList.get(f).modelId)) {
                            BookASaleActivity.stockForSaleMasterList.remove(f--);
                        }
                    }
                    // The row leaves this adapter's list, and notifyDataSetChanged redraws the
                    // list without it, so that row can no longer be tapped.
                    viewStockForSalelist.remove(position);
                    notifyDataSetChanged();

                } else if (!BookASaleActivity.modelUniqueIdList.contains(o.modelId)) {

                    BookASaleActivity.modelAddedForSaleList.add(o);
                    BookASaleActivity.modelUniqueIdList.add(o.modelId);   // add unique id
                    Toast.makeText(context, "Added Item !", Toast.LENGTH_SHORT).show();

                    int size = BookASaleActivity.modelAddedForSaleList.size();
                    BookASaleActivity.countAddedModel.setText(String.valueOf(size));

                    String modelUniqueId = viewStockForSalelist.get(position).modelId;
                    for (int f = 0; f < BookASaleActivity.stockForSaleMasterList.size(); f++) {
                        if (modelUniqueId.equals(BookASaleActivity.stockForSaleMasterList.get(f).modelId)) {
                            BookASaleActivity.stockForSaleMasterList.remove(f--);
                        }
                    }
                    viewStockForSalelist.remove(position);
                    notifyDataSetChanged();

                } else {
                    // Reached only when the modelId is already in modelUniqueIdList, and nothing
                    // is changed.
                    String msg = "You have already added this Model !";
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            }
        });

        return convertView;
    }

    private static class ViewHolder {
        TextView modelName, modelColor, modelImei1, modelImei2, modelPrice;
        ImageView modelImage;
        Button addModelInSale;
    }
}
