package com.quareto.lastmile;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.quareto.lastmile.modal.TeamMember;
import com.quareto.lastmile.pending.PendingBean;

import java.util.ArrayList;

/**
 * The main screen after Splash or login. Its statics hold the logged-in user and the lists the
 * other screens share; context is the running Home, or null when none runs.
 */
public class Home extends AppCompatActivity {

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
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (context == this) {
            context = null;
        }
    }
}
