/*
 * Stand-in for the SwipeListView library (not served): a ListView whose rows hold a front view and a back view,
 * named by the list's XML attributes swipeFrontView and swipeBackView (read by name from the app's attrs).
 * A left swipe on a row slides its front view aside, leaving swipeOffsetLeft of the list's width covered, and
 * shows its back view; one row is open at a time. closeOpenedItems and closeAnimate close it again (without an
 * animation), dismiss tells onDismiss, and a tap on a row's front view tells onClickFrontView.
 */
package com.fortysevendeg.swipelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeListView extends ListView {

    private final int frontViewId;
    private final int backViewId;
    private final int touchSlop;
    private float offsetLeft;
    private SwipeListViewListener listener;
    private int openPosition = INVALID_POSITION;
    private float downX;
    private float downY;
    private int downPosition;
    private boolean swiping;

    private final OnClickListener frontClick = new OnClickListener() {
        @Override
        public void onClick(View front) {
            int position = getPositionForView(front);
            if (listener != null && position != INVALID_POSITION) {
                listener.onClickFrontView(position);
            }
        }
    };

    public SwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = attribute(context, attrs, "swipeFrontView");
        frontViewId = a.getResourceId(0, 0);
        a.recycle();
        a = attribute(context, attrs, "swipeBackView");
        backViewId = a.getResourceId(0, 0);
        a.recycle();
        a = attribute(context, attrs, "swipeOffsetLeft");
        offsetLeft = a.getDimension(0, 0);
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private static TypedArray attribute(Context context, AttributeSet attrs, String name) {
        int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
        return context.obtainStyledAttributes(attrs, new int[] { id });
    }

    public void setOffsetLeft(float offsetLeft) {
        this.offsetLeft = offsetLeft;
        showOpenRow();
    }

    public void setSwipeListViewListener(SwipeListViewListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        openPosition = INVALID_POSITION;
        super.setAdapter(adapter);
    }

    public void closeOpenedItems() {
        openPosition = INVALID_POSITION;
        showOpenRow();
    }

    public void closeAnimate(int position) {
        if (position == openPosition) {
            closeOpenedItems();
        }
    }

    public void dismiss(int position) {
        if (position == openPosition) {
            openPosition = INVALID_POSITION;
        } else if (position < openPosition) {
            openPosition--;
        }
        showOpenRow();
        if (listener != null) {
            listener.onDismiss(new int[] { position });
        }
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        showOpenRow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            downPosition = pointToPosition((int) downX, (int) downY);
            swiping = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && downPosition != INVALID_POSITION) {
            float dx = event.getX() - downX;
            // Only a leftward drag past the touch slop that is more sideways than vertical counts
            // as a swipe in this stub; the SwipeListView library also handles rightward swipes,
            // depending on its swipe mode.
            swiping = dx < -touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY);
            if (swiping) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swiping) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            // Any swipe opens the row when the finger lifts, however short the drag. The
            // SwipeListView library opens a row only when the drag passes about half the row's
            // width or is a fast fling, and otherwise lets it slide back.
            openPosition = downPosition;
            showOpenRow();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            swiping = false;
        }
        return true;
    }

    private void showOpenRow() {
        for (int i = 0; i < getChildCount(); i++) {
            boolean open = getFirstVisiblePosition() + i == openPosition;
            View front = getChildAt(i).findViewById(frontViewId);
            View back = getChildAt(i).findViewById(backViewId);
            if (front != null) {
                front.setTranslationX(open ? Math.min(0, offsetLeft - getWidth()) : 0);
                front.setOnClickListener(frontClick);
            }
            if (back != null) {
                back.setVisibility(open ? VISIBLE : INVISIBLE);
            }
        }
    }
}
