/*
 * Stand-in for the SwipeListView library: what a SwipeListView tells about its rows.
 */
package com.fortysevendeg.swipelistview;

public interface SwipeListViewListener {

    void onClickFrontView(int position);

    void onDismiss(int[] reverseSortedPositions);
}
