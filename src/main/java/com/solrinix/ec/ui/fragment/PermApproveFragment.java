/*
 * Shows a pending permission request for approval, taking the request from the "msg" argument and
 * filling in the name and mobile from it. The user picks a role from a wheel filled by a role-list
 * request sent each time the view is built. The user also adds shop nodes through ShopListFragment
 * and, if the validity switch is on, picks an end date on three date wheels. The role panel and
 * the date panel share the spot of the add button, and only one of the three is visible at a time.
 * addPermPerson checks these picks and sends them. Both the role-list reply and the add reply come
 * back through response(), which tells them apart by type.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.adapter.DateNumericAdapter;
import com.solrinix.ec.adapter.RoleWheelViewAdapter;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.message.Msg;
import com.solrinix.ec.bean.perm.AddPermPersonReq;
import com.solrinix.ec.bean.perm.AddPermPersonRsp;
import com.solrinix.ec.bean.perm.AuthorizeNodesEntity;
import com.solrinix.ec.bean.role.GetRoleListReq;
import com.solrinix.ec.bean.role.GetRoleListRsp;
import com.solrinix.ec.bean.role.Role;
import com.solrinix.ec.bean.shop.ShopListNode;
import com.solrinix.ec.db.DBManager;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.zcw.togglebutton.ToggleButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * <ul>
 *    审核权限
 * <ul>
 */
public class PermApproveFragment extends BaseFragment implements View.OnClickListener,
        IRequestListener<BaseRsp> {

    /**
     * Returned by tag().
     */
    public static String TAG = "PermApproveFragment";

    /** 真实姓名 */
    private EditText mEditName;
    /** 权限分配手机号 */
    private EditText mEditMobile;
    /** 权限分配有效时间 */
    private ToggleButton mToggleBtn;
    /** 有效期 */
    private RelativeLayout mLayoutTime;
    /** 角色 */
    private RelativeLayout mLayoutRole;

    /** 角色名 */
    private TextView mTextRoleName;
    /** 终止日期 */
    private TextView mTextEndDate;
    /** 节点 */
    private TextView mTextNodeName;
    /** 角色滚轮 */
    private WheelView mRoleWheelView;

    /** 添加按钮 */
    private Button mBtnAdd;
    /**
     * Panel with the role wheel and its cancel and finish buttons. showRoleMenu shows it and
     * dissmissMenu hides it.
     */
    private View roleSelectView;

    /**
     * Panel with the three date wheels and their cancel and finish buttons. showDateMenu shows it
     * and dissmissMenu hides it.
     */
    private View dateSelectView;
    /** 是否点击有效期开关按钮*/
    boolean isClickToggleBtn;
    /** 是否有有效期*/
    private boolean isTimeOut;

    /** 选择的时间格式*/
    private String mClosedDate;

    // 滚动监听器
    OnWheelChangedListener listener;

    /**
     * These starting values are replaced with today's date each time showDateWheelView runs.
     */
    private int mCurYear = 80;
    private int mCurMonth = 5;
    private int mCurDay = 14;
    /**
     * The date wheels are rebuilt by showDateWheelView each time the date panel opens, so they
     * always start at today.
     */
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView yearWheel;
    /** year adapter */
    private DateNumericAdapter yearAdapter;
    /** month adapter */
    private DateNumericAdapter monthAdapter;
    /** day adapter */
    private DateNumericAdapter dayAdapter;
    /** 所有日期标签*/
    private String[] dateType;
    /** 选择的日期*/
    private String age;

    /** 角色列表*/
    private List<Role> roleList = new ArrayList<Role>();
    /** 选择角色*/
    private Role mSelectRole;
    /** 选择行政区域*/
    private List<ShopListNode> mSelectShopList = new ArrayList<ShopListNode>();

    /**
     * The request being approved. Its fullname, mobile and id go into the add request, and its
     * approval flag becomes 1 on success.
     */
    private Msg msg;

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // ADJUST_PAN makes the window pan, not resize, when the keyboard opens.
        View rootView  = inflater.inflate(R.layout.frag_approve_perm, container, false);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The arguments must hold a Msg under "msg". Otherwise msg is null and the setText calls
        // below throw.
        msg = (Msg)getArguments().getSerializable("msg");
        findViews(rootView);
        // Cleared so that the toggleOn below, which restores the switch, does not run the
        // click-only branch of onToggle that opens the date menu and resets the date label.
        isClickToggleBtn = false;
        mEditName.setText(msg.getFullname());
        mEditMobile.setText(msg.getMobile());
        // The selection fields outlive the view, so when the view is built again these steps
        // restore earlier picks. The names are joined and the trailing comma is cut off. For
        // example, "A" and "B" give "A,B," and then "A,B". The size check keeps substring from
        // getting -1.
        if(mSelectShopList.size() > 0){
            StringBuffer strBuf = new StringBuffer();
            for (ShopListNode shop : mSelectShopList) {
                strBuf.append(shop.getName()).append(",");
            }
            String shopNames = strBuf.toString();
            shopNames = shopNames.substring(0, shopNames.length() -1);
            mTextNodeName.setText(shopNames);
        }
        if(mSelectRole != null){
            mTextRoleName.setText(mSelectRole.getName());
        }
        if(mClosedDate != null){
            mTextEndDate.setText(mClosedDate);
        }
        if(isTimeOut){
            mToggleBtn.toggleOn();
        }
        // Runs on every view build, and the reply replaces roleList in response().
        getRoleList();
        return rootView;
    }

    private void findViews(View view){
        mEditName = (EditText) view.findViewById(R.id.edit_person_name);
        mEditMobile = (EditText) view.findViewById(R.id.edit_person_mobile);
        mToggleBtn = (ToggleButton)view.findViewById(R.id.toggle_btn);
        // Marks the change as a user click before toggling, so onToggle reacts only from then on.
        mToggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isClickToggleBtn = true;
                mToggleBtn.toggle();
            }
        });
        // On: opens the date panel, shows the prompt and sets isTimeOut. Off: shows "无", closes
        // the panels and clears isTimeOut. mClosedDate is kept either way.
        mToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(isClickToggleBtn){
                    if(on){
                        showDateMenu();
                        mTextEndDate.setText("请选择日期");
                        isTimeOut = true;
                    }else{
                        mTextEndDate.setText("无");
                        dissmissMenu();
                        isTimeOut = false;
                    }
                }
            }
        });
        mLayoutTime = (RelativeLayout) view.findViewById(R.id.valid_date_layout);
        mLayoutRole = (RelativeLayout) view.findViewById(R.id.role_layout);
        // Opens the privilege list for the chosen role. This needs a role first, which onClick
        // checks.
        view.findViewById(R.id.layout_perm_details).setOnClickListener(this);
        mLayoutTime.setOnClickListener(this);
        mLayoutRole.setOnClickListener(this);
        mTextEndDate = (TextView) view.findViewById(R.id.text_end_date);
        mTextRoleName = (TextView) view.findViewById(R.id.text_role_name);
        mTextNodeName = (TextView) view.findViewById(R.id.text_node_name);
        mRoleWheelView = (WheelView) view.findViewById(R.id.role_wheel_view);
        roleSelectView = view.findViewById(R.id.role_wheelview_content);
        mBtnAdd = (Button) view.findViewById(R.id.btn_add);
        mBtnAdd.setOnClickListener(this);
        view.findViewById(R.id.text_time_cancel).setOnClickListener(this);
        view.findViewById(R.id.text_time_finish).setOnClickListener(this);
        view.findViewById(R.id.text_role_cancel).setOnClickListener(this);
        view.findViewById(R.id.text_role_finish).setOnClickListener(this);
        dateSelectView = view.findViewById(R.id.date_select_content);
        mLayoutRole.setOnClickListener(this);
        mLayoutTime.setOnClickListener(this);
        view.findViewById(R.id.layout_select_shop).setOnClickListener(this);
        // Role and date wheels share the same background and foreground, with shadows off.
        mRoleWheelView.setWheelBackground(R.drawable.wheel_view_bg);
        mRoleWheelView.setDrawShadows(false);
        mRoleWheelView.setWheelForeground(R.drawable.wheel_fg);

        yearWheel = (WheelView) view.findViewById(R.id.year_wheel_view);
        monthWheel = (WheelView) view.findViewById(R.id.month_wheel_view);
        dayWheel = (WheelView) view.findViewById(R.id.day_wheel_view);

        yearWheel.setWheelBackground(R.drawable.wheel_view_bg);
        yearWheel.setDrawShadows(false);
        yearWheel.setWheelForeground(R.drawable.wheel_fg);

        monthWheel.setWheelBackground(R.drawable.wheel_view_bg);
        monthWheel.setDrawShadows(false);
        monthWheel.setWheelForeground(R.drawable.wheel_fg);

        dayWheel.setWheelBackground(R.drawable.wheel_view_bg);
        dayWheel.setDrawShadows(false);
        dayWheel.setWheelForeground(R.drawable.wheel_fg);
    }

    /**
     * 年月改变，重置下面的天数
     * Updates day wheel. Sets max days according to selected month and year
     */
    private void updateDays(WheelView year, WheelView month, WheelView day)
    {
        Calendar calendar = Calendar.getInstance();
        // Year is today's year plus the wheel index minus five, and month is the wheel index
        // (0 = January). The day is set to the 1st so changing the month cannot roll over.
        int curDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem() - 5);
        //注：月份从0开始
        calendar.set(Calendar.MONTH, month.getCurrentItem());
        //获取当前月含有天数
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        //设置天的显示效果
        dayAdapter = new DateNumericAdapter(getActivity(), 1, maxDays, curDayOfMonth - 1);
        dayAdapter.setItemResource(R.layout.text_wheel_layout);
        dayAdapter.setItemTextResource(R.id.wheel_text);
        //加载天
        day.setViewAdapter(dayAdapter);
        // Keeps the chosen day within the new month. For example, index 30 (the 31st) with
        // February 2023 gives maxDays 28, so min(28, 31) = 28 and the wheel moves to index 27.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        //不能超过最大的天数
        day.setCurrentItem(curDay - 1, true);

        // age holds the chosen date with the year lowered by 100. For example, year 2024, month
        // index 2 and day index 14 give "1924-3-15".
        int years = calendar.get(Calendar.YEAR) - 100;
        age =new StringBuilder().append(years).append("-").append(month.getCurrentItem()+1).append
                ("-").append(day.getCurrentItem()+1).toString();
    }

    /**
     * Handles clicks for every view registered in findViews, picking the action by view id.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.role_layout:
                showRoleMenu();
                break;
            case R.id.valid_date_layout:
                // The date panel opens from the row only while the validity switch is on.
                if(isTimeOut){
                    showDateMenu();
                }
                break;
            case R.id.layout_perm_details:
                if(mSelectRole == null){
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.please_select_role));
                    return;
                }
                BaseFragment fg = new PermDetailListFragment();
                Bundle args = new Bundle();
                // PermDetailListFragment reads the role id under this key.
                args.putString("role_id", mSelectRole.getRoleId());
                fg.setArguments(args);
                ((IFragmentActivity)getActivity()).showFrag(fg, true);
                break;
            case R.id.layout_select_shop:
                ShopListFragment shopListFg = new ShopListFragment();
                args = new Bundle();
                // Passes the current selection so the shop list can show it. MULTI_SELECT lets
                // several nodes be picked.
                args.putSerializable("SHOP_NODE_LIST", (Serializable) mSelectShopList);
                args.putBoolean("MULTI_SELECT", true);
                shopListFg.setArguments(args);
                ((IFragmentActivity)getActivity()).showFrag(shopListFg, true);
                break;
            case R.id.btn_add:
                addPermPerson();
                break;
            case R.id.text_time_cancel:
            case R.id.text_role_cancel:
                dissmissMenu();
                break;
            // This button sits inside dateSelectView, which only showDateMenu makes visible after
            // building the three adapters, so they are set here. The date is the shown text of
            // each wheel joined with "-".
            case R.id.text_time_finish:
                dissmissMenu();
                String year = yearAdapter.getItemText(yearWheel.getCurrentItem()).toString();
                String month = monthAdapter.getItemText(monthWheel.getCurrentItem()).toString();
                String day = dayAdapter.getItemText(dayWheel.getCurrentItem()).toString();
                mClosedDate = year + "-" + month + "-" + day;
                mTextEndDate.setText(mClosedDate);
                break;
            // The wheel index is used straight as an index into roleList, the list the wheel
            // adapter was built from. An empty list means the role request has not succeeded.
            case R.id.text_role_finish:
                dissmissMenu();
                int currItem = mRoleWheelView.getCurrentItem();
                if(!roleList.isEmpty()){
                    mSelectRole = roleList.get(currItem);
                    mTextRoleName.setText(mSelectRole.getName());
                }else{
                    AppUtils.showToast(getActivity(), "获取角色列表失败,请检查网络设置...");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Adds node unless a node with the same id is already selected, so repeated picks do not
     * create duplicates. Each node must have a non-null id, since equals is called on it.
     */
    public void setSelectNode(ShopListNode node){
        boolean find = false;
        for (ShopListNode shop : mSelectShopList) {
            if(node.getId().equals(shop.getId())){
                find = true;
                break;
            }
        }
        if(!find){
            mSelectShopList.add(node);
        }
    }

    /**
     * Opens only when roles have arrived. Otherwise a network-failure toast is shown.
     */
    private void showRoleMenu(){
        if(!roleList.isEmpty()){
            mBtnAdd.setVisibility(View.GONE);
            roleSelectView.setVisibility(View.VISIBLE);
            dateSelectView.setVisibility(View.GONE);
            showRoleWheelView();
        }else{
            AppUtils.showToast(getActivity(), "角色列表失败,请检查网络设置...");
        }
    }

    /**
     * Rebuilt on each open so the wheel shows the latest list from response().
     */
    private void showRoleWheelView(){
        RoleWheelViewAdapter adapter = new RoleWheelViewAdapter(getActivity(), roleList);
        mRoleWheelView.setViewAdapter(adapter);
    }

    /**
     * Hides the add button and the role panel. The wheels are rebuilt, so a date chosen earlier is
     * not kept on the wheels.
     */
    private void showDateMenu(){
        mBtnAdd.setVisibility(View.GONE);
        dateSelectView.setVisibility(View.VISIBLE);
        roleSelectView.setVisibility(View.GONE);
        showDateWheelView();
    }

    /**
     * Closes both panels and brings back the add button. Used by the cancel buttons, the finish
     * buttons and the switch turning off.
     */
    private void dissmissMenu(){
        mBtnAdd.setVisibility(View.VISIBLE);
        dateSelectView.setVisibility(View.GONE);
        roleSelectView.setVisibility(View.GONE);
    }

    /**
     * Reports this screen to the host activity, which must implement IFragmentActivity.
     */
    @Override
    protected void onShow() {
        ((IFragmentActivity)getActivity()).onFragmentShow(34);
    }

    /**
     * The year wheel spans five years either side of this year, 11 items, so index 5 is this year.
     * This matches the "- 5" in updateDays. Month index 0 is January.
     */
    private void showDateWheelView(){
        Calendar calendar = Calendar.getInstance();
        int curYear = calendar.get(Calendar.YEAR);
        mCurMonth = calendar.get(Calendar.MONTH);
        mCurYear = calendar.get(Calendar.YEAR);
        mCurDay = calendar.get(Calendar.DAY_OF_MONTH);
        //设置滑动时效果
        if (listener == null) {
            // Created once and reused; a later open takes it off the wheels before adding it
            // again, so each wheel holds it once.
            listener = new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    updateDays(yearWheel, monthWheel, dayWheel);
                }
            };
        } else {
            monthWheel.removeChangingListener(listener);
            yearWheel.removeChangingListener(listener);
            dayWheel.removeChangingListener(listener);
        }

        //Month 设置月份
        monthAdapter = new DateNumericAdapter(getActivity(), 1, 12, mCurMonth);
        // The month and year listeners are added before setCurrentItem, so changes made there can
        // recompute the days.
        monthAdapter.setItemResource(R.layout.text_wheel_layout);
        monthAdapter.setItemTextResource(R.id.wheel_text);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.addChangingListener(listener);
        monthWheel.setCurrentItem(mCurMonth);
        //Year 设置年份
        yearAdapter = new DateNumericAdapter(getActivity(), (curYear-5), curYear+5, curYear);
        yearAdapter.setItemResource(R.layout.text_wheel_layout);
        yearAdapter.setItemTextResource(R.id.wheel_text);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.addChangingListener(listener);
        // Index 5 is curYear, for example 2024 in a wheel running 2019 to 2029.
        yearWheel.setCurrentItem(5);
        // The first updateDays fits the day wheel to this month before today's day is set. The
        // second recomputes age with that day.
        updateDays(yearWheel, monthWheel, dayWheel);
        dayWheel.setCurrentItem(mCurDay - 1);
        updateDays(yearWheel, monthWheel, dayWheel);
        // Added last, so setting today's day above does not go through the listener.
        dayWheel.addChangingListener(listener);
    }

    /**
     * 从后台获取角色列表
     */
    private void getRoleList(){
        // The reply comes back in response() as a GetRoleListRsp, or in error().
        GetRoleListReq req = new GetRoleListReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        RequestManager.getRoleList(req, this);
    }

    /**
     * 增加权限记录
     */
    public void addPermPerson(){
        // Checks run in order: role, at least one shop, then an end date if the switch is on. The
        // first failure shows a toast and sends nothing.
        if(mSelectRole == null){
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_select_role));
            return;
        }
        if(mSelectShopList.size() == 0){
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_select_area_shop));
            return;
        }
        AddPermPersonReq req = new AddPermPersonReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setFullname(msg.getFullname());
        req.setMobile(msg.getMobile());
        req.setRoleId(mSelectRole.getRoleId());
        if(isTimeOut){
            if(mClosedDate == null){
                AppUtils.showToast(getActivity(), getResources().getString(R.string.please_end_date));
                return;
            }
            req.setTimeout(true);
            req.setClosed(mClosedDate);
        }else{
            req.setTimeout(false);
        }
        req.setMessageId(msg.getMsgId());
        //节点
        List<AuthorizeNodesEntity> nodes = new ArrayList<>();
        for (ShopListNode shop : mSelectShopList) {
            AuthorizeNodesEntity entity = new AuthorizeNodesEntity();
            entity.setNodeId(shop.getId());
            entity.setCategory(shop.getCategory());
            nodes.add(entity);
        }
        req.setNodes(nodes);
        // The reply is handled by response() or error().
        RequestManager.addPermPerson(req, this);
    }

    /**
     * The toast is shown only while the fragment is attached to an activity.
     */
    @Override
    public void error(String errorMsg) {
        if(isAdded()){
            AppUtils.showToast(getActivity(), errorMsg);
        }
    }

    /**
     * Replies that are not successful are dropped without a message.
     */
    @Override
    public void response(BaseRsp response) {
        if(response.isSuccess()){
            if(response instanceof  AddPermPersonRsp){
                // Set before the attach check, so the approval is stored in the database in both
                // branches.
                msg.setApproval(1);
                if(isAdded()){
                    MainActivity act = (MainActivity)getActivity();
                    AppUtils.showToast(act, response.getMsg());
                    //更新审核状态
                    DBManager.getInstance(act).updateMessage(msg);
                    act.back();
                }else{
                    // When detached, uses the app-wide main activity for the toast and the
                    // database update. It does not navigate back.
                    MainActivity act = ECApp.getInstance().getMainActivity();
                    if(act != null){
                        AppUtils.showToast(act, response.getMsg());
                        //更新审核状态
                        DBManager.getInstance(act).updateMessage(msg);
                    }
                }
            }else  if(response instanceof  GetRoleListRsp){
                GetRoleListRsp rsp = (GetRoleListRsp)response;
                // Replaces the list. The wheel picks it up the next time showRoleMenu runs.
                roleList = rsp.getRoles();
            }
        }
    }

}
