/*
 * Direction of a scroll: stopped, moving up, or moving down.
 */
package com.quareto.lastmile.observableListView;

public enum ScrollState {
    STOP, UP, DOWN
}
