package com.quareto.lastmile.observableListView;

import android.view.ViewGroup;

/**
 * View that reports scrolling to one callbacks listener. Code can also move it to a Y pixel
 * offset.
 */
public interface Scrollable {

    /**
     * Set scroll view callbacks for ScrollViews
     *
     * @param listener ScrollViewCallbacks
     */
    void setScrollViewCallbacks(ObservableScrollViewCallbacks listener);

    /**
     * Scroll the view vertically
     *
     * @param scrollY
     *            Position Y to move the View
     */
    void scrollVerticallyTo(int scrollY);

    /**
     * Get current scroll Y pixels
     *
     * @return Current scroll Y pixels
     */
    int getCurrentScrollY();

    /**
     * Set scroll view touch interception view group
     *
     * @param viewGroup ViewGroup
     */
    void setTouchInterceptionViewGroup(ViewGroup viewGroup);

}
