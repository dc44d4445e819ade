/*
 * Turns a touch that lands on a draggable row into a drag. The start position and row view are
 * remembered, the drag listener gets start, move and stop calls, and on release the remove or drop
 * listener is told where the row went. A drag only begins when the shared
 * Variables.IS_USER_DRAGING flag is already set, and that flag is cleared again when the drag
 * ends. While a drag is under way, every event is consumed here and never reaches ListView.
 */
package rennotra.bestcamera365.rennotra.DragAndDrop;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import rennotra.bestcamera365.rennotra.Variables.Variables;

/**
 * Layer list whose rows above the limited index can be dragged by their handle. Released over
 * another of those rows, the row is dropped there; released off the list, it is removed. Other
 * touches work as in a plain ListView.
 */
public class DragNDropListView extends ListView {
    private DragListener mDragListener;
    private DropListener mDropListener;
    private RemoveListener mRemoveListener;
    /**
     * Stays 0 until set, so no row can be dragged before setLimitedIndex is called.
     */
    private int mLimitedIndex = 0;
    /**
     * INVALID_POSITION means no drag is under way; any other value is the row being dragged.
     */
    private int mStartPosition = INVALID_POSITION;
    private View mDragView;

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragListener(DragListener listener) {
        mDragListener = listener;
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    public void setRemoveListener(RemoveListener listener) {
        mRemoveListener = listener;
    }

    /**
     * Only rows at positions below this index can be dragged.
     */
    public void setLimitedIndex(int index) {
        mLimitedIndex = index;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        int position = pointToPosition(x, y);

        if (ev.getAction() == MotionEvent.ACTION_DOWN && Variables.IS_USER_DRAGING
                && position != INVALID_POSITION && position < mLimitedIndex) {
            mStartPosition = position;
            // Child indices count from the first visible row, so position 5 with row 3 at the top
            // is child 2.
            mDragView = getChildAt(position - getFirstVisiblePosition());
            if (mDragListener != null)
                mDragListener.onStartDrag(mDragView);
            return true;
        }
        // Without a drag in progress, the list scrolls and clicks normally.
        if (mStartPosition == INVALID_POSITION)
            return super.onTouchEvent(ev);

        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (mDragListener != null)
                    mDragListener.onDrag(x, y, this);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int from = mStartPosition;
                // Reset before anything else, so a cancelled gesture also ends the drag and the
                // next ACTION_DOWN starts fresh.
                mStartPosition = INVALID_POSITION;
                Variables.IS_USER_DRAGING = false;
                if (mDragListener != null)
                    mDragListener.onStopDrag(mDragView);
                if (ev.getAction() == MotionEvent.ACTION_CANCEL)
                    break;
                // Coordinates are relative to the list, so a release past any edge removes the
                // row: on a list 400 by 800, letting go at y 850 calls onRemove(from).
                if (x < 0 || y < 0 || x > getWidth() || y > getHeight()) {
                    if (mRemoveListener != null)
                        mRemoveListener.onRemove(from);
                } else if (position != INVALID_POSITION && position != from
                        && position < mLimitedIndex && mDropListener != null) {
                    // Only a different draggable row takes the drop: with limit 3, dragging row 0
                    // onto row 2 calls onDrop(0, 2), while releasing on row 3, on row 0 itself or
                    // in a gap does nothing.
                    mDropListener.onDrop(from, position);
                }
                break;
        }
        return true;
    }
}
