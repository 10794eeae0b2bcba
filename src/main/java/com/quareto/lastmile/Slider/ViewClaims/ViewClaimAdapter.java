/*
 * Binds ViewClaimBean claims to list rows. Each row shows the claim's dates, locations, creation
 * date and status, plus every item in its claimItemList as stacked claim types beside stacked
 * amounts. Recycled row views keep their text views in a ViewHolder stored as the view's tag. The
 * list is held by reference, so the adapter reads the caller's own list object.
 */
package com.quareto.lastmile.Slider.ViewClaims;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quareto.lastmile.R;

import java.util.ArrayList;

public class ViewClaimAdapter extends BaseAdapter {

    Context context;
    public ArrayList<ViewClaimBean> viewClaimlist;

    public ViewClaimAdapter(Context applicationContext, ArrayList<ViewClaimBean> viewClaimlist) {
        this.context = applicationContext;
        this.viewClaimlist = viewClaimlist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return viewClaimlist.size();
    }

    @Override
    public Object getItem(int position) {
        return viewClaimlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Each row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @SuppressLint("SetTextI18n")

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int i = position + 1;
        LayoutInflater inflter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;
        // A fresh row inflates view_claim_adapter and finds its eight text views once; a recycled
        // row reuses the holder stored in its tag.
        if (view == null) {
            view = inflter.inflate(R.layout.view_claim_adapter, null);
            holder = new ViewHolder();
            holder.fromDate = (TextView) view.findViewById(R.id.editFromDateId);
            holder.toDate = (TextView) view.findViewById(R.id.editToDateId);
            holder.fromLocation = (TextView) view.findViewById(R.id.editFromLocId);
            holder.toLocation = (TextView) view.findViewById(R.id.editToLocId);
            holder.createdOn = (TextView) view.findViewById(R.id.editCreatedOnId);
            holder.claimStatus = (TextView) view.findViewById(R.id.claimStatusId);
            holder.claimtype = (TextView) view.findViewById(R.id.editClailTypeId);
            holder.claimamount = (TextView) view.findViewById(R.id.editAmountId);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.fromDate.setText(viewClaimlist.get(position).getFromDate());
        holder.toDate.setText(viewClaimlist.get(position).getTodate());
        holder.fromLocation.setText(viewClaimlist.get(position).getFromLocation());
        holder.toLocation.setText(viewClaimlist.get(position).getToLocation());
        holder.createdOn.setText(viewClaimlist.get(position).getCreatedOn());
        holder.claimStatus.setText(viewClaimlist.get(position).getClaimStatus());
        // claim types and amounts are shown one per line; a claim without items shows none
        holder.claimtype.setText("");
        // Both fields are cleared first because a recycled row would otherwise keep the previous
        // claim's item text when this claim has no items.
        holder.claimamount.setText("");
        // Each pass of this outer loop rebuilds the same joined string and sets it again, so the
        // text depends only on the item list; with no items the loop never runs and the cleared
        // text stays.
        for (int k =0; k < viewClaimlist.get(position).claimItemList.size(); k++){
            String ss = "";
            for (int j = 0; j < viewClaimlist.get(position).claimItemList.size(); j++) {
                // Whether a separator is added depends on whether the text so far is empty, so an
                // item whose type is an empty string adds no line: types "", "Fuel", "Food" give
                // "Fuel\nFood".
                if (ss.equals("")) {
                    ss = viewClaimlist.get(position).claimItemList.get(j).getClaimType();
                } else {
                    ss = ss + "\n";
                    ss = ss + viewClaimlist.get(position).claimItemList.get(j).getClaimType();
                }
            }
            holder.claimtype.setText(ss);
        }
        for (int k =0; k < viewClaimlist.get(position).claimItemList.size(); k++){
            String ss = "";
            for (int j = 0; j < viewClaimlist.get(position).claimItemList.size(); j++) {
                // Amounts are joined the same way, so amounts "120" and "45" become "120\n45".
                // They line up with the types only while no type or amount is empty.
                if (ss.equals("")) {
                    ss = viewClaimlist.get(position).claimItemList.get(j).getClaimAmount();
                } else {
                    ss = ss + "\n";
                    ss = ss + viewClaimlist.get(position).claimItemList.get(j).getClaimAmount();
                }
            }
            holder.claimamount.setText(ss);
        }

        return view;
    }

    private static class ViewHolder {
        TextView fromDate;
        TextView toDate;
        TextView fromLocation;
        TextView toLocation;
        TextView createdOn;
        TextView claimStatus;
        TextView claimtype;
        TextView claimamount;
    }
}
