/*
 * Shows the approval history tab. onCreateView inflates the layout and calls
 * DatabaseAdapter.loadApprovalHistory. It then attaches a Pending2FragmentAdapter, which reads
 * Home.myAttendedApporvalList. setMenuVisibility refreshes that adapter whenever the tab becomes
 * visible, so approvals and rejections made on the pending tab show up.
 */
package com.quareto.lastmile.pending;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quareto.lastmile.R;
import com.quareto.lastmile.observableListView.ObservableListView;
import com.valberen.fos.database.DatabaseAdapter;

public class Pending2Fragment extends Fragment {
    Context context;
    /**
     * Static, so it holds the list view from the most recent onCreateView.
     */
    public static ObservableListView viewPendingFrag2RecyclerView;
    Pending2FragmentAdapter adapter2;

    public Pending2Fragment() {
        this.context = context;
    }

    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pending2fragment, container, false);
        viewPendingFrag2RecyclerView = (ObservableListView) rootView.findViewById(R.id.pendingfrag2LeaveRecyclerViewId);
        DatabaseAdapter dbadapter = new DatabaseAdapter(PendingActivity.m_context);
        dbadapter.loadApprovalHistory();
        adapter2 = new Pending2FragmentAdapter(PendingActivity.m_context);
        viewPendingFrag2RecyclerView.setAdapter(adapter2);
        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        // This can be called with visible true before onCreateView; adapter2 is still null then,
        // so there is nothing to refresh.
        if (visible) {
            if(adapter2!=null) {
                adapter2.notifyDataSetChanged();
            }
        }
    }

}
