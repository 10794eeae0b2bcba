/*
 * Shows the user's saved feedback entries in a list. onCreate asks DatabaseAdapter to fill its
 * static feedBackList, then copies each entry's date, purpose and model into a ViewFeedbackBean.
 * It hands that list to ViewFeedbackAdapter for the ListView, and the toolbar's up arrow closes
 * the screen.
 */
package com.quareto.lastmile.Slider.ViewFeedback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;

public class ViewFeedBack extends AppCompatActivity
{
	ListView viewFeedbacklistView;
	DatabaseAdapter dbadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.view_feedback);
	    
	    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Feedbacks");
        dbadapter=new  DatabaseAdapter(this);
        viewFeedbacklistView=(ListView) findViewById(R.id.listViewViewFeedback);
        ArrayList<ViewFeedbackBean> listviewFeedback=new ArrayList<ViewFeedbackBean>();
        // This must run before the loop, because the loop reads the static
        // DatabaseAdapter.feedBackList that this call fills. An empty result leaves the list view
        // with no rows.
        dbadapter.viewfeedBackDetail();
        for(int i=0;i<DatabaseAdapter.feedBackList.size();i++)
        {
         
            String created_on=DatabaseAdapter.feedBackList.get(i).getDate();
            String purpose=DatabaseAdapter.feedBackList.get(i).getPurpose();
            String model=DatabaseAdapter.feedBackList.get(i).getModel();
            
            listviewFeedback.add(new ViewFeedbackBean(created_on, purpose, model));
            
        }
        
        ViewFeedbackAdapter adapter1=new ViewFeedbackAdapter(this, listviewFeedback);
        viewFeedbacklistView.setAdapter(adapter1);
        
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
	        // The toolbar's up arrow arrives as android.R.id.home, and finishing returns to the
	        // previous screen.
	        case android.R.id.home:
		    	finish();
		    	return true;
		    default:
		    	return super.onOptionsItemSelected(item);

		}
	}
}
