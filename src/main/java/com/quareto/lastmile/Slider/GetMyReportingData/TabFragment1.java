package com.quareto.lastmile.Slider.GetMyReportingData;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quareto.lastmile.R;

/**
 * Hosts the visit list. The static adapter is replaced on every onCreateView.
 */
public class TabFragment1 extends Fragment {

    public static TabFragment1Adapter adapter;
    ListView visitListView;

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.tab_fragment_1, container, false);

        visitListView = (ListView) rootView.findViewById(R.id.visitListViewId);
        adapter = new TabFragment1Adapter(getContext());
        visitListView.setAdapter(adapter);

        return rootView;
    }

    /**
     * Redraws the visit list when this tab becomes visible. As the first page it is made visible
     * before its view exists, so the adapter may not be there yet.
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
