/*
 * Turns the shared pending-approval list on Home into list rows, and lets the user approve or
 * reject each row. Each entry's objectType picks its layout: 2 is a trip claim, 1 is a leave
 * request and 3 is a retailer requirement. A button press removes the entry from
 * Home.myPendingApporvalList and appends it to Home.myAttendedApporvalList. It then builds a JSON
 * payload and a history message, saves both through DatabaseAdapter with sync status 0, and
 * refreshes the list. The attended list is what Pending2FragmentAdapter shows, so one press moves
 * a row from this tab to the history tab.
 */
package com.quareto.lastmile.pending;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.internal.CommonFunction;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Holds no row data of its own. Every method reads the static lists on Home, so changes made there
 * only reach the screen after notifyDataSetChanged.
 */
public class Pending1FragmentAdapter extends BaseAdapter {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;

    Context context;
    static int[] mResources = {
    };
    int type;
    EditText remark;
    /**
     * Set to the tapped row's position just before ViewAttachments starts. It is static, so it
     * holds the last row tapped across every instance of this adapter.
     */
    public static int finalPosition;
    public static ArrayList<PendingBean> claimImagesList = new ArrayList<PendingBean>();

    public Pending1FragmentAdapter(Context context) {
        this.context = context;

      }


    @Override
    public int getItemViewType(int position) {
        // Returns objectType as it is; the values getView handles are 1, 2 and 3.
        PendingBean obj = Home.myPendingApporvalList.get(position);
        return obj.objectType;
    }

        @Override
    public int getCount() {
        // Counts only entries whose approvalStatus is 0. For example, a list of 5 with two nonzero
        // entries gives 3. The list then asks for positions 0 to count-1, and getItem and getView
        // look those up directly in the full list.
        int counter=0;
        for (int i = 0; i < Home.myPendingApporvalList.size(); i++) {
            if(Home.myPendingApporvalList.get(i).approvalStatus==0){
                counter++;
            }
        }
        return counter;
    }

    @Override
    public Object getItem(int position) {
        return Home.myPendingApporvalList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so every id after a removed entry shifts down by one.
        return position;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView( final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // An entry must have objectType 1, 2 or 3. Any other value skips all three branches and
        // reaches the shared remarks and button lookups with convertView as it was passed in.
        PendingBean pb = Home.myPendingApporvalList.get(position);
        if (pb.objectType == 2) {
            ViewHolder holder;
            // Inflated with a null parent, so layout params from the list are not applied to the
            // row's root.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.pending1_fragment_adapter, null);
                holder = new ViewHolder();
                holder.type = (TextView) convertView.findViewById(R.id.editTypeId);
                holder.userName = (TextView) convertView.findViewById(R.id.editUserNameId);
                holder.designation = (TextView) convertView.findViewById(R.id.editUserDesignationId);
                holder.dateFrom = (TextView) convertView.findViewById(R.id.editFromDateId);
                holder.toFrom = (TextView) convertView.findViewById(R.id.editToDateId);
                holder.locFrom = (TextView) convertView.findViewById(R.id.editFromLocId);
                holder.locTo = (TextView) convertView.findViewById(R.id.editToLocId);
                holder.ceatedOn = (TextView) convertView.findViewById(R.id.editCreatedOnId);
                holder.claimType = (TextView) convertView.findViewById(R.id.editClailTypeId);
                holder.claimAmount = (TextView) convertView.findViewById(R.id.editAmountId);
                holder.totalAmount = (TextView) convertView.findViewById(R.id.editTotalAmount);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
                // A recycled view can come from a row of another type, because all three layouts
                // share one ViewHolder class. Each branch fills only its own fields, so a null
                // holder.type means this view is not a claim row, and it is inflated afresh.
                if (holder.type == null) {
                    convertView = inflater.inflate(R.layout.pending1_fragment_adapter, null);
                    holder = new ViewHolder();
                    holder.type = (TextView) convertView.findViewById(R.id.editTypeId);
                    holder.userName = (TextView) convertView.findViewById(R.id.editUserNameId);
                    holder.designation = (TextView) convertView.findViewById(R.id.editUserDesignationId);
                    holder.dateFrom = (TextView) convertView.findViewById(R.id.editFromDateId);
                    holder.toFrom = (TextView) convertView.findViewById(R.id.editToDateId);
                    holder.locFrom = (TextView) convertView.findViewById(R.id.editFromLocId);
                    holder.locTo = (TextView) convertView.findViewById(R.id.editToLocId);
                    holder.ceatedOn = (TextView) convertView.findViewById(R.id.editCreatedOnId);
                    holder.claimType = (TextView) convertView.findViewById(R.id.editClailTypeId);
                    holder.claimAmount = (TextView) convertView.findViewById(R.id.editAmountId);
                    holder.totalAmount = (TextView) convertView.findViewById(R.id.editTotalAmount);
                    convertView.setTag(holder);
                }
            }

            // A null reason is shown as empty text.
            String reason1 = pb.getReason_for();
            if (reason1 == null) {
                reason1 = "";
            }
            holder.type.setText(reason1);
            holder.userName.setText(pb.getUserName());
            holder.designation.setText(pb.getDesignation());
            holder.dateFrom.setText(pb.getFrom_date());
            holder.toFrom.setText(pb.getTo_date());
            holder.locFrom.setText(pb.getFrom_location());
            holder.locTo.setText(pb.getTo_location());
            holder.ceatedOn.setText(pb.getClaim_on());
            holder.totalAmount.setText(pb.getTotal());

            // Joins the claim types with newlines: items "A" and "B" give "A\nB". If the first
            // value is empty, ss stays empty and the next value starts the text with no blank line
            // before it.
            String ss = "";
            for (int k = 0; k < pb.claimItemList.size(); k++) {
                if (ss.equals("")) {
                    ss = pb.claimItemList.get(k).getClaimType();
                } else {
                    ss = ss + "\n";
                    ss = ss + pb.claimItemList.get(k).getClaimType();
                }
            }
            holder.claimType.setText(ss);

            // Builds the amounts the same way, so line k of the amount column lines up with line k
            // of the type column, except in the empty-first-value case above.
            ss = "";
            for (int k = 0; k < pb.claimItemList.size(); k++) {
                if (ss.equals("")) {
                    ss = pb.claimItemList.get(k).getClaimAmount();
                } else {
                    ss = ss + "\n";
                    ss = ss + pb.claimItemList.get(k).getClaimAmount();
                }
            }
            holder.claimAmount.setText(ss);

            // Looked up on every bind and given a new listener, so the click always uses this
            // call's position even when the view is recycled.
            Button viewAttachBtn = (Button) convertView.findViewById(R.id.viewAttachBtnId);
            viewAttachBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finalPosition = position;
                    // Starts the screen from PendingActivity.m_context rather than the adapter's
                    // own context.
                    Intent intnt = new Intent(PendingActivity.m_context, ViewAttachments.class);
                    PendingActivity.m_context.startActivity(intnt);
                }
            });
        } else if (pb.objectType == 1) {

            // Leave row. A recycled view is reused only if its holder has userNameL, the field
            // that only this branch sets.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.pending2_fragment_adapter, null);
                holder.userNameL = (TextView) convertView.findViewById(R.id.editUserNameIdL);
                holder.designationL = (TextView) convertView.findViewById(R.id.editUserDesignationIdL);
                holder.leave_From = (TextView) convertView.findViewById(R.id.editFromDateId);
                holder.leave_Duration = (TextView) convertView.findViewById(R.id.editLeaveDurationId);
                holder.leave_Status = (TextView) convertView.findViewById(R.id.editStatusLeaveId);
                holder.request_date = (TextView) convertView.findViewById(R.id.editRequestDateId);
                holder.leave_Reason = (TextView) convertView.findViewById(R.id.edittextReasonId);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                if (holder.userNameL == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.pending2_fragment_adapter, null);
                    holder.userNameL = (TextView) convertView.findViewById(R.id.editUserNameIdL);
                    holder.designationL = (TextView) convertView.findViewById(R.id.editUserDesignationIdL);
                    holder.leave_From = (TextView) convertView.findViewById(R.id.editFromDateId);
                    holder.leave_Duration = (TextView) convertView.findViewById(R.id.editLeaveDurationId);
                    holder.leave_Status = (TextView) convertView.findViewById(R.id.editStatusLeaveId);
                    holder.request_date = (TextView) convertView.findViewById(R.id.editRequestDateId);
                    holder.leave_Reason = (TextView) convertView.findViewById(R.id.edittextReasonId);
                    convertView.setTag(holder);
                }
            }
            holder.userNameL.setText(pb.getUserName());
            holder.designationL.setText(pb.getDesignation());
            holder.leave_From.setText(pb.getLeave_From());
            holder.leave_Duration.setText(pb.getLeave_Duration());
            holder.leave_Status.setText(pb.getLeave_Status());
            holder.request_date.setText(pb.getRequest_date());
            holder.leave_Reason.setText(pb.getLeave_Reason());
        } else if (pb.objectType == 3) {
            // Requirement row. userNameR marks a holder that came from this layout; the two name
            // fields use the same view ids as the leave layout.
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.pending3_fragment_adapter, null);
                holder.userNameR = (TextView) convertView.findViewById(R.id.editUserNameIdL);
                holder.designationR = (TextView) convertView.findViewById(R.id.editUserDesignationIdL);
                holder.outletName = (TextView) convertView.findViewById(R.id.editOutletNameId);
                holder.retailerName = (TextView) convertView.findViewById(R.id.editRetailerNameId);
                holder.mobile = (TextView) convertView.findViewById(R.id.editextMobileNoId);
                holder.businessSize = (TextView) convertView.findViewById(R.id.editBusinessSizeId);
                holder.expectedSales = (TextView) convertView.findViewById(R.id.editExpectedSalesId);
                holder.address = (TextView) convertView.findViewById(R.id.editAddressId);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                if (holder.userNameR == null) {
                    holder = new ViewHolder();
                    convertView = inflater.inflate(R.layout.pending3_fragment_adapter, null);
                    holder.userNameR = (TextView) convertView.findViewById(R.id.editUserNameIdL);
                    holder.designationR = (TextView) convertView.findViewById(R.id.editUserDesignationIdL);
                    holder.outletName = (TextView) convertView.findViewById(R.id.editOutletNameId);
                    holder.retailerName = (TextView) convertView.findViewById(R.id.editRetailerNameId);
                    holder.mobile = (TextView) convertView.findViewById(R.id.editextMobileNoId);
                    holder.businessSize = (TextView) convertView.findViewById(R.id.editBusinessSizeId);
                    holder.expectedSales = (TextView) convertView.findViewById(R.id.editExpectedSalesId);
                    holder.address = (TextView) convertView.findViewById(R.id.editAddressId);
                    convertView.setTag(holder);
                }
            }
            holder.userNameR.setText(pb.getUserName());
            holder.designationR.setText(pb.getDesignation());
            holder.outletName.setText(pb.getOutletName());
            holder.retailerName.setText(pb.getRetailerName());
            holder.mobile.setText(pb.getMobileNo());
            holder.businessSize.setText(pb.getBusinessSize());
            holder.expectedSales.setText(pb.getExpectedSales());
            holder.address.setText(pb.getAddress());
        }

        // All three layouts must contain editUserRemarksId, rejectBtnId and approvetBtnId, because
        // these lookups run for every row type. The EditText is final so both click listeners can
        // read the remarks typed at click time.
        final EditText remark = (EditText) convertView.findViewById(R.id.editUserRemarksId);
        Button reject = (Button) convertView.findViewById(R.id.rejectBtnId);
        // Reject: approvalStatus is 2, the message ends in "REJECTED" and the row's remarks.
        reject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position was captured at bind time. The entry is read, then removed by that
                // index, and every later entry shifts down one place. notifyDataSetChanged at the
                // end rebinds the rows so their listeners get the new positions.
                PendingBean b = Home.myPendingApporvalList.get(position);
                Home.myPendingApporvalList.remove(position);
                // Appended, so the entry appears last in the history list.
                Home.myAttendedApporvalList.add(b);
                DatabaseAdapter dbadapter = new DatabaseAdapter(PendingActivity.m_context);
                String dateAndTime = CommonFunction.dateAndTime();
                String remarks = remark.getText().toString();
                // 0 is the value saved for every new decision in this file.
                int sync_status = 0;

                int approvalStatus = 2;//reject
                String msg = "";
                // Every branch puts the same seven keys; only the message text differs by type.
                JSONObject j = new JSONObject();
                try {
                    // Branch 1 is leave, 2 is claim, and the else covers 3 and any other value.
                    if (b.objectType == 1) {
                        j.put("userid", Home.userId);
                        j.put("deviceid", Home.m_androidId);
                        j.put("serverid", b.serverId);
                        j.put("approvalfor", b.objectType);
                        j.put("approvalstatus", approvalStatus);
                        j.put("remarks", remarks);
                        j.put("approved_on", dateAndTime);
                        // With userName "A", designation "B", leave_From "X", leave_Duration "2"
                        // and remarks "ok", this gives "Leave request by A(B) from X for 2 days is
                        // REJECTED. ok".
                        msg = "Leave request by " + b.userName + "(" + b.designation + ") from " + b.leave_From
                                + " for " + b.leave_Duration + " days is REJECTED. " + remarks;
                    } else if (b.objectType == 2) {

                        j.put("userid", Home.userId);
                        j.put("deviceid", Home.m_androidId);
                        j.put("serverid", b.serverId);
                        j.put("approvalfor", b.objectType);
                        j.put("approvalstatus", approvalStatus);
                        j.put("remarks", remarks);
                        j.put("approved_on", dateAndTime);
                        msg = "Claim by " + b.userName + "(" + b.designation + ") for his trip from " + b.from_location
                                + "(" + b.from_date + ") to " + b.to_location + "(" + b.to_date + ") is REJECTED. " + remarks;
                    } else {
                        j.put("userid", Home.userId);
                        j.put("deviceid", Home.m_androidId);
                        j.put("serverid", b.serverId);
                        j.put("approvalfor", b.objectType);
                        j.put("approvalstatus", approvalStatus);
                        j.put("remarks", remarks);
                        j.put("approved_on", dateAndTime);
                        msg = "Requirement by " + b.userName + "(" + b.designation + ") is REJECTED. " + remarks;
                    }

                } catch (Exception ex) {

                }
                // This runs even if a put above threw. j then holds only the keys added before the
                // failure, and msg is still empty if the failure came before it was set.
                String jsonStr = j.toString();
                // Stored on the bean so the history row can show it straight from the in-memory
                // list.
                b.msgToDisplayInApprovalHistory = msg;
                // serverId must be a decimal int string, or parseInt throws here. By that point
                // the bean has already moved between the two lists.
                dbadapter.InsertorUpdateApprovalRecord(b.objectType, dateAndTime, msg, jsonStr,
                        Integer.parseInt(b.serverId), sync_status, approvalStatus, remarks);
                // Rebinds this list, and the count drops by one because the entry has left the
                // pending list.
                notifyDataSetChanged();
            }
        });

        // Works like reject, with approvalStatus 1 and "APPROVED" in the message.
        Button approve = (Button) convertView.findViewById(R.id.approvetBtnId);
        approve.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PendingBean b = Home.myPendingApporvalList.get(position);
                Home.myPendingApporvalList.remove(position);
                Home.myAttendedApporvalList.add(b);

                DatabaseAdapter dbadapter = new DatabaseAdapter(PendingActivity.m_context);
                String dateAndTime = CommonFunction.dateAndTime();
                String remarks = remark.getText().toString();
                JSONObject j = new JSONObject();
                int approvalStatus = 1;//approve
                String msg = "";
                try {
                    if (b.objectType == 1) {
                        j.put("userid", Home.userId);
                        j.put("deviceid", Home.m_androidId);
                        j.put("serverid", b.serverId);
                        j.put("approvalfor", b.objectType);
                        j.put("approvalstatus", approvalStatus);
                        j.put("remarks", remarks);
                        j.put("approved_on", dateAndTime);
                        // With the same sample values as the reject case, this gives "Leave
                        // request by A(B) from X for 2 days is APPROVED. ok".
                        msg = "Leave request by " + b.userName + "(" + b.designation + ") from " + b.leave_From
                                + " for " + b.leave_Duration + " days is APPROVED. " + remarks;
                    } else if (b.objectType == 2) {
                        j.put("userid", Home.userId);
                        j.put("deviceid", Home.m_androidId);
                        j.put("serverid", b.serverId);
                        j.put("approvalfor", b.objectType);
                        j.put("approvalstatus", approvalStatus);
                        j.put("remarks", remarks);
                        j.put("approved_on", dateAndTime);
                        msg = "Claim by " + b.userName + "(" + b.designation + ") for his trip from " + b.from_location
                                + "(" + b.from_date + ") to " + b.to_location + "(" + b.to_date + ") is APPROVED. " + remarks;
                    } else {
                        j.put("userid", Home.userId);
                        j.put("deviceid", Home.m_androidId);
                        j.put("serverid", b.serverId);
                        j.put("approvalfor", b.objectType);
                        j.put("approvalstatus", approvalStatus);
                        j.put("remarks", remarks);
                        j.put("approved_on", dateAndTime);
                        msg = "Requirement by " + b.userName + "(" + b.designation + ") is APPROVED. " + remarks;
                    }
                } catch (Exception ex) {

                }
                b.msgToDisplayInApprovalHistory = msg;
                int sync_status = 0;
                String jsonStr = j.toString();
                // Saves the same arguments as reject, except for the status value, so the stored
                // record shows which button was pressed.
                dbadapter.InsertorUpdateApprovalRecord(b.objectType, dateAndTime, msg, jsonStr,
                        Integer.parseInt(b.serverId), sync_status, approvalStatus, remarks);
                notifyDataSetChanged();

            }
        });

        return convertView;
    }

    /**
     * One holder class serves all three row types. The getView branches tell a recycled view's
     * type by which of their own fields is non-null.
     */
    private class ViewHolder {
        TextView userName, designation, dateFrom, toFrom, locFrom, locTo,
                ceatedOn, claimType, claimAmount, claimOn, district, state,
                city, typeReq, type, userNameR, designationR, outletName,
                retailerName, mobile, businessSize, expectedSales, address,
                userNameL, designationL, leave_Duration, leave_From, leave_Status,
                request_date, leave_Reason, totalAmount;
    }
}
