/*
 * A custom-drawn vertical picker that renders adapter items at a fixed 40dp height around a centre
 * band marked by two grey lines. Dragging builds up a pixel offset; each full item height dragged
 * moves the current item by one through setCurrentItem, which notifies the changing listeners, and
 * releasing snaps to the nearest item. Non-cyclic wheels stop at the first and last item, while
 * cyclic wheels wrap indexes modulo the item count.
 */
package com.example.yibucar.ui.datecontrol;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: WheelView
 * @Description: 滚轮选择控件。显示当前项及其上下各 visibleItems/2 项，上下拖动一项的高度即移动一项，
 *               当前项每次改变都通知 changing 监听。
 */
public class WheelView extends View {
	private static final int ITEM_HEIGHT_DP = 40;

	private WheelViewAdapter viewAdapter;
	private int visibleItems = 5;
	private boolean isCyclic;
	/**
	 * Adapter index, kept within 0 to count-1 by setViewAdapter and setCurrentItem whenever there
	 * are items.
	 */
	private int currentItem;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private int itemHeight;
	/** 拖动中尚不足一项高度的偏移 */
	private float scrollingOffset;
	private float lastTouchY;
	/**
	 * Views passed back to the adapter for reuse, one slot per drawn position; onDraw resizes the
	 * array when visibleItems changes.
	 */
	private View[] itemViews = new View[0];
	private Paint linePaint = new Paint();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// dp converted to pixels, e.g. a density of 2.0 gives 80px items.
		itemHeight = (int) (ITEM_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
		linePaint.setColor(Color.GRAY);
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		// The measured height depends on the visible count, so a new layout pass is needed.
		requestLayout();
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * 设置适配器。当前项超出新适配器的项数时，移到最后一项（不通知监听）。
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		this.viewAdapter = viewAdapter;
		int count = getItemsCount();
		// E.g. currentItem 7 with a new 3-item adapter becomes 2, and an empty adapter gives 0;
		// listeners are not told of this move.
		if (currentItem >= count)
			currentItem = Math.max(0, count - 1);
		// A partial drag offset from the old data would misplace the new items.
		scrollingOffset = 0;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 设置当前项。循环时下标按项数取模，否则超出范围的下标被忽略；改变时通知监听。
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0)
			return;
		if (isCyclic)
			index = ((index % count) + count) % count;
		else if (index < 0 || index >= count)
			return;
		// Setting the index it already has notifies no one, so a caller that needs dependent data
		// refreshed must do it itself.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners)
				listener.onChanged(this, old, currentItem);
			invalidate();
		}
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width asks for three item heights and height for visibleItems heights, both resolved
		// against the parent's specs; 5 visible 80px items ask for 400px.
		setMeasuredDimension(resolveSize(itemHeight * 3, widthMeasureSpec),
				resolveSize(itemHeight * visibleItems, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		int half = visibleItems / 2;
		// The centre plus half+1 positions above and below: 5 visible items give half 2 and 7
		// slots.
		if (itemViews.length != 2 * half + 3)
			itemViews = new View[2 * half + 3];
		int center = getHeight() / 2;
		int widthSpec = MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY);
		int heightSpec = MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY);
		// 拖动偏移可露出上下各多一项
		for (int i = -half - 1; i <= half + 1; i++) {
			int index = currentItem + i;
			// Non-cyclic wheels leave blank space past either end; for cyclic ones the modulo
			// below wraps the index.
			if (count == 0 || (!isCyclic && (index < 0 || index >= count)))
				continue;
			index = ((index % count) + count) % count;
			// slot runs from 0 for the topmost position to 2*half+2 for the bottom one, so each
			// position keeps its own reusable view.
			int slot = i + half + 1;
			View item = viewAdapter.getItem(index, itemViews[slot], null);
			itemViews[slot] = item;
			item.measure(widthSpec, heightSpec);
			item.layout(0, 0, getWidth(), itemHeight);
			canvas.save();
			// Item i sits i heights from the centre, shifted by the drag offset; i = 0 fills the
			// band between the two lines.
			canvas.translate(0, center - itemHeight / 2f + i * itemHeight + scrollingOffset);
			item.draw(canvas);
			canvas.restore();
		}
		canvas.drawLine(0, center - itemHeight / 2f, getWidth(), center - itemHeight / 2f, linePaint);
		canvas.drawLine(0, center + itemHeight / 2f, getWidth(), center + itemHeight / 2f, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getItemsCount() == 0)
			return false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			if (getParent() != null)
				getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			scrollingOffset += event.getY() - lastTouchY;
			lastTouchY = event.getY();
			// 向上拖动一项高度，下一项成为当前项
			int steps = (int) (scrollingOffset / itemHeight);
			// Casting truncates toward zero, so the item changes only after a full height; e.g. an
			// offset of 130 with 80px items gives steps 1, leaves 50 and moves to the previous
			// item.
			if (steps != 0) {
				scrollingOffset -= steps * itemHeight;
				moveTo(currentItem - steps);
			}
			// At an end of a non-cyclic wheel, drag past the first or last item is discarded so it
			// cannot be pulled beyond.
			if (!isCyclic && ((currentItem == 0 && scrollingOffset > 0)
					|| (currentItem == getItemsCount() - 1 && scrollingOffset < 0)))
				scrollingOffset = 0;
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// 松手时停在最近的一项
			if (Math.abs(scrollingOffset) > itemHeight / 2f)
				moveTo(currentItem - (scrollingOffset > 0 ? 1 : -1));
			// E.g. with 80px items, releasing at an offset of 50 passes the 40px halfway mark and
			// moves one item, while 30 stays put; the offset is cleared either way.
			scrollingOffset = 0;
			invalidate();
			break;
		}
		// Returning true after the down event keeps the rest of the gesture coming here; with no
		// items, false lets the event pass on.
		return true;
	}

	private void moveTo(int index) {
		// For non-cyclic wheels a jump past an end is clamped to that end, since setCurrentItem
		// would otherwise ignore an out-of-range index.
		if (!isCyclic)
			index = Math.max(0, Math.min(getItemsCount() - 1, index));
		setCurrentItem(index);
	}
}
