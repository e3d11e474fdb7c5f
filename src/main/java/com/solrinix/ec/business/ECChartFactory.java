/*
 * Configures and fills MPAndroidChart LineChart views. drawLineChart and initLineChart apply fixed
 * styling: no touch, drag or zoom, no legend, border or grid background, and five Y labels.
 * updateLineData and updateHomeLineData then turn point lists into X labels and one LineDataSet
 * per series, pick a Y formatter, attach the data and animate. The two formatters are static
 * instances shared by every chart. Each update method lets the Y axis start at zero only when
 * every plotted value is zero.
 */
package com.solrinix.ec.business;

import android.graphics.Color;
import android.graphics.Typeface;

import com.ixvebex.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.github.mikephil.charting.utils.XLabels;
import com.github.mikephil.charting.utils.YLabels;
import com.solrinix.ec.bean.query.PointData;
import com.solrinix.ec.bean.query.QueryLineData;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 图表工厂
 */
public class ECChartFactory {
    //客流格式化
    static ValueFormatter flowFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            // The float is truncated toward zero before StringUtils.getIntGroupString formats it,
            // so 1234.7 is formatted as 1234.
            int y = (int) value;
            return StringUtils.getIntGroupString(y);
        }

    };
    //百分比格式化
    static ValueFormatter percentFormatter = new ValueFormatter() {
        @Override
        public String getFormattedValue(float value) {
            // The value is printed unchanged. Any scaling to a percentage is done by the caller;
            // updateHomeLineData, for example, multiplies by 100 before plotting.
            return String.valueOf(value);
        }

    };

    /**
     * 绘制线性图
     *
     * @param chart
     * @param typeface
     */
    public static void drawLineChart(LineChart chart, Typeface typeface, int count) {
        //0起始
        chart.setStartAtZero(true);
        //不显示Y值
        chart.setDrawYValues(false);
        //没有边框
        chart.setDrawBorder(false);
        //不显示图例
        chart.setDrawLegend(false);
        //不显示描述Label
        chart.setDescription("");
        //Y坐标单位
        chart.setUnit(UIUtils.getString(R.string.person));
        //可以高亮显示
        chart.setHighlightEnabled(true);
        //禁止点击
        chart.setTouchEnabled(false);
        //禁止拖曳
        chart.setDragEnabled(false);
        //禁止缩放
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        //不画网格背景
        chart.setDrawGridBackground(false);
        //不画竖直网格
        chart.setDrawVerticalGrid(false);
        // The same typeface is applied to the values, the X labels and the Y labels.
        chart.setValueTypeface(typeface);
        XLabels x = chart.getXLabels();
        x.setTypeface(typeface);
        YLabels y = chart.getYLabels();
        y.setTypeface(typeface);
        y.setLabelCount(5);
        //默认动画
        chart.animateX(1000);

        // invalidate forces a redraw so the new styling shows at once. initLineChart, by contrast,
        // does not redraw.
        chart.invalidate();
    }

    /**
     * 初始化线性图
     * @param chart
     * @param typeface
     */
    public static void initLineChart(LineChart chart, Typeface typeface) {
        //非0起始
        chart.setStartAtZero(false);
        //不显示Y值
        chart.setDrawYValues(false);
        //没有边框
        chart.setDrawBorder(false);
        //不显示图例
        chart.setDrawLegend(false);
        //不显示描述Label
        chart.setDescription("");
        //Y坐标单位
        chart.setUnit("");
        //可以高亮显示
        chart.setHighlightEnabled(true);
        //禁止点击
        chart.setTouchEnabled(false);
        //禁止拖曳
        chart.setDragEnabled(false);
        //禁止缩放
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        // X labels are centred, placed at the bottom and drawn in white, while Y labels sit inside
        // the left edge in Common.BASE_COLOR. No data is set and nothing is redrawn here, so an
        // update method must follow. The earlier setStartAtZero(false) is only a default, because
        // both update methods reset it from the data.
        XLabels xl = chart.getXLabels();
        xl.setCenterXLabelText(true);
        xl.setPosition(XLabels.XLabelPosition.BOTTOM);
        xl.setTextColor(Color.WHITE);
        YLabels yl = chart.getYLabels();
        yl.setPosition(YLabels.YLabelPosition.LEFT_INSIDE);
        chart.getYLabels().setTextColor(Common.BASE_COLOR);

        //不画网格背景
        chart.setDrawGridBackground(false);
        //不画竖直网格
        chart.setDrawVerticalGrid(false);

        chart.setValueTypeface(typeface);
        XLabels x = chart.getXLabels();
        x.setTypeface(typeface);
        YLabels y = chart.getYLabels();
        y.setTypeface(typeface);
        y.setLabelCount(5);
    }


    /**
     * 更新数据:line
     * @param chart 界面
     * @param lineDataList 数据
     * @param xType 类型
     *              ▪ 1：表示XY为人数、时间。
     *              ▪ 2：表示XY为人数、日期。
     *              ▪ 3：表示XY为人数、月份。
     *              ▪ 4：表示XY为人数、主题和值。
     * @param yUnitName Y单位
     */
    public static void updateLineData(LineChart chart, List<QueryLineData> lineDataList, int xType, String yUnitName) {
        // Circles on the points are drawn only when the first series has 24 points or fewer; with
        // 48 points, for example, they are hidden on every series.
        boolean showCircle = true;
        chart.setUnit(yUnitName);
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        ArrayList<String> xVals = new ArrayList<String>();
        // lineDataList must hold at least one series, because get(0) throws on an empty list. The
        // first series alone supplies the X labels and chooses the Y formatter.
        QueryLineData line0Data = lineDataList.get(0);
        List<PointData> pointList = line0Data.getDataList();
        if (pointList.size() > 24) {
            showCircle = false;
        }
        //给X轴添加标签，有几个点
        for (int i = 0; i < pointList.size(); i++) {
            PointData point = pointList.get(i);
            // Labels are built according to xType. Type 1 uses getDayLabel. Type 2 keeps
            // characters 5 to 9, so a yyyy-MM-dd label becomes MM-dd, and the label needs at least
            // 10 characters. Type 3 puts a dash after the first four characters, so yyyyMM becomes
            // yyyy-MM, and the label needs at least 6 characters. Type 4 uses getHourLabel. Any
            // other type adds no labels.
            switch (xType) {
                case 1:
                    xVals.add(StringUtils.getDayLabel(point.getLabel()));
                    break;
                case 2:
                    xVals.add(point.getLabel().substring(5, 10));
                    break;
                case 3:
                    String label = point.getLabel();
                    xVals.add(label.substring(0, 4) + "-" + label.substring(4, 6));
                    break;
                case 4:
                    xVals.add(StringUtils.getHourLabel(point.getLabel()));
                    break;
                default:
                    break;
            }
        }

        YLabels yl = chart.getYLabels();
        String code = line0Data.getCode();
        // The first series' code must not be null. trafficIn gets grouped integer labels and
        // jointRate gets the plain-value formatter. Any other code leaves the axis's current
        // formatter in place.
        if (code.equals("trafficIn")) {
            yl.setSeparateThousands(true);
            yl.setFormatter(flowFormatter);
        } else if (code.equals("jointRate")) {
            yl.setSeparateThousands(false);
            yl.setFormatter(percentFormatter);
        }
        // Stays true only if every value of every series is zero. In that case the Y axis starts
        // at zero; otherwise it may start above zero.
        boolean isAllZero = true;
        for (int i = 0; i < lineDataList.size(); i++) {
            QueryLineData data = lineDataList.get(i);
            code = data.getCode();
            pointList = data.getDataList();
            ArrayList<Entry> vals1 = new ArrayList<Entry>();

            for (int k = 0; k < pointList.size(); k++) {
                PointData point = pointList.get(k);
                // The raw string value is converted by StringUtils.getFloatValue, which also
                // receives the series code.
                float value = StringUtils.getFloatValue(code, point.getValue());
                if (value != 0) {
                    isAllZero = false;
                }
                // The entry's x is the point index k, which lines up with the label at position k
                // taken from the first series.
                vals1.add(new Entry(value, k));
            }

            // create a dataset and give it a type
            LineDataSet dataSet = new LineDataSet(vals1, "");

            // Every series gets the same line, fill, circle and highlight colours.
            dataSet.setDrawFilled(true);
            dataSet.setCircleColor(Color.rgb(244, 179, 1));
            dataSet.setDrawCircles(showCircle);

            dataSet.setLineWidth(1f);
            dataSet.setCircleSize(2f);
            dataSet.setHighLightColor(Color.rgb(244, 179, 1));
            dataSet.setColor(Color.rgb(182, 117, 23));
            dataSet.setFillColor(Color.rgb(131, 102, 22));

            dataSets.add(dataSet);
        }

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        // The data is attached first, then the axis start is set from the data, the animation
        // starts, and invalidate triggers the redraw.
        chart.setData(data);
        chart.setStartAtZero(isAllZero);
        //默认动画
        chart.animateY(1500);

        chart.invalidate();
    }

    /**
     * 获取XLabel名称
     *
     * @param index
     * @return
     */
    private static String getWeekName(String index) {
        // Parses the label as an integer and maps 0 to 6 onto the mon to sun string resources. Any
        // other number gives an empty string, and a label that is not a number throws
        // NumberFormatException.
        int i = Integer.parseInt(index);
        String name = "";
        switch (i) {
            case 0:
                name = UIUtils.getString(R.string.mon);
                break;
            case 1:
                name = UIUtils.getString(R.string.tue);
                break;
            case 2:
                name = UIUtils.getString(R.string.wed);
                break;
            case 3:
                name = UIUtils.getString(R.string.thurs);
                break;
            case 4:
                name = UIUtils.getString(R.string.fri);
                break;
            case 5:
                name = UIUtils.getString(R.string.sat);
                break;
            case 6:
                name = UIUtils.getString(R.string.sun);
                break;
        }
        return name;
    }

    /**
     * 更新数据:line，首页使用双线
     *
     * @param chart          界面
     * @param lineDataList   数据 lineDataList.size >= 2,0-current,1-pre
     * @param xType          类型
     *                       ▪ 1：表示XY为人数、时间。
     *                       ▪ 2：表示XY为人数、日期。
     *                       ▪ 3：表示XY为人数、月份。
     *                       ▪ 4：表示XY为人数、主题和值。
     * @param yUnitName      Y单位
     * @param currLineColor  实时数据线的颜色
     * @param preLineColor   上日数据线颜色
     */
    public static void updateHomeLineData(LineChart chart, List<List<PointData>> lineDataList,
                                          int xType, String yUnitName, int currLineColor, int preLineColor) {
        // showCircle is never changed in this method, so circles are always drawn here.
        boolean showCircle = true;
        chart.setUnit(yUnitName);
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        ArrayList<String> xVals = new ArrayList<String>();
        // The list needs at least two series: index 0 is the current series and index 1 the
        // previous one. Only these two decide how many points are shown.
        List<PointData> pointList1 = lineDataList.get(0);
        List<PointData> pointList2 = lineDataList.get(1);
        // size is the shorter length of the two series; 24 and 18 points give 18, for example. It
        // bounds every loop below, so the extra points of the longer series are dropped, and
        // tempList is the shorter series.
        int size = pointList1.size();
        List<PointData> tempList = pointList1;
        if(pointList2.size() < size){
            size =  pointList2.size();
            tempList = pointList2;
        }

        // Type 3 joins the labels of both series as current/previous. Type 2 turns the shorter
        // series' labels into weekday names. Any other type uses the shorter series' labels
        // unchanged.
        if (xType == 3) {
            for (int i = 0; i < size; i++) {
                PointData point1 = pointList1.get(i);
                PointData point2 = pointList2.get(i);
                xVals.add(point1.getLabel() + "/" + point2.getLabel());
            }
        } else if (xType == 2) {
            for (int i = 0; i < size; i++) {
                PointData point = tempList.get(i);
                xVals.add(getWeekName(point.getLabel()));
            }
        }else{
            for (int i = 0; i < size; i++) {
                PointData point = tempList.get(i);
                xVals.add(point.getLabel());
            }
        }
        YLabels yl = chart.getYLabels();
        // The unit string picks both the formatter and how values are parsed: the person resource
        // means integer parsing with grouped labels, and "%" means a fraction scaled by 100.
        if (yUnitName.equals(UIUtils.getString(R.string.person))) {
            yl.setSeparateThousands(true);
            yl.setFormatter(flowFormatter);
        } else if (yUnitName.equals("%")) {
            yl.setSeparateThousands(false);
            yl.setFormatter(percentFormatter);
        }
        boolean isAllZero = true;
        // Every series in the list is plotted and cut to size points, so any series after the
        // first two must also have at least size points.
        for (int i = 0; i < lineDataList.size(); i++) {
            List<PointData> tempList1 = lineDataList.get(i);
            ArrayList<Entry> vals1 = new ArrayList<Entry>();
            float value = 0f;

            for (int k = 0; k < size; k++) {
                PointData point = tempList1.get(k);

                if (yUnitName.equals(UIUtils.getString(R.string.person))) {
                    value = Integer.parseInt(point.getValue());
                    if (value != 0) {
                        isAllZero = false;
                    }
                    vals1.add(new Entry(value, k));
                } else if (yUnitName.equals("%")) {
                    // The fraction is multiplied by 100 and passed to getDecimal with 2; "0.1234"
                    // gives 12.34 before that call. With a unit other than these two, no entries
                    // are added and every series is empty.
                    value = (float) StringUtils.getDecimal(Float.parseFloat(point.getValue()) * 100, 2);
                    if (value != 0) {
                        isAllZero = false;
                    }
                    vals1.add(new Entry(value, k));
                }
            }
            // create a dataset and give it a type
            LineDataSet dataSet = new LineDataSet(vals1, "");

            dataSet.setDrawFilled(true);
            // Series 0 uses currLineColor and every later series uses preLineColor, for the line,
            // the fill and the circles alike.
            if (i == 0) {
                dataSet.setCircleColor(currLineColor);
                dataSet.setColor(currLineColor);
                dataSet.setFillColor(currLineColor);
            } else {
                dataSet.setCircleColor(preLineColor);
                dataSet.setColor(preLineColor);
                dataSet.setFillColor(preLineColor);
            }
            dataSet.setDrawCircles(showCircle);

            dataSet.setLineWidth(1f);
            dataSet.setCircleSize(2f);

            dataSets.add(dataSet);
        }

        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);

        chart.setData(data);
        chart.setStartAtZero(isAllZero);
        //默认动画
        if (size > 20) {
            //过长动画改为横向
            chart.animateX(1500);
        } else {
            // Charts with 20 points or fewer, such as 18, animate along Y; above 20 points they
            // animate along X instead.
            chart.animateY(1500);
        }
        chart.invalidate();
    }

    private static void setData(LineChart chart, int count, float range) {
        //加入x值
        ArrayList<String> xVals = new ArrayList<String>();
        xVals.add("02");
        xVals.add("03");
        xVals.add("04");
        xVals.add("05");
        xVals.add("06");
        xVals.add("07");
        xVals.add("08");

        // y vals for dataset 1
        ArrayList<Entry> vals1 = new ArrayList<Entry>();
        vals1.add(new Entry(650, 0));
        vals1.add(new Entry(520, 1));
        vals1.add(new Entry(410, 2));
        vals1.add(new Entry(750, 3));
        vals1.add(new Entry(400, 4));
        vals1.add(new Entry(350, 5));
        vals1.add(new Entry(370, 6));

        // create a dataset and give it a type
        LineDataSet set1 = new LineDataSet(vals1, "DataSet 1");
        set1.setDrawCubic(true);
        set1.setDrawFilled(true);
        set1.setCircleColor(Color.rgb(244, 179, 1));
        set1.setDrawCircles(true);

        set1.setLineWidth(2f);
        set1.setCircleSize(5f);
        set1.setHighLightColor(Color.rgb(244, 179, 1));
        set1.setColor(Color.rgb(182, 117, 23));
        set1.setFillColor(Color.rgb(131, 102, 22));

        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(set1); // add the datasets

        if (count > 1) {
            ArrayList<Entry> vals2 = new ArrayList<Entry>();
            vals2.add(new Entry(220, 0));
            vals2.add(new Entry(270, 1));
            vals2.add(new Entry(380, 2));
            vals2.add(new Entry(600, 3));
            vals2.add(new Entry(460, 4));
            vals2.add(new Entry(410, 5));
            vals2.add(new Entry(380, 6));

            // create a dataset and give it a type
            LineDataSet set2 = new LineDataSet(vals2, "DataSet 1");
            set2.setDrawCubic(true);
            set2.setDrawFilled(true);
            set2.setCircleColor(Color.rgb(243, 179, 0));
            set2.setDrawCircles(true);

            set2.setLineWidth(2f);
            set2.setCircleSize(5f);
            set2.setHighLightColor(Color.rgb(238, 177, 1));
            set2.setColor(Color.rgb(182, 117, 23));
            set2.setFillColor(Color.rgb(243, 179, 0));

            dataSets.add(set2); // add the datasets
        }
        // create a data object with the datasets
        LineData data = new LineData(xVals, dataSets);
        // set data
        chart.setData(data);

        ArrayList<LineDataSet> sets = ((LineData) chart.getData()).getDataSets();

        for (LineDataSet set : sets) {
            if (set.isDrawCubicEnabled())
                set.setDrawCubic(false);
            else
                set.setDrawCubic(true);
        }

        chart.invalidate();
    }
}
