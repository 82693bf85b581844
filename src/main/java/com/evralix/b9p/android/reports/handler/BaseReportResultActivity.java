/*
 * Base screen for report results, with a title bar, a left condition area and a horizontal
 * scroller holding the view that subclasses return from inflateRight. onCreate builds this frame
 * and calls inflateRight, but subclasses must call inflateLeft themselves. Each window focus
 * change re-measures the widths and rebuilds the scroller content. The content is a placeholder as
 * wide as the left menu, followed by the slider and the result view. The first rebuild also
 * schedules a scroll past the placeholder.
 */
package com.evralix.b9p.android.reports.handler;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BestApplication;
import com.evralix.b9p.android.reports.view.LeftRightListener;
import com.evralix.b9p.android.reports.view.LeftRightScroller;
import com.evralix.mobile.android.core.base.BaseFragmentActivity;

public abstract class BaseReportResultActivity extends
        BaseFragmentActivity {

    protected View btnLeft;
    protected TextView txtTitle;
    protected Button btnRight;
    protected String branchId="2";
    protected BestApplication app;

    protected LeftRightScroller myHSV;// 左右滑动控件

    private ScrollView slideMenu;// 左侧展开内容
    private LinearLayout containerRight;// 右侧内容容器
    private View viewRight;// 右侧内容
    private TextView txtVirtual;// 占位View

    // Main(包含Menu和Silder) 的容器
    LinearLayout laySliderAndRight;

    /**
     * Cleared inside the posted runnable, not at the moment it is posted.
     */
    private boolean isInit = true;// 页面初始化只动画展开一次
    /**
     * Index 0 is the placeholder and index 1 the result view; null until the first focus change,
     * so expand must not run before it.
     */
    private View mainView_Children[];

    private int leftWidth;
    private int rightWidth;

    /**
     * 侧边栏分割Slider
     */
    private View slider;
    private View sliderLay;// Slider的容器

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.report_base);
        app= BestApplication.getInstance();
        this.btnLeft = findViewById(R.id.cmn_title_left);
        this.txtTitle = (TextView) findViewById(R.id.cmn_title);
        this.btnRight = (Button) findViewById(R.id.cmn_title_right);
        this.btnLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                BaseReportResultActivity.this.onBackPressed();
            }
        });
        // inflateRight runs here, during super.onCreate, before the subclass's own onCreate body.
        initView();
    }

    private void initView() {
        myHSV = (LeftRightScroller) findViewById(R.id.report_base_right_scroll);
        sliderLay = LayoutInflater.from(this).inflate(
                R.layout.report_common_slider_lay, null);// 箭头滑动图标容器
        slider = sliderLay.findViewById(R.id.report_common_slider);// 箭头滑动图标
        containerRight = (LinearLayout) findViewById(R.id.report_base_right_container);
        slideMenu = (ScrollView) findViewById(R.id.report_base_left_scroll);
        txtVirtual = new TextView(this);
        laySliderAndRight = new LinearLayout(this);
        // 由子类实现RightView
        viewRight = inflateRight();
        containerRight.addView(viewRight);

        // 滑动回调
        myHSV.setListener(new LeftRightListener() {
            // Both callbacks only swap the arrow drawable and the slider background;
            // LeftRightScroller decides which one fires.
            @Override
            public void onRight() {
                slider.setBackgroundResource(R.drawable.jiantou4);
                sliderLay.setBackgroundResource(
                        R.color.bg);
            }

            @Override
            public void onLeft() {
                slider.setBackgroundResource(R.drawable.jiantou3);
                        sliderLay.setBackgroundResource(
                                R.color.trans);
            }

        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Called on both gaining and losing focus, so the layout is rebuilt each time.
        onGlobalLayout(viewRight);
    }

    /**
     * Example: a scroller 1080 px wide with a menu 400 px wide gives rightWidth 680, a placeholder
     * added 400 px wide and a slider-and-result row added 1080 px wide, both h tall; expand then
     * scrolls by 400.
     */
    private void onGlobalLayout(View v) {
        // 将view加入到各容器里面
        mainView_Children = new View[]{txtVirtual, v};
        // 获取菜单宽度
        leftWidth = slideMenu.getMeasuredWidth();
        final int w = myHSV.getMeasuredWidth();
        final int h = myHSV.getMeasuredHeight();
        rightWidth = w - leftWidth;
        // Both containers are cleared first because Android refuses to add a view that already has
        // a parent.
        containerRight.removeAllViews();
        // 让右侧内容填满剩余宽度
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        v.setLayoutParams(lp);
        // 添加Slider和右侧View到Silder容器
        laySliderAndRight.removeAllViews();
        laySliderAndRight.addView(sliderLay);
        laySliderAndRight.addView(v);
        laySliderAndRight.setBackgroundResource(
                R.color.window_bottom_color);
        // 右侧内容容器初始化,分别添加到父容器
        containerRight.addView(mainView_Children[0], w - rightWidth, h);
        containerRight.addView(laySliderAndRight, w, h);
        // 设置容器宽度
        myHSV.setBtnWith(rightWidth);
        // 进入activity最开始展开菜单
        if (isInit) {
            // The Handler belongs to the UI thread, so the runnable and its 200 ms sleep run on
            // that thread after the current work.
            new Handler().post(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(200L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    expand();
                    isInit = false;
                }
            });
        } // if
    }

    /**
     * 展开菜单
     */
    public void expand() {
        myHSV.smoothScrollTo(mainView_Children[0].getMeasuredWidth(), 0);
    }

    /**
     * Called once, from onCreate; it must only build views, because fields set in the subclass's
     * onCreate do not exist yet.
     */
    protected abstract View inflateRight();

    protected abstract void inflateLeft();

}
