package com.quareto.lastmile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.DatePicker;
import android.widget.EditText;

import com.soundcloud.android.crop.Crop;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Claim screen: the trip (ClaimFragment1) and its expenses (ClaimFragment2) in a pager with tabs.
 * The fragments reach it through m_context and share the expense rows in claimListData.
 */
public class ClaimActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener {

    public static Context m_context;
    public static ArrayList<ClaimBeanClass> claimListData = new ArrayList<ClaimBeanClass>();

    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        m_context = this;
        claimListData = new ArrayList<ClaimBeanClass>();
        setContentView(R.layout.claim_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Claim");

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Trip"));
        tabLayout.addTab(tabLayout.newTab().setText("Expenses"));
        tabLayout.setTabTextColors(Color.WHITE, Color.BLACK);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new ClaimFragment1() : new ClaimFragment2();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(this);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    public void setCurrentTab(int position, float offset, boolean value) {
        tabLayout.setScrollPosition(position, offset, value);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    /**
     * 999 picks the trip's from date, 900 its to date; both open at today.
     */
    @Override
    protected Dialog onCreateDialog(final int id) {
        if (id != 999 && id != 900) {
            return super.onCreateDialog(id);
        }
        Calendar today = Calendar.getInstance();
        return new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                EditText field = id == 999 ? ClaimFragment1.from_date : ClaimFragment1.to_date;
                // the picker's month is zero-based; the claim stores dd-MM-yyyy
                field.setText(String.format(Locale.US, "%02d-%02d-%04d", day, month + 1, year));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * The expense photo is taken and cropped on this activity; ClaimFragment2 handles the results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ClaimFragment2.CAPTURE_IMAGE || requestCode == Crop.REQUEST_CROP) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof ClaimFragment2) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (m_context == this) {
            m_context = null;
        }
    }
}
