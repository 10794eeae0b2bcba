/*
 * Shows a single web page in a WebView under a toolbar with an up arrow. onCreate sets up the
 * toolbar and then loads the address held in Home's static stockSaleSummaryUrl field, and pressing
 * up closes the screen.
 */
package com.quareto.lastmile.Slider.StockAndSaleSummary;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;

public class StockAndSaleSummary extends AppCompatActivity {

    WebView webViewStockAndSaleSummary;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stock_and_sale_summary);
        android.support.v7.widget.Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Stock And Sale Summary");

        // The address is read only once, here, so changing Home.stockSaleSummaryUrl while this
        // screen is open does not reload the page.
        String url = Home.stockSaleSummaryUrl;

        webViewStockAndSaleSummary = (WebView) findViewById(R.id.webViewStockSaleSummaryid);
        webViewStockAndSaleSummary.loadUrl(url);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // up button in action bar clicked; close this screen
                finish();
                return true;
            default:
                // Any other menu item is left to the base class.
                return super.onOptionsItemSelected(item);
        }
    }
}
