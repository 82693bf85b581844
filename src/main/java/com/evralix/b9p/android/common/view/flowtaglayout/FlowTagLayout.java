/*
 * reloadData rebuilds every child from the adapter whenever the adapter is set or reports a
 * change; it clears the selection and reapplies the initial one. Taps then go through onTagTapped,
 * which keeps selected in step with each view's selected state. Positions in selected double as
 * child indexes because children are added in adapter order. onMeasure and onLayout wrap rows by
 * the same test, and the generateLayoutParams overrides make sure every child carries the
 * MarginLayoutParams both of them cast to.
 */
package com.evralix.b9p.android.common.view.flowtaglayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags (the adapter's views) laid out in rows, wrapping to a new row when one is full. In FLAG_TAG_CHECK_NONE mode a tap
 * tells the OnTagClickListener; in single or multiple mode a tap selects or unselects the tag and tells the
 * OnTagSelectListener every selected position. An adapter that is an OnInitSelectedPosition says which tags start selected.
 */
public class FlowTagLayout extends ViewGroup {

    public static final int FLAG_TAG_CHECK_NONE = 0;
    public static final int FLAG_TAG_CHECK_SINGLE = 1;
    public static final int FLAG_TAG_CHECK_MULTI = 2;

    /**
     * Read when tags load and when a tag is tapped; changing it does not redo the selection until
     * the next reloadData.
     */
    private int tagCheckMode = FLAG_TAG_CHECK_NONE;
    private ListAdapter adapter;
    private OnTagClickListener onTagClickListener;
    private OnTagSelectListener onTagSelectListener;
    /**
     * The adapter positions now selected, in the order they were chosen; the select listener
     * receives a copy.
     */
    private final List<Integer> selected = new ArrayList<Integer>();

    /**
     * Any notifyDataSetChanged on the adapter rebuilds every tag and drops the user's selection.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reloadData();
        }
    };

    public FlowTagLayout(Context context) {
        super(context);
    }

    public FlowTagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTagCheckedMode(int tagMode) {
        tagCheckMode = tagMode;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setOnTagSelectListener(OnTagSelectListener listener) {
        onTagSelectListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregisters from the old adapter so that its changes stop rebuilding this layout.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Runs even for a null adapter, which just empties the layout.
        reloadData();
    }

    private void reloadData() {
        removeAllViews();
        selected.clear();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // convertView is always null, so every tag is a new view.
            final View tag = adapter.getView(i, null, this);
            addView(tag);
            // Initial selection is ignored in NONE mode. In SINGLE mode only the first position
            // the adapter marks is taken; for example, marks on 1 and 3 select only 1. In MULTI
            // mode every marked position is selected.
            if (adapter instanceof OnInitSelectedPosition && ((OnInitSelectedPosition) adapter).isSelectedPosition(i)
                    && tagCheckMode != FLAG_TAG_CHECK_NONE
                    && (tagCheckMode == FLAG_TAG_CHECK_MULTI || selected.isEmpty())) {
                selected.add(i);
                tag.setSelected(true);
            }
            // Replaces any click listener the adapter set on the tag view.
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagTapped(tag, position);
                }
            });
        }
    }

    private void onTagTapped(View tag, int position) {
        if (tagCheckMode == FLAG_TAG_CHECK_NONE) {
            if (onTagClickListener != null) {
                onTagClickListener.onItemClick(this, tag, position);
            }
            return;
        }
        // Tapping a selected tag unselects it in both modes, so SINGLE mode can end with nothing
        // selected.
        if (selected.contains(position)) {
            // Integer.valueOf makes this remove(Object), which removes the value; remove(int)
            // would remove by list index instead.
            selected.remove(Integer.valueOf(position));
            tag.setSelected(false);
        } else {
            if (tagCheckMode == FLAG_TAG_CHECK_SINGLE) {
                // Clears every earlier choice so that at most one tag stays selected; getChildAt
                // works here because the child index equals the adapter position.
                for (Integer other : selected) {
                    getChildAt(other).setSelected(false);
                }
                selected.clear();
            }
            selected.add(position);
            tag.setSelected(true);
        }
        if (onTagSelectListener != null) {
            // Passes a copy, so the listener can keep or change the list without touching the
            // layout's state.
            onTagSelectListener.onItemSelect(this, new ArrayList<Integer>(selected));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The space tags can use on one row, inside the padding.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With an UNSPECIFIED width, for example inside a horizontal scroll, nothing wraps and all
        // tags stay on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // measureChild ignores margins, so they are added separately below.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A tag wraps only when its row already holds one, so a tag wider than maxWidth sits
            // alone on its own row. Example: with maxWidth 300, a row at 200 and a next tag of
            // 120, 320 > 300, so the tag starts a new row.
            if (!unbounded && lineWidth > 0 && lineWidth + w > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Adds the last row, which the loop never closes.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize caps the wanted size by an AT_MOST spec and takes an EXACTLY spec as it is.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge inside the padding, in this view's own coordinates.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A new row starts only when the current row is not empty and the tag would pass
            // maxRight, which is the same test as in onMeasure.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // The left and top margins offset the child inside its slot, and w, the slot's width,
            // includes both side margins.
            child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(),
                    y + lp.topMargin + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Keeps the margins given in XML, since onMeasure and onLayout cast to MarginLayoutParams.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Converts params of other types, so the casts in onMeasure and onLayout cannot fail.
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // addView sends params of any other type through generateLayoutParams(LayoutParams).
        return p instanceof MarginLayoutParams;
    }
}
