/*
 * Sets up the approvals screen: a toolbar with an up arrow, then a two-page pager tied to the
 * tabs. The first page's list gets its adapter from a fragment lifecycle callback, not from the
 * fragment. The size of the shared pending list is taken when the screen is created and compared
 * again in finish, so the caller learns whether the list shrank while the screen was open.
 */
package com.quareto.lastmile.pending;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;

/**
 * The manager's approvals: the team's pending requests (Home.myPendingApporvalList) in the
 * Pending tab, the decisions taken in the History tab.
 */
public class PendingActivity extends AppCompatActivity {

    /**
     * Static, and overwritten by each new instance in onCreate; the lifecycle callback builds the
     * adapter on it.
     */
    public static Context m_context;
    /**
     * Size of the pending list on entry. For example, 5 on entry and 3 on finish sends RESULT_OK
     * with "Increment" 1.
     */
    int pendingAtStart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context = this;
        // Taken before the pager exists, so it counts the list as it was before any decision on
        // this screen.
        pendingAtStart = Home.myPendingApporvalList.size();
        setContentView(R.layout.pending_activity);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Approvals");

        // Pending1Fragment only publishes its list: it gets its adapter here once its view exists.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
                // The callback fires for every fragment of this manager, so the type check keeps
                // History's fragment out.
                if (f instanceof Pending1Fragment) {
                    // A new adapter is set each time the Pending fragment's view is created,
                    // including when the pager recreates that page.
                    Pending1Fragment.viewPendingFrag1RecyclerView.setAdapter(new Pending1FragmentAdapter(m_context));
                }
            }
        }, false);
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives History; the pager calls this only when it holds
                // no fragment for the position.
                return position == 0 ? new Pending1Fragment() : new Pending2Fragment();
            }

            @Override
            public int getCount() {
                // Must match the two titles below.
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "Pending" : "History";
            }
        });
        ((TabLayout) findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
    }

    /**
     * Decisions are queued for Sync, so Home recounts its queue when any was taken.
     */
    @Override
    public void finish() {
        // Only a shrink counts: an equal or larger size sets no result, so the caller gets the
        // Activity default, RESULT_CANCELED.
        if (Home.myPendingApporvalList.size() < pendingAtStart) {
            setResult(RESULT_OK, new Intent().putExtra("Increment", 1));
        }
        // setResult has to come before super.finish, or the caller would not receive it.
        super.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow goes through finish, so it reports the same result as the back
                // button.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
