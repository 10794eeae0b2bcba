/*
 * Sells phones through the selling form. Picking a model refills the colour spinner, then a colour
 * and a retailer are chosen, and IMEI rows are added and filled through the scanner screen. Each
 * scan makes the real round trip: a row button starts the scanner for a result, the scanner
 * handles a decoded result, and its reply goes back to the form. The upload and an edit from the
 * list must send the IMEIs in their joined form, keep the colour, and update the one server
 * record.
 */
package com.valberen.fos;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.quareto.lastmile.R;
import com.quareto.lastmile.SimpleScannerActivity;
import com.valberen.fos.database.DatabaseAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J28: phones sold from the FOS home, with scanned IMEIs, uploaded, listed and edited. */
public class SellingTest extends FosTestSupport {

    /** A row's scan button starts the scanner, whose handler gets the code from the camera. */
    private static void scan(SellingActivity form, int row, int button, String code) {
        // barcodeList holds one LinearLayout per IMEI row; the test uses children 1 and 2 of a row
        // as its scan buttons.
        LinearLayout rows = (LinearLayout) form.findViewById(R.id.barcodeList);
        ((LinearLayout) rows.getChildAt(row)).getChildAt(button).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        // The form asks with request code 1; receiveResult hands the reply back with that same
        // intent.
        assertEquals(1, request.requestCode);
        SimpleScannerActivity scanner = Robolectric.buildActivity(SimpleScannerActivity.class, request.intent).setup().get();
        // Calling handleResult directly feeds a decoded CODE_128 code without a camera; the
        // scanner then sets its own result code and intent.
        scanner.handleResult(new Result(code, null, null, BarcodeFormat.CODE_128));
        shadowOf(form).receiveResult(request.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    @Test
    public void saleIsUploadedListedAndEdited() {
        SellingActivity form = tile(fosHome(), 2);
        Spinner colours = (Spinner) form.findViewById(R.id.colorSpinner);
        pick((Spinner) form.findViewById(R.id.boxSpinner), "Nova N2");
        // Nova N2 has two colours in the masters, which shows the model listener filled the colour
        // spinner.
        assertEquals(2, colours.getCount());
        pick(colours, "Black");
        pick((Spinner) form.findViewById(R.id.retailerSpinner), "Sharma Mobiles");
        ((EditText) form.findViewById(R.id.quantity)).setText("2");
        ((EditText) form.findViewById(R.id.invoiceNo)).setText("INV-21");
        // Pressing scanBar adds the IMEI rows that the scans below fill; row 1 is used, so at
        // least two rows exist.
        form.findViewById(R.id.scanBar).performClick();
        scan(form, 0, 1, "356938035643801");
        scan(form, 0, 2, "356938035643802");
        scan(form, 1, 1, "356938035643803");

        assertEquals("Your Record Successfully Uploaded", clickAndWaitForToast(form.findViewById(R.id.save)));
        JSONObject sent = backend.list("selling").optJSONObject(0);
        assertEquals("43", sent.optString("user_details_id"));
        assertEquals("13", sent.optString("modal_id"));
        // color_id carries the colour name, not a number.
        assertEquals("Black", sent.optString("color_id"));
        assertEquals("301", sent.optString("retailer_id"));
        assertEquals("2", sent.optString("quantity"));
        // Row 0's two codes are joined by "@" and rows by "@@", so 801 and 802 from row 0 and 803
        // from row 1 give "…801@…802@@…803".
        assertEquals("356938035643801@356938035643802@@356938035643803", sent.optString("imei"));
        assertEquals(sent.optString("serverid"), new DatabaseAdapter(app).getSellingData("show_data").get(0).serverUpdateId);

        SellingActivity edit = editTheListedRecord(form);
        // Edit mode must reselect Black after the model listener has refilled the colours.
        assertEquals("Black", ((Spinner) edit.findViewById(R.id.colorSpinner)).getSelectedItem().toString());
        ((EditText) edit.findViewById(R.id.quantity)).setText("3");
        assertEquals("Your Record Successfully Uploaded", clickAndWaitForToast(edit.findViewById(R.id.save)));

        assertEquals(1, backend.list("selling").length());
        assertEquals("3", backend.list("selling").optJSONObject(0).optString("quantity"));
        assertEquals("Black", backend.list("selling").optJSONObject(0).optString("color_id"));
        // The IMEIs come through the edit unchanged even though only the quantity was retyped.
        assertEquals("356938035643801@356938035643802@@356938035643803",
                backend.list("selling").optJSONObject(0).optString("imei"));
    }
}
