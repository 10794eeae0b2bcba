/*
 * Shows a three-cell grid for one branch and, on a tap, opens the list screen for that branch's
 * micro distributors, retailers or FOS entries. The branch is chosen by the list_index extra, an
 * index into Splash.mMainApp.branchAllDetailList, shared app state that must already hold that
 * branch; the same index is passed on to the next screen. An empty category shows a toast instead
 * of opening a screen.
 */
package com.valberen.fos;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.quareto.lastmile.R;
import com.valberen.fos.adapter.GridViewAdapter;
import com.valberen.fos.modal.BranchFosBasicDetail;
import com.valberen.fos.modal.GridViewDetail;

import java.util.ArrayList;

public class BranchDetailActivity extends AppCompatActivity
{
    /**
     * Index into Splash.mMainApp.branchAllDetailList; 0 when the starting intent has no list_index
     * extra.
     */
    int listPosition;
    /**
     * Cell labels in grid order; the tap handler relies on this order, so index 0 is micro
     * distributors, 1 retailers and 2 FOS.
     */
    String[] _nameArray = {"Micro Distributor", "Retailer", "FOS"};
    /**
     * Icons paired by index with _nameArray; the build loop runs over _nameArray's length, so this
     * array must be at least as long.
     */
    Integer[] _iconArray = {R.drawable.avtar, R.drawable.avtar, R.drawable.avtar};

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.branch_detail_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("View");

        listPosition = getIntent().getIntExtra("list_index", 0);

        intilize();
    }

    public void intilize()
    {
        GridView gridView= (GridView) findViewById(R.id.gridViewForBranch);

        ArrayList<GridViewDetail> gridItemList=new ArrayList<GridViewDetail>();

        // One GridViewDetail per label, so adapter positions match the array indexes checked in
        // the tap handler.
        for(int i=0;i<_nameArray.length;i++)
        {
            gridItemList.add(new GridViewDetail(_nameArray[i], _iconArray[i]));
        }

        GridViewAdapter adapter=new GridViewAdapter(this, R.layout.gridview_adapter, gridItemList);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                // position equals the _nameArray index; for example, a tap on cell 1 with an empty
                // retailerList shows "No Retailer" and opens nothing.
                if (position == 0)
                {
                    ArrayList<BranchFosBasicDetail> microDistributorList = Splash.mMainApp.branchAllDetailList.get(listPosition).microDistributorList;
                    // Opens the next screen only when the list has at least one entry, and hands
                    // it the same list_index so it finds the same branch.
                    if (microDistributorList.size() >= 1)
                    {
                        Intent i = new Intent(BranchDetailActivity.this, BranchMicroDistriList.class);
                        i.putExtra("list_index", listPosition);
                        startActivity(i);
                    }
                    else
                        Toast.makeText(BranchDetailActivity.this,"No Micro Distributors", Toast.LENGTH_LONG).show();
                }
                else if (position == 1)
                {
                    ArrayList<BranchFosBasicDetail> retailerList = Splash.mMainApp.branchAllDetailList.get(listPosition).retailerList;
                    if (retailerList.size() >= 1)
                    {
                        Intent i = new Intent(BranchDetailActivity.this, BranchRetailerList.class);
                        i.putExtra("list_index", listPosition);
                        startActivity(i);
                    }
                    else
                        Toast.makeText(BranchDetailActivity.this,"No Retailer", Toast.LENGTH_LONG).show();
                }
                else if (position == 2)
                {
                    ArrayList<BranchFosBasicDetail> fosList = Splash.mMainApp.branchAllDetailList.get(listPosition).fosList;
                    if (fosList.size() >= 1)
                    {
                        Intent i = new Intent(BranchDetailActivity.this, BranchFosList.class);
                        i.putExtra("list_index", listPosition);
                        startActivity(i);
                    }
                    else
                        Toast.makeText(BranchDetailActivity.this,"No FOS", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The toolbar's up arrow closes this screen, returning to whatever started it; the call
        // still goes on to the superclass.
        if (item.getItemId() == android.R.id.home)
        {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
