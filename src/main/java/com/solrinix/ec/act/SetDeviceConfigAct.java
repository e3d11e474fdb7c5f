package com.solrinix.ec.act;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.ixvebex.R;
import com.solrinix.ec.adapter.DevPicViewPagerAdapter;
import com.solrinix.ec.adapter.StringWheelViewAdapter;
import com.solrinix.ec.app.ECApp;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.setting.bond.UpdateLocationReqEnttiy;
import com.solrinix.ec.bean.setting.device.DevPicEntity;
import com.solrinix.ec.bean.setting.device.DownDevPicReq;
import com.solrinix.ec.bean.setting.device.DownDevPicRsp;
import com.solrinix.ec.bean.setting.device.GetDevConfReq;
import com.solrinix.ec.bean.setting.device.GetDevConfRsp;
import com.solrinix.ec.bean.setting.device.UpdDevConfReq;
import com.solrinix.ec.bean.setting.unbond.UnbondReqEntity;
import com.solrinix.ec.bean.setting.unbond.UnbondRspEntity;
import com.solrinix.ec.bean.shop.DeviceRsp;
import com.solrinix.ec.bean.shop.ShopListNode;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.ui.view.RangeSeekBar;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.BitmapUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.NetUtil;
import com.solrinix.ec.utils.StringUtils;
import com.solrinix.ec.wifi.message.TcpGetDevConfRsp;
import com.solrinix.ec.wifi.message.TcpGetDevHeightRsp;
import com.solrinix.ec.wifi.message.TcpGetDevPicReq;
import com.solrinix.ec.wifi.message.TcpGetDevPicRsp;
import com.solrinix.ec.wifi.message.TcpUpdDevConfRsp;
import com.solrinix.ec.wifi.message.UdpSearchDeviceReq;
import com.solrinix.ec.wifi.message.UdpSearchDeviceRsp;
import com.umeng.message.PushAgent;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.List;

import kankan.wheel.widget.WheelView;

/**
 * Needs a serializable DeviceRsp under "select_device" and a ShopListNode under "shop" in the
 * starting intent; findViews reads the device at once and the unbind dialog reads the shop name.
 */
public class SetDeviceConfigAct extends Activity implements View.OnClickListener {
	private static String TAG = "SetDeviceConfigAct";
	/*
	 * Handler 消息类型
	 */
	private static final int WHAT_CONNECTING_DEVICE = 1;
	private static final int WHAT_DEV_PIC_REQUEST = 2;

	/**
	 * Sent by the TCP read thread with arg1 holding the 0-based picture index and obj the decoded
	 * Bitmap.
	 */
	private static final int WHAT_DEV_PIC_TCP_RESPONSE = 3;
	private static final int WHAT_DEV_PIC_HTTP_RESPONSE = 4;
	private static final int WHAT_GET_DEV_CONFIG_SUCCESS_BY_TCP = 5;
	private static final int WHAT_GET_DEV_CONFIG_SUCCESS_BY_HTTP = 6;
	private static final int WHAT_UPLOAD_DEV_CONFIG_SUCCESS_BY_TCP = 7;
	private static final int WHAT_UPLOAD_DEV_CONFIG_SUCCESS_BY_HTTP = 8;
	private static final int WHAT_UPLOAD_DEV_CONFIG_BY_HTTP = 9;
	/**
	 * Posted from three fallback points: the UDP search timing out, the TCP connect failing, and a
	 * read error before any picture has arrived.
	 */
	private static final int WHAT_GET_DEV_PIC_BY_HTTP = 10;
	private static final int WHAT_GET_DEV_HEIGHT_SUCCESS_BY_TCP = 11;

	/*
	 * 设备端的屏幕宽高
	 */
	private static final int DEV_PIC_WIDTH = 352;
	/**
	 * Device frame size; every door and box coordinate sent to the server is in this 352×288 pixel
	 * space.
	 */
	private static final int DEV_PIC_HEIGHT = 288;
	/**
	 * The seek bar thumbs run 0..100, a percentage of the picture width.
	 */
	private static final int SEEK_BAR_MAX_VALUE = 100;

	private FrameLayout mFrameLayout;

	private Button mBtnOk;
	private ViewPager mViewPager;
	private TextView mTextName;
	private TextView mTextSN;
	private TextView mTextVersion;
	private TextView mTextSelectHight;
	private TextView mTextReset;// 重置
	private TextView mTextUnBond;// 解绑

	/**
	 * Built in findViews; its topMargin inside mFrameLayout is the door line's vertical position
	 * in view pixels.
	 */
	private RangeSeekBar<Integer> mSeekBar;// 自己改的SeekBar
	private DevPicViewPagerAdapter mAdapter;

	/**
	 * Chosen by lens type in updateHightArrays; an entry's index is the height value minus 1.
	 */
	private String[] mHeightArrays;

	private PopupWindow mSelectHightWindow;
	private WheelView mHightWheelView;

	/********************** udp参数 **********************/
	private boolean mBroadcastStart;
	private boolean mReceiveStart;
	private DatagramSocket udpSendSocket;
	private DatagramPacket dataPacket;
	private InetAddress broadAddress;
	private DeviceRsp mCurrDevice;
	private ShopListNode mCurrShop;// 当前门店,用来display解绑对话框的门店名称
	private long startUDPTime;
	/**
	 * Compared with whole elapsed seconds using >, so the search gives up once 7 full seconds have
	 * passed.
	 */
	private int MAX_TIME_FIND_DEVICE = 6;// 查找设备最长时间,扫描发布信息,发现设备
	private UdpSearchDeviceRsp deviceRsp;
	private String mDeviceIp;
	/**
	 * Filled from the device's UDP reply and used by startTcpSocket.
	 */
	private int mDevicePort;
	private static final String BROADCAST_IP = "255.255.255.255";
	/**
	 * The search socket binds this local port and also receives the device's replies on it.
	 */
	private static final int UDP_PORT = 2015;
	private static final int TARGET_PORT = 6010;
	private static final int MAX_DATA_PACKET_LENGTH = 20;
	/**
	 * Only the packet's starting buffer; init replaces it with the search request bytes.
	 */
	private byte[] buffer = new byte[MAX_DATA_PACKET_LENGTH];// UDP数据包的初始缓冲区

	private final byte[] searchDeviceReq = new UdpSearchDeviceReq().toBytes();

	/********************** tcp参数 **********************/
	private Socket mTcpSocket;
	/**
	 * Read timeout: a read that blocks this long throws, which counts as a read error in
	 * TcpReadThread.
	 */
	private int TCP_SOCKET_TIME_OUT = 10 * 1000;

	private TcpReadThread mTcpReadThread;
	private BufferedOutputStream writer;
	/**
	 * Snapshots fetched per TCP session; the handler treats index PIC_COUNT - 1 as the last.
	 */
	private static final int PIC_COUNT = 3;

	// 发送读取fb0的2进制消息-截取屏幕
	private final byte[] mReqSnapPicture = new TcpGetDevPicReq().toBytes();
	// http拿的设备配置的参数,直接变成里面用
	private int mCameraType = 1;
	/**
	 * The four door values are device pixels; top and bottom are kept equal because the door is a
	 * horizontal line.
	 */
	private int mDoorLeft;// 画面左边的像素部分(应该从设备拿)
	private int mDoorRight;// 画面右边的像素部分(应该从设备拿)
	private int mDoorTop;// 画面上方的像素位置(应该从设备拿)
	private int mDoorBottom;// 画面下方的像素位置(应该从设备拿)
	/**
	 * Index used on reset and whenever a reported height is 0 or less.
	 */
	private int DEFAULT_HEIGHT_INDEX = 2;// 门高度的默认值,用来重置高度值
	private int mSelectHeightIndex = DEFAULT_HEIGHT_INDEX;// 选择的高度
	/**
	 * Set only by the read thread; while true it reads fixed-size chunks instead of whatever
	 * arrives.
	 */
	private boolean isReadPic = false;// 开始读取图片
	/**
	 * Flipped on every getDevConfByHttp call; an HTTP config reply updates the UI only while it is
	 * false.
	 */
	private boolean mFirstGetDevConfByHTTP = false;

	/**
	 * Once the TCP height reply is handled, picture arrival no longer rebuilds the height label.
	 */
	private boolean mGetDevHeightByTCP = false;
	// 是否从设备获取到图片
	private boolean isGetPic = false;

	private long updDevConfByTCPStartTime;

	/**
	 * Created on the main thread, so every branch runs there; workers reach views only through
	 * messages to it.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_CONNECTING_DEVICE:
				ECLog.i(TAG, "=================正在连接设备");
				AppUtils.showLoadingDialog(SetDeviceConfigAct.this,
						getResources().getString(R.string.get_dev_pic), null);
				break;
			// Tcp response get device pic
			case WHAT_DEV_PIC_TCP_RESPONSE:

				// When the TCP height branch already set the label, rebuilding here would add
				// nothing.
				if (!mGetDevHeightByTCP) {
					updateHightArrays();
					mTextSelectHight
							.setText(mHeightArrays[mSelectHeightIndex]);
				}
				int arg1 = msg.arg1;
				Bitmap bitmap = (Bitmap) msg.obj;
				updateViewPager(bitmap, arg1);
				// Index 2 is the third and last picture: show the first page, mark pictures
				// received and fetch the door config so it can be drawn over them.
				if (arg1 == 2) {
					mViewPager.setCurrentItem(0, true);// 第一张图片
					AppUtils.updateDialogText(getResources().getString(
							R.string.get_dev_config));
					// 获取到图片
					isGetPic = true;
					getDevConfByHttp();
				} else {
					// The label counts from 1 and names the next picture, so after index 0 it
					// reads "第2张"; the pager moves to that page ahead of its bitmap.
					AppUtils.updateDialogText("正在抓取第" + (arg1 + 2) + "张快照");
					mViewPager.setCurrentItem(arg1 + 1, true);

				}

				break;
			// http response get device pic
			case WHAT_DEV_PIC_HTTP_RESPONSE:
				AppUtils.updateDialogText(getResources().getString(
						R.string.get_dev_config));
				DownDevPicRsp entity = (DownDevPicRsp) msg.obj;
				// The HTTP path fills the pager from URLs rather than bitmaps, then sets the
				// height label before fetching the config.
				updateViewPager(entity);
				updateHightArrays();
				mTextSelectHight.setText(mHeightArrays[mSelectHeightIndex]);
				// 获取Http的门配置
				getDevConfByHttp();

				break;
			case WHAT_GET_DEV_CONFIG_SUCCESS_BY_TCP:
				System.out.println("WHAT_GET_DEV_CONFIG_SUCCESS_BY_TCP");

				TcpGetDevConfRsp devConfRsp = (TcpGetDevConfRsp) msg.obj;
				// 通过TCP获取门的参数
				mDoorLeft = devConfRsp.getLeft();
				mDoorRight = devConfRsp.getRight();
				mDoorTop = devConfRsp.getTop();
				mDoorBottom = devConfRsp.getBottom();

				AppUtils.dimissLoadingDialog();

				updateViewByDevConf();

				break;
			case WHAT_GET_DEV_CONFIG_SUCCESS_BY_HTTP:
				// On the TCP path the loading dialog stays up until the config arrives; otherwise
				// it was already closed when the HTTP picture path started.
				if (isGetPic) {
					AppUtils.dimissLoadingDialog();
				}
				// 通过Http获取门的参数
				GetDevConfRsp httpGetDevConfRsp = (GetDevConfRsp) msg.obj;
				mDoorLeft = httpGetDevConfRsp.getLeftPoint();
				mDoorRight = httpGetDevConfRsp.getRightPoint();
				mDoorTop = httpGetDevConfRsp.getTopPoint();
				mDoorBottom = httpGetDevConfRsp.getBottomPoint();
				mCameraType = httpGetDevConfRsp.getLens();
				// Server heights are 1-based: height 3 selects index 2; a height of 0 gives -1 and
				// falls back to DEFAULT_HEIGHT_INDEX.
				mSelectHeightIndex = httpGetDevConfRsp.getHeight() - 1;
				if (mSelectHeightIndex < 0) {
					mSelectHeightIndex = DEFAULT_HEIGHT_INDEX;
				}
				// Because getDevConfByHttp flips the flag on each call, this applies after an even
				// number of requests, such as the second one sent once TCP pictures arrive.
				if (!mFirstGetDevConfByHTTP) {
					updateHightArrays();
					mTextSelectHight
							.setText(mHeightArrays[mSelectHeightIndex]);
					updateViewByDevConf();
				}

				break;
			// 上传配置参数根据TCP返回
			case WHAT_UPLOAD_DEV_CONFIG_SUCCESS_BY_TCP:
				AppUtils.dimissLoadingDialog();
				TcpUpdDevConfRsp rsp = (TcpUpdDevConfRsp) msg.obj;
				// Reports the device's own success flag from the TCP update reply.
				showMsg(rsp.isSuccess() ? getResources().getString(
						R.string.upload_dev_config_success) : getResources()
						.getString(R.string.upload_dev_config_failure));
				break;
			// 上传配置参数根据http返回
			case WHAT_UPLOAD_DEV_CONFIG_SUCCESS_BY_HTTP:
				BaseRsp result = (BaseRsp) msg.obj;
				// 显示上传结果
				showMsg(result.getMsg());
				break;
			case WHAT_UPLOAD_DEV_CONFIG_BY_HTTP:
				// A null loading message makes the upload run without a loading text.
				uploadDevConfByHttp(null);
				break;
			// http获取设备快照
			case WHAT_GET_DEV_PIC_BY_HTTP:
				// The TCP attempt's loading dialog is closed first, and the HTTP fetch is started
				// without a new loading message.
				AppUtils.dimissLoadingDialog();
				downloadDevPicByHttp(false);
				break;
			case WHAT_GET_DEV_HEIGHT_SUCCESS_BY_TCP:
				// mSelectHeightIndex was already set by the read thread before posting, so only
				// the labels need updating here.
				mGetDevHeightByTCP = true;
				updateHightArrays();
				mTextSelectHight.setText(mHeightArrays[mSelectHeightIndex]);
				break;
			default:break;
			}
		}

	};
	/**
	 * -1 means the pager's image view has not been measured yet; calcuDoorBroderParams fills it
	 * lazily.
	 */
	private int mItemImageViewW = -1;
	private int mItemImageViewH = -1;
	/**
	 * Offset between the finger's raw Y and the bar's topMargin at ACTION_DOWN, so a drag moves
	 * the bar by the finger's travel instead of jumping.
	 */
	private int _yDelta;

	private void updateViewPager(Bitmap bitmap, int pageIndex) {
		// Puts a TCP bitmap into one pager slot, keyed by picture index.
		mAdapter.setBitmap(pageIndex, bitmap);
	}

	@SuppressWarnings("unchecked")
	private void updateViewPager(DownDevPicRsp rsp) {
		// Empties the adapter, then sets each non-null URL at its list position; a null list
		// leaves it cleared without a change notification.
		mAdapter.clear();
		List<DevPicEntity> list = rsp.getImages();
		if (list != null) {
			for (int i = 0; i < list.size(); i++) {
				DevPicEntity entity = list.get(i);
				if (entity.getUrl() != null) {
					mAdapter.setImageViewUrl(i, entity.getUrl());
				}
			}
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * isStop is set in onStop and cleared in onResume; isShow is never cleared, so showMsg opens
	 * at most one dialog per activity instance.
	 */
	private boolean isStop;
	private boolean isShow;

	private void showMsg(String msg) {
		// After onStop, or once a result dialog has been shown, messages are dropped.
		if (isStop || isShow) {
			return;
		}
		final Dialog dialog = new Dialog(this, R.style.DeviceSettingDialog);
		dialog.setContentView(R.layout.dlg_msg);
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.btn_result_ok:
					dialog.dismiss();
					// Confirming the result closes the whole screen, not just the dialog.
					finish();
					break;
				default:break;
				}
			}
		};
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.dlg_failed_content_text))
				.setText(msg);
		((Button) dialog.findViewById(R.id.btn_result_ok))
				.setOnClickListener(clickListener);
		dialog.show();
		isShow = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.frag_dev_config);
		initBaiduLocation();
		NetUtil.openWifi(this);
		// The extras must be read before findViews, which fills the labels from mCurrDevice.
		mCurrDevice = (DeviceRsp) getIntent().getSerializableExtra(
				"select_device");
		mCurrShop = (ShopListNode) getIntent().getSerializableExtra("shop");
		findViews();
		checkPerm();

		// Only Wi-Fi allows the local UDP search; mobile data goes straight to HTTP pictures; with
		// no network only an alert is shown.
		boolean isNetworkConnected = NetUtil.isNetworkConnected(this);
		if (isNetworkConnected) {
			if (NetUtil.isWifiNetWork(this)) {
				init();
				startSendUDPThread();
				startReceiveUDPThread();
				mHandler.obtainMessage(WHAT_CONNECTING_DEVICE).sendToTarget();
			} else {
				// 通过http获取快照
				downloadDevPicByHttp(true);
			}
		} else {
			AppUtils.showNetworkNotConnectedAlertDialog(this);
		}

		// Runs whatever network branch was taken, so the door config is requested even when
		// pictures come later over TCP.
		getDevConfByHttp();

		PushAgent.getInstance(getApplicationContext()).onAppStart();
		initBaiduLocation();
	}

	private void checkPerm() {
	}

	/**
	 * Binds views, fills the device labels and builds the seek bar; it dereferences mCurrDevice,
	 * so it needs the intent extra.
	 */
	private void findViews() {
		findViewById(R.id.action_left).setOnClickListener(this);
		mTextName = (TextView) findViewById(R.id.text_dev_name);
		mTextSN = (TextView) findViewById(R.id.text_dev_sn);
		mTextVersion = (TextView) findViewById(R.id.text_dev_version);

		mTextName.setText(mCurrDevice.getAlias());
		mTextSN.setText(mCurrDevice.getImei());
		mTextVersion.setText(mCurrDevice.getSoftVersion());

		mFrameLayout = (FrameLayout) findViewById(R.id.framelayout);
		mViewPager = (ViewPager) findViewById(R.id.viewpager_screenshot);
		mAdapter = new DevPicViewPagerAdapter(this);

		mViewPager.setAdapter(mAdapter);

		mBtnOk = (Button) findViewById(R.id.btn_set_door_ok);
		mBtnOk.setOnClickListener(this);

		mTextReset = (TextView) findViewById(R.id.text_reset_to_default);
		mTextReset.setOnClickListener(this);

		mTextSelectHight = (TextView) findViewById(R.id.text_select_hight);
		mTextSelectHight.setOnClickListener(this);

		mTextUnBond = (TextView) findViewById(R.id.text_device_unbond);
		mTextUnBond.setOnClickListener(this);

		// The seek bar starts invisible and becomes visible in updateViewByDevConf once a config
		// has been applied.
		mSeekBar = new RangeSeekBar<Integer>(0, SEEK_BAR_MAX_VALUE, this);

		android.widget.FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		params.topMargin = mFrameLayout.getMeasuredHeight() / 2;
		mFrameLayout.addView(mSeekBar, params);
		mSeekBar.setVisibility(View.INVISIBLE);

		mSeekBar.setSeekBarTouchEventListener(new RangeSeekBar.OnSeekBarTouchEventListener() {

			@Override
			public void onRangeSeekBarValuesChanged(MotionEvent event) {
				// Example: bar at topMargin 100 and finger down at raw Y 400 give _yDelta 300;
				// moving to Y 450 sets topMargin 150.
				final int Y = (int) event.getRawY();
				switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					android.widget.FrameLayout.LayoutParams lParams = (android.widget.FrameLayout.LayoutParams) mSeekBar
							.getLayoutParams();
					_yDelta = Y - lParams.topMargin;
					break;
				case MotionEvent.ACTION_POINTER_UP:
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					FrameLayout.LayoutParams layoutParams = (android.widget.FrameLayout.LayoutParams) mSeekBar
							.getLayoutParams();

					layoutParams.topMargin = Y - _yDelta;

					// 超出父容器,进行处理
					int maxMargin = mFrameLayout.getHeight()
							- mSeekBar.getHeight();
					if (layoutParams.topMargin >= maxMargin) {
						layoutParams.topMargin = maxMargin;
					}
					if (layoutParams.topMargin <= 0) {
						layoutParams.topMargin = 0;
					}

					mSeekBar.setLayoutParams(layoutParams);
					break;
				default:break;
				}
				// Redraws the frame after each touch event so the moved bar appears.
				mFrameLayout.invalidate();
			}
		});
		hightLayout = findViewById(R.id.hight_layout);
	}

	// 根据seekbar的位置换算门在设备画面上的像素位置
	private void calcuDoorBroderParams() {

		// Converts the seek bar back to device pixels. Example: min 25, max 75 over a 704-wide
		// image give 176 and 528 view pixels, and with scale 704/352 = 2 the door spans 88..264; a
		// topMargin of 288 over a 576-high image gives top 144.
		if (-1 == mItemImageViewW) {
			// seekBar的顶点对应在imageView上的实际值
			ImageView imageView = mAdapter.getItemImageView();
			if (imageView != null) {
				mItemImageViewW = imageView.getWidth();
				mItemImageViewH = imageView.getHeight();
			}
		}
		// 比例
		float widthScale = (mItemImageViewW / (DEV_PIC_WIDTH * 1.0f));
		float heightScale = (mItemImageViewH / (DEV_PIC_HEIGHT * 1.0f));
		// 根据缩放换算(设备真实的像素值)
		FrameLayout.LayoutParams params = (android.widget.FrameLayout.LayoutParams) mSeekBar
				.getLayoutParams();
		int selectY = params.topMargin;
		int selectMinValue = mSeekBar.getSelectedMinValue();
		int selectMaxValue = mSeekBar.getSelectedMaxValue();

		ECLog.i(TAG, "selectMinValue=" + selectMinValue + ",selectMaxValue="
				+ selectMaxValue + ",selectY=" + selectY);

		// 获取的是seekbar对应在imageview上的值
		float selectLeftX = (selectMinValue / (SEEK_BAR_MAX_VALUE * 1.0f))
				* mItemImageViewW;
		float selectRightX = selectMaxValue / (SEEK_BAR_MAX_VALUE * 1.0f)
				* mItemImageViewW;

		mDoorLeft = (int) (selectLeftX / widthScale);
		mDoorRight = (int) (selectRightX / widthScale);
		mDoorTop = (int) (selectY / heightScale);
		// Bottom copies top so the door stays a horizontal line.
		mDoorBottom = mDoorTop;
	}

	@Override
	protected void onResume() {
		isStop = false;
		super.onResume();
	}

	/**
	 * Restores the default height and a full-width door at half the frame height; without height
	 * texts loaded it changes only the index and returns.
	 */
	private void resetDoorParams() {
		mSelectHeightIndex = DEFAULT_HEIGHT_INDEX;
		if (mHeightArrays != null && mSelectHeightIndex <= mHeightArrays.length - 1) {
			mTextSelectHight.setText(mHeightArrays[mSelectHeightIndex]);
		} else {
			return;
		}

		// Right becomes the full 352 device pixels (704 / 2.0 in the 704-wide case); top is half
		// the frame height divided by the height scale.
		float widthScale = (mItemImageViewW / (DEV_PIC_WIDTH * 1.0f));
		float heightScale = (mItemImageViewH / (DEV_PIC_HEIGHT * 1.0f));
		mDoorLeft = 0;
		mDoorRight = (int) (mItemImageViewW / widthScale);
		mDoorTop = (int) (mFrameLayout.getHeight() / 2 / heightScale);
		mDoorBottom = mDoorTop;

		// 重置门的宽高,更新ui,注意当前像素和门的像素的比例
		updateViewByDevConf();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.action_left:
			// RESULT_OK is returned on back even if nothing was uploaded.
			setResult(RESULT_OK);
			finish();
			break;
		// 解绑
		case R.id.text_device_unbond:
			// A locked device cannot be unbound; only a toast is shown.
			if (mCurrDevice.isLocked()) {
				AppUtils.showToast(this, getResources().getString(R.string.cannot_unbond));
			} else {
				showUnbondDeviceDlg();
			}
			break;
		// 选择高度
		case R.id.text_select_hight:
			popSelectHightWindow();
			break;
		// 重置
		case R.id.text_reset_to_default:
			resetDoorParams();
			break;
		// 提交到服务器
		case R.id.btn_set_door_ok:
			if (Common.IS_DEMO) {
				AppUtils.showToast(this, getResources().getString(R.string.is_demo_tips));
				return;
			}
			// Without any snapshot page there is no picture to place the line on, so upload is
			// refused.
			if (mAdapter.getCount() == 0) {
				AppUtils.showAlertDlg("未获取到设备的抓拍截图,无法标识门的位置!", this);
				return;
			}
			// The door fields are recomputed from the bar just before upload, so the upload always
			// reflects the bar's current position.
			calcuDoorBroderParams();
			uploadDevConfByHttp(getResources().getString(R.string.msg_commiting));
			break;
		default:break;
		}
	}

	/**
	 * 根据这台设备支持的属性,选择相应的高度文案
	 */
	private void updateHightArrays() {
		// Lens types 1, 2 and 3 select their own height lists; any other value leaves
		// mHeightArrays as it was, possibly null.
		switch (mCameraType) {
		case 1:
			mHeightArrays = getResources().getStringArray(
					R.array.camera_hights_1_8_M);
			break;
		case 2:
			mHeightArrays = getResources().getStringArray(
					R.array.camera_hights_2_8_M);
			break;
		case 3:
			mHeightArrays = getResources().getStringArray(
					R.array.camera_hights_3_6_M);
			break;
		default:break;
		}
	}

	View hightLayout;
	private int mShowX;
	private int mShowY;

	/**
	 * Opens a wheel for choosing the height; nothing happens until height texts are loaded.
	 */
	@SuppressWarnings("deprecation")
	private void popSelectHightWindow() {
		if (mHeightArrays == null) {
			// 文案没选择
			return;
		}
		// The popup is built once and reused; its position is computed only on that first build.
		if (mSelectHightWindow == null) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.select_door_height, null);
			mHightWheelView = (WheelView) view
					.findViewById(R.id.hight_wheel_view);
			mHightWheelView.setDrawShadows(false);
			mHightWheelView.setWheelBackground(R.drawable.wheel_bg);
			mSelectHightWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);

			// A background drawable is set so touches outside can dismiss the popup.
			ColorDrawable cd = new ColorDrawable(0x000000);
			mSelectHightWindow.setBackgroundDrawable(cd);
			mSelectHightWindow.setOutsideTouchable(true);
			// Measuring with unspecified sizes yields the content width used to right-align the
			// popup.
			mSelectHightWindow.getContentView().measure(0, 0);

			int mWindowWidth = mSelectHightWindow.getContentView()
					.getMeasuredWidth();
			mSelectHightWindow
					.setOnDismissListener(new PopupWindow.OnDismissListener() {

						// Closing the popup in any way commits the wheel's current item as the
						// selected height.
						public void onDismiss() {
							mSelectHeightIndex = mHightWheelView
									.getCurrentItem();
							mTextSelectHight
									.setText(mHeightArrays[mSelectHeightIndex]);
						}
					});
			// Places the popup at the screen's right edge, directly under hightLayout.
			mShowX = Common.SCREEN_WIDTH - mWindowWidth;
			mShowY = 0;
		}

		// A new adapter is built on each show so a changed lens type's list appears.
		StringWheelViewAdapter adapter = new StringWheelViewAdapter(this,
				mHeightArrays);
		mHightWheelView.setViewAdapter(adapter);
		mHightWheelView.setCurrentItem(mSelectHeightIndex);
		mSelectHightWindow.showAsDropDown(hightLayout, mShowX, mShowY);

	}

	/**
	 * Binds the UDP socket and prepares one reusable broadcast packet; failures are only logged,
	 * and the send thread then logs an error each round until the timeout.
	 */
	private void init() {
		// 获取目标ip地址
		try {
			udpSendSocket = new DatagramSocket(UDP_PORT);
			broadAddress = InetAddress.getByName(BROADCAST_IP);

			// setData swaps in the request bytes and setLength trims the packet to them, so the
			// 20-byte buffer is not what gets sent.
			dataPacket = new DatagramPacket(buffer, MAX_DATA_PACKET_LENGTH);
			dataPacket.setData(searchDeviceReq);
			dataPacket.setLength(searchDeviceReq.length);
			dataPacket.setPort(TARGET_PORT);
			dataPacket.setAddress(broadAddress);

		} catch (Exception e) {
			Log.e(TAG, "init udp socket error:" + e.getMessage());
		}

	}

	/**
	 * Sets layout y.
	 *
	 * @param view the view
	 * @param y the y
	 */
	public static void setLayoutY(View view, int y) {
		// Replaces the view's params with FrameLayout params whose top margin is y and bottom
		// margin is the param height plus y; left and right margins are kept. Example: height 40
		// and y 100 give bottom margin 140.
		ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(
				view.getLayoutParams());
		margin.setMargins(margin.leftMargin, y, margin.rightMargin, margin.height
				+ y);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				margin);
		view.setLayoutParams(layoutParams);
	}

	/**
	 * 发送广播报
	 */
	private void startSendUDPThread() {
		// Sends the search request once a second until a matching reply stops the UDP flags or the
		// time limit passes, then falls back to HTTP pictures.
		mBroadcastStart = true;
		startUDPTime = System.currentTimeMillis();
		new Thread() {
			public void run() {
				while (mBroadcastStart) {
					sendUDPMsg();
					// The check follows each send, so sends happen at roughly 0 to 7 seconds
					// before giving up.
					if ((System.currentTimeMillis() - startUDPTime) / 1000 > MAX_TIME_FIND_DEVICE) {
						ECLog.e(TAG, "没有收到设备发来的广播,切换成Http的方式获取抓拍图片");
						// 停止udp
						stopUDP();
						Message msg = new Message();
						msg.what = WHAT_GET_DEV_PIC_BY_HTTP;
						mHandler.sendMessage(msg);
						break;
					} else {
						try {
							sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}

			}
		}.start();
	}

	/**
	 * 接受广播的返回
	 */
	private void startReceiveUDPThread() {
		// Loops on blocking receives; after stopUDP clears the flag and closes the socket, the
		// pending receive throws and the loop ends.
		mReceiveStart = true;
		new Thread() {
			public void run() {
				while (mReceiveStart) {
					receiveUDPMsg();
				}
			}
		}.start();
	}

	/**
	 * Closing the socket is what unblocks the receive thread; clearing the flags alone would leave
	 * it waiting.
	 */
	private void stopUDP() {
		mBroadcastStart = false;
		mReceiveStart = false;
		if (udpSendSocket != null) {
			udpSendSocket.close();
		}
	}

	private void sendUDPMsg() {
		try {
			// Errors are logged and the loop keeps going; nothing retries faster.
			udpSendSocket.send(dataPacket);
			ECLog.i(TAG, "send UDP Msg");
		} catch (Exception e) {
			Log.e(TAG, "broadcastMsg error:" + e.getMessage());

		}

	}

	private void receiveUDPMsg() {

		try {
			// A fresh 512-byte buffer per reply; only the bytes UdpSearchDeviceRsp parses matter.
			byte[] bytes = new byte[512];
			DatagramPacket packet = new DatagramPacket(bytes, bytes.length);
			udpSendSocket.receive(packet);
			ByteBuffer buffer = ByteBuffer.wrap(bytes);
			deviceRsp = new UdpSearchDeviceRsp(buffer);
			Log.e("DDDDD", deviceRsp.toString());
			// Only an acknowledgement whose MAC equals the device's IMSI field is accepted;
			// replies from other devices are ignored and the loop keeps listening.
			if (deviceRsp.subPacketType == UdpSearchDeviceRsp.TYPE_ACK
					&& mCurrDevice.getImsi().equals(deviceRsp.getDeviceMAC())) {
				mDeviceIp = deviceRsp.getDeviceIp();
				mDevicePort = deviceRsp.getDevicePort();
				ECLog.e(TAG
						, "收到设备的IP[" + mDeviceIp + "和端口[" + mDevicePort + "]"
								+ ",耗时:"
								+ (System.currentTimeMillis() - startUDPTime));
				// 连接
				stopUDP();
				// UDP is stopped first so the search thread sends no more requests and no HTTP
				// fallback is posted after the device is found.
				downloadDevPicByTCP();
				ECLog.i(TAG, "receive dev config:device:[" + mDeviceIp + "]:"
						+ mDevicePort);
			}
		} catch (Exception e) {
			// Covers both malformed replies and the exception raised when stopUDP closes the
			// socket.
			Log.i(TAG, "receiveMsg error:" + e.getMessage());
		}

	}

	// 连接设备
	private void startTcpSocket() {
		try {
			ECLog.i(TAG, "startTcpSocket host=[" + mDeviceIp + ":" + mDevicePort
					+ "]");
			// No connect timeout is given, so connect waits as long as the platform allows; the
			// 10-second timeout applies to reads.
			mTcpSocket = new Socket();
			mTcpSocket.setSoTimeout(TCP_SOCKET_TIME_OUT);
			SocketAddress remoteAddr = new InetSocketAddress(mDeviceIp,
					mDevicePort);
			// Runs on the worker from downloadDevPicByTCP, never on the main thread.
			mTcpSocket.connect(remoteAddr);
			if (mTcpSocket.isConnected()) {
				ECLog.i(TAG, "startTcpSocket isConnected");
				// Writer and read thread are created only after a successful connect, so sendData
				// has a stream only in that case.
				mHandler.obtainMessage(WHAT_DEV_PIC_REQUEST).sendToTarget();
				writer = new BufferedOutputStream(mTcpSocket.getOutputStream());
				mTcpReadThread = new TcpReadThread(mTcpSocket.getInputStream());
				mTcpReadThread.start();
			}

		} catch (UnknownHostException e) {
			ECLog.e(TAG, e.getMessage());
		} catch (Exception e) {
			ECLog.e(TAG, e.getMessage());
		}

		// Marks the adapter for URL or bitmap loading to match the path that will supply pictures.
		if (!mTcpSocket.isConnected()) {
			mAdapter.setLoadByUrl(true);
			ECLog.e(TAG, "TCP 连接设备失败,改用http方式获取图片");
			Message msg = new Message();
			msg.what = WHAT_GET_DEV_PIC_BY_HTTP;
			mHandler.sendMessage(msg);
		} else {
			mAdapter.setLoadByUrl(false);
		}

	}

	/**
	 * Writes and flushes at once so each request reaches the device immediately; failures are only
	 * logged.
	 */
	private void sendData(byte[] data) {
		try {
			writer.write(data, 0, data.length);
			writer.flush();
			ECLog.i(TAG, "send tcp data:" + data.length);
		} catch (IOException e) {
			ECLog.e(TAG, "sendData->" + e.getMessage());
		}
	}

	/**
	 * Clears the read flag before closing so a read that fails from the close ends the thread
	 * loop.
	 */
	private void closeTcpSocket() {
		if (mTcpReadThread != null) {
			mTcpReadThread.stopRead();
		}
		try {
			if (writer != null) {
				writer.close();
			}
			if (mTcpSocket != null) {
				mTcpSocket.close();
			}
			ECLog.i(TAG, "close tcp socket");
		} catch (IOException e) {
			ECLog.e(TAG, "closeTcpSocket error:" + e.getMessage());
		}
	}

	/**
	 * Status 0 means success and goes through the handler to the result dialog; other statuses
	 * show the failure dialog unless stopped; transport errors are ignored.
	 */
	private IRequestListener<BaseRsp> mUpdDevConfgByHttpListener = new IRequestListener<BaseRsp>() {

		@Override
		public void response(BaseRsp response) {
			if (response.getStatus() == 0) {
				// 成功
				Message msg = new Message();
				msg.what = WHAT_UPLOAD_DEV_CONFIG_SUCCESS_BY_HTTP;
				msg.obj = response;
				mHandler.sendMessage(msg);

			} else {
				if (!isStop) {
					AppUtils.showRspFailedDialog(response, SetDeviceConfigAct.this);
				}
			}
		}

		@Override
		public void error(String errorMsg) {
		}
	};

	private void uploadDevConfByHttp(String loadMsg) {
		// Builds the update request from the current fields; it edits mDoor* in place, so the
		// adjusted values stay for later submits.
		UpdDevConfReq reqEntity = new UpdDevConfReq();
		reqEntity.setAccountId(Common.ACCOUNT.getAccountId());
		reqEntity.setDeviceId(mCurrDevice.getDeviceId());
		reqEntity.setImei(mCurrDevice.getImei());
		reqEntity.setImsi(mCurrDevice.getImsi());
		reqEntity.setHeight(mSelectHeightIndex + 1);

		// Keeps left and right distinct and off the frame edges. Equal at 352 gives 350..351,
		// equal at 0 gives 1..2, equal at 351 gives 350..351, any other equal pair widens right by
		// one; distinct ends at 0 or 352 are moved inwards.
		if (mDoorRight == mDoorLeft) {
			if (mDoorRight == DEV_PIC_WIDTH) {
				mDoorRight--;
				mDoorLeft = mDoorLeft - 2;
			} else if (mDoorRight == 0) {
				mDoorRight = mDoorRight + 2;
				mDoorLeft++;
			} else if (mDoorRight == (DEV_PIC_WIDTH - 1)) {
				mDoorLeft--;
			} else {
				mDoorRight++;
			}
		} else {
			if (mDoorLeft == 0) {
				mDoorLeft++;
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
		// Top 0 becomes 1; the bottom check only matters for the copy overwritten just after, as
		// bottom is set to top.
		if (mDoorTop == 0) {
			mDoorTop++;
		}
		if (mDoorBottom == DEV_PIC_HEIGHT) {
			mDoorBottom--;
		}
		mDoorBottom = mDoorTop;
		reqEntity.setLeftPoint(String.valueOf(mDoorLeft));
		reqEntity.setRightPoint(String.valueOf(mDoorRight));
		reqEntity.setTopPoint(String.valueOf(mDoorTop));
		reqEntity.setBottomPoint(String.valueOf(mDoorBottom));

		// The box extends each side two thirds of the way to the frame edge with integer division.
		// Example: door 88..264 at top 144 gives box left 30, right 322, top 48, bottom 240.
		int boxLeft = (mDoorLeft - mDoorLeft * 2 / 3);
		int boxRight = (mDoorRight + (DEV_PIC_WIDTH - mDoorRight) * 2 / 3);
		int boxTop = (mDoorTop - mDoorTop * 2 / 3);
		int boxBottom = (mDoorBottom + (DEV_PIC_HEIGHT - mDoorBottom) * 2 / 3);

		// The box gets the same edge nudging as the door line.
		if (boxRight == boxLeft) {
			if (boxRight == DEV_PIC_WIDTH) {
				boxRight--;
				boxLeft = boxLeft - 2;
			} else if (boxRight == 0) {
				boxRight = boxRight + 2;
				boxLeft++;
			} else if (boxRight == (DEV_PIC_WIDTH - 1)) {
				boxLeft--;
			} else {
				boxRight++;
			}
		} else {
			if (boxLeft == 0) {
				boxLeft++;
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
			boxTop++;
		}
		if (boxBottom == DEV_PIC_HEIGHT) {
			boxBottom--;
		}
		reqEntity.setBoxleft(String.valueOf(boxLeft));
		reqEntity.setBoxright(String.valueOf(boxRight));
		reqEntity.setBoxbottom(String.valueOf(boxBottom));
		reqEntity.setBoxtop(String.valueOf(boxTop));

		ECLog.d(TAG, boxLeft + ":" + boxRight + ":" + boxTop + ":" + boxBottom);
		// Method 1 with this activity as the request owner, so onStop's cancelAll drops it.
		ECVolley.request(1, "/updDevConf.do", reqEntity,
				BaseRsp.class, mUpdDevConfgByHttpListener, this, loadMsg);

	}

	private void downloadDevPicByTCP() {
		Log.e(TAG, "download device pic by tcp");
		// Connect and location lookup run off the main thread; the location starts only after the
		// connect attempt returns.
		new Thread() {
			@Override
			public void run() {
				// 连接设备
				startTcpSocket();

				// 获取位置信息
				getAndUpdateLocation();
			}
		}.start();
	}

	private LocationClient mLocationClient;

	// 初始化百度定位监听
	private void initBaiduLocation() {
		// Each call builds a new client with its own listener; mLocationClient keeps only the
		// latest.
		mLocationClient = new LocationClient(getApplicationContext()); // 声明LocationClient类
		mLocationClient.registerLocationListener(new MyLocationListener()); // 注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
															// Hight_Accuracy：高精度；Battery_Saving：低功耗；Device_Sensors：仅使用设备；
		option.setCoorType("gcj02");// 返回的定位结果使用gcj02坐标系
		// A 5000 ms span asks for repeated fixes, but MyLocationListener stops the client on the
		// first one.
		option.setScanSpan(5000);// 设置发起定位请求的间隔 >=1000有效，否则，进行单次定位
		option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
		mLocationClient.setLocOption(option);
	}

	/**
	 * The client is stopped on the first callback, so one report is sent per start despite the 5 s
	 * scan span. A null location sends nothing.
	 */
	public class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {

			mLocationClient.stop();
			if (location == null) {
				return;
			}

			UpdateLocationReqEnttiy req = new UpdateLocationReqEnttiy();
			if (location != null) {
				req.setAccountId(Common.ACCOUNT.getAccountId());
				req.setImei(mCurrDevice.getImei());
				req.setAddress(location.getAddrStr());
				req.setProvince(location.getProvince());
				req.setCity(location.getCity());
				req.setArea(location.getDistrict());
				req.setLatitude(location.getLatitude());
				req.setLongitude(location.getLongitude());
				req.setPrecision(StringUtils.getDecimal(location.getRadius(), 5));
				req.setGpsPositionType(location.getNetworkLocationType());
			}

			ECVolley.request(1, "http://app.example/app", "/deviceLocation.do",
					req, BaseRsp.class, new IRequestListener<BaseRsp>() {

						@Override
						public void response(BaseRsp response) {

						}

						@Override
						public void error(String errorMsg) {
						}

					}, ECApp.getInstance(), null);
		}
	}

	/**
	 * Starts the location client only with a network; the listener then posts one report.
	 */
	void getAndUpdateLocation() {
		if (NetUtil.isNetworkConnected(getApplicationContext())) {
			mLocationClient.start();
		}
	}

	/**
	 * Status 0 posts the URLs to the handler; other statuses show a toast and, unless stopped,
	 * close loading and show the failure dialog; transport errors are ignored.
	 */
	private IRequestListener<DownDevPicRsp> mDevicePicListener = new IRequestListener<DownDevPicRsp>() {

		@Override
		public void response(DownDevPicRsp response) {

			if (response.getStatus() == 0) {
				ECLog.i(TAG, "get DevPic success" + response.toJson());
				// 成功拿到图片地址,并且更新到列表中
				Message msg = new Message();
				msg.what = WHAT_DEV_PIC_HTTP_RESPONSE;
				msg.obj = response;
				mHandler.sendMessage(msg);
			} else {
				AppUtils.showToast(SetDeviceConfigAct.this,response.getMsg());
				if (!isStop) {
					AppUtils.dimissLoadingDialog();
					AppUtils.showRspFailedDialog(response, SetDeviceConfigAct.this);
				}
			}
		}

		@Override
		public void error(String errorMsg) {
		}
	};

	// 当TCP获取失败的时候,使用http获取设备截屏的图片
	private void downloadDevPicByHttp(boolean needShowLoading) {
		ECLog.i(TAG, "downloadDevPicByhttp ");
		// A fallback posted after onStop, for example by the socket close, ends here.
		if (isStop) {
			return;
		}
		// Tells the adapter to load pictures from URLs before any arrive.
		mAdapter.setLoadByUrl(true);
		mHandler.obtainMessage(WHAT_DEV_PIC_REQUEST).sendToTarget();
		// 通过http获取图片,更新图片列表
		String deviceSN = mCurrDevice.getImei();
		DownDevPicReq req = new DownDevPicReq();
		req.setImei(deviceSN);
		String loadMsg = null;
		if (needShowLoading) {
			loadMsg = getResources().getString(R.string.get_dev_pic);
		}
		// The loading text is passed only on the first-entry path; fallbacks run without it.
		ECVolley.request(1, "/getDevPic.do", req, DownDevPicRsp.class,
				mDevicePicListener, this, loadMsg);
	}

	/******************************************************** Get Device Config ************************************************************/

	// http获取设备配置的门框参数
	private IRequestListener<GetDevConfRsp> mGetDevConfListener = new IRequestListener<GetDevConfRsp>() {

		@Override
		public void response(GetDevConfRsp response) {

			// Success goes to the handler, which decides by mFirstGetDevConfByHTTP whether to
			// redraw.
			if (response.isSuccess()) {

				Message msg = new Message();
				msg.what = WHAT_GET_DEV_CONFIG_SUCCESS_BY_HTTP;
				msg.obj = response;
				mHandler.sendMessage(msg);

			} else {
				if (!isStop) {
					AppUtils.showRspFailedDialog(response, SetDeviceConfigAct.this);
				}
			}

		}

		@Override
		public void error(String errorMsg) {
		}
	};

	// 获取http获取设备配置
	private void getDevConfByHttp() {
		// Flips the flag: the first call sets it true, the second back to false, and so on.
		if (!mFirstGetDevConfByHTTP) {
			mFirstGetDevConfByHTTP = true;
		} else {
			mFirstGetDevConfByHTTP = false;
		}
		GetDevConfReq req = new GetDevConfReq();
		req.setDeviceId(mCurrDevice.getDeviceId());
		req.setImei(mCurrDevice.getImei());
		ECVolley.request(1, "/getDevConf.do", req, GetDevConfRsp.class,
				mGetDevConfListener, this, null);
	}

	// 然后更新相关的View
	private void updateViewByDevConf() {
		// The bar is shown even when there is nothing to place on it yet.
		mSeekBar.setVisibility(View.VISIBLE);
		// Left and right both 0 are treated as no saved door, leaving the bar as it is.
		if (mDoorLeft == 0 && mDoorRight == 0) {
			return;
		}
		ImageView imageView = mAdapter.getItemImageView();
		if (imageView == null) {
			return;
		}
		// seekBar的顶点对应在imageView上的实际值
		mItemImageViewW = imageView.getWidth();
		mItemImageViewH = imageView.getHeight();

		// 比例
		float widthScale = (mItemImageViewW / (DEV_PIC_WIDTH * 1.0f));
		float heightScale = (mItemImageViewH / (DEV_PIC_HEIGHT * 1.0f));

		ECLog.i(TAG, "--->1 left=" + mDoorLeft + ",right=" + mDoorRight + ",top="
				+ mDoorTop + "");

		// Inverse of calcuDoorBroderParams: the width cancels, so left 88 becomes 88 × 100 / 352 =
		// 25 percent; top 144 with height scale 2 becomes topMargin 288.
		int selectLeftX = (int) ((mDoorLeft * widthScale) * 100 / mItemImageViewW);
		int selectRightX = (int) ((mDoorRight * widthScale) * 100 / mItemImageViewW);
		int selectY = (int) (mDoorTop * heightScale);

		ECLog.i(TAG, "---->1 selectLeftX=" + selectLeftX + ",selectRightX="
				+ selectRightX + ",selectY=" + selectY);

		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mSeekBar
				.getLayoutParams();

		// A line below the image is moved to the image's middle.
		if (selectY > mItemImageViewH) {
			selectY = mItemImageViewH / 2;
		}
		layoutParams.topMargin = selectY;
		mSeekBar.setSelectedMinValue(selectLeftX);
		mSeekBar.setSelectedMaxValue(selectRightX);
		mSeekBar.setLayoutParams(layoutParams);
		mSeekBar.invalidate();
	}

	/******************************************************* Unbond Device Code *************************************************************/

	private IRequestListener<UnbondRspEntity> mUnbondDeviceListener = new IRequestListener<UnbondRspEntity>() {

		@Override
		public void response(UnbondRspEntity response) {
			// Only status 0 shows the success dialog, which closes the screen when confirmed.
			if (response.getStatus() == 0) {
				onUnbondDeviceSuccess(response);
			} else {
				AppUtils.showRspFailedDialog(response, SetDeviceConfigAct.this);
			}
		}

		@Override
		public void error(String errorMsg) {
		}
	};

	// 解绑设备
	private void reqUnbondDevice() {
		// Identifies the binding by the device's id and the account, plus the app's models value.
		UnbondReqEntity reqEntity = new UnbondReqEntity();
		reqEntity.setId(mCurrDevice.getId());
		reqEntity.setAccountId(Common.ACCOUNT.getAccountId());
		reqEntity.setModels(Common.MODELS);

		ECVolley.request(1, "/unBindDevice.do",
				reqEntity, UnbondRspEntity.class, mUnbondDeviceListener, this,
				getResources().getString(R.string.in_unbond_device));
	}

	// 解绑对话框
	private void showUnbondDeviceDlg() {
		// Asks for confirmation; demo mode stops after dismissing, and only a real run sends the
		// request.
		final Dialog dialog = new Dialog(this, R.style.DeviceSettingDialog);
		dialog.setContentView(R.layout.dlg_unbond_device);
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.btn_confirm_dlg_ok:
					dialog.dismiss();
					if (Common.IS_DEMO) {
						AppUtils.showToast(SetDeviceConfigAct.this,getResources().getString(R.string.is_demo_tips));
						return;
					}
					reqUnbondDevice();
					break;
				case R.id.btn_confirm_dlg_cancel:
					dialog.dismiss();
					break;
				default:break;
				}
			}
		};
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		((Button) dialog.findViewById(R.id.btn_confirm_dlg_ok))
				.setOnClickListener(clickListener);
		((Button) dialog.findViewById(R.id.btn_confirm_dlg_cancel))
				.setOnClickListener(clickListener);

		/******************** unbond text ********************/
		String shopName = mCurrShop.getName();
		String info = getResources().getString(R.string.unbond_device_msg,
				mCurrShop.getName());
		SpannableStringBuilder style = new SpannableStringBuilder(info);
		// Colours characters 14 to 14 + name length, which matches the shop name only when the
		// formatted text places it at offset 14.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.cheng_se_2)),
				14,
				shopName.length() + 14,
				Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		((TextView) dialog.findViewById(R.id.txt_info)).setText(style);

		dialog.show();
	}

	// 解绑设备后,提示解绑成功
	private void onUnbondDeviceSuccess(UnbondRspEntity deviceRspEntity) {
		// Shows the server's message; confirming dismisses and finishes the screen.
		final Dialog dialog = new Dialog(this, R.style.DeviceSettingDialog);
		dialog.setContentView(R.layout.dlg_msg);
		View.OnClickListener clickListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				switch (v.getId()) {
				case R.id.btn_result_ok:
					dialog.dismiss();
					finish();
					break;
				default:break;
				}
			}
		};
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		((TextView) dialog.findViewById(R.id.dlg_failed_content_text))
				.setText(deviceRspEntity.getMsg());
		((Button) dialog.findViewById(R.id.btn_result_ok))
				.setOnClickListener(clickListener);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		// Closes any loading dialog still open so it does not outlive the activity.
		AppUtils.dimissLoadingDialog();
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Set before closing the socket so the HTTP fallback that the close may trigger is dropped
		// by downloadDevPicByHttp.
		isStop = true;
		closeTcpSocket();
		// Cancels all HTTP requests tagged with this activity.
		ECVolley.cancelAll(this);
	}

	/**
	 * Reads the device's TCP stream and parses packets with a 14-byte header: packet type as an
	 * int at offset 7, sub-type byte at 11 and a data length short at 12. Replies go to mHandler;
	 * in picture mode it reads header and data chunks in turn.
	 */
	class TcpReadThread extends Thread {
		private DataInputStream reader;

		private int picCount = 0;
		boolean running;

		public TcpReadThread(InputStream in) {
			this.reader = new DataInputStream(in);
			running = true;
		}

		public void stopRead() {
			running = false;
		}

		@Override
		public void run() {
			// Each chunk read goes into buff, so a picture data length cannot exceed its 4112
			// bytes.
			byte[] buff = new byte[4112];
			ByteArrayOutputStream picDataByteArray = new ByteArrayOutputStream(40960);

			// Next fixed read size: 14 for a header, or the announced data length + 2 for a data
			// chunk.
			int bufferLength = 14;
			boolean isReadPicData = false;
			boolean isPicEnd = false;
			while (running) {
				try {
					while (true) {
						int read = 0;
						// Fixed mode uses readFully so a header or chunk is never split; free mode
						// takes whatever arrives.
						if (isReadPic) {
							reader.readFully(buff, 0, bufferLength);
							read = bufferLength;
						} else {
							read = reader.read(buff, 0, buff.length);
						}

						// End of stream ends the thread; readFully reports the same case by
						// throwing instead.
						if (read == -1) {
							// 连接已关闭,停止读取
							running = false;
							break;
						}
						if (read > 0) {
							// The previous header announced data, so this read is the data chunk
							// itself.
							if (isReadPicData) {
								// The last two bytes of every chunk are dropped; only the
								// announced length goes into the picture.
								picDataByteArray.write(buff, 0, bufferLength - 2);
								picDataByteArray.flush();
								bufferLength = 14;
								isReadPicData = false;

								if (isPicEnd) {
									byte[] bytes = picDataByteArray.toByteArray();
									picDataByteArray.reset();
									isPicEnd = false;
									// An undecodable picture is requested again without advancing
									// picCount, so three good pictures are still needed.
									Bitmap bitmap = BitmapUtils.bytes2Bitmap(bytes);
									if (bitmap != null) {
										Message msg = new Message();
										msg.what = WHAT_DEV_PIC_TCP_RESPONSE;
										msg.obj = bitmap;
										msg.arg1 = picCount;
										mHandler.sendMessage(msg);
										picCount++;
										// After the third picture it leaves fixed mode and returns
										// to free reads for later replies.
										if (picCount < PIC_COUNT) {
											sendData(mReqSnapPicture);
										} else {
											isReadPic = false;
											break;
										}
									} else {
										sendData(mReqSnapPicture);
									}
								}
								continue;
							}

							// Fewer than 11 bytes cannot hold the type at offsets 7–10, so they
							// are skipped.
							if (read < 11) {
								continue;
							}
							// The buffer is rewound to 0 after reading the type so the reply
							// classes below parse from the start.
							ByteBuffer buffer = ByteBuffer.wrap(buff, 0, read);
							buffer.position(7);
							int packegetype = buffer.getInt();

							buffer.position(0);
							ECLog.e(TAG, "packegetype:" + packegetype);
							switch (packegetype) {
							// 图片数据
							case 1536:
								buffer.position(11);
								int type = buffer.get();
								buffer.position(12);
								// Example: a length field of 4096 gives a 4098-byte chunk read, of
								// which 4096 bytes are kept.
								bufferLength = buffer.getShort() + 2;
								// Lengths below 0 or above 4110 raise an error, which triggers the
								// HTTP fallback if no picture has arrived yet.
								if (bufferLength < 2 || bufferLength > buff.length) {
									bufferLength = 14;
									throw new IOException("invalid pic data length");
								}
								isReadPicData = true;
								// The end sub-type marks this chunk as the picture's last, so it
								// is decoded right after being read.
								if (type == TcpGetDevPicRsp.SUB_TYPE_DATA_END) {
									isPicEnd = true;
								}
								break;
							// Parsed as TcpGetDevConfRsp; the handler copies its four door values
							// and redraws the bar.
							case 12289:
								TcpGetDevConfRsp rspGetDevConf = new TcpGetDevConfRsp(
										buffer);
								buffer.clear();
								Message msg = new Message();
								msg.what = WHAT_GET_DEV_CONFIG_SUCCESS_BY_TCP;
								msg.obj = rspGetDevConf;
								mHandler.sendMessage(msg);
								break;
							// 更新配置参数
							case 12288:

								ECLog.e(TAG, "response:上传配置参数 ");
								// The update reply carries the device's success flag to the
								// handler's result dialog.
								updDevConfByTCPStartTime = 0;
								TcpUpdDevConfRsp devConfRsp = new TcpUpdDevConfRsp(
										buffer);
								buffer.clear();
								msg = new Message();
								msg.what = WHAT_UPLOAD_DEV_CONFIG_SUCCESS_BY_TCP;
								msg.obj = devConfRsp;
								mHandler.sendMessage(msg);
								break;
							// 获取高度参数
							case 12296:

								ECLog.e(TAG, "response:获取高度参数 ");
								TcpGetDevHeightRsp getDevHeightRsp = new TcpGetDevHeightRsp(
										buffer);
								buffer.clear();
								// A successful height reply sets the index, updates the labels,
								// then requests the first snapshot and switches to fixed-size
								// reads.
								if (getDevHeightRsp.isSuccess()) {
									mSelectHeightIndex = getDevHeightRsp
											.getHeight() - 1;
									if (mSelectHeightIndex < 0) {
										mSelectHeightIndex = DEFAULT_HEIGHT_INDEX;
									}
									mHandler.sendEmptyMessage(WHAT_GET_DEV_HEIGHT_SUCCESS_BY_TCP);
									sendData(mReqSnapPicture);
									isReadPic = true;
								}
								break;
							// 上传高度参数
							case 12295:

								ECLog.e(TAG, "response:上传高度参数 ");
								ECLog.e(TAG, "recieve  TcpUpdDevHeightReq response");
								buffer.clear();
								break;
							default:break;
							}
						}
						if (read == -1) {
							break;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
					// Before any picture, an error or timeout ends the thread and falls back to
					// HTTP; after pictures, the outer loop keeps reading until stopRead.
					if (!isGetPic) {
						running = false;
						mAdapter.setLoadByUrl(true);
						ECLog.e(TAG, "TCP 连接设备失败,改用http方式获取图片");
						Message msg = new Message();
						msg.what = WHAT_GET_DEV_PIC_BY_HTTP;
						mHandler.sendMessage(msg);
					}
				}
			}
		}
	}
}
