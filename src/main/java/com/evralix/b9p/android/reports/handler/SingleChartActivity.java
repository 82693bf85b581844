/*
 * Shows one chart full-screen, built from a serialized list of PieShowVO passed in the launching
 * intent. A "pieList" extra draws a detailed pie plus its table, titled by "pieName". Otherwise a
 * "chartList" extra hides the table and draws a single chart of the given "type", titled by
 * "title". The left title-bar arrow goes back.
 */
package com.evralix.b9p.android.reports.handler;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.application.BaseB9PActivity;
import com.evralix.b9p.android.reports.util.ChartHelper;
import com.evralix.b9p.android.reports.vo.PieShowVO;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class SingleChartActivity extends BaseB9PActivity {

    @ViewInject(R.id.cmn_title)
    private TextView txtTitle;

    @ViewInject(R.id.cmn_title_left)
    private ImageView btnLeft;

    @ViewInject(R.id.cmn_title_right)
    private Button btnRight;

    @ViewInject(R.id.report_chart_detail)
    private RelativeLayout layChart;

    @ViewInject(R.id.report_pie_table)
    private TableLayout layTablePie;

    @ViewInject(R.id.scroll_report_pie_table)
    private ScrollView scrollView;

    private List<PieShowVO> vos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.report_pie_detail);
        // Injection fills the @ViewInject fields and binds goBack, so it must follow
        // setContentView, whose layout holds those ids.
        ViewUtils.inject(this);

        btnLeft.setVisibility(View.VISIBLE);
        btnRight.setVisibility(View.INVISIBLE);

        // "pieList" is checked first, so "chartList" is ignored when both extras are present; with
        // neither, only the title bar shows and the title text is never set.
        if (getIntent().getSerializableExtra("pieList") != null) {
            txtTitle.setText(getIntent().getStringExtra("pieName"));
            vos = (List<PieShowVO>) getIntent().getSerializableExtra("pieList");
            if (vos != null) {
                ChartHelper.addDetailPie(SingleChartActivity.this, layChart, vos);
                ChartHelper.addTablePie(SingleChartActivity.this, layTablePie, vos);
            }
        } else if (getIntent().getSerializableExtra("chartList") != null) {
            txtTitle.setText(getIntent().getStringExtra("title"));
            // In chart mode the scroll view holding the pie table is hidden, leaving the chart
            // area alone on screen.
            scrollView.setVisibility(View.GONE);
            vos = (List<PieShowVO>) getIntent().getSerializableExtra("chartList");
            if (vos != null) {
                // A missing "type" extra falls back to 0.
                ChartHelper.addChart(SingleChartActivity.this, layChart, vos, "", getIntent().getIntExtra("type", 0), "", true);
            }
        }


    }

    @OnClick(R.id.cmn_title_left)
    public void goBack(View v) {
        this.onBackPressed();
    }
}
