/*
 * Drives the retailer form through its save checks one field at a time, then a successful upload,
 * then an edit of that same record from its list. Each check is triggered by a save click and read
 * back from the latest toast, so the sequence also pins the order in which the checks fire. After
 * the upload, the body held by the backend is compared with the local row. The edit must update
 * that one server record rather than add a second.
 */
package com.valberen.fos;

import android.widget.EditText;
import android.widget.Spinner;

import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;
import com.valberen.fos.modal.RetailerDetail;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** J30: a retailer created from the FOS home, checked, uploaded, listed and edited. */
public class CreateRetailerTest extends FosTestSupport {

    /**
     * The validation checks reply at once, so the latest toast is read right after the click;
     * uploads are awaited with clickAndWaitForToast instead.
     */
    private static String save(CreateRetailerActivity form) {
        form.findViewById(R.id.save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void type(CreateRetailerActivity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void retailerIsCheckedUploadedListedAndEdited() {
        // Position 4 of the FOS home grid opens this form; tile casts the started screen to
        // CreateRetailerActivity.
        CreateRetailerActivity form = tile(fosHome(), 4);
        type(form, R.id.retailrName, "New Mobiles");
        type(form, R.id.mobileNo, "98300");
        // A five-digit mobile is refused before email is looked at, so the checks run mobile,
        // email present, email format, state, then city.
        assertEquals("Please Enter Valid Mobile Number", save(form));
        type(form, R.id.mobileNo, "9830000999");
        assertEquals("Please Enter Email Id", save(form));
        type(form, R.id.email, "new mobiles@retail.example");
        assertEquals("Please Enter Valid Email Id", save(form));
        // A space in the address and a domain without a dot are both refused as invalid.
        type(form, R.id.email, "new@retail");
        assertEquals("Please Enter Valid Email Id", save(form));
        type(form, R.id.email, "new@retail.example");
        assertEquals("Please Select State", save(form));

        Spinner cities = (Spinner) form.findViewById(R.id.citySpinner);
        // The state list has the id countrySpinner; pick runs its listener, which refills the city
        // spinner with "Select City" first.
        pick((Spinner) form.findViewById(R.id.countrySpinner), "West Bengal");
        assertEquals("Select City", cities.getItemAtPosition(0).toString());
        assertEquals("Please Select City", save(form));
        pick(cities, "Kolkata");
        type(form, R.id.contactPerson, "Amit");

        assertEquals("Your Record Successfully Uploaded", clickAndWaitForToast(form.findViewById(R.id.save)));
        JSONObject sent = backend.list("retailer").optJSONObject(0);
        // 43 is the FOS user that fosHome signs in.
        assertEquals("43", sent.optString("user_id"));
        assertEquals("New Mobiles", sent.optString("retailer_name"));
        assertEquals("West Bengal", sent.optString("state_name"));
        assertEquals("Kolkata", sent.optString("city_name"));
        RetailerDetail stored = new DatabaseAdapter(app).getRetailerData("show_data").get(0);
        // The server id returned by the backend is kept in the local row, which is what ties the
        // later edit to the same server record.
        assertEquals(sent.optString("serverid"), stored.serverId);

        CreateRetailerActivity edit = editTheListedRecord(form);
        // Edit mode must reselect the stored city after the state listener has refilled the list,
        // which needs the real spinner selection turned on in FosTestSupport.
        assertEquals("Kolkata", ((Spinner) edit.findViewById(R.id.citySpinner)).getSelectedItem().toString());
        type(edit, R.id.address, "Dum Dum Road");
        assertEquals("Your Record Successfully Uploaded", clickAndWaitForToast(edit.findViewById(R.id.save)));

        // Still one record after the second save, so the edit replaced the first upload instead of
        // adding one.
        assertEquals(1, backend.list("retailer").length());
        assertEquals("Dum Dum Road", backend.list("retailer").optJSONObject(0).optString("address"));
        assertEquals("Kolkata", backend.list("retailer").optJSONObject(0).optString("city_name"));
    }
}
