package com.quareto.lastmile.Slider.GetMyReportingData;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quareto.lastmile.R;

public class TabFragment2 extends Fragment {

    /**
     * Static, and reassigned on every onCreateView, so it always points to the adapter of the most
     * recently created view.
     */
    public static TabFragment2Adapter adapter;
    ListView attndnceListView;
    View rootView;
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         rootView = inflater.inflate(R.layout.tab_fragment_2, container, false);

        attndnceListView = (ListView) rootView.findViewById(R.id.attendanceListViewId);
        adapter = new TabFragment2Adapter(getContext());
        attndnceListView.setAdapter(adapter);

        return rootView;
    }

    /**
     * Redraws the attendance list each time this tab becomes visible. Before the first
     * onCreateView there is no adapter, and the list is drawn when the view is made.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible && adapter != null)
        {
            adapter.notifyDataSetChanged();
        }
    }
}
