/*
 * Horizontal scroll view that, while unscrolled, refuses touches outside a right-hand strip whose
 * width is set through setBtnWith. Once it is scrolled, it handles touches normally. It tells a
 * LeftRightListener when it reaches an edge: onLeft fires at the far right end and onRight fires
 * back at offset 0.
 */
package com.evralix.b9p.android.reports.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 左右滑动
 */
public class LeftRightScroller extends HorizontalScrollView {

    private int currentOffset = 0;
    private int sumWidth;
    public static float deX;

    private LeftRightListener listener;

    public LeftRightScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    void init(Context context) {
        this.setHorizontalFadingEdgeEnabled(false);
        this.setVerticalFadingEdgeEnabled(false);
    }

    public void setListener(LeftRightListener listener){
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        // The raw screen x is compared with the view's own width. The strip lines up only when the
        // view's left edge is at screen x 0.
        currentOffset = (int) ev.getRawX();
        sumWidth = this.getMeasuredWidth();

        int offset = computeHorizontalScrollOffset();
        // 未滚动时，只处理落在右侧按钮区域内的触摸
        if(offset == 0){
            // For example, with width 400 and btnWidth 100, a touch at x 300 or less returns false
            // and is not consumed, while x 350 scrolls. Until setBtnWith is called btnWidth is 0,
            // so nearly every touch at offset 0 is refused.
            if(currentOffset <= (sumWidth - btnWidth)){
                return false;
            }else{
                return super.onTouchEvent(ev);
            }
        }
        return super.onTouchEvent(ev);
    }

    private int btnWidth;
    public void setBtnWith(int w){
        btnWidth = w;
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The view counts as fully scrolled right when the visible right edge reaches the scroll
        // range. This check wins over the zero check when the content is no wider than the view.
        if (getScrollX() + getWidth() >= computeHorizontalScrollRange()) {
            //滚动到最右边
            if(listener != null){
                listener.onLeft();
            }

        }else if(getScrollX() == 0){
            if(listener != null){
                listener.onRight();
            }
        }
    }
}
