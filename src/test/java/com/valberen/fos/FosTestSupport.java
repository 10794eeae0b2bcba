package com.valberen.fos;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.quareto.lastmile.AppTestSupport;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The FOS screens as a FOS user reaches them: Home's drawer, then HomePage's tiles. */
abstract class FosTestSupport extends AppTestSupport {

    /**
     * Spinners select as on a device (Robolectric's default only calls the listener, so a form that
     * preselects a stored value would show and keep the first item).
     */
    @Before
    public void realSpinnerSelection() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void defaultSpinnerSelection() {
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Starts the app as the seed's FOS user 43 and opens the FOS home from the drawer. */
    protected HomePage fosHome() {
        signIn("9876543211", "field43");
        return openFromDrawer((Home) startApp(), R.id.nav_fos);
    }

    /** Clicks a tile of the FOS home and returns the screen it opens. */
    protected <T extends Activity> T tile(HomePage home, int position) {
        android.widget.GridView grid = (android.widget.GridView) home.findViewById(R.id.gridView);
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        return open(shadowOf(home).getNextStartedActivity());
    }

    /** Chooses an item of a spinner as a user does, so that its listener runs. */
    protected static void pick(Spinner spinner, String text) {
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equals(text)) {
                spinner.setSelection(i);
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no " + text + " in the spinner");
    }

    /** Clicks a button and waits for the screen's reply toast. */
    protected static String clickAndWaitForToast(View button) {
        ShadowToast.reset();
        button.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Opens a form's list from its toolbar ("View List"), checks it shows the one stored record and
     * opens that row; returns the form in edit mode.
     */
    protected <T extends Activity> T editTheListedRecord(Activity form) {
        form.findViewById(R.id.view).performClick();
        FosListActivity list = open(shadowOf(form).getNextStartedActivity());
        ListView rows = (ListView) list.findViewById(R.id.list);
        assertEquals(1, rows.getCount());
        shadowOf(rows).performItemClick(0);
        return open(shadowOf(list).getNextStartedActivity());
    }

    /** Picks a day on a form's date label as a phone set to the given language does; returns the label. */
    protected static String pickDate(Activity form, Locale language, int year, int month, int day) {
        Locale before = Locale.getDefault();
        Locale.setDefault(language);
        try {
            form.findViewById(R.id.datepicker).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(year, month, day);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            return ((TextView) form.findViewById(R.id.datepicker)).getText().toString();
        } finally {
            Locale.setDefault(before);
        }
    }

    protected static void assertFinished(Activity screen) {
        assertTrue(screen.getClass().getSimpleName() + " still open", screen.isFinishing());
    }
}
