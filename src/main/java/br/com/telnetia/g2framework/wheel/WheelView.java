/*
 * Draws adapter-made item views stacked around a highlighted middle slot and turns touches into
 * changes of the current index. Item height comes from measuring every item once after an adapter
 * is set. onMeasure sizes the wheel to visibleItems such rows, and onDraw lays out and paints the
 * current item and its neighbours on each pass, shifted by scrollingOffset. onTouchEvent turns
 * drag distance into whole-item steps through setCurrentItem, the single place that changes
 * currentItem and tells the listeners. Any leftover drag stays in scrollingOffset until the finger
 * lifts.
 */
package br.com.telnetia.g2framework.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

import br.com.telnetia.g2framework.wheel.adapters.WheelViewAdapter;

/**
 * A vertical wheel showing the items of its adapter with the current item in the middle. Dragging
 * it moves the current item one step for each item height dragged; a tap on an item makes it
 * current. Every change of the current item is told to the changing listeners.
 */
public class WheelView extends View {

    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private WheelViewAdapter viewAdapter;
    /**
     * Starts at 0 and changes only through setCurrentItem, including from touches.
     */
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;

    /**
     * Listeners run in the order they were added; a listener added twice runs twice.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

    /** The item views drawn so far, by index; cleared when the adapter changes. */
    private final SparseArray<View> itemViews = new SparseArray<View>();
    /**
     * 0 means not yet measured: getItemHeight measures lazily and setViewAdapter resets it.
     */
    private int itemHeight;
    /**
     * The widest item, found in the same pass as itemHeight; onMeasure adds the padding to it.
     */
    private int itemWidth;

    /** How far, in pixels, the items are dragged from their resting place (down is positive). */
    private int scrollingOffset;
    /**
     * Y of the previous touch event, so each move adds only the distance since then.
     */
    private float lastTouchY;
    /**
     * Y where the finger went down, compared with the touch slop to tell a tap from a drag.
     */
    private float downTouchY;
    private boolean isDragging;

    private final Paint centerPaint = new Paint();

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The fill drawn behind the middle slot.
        centerPaint.setColor(Color.parseColor("#33607D8B"));
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The cached views came from the old adapter, so they are dropped; zeroing the sizes makes
        // the next getItemHeight measure the new items.
        itemViews.clear();
        itemHeight = 0;
        itemWidth = 0;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes index the current item and tells the changing listeners the old and new index. An
     * index outside the adapter's items, or a wheel without adapter, is ignored.
     */
    public void setCurrentItem(int index) {
        // An unchanged index also returns early, so listeners never see a change from a value to
        // itself.
        if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount() || index == currentItem) {
            return;
        }

        int old = currentItem;
        currentItem = index;
        // The loop runs over a copy, so a listener that adds listeners does not disturb it;
        // listeners added this way run from the next change on.
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
        // currentItem already holds the new value while the listeners run, and the redraw is
        // requested after all of them have returned.
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private View getItemView(int index) {
        // The view cached for this index is offered for reuse; whatever the adapter returns,
        // whether that view or a new one, replaces the cache entry.
        View view = viewAdapter.getItem(index, itemViews.get(index), null);
        itemViews.put(index, view);
        return view;
    }

    private int getItemHeight() {
        // Every item is measured, not only the visible ones, so a wheel of 151 years builds and
        // keeps 151 views.
        if (itemHeight == 0 && viewAdapter != null && viewAdapter.getItemsCount() > 0) {
            // UNSPECIFIED lets each item report its natural size.
            int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            for (int i = 0; i < viewAdapter.getItemsCount(); i++) {
                View view = getItemView(i);
                view.measure(unspecified, unspecified);
                itemHeight = Math.max(itemHeight, view.getMeasuredHeight());
                itemWidth = Math.max(itemWidth, view.getMeasuredWidth());
            }
        }
        // With no adapter, no items, or items that measure 0 high, the wheel's height is split
        // over visibleItems, with a minimum of 1 so divisions by the height never divide by zero.
        // Example: height 500 with 5 visible items gives 100.
        return itemHeight > 0 ? itemHeight : Math.max(1, getHeight() / Math.max(1, visibleItems));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: items 60 px high, 5 visible and 10 px padding at top and bottom give 60 * 5 +
        // 20 = 320 px.
        int altura = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        int largura = itemWidth + getPaddingLeft() + getPaddingRight();

        // resolveSize follows the parent's spec: EXACTLY wins, and AT_MOST caps the size asked
        // for.
        setMeasuredDimension(resolveSize(Math.max(largura, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(altura, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    /** Top of the middle slot, where the current item rests. */
    private int centerTop() {
        // Example: height 320 and item height 60 give (320 - 60) / 2 = 130.
        return (getHeight() - getItemHeight()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int altura = getItemHeight();
        int top = centerTop();
        // The highlight is drawn before the adapter check, so a wheel without an adapter still
        // shows its middle slot.
        canvas.drawRect(0, top, getWidth(), top + altura, centerPaint);

        if (viewAdapter == null) {
            return;
        }

        int largura = getWidth() - getPaddingLeft() - getPaddingRight();
        // One item past half on each side, so a row partly dragged into view is drawn too.
        // Example: 5 visible gives 3, which draws from current - 3 to current + 3.
        int metade = visibleItems / 2 + 1;
        for (int i = currentItem - metade; i <= currentItem + metade; i++) {
            // Indexes before the first item or after the last leave empty rows at the ends.
            if (i < 0 || i >= viewAdapter.getItemsCount()) {
                continue;
            }

            View view = getItemView(i);
            // Each item is forced to the inner width and the common item height before layout, so
            // rows line up whatever their natural size.
            view.measure(MeasureSpec.makeMeasureSpec(largura, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(altura, MeasureSpec.EXACTLY));
            view.layout(0, 0, largura, altura);

            canvas.save();
            // Row i sits (i - currentItem) rows from the middle slot, shifted by the drag.
            // Example: with height 60 and offset 20, the next item starts 80 px below the slot
            // top.
            canvas.translate(getPaddingLeft(), top + (i - currentItem) * altura + scrollingOffset);
            view.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return false;
        }

        int altura = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTouchY = lastTouchY = event.getY();
                isDragging = false;
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true on the down event is what makes the later move and up events
                // reach this view.
                return true;

            case MotionEvent.ACTION_MOVE:
                // Only the movement since the last event is added; the cast drops fractions of a
                // pixel.
                scrollingOffset += (int) (event.getY() - lastTouchY);
                lastTouchY = event.getY();
                // Once the finger has gone past the slop from where it went down, the gesture
                // stays a drag even if the finger comes back.
                if (Math.abs(event.getY() - downTouchY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    isDragging = true;
                }

                // Dragging down by about one item height brings the previous item to the middle.
                int passos = (scrollingOffset + (scrollingOffset > 0 ? altura / 2 : -altura / 2)) / altura;
                // passos rounds offset / height to the nearest whole step. Example: with height
                // 60, offset 35 gives (35 + 30) / 60 = 1, offset 25 gives 0 and offset -35 gives
                // -1.
                if (passos != 0) {
                    // Clamped to the first and last item, so dragging past an end moves no
                    // further.
                    int novo = Math.max(0, Math.min(viewAdapter.getItemsCount() - 1, currentItem - passos));
                    // Only the steps actually taken come off the offset; at an end the remainder
                    // stays and is cut by the clamp below. Example: offset 35 with one step from
                    // item 4 to item 3 leaves 35 - 60 = -25.
                    scrollingOffset -= (currentItem - novo) * altura;
                    setCurrentItem(novo);
                }
                // Keeps the drawn shift within half an item either way, so rows never drift more
                // than half a row from rest.
                scrollingOffset = Math.max(-altura / 2, Math.min(altura / 2, scrollingOffset));
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
                // A tap picks the row under the finger. Example: with slot top 130 and height 60,
                // a tap at y 250 gives floor(120 / 60) = 2, i.e. currentItem + 2, and a tap at y
                // 100 gives -1. setCurrentItem ignores rows past the ends.
                if (!isDragging) {
                    int top = centerTop();
                    int deslocamento = (int) Math.floor((event.getY() - top) / (float) altura);
                    setCurrentItem(currentItem + deslocamento);
                }
                // fall through: the items go back to rest on the current one
            case MotionEvent.ACTION_CANCEL:
                // Any partial drag is dropped, so the items jump straight back to rest without
                // animation.
                scrollingOffset = 0;
                isDragging = false;
                invalidate();
                return true;
        }

        // Other actions, such as a second finger going down, go to the base View.
        return super.onTouchEvent(event);
    }
}
