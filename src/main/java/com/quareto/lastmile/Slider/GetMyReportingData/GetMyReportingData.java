/*
 * Builds a five-page pager and, when the device is online, fetches this user's team data in the
 * background. The reply is parsed on the main thread in onPostExecute. When its api_status is "1",
 * loadLists empties and refills the static lists and then tells every tab adapter that exists. The
 * tabs read those same static lists, so the lists outlive this activity. With no connection
 * nothing is fetched, and the lists keep whatever an earlier load left in them.
 */
package com.quareto.lastmile.Slider.GetMyReportingData;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.valberen.fos.internal.CommonFunction;
import com.valberen.fos.server.ServerInterface;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The team's work: what the users who report to this user did, in five tabs (visits, attendance,
 * sales, stock, requirements). The tab adapters read the five static lists, filled from the server.
 */
public class GetMyReportingData extends AppCompatActivity {

    /**
     * These lists are static, so they are shared with the tab fragments' adapters and live as long
     * as the process does; only loadLists writes them.
     */
    public static ArrayList<VisitReportingBean> reportingVisitDataList = new ArrayList<VisitReportingBean>();
    public static ArrayList<AttendanceReportingBean> reportingAttendanceDataList = new ArrayList<AttendanceReportingBean>();
    public static ArrayList<SaleReportingBean> reportingSaleDataList = new ArrayList<SaleReportingBean>();
    public static ArrayList<StockReportingBean> reportingStockDataList = new ArrayList<StockReportingBean>();
    public static ArrayList<RequirementReportingBean> reportingRequirementDataList = new ArrayList<RequirementReportingBean>();

    /**
     * The order here must match the positions in getItem, and the length sets both the page count
     * and the offscreen limit. Adding a tab needs a title here, a case in getItem and a list
     * filled in loadLists.
     */
    static final String[] TITLES = {"Visits", "Attendance", "Sales", "Stock", "Requirements"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_my_reporting_data);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("My Team's Work");

        // All five pages are kept, so every tab's adapter exists before its tab is first shown.
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // With five titles the limit is 4, so no page is dropped while the user swipes across the
        // tabs.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return new TabFragment1();
                    case 1:
                        return new TabFragment2();
                    case 2:
                        return new TabFragment3();
                    case 3:
                        return new TabFragment4();
                    // getCount caps positions at 4, so the default only ever serves the
                    // Requirements tab.
                    default:
                        return new TabFragment5();
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // position runs from 0 to TITLES.length - 1 because getCount returns that length.
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);

        if (CommonFunction.haveNetworkConnection(this)) {
            new Async_GetMyReportingData().execute();
        } else {
            Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * doInBackground runs off the main thread while the other callbacks run on it, which is why
     * the views, toasts and adapters are only touched in onPostExecute.
     */
    private class Async_GetMyReportingData extends AsyncTask<String, Void, String> {
        private Dialog loadingDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog = ProgressDialog.show(GetMyReportingData.this, "Please Wait...", "Loading...");
        }

        @Override
        protected String doInBackground(String... strings) {
            // The user id goes to the server as text; the reply is returned as a raw string and
            // parsed as JSON afterwards.
            return ServerInterface.GetMyReportingData(String.valueOf(Home.userId));
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The dialog is dismissed only if it is still showing.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            try {
                // A reply that is not a JSON object, or that lacks api_status, throws
                // JSONException and ends in the catch below.
                JSONObject obj = new JSONObject(result);
                // getString coerces non-string values, so a numeric 1 also matches "1".
                if (obj.getString("api_status").equals("1")) {
                    loadLists(obj);
                } else {
                    Toast.makeText(GetMyReportingData.this, "Something Went Wrong !", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(GetMyReportingData.this, "Something Went Wrong !", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fills the five lists from the reply, whose rows carry the beans' field names, and redraws the
     * tabs.
     */
    void loadLists(JSONObject obj) throws JSONException {
        // The lists are cleared first so that a reply replaces earlier data rather than adding to
        // it. If a later key is missing, the exception leaves the lists partly filled and no
        // adapter is notified.
        reportingVisitDataList.clear();
        reportingAttendanceDataList.clear();
        reportingSaleDataList.clear();
        reportingStockDataList.clear();
        reportingRequirementDataList.clear();
        // Each of the five section keys must be present as an array, even an empty one, or
        // getJSONArray throws.
        JSONArray rows = obj.getJSONArray("visits");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            reportingVisitDataList.add(new VisitReportingBean(r.getString("name"), r.getString("role"), r.getString("nameV"),
                    r.getString("mobileV"), r.getString("email"), r.getString("address"), r.getString("date"), r.getString("remarks")));
        }
        rows = obj.getJSONArray("attendance");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            reportingAttendanceDataList.add(new AttendanceReportingBean(r.getString("visitonameH"), r.getString("role"),
                    r.getString("date"), r.getString("inTime"), r.getString("outTime")));
        }
        rows = obj.getJSONArray("sales");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            reportingSaleDataList.add(new SaleReportingBean(r.getString("name"), r.getString("role"), r.getString("entity"),
                    r.getString("soldDate"), r.getString("total")));
        }
        rows = obj.getJSONArray("stock");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            // Each stock receipt carries a nested "items" array. Its lines are built first and
            // handed to the receipt, so a receipt with two lines yields a bean whose items list
            // has two entries.
            ArrayList<StockReportingBean> items = new ArrayList<StockReportingBean>();
            JSONArray lines = r.getJSONArray("items");
            for (int k = 0; k < lines.length(); k++) {
                JSONObject l = lines.getJSONObject(k);
                items.add(new StockReportingBean(l.getString("model"), l.getString("color"), l.getString("quantity")));
            }
            StockReportingBean receipt = new StockReportingBean(r.getString("VisitorName"), r.getString("role"),
                    r.getString("takenOn"), r.getString("sum"), items);
            // entity is not a constructor parameter, so it is set on the bean after it is built.
            receipt.entity = r.getString("entity");
            reportingStockDataList.add(receipt);
        }
        rows = obj.getJSONArray("requirements");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject r = rows.getJSONObject(i);
            reportingRequirementDataList.add(new RequirementReportingBean(r.getString("VisitorName"), r.getString("role"),
                    r.getString("outletName"), r.getString("retailerName"), r.getString("address"), r.getString("city"),
                    r.getString("district"), r.getString("state"), r.getString("mobileNo"), r.getString("businessSize"),
                    r.getString("expectedSales"), r.getString("date")));
        }
        // A tab whose view is not made yet reads the lists when it is.
        for (BaseAdapter adapter : new BaseAdapter[]{TabFragment1.adapter,
                TabFragment2.adapter, TabFragment3.adapter, TabFragment4.adapter, TabFragment5.adapter}) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Up closes the screen instead of navigating to a parent activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
