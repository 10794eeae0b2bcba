package com.quareto.lastmile.observableListView;

/**
 * Listener for a Scrollable view, registered through setScrollViewCallbacks. It gets scroll
 * offsets plus down, up and cancel touch events.
 */
public interface ObservableScrollViewCallbacks {
    /**
     * Called when Scrollable view is being scrolled.
     *
     * @param scrollY          Scrolled Y pixels
     * @param firstScroll      True when the view is first scrolled after Up or Cancel event
     * @param dragging         True if the view is being dragged
     */
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    /**
     * Called when down MotionEvent is triggered in the Scrollable view
     */
    void onDownMotionEvent();

    /**
     * Called when MotionEvent.ACTION_UP or MotionEvent.ACTION_CANCEL is triggered
     * in the Scrollable view
     *
     * @param scrollState ScrollState when Scrollable view returns the state at Up or Cancel event
     */
    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
