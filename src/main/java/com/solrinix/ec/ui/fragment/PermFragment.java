/*
 * Runs a screen for granting a person a role, an optional expiry date and a set of shops, and for
 * viewing or removing an existing grant. onCreateView reads the fragment arguments, and an
 * existing account ack decides the mode: with one, the fields are filled read-only and a delete
 * button is offered; without one, the form starts empty and the add button is shown. Role and
 * expiry are picked on wheel panels inside the same layout, which showRoleMenu and showDateMenu
 * open and dissmissMenu closes. Every request uses this fragment as its listener, and response()
 * dispatches on the response type: the role list is stored, while a successful add, edit or delete
 * shows the server message and navigates back.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Dialog;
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
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.perm.AddPermPersonReq;
import com.solrinix.ec.bean.perm.AddPermPersonRsp;
import com.solrinix.ec.bean.perm.AuthorizeNodesEntity;
import com.solrinix.ec.bean.perm.DeleteGrantorReq;
import com.solrinix.ec.bean.perm.DeleteGrantorRsp;
import com.solrinix.ec.bean.perm.DeletePermPersonReq;
import com.solrinix.ec.bean.perm.DeletePermPersonRsp;
import com.solrinix.ec.bean.perm.EditGrantorReq;
import com.solrinix.ec.bean.perm.EditGrantorRsp;
import com.solrinix.ec.bean.perm.HasAccountAck;
import com.solrinix.ec.bean.role.GetRoleListReq;
import com.solrinix.ec.bean.role.GetRoleListRsp;
import com.solrinix.ec.bean.role.Role;
import com.solrinix.ec.bean.shop.ShopListNode;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;
import com.zcw.togglebutton.ToggleButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Acts as the click handler for most of its views and as the callback for every request it sends,
 * so onClick and response are the two entry points after the view is built.
 */
public class PermFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {
    static public String TAG = PermFragment.class.getSimpleName();
    /**
     * Role passed in the arguments; it also seeds mSelectRole, so a caller-supplied role counts as
     * already chosen.
     */
    private Role mRole;
    private ShopListNode mShopListNode;
    /**
     * Existing grant from the arguments. Null means add mode, and this choice also decides which
     * button dissmissMenu restores and which screen the shop row opens.
     */
    private HasAccountAck mHasAccountAck;

    private EditText mEditName;
    private EditText mEditMobile;
    private RelativeLayout mLayoutTime;
    private RelativeLayout mLayoutRole;
    private View mLayoutSelectShop;
    private TextView mTextTitle;
    private TextView mTextEndDate;
    private TextView mTextRoleName;
    private TextView mTextShopName;
    private TextView mTextSelectShop;
    private Button mBtnEdit;
    private Button mBtnAdd;
    private Button mBtnDelete;
    private ToggleButton mToggleBtn;
    private View mLayoutToggle;
    /**
     * Role sent in add and edit requests and used for the detail list. It is set from the
     * arguments or by finishing the role wheel.
     */
    private Role mSelectRole;
    private WheelView mRoleWheelView;
    private String mCategory;
    /**
     * Drives the two-step edit button: the first click only enables the controls, and the second
     * click sends the edit.
     */
    private boolean isEdit;
    /**
     * Expiry text built by the date panel's finish button as year-month-day, with the month
     * zero-padded and the day not. It is only sent when isTimeOut is true.
     */
    private String mClosedDate;
    /**
     * Chooses the delete flavour: true removes the grant for the node in mShopListNode, false
     * removes the person entirely.
     */
    private boolean isFromNode;
    /**
     * Whether the grant expires. It starts from the ack in view mode and later follows the user's
     * toggle clicks.
     */
    private boolean isTimeOut;
    private View dateSelectView;
    private View roleSelectView;
    private List<Role> roleList = new ArrayList<Role>();
    private WheelView monthWheel;
    private WheelView dayWheel;
    private WheelView yearWheel;
    private DateNumericAdapter monthAdapter;
    private DateNumericAdapter dayAdapter;
    private DateNumericAdapter yearAdapter;
    /**
     * Overwritten with today's calendar fields by showDateWheelView before they are used to
     * position the month and day wheels.
     */
    private int mCurYear = 80;
    private int mCurMonth = 5;
    private int mCurDay = 14;
    private String age;
    /**
     * Shops chosen for a new grant. setSelectNode replaces it, and it is passed back to the shop
     * picker so existing choices carry over.
     */
    private List<ShopListNode> mSelectShopList = new ArrayList<ShopListNode>();
    /**
     * Gate that makes onToggle react only after a real click. onCreateView resets it before
     * calling toggleOn or toggleOff, so restoring the state there never opens the date panel.
     */
    boolean isClickToggleBtn;


    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Field values outlive the view, so returning to this fragment rebuilds the view from
        // them, as the restore steps below show.
        View rootView = inflater.inflate(R.layout.frag_perm, container, false);
        // Panning keeps the focused field in view when the keyboard opens, instead of resizing the
        // layout that holds the wheel panels.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Requires arguments to be set, since each getter here is called on the bundle directly.
        mCategory = getArguments().getString("shop_type");
        mShopListNode = (ShopListNode) getArguments().getSerializable("SHOP_LIST_NODE");
        mHasAccountAck = (HasAccountAck) getArguments().getSerializable("accountRsp");
        mRole = (Role) getArguments().getSerializable("role");
        // Seeding the selection lets the detail list and the add request work without the user
        // opening the role wheel.
        if (mRole != null) {
            mSelectRole = mRole;
        }
        isFromNode = getArguments().getBoolean("is_from_node");

        findViews(rootView);

        // Must be false before the toggleOn and toggleOff calls below, so those programmatic
        // changes are ignored by onToggle.
        isClickToggleBtn = false;

        // View mode: name and mobile come from the ack and cannot be typed over.
        if (mHasAccountAck != null) {
            if (!mHasAccountAck.isWhite()) {
                // Hides delete when a non-white grant belongs to the logged-in account itself.
                if(mHasAccountAck.getAccountId().equals(Common.ACCOUNT.getAccountId())){
                    mBtnDelete.setVisibility(View.GONE);
                }
            }

            mEditName.setEnabled(false);
            mEditMobile.setEnabled(false);
            mEditName.setText(mHasAccountAck.getFullname());
            mEditMobile.setText(mHasAccountAck.getMobile());
            // An expiring grant shows the date row and keeps only the first 10 characters of the
            // closed value. A value shorter than that would make substring throw.
            if (mHasAccountAck.isTimeout()) {
                mToggleBtn.toggleOn();
                isTimeOut = true;
                mLayoutTime.setVisibility(View.VISIBLE);
                String closed = mHasAccountAck.getClosed();
                if (!StringUtils.isEmpty(closed)) {
                    mTextEndDate.setText(closed.substring(0, 10));
                }
            } else {
                isTimeOut = false;
                mLayoutTime.setVisibility(View.GONE);
                mToggleBtn.toggleOff();
            }
            mTextSelectShop.setText(getResources().getString(R.string.see_area));

            mTextTitle.setText(getResources().getString(R.string.perm_person_detail));
            // Both branches hide the toggle and edit controls and disable input. Only the node
            // case also hides the shop row, and the two branches give the delete button different
            // labels that match the two delete requests.
            if (isFromNode) {
                rootView.findViewById(R.id.layout_set_date_time_line).setVisibility(View.GONE);
                mLayoutToggle.setVisibility(View.GONE);
                mBtnEdit.setVisibility(View.GONE);
                mBtnDelete.setVisibility(View.VISIBLE);
                mBtnAdd.setVisibility(View.GONE);
                updateEnableState(false);
                mLayoutSelectShop.setVisibility(View.GONE);
                mBtnDelete.setText("解除授权");
            } else {
                rootView.findViewById(R.id.layout_set_date_time_line).setVisibility(View.GONE);
                mLayoutToggle.setVisibility(View.GONE);
                mBtnEdit.setVisibility(View.GONE);
                mBtnDelete.setVisibility(View.VISIBLE);
                mBtnAdd.setVisibility(View.GONE);
                mBtnDelete.setText("删除授权");
                updateEnableState(false);
            }
            if (!mHasAccountAck.isWhite() && mHasAccountAck.getAccountId().equals(Common.ACCOUNT.getAccountId())) {
                mBtnDelete.setVisibility(View.GONE);
            }
        } else {
            // Add mode: the form is editable and only the add button is offered.
            mEditName.setEnabled(true);
            mEditMobile.setEnabled(true);
            updateEnableState(true);
            mBtnEdit.setVisibility(View.GONE);
            mBtnAdd.setVisibility(View.VISIBLE);
            mBtnDelete.setVisibility(View.GONE);
        }

        // These restore steps reapply role, toggle, date and shops from fields that may have
        // changed on an earlier pass, for example after the user returns from the shop picker.
        if (mRole != null) {
            mTextRoleName.setText(mRole.getName());
        }
        if (isTimeOut) {
            mToggleBtn.toggleOn();
        } else {
            mToggleBtn.toggleOff();
        }
        if (mSelectRole != null) {
            mTextRoleName.setText(mSelectRole.getName());
        }
        if (mClosedDate != null) {
            mTextEndDate.setText(mClosedDate);
        }

        // Joins the shop names with commas and drops the trailing one: for shops A and B, "A,B,"
        // becomes "A,B".
        if (mSelectShopList.size() > 0) {
            StringBuffer strBuf = new StringBuffer();
            for (ShopListNode shop : mSelectShopList) {
                strBuf.append(shop.getName()).append(",");
            }
            String shopNames = strBuf.toString();
            shopNames = shopNames.substring(0, shopNames.length() - 1);
            mTextShopName.setText(shopNames);
        }

        // The role list is requested on every view build. Until the response arrives, the role
        // menu only shows a toast.
        getRoleList();

        return rootView;
    }


    /**
     * Looks up and wires every view. The role and date pickers are panels in this layout that are
     * shown and hidden, not dialogs.
     */
    private void findViews(View view) {
        mTextTitle = (TextView) view.findViewById(R.id.text_title);
        mEditName = (EditText) view.findViewById(R.id.edit_person_name);
        mEditMobile = (EditText) view.findViewById(R.id.edit_person_mobile);
        mLayoutToggle = view.findViewById(R.id.layout_set_date_time);
        mToggleBtn = (ToggleButton) view.findViewById(R.id.toggle_btn);

        // Sets the gate before toggling, so the onToggle that follows treats the change as the
        // user's.
        mToggleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isClickToggleBtn = true;
                mToggleBtn.toggle();
            }
        });
        mToggleBtn.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

            @Override
            public void onToggle(boolean on) {
                // Switching on shows a prompt in the date text and opens the date panel. Switching
                // off sets a fixed label and closes the panels. mClosedDate keeps its value, but
                // it is only sent while isTimeOut is true.
                if(isClickToggleBtn) {
                    if (on) {
                        // 打开事件
                        mTextEndDate.setVisibility(View.VISIBLE);
                        mTextEndDate.setText(getResources().getString(R.string.please_input_date));
                        showDateMenu();
                        isTimeOut = true;
                    } else {
                        // 关闭事件
                        mTextEndDate.setText("无");
                        dissmissMenu();
                        isTimeOut = false;
                    }
                }
            }
        });
        mLayoutTime = (RelativeLayout) view.findViewById(R.id.valid_date_layout);
        mLayoutRole = (RelativeLayout) view.findViewById(R.id.role_layout);

        view.findViewById(R.id.layout_perm_details).setOnClickListener(this);
        mLayoutTime.setOnClickListener(this);
        mLayoutRole.setOnClickListener(this);

        mTextEndDate = (TextView) view.findViewById(R.id.text_end_date);
        mTextRoleName = (TextView) view.findViewById(R.id.text_role_name);
        mTextSelectShop = (TextView) view.findViewById(R.id.text_select_or_seee_shop);

        // The role wheel and the date wheels share the same background, foreground and no-shadow
        // styling.
        mRoleWheelView = (WheelView) view.findViewById(R.id.role_wheel_view);
        roleSelectView = view.findViewById(R.id.role_wheelview_content);

        mBtnAdd = (Button) view.findViewById(R.id.btn_add);
        mBtnDelete = (Button) view.findViewById(R.id.btn_delete);
        mBtnEdit = (Button) view.findViewById(R.id.btn_edit);

        mBtnEdit.setOnClickListener(this);
        mBtnAdd.setOnClickListener(this);
        mBtnDelete.setOnClickListener(this);

        view.findViewById(R.id.text_time_cancel).setOnClickListener(this);
        view.findViewById(R.id.text_time_finish).setOnClickListener(this);
        view.findViewById(R.id.text_role_cancel).setOnClickListener(this);
        view.findViewById(R.id.text_role_finish).setOnClickListener(this);

        dateSelectView = view.findViewById(R.id.date_select_content);

        mLayoutRole.setOnClickListener(this);
        mLayoutTime.setOnClickListener(this);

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

        mLayoutSelectShop = view.findViewById(R.id.layout_select_shop);
        mLayoutSelectShop.setOnClickListener(this);
        mTextShopName = (TextView) view.findViewById(R.id.text_shop_name);
    }

    /**
     * Change listener from the latest showDateWheelView call, kept so the next call can detach it
     * before attaching a new one.
     */
    OnWheelChangedListener listener;

    /**
     * Updates day wheel. Sets max days according to selected month and year
     */
    private void updateDays(WheelView year, WheelView month, WheelView day) {
        // The year index maps to a year offset from today, with index 5 being the current year,
        // matching the year adapter's range of five years either side. The month index is 0 to 11,
        // as Calendar expects.
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        // The day is set to 1 before the year and month change, so a late day such as 31 cannot
        // roll the calendar into the following month.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + year.getCurrentItem() - 5);
        calendar.set(Calendar.MONTH, month.getCurrentItem());

        // getActualMaximum gives the length of the chosen month, for example 29 for month index 1
        // in a leap year.
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayAdapter = new DateNumericAdapter(getActivity(), 1, maxDays, Math.min(today, maxDays) - 1);
        dayAdapter.setItemResource(R.layout.text_wheel_layout);
        dayAdapter.setItemTextResource(R.id.wheel_text);
        day.setViewAdapter(dayAdapter);
        // Keeps the chosen day but clamps it to the new month: index 30 (day 31) moved to a 30-day
        // month gives min(30, 31) = 30, that is index 29.
        int curDay = Math.min(maxDays, day.getCurrentItem() + 1);
        day.setCurrentItem(curDay - 1, true);

        int years = calendar.get(Calendar.YEAR) - 100;

        age = new StringBuilder(String.valueOf(years)).append("-").append(month.getCurrentItem() + 1).append("-").append(day.getCurrentItem() + 1).toString();
    }

    /**
     * Dispatches every click wired in findViews through a single switch on the view id.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.role_layout:
                MobclickAgent.onEvent(getActivity(), "perm_set_role");
                showRoleMenu();
                break;
            case R.id.valid_date_layout:
                // The date row only opens the picker while expiry is switched on.
                if (isTimeOut) {
                    MobclickAgent.onEvent(getActivity(), "perm_set_valid_date");
                    showDateMenu();
                }

                break;
            case R.id.layout_perm_details:
                // The detail list is keyed by role id, so a role must be chosen first.
                if (mSelectRole == null) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.please_select_role));
                } else {
                    BaseFragment fg = new PermDetailListFragment();
                    Bundle args = new Bundle();
                    args.putString("role_id", mSelectRole.getRoleId());
                    fg.setArguments(args);
                    ((IFragmentActivity) getActivity()).showFrag(fg, true);
                }
                break;
            case R.id.layout_select_shop:
                // Add mode opens a multi-select shop picker that is given the current selection.
                // View mode opens a read-only list built from the existing grant.
                if (mHasAccountAck == null) {
                    ShopListFragment shopListFg = new ShopListFragment();
                    Bundle args = new Bundle();
                    args.putSerializable("SHOP_NODE_LIST", (Serializable) mSelectShopList);
                    args.putBoolean("MULTI_SELECT", true);
                    shopListFg.setArguments(args);
                    ((IFragmentActivity) getActivity()).showFrag(shopListFg, true);
                } else {
                    PurviewListFragmenet purviewListFrag = new PurviewListFragmenet();
                    Bundle args = new Bundle();
                    args.putSerializable("accountRsp", mHasAccountAck);
                    purviewListFrag.setArguments(args);
                    ((IFragmentActivity) getActivity()).showFrag(purviewListFrag, true);
                }
                break;
            case R.id.btn_add:
                addGrantor();
                break;
            case R.id.text_time_cancel:
            case R.id.text_role_cancel:
                dissmissMenu();
                break;
            // Builds mClosedDate from the texts at the wheels' current items. The month is padded
            // and the day is not, so month 3 with day 7 gives "03" and "7".
            case R.id.text_time_finish:
                dissmissMenu();
                String year = yearAdapter.getItemText(yearWheel.getCurrentItem()).toString();
                String month = monthAdapter.getItemText(monthWheel.getCurrentItem()).toString();
                String day = dayAdapter.getItemText(dayWheel.getCurrentItem()).toString();
                if (Integer.valueOf(month) <= 9) {
                    month = "0" + month;
                }
                mClosedDate = year + "-" + month + "-" + day;
                mTextEndDate.setText(mClosedDate);

                break;
            case R.id.text_role_finish:
                dissmissMenu();
                // The wheel index is read straight into roleList, which is the same list
                // showRoleWheelView built the adapter from.
                int currItem = mRoleWheelView.getCurrentItem();
                if (!roleList.isEmpty()) {
                    mSelectRole = roleList.get(currItem);
                    mTextRoleName.setText(mSelectRole.getName());
                    switchRoleAndReport(mSelectRole.getName());
                } else {
                    AppUtils.showToast(getActivity(), "获取角色列表失败,请检查网络设置...");
                }
                break;
            case R.id.btn_edit:
                // The second click sends the edit; the first switches the button image and enables
                // the controls.
                if (isEdit) {
                    editGrantor();
                } else {
                    isEdit = true;
                    mBtnEdit.setBackgroundResource(R.drawable.save);
                    updateEnableState(true);
                }
                break;
            case R.id.btn_delete:
                showDialogBeforeDelete();
                break;
            default:
                break;
        }
    }

    /**
     * Records an analytics event chosen by the role's display name. Names outside the fixed set
     * send nothing.
     */
    void switchRoleAndReport(String text) {
        if (text.equals("老板")) {
            MobclickAgent.onEvent(getActivity(), "perm_select_role_boss");
        } else if (text.equals("IT管理员")) {
            MobclickAgent.onEvent(getActivity(), "perm_select_role_it");
        } else if (text.equals("区域经理")) {
            MobclickAgent.onEvent(getActivity(), "perm_select_role_area_mgr");
        } else if (text.equals("店长")) {
            MobclickAgent.onEvent(getActivity(), "perm_select_role_shop_mgr");
        } else if (text.equals("员工")) {
            MobclickAgent.onEvent(getActivity(), "perm_select_role_staff");
        } else if (text.equals("临时账号")) {
            MobclickAgent.onEvent(getActivity(), "perm_select_role_temp");
        }
    }

    /**
     * Asks for confirmation in a dialog. OK runs the delete that matches isFromNode, and Cancel
     * only dismisses. The back key can close the dialog, but a touch outside cannot.
     */
    private void showDialogBeforeDelete() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DeviceSettingDialog);
        dialog.setContentView(R.layout.dlg_alert);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_confirm_dlg_ok:
                        dialog.dismiss();
                        if (isFromNode) {
                            deleteHasAccount();
                        } else {
                            deleteGrantor();
                        }
                        break;
                    case R.id.btn_confirm_dlg_cancel:
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        };
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // The message text follows the same isFromNode choice as the delete that OK triggers.
        if (isFromNode) {
            ((TextView) dialog.findViewById(R.id.txt_info)).setText(getResources().getString(R.string.alert_delete_perm_relation));
        } else {
            ((TextView) dialog.findViewById(R.id.txt_info)).setText(getResources().getString(R.string.alert_is_delete_perm));
        }

        ((Button) dialog.findViewById(R.id.btn_confirm_dlg_ok)).setOnClickListener(clickListener);
        ((Button) dialog.findViewById(R.id.btn_confirm_dlg_cancel)).setOnClickListener(clickListener);
        dialog.show();
    }

    /**
     * Stores the caller's list itself, not a copy. It takes effect at the next onCreateView and in
     * addGrantor.
     */
    public void setSelectNode(List<ShopListNode> nodeList) {
        this.mSelectShopList = nodeList;
    }

    /**
     * Switches the toggle and the date and role rows together. The name and mobile fields are
     * handled separately by their callers.
     */
    private void updateEnableState(boolean isEnable) {
        mToggleBtn.setClickable(isEnable);
        mToggleBtn.setEnabled(isEnable);
        mLayoutTime.setEnabled(isEnable);
        mLayoutRole.setEnabled(isEnable);
    }

    /**
     * Opens only once roles have loaded. Both action buttons are hidden while the panel covers
     * them, and dissmissMenu brings back the one that fits the mode.
     */
    private void showRoleMenu() {
        if (!roleList.isEmpty()) {
            mBtnAdd.setVisibility(View.GONE);
            mBtnDelete.setVisibility(View.GONE);

            roleSelectView.setVisibility(View.VISIBLE);
            dateSelectView.setVisibility(View.GONE);
            showRoleWheelView();
        } else {
            AppUtils.showToast(getActivity(), "角色列表失败,请检查网络设置...");
        }
    }

    /**
     * A new adapter is built on every opening, so the wheel always reflects the latest roleList.
     */
    private void showRoleWheelView() {
        RoleWheelViewAdapter adapter = new RoleWheelViewAdapter(getActivity(), roleList);
        mRoleWheelView.setViewAdapter(adapter);
    }

    /**
     * Opens with no precondition and rebuilds all three date wheels from today's date each time.
     */
    private void showDateMenu() {
        mBtnAdd.setVisibility(View.GONE);
        mBtnDelete.setVisibility(View.GONE);

        dateSelectView.setVisibility(View.VISIBLE);
        roleSelectView.setVisibility(View.GONE);
        showDateWheelView();
    }

    /**
     * Restores delete in view mode and add otherwise, then hides both panels, so it works the same
     * for cancel and finish on either panel.
     */
    private void dissmissMenu() {
        if (mHasAccountAck != null) {
            mBtnDelete.setVisibility(View.VISIBLE);
        } else {
            mBtnAdd.setVisibility(View.VISIBLE);
        }
        dateSelectView.setVisibility(View.GONE);
        roleSelectView.setVisibility(View.GONE);
    }

    /**
     * Tells the host activity which screen is showing, using a fixed identifier.
     */
    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(7);
    }

    /**
     * Builds the month wheel (1–12) and the year wheel (today's year ±5), then the day wheel
     * through updateDays. The change listener is attached to month and year before they are
     * positioned, so positioning them already rebuilds the days. The day wheel gets the listener
     * last, after it is set to today.
     */
    private void showDateWheelView() {
        int curYear;
        Calendar calendar = Calendar.getInstance();
        curYear = calendar.get(Calendar.YEAR);
        mCurMonth = calendar.get(Calendar.MONTH);
        mCurYear = calendar.get(Calendar.YEAR);
        mCurDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Rebuilds the day range whenever year, month or day changes. Each call to this method
        // replaces the listener left on the wheels by the previous call.
        if (listener != null) {
            // Removing the old listener first keeps each wheel at one listener however often the
            // panel opens.
            yearWheel.removeChangingListener(listener);
            monthWheel.removeChangingListener(listener);
            dayWheel.removeChangingListener(listener);
        }
        listener = new OnWheelChangedListener() {
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateDays(yearWheel, monthWheel, dayWheel);
            }
        };

        // month
        monthAdapter = new DateNumericAdapter(getActivity(), 1, 12, mCurMonth);
        monthAdapter.setItemResource(R.layout.text_wheel_layout);
        monthAdapter.setItemTextResource(R.id.wheel_text);
        monthWheel.setViewAdapter(monthAdapter);
        monthWheel.addChangingListener(listener);

        // Calendar months are 0-based, which is exactly the index into the 1–12 adapter.
        monthWheel.setCurrentItem(mCurMonth);

        // year
        yearAdapter = new DateNumericAdapter(getActivity(), curYear - 5, curYear + 5, curYear);
        yearAdapter.setItemResource(R.layout.text_wheel_layout);
        yearAdapter.setItemTextResource(R.id.wheel_text);
        yearWheel.setViewAdapter(yearAdapter);
        yearWheel.addChangingListener(listener);

        // Index 5 is the current year because the range starts five years earlier.
        yearWheel.setCurrentItem(5);

        // day
        updateDays(yearWheel, monthWheel, dayWheel);
        // Puts the day wheel on today. The second updateDays call then rebuilds the adapter and
        // clamps this index to the month's length.
        dayWheel.setCurrentItem(mCurDay - 1);

        // set current time
        updateDays(yearWheel, monthWheel, dayWheel);
        dayWheel.addChangingListener(listener);

    }

    /**
     * Requests roles for the logged-in account; response() stores the result.
     */
    private void getRoleList() {
        GetRoleListReq req = new GetRoleListReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        RequestManager.getRoleList(req, this);
    }

    /**
     * Checks name, mobile presence, mobile format, the date when expiry is on, and the role, in
     * that order. The first failure shows its toast and nothing is sent. Shop nodes are added only
     * when at least one shop was chosen.
     */
    public void addGrantor() {
        String userName = mEditName.getText().toString();
        String userMobile = mEditMobile.getText().toString();
        if (StringUtils.isEmpty(userName)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_user_name));
        } else if (StringUtils.isEmpty(userMobile)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_user_mobile));
        } else if (!StringUtils.isMobileNO(userMobile)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_right_mobile));
        } else if (isTimeOut && StringUtils.isEmpty(mClosedDate)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_end_date));
        } else if (mSelectRole == null) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_select_role));
        } else {
            AddPermPersonReq req = new AddPermPersonReq();
            req.setAccountId(Common.ACCOUNT.getAccountId());
            req.setFullname(userName);
            req.setMobile(userMobile);
            req.setRoleId(mSelectRole.getRoleId());
            req.setTimeout(isTimeOut);
            if (isTimeOut) {
                req.setClosed(mClosedDate);
            }
            if (mSelectShopList.size() > 0) {
                List<AuthorizeNodesEntity> nodes = new ArrayList<AuthorizeNodesEntity>();
                for (ShopListNode shop : mSelectShopList) {
                    AuthorizeNodesEntity entity = new AuthorizeNodesEntity();
                    entity.setNodeId(shop.getId());
                    entity.setCategory(shop.getCategory());
                    nodes.add(entity);
                }
                req.setNodes(nodes);
            }
            RequestManager.addPermPerson(req, this);
        }
    }

    /**
     * Uses the same checks as add, except the mobile format. The date is read back from the text
     * view, so a closed date loaded from the ack counts as set. Requires mHasAccountAck and
     * mShopListNode. Edit mode ends as soon as the request is sent, without waiting for the reply.
     */
    private void editGrantor() {
        String userName = mEditName.getText().toString();
        String userMobile = mEditMobile.getText().toString();
        if (StringUtils.isEmpty(userName)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_user_name));
        } else if (StringUtils.isEmpty(userMobile)) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_user_mobile));
        } else if (mSelectRole == null) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.please_select_role));
        } else {
            mClosedDate = mTextEndDate.getText().toString();
            if (isTimeOut && StringUtils.isEmpty(mClosedDate)) {
                AppUtils.showToast(getActivity(), getResources().getString(R.string.please_end_date));
            } else {

                EditGrantorReq req = new EditGrantorReq();
                req.setHasId(mHasAccountAck.getHasId());
                req.setAccountId(mHasAccountAck.getAccountId());
                req.setRoleId(mSelectRole.getRoleId());
                req.setCategory(mShopListNode.getCategory());
                if (isTimeOut) {
                    req.setTimeout(true);
                    req.setClosed(mClosedDate);
                } else {
                    req.setTimeout(false);
                }
                RequestManager.editGrantor(req, this);
                isEdit = false;
                mBtnEdit.setBackgroundResource(R.drawable.writing);
                updateEnableState(false);
            }
        }
    }


    /**
     * Removes the person by the ack's account id, passing the white flag through. It is used when
     * not opened from a node.
     */
    private void deleteGrantor() {
        DeletePermPersonReq req = new DeletePermPersonReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setDelId(mHasAccountAck.getAccountId());
        req.setWhite(mHasAccountAck.isWhite());
        RequestManager.deletePermPerson(req, this);
    }

    /**
     * Removes only the grant tied to the node in mShopListNode, so that node must have been passed
     * in the arguments.
     */
    private void deleteHasAccount() {
        DeleteGrantorReq req = new DeleteGrantorReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        req.setHasId(mHasAccountAck.getHasId());
        req.setCategory(mShopListNode.getCategory());
        req.setNodeId(mShopListNode.getId());
        req.setWhite(mHasAccountAck.isWhite());
        RequestManager.deleteGrantor(req, this);
    }

    /**
     * Acts only on success while the fragment is still attached, so a late reply after leaving is
     * ignored. Every branch except the role list casts the host to MainActivity to go back.
     */
    @Override
    public void response(BaseRsp response) {
        if (response.isSuccess() && this.isAdded()) {
            if (response instanceof AddPermPersonRsp) {
                MainActivity act = (MainActivity) getActivity();
                AppUtils.showToast(act, response.getMsg());
                act.back();
            } else if (response instanceof GetRoleListRsp) {
                GetRoleListRsp rsp = (GetRoleListRsp) response;
                // Replaces the list reference. A role wheel that is already open keeps the adapter
                // it was built with.
                roleList = rsp.getRoles();
            } else if (response instanceof DeletePermPersonRsp) {
                MainActivity act = (MainActivity) getActivity();
                AppUtils.showToast(act, response.getMsg());
                act.back();
            } else if (response instanceof DeleteGrantorRsp) {
                MainActivity act = (MainActivity) getActivity();
                AppUtils.showToast(act, response.getMsg());
                act.back();
            } else if (response instanceof EditGrantorRsp) {
                MainActivity act = (MainActivity) getActivity();
                AppUtils.showToast(act, response.getMsg());
                act.back();
            }
        }
    }

    /**
     * Failures take no action, and the screen stays as it was.
     */
    @Override
    public void error(String errorMsg) {

    }
}
