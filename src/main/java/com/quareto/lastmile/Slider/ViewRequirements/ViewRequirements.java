/*
 * Activity that lists the requirements stored in the local database. onCreate sets up the toolbar
 * with an up arrow and reads the rows once through DatabaseAdapter.viewRequirementDetail. It then
 * either shows a "No Record Found" dialog or hands the rows to ViewRequirementsAdapter. Pressing
 * the toolbar's home item finishes the activity.
 */
package com.quareto.lastmile.Slider.ViewRequirements;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.quareto.lastmile.R;
import com.quareto.lastmile.internal.CommonFunction;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;

public class ViewRequirements extends AppCompatActivity
{
    ListView viewRequirementslistView;
    DatabaseAdapter dbadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_requirements);
        
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Given Requirements");

        viewRequirementslistView = (ListView) findViewById(R.id.listViewViewRequirements);
        dbadapter = new DatabaseAdapter(this);
        // The rows are read once, at creation. Nothing in this activity reloads them while it
        // stays open.
        ArrayList<ViewRequirementsBean> requirementList = dbadapter.viewRequirementDetail();
        // An empty result sets no adapter, so the ListView stays blank behind the dialog.
        if(requirementList.size() == 0)
        {
            CommonFunction.commonDialog(this, "No Record Found");
        }
        else
        {
            ViewRequirementsAdapter adapter = new ViewRequirementsAdapter(ViewRequirements.this, requirementList);
            viewRequirementslistView.setAdapter(adapter);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Only the toolbar's up arrow (android.R.id.home) is handled here. Every other item goes
        // to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish(); // close this activity and return to the previous one
                return true;

        }

        return super.onOptionsItemSelected(item);
    }
}
