/*
 * Lists the user's leave records. onCreate calls viewLeaveDetail to fill DatabaseAdapter's static
 * leavelist, then either shows a dialog when the list is empty or hands that same list to
 * ViewLeavesAdapter. The toolbar's up arrow finishes the screen.
 */
package com.quareto.lastmile.Slider.ViewLeaves;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.quareto.lastmile.R;
import com.quareto.lastmile.internal.CommonFunction;
import com.valberen.fos.database.DatabaseAdapter;

public class ViewLeaves extends AppCompatActivity
{
	ListView viewLeaveslistView;
	DatabaseAdapter dbadapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.view_leaves);
	    
	    Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Leaves");
        dbadapter=new  DatabaseAdapter(this);
        viewLeaveslistView=(ListView) findViewById(R.id.listViewViewLeaves);
        dbadapter.viewLeaveDetail();
        
        // With no records, the dialog points the user to the download report section and no
        // adapter is set, so the list stays blank.
        if(DatabaseAdapter.leavelist.size()==0)
        {
        	 CommonFunction.commonDialog(this, "No Record Found ! Please go to download report section !");
        }
        else
        {
             // The static list itself is passed to the adapter, not copied into new beans.
             ViewLeavesAdapter adapter1=new ViewLeavesAdapter(this,DatabaseAdapter.leavelist);
             viewLeaveslistView.setAdapter(adapter1);
        }
        
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
	        case android.R.id.home:
		    	finish();
		    	return true;
		    default:
		    	return super.onOptionsItemSelected(item);

		}
	}
}
