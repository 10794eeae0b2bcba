/*
 * Binds the shared queue Home.g_itemsToSyncArr to the sync screen's rows: count, items and row
 * contents all come straight from that list, so any code that changes it must call
 * notifyDataSetChanged. Each row shows the item's detail, a type label and its creation time, plus
 * an error icon and delete button when the item carries a sync error. Delete only acts on sales:
 * it resets the sold status of each model in the sale's JSON, deletes the local sale record and
 * removes the item from the queue.
 */
package com.quareto.lastmile;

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

import com.quareto.lastmile.internal.CommonFunction;
import com.valberen.fos.database.DatabaseAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncListAdapter extends BaseAdapter {
    /**
     * Static, so every instance shares the context passed to the most recently constructed
     * adapter.
     */
    public static Context context;
    DatabaseAdapter dbAdapter;


    public SyncListAdapter(Context context){
        this.context=context;
        notifyDataSetChanged();
    }

    @SuppressLint("SetTextI18n")
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Rows are inflated only when no recycled view is offered; otherwise the holder stored in
        // its tag is reused.
        if (convertView == null) {
            convertView = vi.inflate(R.layout.sync_list_adapter, parent, false);
            holder = new ViewHolder();
            holder.descTxt = (TextView) convertView.findViewById(R.id.descTxt);
            holder.typeTxt = (TextView) convertView.findViewById(R.id.typeTxt);
            holder.createdTxt = (TextView) convertView.findViewById(R.id.createdTxt);
            holder.errorImg = (ImageView) convertView.findViewById(R.id.errorImg);
            holder.btnDeleteSale=(Button)convertView.findViewById(R.id.actionDeleteId);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.descTxt.setText(Home.g_itemsToSyncArr.get(position).detail);
        int ntype = Home.g_itemsToSyncArr.get(position).type;

        // Type 9 is labelled by approval subtype (1 leave, 2 claim, anything else requirement) and
        // type 2 is "Sale"; every other type is looked up in Home.g_typeArr, so it must be a valid
        // index there.
        if (ntype == 9) {
            int approvalType = Home.g_itemsToSyncArr.get(position).approvalTypeIfApplicable;
            if (approvalType == 1) {
                holder.typeTxt.setText("Leave Approval");
            } else if (approvalType == 2) {
                holder.typeTxt.setText("Claim Approval");
            } else {
                holder.typeTxt.setText("Requirement Approval");
            }
        } else if (ntype == 2) {
            holder.typeTxt.setText("Sale");
        } else {
            String typeStr = Home.g_typeArr[ntype];
            holder.typeTxt.setText(typeStr);
        }

        holder.createdTxt.setText("" + Home.g_itemsToSyncArr.get(position).created_on);

        // Both visibility states are set on every bind because a recycled row may still show the
        // previous row's icon and button.
        if (Home.g_itemsToSyncArr.get(position).syncErrorMsg != null) {
            if (!Home.g_itemsToSyncArr.get(position).syncErrorMsg.equals("")) {
                holder.errorImg.setVisibility(View.VISIBLE);
                holder.btnDeleteSale.setVisibility(View.VISIBLE);
            } else {
                holder.errorImg.setVisibility(View.INVISIBLE);
                holder.btnDeleteSale.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.errorImg.setVisibility(View.INVISIBLE);
            holder.btnDeleteSale.setVisibility(View.INVISIBLE);
        }

        // Listeners are reattached on each bind so they capture the current position rather than
        // the one the recycled view was first built for.
        holder.errorImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunction.commonDialog(SyncActivity.mcontext, Home.g_itemsToSyncArr.get(position).syncErrorMsg);
            }
        });

        holder.btnDeleteSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SyncItemBean obj = Home.g_itemsToSyncArr.get(position);

                // Only sales (type 2) can be deleted; for other types the button does nothing.
                if (obj.type == 2) {
                    dbAdapter=new DatabaseAdapter(context);
                    int intNew_log_id=obj.localId;
                    String jsonStr=obj.jsonStr;

                    try {

                        JSONObject saleJson = null;
                        JSONArray mArray = null;
                        // The stored JSON must hold a "Model_info" array whose rows have
                        // "modelUniqueId"; any parse error is printed and nothing is removed.
                        saleJson = new JSONObject(jsonStr);

                        mArray = saleJson.getJSONArray("Model_info");

                        for (int j = 0; j < mArray.length(); j++) {
                            JSONObject rowObj = mArray.getJSONObject(j);
                            String modelUniqueId = rowObj.getString("modelUniqueId");
                            String new_order_qty = "0";
                            dbAdapter.DeleteSaleRecord(intNew_log_id);
                            // Each model in the sale gets its sold quantity set to "0".
                            dbAdapter.updateSoldStatusAfterSale(new_order_qty, modelUniqueId);
                        }

                        // the sale is removed from the list once, after all its models are reset
                        if (mArray.length() > 0) {
                            Home.g_itemsToSyncArr.remove(position);
                            Toast.makeText(context, "Deleted !", Toast.LENGTH_LONG).show();
                            notifyDataSetChanged();
                        }

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }

            }
        });

        return convertView;
    }
    private static class ViewHolder {
        TextView descTxt,typeTxt,createdTxt;
        ImageView errorImg;
        Button btnDeleteSale;
    }
    public int getCount() {
        return Home.g_itemsToSyncArr.size();
    }
    public Object getItem(int position) {
        return Home.g_itemsToSyncArr.get(position);
    }
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are removed.
        return position;
    }

}
