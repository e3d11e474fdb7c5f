/*
 * Shows a device camera snapshot with a horizontal range slider that the user drags up and down
 * over it to mark a door line, then saves that line to the server. Saved parameters come from a
 * server request made at creation and are mapped between view pixels and the device's 352x288
 * picture space in both directions. On save, the slider is turned into door and surrounding box
 * bounds plus a height index and posted. The grab button asks the device for a new picture, then
 * polls every 3 seconds until the task finishes or fails. Every network reply comes back through
 * response(), which dispatches on the reply's class, and clicks only act once the first reply has
 * set param.
 */
package com.solrinix.ec.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.ImageLoader;
import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.LoginRegApplyActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.device.DeviceParam;
import com.solrinix.ec.bean.device.GetDeviceGrabImgReq;
import com.solrinix.ec.bean.device.GetDeviceGrabImgRsp;
import com.solrinix.ec.bean.device.GetDeviceParamsReq;
import com.solrinix.ec.bean.device.GetDeviceParamsRsp;
import com.solrinix.ec.bean.device.PollGetDevicePicReq;
import com.solrinix.ec.bean.device.PollGetDevicePicRsp;
import com.solrinix.ec.bean.device.UpdateDeviceParamReq;
import com.solrinix.ec.bean.device.UpdateDeviceParamRsp;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.ui.view.RangeSeekBar;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设备配置页面
 */
public class DeviceConfigFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    /**
     * Tag returned by tag() and used for all log lines.
     */
    public static String TAG = "DeviceConfigFragment";
    /**
     * Door and box values sent to or read from the server are in this 352x288 picture space; view
     * pixels are divided by the scale factors to get here.
     */
    private static final int DEV_PIC_WIDTH = 352;  //实际回传图片的宽
    private static final int DEV_PIC_HEIGHT = 288; //实际回传图片的高
    /**
     * Slider values run from 0 to 100, so they are percentages of the frame width.
     */
    private static final int SEEK_BAR_MAX_VALUE = 100;
    /**
     * Height index; response() clamps it to 2..4, and updateHeight subtracts 2 to index the height
     * string array.
     */
    private static final int DEFAULT_HEIGHT_INDEX = 3;
    private View rootView;
    private DeviceParam param;
    private TextView tvHeight;
    private FrameLayout mFrameLayout;
    private RangeSeekBar<Integer> mSeekBar;
    /**
     * Offset between the finger's raw Y and the slider's top margin at ACTION_DOWN, so that during
     * a drag the grabbed point stays under the finger.
     */
    private int _yDelta;
    /**
     * -1 means the frame size has not been captured yet.
     */
    private int mItemImageViewW = -1;
    private int mItemImageViewH = -1;
    private int mHeightIndex = DEFAULT_HEIGHT_INDEX;
    /**
     * Door line in picture coordinates; on every save, bottom is set equal to top, so the door is
     * a horizontal line.
     */
    private int mDoorLeft;
    private int mDoorRight;
    private int mDoorTop;
    private int mDoorBottom;
    private String deviceId;
    private int cameraType; //摄像头类型
    private ImageView ivPic;  //设备图片
    private String picPath;  //设备图片地址
    private Dialog getPicDialg; //抓拍对话框
    private LinearLayout llGetPic; //抓拍按钮容器
    /**
     * Non-null only while polling; stopGetPicTimer nulls it so startGetPicTimer can create a fresh
     * one.
     */
    private Timer getPicTimer;
    /**
     * Task id from the grab reply, sent as snId on each poll.
     */
    private String pollId;
    /**
     * Together with isOnline, this hides the grab button for old or offline devices.
     */
    private boolean isOld = false;
    private boolean isOnline = false;

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached; arguments are read and the detail request is sent only on
        // the first call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frag_device_config, container, false);
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            deviceId = getArguments().getString("id");
            // The "lens" argument is a string parsed to an int, so a non-numeric value throws
            // NumberFormatException here.
            cameraType = Integer.valueOf(getArguments().getString("lens"));
            picPath = getArguments().getString("path");
            isOld = getArguments().getBoolean("isold",false);
            isOnline = getArguments().getBoolean("isonline",false);
            findViews(rootView);
            // Starts the load; until its reply sets param, onClick only shows an error toast.
            getDetail();
        } else {
            // On later calls, the cached view is detached from its old parent first, because a
            // view can have only one parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 请求设备信息
     */
    public void getDetail() {
        GetDeviceParamsReq req = new GetDeviceParamsReq();
        req.setDeviceId(deviceId);
        // The reply arrives in response() as a GetDeviceParamsRsp.
        ECVolley.request(Request.Method.POST, "/deviceParamsDetail.do", req,
                GetDeviceParamsRsp.class, this, getActivity(),
                getResources().getString(R.string.obtaining));
    }

    private void findViews(View view) {
        view.findViewById(R.id.frag_device_config_tv_default).setOnClickListener(this);
        view.findViewById(R.id.frag_device_config_tv_save).setOnClickListener(this);
        view.findViewById(R.id.frag_device_config_rl_height).setOnClickListener(this);
        llGetPic = (LinearLayout) view.findViewById(R.id.frag_device_config_ll_get_pic);
        llGetPic.setOnClickListener(this);
        llGetPic.setVisibility(isOld || !isOnline ? View.GONE : View.VISIBLE);
        tvHeight = (TextView) view.findViewById(R.id.frag_device_config_tv_height);
        mFrameLayout = (FrameLayout) view.findViewById(R.id.frag_device_config_fl);
        ivPic = (ImageView) view.findViewById(R.id.frag_device_config_iv);
        // The slider is built in code and laid over the picture inside the frame; its top margin
        // is what encodes the door's Y position.
        mSeekBar = new RangeSeekBar<Integer>(0, SEEK_BAR_MAX_VALUE, mFrameLayout.getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The starting margin is half the frame's measured height at this point;
        // updateViewByDevConf repositions the slider once the saved door values arrive.
        params.topMargin = mFrameLayout.getMeasuredHeight() / 2;
        mFrameLayout.addView(mSeekBar, params);
        mSeekBar.setVisibility(View.VISIBLE);
        mSeekBar.setSeekBarTouchEventListener(new RangeSeekBar.OnSeekBarTouchEventListener() {

            @Override
            public void onRangeSeekBarValuesChanged(MotionEvent event) {

                // Raw screen Y is used so that moving the slider view does not shift the reference
                // point of the touch.
                final int Y = (int) event.getRawY();

                // ACTION_MASK strips the pointer index bits so the switch sees only the action.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) mSeekBar.getLayoutParams();
                        _yDelta = Y - lParams.topMargin;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSeekBar.getLayoutParams();
                        layoutParams.topMargin = Y - _yDelta;
                        // Keeps the slider inside the frame: with a frame 600 high and a bar 80
                        // high, the max margin is 520, so a drag to 700 ends at 520 and a drag to
                        // -30 ends at 0.
                        final int maxMargin = mFrameLayout.getHeight() - mSeekBar.getHeight();
                        if (layoutParams.topMargin >= maxMargin) {
                            layoutParams.topMargin = maxMargin;
                        }
                        if (layoutParams.topMargin <= 0) {
                            layoutParams.topMargin = 0;
                        }
                        mSeekBar.setLayoutParams(layoutParams);
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                }
                // Redraws the frame so the moved slider shows at once.
                mFrameLayout.invalidate();
            }
        });
        // Shows the picture passed in the "path" argument, if there is one.
        setDevicePic();
    }

    /**
     * 显示设备截图
     */
    void setDevicePic() {
        if (!StringUtils.isEmpty(picPath)) {
            // The zero resource ids mean no placeholder or error image is set.
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(ivPic, 0, 0);
            ECVolley.getImageLoader().get(picPath, listener);
        }
    }

    /**
     * 计算当前门边框参数
     */
    private void calcuDoorBroderParams() {

        // The frame size is captured only once, unless updateViewByDevConf or resetDoorParams has
        // already set it.
        // Later calls reuse the stored values.
        if (-1 == mItemImageViewW) {
            mItemImageViewW = mFrameLayout.getWidth();
            mItemImageViewH = mFrameLayout.getHeight();
        }
        // E.g. a frame 704x576 gives widthScale 2.0 and heightScale 2.0.
        float widthScale = mItemImageViewW / (float) DEV_PIC_WIDTH;
        float heightScale = mItemImageViewH / (float) DEV_PIC_HEIGHT;

        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mSeekBar.getLayoutParams();
        // The door's Y is the slider's top margin, in view pixels.
        final int selectY = params.topMargin;

        //根据左右两边的值，计算
        final int selectMinValue = (int) mSeekBar.getSelectedMinValue();
        final int selectMaxValue = (int) mSeekBar.getSelectedMaxValue();

        ECLog.i(TAG, "selectMinValue=" + selectMinValue + ",selectMaxValue=" + selectMaxValue + ",selectY=" + selectY);
        // E.g. min 25, max 75 and width 704 give 176 and 528 view pixels, which become door left
        // 88 and right 264; the width cancels, so left is min times 3.52.
        float selectLeftX = selectMinValue / (float) SEEK_BAR_MAX_VALUE * mItemImageViewW;
        float selectRightX = selectMaxValue / (float) SEEK_BAR_MAX_VALUE * mItemImageViewW;

        mDoorLeft = (int) (selectLeftX / widthScale);
        mDoorRight = (int) (selectRightX / widthScale);
        // E.g. a top margin of 300 with heightScale 2.0 gives door top 150.
        mDoorTop = (int) (selectY / heightScale);
        mDoorBottom = mDoorTop;
    }


    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(112);
    }


    /**
     * 通过http 方式上传设备modbu配置信息
     */
    private void uploadDevConfByHttp() {
        UpdateDeviceParamReq req = new UpdateDeviceParamReq();
        // Equal left and right are pushed one pixel apart and kept inside 1..351: both 100 become
        // 100 and 101, both 352 become 350 and 351, both 0 become 1 and 2.
        if (mDoorRight == mDoorLeft) {
            if (mDoorRight == DEV_PIC_WIDTH) {
                mDoorRight--;
                mDoorLeft -= 2;
            } else if (mDoorRight == 0) {
                mDoorLeft++;
                mDoorRight += 2;
            } else if (mDoorRight == DEV_PIC_WIDTH - 1) {
                mDoorLeft--;
            } else {
                mDoorRight++;
            }
        } else {
            // Otherwise an edge is moved in off 0 or 352; left 0 with right 1 becomes 1 and 2, and
            // right 352 with left 351 becomes 350 and 351.
            if (mDoorLeft == 0) {
                mDoorLeft = 1;
                if (mDoorRight == 1) {
                    mDoorRight++;
                }
            }
            if (mDoorRight == DEV_PIC_WIDTH) {
                mDoorRight--;
                if (mDoorLeft == mDoorRight) {
                    mDoorLeft--;
                }
            }
        }
        // Top is kept at 1 or more, and bottom is then set to that adjusted top so the door stays
        // a single line.
        if (mDoorTop == 0) {
            mDoorTop = 1;
        }
        if (mDoorBottom == DEV_PIC_HEIGHT) {
            mDoorBottom--;
        }
        mDoorBottom = mDoorTop;
        req.setLeftPoint(String.valueOf(mDoorLeft));
        req.setRightPoint(String.valueOf(mDoorRight));
        req.setTopPoint(String.valueOf(mDoorTop));
        req.setBottomPoint(String.valueOf(mDoorBottom));

        //计算仓库所在的边界
        int boxLeft = mDoorLeft - mDoorLeft * 2 / 3;
        int boxRight = mDoorRight + (DEV_PIC_WIDTH - mDoorRight) * 2 / 3;
        int boxTop = mDoorTop - mDoorTop * 2 / 3;
        int boxBottom = mDoorBottom + (DEV_PIC_HEIGHT - mDoorBottom) * 2 / 3;

        // The same separation and edge rules as for the door are applied to the box.
        if (boxRight == boxLeft) {
            if (boxRight == DEV_PIC_WIDTH) {
                boxRight--;
                boxLeft -= 2;
            } else if (boxRight == 0) {
                boxLeft++;
                boxRight += 2;
            } else if (boxRight == DEV_PIC_WIDTH - 1) {
                boxLeft--;
            } else {
                boxRight++;
            }
        } else {
            if (boxLeft == 0) {
                boxLeft = 1;
                if (boxRight == 1) {
                    boxRight++;
                }
            }
            if (boxRight == DEV_PIC_WIDTH) {
                boxRight--;
                if (boxLeft == boxRight) {
                    boxLeft--;
                }
            }
        }
        if (boxTop == 0) {
            boxTop = 1;
        }
        if (boxBottom == DEV_PIC_HEIGHT) {
            boxBottom--;
        }
        req.setBoxleft(String.valueOf(boxLeft));
        req.setBoxright(String.valueOf(boxRight));
        req.setBoxbottom(String.valueOf(boxBottom));
        req.setBoxtop(String.valueOf(boxTop));
        ECLog.d(TAG, boxLeft + ":" + boxRight + ":" + boxTop + ":" + boxBottom);

        // The index is sent in its 2..4 form.
        req.setHeight(String.valueOf(mHeightIndex));

        req.setDeviceId(deviceId);
        // Common.ACCOUNT is dereferenced here and must already be set.
        req.setTaskcreateid(Common.ACCOUNT.getAccountId());
        req.setTaskcreator(Common.ACCOUNT.getFullname());
        req.setInit("0");
        req.setDirection("0");
        // The reply arrives in response() as an UpdateDeviceParamRsp.
        ECVolley.request(Request.Method.POST, "/updateDeviceParams.do", req,
                UpdateDeviceParamRsp.class, this, getActivity(),
                getResources().getString(R.string.saveing));

    }

    @Override
    public void onClick(View view) {
        // Every action needs the saved parameters from the getDetail reply.
        if (param == null) {
            AppUtils.showToast(getActivity(), getResources().getString(R.string.dev_info_error));
        } else {
            switch (view.getId()) {
                case R.id.frag_device_config_tv_save:
                    // Demo mode blocks saving and grabbing, but not resetting or choosing a
                    // height.
                    if(Common.IS_DEMO) {
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                        return;
                    }
                    if (param != null) {
                        // This must run before the upload, which reads the door fields it
                        // computes.
                        calcuDoorBroderParams(); //计算边框
                        uploadDevConfByHttp(); //上传配置信息
                    }
                    break;
                case R.id.frag_device_config_tv_default:
                    if (param != null) {
                        // Reset changes only the slider and fields here; nothing is sent until
                        // save.
                        resetDoorParams(); //重置到默认门参数信息
                    }
                    break;
                case R.id.frag_device_config_rl_height:
                    if (param != null) {
                        SelecthHeightFragment shf = new SelecthHeightFragment();
                        Bundle data = new Bundle();
                        data.putInt("lens",cameraType);
                        // The picker gets a zero-based index, e.g. 3 becomes 1.
                        data.putInt("index",mHeightIndex-2);
                        shf.setArguments(data);
                        ((IFragmentActivity) getActivity()).showFrag(shf, true);
                    }
                    break;
                case R.id.frag_device_config_ll_get_pic:
                    if(Common.IS_DEMO) {
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                        return;
                    }
                    if (param != null) {
                        getPollId();
                    }
                    break;
            }
        }
    }

    public void onHeightSelected(int position) {
        // Converts a zero-based position back to the 2..4 form: position 1 gives 3, the default.
        mHeightIndex = position + 2;
        updateHeight();
    }

    @Override
    public void response(BaseRsp response) {
        // Replies can arrive after the fragment is detached, when getActivity and getResources can
        // no longer be used.
        if (isAdded()) {
            if (response instanceof GetDeviceParamsRsp) {
                if (response.isSuccess()) {
                    GetDeviceParamsRsp rsp = (GetDeviceParamsRsp) response;
                    param = rsp.getResult();
                    // The value is clamped to 2..4 so updateHeight's array index stays in 0..2: a
                    // server value of 6 becomes 4, and 0 becomes 2.
                    mHeightIndex = Integer.valueOf(param.getHeight());
                    if (mHeightIndex > 4) {
                        mHeightIndex = 4;
                    } else if (mHeightIndex < 2) {
                        mHeightIndex = 2;
                    }

                    // The saved door is loaded into the fields first, then pushed into the slider,
                    // then the height label is refreshed.
                    mDoorBottom = Integer.valueOf(param.getBottomPoint());
                    mDoorLeft = Integer.valueOf(param.getLeftPoint());
                    mDoorRight = Integer.valueOf(param.getRightPoint());
                    mDoorTop = Integer.valueOf(param.getTopPoint());
                    updateViewByDevConf(); //更新UI
                    updateHeight();
                } else {
                    AppUtils.showToast(getActivity(), response.getMsg());
                }
            } else if (response instanceof UpdateDeviceParamRsp) {
                UpdateDeviceParamRsp rsp = (UpdateDeviceParamRsp) response;
                if (response.isSuccess()) {
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.alter_dev_config));
                    Activity activity = getActivity();
                    // Goes back through whichever host activity holds the fragment.
                    if (activity instanceof MainActivity) {
                        ((MainActivity) getActivity()).back();
                    } else if (activity instanceof LoginRegApplyActivity) {
                        ((LoginRegApplyActivity) getActivity()).back();
                    }
                } else {
                    AppUtils.showToast(getActivity(), rsp.getMsg());
                }
            } else if (response instanceof GetDeviceGrabImgRsp) {
                if (response.isSuccess()) {
                    GetDeviceGrabImgRsp rsp = (GetDeviceGrabImgRsp) response;
                    if (rsp.getResult() != null) {
                        // The returned task id is stored before the timer starts, because the
                        // first poll runs immediately and reads it.
                        pollId = rsp.getResult();
                        startGetPicTimer();
                        showGrabDialog();
                    }
                }
            } else if (response instanceof PollGetDevicePicRsp) {
                if (response.isSuccess()) {
                    PollGetDevicePicRsp rsp = (PollGetDevicePicRsp) response;
                    // Task state "1" means done: stop polling, show the new picture, close the
                    // dialog. Any state other than "1" or "2" leaves the timer polling.
                    if (rsp.getResult().getTaskstate().equals("1")) {
                        stopGetPicTimer();
                        picPath = rsp.getResult().getPath();
                        setDevicePic();
                        getPicDialg.cancel();
                    } else if (rsp.getResult().getTaskstate().equals("2")) { //抓拍失败
                        AppUtils.showToast(getActivity(), getResources().getString(R.string.grab_pic_error));
                        stopGetPicTimer();
                        getPicDialg.cancel();
                    }
                }
            }
        }
    }

    /**
     * 显示抓拍对话框
     */
    private void showGrabDialog() {
        // The dialog is built once and reused; it cannot be cancelled by back or an outside touch,
        // so only its button closes it, which also stops polling.
        if (getPicDialg == null) {
            getPicDialg = new Dialog(getActivity(), R.style.RoundRectDialog);
            getPicDialg.setContentView(R.layout.dialog_one_button_with_waiting);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.dialog_one_button_with_waiting_tv_ok:
                            getPicDialg.dismiss();
                            stopGetPicTimer();
                            break;
                    }
                }
            };
            getPicDialg.setCancelable(false);
            getPicDialg.setCanceledOnTouchOutside(false);
            ((TextView) getPicDialg.findViewById(R.id.dialog_one_button_with_waiting_tv_tips)).setText(getResources().getString(R.string.getting_pic));
            getPicDialg.findViewById(R.id.dialog_one_button_with_waiting_tv_ok).setOnClickListener(clickListener);
        }

        //旋转动画
        ImageView imageView = (ImageView) getPicDialg.findViewById(R.id.dialog_one_button_with_waiting_iv_load);
        // The spinner animation is restarted each time the dialog is shown.
        Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.loading_anim);
        //添加匀速转动动画
        LinearInterpolator lin = new LinearInterpolator();
        anim.setInterpolator(lin);
        imageView.startAnimation(anim);

        // Avoids calling show on a dialog that is already showing.
        if (!getPicDialg.isShowing()) {
            getPicDialg.show();
        }
    }

    /**
     * 隐藏抓拍对话框
     */
    void dismissGrabDialog() {
        // Relies on showGrabDialog having created the dialog.
        getPicDialg.dismiss();
    }

    /**
     * 重置门参数到默认值
     */
    private void resetDoorParams() {

        mHeightIndex = DEFAULT_HEIGHT_INDEX;

        // As in calcuDoorBroderParams, the frame size is captured here if nothing has set it yet.
        if (-1 == mItemImageViewW) {
            mItemImageViewW = mFrameLayout.getWidth();
            mItemImageViewH = mFrameLayout.getHeight();
        }
        //首先算左右的像素值
        float widthScale = mItemImageViewW / (float) DEV_PIC_WIDTH;
        float heightScale = mItemImageViewH / (float) DEV_PIC_HEIGHT;
        // The default door spans the whole picture width: right is the frame width over its scale,
        // about 352.
        mDoorLeft = 0;
        mDoorRight = (int) (mItemImageViewW / widthScale);
        // The default top is the frame's middle: a frame height of 576 gives 288/2.0 = 144 in
        // picture space.
        mDoorTop = (int) (mFrameLayout.getHeight() / 2 / heightScale);
        mDoorBottom = mDoorTop;
        // Moves the slider to the defaults and resets the label to the default height.
        updateViewByDevConf();
        updateHeight();
    }

    /**
     * 根据对应的下标更新门的高度信息
     */
    private void updateHeight() {

        String[] heights = null;

        // cameraType must be 1, 2 or 3; for any other value heights stays null and the lookup
        // below throws.
        switch (cameraType) {
            case 1:
                heights = getResources().getStringArray(R.array.camera_hights_1_8_M);
                break;
            case 2:
                heights = getResources().getStringArray(R.array.camera_hights_2_8_M);
                break;
            case 3:
                heights = getResources().getStringArray(R.array.camera_hights_3_6_M);
                break;
        }
        // Maps index 2..4 to array positions 0..2.
        tvHeight.setText(heights[mHeightIndex - 2]);
    }


    /**
     * 根据配置信息更新显示对应的UI页面
     */
    private void updateViewByDevConf() {
        mSeekBar.setVisibility(View.VISIBLE);
        // A door with left and right both 0 leaves the slider where it is.
        if (mDoorLeft != 0 || mDoorRight != 0) {
            // Unlike calcuDoorBroderParams, this always captures the current frame size again.
            mItemImageViewW = mFrameLayout.getWidth();
            mItemImageViewH = mFrameLayout.getHeight();

            float widthScale = mItemImageViewW / (float) DEV_PIC_WIDTH;
            float heightScale = mItemImageViewH / (float) DEV_PIC_HEIGHT;
            ECLog.i(TAG, "--->1 left=" + mDoorLeft + ",right=" + mDoorRight + ",top=" + mDoorTop);
            // This is the inverse of the save mapping: left 88 gives 88 * 100 / 352 = 25, right
            // 264 gives 75, and top 150 at heightScale 2.0 gives margin 300.
            final int selectMinValue = (int) (mDoorLeft * widthScale * SEEK_BAR_MAX_VALUE / mItemImageViewW);
            final int selectMaxValue = (int) (mDoorRight * widthScale * SEEK_BAR_MAX_VALUE / mItemImageViewW);
            final int selectY = (int) (mDoorTop * heightScale);
            ECLog.i(TAG, "---->1 selectLeftX=" + selectMinValue + ",selectRightX=" + selectMaxValue + ",selectY=" + selectY);

            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSeekBar.getLayoutParams();
            // A door below the frame's bottom puts the slider at mid-height instead.
            layoutParams.topMargin = selectY > mItemImageViewH ? mItemImageViewH / 2 : selectY;
            mSeekBar.setSelectedMinValue(selectMinValue);
            mSeekBar.setSelectedMaxValue(selectMaxValue);
            mSeekBar.setLayoutParams(layoutParams);
            mSeekBar.invalidate();
        }
    }

    /**
     * Request failures get no handling here; a running poll timer keeps going.
     */
    @Override
    public void error(String errorMsg) {
    }


    /**
     * 发起抓拍请求
     */
    private void getPollId() {
        GetDeviceGrabImgReq req = new GetDeviceGrabImgReq();
        req.setDeviceId(deviceId);
        req.setTaskcreateid(Common.ACCOUNT.getAccountId());
        req.setTaskcreator(Common.ACCOUNT.getFullname());
        // The reply carries the poll task id and arrives in response() as a GetDeviceGrabImgRsp.
        ECVolley.request(Request.Method.POST, "/deviceGrabImg.do", req,
                GetDeviceGrabImgRsp.class, this, getActivity(), null);
    }


    /**
     * 开启定时器轮询抓拍状态
     */
    private void startGetPicTimer() {
        // Only one timer runs at a time; a second grab while polling keeps the existing timer,
        // which reads the newest pollId.
        if (getPicTimer == null) {
            getPicTimer = new Timer();
            // The first poll runs at once, then one every 3000 ms, on the Timer's own background
            // thread.
            getPicTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    pollGetPic();
                }
            }, 0, 3000);
        }
    }

    /**
     * 轮询抓拍状态
     */
    void pollGetPic() {
        PollGetDevicePicReq req = new PollGetDevicePicReq();
        // Reads the pollId field each time, so it uses the id from the latest grab reply.
        req.setSnId(pollId);
        ECVolley.request(Request.Method.POST, "/getDeviceNowImg.do", req, PollGetDevicePicRsp.class, this, getActivity(), null);
    }

    /**
     * 停止抓拍定时器
     */
    public void stopGetPicTimer() {
        // Calling this again after the timer is cleared does nothing.
        if (getPicTimer != null) {
            getPicTimer.cancel();
            getPicTimer = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so that it sends no polls after the fragment is destroyed.
        stopGetPicTimer();
    }
}
