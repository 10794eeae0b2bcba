package com.valberen.fos;

import android.widget.EditText;
import android.widget.Spinner;

import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;

import org.json.JSONObject;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J28: phones sold from the FOS home, uploaded, listed and edited. */
public class SellingTest extends FosTestSupport {

    @Test
    public void saleIsUploadedListedAndEdited() {
        SellingActivity form = tile(fosHome(), 2);
        Spinner colours = (Spinner) form.findViewById(R.id.colorSpinner);
        pick((Spinner) form.findViewById(R.id.boxSpinner), "Nova N2");
        assertEquals(2, colours.getCount());
        pick(colours, "Black");
        pick((Spinner) form.findViewById(R.id.retailerSpinner), "Sharma Mobiles");
        ((EditText) form.findViewById(R.id.quantity)).setText("2");
        ((EditText) form.findViewById(R.id.invoiceNo)).setText("INV-21");

        assertEquals("Your Record Successfully Uploaded", clickAndWaitForToast(form.findViewById(R.id.save)));
        JSONObject sent = backend.list("selling").optJSONObject(0);
        assertEquals("43", sent.optString("user_details_id"));
        assertEquals("13", sent.optString("modal_id"));
        assertEquals("Black", sent.optString("color_id"));
        assertEquals("301", sent.optString("retailer_id"));
        assertEquals("2", sent.optString("quantity"));
        assertEquals(sent.optString("serverid"), new DatabaseAdapter(app).getSellingData("show_data").get(0).serverUpdateId);

        SellingActivity edit = editTheListedRecord(form);
        assertEquals("Black", ((Spinner) edit.findViewById(R.id.colorSpinner)).getSelectedItem().toString());
        ((EditText) edit.findViewById(R.id.quantity)).setText("3");
        assertEquals("Your Record Successfully Uploaded", clickAndWaitForToast(edit.findViewById(R.id.save)));

        assertEquals(1, backend.list("selling").length());
        assertEquals("3", backend.list("selling").optJSONObject(0).optString("quantity"));
        assertEquals("Black", backend.list("selling").optJSONObject(0).optString("color_id"));
    }
}
