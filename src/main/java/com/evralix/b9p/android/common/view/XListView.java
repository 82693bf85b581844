/*
 * While the list sits at its top and the finger moves down, a zero-height header row grows at
 * 1/1.8 of the finger's travel. On release the header either snaps to the refresh height and calls
 * onRefresh, or collapses to zero. A click on the footer row calls onLoadMore. The refreshing and
 * loading flags stop each callback from firing again until stopRefresh or stopLoadMore clears
 * them, so the screen must call these even when its load fails, or the list stays busy. The footer
 * is added in setAdapter, so it only appears once an adapter is set.
 */
package com.evralix.b9p.android.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that is refreshed by pulling it down past its top and asks for more rows from the "查看更多" row at its end. The
 * refresh header is the list's first row (so rows of the adapter start at position 1) and takes no clicks; the listener
 * hears onRefresh / onLoadMore, and the screen calls stopRefresh / stopLoadMore when its data is in.
 */
public class XListView extends ListView {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Divisor applied to the finger's movement: a 90 px drag grows the header by 50 px, so the
     * header lags behind the finger.
     */
    private static final float OFFSET_RADIO = 1.8f;
    /**
     * The pull height, in dp, past which a release starts a refresh. It is also the header's
     * height while refreshing, and a quarter of it is the footer's top and bottom padding.
     */
    private static final int REFRESH_HEIGHT_DP = 60;

    private IXListViewListener listener;
    private LinearLayout header;
    private TextView headerHint;
    private TextView headerTime;
    private TextView footer;
    private boolean footerAdded;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loading;
    /**
     * -1 means no gesture is in progress; it is reset to -1 on every action other than DOWN and
     * MOVE.
     */
    private float lastY = -1;
    private int refreshHeight;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Converted to pixels once; for example, density 2.0 gives 120 px.
        refreshHeight = (int) (REFRESH_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
        header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        header.setGravity(Gravity.CENTER);
        headerHint = new TextView(context);
        headerHint.setText("下拉刷新");
        headerTime = new TextView(context);
        header.addView(headerHint);
        header.addView(headerTime);
        // A height of 0 hides the header until a pull sets one. The params are
        // AbsListView.LayoutParams, as a list row needs.
        header.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so clicks on the header are not reported as item clicks.
        addHeaderView(header, null, false);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, refreshHeight / 4, 0, refreshHeight / 4);
        footer.setText("查看更多");
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // the footer goes in once, after the rows
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        // The footer is added before super.setAdapter, so the list wraps the adapter together with
        // its header and footer.
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // INVISIBLE rather than GONE, so the header row keeps its place; pulls are refused through
        // pullRefreshEnable in onTouchEvent.
        header.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Also drops any load in progress and restores the footer text, so a later stopLoadMore
        // does nothing.
        loading = false;
        footer.setText("查看更多");
        footer.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setRefreshTime(String time) {
        headerTime.setText(time);
    }

    public void stopRefresh() {
        if (refreshing) {
            refreshing = false;
            headerHint.setText("下拉刷新");
            // Collapses the header back to 0; a call made while not refreshing is ignored.
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loading) {
            loading = false;
            footer.setText("查看更多");
        }
    }

    private void startLoadMore() {
        // Ignored while a load is pending, so repeated clicks call onLoadMore only once until
        // stopLoadMore.
        if (pullLoadEnable && !loading && listener != null) {
            loading = true;
            footer.setText("正在加载...");
            listener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return header.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        LayoutParams params = (LayoutParams) header.getLayoutParams();
        // Clamped at 0, so an upward move that overshoots leaves the header closed rather than
        // negative.
        params.height = Math.max(0, height);
        header.setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A MOVE with no recorded DOWN starts from the current point, so its first delta
                // is 0.
                if (lastY == -1) {
                    lastY = ev.getRawY();
                }
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header grows only when the first row is visible. Once it is open, it follows
                // moves both ways, so an upward move also shrinks a header that is taller than 0.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // Example: with the header at 100 px, a 36 px downward move gives 100 + 20 =
                    // 120.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    // Example with refreshHeight 120: at 121 px the hint reads "松开刷新数据", and at
                    // 120 px it still reads "下拉刷新".
                    headerHint.setText(getHeaderHeight() > refreshHeight ? "松开刷新数据" : "下拉刷新");
                    // Keeps the list pinned at its top row while the header changes. Returning
                    // true stops ListView from scrolling with this move.
                    setSelection(0);
                    return true;
                }
                break;
            default:
                // Reached for UP, CANCEL and every other action.
                lastY = -1;
                if (!refreshing && getHeaderHeight() > 0) {
                    // A release past refreshHeight, with a listener set, starts a refresh and
                    // holds the header at exactly refreshHeight; any other release closes the
                    // header.
                    if (pullRefreshEnable && getHeaderHeight() > refreshHeight && listener != null) {
                        refreshing = true;
                        headerHint.setText("正在刷新...");
                        setHeaderHeight(refreshHeight);
                        listener.onRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                break;
        }
        // Events not consumed above, including DOWN and the release, still reach ListView, so taps
        // and scrolling keep working.
        return super.onTouchEvent(ev);
    }
}
