package com.quareto.lastmile;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.quareto.lastmile.modal.TeamMember;
import com.quareto.lastmile.pending.PendingBean;

import java.util.ArrayList;

/**
 * The main screen after Splash or login. Its statics hold the logged-in user and the lists the
 * other screens share; context is the running Home, or null when none runs.
 */
public class Home extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    public static Context context;
    public static int userId;
    public static String myname;
    public static String myempid;
    public static ArrayList<TeamMember> m_myTeamMembers;
    public static ArrayList<SyncItemBean> g_itemsToSyncArr = new ArrayList<SyncItemBean>();
    public static ArrayList<ProductBean> g_arrModel = new ArrayList<ProductBean>();
    public static ArrayList<PendingBean> myAttendedApporvalList = new ArrayList<PendingBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.home);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.app_name, R.string.app_name);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
    }

    /**
     * The drawer opens the screens that nothing else starts.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Class<?> screen = null;
        switch (item.getItemId()) {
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
