/*
 * Covers the collection form opened from tile 1 of the FOS home. A saved collection is uploaded
 * and linked to its server row, then reopened from the list and edited in place. When the device
 * is offline or the server cannot be reached, the record is kept for the bulk sync instead. The
 * date shows in a locale whose month names are two characters. Required fields are checked in a
 * fixed order. fill picks the retailer in the spinner and types the amount and invoice.
 */
package com.valberen.fos;

import android.widget.EditText;
import android.widget.Spinner;

import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.modal.CollectionDetail;
import com.valberen.fos.server.UrlConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** J27: a collection from the FOS home, uploaded or kept for the bulk sync, listed and edited. */
public class CollectionTest extends FosTestSupport {

    private CollectionActivity fill(CollectionActivity form, String retailer, String amount, String invoice) {
        pick((Spinner) form.findViewById(R.id.spinner1), retailer);
        ((EditText) form.findViewById(R.id.amount)).setText(amount);
        ((EditText) form.findViewById(R.id.agentInvoice)).setText(invoice);
        return form;
    }

    @Test
    public void collectionIsUploadedListedAndEdited() {
        HomePage home = fosHome();
        CollectionActivity form = tile(home, 1);
        // The retailer spinner holds three entries.
        assertEquals(3, ((Spinner) form.findViewById(R.id.spinner1)).getCount());
        fill(form, "City Phone Point", "1500", "INV-7");
        ((EditText) form.findViewById(R.id.remark)).setText("cash");

        // clickAndWaitForToast returns the toast raised after the upload, and the form finishes.
        assertEquals("Your Record Successfully Uploaded", clickAndWaitForToast(form.findViewById(R.id.save)));
        assertFinished(form);
        JSONObject sent = backend.list("collection").optJSONObject(0);
        assertEquals("43", sent.optString("user_id"));
        // City Phone Point is sent as retailer 302.
        assertEquals("302", sent.optString("retailer_id"));
        assertEquals("1500", sent.optString("amount"));
        assertEquals("INV-7", sent.optString("invoice_no"));
        CollectionDetail stored = new DatabaseAdapter(app).getCollectionData("show_data").get(0);
        assertEquals("1", stored.status);
        // Status "1" marks the local record as uploaded, and it keeps the server's id so a later
        // edit can update that server row.
        assertEquals(sent.optString("serverid"), stored.serverUpdateId);

        // The form's "View List" opens the list; its row opens the record for editing.
        CollectionActivity edit = editTheListedRecord(tile(home, 1));
        assertEquals("1500", ((EditText) edit.findViewById(R.id.amount)).getText().toString());
        assertEquals("City Phone Point", ((Spinner) edit.findViewById(R.id.spinner1)).getSelectedItem().toString());
        ((EditText) edit.findViewById(R.id.amount)).setText("2000");
        assertEquals("Your Record Successfully Uploaded", clickAndWaitForToast(edit.findViewById(R.id.save)));

        // The edit replaced the amount on the same server record rather than adding a new one.
        assertEquals(1, backend.list("collection").length());
        assertEquals("2000", backend.list("collection").optJSONObject(0).optString("amount"));
        assertEquals("2000", new DatabaseAdapter(app).getCollectionData("show_data").get(0).amount);
    }

    @Test
    public void offlineOrFailedUploadKeepsTheRecordUnsentForTheSync() {
        HomePage home = fosHome();
        setOnline(false);
        CollectionActivity form = fill(tile(home, 1), "Sharma Mobiles", "700", "INV-8");
        // Offline, the record is saved locally without any attempt to upload it.
        assertEquals("No Internet Connection Record Saved Offline", clickAndWaitForToast(form.findViewById(R.id.save)));
        setOnline(true);

        String server = UrlConfig.collectionApi;
        // Port 1 on the loopback address refuses connections, so the upload fails; the finally
        // block puts back the backend address for later tests.
        UrlConfig.collectionApi = "http://127.0.0.1:1/webapi/collection_apiashok.php?";
        try {
            form = fill(tile(home, 1), "City Phone Point", "900", "INV-9");
            assertEquals("Your Offline Record Saved. Please Sync Application",
                    clickAndWaitForToast(form.findViewById(R.id.save)));
        } finally {
            UrlConfig.collectionApi = server;
        }
        // Both the offline and the failed records wait for the bulk sync, and the server received
        // none.
        assertEquals(2, new DatabaseAdapter(app).getCollectionData("sync_bulk_data").size());
        assertEquals(0, backend.list("collection").length());
    }

    @Test
    public void aDayIsPickedInALanguageOfTwoLetterMonths() {
        // Month 0 is January, shown in Japanese as the two-character 1月 between the day and the
        // year.
        assertEquals("5 1\u6708 2026", pickDate(tile(fosHome(), 1), Locale.JAPAN, 2026, 0, 5));
    }

    @Test
    public void requiredFieldsAreAskedForInOrder() {
        HomePage home = fosHome();
        // An empty form is refused on amount first, then on the agent invoice once an amount is
        // given.
        CollectionActivity form = tile(home, 1);
        form.findViewById(R.id.save).performClick();
        assertEquals("Please Write Down Amount", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.amount)).setText("100");
        form.findViewById(R.id.save).performClick();
        assertEquals("Please Write Down Agent Invoice", ShadowToast.getTextOfLatestToast());

        // Without masters (none loaded yet) there is no retailer to choose.
        new DatabaseAdapter(app).deleteTableRecord();
        form = tile(home, 1);
        ((EditText) form.findViewById(R.id.amount)).setText("100");
        ((EditText) form.findViewById(R.id.agentInvoice)).setText("INV-9");
        form.findViewById(R.id.save).performClick();
        assertEquals("Please Select Retailer", ShadowToast.getTextOfLatestToast());
        // None of the refused saves stored a collection.
        assertEquals(0, new DatabaseAdapter(app).getCollectionData("show_data").size());
    }
}
