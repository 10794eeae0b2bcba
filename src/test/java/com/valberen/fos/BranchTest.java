/*
 * Follows a branch user from the drawer to the branch's distributors, then into one distributor's
 * tiles for micro distributors, retailers and FOS. Backend records for users 43 and 44 supply the
 * FOS totals. A second distributor with no micro distributors or FOS shows toasts for those tiles
 * and opens nothing. clickTile clicks a grid item with a view freshly built by the adapter,
 * standing in for a user's tap.
 */
package com.valberen.fos;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.quareto.lastmile.Home;
import com.quareto.lastmile.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J32: a branch user's distributors, and the micro distributors, retailers and FOS of one. */
public class BranchTest extends FosTestSupport {

    private static void clickTile(BranchDetailActivity branch, int position) {
        GridView grid = (GridView) branch.findViewById(R.id.gridViewForBranch);
        // The grid position is also passed as the item id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    @Test
    public void branchesThenTheChosenOnesPeopleWithTheirTotals() throws Exception {
        // A collection and an expense for user 43 and a sale of 3 for user 44 feed the FOS totals
        // below.
        backend.add("collection", new JSONObject().put("user_id", "43").put("amount", "1500"));
        backend.add("expense", new JSONObject().put("user_id", "43").put("travel_expense", "100"));
        backend.add("selling", new JSONObject().put("user_id", "44").put("quantity", "3"));
        signIn("9876543213", "field45");
        BranchDistributorList distributors = openFromDrawer((Home) startApp(), R.id.nav_branch);

        ListView rows = (ListView) distributors.findViewById(R.id.list);
        // The branch user sees two distributors, Eastern Distributors first.
        assertEquals(2, rows.getCount());
        assertEquals("Eastern Distributors", text(rows.getAdapter().getView(0, null, rows), R.id.distributorName));
        shadowOf(rows).performItemClick(0);
        BranchDetailActivity branch = open(shadowOf(distributors).getNextStartedActivity());

        // Tile 2 opens the FOS list, tile 0 the micro distributors and tile 1 the retailers.
        clickTile(branch, 2);
        BranchFosList fos = open(shadowOf(branch).getNextStartedActivity());
        ListView fosRows = (ListView) fos.findViewById(R.id.list);
        View anita = fosRows.getAdapter().getView(0, null, fosRows);
        assertEquals("Anita Das", text(anita, R.id.distributorName));
        assertEquals("1500", text(anita, R.id.toatalCollection));
        assertEquals("100", text(anita, R.id.totalExpence));
        // The first row carries user 43's collection and expense, and 0 sold because that user has
        // no selling record; the second row shows the 3 sold.
        assertEquals("0", text(anita, R.id.totalSell));
        assertEquals("3", text(fosRows.getAdapter().getView(1, null, fosRows), R.id.totalSell));

        clickTile(branch, 0);
        BranchMicroDistriList micro = open(shadowOf(branch).getNextStartedActivity());
        ListView microRows = (ListView) micro.findViewById(R.id.list);
        assertEquals(1, microRows.getCount());
        // The one micro distributor row hides its rl5 view.
        assertEquals(View.GONE, microRows.getAdapter().getView(0, null, microRows).findViewById(R.id.rl5).getVisibility());

        clickTile(branch, 1);
        BranchRetailerList retailers = open(shadowOf(branch).getNextStartedActivity());
        ListView retailerRows = (ListView) retailers.findViewById(R.id.list);
        assertEquals(2, retailerRows.getCount());
        assertEquals("City Phone Point", text(retailerRows.getAdapter().getView(1, null, retailerRows), R.id.distributorName));

        // The second branch has no micro distributors or FOS: its tiles say so.
        shadowOf(rows).performItemClick(1);
        BranchDetailActivity empty = open(shadowOf(distributors).getNextStartedActivity());
        clickTile(empty, 0);
        assertEquals("No Micro Distributors", ShadowToast.getTextOfLatestToast());
        clickTile(empty, 2);
        assertEquals("No FOS", ShadowToast.getTextOfLatestToast());
        // Neither tile of the second distributor started an activity.
        assertNull(shadowOf(empty).getNextStartedActivity());
    }
}
