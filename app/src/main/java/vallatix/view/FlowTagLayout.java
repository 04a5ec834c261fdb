/*
 * ViewGroup that places children from left to right and wraps to a new line when the next child,
 * with its margins, would pass the right padding. Children come from a ListAdapter: setAdapter
 * registers an observer, and each data change rebuilds every item view. onMeasure and onLayout
 * apply the same wrapping rule, so the measured size matches the placed positions. The
 * layout-params overrides make every child carry MarginLayoutParams.
 */
package vallatix.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * 流式标签布局：子 View 从左到右排列，一行放不下时换行，子 View 由 ListAdapter 提供
 */
public class FlowTagLayout extends ViewGroup {

    private ListAdapter mAdapter;
    private AdapterDataSetObserver mDataSetObserver;

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowTagLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // An unspecified width means no wrapping, so all children go on one line.
        int maxLineWidth = modeWidth == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : sizeWidth - getPaddingLeft() - getPaddingRight();

        // 逐个测量子 View，累计行宽，超出宽度就换行
        int lineWidth = 0;
        int lineHeight = 0;
        int resultWidth = 0;
        int resultHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Passing 0 as the used width measures each child against the whole line, so earlier
            // siblings never shrink it.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 check keeps an oversized first child on the current line, so no
            // empty line is opened before it. For example, with maxLineWidth 300, a line at 250
            // and a child of 80, 330 > 300, so the line closes at 250 and the child starts a new
            // line.
            if (lineWidth + childWidth > maxLineWidth && lineWidth > 0) {
                resultWidth = Math.max(resultWidth, lineWidth);
                resultHeight += lineHeight;
                lineWidth = childWidth;
                lineHeight = childHeight;
            } else {
                lineWidth += childWidth;
                lineHeight = Math.max(lineHeight, childHeight);
            }
        }
        // The last line is never closed inside the loop, so it is added here. With no visible
        // children both sums stay 0 and only the padding remains.
        resultWidth = Math.max(resultWidth, lineWidth) + getPaddingLeft() + getPaddingRight();
        resultHeight += lineHeight + getPaddingTop() + getPaddingBottom();

        // An EXACTLY spec keeps the parent's size; any other mode uses the computed content size.
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? sizeWidth : resultWidth,
                modeHeight == MeasureSpec.EXACTLY ? sizeHeight : resultHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // l, t, r and b are in the parent's coordinates, so the right limit is converted to this
        // view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int childLeft = getPaddingLeft();
        int childTop = getPaddingTop();
        int lineHeight = 0;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            // Same rule as onMeasure; the childLeft > paddingLeft check stops a wide first child
            // from opening an empty line.
            if (childLeft + lp.leftMargin + childWidth + lp.rightMargin > maxRight
                    && childLeft > getPaddingLeft()) {
                // 换行
                childLeft = getPaddingLeft();
                childTop += lineHeight;
                lineHeight = 0;
            }
            int left = childLeft + lp.leftMargin;
            int top = childTop + lp.topMargin;
            child.layout(left, top, left + childWidth, top + childHeight);
            childLeft += lp.leftMargin + childWidth + lp.rightMargin;
            // Line height includes vertical margins, and the tallest child on a line decides where
            // the next line begins.
            lineHeight = Math.max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Rejecting other params makes addView convert them through
        // generateLayoutParams(LayoutParams), so the MarginLayoutParams casts in measure and
        // layout hold.
        return p instanceof MarginLayoutParams;
    }

    /**
     * 设置数据源，数据变化时重新生成标签
     */
    public void setAdapter(ListAdapter adapter) {
        // Unregistering from the old adapter stops its later changes from rebuilding this layout.
        if (mAdapter != null && mDataSetObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        removeAllViews();
        mAdapter = adapter;
        if (mAdapter != null) {
            mDataSetObserver = new AdapterDataSetObserver();
            mAdapter.registerDataSetObserver(mDataSetObserver);
            reloadData();
        }
    }

    private void reloadData() {
        removeAllViews();
        for (int i = 0; i < mAdapter.getCount(); i++) {
            // convertView is null, so every reload creates fresh views and any state on the
            // previous tag views is lost.
            View childView = mAdapter.getView(i, null, this);
            addView(childView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    class AdapterDataSetObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            reloadData();
        }

        @Override
        public void onInvalidated() {
            // Invalidation leaves the current tags in place.
            super.onInvalidated();
        }
    }
}
