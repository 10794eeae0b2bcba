/*
 * Shows the sale list. onCreateView inflates the layout, attaches a new TabFragment3Adapter to the
 * list, and keeps that adapter in a static field that outlives this fragment instance.
 * setMenuVisibility asks the adapter to redraw each time the tab turns visible.
 */
package com.quareto.lastmile.Slider.GetMyReportingData;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quareto.lastmile.R;

public class TabFragment3 extends Fragment {

    ListView saleListView;
    /**
     * Static, so it holds the most recently created adapter and is reachable from other classes
     * without a fragment reference.
     */
    public static TabFragment3Adapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View rootView = inflater.inflate(R.layout.tab_fragment_3, container, false);

                saleListView = (ListView) rootView.findViewById(R.id.bookAsaleListViewId);
                adapter = new TabFragment3Adapter(getContext());
                saleListView.setAdapter(adapter);

        return rootView;
    }

    /**
     * The super call runs first, and nothing else happens when the tab is hidden; a null adapter
     * is created from getContext() before it is notified.
     */
    @Override
    public void setMenuVisibility(final boolean visible) {
        super.setMenuVisibility(visible);
        if (visible)
        {
            // Keep the adapter attached to the list so the notification reaches it
            if (adapter == null) {
                adapter = new TabFragment3Adapter(getContext());
            }
            adapter.notifyDataSetChanged();


        }
    }
}
