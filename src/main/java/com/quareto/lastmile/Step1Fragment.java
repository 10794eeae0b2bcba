/*
 * First page of the BookaSale flow: collects the customer's name and mobile number, and when
 * editing an existing entry, prefills them from that entry's stored JSON. The Next button checks
 * both fields and only then asks the host BookaSale activity to move to the next page and tab.
 * Both EditText fields are static, so the views from the latest onCreateView can be reached
 * without a fragment reference.
 */
package com.quareto.lastmile;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.quareto.lastmile.internal.CommonFunction;

import org.json.JSONObject;

public class Step1Fragment extends Fragment implements NumberPicker.OnValueChangeListener {

    Button next;
    /**
     * Static, so it points at the view from the most recent onCreateView and is replaced each time
     * a new view is built.
     */
    public static EditText customerName;
     public static EditText customerMobile;
     Context context;


    public Step1Fragment() {
        this.context = context;
    }
    @Override
    @SuppressLint("CutPasteId")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.step1fragment, container, false);

        //Button and EditFields
        next = (Button) rootView.findViewById(R.id.buttonnext);
        next.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // getActivity() must be a BookaSale, or the cast throws ClassCastException.
                    // Page index 1 is the page after this one.
                    if (checkValidation()) {
                        ((BookaSale) getActivity()).setCurrentItem(1, true);
                        ((BookaSale) getActivity()).setCurrentTab(0, (float) 1.0, true);
                    }
            }
        });

        customerName = (EditText) rootView.findViewById(R.id.textView16);
        customerMobile = (EditText) rootView.findViewById(R.id.modelid);

        // When editing an existing entry, prefill the customer fields from its stored JSON
        if (BookaSale.positionToEdit >= 0) {
            // positionToEdit must be a valid index into Home.g_itemsToSyncArr. An out-of-range
            // value throws here, before the try block starts.
            String jsonstr = Home.g_itemsToSyncArr.get(BookaSale.positionToEdit).jsonStr;
            try {
                // getString throws JSONException for a missing key, and the empty catch then
                // leaves the remaining fields unfilled. For example, JSON holding only
                // CustomerName fills the name and leaves the mobile field as inflated.
                JSONObject obj = new JSONObject(jsonstr);
                customerName.setText(obj.getString("CustomerName"));
                customerMobile.setText(obj.getString("CustomerMobile"));
            } catch (Exception e) {

            }
        }

        return  rootView ;
    }

    /**
     * Returns true only when both fields contain at least one character, spaces included.
     * Otherwise it shows a dialog for the first empty field, checking the name before the mobile
     * number.
     */
    public boolean checkValidation() {
        boolean ret = false;

        if (customerName.getText().toString().length() == 0)

            CommonFunction.commonDialog(BookaSale.m_context, "Please enter Customer's Name");

        else if (customerMobile.getText().toString().length() == 0)
            CommonFunction.commonDialog(BookaSale.m_context, "Please enter Customer's Mobile No.");
        else
            ret = true;

        return ret;
    }


    @Override
    public void onValueChange(NumberPicker numberPicker, int i, int i1) {

    }
}
