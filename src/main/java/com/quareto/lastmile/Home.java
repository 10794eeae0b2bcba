package com.quareto.lastmile;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;

import com.quareto.lastmile.Slider.DownloadReports.DownloadReports;
import com.quareto.lastmile.Slider.MyPJPSchedule.MyPJPSchedule;
import com.quareto.lastmile.Slider.ViewAttendance.ViewAttendance;
import com.quareto.lastmile.Notification.LiveNotification;
import com.quareto.lastmile.Slider.StockAndSaleSummary.StockAndSaleSummary;
import com.quareto.lastmile.Slider.ViewRemaingStock.ViewRemainingStock;
import com.quareto.lastmile.Slider.ViewReturnedStock.ViewReturnedStock;
import com.quareto.lastmile.Slider.ViewSales.ViewSales;
import com.quareto.lastmile.Slider.ViewStock.ViewStock;
import com.quareto.lastmile.Slider.ViewClaims.ViewClaim;
import com.quareto.lastmile.Slider.ViewFeedback.ViewFeedBack;
import com.quareto.lastmile.Slider.ViewLeaves.ViewLeaves;
import com.quareto.lastmile.Slider.ViewRequirements.ViewRequirements;
import com.quareto.lastmile.Slider.ViewVisits.ViewVisits;
import com.quareto.lastmile.internal.TinyDB;
import com.quareto.lastmile.modal.TeamMember;
import com.quareto.lastmile.pending.PendingBean;
import com.quareto.lastmile.service.LiveFieldService;
import com.valberen.fos.BranchDistributorList;
import com.valberen.fos.HomePage;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.server.ServerInterface;
import com.valberen.fos.server.UrlConfig;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen after Splash or login. Its statics hold the logged-in user and the lists the
 * other screens share; context is the running Home, or null when none runs.
 */
public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static Context context;
    public static int userId;
    public static String myname;
    public static String myempid;
    public static String m_androidId = "";
    public static String m_attendancePath;
    public static ArrayList<TeamMember> m_myTeamMembers;
    public static ArrayList<SyncItemBean> g_itemsToSyncArr = new ArrayList<SyncItemBean>();
    public static ArrayList<ProductBean> g_arrModel = new ArrayList<ProductBean>();
    /** The names of the sync item types, indexed by SyncItemBean.type. */
    public static String[] g_typeArr = {"", "Attendance", "Sale", "Stock", "Leave", "Feedback", "Requirement",
            "Claim", "Visit", "Approval", "Price Drop"};
    /** The tile codes of the user's features, in order (1 attendance ... 10 incentive). */
    public static List<Integer> createUIArr = new ArrayList<Integer>();
    public static ArrayList<PendingBean> myPendingApporvalList = new ArrayList<PendingBean>();
    public static ArrayList<PendingBean> myAttendedApporvalList = new ArrayList<PendingBean>();
    public static TinyDB mTinyDb;
    public static String stockSaleSummaryUrl;

    /** The feature flags of the app data, each kept in TinyDB under its own name ("1" shows it). */
    static final String[] FEATURE_FLAGS = {"Attendance", "Tracking", "Leave", "Claim", "Takestock", "Booksale",
            "ReturnStock"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        mTinyDb = new TinyDB(this);
        m_androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        stockSaleSummaryUrl = UrlConfig.baseWebURL + "webapi/StockSaleSummary.php?userid=" + userId;
        // A start through Splash skips Login, which is what fills the team.
        m_myTeamMembers = new ArrayList<TeamMember>();
        try {
            ServerInterface.LoadMyReportingEmployees(new JSONArray(mTinyDb.getString("myreporting")), m_myTeamMembers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        createUIArr = new ArrayList<Integer>();
        loadAppData(mTinyDb.getString("myappdata"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
        nav.setNavigationItemSelectedListener(this);
        // The distributors of the branch are loaded for a branch user (login type "4") alone.
        nav.getMenu().findItem(R.id.nav_branch).setVisible(mTinyDb.getString("login_type").equals("4"));
        setUserImage();
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new HomeFragment(), "HomeFragment").commit();
        }

        if (mTinyDb.getBoolean("trackingon", false)) {
            startService(new Intent(this, LiveFieldService.class));
        }
        if (com.quareto.lastmile.internal.CommonFunction.haveNetworkConnection(this)) {
            new GetMyAppDataAsync().execute();
        }
    }

    /**
     * Takes in a GetMyAppData reply: the feature flags, the tile codes ("Features"), the product
     * models, whether new stock waits ("stock_Status"), the decisions on the user's own leave and
     * claim requests ("MyLeaves", "MyClaims") and the team's requests waiting for this user
     * ("PendingApprovals"). The reply is kept, so a start without a connection shows the same.
     * False when it is not a good reply.
     */
    static boolean loadAppData(String reply) {
        try {
            JSONObject data = new JSONObject(reply);
            if (data.getInt("api_status") != 1) {
                return false;
            }
            for (String flag : FEATURE_FLAGS) {
                mTinyDb.putString(flag, data.getString(flag));
            }
            JSONArray features = data.getJSONArray("Features");
            List<Integer> tiles = new ArrayList<Integer>();
            for (int i = 0; i < features.length(); i++) {
                tiles.add(features.getInt(i));
            }
            createUIArr = tiles;
            mTinyDb.putString("Models", data.getJSONArray("Models").toString());
            loadModels(data.getJSONArray("Models"));
            mTinyDb.putString("stock_Status", data.getString("stock_Status"));
            loadMyDecisions(data.getJSONArray("MyLeaves"), data.getJSONArray("MyClaims"));
            loadPendingApprovals(data.getJSONArray("PendingApprovals"));
            mTinyDb.putString("myappdata", reply);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** Fills g_arrModel from the "Models" of the app data: one entry per model and colour. */
    static void loadModels(JSONArray models) throws JSONException {
        g_arrModel.clear();
        for (int i = 0; i < models.length(); i++) {
            JSONObject model = models.getJSONObject(i);
            ProductBean bean = new ProductBean(model.getString("ModelId"), model.getString("Name"), model.getString("Color"));
            bean.productSKUCode = model.getString("SKU");
            bean.productMop = model.getString("MOP");
            bean.specs = model.getString("Tech_specs");
            g_arrModel.add(bean);
        }
    }

    /**
     * Keeps the manager's decisions on the user's own leave and claim requests, which My Leaves and
     * My Claims show: {serverid, status (1 approved, 2 rejected), manager, manager_remarks}.
     */
    static void loadMyDecisions(JSONArray leaves, JSONArray claims) throws JSONException {
        DatabaseAdapter dbadapter = new DatabaseAdapter(context);
        for (int i = 0; i < leaves.length(); i++) {
            JSONObject leave = leaves.getJSONObject(i);
            dbadapter.updateLeaveStatus(leave.getInt("serverid"), leave.getInt("status"),
                    leave.getString("manager_remarks"), leave.getString("manager"));
        }
        for (int i = 0; i < claims.length(); i++) {
            JSONObject claim = claims.getJSONObject(i);
            dbadapter.updateMyClaimStatus(claim.getInt("serverid"), claim.getInt("status"),
                    claim.getString("manager_remarks"), claim.getString("manager"));
        }
    }

    /**
     * Fills myPendingApporvalList from the team's requests that wait for this user, leaving out
     * those decided here whose decision is not sent yet.
     */
    static void loadPendingApprovals(JSONArray pending) throws JSONException {
        DatabaseAdapter dbadapter = new DatabaseAdapter(context);
        myPendingApporvalList.clear();
        for (int i = 0; i < pending.length(); i++) {
            JSONObject p = pending.getJSONObject(i);
            int type = p.getInt("objectType");
            if (dbadapter.CheckifApprovalItemExistInDb(p.getInt("serverId"), type) > 0) {
                continue;
            }
            if (type == 1) {
                myPendingApporvalList.add(new PendingBean(1, p.getString("serverId"), p.getString("userName"),
                        p.getString("designation"), p.getString("leave_From"), p.getString("leave_Duration"),
                        p.getString("leave_Status"), p.getString("request_date"), p.getString("leave_Reason")));
            } else if (type == 2) {
                ArrayList<PendingBean> items = new ArrayList<PendingBean>();
                JSONArray claimItems = p.getJSONArray("claimItemList");
                for (int k = 0; k < claimItems.length(); k++) {
                    JSONObject item = claimItems.getJSONObject(k);
                    items.add(new PendingBean(item.getString("claimType"), item.getString("image_url"),
                            item.getString("claimAmount"), item.getString("userremarks")));
                }
                myPendingApporvalList.add(new PendingBean(2, p.getString("serverId"), p.getString("userName"),
                        p.getString("designation"), p.getString("claim_on"), p.getString("from_date"), p.getString("to_date"),
                        p.getString("from_location"), p.getString("to_location"), p.getString("total"), items));
            } else {
                myPendingApporvalList.add(new PendingBean(3, p.getString("serverId"), p.getString("userName"),
                        p.getString("designation"), p.getString("outletName"), p.getString("retailerName"),
                        p.getString("typeRequirement"), p.getString("address"), p.getString("district"), p.getString("city"),
                        p.getString("state"), p.getString("mobileNo"), p.getString("businessSize"), p.getString("expectedSales")));
            }
        }
    }

    /**
     * Asks the server for the user's app data (ServerInterface.PendingActivity posts to
     * UrlConfig.GetMyAppData) and takes it in.
     */
    class GetMyAppDataAsync extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            // the user's sent requests that wait for a decision, whose decisions the reply brings
            DatabaseAdapter dbadapter = new DatabaseAdapter(Home.this);
            return ServerInterface.PendingActivity(userId + "", m_androidId, "",
                    dbadapter.getUndecidedServerIds("leave_table", "leave_status"),
                    dbadapter.getUndecidedServerIds("claim_table", "claim_status"), mTinyDb.getString("gcm_id"));
        }

        @Override
        protected void onPostExecute(String result) {
            // The dashboard is built again when what it shows has changed.
            String before = mTinyDb.getString("myappdata");
            if (loadAppData(result) && !result.equals(before) && context == Home.this) {
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, new HomeFragment(), "HomeFragment").commitAllowingStateLoss();
            }
        }
    }

    /**
     * HomeFragment starts the camera, the crop and the tile screens on this activity (requests 2,
     * Crop.REQUEST_CROP, 111, 112): their results go on to it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("HomeFragment");
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Shows the latest attendance photo in the drawer's header. */
    public void setUserImage() {
        String image = mTinyDb.getString("lastimage");
        if (!image.equals("")) {
            NavigationView nav = (NavigationView) findViewById(R.id.nav_view);
            // The camera's full-size photo, read at a quarter of its size for the header.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            Bitmap photo = BitmapFactory.decodeFile(Uri.parse(image).getPath(), options);
            if (photo != null) {
                ((ImageView) nav.getHeaderView(0).findViewById(R.id.userImage)).setImageBitmap(photo);
            }
        }
    }

    /**
     * The drawer opens the screens that nothing else starts.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Class<?> screen = null;
        switch (item.getItemId()) {
            case R.id.nav_attendance: screen = ViewAttendance.class; break;
            case R.id.nav_fos: screen = HomePage.class; break;
            case R.id.nav_branch: screen = BranchDistributorList.class; break;
            case R.id.nav_stock: screen = ViewStock.class; break;
            case R.id.nav_sales: screen = ViewSales.class; break;
            case R.id.nav_remaining_stock: screen = ViewRemainingStock.class; break;
            case R.id.nav_returned_stock: screen = ViewReturnedStock.class; break;
            case R.id.nav_stock_sale_summary: screen = StockAndSaleSummary.class; break;
            case R.id.nav_notifications: screen = LiveNotification.class; break;
            case R.id.nav_leaves: screen = ViewLeaves.class; break;
            case R.id.nav_claims: screen = ViewClaim.class; break;
            case R.id.nav_requirements: screen = ViewRequirements.class; break;
            case R.id.nav_feedbacks: screen = ViewFeedBack.class; break;
            case R.id.nav_visits: screen = ViewVisits.class; break;
            case R.id.nav_download_reports: screen = DownloadReports.class; break;
            case R.id.nav_pjp_schedule: screen = MyPJPSchedule.class; break;
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        if (screen != null) {
            startActivity(new Intent(this, screen));
        }
        return screen != null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (context == this) {
            context = null;
        }
    }
}
