package com.quareto.lastmile.Slider.GetMyReportingData;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quareto.lastmile.R;

/**
 * Hosts the requirement list. The static adapter is replaced on every onCreateView.
 */
public class TabFragment5 extends Fragment {

    ListView requirementListView;
    public static TabFragment5Adapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.tab_fragment_5, container, false);

        requirementListView = (ListView) rootView.findViewById(R.id.requirementListViewId);
        adapter = new TabFragment5Adapter(getContext());
        requirementListView.setAdapter(adapter);


        return rootView;
    }

    /**
     * Redraws the requirement list when this tab becomes visible. Before the first onCreateView
     * there is no adapter, and the list is drawn when the view is made.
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
