package com.quareto.lastmile.Slider.GetMyReportingData;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quareto.lastmile.R;

public class TabFragment4 extends Fragment {

    ListView stockListView;
    /**
     * Static and reassigned on every onCreateView, so it points to the adapter of the newest view.
     */
    public static TabFragment4Adapter adapter;
    View rootView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         rootView = inflater.inflate(R.layout.tab_fragment_4, container, false);

                stockListView = (ListView) rootView.findViewById(R.id.stockListViewId);
                adapter = new TabFragment4Adapter(getContext());
                stockListView.setAdapter(adapter);


        return rootView;
    }

    /**
     * Redraws the stock list whenever the tab turns visible. Before the first onCreateView there is
     * no adapter, and the list is drawn when the view is made.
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
