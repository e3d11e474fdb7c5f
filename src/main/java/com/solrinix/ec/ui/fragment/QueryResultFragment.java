/*
 * Fetches one indicator for one shop and period from the server and draws the values as a chart,
 * with a total or average figure under it. findViews reads the arguments built by QueryFragment
 * and builds the request, with month dates as YYYYMM and all others as YYYY-MM-DD. It fills the
 * header texts, sets isOneDay or isOneMonth when start and end match, and sends the request.
 * response() turns each returned entry into a chart value and label, with the label trimmed
 * according to those flags and the date unit, and formats the statistics figure by indicator.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.query.QueryDataEntity;
import com.solrinix.ec.bean.query.QueryDataReq;
import com.solrinix.ec.bean.query.QueryDataRsp;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.ui.view.CustomChartView;

import hirondelle.date4j.DateTime;

import java.text.DecimalFormat;
import java.util.List;

public class QueryResultFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "QueryResultFragment";
    private TextView tvShop, tvKpi, tvTime, tvTotalFlow, tvUnit, tvTotalFlowDes;
    private CustomChartView cv;
    /**
     * Both are set in findViews before the request is sent, and response() reads them when the
     * reply arrives.
     */
    private String kpi, dateType;
    private LinearLayout llTotalFlow;

    /**
     * True only for a day-unit query whose start and end match. It drives label trimming and hides
     * the total row for indicators other than traffic.
     */
    private boolean isOneDay;
    private boolean isOneMonth = false;//只有一个月

    /**
     * Rebuilt on each non-empty response with one slot per returned entry.
     */
    private String[] lables;
    private double[] datas;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_query_result, container, false);
        findViews(rootView);
        return rootView;
    }

    private void findViews(View view) {
        cv = (CustomChartView) view.findViewById(R.id.frag_query_result_cv);
        tvShop = (TextView) view.findViewById(R.id.frag_query_result_tv_shop);
        tvKpi = (TextView) view.findViewById(R.id.frag_query_result_tv_kpi);
        tvTime = (TextView) view.findViewById(R.id.frag_query_result_tv_time);
        tvTotalFlow = (TextView) view.findViewById(R.id.tv_total_flow);
        tvUnit = (TextView) view.findViewById(R.id.tv_unit);
        llTotalFlow = (LinearLayout) view.findViewById(R.id.ll_total_flow);
        tvTotalFlowDes = (TextView) view.findViewById(R.id.frag_query_result_tv_total_flow_des);
        // The arguments must be present, because their values are used without null checks.
        Bundle data = getArguments();
        dateType = data.getString("typeDate");
        kpi = data.getString("kpiname");
        QueryDataReq req = new QueryDataReq();
        req.setKpiname(data.getString("kpiname"));
        req.setType(data.getString("type"));
        req.setTypeDate(data.getString("typeDate"));
        req.setValId(data.getString("id"));
        // "month" is the exact string QueryFragment.getQueryUnit produces for monthly queries.
        if (req.getTypeDate().equals("month")) {//月度查询
            req.setStartDate(((DateTime) data.getSerializable("startDate")).format("YYYYMM"));
            req.setEndDate(((DateTime) data.getSerializable("endDate")).format("YYYYMM"));
        } else {
            req.setStartDate(((DateTime) data.getSerializable("startDate")).format("YYYY-MM-DD"));
            req.setEndDate(((DateTime) data.getSerializable("endDate")).format("YYYY-MM-DD"));
        }
        //起止相同时为单月或单日查询
        if (req.getStartDate().equals(req.getEndDate())) {
            // Only monthly queries set isOneMonth. The day case is flagged through dateType below.
            if (req.getTypeDate().equals("month")) {//月度查询
                isOneMonth = true;
                tvTime.setText(((DateTime) data.getSerializable("startDate")).format("YYYY-MM"));
            } else {
                tvTime.setText(((DateTime) data.getSerializable("startDate")).format("YYYY-MM-DD"));
            }
            // getQueryUnit produces only "month" or "day", so in this branch the check selects
            // exactly the non-month case.
            if (dateType.equals("day")) {
                isOneDay = true;
            }
        } else {
            if (req.getTypeDate().equals("month")) {//月度查询
                tvTime.setText(((DateTime) data.getSerializable("startDate")).format("YYYY-MM") + "~" + ((DateTime) data.getSerializable("endDate")).format("YYYY-MM"));
            } else {
                tvTime.setText(((DateTime) data.getSerializable("startDate")).format("YYYY-MM-DD") + "~" + ((DateTime) data.getSerializable("endDate")).format("YYYY-MM-DD"));
            }
        }
        tvShop.setText(data.getString("shop"));
        tvKpi.setText(getKpiName(data.getString("kpiname")));
        RequestManager.queryData(req, this);

        // An unknown indicator leaves the unit and description texts as the layout defines them.
        if (kpi.equals("trafficIn")) {
            tvUnit.setText(getResources().getString(R.string.query_result_huuman_unit));
            tvTotalFlowDes.setText(getResources().getString(R.string.query_result_total_flow));
        } else if (kpi.equals("conversionRate")) {
            tvTotalFlowDes.setText(getResources().getString(R.string.query_result_conversion_avg));
            tvUnit.setText(getResources().getString(R.string.query_result_per_day));
        } else if (kpi.equals("perCustomerTransaction")) {
            tvTotalFlowDes.setText(getResources().getString(R.string.query_result_per_price_avg));
            tvUnit.setText(getResources().getString(R.string.query_result_rmb_per_day));
        }
    }

    /**
     * 获取指标名称
     */
    String getKpiName(String kpi) {
        // An unrecognised name returns an empty string, leaving the indicator label blank.
        String name = "";
        if (kpi.equals("trafficIn")) {
            name = getResources().getString(R.string.query_flow);
        } else if (kpi.equals("conversionRate")) {
            name = getResources().getString(R.string.query_conversion);
        } else if (kpi.equals("perCustomerTransaction")) {
            name = getResources().getString(R.string.query_per_price);
        }
        return name;
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(71);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void response(BaseRsp response) {
        if (isAdded()) {
            QueryDataRsp rsp = (QueryDataRsp) response;
            // An empty result leaves the chart and the total row as they were.
            if (rsp.getDatas().size() != 0) {
                boolean isTrafficIn;
                if (kpi.equals("trafficIn")) {
                    isTrafficIn = true;
                } else {
                    isTrafficIn = false;
                }
                List<QueryDataEntity> d = rsp.getDatas();
                lables = new String[d.size()];
                datas = new double[d.size()];

                for (int i = 0; i < d.size(); i++) {
                    // A null value leaves the array default of 0.0. A non-numeric string would
                    // make Double.valueOf throw NumberFormatException.
                    if (d.get(i).getKpiVal() != null) {
                        datas[i] = Double.valueOf(d.get(i).getKpiVal());
                    }
                    // A one-day traffic query keeps the first five characters of each label. Day
                    // queries and single-month queries drop the first five characters, so a
                    // showdate in yyyy-MM-dd form becomes MM-dd. All other labels are kept whole.
                    if (isOneDay && isTrafficIn) {

                        lables[i] = d.get(i).getShowdate().substring(0, 5);
                    } else if (dateType.equals("day")) {//日查询
                        lables[i] = d.get(i).getShowdate().substring(5, d.get(i).getShowdate().length());
                    } else if (isOneMonth) {
                        lables[i] = d.get(i).getShowdate().substring(5, d.get(i).getShowdate().length());
                    } else {
                        lables[i] = d.get(i).getShowdate();
                    }
                }
                cv.setCurrentData(datas, kpi);
                cv.setBottomDatas(lables);

                String s = rsp.getStatistics();
                // A missing or empty statistics value is shown as 0.
                if (s == null || s.equals("")) {
                    s = "0";
                }
                double value = Double.valueOf(s);
                // Worked value: a statistics value of 0.1234 becomes "12.34%".
                if (kpi.equals("conversionRate")) {//转换率  保留2个小数
                    DecimalFormat format = new DecimalFormat("0.00");
                    s = format.format(value * 100) + "%";//因为有百分号  所以乘100
                } else if (kpi.equals("perCustomerTransaction")) {//人均消费
                    // Worked value: 35.5 is shown as "35.50". A traffic total is shown as the raw
                    // string from the server.
                    DecimalFormat format = new DecimalFormat("0.00");
                    s = format.format(value);
                }
                tvTotalFlow.setText(s);
                // A one-day query for conversion or price per customer hides the total row. Every
                // other case shows it.
                if (isOneDay && !isTrafficIn) {
                    llTotalFlow.setVisibility(View.GONE);
                } else {
                    llTotalFlow.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void error(String errorMsg) {

    }
}
