/*
 * Checks the drawer's attendance screen. With no stored records, it shows a dialog and sets no
 * adapter on the list. After rows are inserted straight into the local database, it lists one row
 * per date with in time, out time and worked duration.
 */
package com.quareto.lastmile.Slider.ViewAttendance;

import android.view.View;
import android.widget.ListView;

import com.quareto.lastmile.AppTestSupport;
import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;
import com.valberen.fos.database.DatabaseAdapter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class ViewAttendanceTest extends AppTestSupport {

    @Test
    public void myAttendanceShowsInAndOutTimesPerDate() {
        Home home = startHome();
        ViewAttendance empty = openFromDrawer(home, R.id.nav_attendance);
        // A null adapter means the list was never populated.
        assertNull(((ListView) empty.findViewById(R.id.listViewViewAttnce)).getAdapter());
        assertEquals("No Record Found ! Please go to download report section !", dialogText());

        DatabaseAdapter db = new DatabaseAdapter(app);
        // Three inserts spanning two dates: an In and Out pair on the first date and a lone In on
        // the second.
        db.InsertAttendanceData("16 Dec 2026", "2026-12-16", "2026-12-16 09:15:00", "22.5", "88.3", "", "In", "1");
        db.InsertAttendanceData("16 Dec 2026", "2026-12-16", "2026-12-16 18:40:00", "22.5", "88.3", "", "Out", "1");
        db.InsertAttendanceData("17 Dec 2026", "2026-12-17", "2026-12-17 09:05:00", "22.5", "88.3", "", "In", "0");

        ListView list = (ListView) ((ViewAttendance) openFromDrawer(home, R.id.nav_attendance)).findViewById(R.id.listViewViewAttnce);
        // Two adapter rows, one for each distinct date.
        assertEquals(2, list.getAdapter().getCount());
        // 09:15 to 18:40 is 9 hours 25 minutes, shown as 9H:25M.
        assertRow(list, 0, "16 Dec 2026", "09:15", "18:40", "9H:25M");
        // With no Out record, both the out time and the duration are empty.
        assertRow(list, 1, "17 Dec 2026", "09:05", "", "");
    }

    /**
     * texts must give date, in time, out time and duration in that order; fewer than four throws
     * an ArrayIndexOutOfBoundsException.
     */
    private static void assertRow(ListView list, int position, String... texts) {
        View row = list.getAdapter().getView(position, null, list);
        int[] ids = {R.id.dateId, R.id.inTimeId, R.id.outTimeId, R.id.timeDurationId};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(texts[i], text(row, ids[i]));
        }
    }
}
