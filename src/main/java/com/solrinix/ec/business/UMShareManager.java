/*
 * Holds one shared social-share service and a popup with three share targets, and fills that
 * service with per-platform share content. getInstance creates the single instance on first use.
 * init must run with an Activity before anything that uses mActivity or pw, because it builds the
 * popup, wires its rows to the click listener and registers the QQ and Weixin handlers. The text
 * overload of shareContentToMRJ asks the server for a share record; on success it registers the
 * post listener and sets circle, friend, QQ and QZone content, each carrying the returned URL and
 * a bundled logo. The single-View overload captures a view into mShareBitmap for later upload.
 */
package com.solrinix.ec.business;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ixvebex.R;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.share.SharePictureReq;
import com.solrinix.ec.bean.share.ShareReq;
import com.solrinix.ec.bean.share.ShareRsp;
import com.solrinix.ec.bean.share.UpdateShareStatusReq;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.BitmapUtils;
import com.solrinix.ec.utils.Common;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享管理类
 * 
 */
public class UMShareManager {
	/**
	 * Obtained once in the constructor for DESCRIPTOR. Every content setter and listener
	 * registration goes through it.
	 */
	private final UMSocialService mController;
	private static final String SHARE_WECHAT = "com.tencent.mm.ui.tools.ShareImgUI";
	private static final String SHARE_WXCIRCLE = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
	private static final String SHARE_QQ = "com.tencent.mobileqq.activity.JumpActivity";

	public static final String DESCRIPTOR = "com.umeng.share";
	private PopupWindow pw;
	private int mTitleViewHeight;// 帮顶栏和状态栏的高度
	private int mBottomHeight;// 底部导航
	private Activity mActivity;
	private View mainView;
	private int mShareWay;// 分享方式
	private View mShareView;
	private Bitmap mShareBitmap;
	private ShareRsp mShareRsp;

	/**
	 * Created on the first getInstance call and kept for the rest of the process.
	 */
	private static UMShareManager INSTANCE;

	public static UMShareManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new UMShareManager();
		}
		return INSTANCE;
	}

	private UMShareManager() {
		mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
	}

	/**
	 * Each call replaces the stored Activity, builds a new popup and registers the platform
	 * handlers again.
	 */
	public void init(Activity activity) {
		this.mActivity = activity;

		float density = mActivity.getResources().getDisplayMetrics().density;
		View pView = mActivity.getLayoutInflater().inflate(
				R.layout.popuwindow_share, null);
		// The popup spans the screen width and is 70 dp tall; at density 3.0 that is 210 px.
		pw = new PopupWindow(pView, mActivity.getResources()
				.getDisplayMetrics().widthPixels, (int) (70 * density));
		pw.setBackgroundDrawable(mActivity.getResources().getDrawable(
				R.color.a_30_black));
		// With a background set, outside touch plus focus lets a tap outside close the popup.
		// Closing it runs the dismiss listener, which restores full window alpha.
		pw.setOutsideTouchable(true);
		pw.setFocusable(true);
		pw.setTouchable(true);
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
			}
		});
		pView.findViewById(R.id.popuwindow_share_ll_qq).setOnClickListener(
				mOnClickListener);
		pView.findViewById(R.id.popuwindow_share_ll_wechat)
				.setOnClickListener(mOnClickListener);
		pView.findViewById(R.id.popuwindow_share_ll_wxcircle)
				.setOnClickListener(mOnClickListener);

		initPlatform();
	}

	private void share(SHARE_MEDIA shareMedia) {
	}

	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
		lp.alpha = bgAlpha; // 0.0-1.0
		mActivity.getWindow().setAttributes(lp);
	}

	/**
	 * Maps each popup row id to a SHARE_MEDIA value; any other id does nothing.
	 */
	private View.OnClickListener mOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.popuwindow_share_ll_wechat:
				share(SHARE_MEDIA.WEIXIN);
				break;
			case R.id.popuwindow_share_ll_wxcircle:
				share(SHARE_MEDIA.WEIXIN_CIRCLE);
				break;
			case R.id.popuwindow_share_ll_qq:
				share(SHARE_MEDIA.QQ);
				break;
			}

		}

	};

	public UMSocialService getUMSocialService() {
		return mController;
	}

	/**
	 * Both platform handlers are built with mActivity, so this runs only from init.
	 */
	private void initPlatform() {
		addQQQZonePlatform();

		addWXPlatform();
	}

	private void addQQQZonePlatform() {
		// 添加QQ，QZone平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mActivity,
				"YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		qqSsoHandler.addToSocialSDK();
	}

	// 需要开发者提供正确的AppKey和AppSecret
	private void addWXPlatform() {
		UMWXHandler wxHandler = new UMWXHandler(mActivity,
				"YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		wxHandler.addToSocialSDK();

		// 需要开发者提供正确的AppKey和AppSecret
		UMWXHandler wxCircleHandler = new UMWXHandler(mActivity,
				"YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
		// The second handler is flagged for the circle target, so friend and circle sharing each
		// get their own handler.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
	}

	/**
	 * Each content setter wraps the bitmap in a UMImage bound to mActivity and hands one new
	 * content object to the service.
	 */
	public void setWeiXinContent(String content, String title,
			String targetUrl, Bitmap bitmap) {
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		UMImage image = new UMImage(mActivity, bitmap);
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareMedia(image);
		mController.setShareMedia(weixinContent);
	}

	// 微信朋友圈的分享内容
	public void setWeiXinCircleContent(String content, String title,
			String targetUrl, Bitmap bitmap) {
		CircleShareContent circleMedia = new CircleShareContent();
		UMImage image = new UMImage(mActivity, bitmap);

		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setShareMedia(image);
		circleMedia.setTargetUrl(targetUrl);
		mController.setShareMedia(circleMedia);

	}

	/**
	 * Unlike the four-argument overload, this passes a bare UMImage rather than a Weixin content
	 * object.
	 */
	public void setWeiXinContent(Bitmap shareBitmap) {
		UMImage image = new UMImage(mActivity, shareBitmap);
		mController.setShareMedia(image);

	}

	// 微信朋友圈的分享内容
	public void setWeiXinCircleContent(Bitmap shareBitmap) {
		CircleShareContent circleMedia = new CircleShareContent();
		UMImage image = new UMImage(mActivity, shareBitmap);

		circleMedia.setShareImage(image);

		mController.setShareMedia(circleMedia);

	}

	public void setQQContent(String content, String title,
			String targetUrl, Bitmap bitmap) {
		QQShareContent qqShareContent = new QQShareContent();
		UMImage image = new UMImage(mActivity, bitmap);
		qqShareContent.setShareContent(content); // 分享消息文字描述
		qqShareContent.setTitle(title);
		qqShareContent.setShareMedia(image);
		qqShareContent.setTargetUrl(targetUrl);
		mController.setShareMedia(qqShareContent);

	}

	public void setQQContent(Bitmap bitmap) {
		QQShareContent qqShareContent = new QQShareContent();
		UMImage image = new UMImage(mActivity, bitmap);
		qqShareContent.setShareImage(image);
		mController.setShareMedia(qqShareContent);

	}

	public void setQQZoneContent(String content, String title,
			String targetUrl, Bitmap bitmap) {
		QZoneShareContent qzone = new QZoneShareContent();
		UMImage image = new UMImage(mActivity, bitmap);
		qzone.setShareContent(content);
		qzone.setTargetUrl(targetUrl);
		qzone.setTitle(title);
		qzone.setShareMedia(image);
		mController.setShareMedia(qzone);

	}

	public void setQQZoneContent(Bitmap bitmap) {
		QZoneShareContent qzone = new QZoneShareContent();
		UMImage image = new UMImage(mActivity, bitmap);
		qzone.setShareImage(image);
		mController.setShareMedia(qzone);

	}

	public void setSinaWeiboContent(String content, String title,
			String targetUrl, Bitmap bitmap) {
		SinaShareContent sinaContent = new SinaShareContent();
		UMImage image = new UMImage(mActivity, bitmap);
		sinaContent.setShareContent(content);// 分享消息描述
		sinaContent.setTitle(title);
		sinaContent.setTargetUrl(targetUrl);
		sinaContent.setShareMedia(image);
		mController.setShareMedia(sinaContent);
	}

	public void setSinaWeiboContent(Bitmap bitmap) {
		SinaShareContent sinaContent = new SinaShareContent();
		UMImage image = new UMImage(mActivity, bitmap);
		sinaContent.setShareImage(image);
		mController.setShareMedia(sinaContent);
	}

	public void openShare() {

	}

	private SocializeListeners.SnsPostListener mSnsPostListener = new SocializeListeners.SnsPostListener() {

		@Override
		public void onStart() {

		}

		@Override
		public void onComplete(SHARE_MEDIA platform, int stCode,
				SocializeEntity entity) {
			// The popup is dismissed for any status code, but only 200 shows the success toast.
			pw.dismiss();
			if (stCode == 200) {
				if (mShareView != null) {

				}
				AppUtils.showToast(mActivity, "分享成功");	
			} else {
				if (mShareView != null) {

				}
			}
		}

	};

	/**
	 * Unregisters the listener that the text overload of shareContentToMRJ registers after a
	 * successful server reply.
	 */
	public void removeListener() {
		mController.unregisterListener(mSnsPostListener);
	}

	/**
	 * Stores the view and bar heights, then sends a ShareReq with version 1 and source 1. The
	 * description repeats the content. The way value is mShareWay, which is 0 unless assigned.
	 */
	public void shareContentToMRJ(String content, String title,
			View shareView, int titleHeight, int bottomHeight) {
		// 分享的内容（view）
		mShareView = shareView;
		mTitleViewHeight = titleHeight;
		mBottomHeight = bottomHeight;

		ShareReq req = new ShareReq();
		req.setAccountId(Common.ACCOUNT.getAccountId());
		req.setContent(content);
		req.setTitle(title);
		req.setDescription(content);
		req.setShareVersion(1);
		req.setSource(1);
		req.setWay(mShareWay);
		RequestManager.share(req, new IRequestListener<BaseRsp>() {

			@Override
			public void response(BaseRsp response) {
				// On a failed response, or through error, no content is set and the listener is
				// not registered.
				if (response.isSuccess()) {
					// The cast expects a successful reply to be a ShareRsp. mShareRsp then
					// supplies the share id to updateShareStatus and uploadShareImage.
					mShareRsp = (ShareRsp) response;
					String shareUrl = mShareRsp.getResult().getUrl();
					UMShareManager.getInstance().getUMSocialService()
							.registerListener(mSnsPostListener);

					// All four platforms share the same bundled logo. The circle content passes
					// content as both text and title; the other three use title.
					Bitmap shareBitmap = BitmapFactory.decodeResource(
							mActivity.getResources(), R.drawable.share_wx_logo);
					// 设置微信朋友圈分享内容
					UMShareManager.getInstance().setWeiXinCircleContent(
							content, content, shareUrl, shareBitmap);
					// 设置微信分享内容
					UMShareManager.getInstance().setWeiXinContent(content,
							title, shareUrl, shareBitmap);
					// 设置QQ好友分享内容
					UMShareManager.getInstance().setQQContent(content,
							title, shareUrl, shareBitmap);
					// 设置QQ空间分享内容
					UMShareManager.getInstance().setQQZoneContent(content,
							title, shareUrl, shareBitmap);

				}
			}

			@Override
			public void error(String errorMsg) {

			}
		});

	}
	
	/**
	 * 截图
	 * @param shareView
	 */
	public void shareContentToMRJ(View shareView) {
		// 分享的内容（view），并把它转成Bitmap
		mShareView = shareView;

		// The capture is posted to the view's queue so it runs after pending layout. Only
		// LinearLayout and WebView are captured; any other view type leaves mShareBitmap
		// unchanged.
		if (mShareView != null) {
			mShareView.post(new Runnable() {

				@Override
				public void run() {
					if (mShareView instanceof LinearLayout) {
						mShareBitmap = BitmapUtils
								.getBitmapByView((LinearLayout) mShareView);
					} else if (mShareView instanceof WebView) {
						mShareBitmap = BitmapUtils
								.captureWebView((WebView) mShareView);
					}

				}
			});
		}
	}

	/**
	 * 更新分享状态
	 * 
	 * @param isSuccess
	 */
	private void updateShareStatus(boolean isSuccess) {
		UpdateShareStatusReq req = new UpdateShareStatusReq();
		// Needs mShareRsp from a successful share request first.
		req.setShareId(mShareRsp.getResult().getShareId());
		// The status is sent as 1 for success and 0 otherwise.
		req.setStatus(isSuccess ? 1 : 0);
		RequestManager.updateShareStatus(req, new IRequestListener<BaseRsp>() {

			@Override
			public void response(BaseRsp response) {
			}

			@Override
			public void error(String errorMsg) {
			}
		});
	}

	/**
	 * 上传截图
	 */
	private void uploadShareImage() {
		SharePictureReq req = new SharePictureReq();
		// Needs mShareRsp from a successful share request, and a bitmap captured by the
		// single-View overload.
		req.setShareId(mShareRsp.getResult().getShareId());
		// The bitmap goes up as a Base64 string typed png with sort 1.
		req.setImageFile(BitmapUtils.getBitmapBase64String(mShareBitmap));
		req.setSort(1);
		req.setType("png");
		RequestManager.uploadShareImage(req, new IRequestListener<BaseRsp>() {

			@Override
			public void response(BaseRsp response) {
				// Frees the bitmap's pixel memory after a reply arrives. The isRecycled check
				// keeps an already recycled bitmap from being recycled again.
				if (mShareBitmap != null && !mShareBitmap.isRecycled()) {
					mShareBitmap.recycle();
				}

			}

			@Override
			public void error(String errorMsg) {
			}
		});
	}
}
