/*
 * Walks the stock and sale flows under Robolectric. These are taking assigned stock and marking it
 * received or not received, booking sales from received stock, and syncing the queued records to
 * the test backend. They also include the stock, sales, remaining-stock and returned-stock screens
 * and the summary page. Helpers press buttons and dialog buttons, then idle the main looper so
 * posted work runs before the next assertion. A tile screen's result reaches Home only through
 * backToHome, and the records it queues sit in Home.g_itemsToSyncArr until syncFromHome sends
 * them; unit states in the backend then show what the server recorded. Sales and remaining stock
 * come from received units, so most tests call receiveStock first.
 */
package com.quareto.lastmile.StockAndSale;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quareto.lastmile.AppTestSupport;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.quareto.lastmile.Slider.StockAndSaleSummary.StockAndSaleSummary;
import com.quareto.lastmile.Slider.ViewRemaingStock.ViewRemainingStock;
import com.quareto.lastmile.Slider.ViewReturnedStock.ViewReturnedStock;
import com.quareto.lastmile.SyncActivity;
import com.quareto.lastmile.SyncItemBean;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.server.UrlConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StockAndSaleTest extends AppTestSupport {

    /** Taps a tile of Home's dashboard (for user 42: saleImg is Book A Sale, takeStockImg Take Stock). */
    private <T extends Activity> T openTile(Home home, int tile) {
        // Tiles appear only after Home has loaded, so wait until this one is visible.
        waitFor(() -> home.findViewById(tile).getVisibility() == View.VISIBLE);
        // Each evaluation of the condition consumes one queued intent. Draining them makes the
        // intent taken after the click the one this tile started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // what was opened before
        }
        home.findViewById(tile).performClick();
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** Sends the queue from Home's sync button through the sync screen. */
    private void syncFromHome(Home home) {
        // btnSave starts sending the queue behind a progress dialog; the sync is taken as done
        // once that dialog is hidden.
        SyncActivity sync = openTile(home, R.id.syncImg);
        sync.findViewById(R.id.btnSave).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
    }

    private static void waitForDialog(String message) {
        // The message appears after asynchronous work, so dialogText is polled until it matches.
        waitFor(() -> message.equals(dialogText()));
    }

    private static void clickDialog(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        // Lets the button's handler and anything it posts run before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks a button in a row of a list, as bound by the list's adapter. */
    private static void clickRow(ListView list, int position, int buttonId) {
        // Binds a new row so the click reaches the listener the adapter attached for that
        // position.
        list.getAdapter().getView(position, null, list).findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        ShadowLooper.idleMainLooper();
    }

    /** The assigned stock is fetched on TakeStock and acknowledged as received OK. */
    private TakeStock fetchStock(Home home) {
        // This button fetches the stock assigned to the user; the list gets its adapter when the
        // fetch returns.
        TakeStock takeStock = openTile(home, R.id.takeStockImg);
        click(takeStock, R.id.btnTakeStockAfterClearDataId);
        ListView list = (ListView) takeStock.findViewById(R.id.listViewID);
        waitFor(() -> list.getAdapter() != null);
        return takeStock;
    }

    private void receiveStock(Home home) {
        TakeStock takeStock = fetchStock(home);
        // Save asks for confirmation first, then shows the success dialog, and each needs its
        // positive button.
        click(takeStock, R.id.btnSave);
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        waitForDialog("Stock Recorded Successfully. Please sync!!");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // Without this, Home never sees the result and its sync badge is not updated.
        backToHome(home, takeStock);
    }

    /** Books the first unit of the first model for a customer. */
    private void sellFirstUnit(Home home) {
        BookASaleActivity sale = openTile(home, R.id.saleImg);
        clickRow((ListView) sale.findViewById(R.id.listViewBookASaleId), 0, R.id.btnAddModelId);
        ((EditText) sale.findViewById(R.id.edtCustNameId)).setText("Mohan Lal");
        ((EditText) sale.findViewById(R.id.edtCustMobileNoId)).setText("9830012345");
        click(sale, R.id.btnBookASaleId);
        waitForDialog("Sale Recorded Successfully. Please sync!!");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        backToHome(home, sale);
    }

    /** Hands a tile screen's result back to Home, which started it for a result. */
    private static void backToHome(Home home, Activity screen) {
        // The screen's own intent is the one Home started, which lets Home match the result to its
        // request.
        shadowOf(home).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** The one record of a type in Home's sync queue. */
    private static SyncItemBean queued(int type) {
        // The first assert fails on a second match and the second assert on none. In these tests,
        // type 3 is the take-stock receipt and type 2 the sale.
        SyncItemBean found = null;
        for (SyncItemBean item : Home.g_itemsToSyncArr) {
            if (item.type == type) {
                assertTrue(found == null);
                found = item;
            }
        }
        assertTrue(found != null);
        return found;
    }

    private static String unitState(String id) {
        // optString gives an empty string when the unit has no state.
        return backend.find("stock_units", "Id", id).optString("state");
    }

    @Test
    public void takeStockListsTheAssignedUnitsAndRecordsReceivedOk() throws Exception {
        Home home = startHome();
        TakeStock takeStock = fetchStock(home);
        ListView list = (ListView) takeStock.findViewById(R.id.listViewID);
        // Four assigned units; the last row, position 3, is checked in detail.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("Nova Q5", text(row, R.id.textView4));
        assertEquals("356938035643868", text(row, R.id.editImei1Id));
        assertEquals(View.VISIBLE, takeStock.findViewById(R.id.linearLayIfListHasValuesId).getVisibility());

        click(takeStock, R.id.btnSave);
        assertEquals("Are you sure?", dialogText());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        waitForDialog("Stock Recorded Successfully. Please sync!!");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The screen finishes once the success dialog is accepted.
        assertTrue(takeStock.isFinishing());
        backToHome(home, takeStock);
        // The sync badge counts the one queued receipt.
        assertEquals("1", text(home, R.id.syncCount));

        SyncItemBean item = queued(3);
        assertEquals(UrlConfig.SendTakeStock, item.urlToCall);
        JSONObject receipt = new JSONObject(item.jsonStr);
        // The receipt sends confirmation_status "1" for OK, against "2" for not received in the
        // next test.
        assertEquals("1", receipt.getString("confirmation_status"));
        assertEquals(4, receipt.getJSONArray("Invoice_array").length());
        // An OK receipt puts all four units into local stock for sale.
        assertEquals(4, new DatabaseAdapter(app).ViewMyStockForSale().size());

        syncFromHome(home);
        // After sync, units in the receipt are received in the backend, while unit 5201 keeps its
        // assigned state.
        assertEquals("received", unitState("5001"));
        assertEquals("received", unitState("5004"));
        assertEquals("assigned", unitState("5201"));
        assertEquals(1, backend.list("stock").length());

        // A newly assigned unit. Reopening Take Stock then lists only this one, so units already
        // received are not offered again.
        backend.list("stock_units").put(new JSONObject().put("Id", "5005").put("ModelId", "13").put("Color", "Black")
                .put("IMEI-1", "356938035643942").put("IMEI-2", "356938035643959").put("Invoice_No", "INV-4203")
                .put("user_id", "42").put("state", "assigned"));
        ListView shipment = (ListView) openTile(home, R.id.takeStockImg).findViewById(R.id.listViewID);
        waitFor(() -> shipment.getAdapter() != null);
        assertEquals(1, shipment.getAdapter().getCount());
    }

    @Test
    public void notOkNeedsRemarksAndIsRecordedAsNotReceived() throws Exception {
        Home home = startHome();
        TakeStock takeStock = fetchStock(home);
        // Not received opens a remarks popup. OK with empty remarks gives a toast and leaves the
        // popup open.
        click(takeStock, R.id.btnNotRecieveId);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.okButtonId).performClick();
        assertEquals("Please fill remarks", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());

        ((EditText) popup.findViewById(R.id.et_Remarks)).setText("Two boxes damaged");
        popup.findViewById(R.id.okButtonId).performClick();
        waitForDialog("Stock Recorded Successfully. Please sync!!");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        backToHome(home, takeStock);

        SyncItemBean item = queued(3);
        JSONObject receipt = new JSONObject(item.jsonStr);
        assertEquals("2", receipt.getString("confirmation_status"));
        assertEquals("Two boxes damaged", receipt.getString("remarks"));
        // A not-received receipt adds nothing to local stock for sale.
        assertEquals(0, new DatabaseAdapter(app).ViewMyStockForSale().size());
        syncFromHome(home);
        assertEquals("not_received", unitState("5003"));

        ListView stock = (ListView) ((Activity) openFromDrawer(home, R.id.nav_stock)).findViewById(R.id.RecyclerViewViewStock);
        // Changes the status text on a bound row and rebinds that same view. This checks that
        // getView rewrites the status instead of keeping the recycled text.
        View recycled = stock.getAdapter().getView(0, null, stock);
        ((TextView) recycled.findViewById(R.id.statusColor)).setText("Recieved");
        assertEquals("Not Recieved", text(stock.getAdapter().getView(0, recycled, stock), R.id.statusColor));
    }

    @Test
    public void takeStockSaysWhenOfflineOrWhenThereIsNoStock() throws Exception {
        Home home = startHome();
        TakeStock takeStock = openTile(home, R.id.takeStockImg);
        // While offline, the fetch stops at a toast.
        setOnline(false);
        click(takeStock, R.id.btnTakeStockAfterClearDataId);
        assertEquals("No Internet Connection !", ShadowToast.getTextOfLatestToast());

        setOnline(true);
        JSONArray units = backend.list("stock_units");
        // With every unit sold, none are assigned, and the fetch reports that the user has no
        // stock.
        for (int i = 0; i < units.length(); i++) {
            units.getJSONObject(i).put("state", "sold");
        }
        click(takeStock, R.id.btnTakeStockAfterClearDataId);
        waitFor(() -> "There is no stock for You !".equals(ShadowToast.getTextOfLatestToast()));

        // receiveStock below needs assigned units again, so the backend is reset after the edits
        // above.
        backend.reset();
        receiveStock(home);
        TakeStock again = openTile(home, R.id.takeStockImg);
        // Once everything is received, reopening Take Stock shows a different toast without a
        // fetch click and hides the list layout.
        waitFor(() -> "There is no Stock !".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, again.findViewById(R.id.linearLayIfListHasValuesId).getVisibility());
    }

    @Test
    public void bookASaleStoresTheSaleMarksTheUnitsSoldAndQueuesIt() throws Exception {
        Home home = startHome();
        receiveStock(home);
        BookASaleActivity sale = openTile(home, R.id.saleImg);
        Spinner models = (Spinner) sale.findViewById(R.id.spinnerSelectModelId);
        ListView list = (ListView) sale.findViewById(R.id.listViewBookASaleId);
        // Three models in the spinner; the first model has two units listed.
        assertEquals(3, models.getAdapter().getCount());
        assertEquals(2, list.getAdapter().getCount());

        // Viewing the cart before adding anything only shows a toast.
        click(sale, R.id.relViewSaleId);
        assertEquals("No Model Added For Sale !", ShadowToast.getTextOfLatestToast());
        clickRow(list, 0, R.id.btnAddModelId);
        assertEquals("Added Item !", ShadowToast.getTextOfLatestToast());
        // Each add removes the unit from the list, so two adds empty it and the badge shows 2.
        clickRow(list, 0, R.id.btnAddModelId);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals("2", text(sale, R.id.badge_count));

        click(sale, R.id.relViewSaleId);
        Dialog popup = ShadowDialog.getLatestDialog();
        ListView added = (ListView) popup.findViewById(R.id.lvViewSalesId);
        assertEquals(2, added.getAdapter().getCount());
        // Deleting one unit in the popup drops its total to 1.
        clickRow(added, 0, R.id.btnDeleteModelId);
        assertEquals("1", text(popup.getWindow().getDecorView(), R.id.txtTotalAddedModelQtyId));
        popup.findViewById(R.id.btnOkId).performClick();
        // Selecting another model and then the first again reloads the list, and the deleted unit
        // reappears as its one row.
        select(models, 1);
        select(models, 0);
        assertEquals(1, list.getAdapter().getCount());
        clickRow(list, 0, R.id.btnAddModelId);
        assertEquals("Added Item !", ShadowToast.getTextOfLatestToast());

        // Customer name is checked before mobile number.
        click(sale, R.id.btnBookASaleId);
        assertEquals("Please Enter Customer Name", ShadowToast.getTextOfLatestToast());
        ((EditText) sale.findViewById(R.id.edtCustNameId)).setText("Mohan Lal");
        click(sale, R.id.btnBookASaleId);
        assertEquals("Please Enter Customer Mobile No.", ShadowToast.getTextOfLatestToast());
        ((EditText) sale.findViewById(R.id.edtCustMobileNoId)).setText("9830012345");
        click(sale, R.id.btnBookASaleId);
        waitForDialog("Sale Recorded Successfully. Please sync!!");
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        backToHome(home, sale);
        // Two queued records: the receipt from receiveStock and this sale.
        assertEquals("2", text(home, R.id.syncCount));
        // Two local sale rows, one for each unit sold.
        assertEquals(2, new DatabaseAdapter(app).ViewMySale().size());

        SyncItemBean item = queued(2);
        JSONObject booked = new JSONObject(item.jsonStr);
        assertEquals("Mohan Lal", booked.getString("CustomerName"));
        // Model_info holds one entry per unit sold.
        assertEquals(2, booked.getJSONArray("Model_info").length());
        syncFromHome(home);
        assertEquals("sold", unitState("5001"));
        assertEquals("sold", unitState("5002"));
        // Unit 5003 was not in the sale and stays received.
        assertEquals("received", unitState("5003"));
        assertEquals("Mohan Lal", backend.list("sale").getJSONObject(0).getString("CustomerName"));

        BookASaleActivity next = openTile(home, R.id.saleImg);
        // With both units of the first model sold, the new sale screen shows this toast on
        // opening, and booking still checks the name first.
        assertEquals("This model is not available in your Stock ! !", ShadowToast.getTextOfLatestToast());
        click(next, R.id.btnBookASaleId);
        assertEquals("Please Enter Customer Name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void stockAndSalesReportsListWhatWasReceivedAndSold() throws Exception {
        Home home = startHome();
        // Before any stock is received, the stock screen shows the no-record dialog.
        openFromDrawer(home, R.id.nav_stock);
        assertEquals("No Record Found ! Please go to download report section !", dialogText());

        receiveStock(home);
        sellFirstUnit(home);
        ListView stock = (ListView) ((Activity) openFromDrawer(home, R.id.nav_stock)).findViewById(R.id.RecyclerViewViewStock);
        // One entry per receipt. Its per-model quantities 2, 1 and 1 add up to the total of 4.
        assertEquals(1, stock.getAdapter().getCount());
        View entry = stock.getAdapter().getView(0, null, stock);
        assertEquals("Recieved", text(entry, R.id.statusColor));
        assertEquals("4", text(entry, R.id.editTotalQtyId));
        assertEquals("Nova N1\nNova N2\nNova Q5", text(entry, R.id.editProdNameId));
        assertEquals("2\n1\n1", text(entry, R.id.editQtyId));

        ListView sales = (ListView) ((Activity) openFromDrawer(home, R.id.nav_sales)).findViewById(R.id.RecyclerViewViewSales);
        assertEquals(1, sales.getAdapter().getCount());
        View sale = sales.getAdapter().getView(0, null, sales);
        assertEquals("Mohan Lal", text(sale, R.id.editCustNameId));
        // sellFirstUnit sold one unit of the first model.
        assertEquals("Nova N1", text(sale, R.id.editModelId));
        assertEquals("1", text(sale, R.id.editQtyId));
    }

    @Test
    public void remainingStockIsSearchedByImeiAndAUnitIsReturned() throws Exception {
        Home home = startHome();
        receiveStock(home);
        ViewRemainingStock remaining = openFromDrawer(home, R.id.nav_remaining_stock);
        // The title carries the count of remaining units, 4 after receiveStock, even though the
        // adapter holds 7 rows.
        assertEquals("Remaining Stock ( 4 )", remaining.getSupportActionBar().getTitle());
        ListView list = (ListView) remaining.findViewById(R.id.RecyclerViewViewStock);
        assertEquals(7, list.getAdapter().getCount());

        // The sortId menu item opens the IMEI search. Empty input gives a toast, and an unknown
        // IMEI empties the view, so the title shows 0.
        shadowOf(remaining).clickMenuItem(R.id.sortId);
        Dialog search = ShadowDialog.getLatestDialog();
        search.findViewById(R.id.okBtnId).performClick();
        assertEquals("Enter IMEI No.", ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.etIMEINoId)).setText("356938035643999");
        search.findViewById(R.id.okBtnId).performClick();
        assertEquals("No IMEI found !", ShadowToast.getTextOfLatestToast());
        assertEquals("Remaining Stock ( 0 )", remaining.getSupportActionBar().getTitle());

        shadowOf(remaining).clickMenuItem(R.id.sortId);
        search = ShadowDialog.getLatestDialog();
        ((EditText) search.findViewById(R.id.etIMEINoId)).setText("356938035643843");
        // A matching IMEI narrows the list to that unit's single row.
        search.findViewById(R.id.okBtnId).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Nova N2", text(list.getAdapter().getView(0, null, list), R.id.editProdNameId));

        // Return without a reason gives a toast; the row's button is pressed again to get a new
        // reason dialog.
        clickRow(list, 0, R.id.btnReturnId);
        Dialog reason = ShadowDialog.getLatestDialog();
        reason.findViewById(R.id.okBtnId).performClick();
        assertEquals("Please Write Reason", ShadowToast.getTextOfLatestToast());
        clickRow(list, 0, R.id.btnReturnId);
        reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.etReturnReasonId)).setText("Screen flickers");
        reason.findViewById(R.id.okBtnId).performClick();
        // A successful return finishes the screen and starts a new one, whose title then counts 3.
        waitFor(() -> remaining.isFinishing());
        assertEquals("Stock returned", ShadowToast.getTextOfLatestToast());
        assertEquals("returned", unitState("5003"));
        assertEquals("Screen flickers", backend.find("stock_units", "Id", "5003").getString("return_reason"));
        ViewRemainingStock reloaded = open(shadowOf(remaining).getNextStartedActivity());
        assertEquals("Remaining Stock ( 3 )", reloaded.getSupportActionBar().getTitle());

        ViewReturnedStock returned = openFromDrawer(home, R.id.nav_returned_stock);
        assertEquals("Returned Stock ( 1 )", returned.getSupportActionBar().getTitle());
        ListView returnedList = (ListView) returned.findViewById(R.id.RecyclerViewViewStock);
        assertEquals("356938035643843", text(returnedList.getAdapter().getView(0, null, returnedList), R.id.editImei1Id));
    }

    @Test
    public void stockAndSaleSummaryLoadsTheUsersPage() throws Exception {
        StockAndSaleSummary summary = openFromDrawer(startHome(), R.id.nav_stock_sale_summary);
        // The WebView loads Home.stockSaleSummaryUrl, and that page is fetched from the backend to
        // check its heading.
        String url = shadowOf((WebView) summary.findViewById(R.id.webViewStockSaleSummaryid)).getLastLoadedUrl();
        assertEquals(Home.stockSaleSummaryUrl, url);
        assertTrue(page(url).contains("Stock and sale summary: Ravi Kumar"));
    }

    private static String page(String url) throws Exception {
        // The \A delimiter makes next() return the whole body, and closing the Scanner closes the
        // stream.
        try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }
}
