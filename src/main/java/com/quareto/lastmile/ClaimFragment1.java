/*
 * Inflates the first page of a claim pager and exposes its date and location fields as static
 * EditTexts that other classes can reach. The two date buttons go through setDate, which asks the
 * ClaimActivity held in ClaimActivity.m_context to show dialog 999 or 900. Next moves that
 * activity's pager and tab indicator on to the second step. checkValidation tests customerName and
 * then customerMobile, shows a toast for the first empty one and returns false.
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
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.Toast;

public class ClaimFragment1 extends Fragment implements NumberPicker.OnValueChangeListener {

	/**
	 * Static, so each new onCreateView overwrites them with the latest page's views.
	 */
	public static ImageButton fromDate_Btn,toDate_Btn;
    public static EditText from_date,to_date,from_location,to_location,customerName,customerMobile;
      
	Button next;
	Context context;
	
	public ClaimFragment1() {
	  context = context;
	}
 

	@SuppressLint({ "CutPasteId", "CutPasteId" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.claim_fragment1, container, false);
			
		
		
		from_date = (EditText) rootView.findViewById(R.id.dateFromeditId);
		to_date = (EditText) rootView.findViewById(R.id.dateToeditId);
		from_location = (EditText) rootView.findViewById(R.id.locationFromeditId);
		to_location = (EditText) rootView.findViewById(R.id.locationToeditId);
		
		fromDate_Btn = (ImageButton) rootView.findViewById(R.id.dateFromBtnId);
		toDate_Btn = (ImageButton) rootView.findViewById(R.id.dateToBtnId);
		
		
		
		next = (Button) rootView.findViewById(R.id.buttonnext);
		
		   
		fromDate_Btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setDate(v);
			}
		});
		
		toDate_Btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
				setDate(v);
				
			}
		});
		
		// The pager moves to page 1. setCurrentTab(0, 1.0f) then places the indicator a full tab
		// past position 0, which is also tab 1.
		next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) 
			{
				((ClaimActivity) getActivity()).setCurrentItem(1, true);
				((ClaimActivity) getActivity()).setCurrentTab(0, 1.0f, true);
			}
		});
		
		return rootView;
    }
	/**
	 * Shows only the first failing field's message; the mobile number is checked only when the
	 * name is present.
	 */
	public boolean checkValidation()
	{
		boolean ret = true;
		if( customerName.getText().toString().length() == 0)
		{
			Toast.makeText( getContext() , "Please enter Customer's Name" , Toast.LENGTH_LONG).show();
			ret = false;
		}
		else if( customerMobile.getText().toString().length() == 0)
		{
			Toast.makeText( getContext() , "Please enter Customer's Mobile No." , Toast.LENGTH_LONG).show();
			ret = false;			
		}
		
		return ret;
	}
	

	public void setDate(View view) 
	{
		switch (view.getId()) 
		{
			
		// Uses the same ids as Claim: 999 opens the from-date picker and 900 the to-date picker,
		// both shown by the activity held in the static context.
		case R.id.dateFromBtnId:
			((ClaimActivity)ClaimActivity.m_context).showDialog(999);
			
			break;

		case R.id.dateToBtnId:
			((ClaimActivity)ClaimActivity.m_context).showDialog(900);
			
			break;

		   default:

				break;
		}
	}
	

	@Override
	public void onValueChange(NumberPicker arg0, int arg1, int arg2) {
		
	}

}
