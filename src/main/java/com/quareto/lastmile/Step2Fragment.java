/*
 * Second page of the BookaSale flow: lists every model from Home.g_arrModel through
 * Step2Fragmentadapter, each as a new copy so per-sale quantities are kept apart from the shared
 * list. When editing, the quantity, first IMEI and price are carried over from
 * BookaSale.soldPhonesArr by matching server id. The Next button clears
 * Step3FragmentAdapter.imeiNoList before moving on. The soft keyboard is hidden when the view is
 * built and when the page's menu becomes visible.
 */
package com.quareto.lastmile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;

public class Step2Fragment extends Fragment {

    Button proceednext;
    public ArrayList<ProductBean> m_allModels;
    /**
     * Static, so it holds the adapter of the most recently built view and is replaced on each
     * onCreateView.
     */
    public static Step2Fragmentadapter adapter;
    ListView rclVw;

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         rootView = inflater.inflate(R.layout.step2fragment, container, false);

         rclVw = (ListView) rootView.findViewById(R.id.frag2items);


        // Rebuilt on every onCreateView from Home.g_arrModel, so the rows start from scratch each
        // time, apart from values carried in from soldPhonesArr.
        m_allModels = new ArrayList<>();
        for(int i=0; i<Home.g_arrModel.size(); i++) {

            // The copy starts with quantity 0 and empty IMEIs, so a model with no matching sold
            // entry shows as unsold even in edit mode.
            ProductBean p = new ProductBean(Home.g_arrModel.get(i));
            if(BookaSale.positionToEdit >= 0 && BookaSale.soldPhonesArr != null){
                for(int j=0; j< BookaSale.soldPhonesArr.size(); j++){
                    // The first match wins. For example, a sold entry with the same server id and
                    // quantity 2 gives this row quantity 2, along with that entry's first IMEI and
                    // its price.
                    if(BookaSale.soldPhonesArr.get(j).serverId.equals(p.serverId)) {
                        p.quantity = BookaSale.soldPhonesArr.get(j).quantity;
                        p.imei1 = BookaSale.soldPhonesArr.get(j).imei1;
                        p.modelPrice = BookaSale.soldPhonesArr.get(j).modelPrice;
                        break;
                    }
                }
            }
            else
                p.quantity=0;

            m_allModels.add(p);
            }
        adapter = new Step2Fragmentadapter(getContext(), m_allModels);
        rclVw.setAdapter(adapter);

        proceednext = (Button) rootView.findViewById(R.id.buttonnext);
        proceednext.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the static IMEI list before moving to page 2, so entries from an earlier
                // pass through the flow are dropped.
                Step3FragmentAdapter.imeiNoList.clear();
                ((BookaSale)getActivity()).setCurrentItem(2, true);
                ((BookaSale)getActivity()).setCurrentTab(1, (float) 1.0, true);
            }
        });



        if(rootView!=null) {
            // Uses BookaSale.m_context for the service lookup, so that static field must be set
            // before this page is built.
            InputMethodManager imm = (InputMethodManager) BookaSale.m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }



                return  rootView ;
    }


    /**
     * Runs whenever this fragment's menu visibility changes. rootView stays null until
     * onCreateView runs, which is why it is checked before hiding the keyboard.
     */
    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        if (visible &&rootView!=null) {
             InputMethodManager imm = (InputMethodManager) BookaSale.m_context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

}
