/*
 * Covers the expense form: the empty-amount check, an upload of four amounts, an edit opened from
 * its list, and the date label under another default locale. The edit must change the one server
 * record and the local row alike.
 */
package com.valberen.fos;

import android.widget.EditText;

import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;

/** J29: an expense from the FOS home, uploaded, listed and edited. */
public class ExpenseTest extends FosTestSupport {

    @Test
    public void expenseIsUploadedListedAndEdited() {
        ExpenceActivity form = tile(fosHome(), 3);
        form.findViewById(R.id.save).performClick();
        // With all four amounts blank the form refuses with this message.
        assertEquals("Please Write Down Expense Amount", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.travellingExpence)).setText("250");
        ((EditText) form.findViewById(R.id.foodingExpense)).setText("120");
        ((EditText) form.findViewById(R.id.staingExpence)).setText("800");
        ((EditText) form.findViewById(R.id.other)).setText("30");

        assertEquals("Your Record Successfully Uploaded", clickAndWaitForToast(form.findViewById(R.id.save)));
        JSONObject sent = backend.list("expense").optJSONObject(0);
        assertEquals("43", sent.optString("user_id"));
        assertEquals("250", sent.optString("travel_expense"));
        // The staying amount travels as lodge_expense, and the fooding amount as food_expense.
        assertEquals("800", sent.optString("lodge_expense"));
        // serverUpdate in the local row holds the id the backend returned for this upload.
        assertEquals(sent.optString("serverid"), new DatabaseAdapter(app).getExpenseData("show_data").get(0).serverUpdate);

        ExpenceActivity edit = editTheListedRecord(form);
        // Edit mode reloads the stored fooding amount, 120, into its field.
        assertEquals("120", ((EditText) edit.findViewById(R.id.foodingExpense)).getText().toString());
        ((EditText) edit.findViewById(R.id.foodingExpense)).setText("180");
        assertEquals("Your Record Successfully Uploaded", clickAndWaitForToast(edit.findViewById(R.id.save)));

        assertEquals(1, backend.list("expense").length());
        assertEquals("180", backend.list("expense").optJSONObject(0).optString("food_expense"));
        // The local row is updated too, so a later sync would not send the old 120.
        assertEquals("180", new DatabaseAdapter(app).getExpenseData("show_data").get(0).foodingExpense);
    }

    @Test
    public void aDayIsPickedInALanguageOfTwoLetterMonths() {
        // The month is zero-based as in DatePickerDialog, so 0 is January; the Japanese month name
        // is two characters, and the label keeps the order day, month, year.
        assertEquals("5 1\u6708 2026", pickDate(tile(fosHome(), 3), Locale.JAPAN, 2026, 0, 5));
    }
}
