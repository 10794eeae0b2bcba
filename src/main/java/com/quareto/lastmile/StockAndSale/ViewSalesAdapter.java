/*
 * Shows the phone models added to a sale as list rows, each with name, colour, both IMEIs, price,
 * an image and a delete button. The adapter works on the caller's list directly, and its delete
 * handler also changes static state on BookASaleActivity. For the deleted model's id, delete
 * copies every matching entry from stockForSaleMasterListAnotherForFillData back into
 * stockForSaleMasterList. It then removes the row and the id from modelUniqueIdList and writes the
 * remaining count into two of the activity's text views. Rows are rebuilt afterwards so that
 * positions stay in step with the list.
 */
package com.quareto.lastmile.StockAndSale;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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

import java.util.ArrayList;

public class ViewSalesAdapter extends BaseAdapter {
    Context context;
    ArrayList<ProductBean> viewSaleslist;


    /**
     * The list reference is kept as given, so removals made by the delete button change the
     * caller's list as well.
     */
    public ViewSalesAdapter(Context context, ArrayList<ProductBean> viewSaleslist) {
        this.context = context;
        this.viewSaleslist = viewSaleslist;
    }

    @Override
    public int getCount() {
        return viewSaleslist.size();
    }

    @Override
    public Object getItem(int position) {
        return viewSaleslist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            // Inflating with a null parent means the root element's layout_* attributes from the
            // XML are not applied.
            convertView = layoutInflater.inflate(R.layout.added_model_sale_adapter, null);

            holder = new ViewHolder();
            holder.modelName = (TextView) convertView.findViewById(R.id.editProdNameId);
            holder.modelColor = (TextView) convertView.findViewById(R.id.editColorId);
            holder.modelImei1 = (TextView) convertView.findViewById(R.id.editImei1Id);
            holder.modelImei2 = (TextView) convertView.findViewById(R.id.editImei2Id);
            holder.modelImage = (ImageView) convertView.findViewById(R.id.imageViewModelId);
            holder.modelPrice = (TextView) convertView.findViewById(R.id.editPriceId);
            holder.deleteModelInSale = (Button)convertView.findViewById(R.id.btnDeleteModelId);

            // The holder rides on the view's tag, so a recycled row skips the findViewById
            // lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is set on each call, because a recycled row still shows whatever item was
        // last bound to it.
        holder.modelName.setText(viewSaleslist.get(position).productName);
        // The colour is wrapped in parentheses; for example, Black is shown as (Black).
        holder.modelColor.setText("("+viewSaleslist.get(position).productColor+")");
        holder.modelImei1.setText(viewSaleslist.get(position).imei1);
        holder.modelImei2.setText(viewSaleslist.get(position).imei2);
        holder.modelPrice.setText(viewSaleslist.get(position).productMop);

        String imageUrl = viewSaleslist.get(position).image;


        Picasso.with(context).load(imageUrl).into(holder.modelImage);

        // A new listener replaces the previous one on each bind, and it captures the position as
        // it was at bind time.
        holder.deleteModelInSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductBean o;
                // modelId must be non-null, or the equals call below throws.
                String modelId = viewSaleslist.get(position).modelId;

                // Each fill-data entry whose modelId matches is copied field by field into a new
                // ProductBean and appended to stockForSaleMasterList. Two matching entries
                // therefore add two beans, and none match adds nothing.
                for (int s = 0; s < BookASaleActivity.stockForSaleMasterListAnotherForFillData.size(); s++) {
                    if (modelId.equals(BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).modelId)) {
                        o = new ProductBean();
                        o.InvoiceId = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).InvoiceId;
                        o.status = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).status;
                        o.modelId = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).modelId;
                        o.serverId = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).serverId;
                        o.productName = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).productName;
                        o.productColor = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).productColor;
                        o.productSKUCode = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).productSKUCode;
                        o.productMop = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).productMop;
                        o.specs = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).specs;
                        o.image = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).image;
                        o.imei1 = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).imei1;
                        o.imei2 = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).imei2;
                        o.statusRecieve = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).statusRecieve;
                        o.statusForDelete = BookASaleActivity.stockForSaleMasterListAnotherForFillData.get(s).statusForDelete;
                        BookASaleActivity.stockForSaleMasterList.add(o);

                    }
                }
                // This removes by index, using the captured position. That index is still right
                // because notifyDataSetChanged below rebinds every row after a delete.
                viewSaleslist.remove(position);
                // remove(Object) drops only the first occurrence of this id string.
                BookASaleActivity.modelUniqueIdList.remove(modelId);
                // Both counters show the remaining size; for example, deleting one of three models
                // shows 2.
                BookASaleActivity.totalAddedModel.setText(String.valueOf(viewSaleslist.size()));
                BookASaleActivity.countAddedModel.setText(String.valueOf(viewSaleslist.size()));

                // Deleting the last model starts BookASaleActivity again, passing on to it the
                // caller waiting for the result, closes this one and dismisses the popup.
                if(viewSaleslist.size() == 0){
                    Intent intent=new Intent(context,BookASaleActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    context.startActivity(intent);
                    ((BookASaleActivity)BookASaleActivity.context).finish();
                    BookASaleActivity.ViewSaleDetailPopUpDialog.dismiss();

                }


                // Rebinding gives the remaining rows fresh positions and listeners that match the
                // shortened list.
                notifyDataSetChanged();

            }
        });



        return convertView;

    }


    /**
     * Caches a row's child views so that rebinding only sets values.
     */
    private static class ViewHolder {
        TextView modelName;
        TextView modelColor;
        TextView modelImei1;
        TextView modelImei2;
        ImageView modelImage;
        TextView modelPrice;
        Button deleteModelInSale;

    }

}
