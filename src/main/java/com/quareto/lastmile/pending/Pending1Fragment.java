/*
 * Fragment that inflates the pending1fragment layout and publishes its ObservableListView through
 * a static field, so other code can reach the list.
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

public class Pending1Fragment extends Fragment {

    public static ObservableListView viewPendingFrag1RecyclerView;
    Context context;

    public Pending1Fragment() {
        context = context;
    }

    @SuppressLint("CutPasteId")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.pending1fragment, container, false);

        // The static field is overwritten on each onCreateView, so it refers to the list from the
        // most recently created view.
        viewPendingFrag1RecyclerView = (ObservableListView) rootView.findViewById(R.id.pendingfrag1ClaimRecyclerViewId);


        return rootView;

    }
}
