/*
 * Static helpers that clear a given ViewGroup and fill it with a report chart or legend. addPie
 * draws a pie in which reBuildPieShowVOList and retriveMaxIndex merge the slices under 5% into one
 * 其他 slice, and touching it opens SingleChartActivity. addDetailPie draws the unmerged pie with
 * clickable slices, and addTablePie draws colour legend rows. addChart draws a column or line
 * chart through GetHorizontalSeries, with value tooltips and, unless isSingle, the same touch
 * navigation. Colours come from ApplConst.CHART_COLORS by item position.
 */
package com.evralix.b9p.android.reports.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.evralix.b9p.android.R;
import com.evralix.b9p.android.common.constant.ApplConst;
import com.evralix.b9p.android.reports.handler.SingleChartActivity;
import com.evralix.b9p.android.reports.vo.PieShowVO;
import com.evralix.mobile.android.core.util.DeviceUtil;
import com.lorvotor.controls.charts.CategoryXAxis;
import com.lorvotor.controls.charts.ChartDataContext;
import com.lorvotor.controls.charts.ChartToolTipAdapter;
import com.lorvotor.controls.charts.ColumnSeries;
import com.lorvotor.controls.charts.DataChartView;
import com.lorvotor.controls.charts.HorizontalAnchoredCategorySeries;
import com.lorvotor.controls.charts.IndexCollection;
import com.lorvotor.controls.charts.LabelsPosition;
import com.lorvotor.controls.charts.LineSeries;
import com.lorvotor.controls.charts.NumericYAxis;
import com.lorvotor.controls.charts.OnSliceClickListener;
import com.lorvotor.controls.charts.PieChartView;
import com.lorvotor.controls.charts.SliceClickEvent;
import com.lorvotor.graphics.Brush;
import com.lorvotor.graphics.BrushPalette;
import com.lorvotor.graphics.SolidColorBrush;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChartHelper {

	/**
	 * 增加饼图
	 * 
	 * @param activity
	 * @param layout
	 *            被插入的布局
	 * @param vos
	 *            图表数值列表
	 * @param pieName
	 *            图表名称
	 */
	public static void addPie(final Activity activity, ViewGroup layout, final List<PieShowVO> vos, final String pieName) {
		layout.removeAllViews();

		PieChartView view = new PieChartView(activity);

		// The copy is taken first because reBuildPieShowVOList sorts and trims the very list it is
		// given, so vos itself changes; order keeps the caller's original sequence for the colour
		// lookup.
		List<PieShowVO> order = new ArrayList<PieShowVO>(vos);
		List<PieShowVO> reVos = reBuildPieShowVOList(vos);

		BrushPalette brushPalette = new BrushPalette();

		// A slice takes the colour of its item's place in the caller's list (the order of the
		// legend the caller draws), the "其他" slice the colour after the last item's.
		for (int i = 0; i < reVos.size(); i++) {
			// The kept items are the same objects as in order, so indexOf finds them; the merged
			// 其他 entry is new and gives -1. With five items of which two are merged, 其他 gets
			// colour index 5 modulo the palette length.
			int index = order.indexOf(reVos.get(i));
			SolidColorBrush scb = new SolidColorBrush();
			scb.setColor(activity.getResources().getColor(
					ApplConst.CHART_COLORS[(index < 0 ? order.size() : index) % ApplConst.CHART_COLORS.length]));
			brushPalette.getBrushes().add(scb);
		}

		view.setBrushes(brushPalette);
		IndexCollection slices = new IndexCollection();
		slices.add(1);

		// 设置DataSource
		view.setDataSource(reVos);
		// 设置标签显示位置
		view.setLabelsPosition(LabelsPosition.BESTFIT);
		view.setLabelMemberPath("label");

		// 设置MemberPaht
		view.setValueMemberPath("Value");
		view.setAllowSliceExplosion(true);
		view.setExplodedRadius(0.2);
		view.setRadiusFactor(0.7);
		view.setOthersCategoryText("其他");

		// Reacts to each touch event it receives and returns false, leaving the event unconsumed;
		// by now vos holds the merged list, so SingleChartActivity receives that list as pieList.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				Intent intent = new Intent(activity, SingleChartActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("pieList", (Serializable) vos);
				bundle.putString("pieName", pieName);
				intent.putExtras(bundle);
				activity.startActivity(intent);
				return false;
			}
		});

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(params);
		layout.addView(view);
	}

	/**
	 * 增加饼图(详细)
	 * 
	 * @param context
	 * @param layout
	 *            被插入的布局
	 * @param vos
	 *            图表数值列表
	 */
	public static void addDetailPie(final Context context, ViewGroup layout,
			final List<PieShowVO> vos) {
		layout.removeAllViews();

		PieChartView view = new PieChartView(context);

		BrushPalette brushPalette = new BrushPalette();

		// The whole palette is added in palette order, not matched to items, and vos is drawn as
		// given with no merging.
		for (int i = 0; i < ApplConst.CHART_COLORS.length; i++) {
			SolidColorBrush scb = new SolidColorBrush();
			scb.setColor(context.getResources().getColor(ApplConst.CHART_COLORS[i]));
			brushPalette.getBrushes().add(scb);
		}

		view.setBrushes(brushPalette);
		IndexCollection slices = new IndexCollection();
		slices.add(1);

		// 设置DataSource
		view.setDataSource(vos);
		// 设置标签显示位置
		view.setLabelsPosition(LabelsPosition.BESTFIT);
		view.setLabelMemberPath("label");

		// 设置MemberPaht
		view.setValueMemberPath("Value");
		view.setAllowSliceExplosion(true);
		view.setExplodedRadius(0.2);
		view.setRadiusFactor(0.7);
		view.setOthersCategoryText("其他");

		view.setOnSliceClickListener(new OnSliceClickListener() {

			public void onSliceClick(PieChartView sender, SliceClickEvent e) {
				// A click toggles both the exploded and the selected state of a slice, so a second
				// click restores it.
				e.setIsExploded(!e.getIsExploded());
				e.setIsSelected(!e.getIsSelected());
			}
		});

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		view.setLayoutParams(params);
		layout.addView(view);
	}

	/**
	 * 饼图说明表
	 * 
	 * @param context
	 * @param layout
	 *            被插入的布局
	 * @param vos
	 *            图表数值列表
	 */
	public static void addTablePie(Context context, ViewGroup layout,
			List<PieShowVO> vos) {
		layout.removeAllViews();

		// vos must not have more entries than CHART_COLORS, because row i indexes that array
		// directly with no wrap; row i gets the colour that addPie gives the item at position i of
		// the caller's list.
		if (vos.size() > 0) {
			for (int i = 0; i < vos.size(); i++) {
				TableRow tr = new TableRow(context);
				tr.setGravity(Gravity.CENTER_VERTICAL);

				// 颜色格
				TextView tc = new TextView(context);
				// These sizes are plain pixel values, not dp.
				tc.setWidth(30);
				tc.setHeight(15);
				tc.setBackgroundColor(context.getResources().getColor(
						ApplConst.CHART_COLORS[i]));
				tr.addView(tc);

				// 空格
				TextView tx = new TextView(context);
				tx.setWidth(2);
				tr.addView(tx);

				// 文字
				TextView t = new TextView(context);
				t.setText(vos.get(i).getLabel());
				t.setTextSize(12F);
				t.setTextColor(context.getResources().getColor(R.color.black));
				tr.addView(t);

				layout.addView(tr);
			}
		}
	}

	/**
	 * 将pie中所占百分比小于5%的个体合并为“其他”
	 * 
	 * @param vos
	 * */
	public static List<PieShowVO> reBuildPieShowVOList(List<PieShowVO> vos) {
		// reVos is the same list as vos, so the sort, the removals and the added 其他 entry all
		// change the caller's list.
		List<PieShowVO> reVos = vos; // 初始化

		// 对vos进行排序
		Collections.sort(reVos, (new ValueHelper()).new SortData());

		// 计算总和
		double total = 0;
		// The total covers every item before any removal, so the 其他 percentage is a share of the
		// whole pie.
		for (PieShowVO pie : reVos) {
			total += pie.getValue();
		}

		if (reVos.size() > 1) { // 当数据量不大于1时，不处理

			// 首先取得第一个小于5%的下标
			int index = retriveMaxIndex(reVos);

			// Example: values sorted as 50, 30, 15, 3, 2 (total 100) give index 3 and sum 5; the
			// last two are removed and one 其他 entry of value 5 is added, with percentage 100 * 5 /
			// 100 = 5. Values 60 and 40 give index 2, equal to the size, so the list stays as is.
			// When all values sum to zero the index is 0, so every item merges into one 其他 entry
			// whose percentage is 0 / 0.
			if (reVos.size() > index) { // 出现小于5%的元素

				// 计算小于5%元素的值的总和
				double sum = 0;
				for (int i = index; i < reVos.size(); i++) {
					sum += vos.get(i).getValue();
				}

				// 删除小于5%的元素
				for (int i = reVos.size() - 1; i >= index; i--) {
					reVos.remove(i);
				}

				// 构建一个新的“其他”元素
				PieShowVO others = new PieShowVO();
				others.setValue(sum);
				others.setLabel("其他 : "
						+ ValueHelper.formatToString((100 * sum / total))
						+ "%");

				// 插入“其他”元素
				reVos.add(others);
			}

		}

		return reVos;
	}

	// 取得第一个小于5%的下标，没有小于5%的元素时返回列表长度
	public static int retriveMaxIndex(List<PieShowVO> vos) {
		int index = 0;

		// 计算总和
		double sum = 0;
		for (PieShowVO pie : vos) {
			sum += pie.getValue();
		}

		// When the values sum to zero or less, the result stays 0.
		if (sum > 0) {
			index = vos.size();
			for (int i = 0; i < vos.size(); i++) {
				PieShowVO pie = vos.get(i);
				// The share is value * 100 / sum, checked in list order, so the result depends on
				// how the list was sorted.
				if (pie.getValue() * 100 / sum < 5) {
					index = i;
					break;
				}
			}
		}

		return index;
	}

	/**
	 * 折线图(单一数据)
	 * 
	 * @param con
	 * @param layout
	 *            被插入的布局
	 * @param vos
	 *            图表数值列表
	 * @param type
	 *            图表类型 0,柱状图 1,折线图
	 * @param title
	 *            柱状图 标题
	 */
	@SuppressLint("ClickableViewAccessibility")
	public static void addChart(final Context con, ViewGroup layout, final List<PieShowVO> vos,
			String title, final int type, final String navigaterTitle, boolean isSingle) {

		layout.removeAllViews();

		// getMin and getMax get a copy, so whatever they do to the list leaves vos untouched,
		// and vos sets the x-axis order.
		List<PieShowVO> news = new ArrayList<PieShowVO>(vos);
		double min = ValueHelper.getMin(news);
		// With fewer than two items the y axis starts at zero, so a lone value is drawn up from
		// the baseline.
		if (vos.size() < 2)
			min = 0;
		double max = ValueHelper.getMax(news);

		final CategoryXAxis xAxis = new CategoryXAxis();
		final NumericYAxis yAxis = new NumericYAxis();

		yAxis.setMinimumValue(min);
		yAxis.setMaximumValue(max);
		// y轴分为5个间隔
		yAxis.setInterval(((int) max - (int) min) / 5);

		yAxis.setLabelTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtil.dip2px(con, 10f));

		// 初始化图表控件
		DataChartView chart = new DataChartView(con);

		chart.setHorizontalZoomable(true);
		chart.setVerticalZoomable(true);
		chart.setBackgroundColor(Color.WHITE);

		// 设置标题
		chart.setTitle(title);

		// Each item supplies its x label from label and its y value from Value, the path set in
		// GetHorizontalSeries, so PieShowVO must expose both.
		xAxis.setDataSource(vos);
		xAxis.setLabel("label"); // 轴标签取自数据项的label属性

		// revert to default angle
		xAxis.setLabelAngle(0);

		xAxis.setLabelTextSize(TypedValue.COMPLEX_UNIT_PX, DeviceUtil.dip2px(con, 6f));

		yAxis.setOnFormatLabelListener(new OnAxisNumericLabelListener());

		chart.addAxis(xAxis);
		chart.addAxis(yAxis);

		// 根据类型创建柱状或折线系列
		final HorizontalAnchoredCategorySeries series1 = GetHorizontalSeries(
				xAxis, yAxis, (type == 0 ? ColumnSeries.class
						: LineSeries.class), vos);

		// ToolTip
		final ChartToolTipAdapter tip = new ChartToolTipAdapter(con) {

			@Override
			@SuppressLint("NewApi")
			public View getView(ChartDataContext chartContext,
					View existingView) {
				LinearLayout lin = null;
				TextView tv;

				// A tooltip view is built only when none is passed in: a colour swatch as child 0
				// and the text as child 1, which is why a reused view reads its TextView from
				// index 1. The swatch uses the series brush colour when it is a SolidColorBrush,
				// otherwise black, and is set only at creation.
				if (existingView == null) {
					LinearLayout lin1 = new LinearLayout(con);
					lin1.setBackgroundColor(Color.TRANSPARENT);
					existingView = lin1;
					tv = new TextView(con);
					tv.setPadding(4, 4, 4, 4);

					GradientDrawable gd = new GradientDrawable();
					// 设置背景色
					Brush brush = chartContext.getSeries().getActualBrush();
					int c = Color.BLACK;
					if (brush != null && brush instanceof SolidColorBrush) {
						SolidColorBrush b = (SolidColorBrush) brush;
						c = b.getColor();
					}
					gd.setColor(c);

					FrameLayout fl = new FrameLayout(con);

					LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
							30, 30);
					pm.gravity = Gravity.CENTER_VERTICAL;
					fl.setPadding(4, 4, 4, 4);
					fl.setLayoutParams(pm);
					// setBackground exists from JELLY_BEAN on; older versions need
					// setBackgroundDrawable.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						fl.setBackground(gd);
					} else {
						fl.setBackgroundDrawable(gd);
					}

					lin1.addView(fl);
					lin1.addView(tv);
				} else {
					lin = (LinearLayout) existingView;
					tv = (TextView) lin.getChildAt(1);
				}

				final PieShowVO it = (PieShowVO) chartContext.getItem();

				if (it != null) {

					// #.00 always prints two decimals and drops a zero integer part: 12 becomes
					// 12.00 and 0.5 becomes .50.
					String val = new DecimalFormat("#.00").format(it.getValue());

					if (val == null) {
						val = "NaN";
					}
					tv.setText(val);
				}

				return existingView;
			}
		};

		series1.setToolTip(tip);
		series1.setTrendLineThickness(TypedValue.COMPLEX_UNIT_DIP, 0.5);

		chart.addSeries(series1);

		// When isSingle is false, touching the chart opens SingleChartActivity with vos, the
		// navigation title and the chart type; FLAG_ACTIVITY_NEW_TASK lets the start work when con
		// is not an Activity.
		if (!isSingle) {
			chart.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Intent intent = new Intent(con, SingleChartActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("chartList", (Serializable) vos);
					bundle.putString("title", navigaterTitle);
					bundle.putInt("type", type);
					intent.putExtras(bundle);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					con.startActivity(intent);
					return false;
				}
			});
		}

		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		chart.setLayoutParams(params);
		layout.addView(chart); // 添加图表
	}

	/**
	 * Creates the series by reflection from sampleType, so that class needs an accessible
	 * no-argument constructor; when creation fails it prints the stack trace and returns null.
	 */
	private static HorizontalAnchoredCategorySeries GetHorizontalSeries(
			CategoryXAxis xAxis, NumericYAxis yAxis, Class<?> sampleType,
			List<?> testData) {
		HorizontalAnchoredCategorySeries series;
		try {
			series = (HorizontalAnchoredCategorySeries) sampleType
					.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
			return null;
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			return null;
		}

		series.setXAxis(xAxis);
		series.setYAxis(yAxis);

		// 设置值member name
		series.setValueMemberPath("Value");
		series.setDataSource(testData);

		series.setIsTransitionInEnabled(true);
		series.setTransitionInDuration(1000);

		// 设置线宽粗细
		series.setThickness(TypedValue.COMPLEX_UNIT_DIP, 2.0);
		series.setAreaFillOpacity(0.7); // 填充的透明度

		return series;
	}

}
