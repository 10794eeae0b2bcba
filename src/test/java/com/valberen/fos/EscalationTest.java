/*
 * Fills the service escalation form from tile 5, checks its empty-form message, then uploads and
 * verifies the sent fields and that nothing is left waiting locally. Unlike the other forms it has
 * no list button, and the screen closes after the upload.
 */
package com.valberen.fos;

import android.widget.EditText;
import android.widget.Spinner;

import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** J31: a service escalation from the FOS home, stored and uploaded. */
public class EscalationTest extends FosTestSupport {

    @Test
    public void escalationIsStoredAndUploaded() {
        EscalationPage form = tile(fosHome(), 5);
        // findViewById gives null because the layout has no view button, so there is no edit path
        // to follow.
        assertNull("escalations have no list", form.findViewById(R.id.view));
        form.findViewById(R.id.save).performClick();
        // With nothing filled in, the IMEI check is the first to fire.
        assertEquals("Please Write Down Imei", ShadowToast.getTextOfLatestToast());
        pick((Spinner) form.findViewById(R.id.retailer), "Howrah Telecom");
        ((EditText) form.findViewById(R.id.imeiOne)).setText("356789012345671");
        ((EditText) form.findViewById(R.id.imeiTwo)).setText("356789012345672");
        ((EditText) form.findViewById(R.id.issue)).setText("Does not charge");

        assertEquals("Your Record Successfully Uploaded", clickAndWaitForToast(form.findViewById(R.id.save)));
        assertFinished(form);
        JSONObject sent = backend.list("escalation").optJSONObject(0);
        assertEquals("43", sent.optString("user_details_id"));
        // Picking "Howrah Telecom" sends its master id, 303, not its name.
        assertEquals("303", sent.optString("retailer_id"));
        assertEquals("356789012345671", sent.optString("fimei"));
        assertEquals("Does not charge", sent.optString("issue"));
        // An empty sync_bulk_data list shows the stored row was marked as sent once the upload
        // succeeded.
        assertEquals(0, new DatabaseAdapter(app).getEsclationData("sync_bulk_data").size());
    }
}
