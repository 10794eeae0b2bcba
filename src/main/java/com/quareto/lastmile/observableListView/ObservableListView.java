/*
 * Scroll offsets are estimated by treating every row as if it had the height of the first visible
 * child. That is why rows of mixed height give inexact positions.
 */
package com.quareto.lastmile.observableListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * A ListView that reports its vertical scroll position as a Scrollable.
 */
public class ObservableListView extends ListView implements Scrollable {

    private ObservableScrollViewCallbacks mCallbacks;
    private ViewGroup mTouchInterceptionViewGroup;

    public ObservableListView(Context context) {
        super(context);
    }

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setScrollViewCallbacks(ObservableScrollViewCallbacks listener) {
        mCallbacks = listener;
    }

    @Override
    public void scrollVerticallyTo(int scrollY) {
        // Example: with scrollY 250 and rows 100 tall, the list selects row 2 and places it 50
        // pixels above the top.
        View firstVisibleChild = getChildAt(0);
        // With no child, or a child of height zero, nothing happens, which avoids dividing by
        // zero.
        if (firstVisibleChild != null && firstVisibleChild.getHeight() > 0) {
            int baseHeight = firstVisibleChild.getHeight();
            setSelectionFromTop(scrollY / baseHeight, -(scrollY % baseHeight));
        }
    }

    @Override
    public int getCurrentScrollY() {
        View firstVisibleChild = getChildAt(0);
        if (firstVisibleChild == null) {
            return 0;
        }
        // Example: first visible row 3, row height 100 and child top -20 gives 3 * 100 + 20 = 320.
        return getFirstVisiblePosition() * firstVisibleChild.getHeight() - firstVisibleChild.getTop();
    }

    @Override
    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        mTouchInterceptionViewGroup = viewGroup;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks != null) {
            // The callbacks get only the estimated offset; both flags are always false here.
            mCallbacks.onScrollChanged(getCurrentScrollY(), false, false);
        }
    }
}
