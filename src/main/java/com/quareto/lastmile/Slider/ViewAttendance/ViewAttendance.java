/*
 * Shows the user's attendance records in a list. onCreate sets up the toolbar and asks
 * DatabaseAdapter for the attendance rows. If there are none, it shows a dialog telling the user
 * to go to the download report section; otherwise it hands the rows to ViewAttendanceAdapter for
 * display. The up arrow closes the screen.
 */
package com.quareto.lastmile.Slider.ViewAttendance;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import com.quareto.lastmile.R;
import com.quareto.lastmile.internal.CommonFunction;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.database.DatabaseHelper;

import java.util.ArrayList;

public class ViewAttendance extends AppCompatActivity {

    DatabaseAdapter dbadapter;
    DatabaseHelper DbHelper;
    ListView viewAttnclistView;

    Cursor cursor;
    SQLiteDatabase sqLiteDatabase;

    public String date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_attendance);
        android.support.v7.widget.Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Attendance");
        viewAttnclistView = (ListView) findViewById(R.id.listViewViewAttnce);
        ArrayList<ViewAttendanceBean> attendancelist = new ArrayList<>();
        // A new DatabaseAdapter is built each time this screen is created, tied to the activity
        // context.
        dbadapter = new DatabaseAdapter(this);
        attendancelist = dbadapter.viewAttendanceList();
        // With zero rows no adapter is attached, so the list stays blank behind the dialog.
        if (attendancelist.size() == 0){
            CommonFunction.commonDialog(ViewAttendance.this, "No Record Found ! Please go to download report section !");
        }else {
            // The application context is passed rather than the activity, and the adapter uses it
            // only to get a layout inflater.
            ViewAttendanceAdapter adapter = new ViewAttendanceAdapter(getApplication(), attendancelist);
            viewAttnclistView.setAdapter(adapter);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // up button in action bar clicked; close this screen
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
