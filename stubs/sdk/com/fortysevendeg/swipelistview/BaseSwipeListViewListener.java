/*
 * Stand-in for the SwipeListView library: a SwipeListViewListener that does nothing, for callers to override.
 */
package com.fortysevendeg.swipelistview;

public class BaseSwipeListViewListener implements SwipeListViewListener {

    @Override
    public void onClickFrontView(int position) {
    }

    @Override
    public void onDismiss(int[] reverseSortedPositions) {
    }
}
