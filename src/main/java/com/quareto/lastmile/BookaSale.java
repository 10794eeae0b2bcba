/*
 * Runs a three-step "Book a Sale" form: a TabLayout and a ViewPager with three pages, kept in step
 * with each other. In onCreate it loads local stock and the known IMEI numbers from the database
 * adapter. When started with an "edit" extra, it rebuilds two parallel lists of ProductBean from
 * the JSON of the chosen Home.g_itemsToSyncArr entry; otherwise it empties them. The lists, the
 * edit index and the context are public static, so they outlive this instance and other classes
 * can reach them. Every page movement, and every call to setCurrentTab or setCurrentItem, clears
 * Step3FragmentAdapter.imeiNoList.
 */
package com.quareto.lastmile;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valberen.fos.database.DatabaseAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookaSale extends AppCompatActivity implements TabLayout.OnTabSelectedListener
{
    Toolbar toolbar;
    ActionBar actionBar;
    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Set to the newest instance in onCreate.
     */
    public static Context m_context;
    /**
     * Holds separate copies of the edited record's units; null until the first onCreate, which
     * then clears it or replaces it.
     */
    public static ArrayList<ProductBean> soldPhonesArr;
    /**
     * The working list of units; in edit mode it holds the same beans whose copies go into
     * soldPhonesArr.
     */
    public static ArrayList<ProductBean> newSoldPhonesArr = new ArrayList<ProductBean>();
    /**
     * -1 marks a new sale; any other value is an index into Home.g_itemsToSyncArr.
     */
    public static int positionToEdit;
    Button next;
    Button one;
    EditText makeyear;
    EditText model;
    EditText regno;
    /**
     * Replaced in onCreate with the list from the database adapter.
     */
    public static ArrayList<String> arrayListImeiNo = new ArrayList<String>();

    DatabaseAdapter dbAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bookasale);
        m_context = this;

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Book a Sale");

        dbAdapter = new DatabaseAdapter(this);
        dbAdapter.viewMyStock();

        // we know whether there is mode edit or not
        positionToEdit = -1;
        if( getIntent().hasExtra("edit") )
        {
            // hasExtra has been checked, so the index comes from the caller rather than getInt's
            // default of 0.
            positionToEdit = getIntent().getExtras().getInt("edit");
            String jsonstr = Home.g_itemsToSyncArr.get(positionToEdit).jsonStr;

            // Any JSON error, such as a missing key, is swallowed. The lists then keep the units
            // parsed before the error, and the title has already been changed.
            try
            {
                getSupportActionBar().setTitle("Edit Book a Sale");

                JSONObject job = new JSONObject( jsonstr );
                // Holds one entry for each sold unit, not one for each model.
                JSONArray arr = job.getJSONArray(  "Model_info" );


                // Both lists are reset first so that units from an earlier edit do not carry over.
                if( newSoldPhonesArr == null)
                    newSoldPhonesArr = new ArrayList<ProductBean>();
                else
                    newSoldPhonesArr.clear();

                if( soldPhonesArr == null)
                    soldPhonesArr = new ArrayList<ProductBean>();
                else
                    soldPhonesArr.clear();

                // Each JSON entry becomes one bean in each list, so two units of the same model
                // give two beans.
                for( int i = 0; i < arr.length() ; i++ )
                {
                    ProductBean p = new ProductBean();
                    p.serverId = arr.getJSONObject(i).getString("serverId");

                    // Counts the entries that share this serverId, itself included. For serverIds
                    // [A, A, B] the quantities are 2, 2 and 1.
                    int count = 0;
                    for( int j = 0; j < arr.length() ; j++ )
                    {
                        if( p.serverId.equals( arr.getJSONObject(j).getString("serverId")) )
                            count ++;
                    }

                    p.setProductQuantaty( count );
                    p.imei1 = arr.getJSONObject(i).getString("Imei1");
                    p.imei2 = arr.getJSONObject(i).getString("Imei2");
                    p.modelPrice = arr.getJSONObject(i).getString("sold_price");

                    // Name, colour and SKU come from the first Home.g_arrModel entry with a
                    // matching serverId; if none matches, they keep ProductBean's defaults.
                    for( int j = 0; j < Home.g_arrModel.size() ; j++ )
                    {
                        if( Home.g_arrModel.get(j).serverId.equals( p.serverId ) )
                        {
                            p.productColor = Home.g_arrModel.get(j).productColor;
                            p.productName = Home.g_arrModel.get(j).productName;
                            p.productSKUCode = Home.g_arrModel.get(j).productSKUCode;
                            break;
                        }
                    }

                    // p1 is a separate object, with quantity and imei1 set on it explicitly.
                    // soldPhonesArr gets p1 while newSoldPhonesArr gets p itself.
                    ProductBean p1 = new ProductBean( p );
                    p1.quantity = p.quantity;
                    p1.imei1 = p.imei1;
                    soldPhonesArr.add( p1 );

                    newSoldPhonesArr.add( p );
                }
            }
            catch ( Exception e )
            {
            }
        }
        else
        {
            // For a new sale the working list is cleared in place, and soldPhonesArr is replaced
            // with a new empty list.
            newSoldPhonesArr.clear();
            soldPhonesArr = new ArrayList<ProductBean>();
        }

        // IMEI numbers known to the local database
        arrayListImeiNo = dbAdapter.getImeiNoList();


        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("Step 1"));
        tabLayout.addTab(tabLayout.newTab().setText("Step 2"));
        tabLayout.addTab(tabLayout.newTab().setText("Step 3"));
        tabLayout.setTabTextColors(Color.WHITE, Color.BLACK );
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = (ViewPager) findViewById(R.id.pager);

        // With three pages, a limit of 3 keeps every step's fragment alive while the user moves
        // between steps.
        viewPager.setOffscreenPageLimit(3);
        final PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // onTabSelected moves the pager to the chosen tab, and the page listener below moves the
        // indicator back to the page, so either control drives the other.
        tabLayout.setOnTabSelectedListener(this);

        // Every scroll, selection and state callback clears the step 3 IMEI list, so that list
        // lasts only until the next page movement.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Step3FragmentAdapter.imeiNoList.clear();

                tabLayout.setScrollPosition(position, 0f, true);
            }

            @Override
            public void onPageSelected(int position) {
                Step3FragmentAdapter.imeiNoList.clear();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Step3FragmentAdapter.imeiNoList.clear();
            }
        });
    }

    /**
     * Moves only the tab indicator; the pager stays where it is, so callers pair this with
     * setCurrentItem.
     */
    public void setCurrentTab(int position,float offset,boolean value)
    {
        Step3FragmentAdapter.imeiNoList.clear();
        tabLayout.setScrollPosition(position,offset,value);
    }

    /**
     * Clears the step 3 IMEI list before the page changes, just as a swipe does.
     */
    public void setCurrentItem(int item,boolean smoothScroll)
    {
        Step3FragmentAdapter.imeiNoList.clear();
        viewPager.setCurrentItem(item, smoothScroll);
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
     * The toolbar's up arrow closes the screen without saving anything.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode,	int resultCode,	Intent intent)
    {
        IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // Only a non-cancelled result for request 101 refreshes Step3Fragment.adapter.
        if(resultCode != RESULT_CANCELED)
        {
            if(requestCode ==  101)
            {
                // The scanner has written the code into the unit's row; the integrator's result is
                // null here, as its own request code is not 101.
                Step3Fragment.adapter.notifyDataSetChanged();
                if (scanningResult != null)
                {
                    String scanContent = scanningResult.getContents();
                    String scanFormat = scanningResult.getFormatName();
                }
            }
        }
    }
}
