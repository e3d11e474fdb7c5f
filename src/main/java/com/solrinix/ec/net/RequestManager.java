/*
 * Static facade that turns each server operation into one ECVolley.request call. A method chooses
 * the relative endpoint path and the Class object of the expected response bean. It derives a
 * Context from the listener through getContext, then forwards the caller's request bean, the
 * listener, that context and a message argument. Every request method here sends with Method.POST.
 * The only shared state is two message strings resolved when the class loads. Many older write
 * methods check Common.IS_DEMO first; when it is set they show a toast and send nothing, so the
 * listener never gets a callback.
 */
package com.solrinix.ec.net;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.android.volley.Request.Method;
import com.ixvebex.R;
import com.solrinix.ec.bean.BaseReq;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.account.EditAccountReq;
import com.solrinix.ec.bean.account.EditAccountRsp;
import com.solrinix.ec.bean.approve.ApplyGroupFriendDetailReq;
import com.solrinix.ec.bean.approve.ApplyGroupFriendDetailRsp;
import com.solrinix.ec.bean.approve.ApplyGroupShopDetailReq;
import com.solrinix.ec.bean.approve.ApplyGroupShopDetailRsp;
import com.solrinix.ec.bean.approve.ApplyShopFriendDetailReq;
import com.solrinix.ec.bean.approve.ApplyShopFriendDetailRsp;
import com.solrinix.ec.bean.approve.ApproveGroupFriendReq;
import com.solrinix.ec.bean.approve.ApproveGroupFriendRsp;
import com.solrinix.ec.bean.approve.ApproveGroupShopReq;
import com.solrinix.ec.bean.approve.ApproveGroupShopRsp;
import com.solrinix.ec.bean.approve.ApproveShopFriendReq;
import com.solrinix.ec.bean.approve.ApproveShopFriendRsp;
import com.solrinix.ec.bean.cluster.AddShopToClusterReq;
import com.solrinix.ec.bean.cluster.AddShopToClusterRsp;
import com.solrinix.ec.bean.cluster.ApplyToClusterReq;
import com.solrinix.ec.bean.cluster.ApplyToClusterRsp;
import com.solrinix.ec.bean.cluster.CheckHasClusterReq;
import com.solrinix.ec.bean.cluster.CheckHasClusterRsp;
import com.solrinix.ec.bean.cluster.CreateClusterReq;
import com.solrinix.ec.bean.cluster.CreateClusterRsp;
import com.solrinix.ec.bean.cluster.FindCanAdd2TagShopListReq;
import com.solrinix.ec.bean.cluster.FindCanAdd2TagShopListRsp;
import com.solrinix.ec.bean.cluster.FindClusterReq;
import com.solrinix.ec.bean.cluster.FindClusterRsp;
import com.solrinix.ec.bean.cluster.GetCanJoinClusterShopListReq;
import com.solrinix.ec.bean.cluster.GetCanJoinClusterShopListRsp;
import com.solrinix.ec.bean.cluster.GetClusterDetail;
import com.solrinix.ec.bean.cluster.GetClusterDetailRsp;
import com.solrinix.ec.bean.cluster.GetClusterReq;
import com.solrinix.ec.bean.cluster.GetClusterRsp;
import com.solrinix.ec.bean.cluster.GetFriendDetailReq;
import com.solrinix.ec.bean.cluster.GetFriendDetailRsp;
import com.solrinix.ec.bean.cluster.GetFriendsOnClusterReq;
import com.solrinix.ec.bean.cluster.GetFriendsOnClusterRsp;
import com.solrinix.ec.bean.cluster.GetShopOnTagTreeReq;
import com.solrinix.ec.bean.cluster.GetShopOnTagTreeRsp;
import com.solrinix.ec.bean.cluster.ModifyClusterNameReq;
import com.solrinix.ec.bean.cluster.ModifyClusterNameRsp;
import com.solrinix.ec.bean.cluster.RemoveClusterReq;
import com.solrinix.ec.bean.cluster.RemoveClusterRsp;
import com.solrinix.ec.bean.cluster.RemoveFriendOnClusterReq;
import com.solrinix.ec.bean.cluster.RemoveFriendOnClusterRsp;
import com.solrinix.ec.bean.cluster.RemoveShopFromTagReq;
import com.solrinix.ec.bean.cluster.RemoveShopFromTagRsp;
import com.solrinix.ec.bean.cluster.RemoveShopOnClusterReq;
import com.solrinix.ec.bean.cluster.RemoveShopOnClusterRsp;
import com.solrinix.ec.bean.cluster.SaveCustTagShopReq;
import com.solrinix.ec.bean.cluster.SaveCustTagShopRsp;
import com.solrinix.ec.bean.cluster.SaveShopOnTagReq;
import com.solrinix.ec.bean.cluster.SaveShopOnTagRsp;
import com.solrinix.ec.bean.device.StartConfigDevNetReq;
import com.solrinix.ec.bean.device.StartConfigDevNetRsp;
import com.solrinix.ec.bean.device.UnBindDeviceReq;
import com.solrinix.ec.bean.device.UnBindDeviceRsp;
import com.solrinix.ec.bean.event.AddEventReq;
import com.solrinix.ec.bean.event.AddEventRsp;
import com.solrinix.ec.bean.event.AddPosDataReq;
import com.solrinix.ec.bean.event.AddPosDataRsp;
import com.solrinix.ec.bean.event.GetEventTypeRsp;
import com.solrinix.ec.bean.feedback.FeedbackReq;
import com.solrinix.ec.bean.feedback.FeedbackRsp;
import com.solrinix.ec.bean.group.EditCustomerReq;
import com.solrinix.ec.bean.group.EditGroupInfoReq;
import com.solrinix.ec.bean.group.EditGroupInfoRsp;
import com.solrinix.ec.bean.group.GetCustomerReq;
import com.solrinix.ec.bean.group.GetCustomerRsp;
import com.solrinix.ec.bean.group.GetGroupInfoReq;
import com.solrinix.ec.bean.group.GetGroupInfoRsp;
import com.solrinix.ec.bean.home.ConversionRankRsp;
import com.solrinix.ec.bean.home.HomeReportReq;
import com.solrinix.ec.bean.home.HomeReportRsp;
import com.solrinix.ec.bean.home.NewHomeDataReq;
import com.solrinix.ec.bean.home.NewHomeDataRsp;
import com.solrinix.ec.bean.home.RankReq;
import com.solrinix.ec.bean.home.TrafficInRankRsp;
import com.solrinix.ec.bean.login.GetAccountInfoReq;
import com.solrinix.ec.bean.login.GetAccountInfoRsp;
import com.solrinix.ec.bean.login.LoginReq;
import com.solrinix.ec.bean.login.LoginRsp;
import com.solrinix.ec.bean.login.ModifyNicknameReq;
import com.solrinix.ec.bean.login.ModifyNicknameRsp;
import com.solrinix.ec.bean.login.ModifyPasswordReq;
import com.solrinix.ec.bean.login.ModifyPasswordRsp;
import com.solrinix.ec.bean.login.ModifySexReq;
import com.solrinix.ec.bean.login.ModifySexRsp;
import com.solrinix.ec.bean.login.ModifyUserNameReq;
import com.solrinix.ec.bean.login.RegisterReq;
import com.solrinix.ec.bean.login.RegisterRsp;
import com.solrinix.ec.bean.message.QueryMsgListReq;
import com.solrinix.ec.bean.message.QueryMsgListRsp;
import com.solrinix.ec.bean.perm.AddGrantorReq;
import com.solrinix.ec.bean.perm.AddGrantorRsp;
import com.solrinix.ec.bean.perm.AddPermPersonReq;
import com.solrinix.ec.bean.perm.AddPermPersonRsp;
import com.solrinix.ec.bean.perm.ApplyPermReq;
import com.solrinix.ec.bean.perm.ApplyPermRsp;
import com.solrinix.ec.bean.perm.DeleteGrantorReq;
import com.solrinix.ec.bean.perm.DeleteGrantorRsp;
import com.solrinix.ec.bean.perm.DeletePermPersonReq;
import com.solrinix.ec.bean.perm.DeletePermPersonRsp;
import com.solrinix.ec.bean.perm.EditGrantorReq;
import com.solrinix.ec.bean.perm.EditGrantorRsp;
import com.solrinix.ec.bean.perm.GetPermListReq;
import com.solrinix.ec.bean.perm.GetPermListRsp;
import com.solrinix.ec.bean.perm.GetPrivListReq;
import com.solrinix.ec.bean.perm.GetPrivListRsp;
import com.solrinix.ec.bean.perm.RefusePermReq;
import com.solrinix.ec.bean.perm.RefusePermRsp;
import com.solrinix.ec.bean.pin.GetCaptReq;
import com.solrinix.ec.bean.pin.GetCaptRsp;
import com.solrinix.ec.bean.pos.GetPosDetailReq;
import com.solrinix.ec.bean.pos.GetPosDetailRsp;
import com.solrinix.ec.bean.pos.PosSelectShopReq;
import com.solrinix.ec.bean.pos.PosSelectShopRsp;
import com.solrinix.ec.bean.pos.QueryPosAllReq;
import com.solrinix.ec.bean.pos.QueryPosReq;
import com.solrinix.ec.bean.pos.QueryPosRsp;
import com.solrinix.ec.bean.pos.SavePosReq;
import com.solrinix.ec.bean.pos.SavePosRsp;
import com.solrinix.ec.bean.query.QueryAvgDataReq;
import com.solrinix.ec.bean.query.QueryAvgDataRsp;
import com.solrinix.ec.bean.query.QueryDataReq;
import com.solrinix.ec.bean.query.QueryDataRsp;
import com.solrinix.ec.bean.query.QueryMultiKPISumReq;
import com.solrinix.ec.bean.query.QueryMultiKPISumRsp;
import com.solrinix.ec.bean.query.QueryMultiShopSumReq;
import com.solrinix.ec.bean.query.QueryMultiShopSumRsp;
import com.solrinix.ec.bean.query.QueryMultiTimeSumReq;
import com.solrinix.ec.bean.query.QueryMultiTimeSumRsp;
import com.solrinix.ec.bean.query.QuerySingleSumReq;
import com.solrinix.ec.bean.query.QuerySingleSumRsp;
import com.solrinix.ec.bean.resetpwd.CheckCaptReq;
import com.solrinix.ec.bean.resetpwd.CheckCaptRsp;
import com.solrinix.ec.bean.role.GetRoleListReq;
import com.solrinix.ec.bean.role.GetRoleListRsp;
import com.solrinix.ec.bean.scan.ScanReq;
import com.solrinix.ec.bean.scan.WebLoginReq;
import com.solrinix.ec.bean.setting.device.DevIsNeedUpdateReq;
import com.solrinix.ec.bean.setting.device.DevIsNeedUpdateRsp;
import com.solrinix.ec.bean.setting.device.GetDevAliasReq;
import com.solrinix.ec.bean.setting.device.GetDevAliasRsp;
import com.solrinix.ec.bean.setting.device.ReportUpdateReq;
import com.solrinix.ec.bean.setting.device.ReportUpdateRsp;
import com.solrinix.ec.bean.setting.update.UpdateReqEntity;
import com.solrinix.ec.bean.setting.update.UpdateRspEntity;
import com.solrinix.ec.bean.share.SharePictureReq;
import com.solrinix.ec.bean.share.ShareReq;
import com.solrinix.ec.bean.share.ShareRsp;
import com.solrinix.ec.bean.share.UpdateShareStatusReq;
import com.solrinix.ec.bean.shop.GetClusterAndShopsReq;
import com.solrinix.ec.bean.shop.GetDefaultShopReq;
import com.solrinix.ec.bean.shop.GetDefaultShopRsp;
import com.solrinix.ec.bean.shop.GetShopAndGroupRsp;
import com.solrinix.ec.bean.shop.GetShopListReq;
import com.solrinix.ec.bean.shop.GetShopListRsp;
import com.solrinix.ec.bean.shop.ModifyShopInfoReq;
import com.solrinix.ec.bean.shop.ModifyShopInfoRsp;
import com.solrinix.ec.bean.shop.QueryShopInfoReq;
import com.solrinix.ec.bean.shop.QueryShopInfoRsp;
import com.solrinix.ec.bean.shop.newshop.CreateShopReq;
import com.solrinix.ec.bean.shop.newshop.CreateShopRsp;
import com.solrinix.ec.bean.shop.newshop.DeleteShopReq;
import com.solrinix.ec.bean.shop.newshop.DeleteShopRsp;
import com.solrinix.ec.bean.shop.newshop.GetCategoryTreeReq;
import com.solrinix.ec.bean.shop.newshop.GetCategoryTreeRsp;
import com.solrinix.ec.bean.shop.newshop.GetCustomerByShopReq;
import com.solrinix.ec.bean.shop.newshop.GetCustomerByShopRsp;
import com.solrinix.ec.bean.shop.newshop.GetMyShopListReq;
import com.solrinix.ec.bean.shop.newshop.GetMyShopListRsp;
import com.solrinix.ec.bean.shop.newshop.GetShopDetailReq;
import com.solrinix.ec.bean.shop.newshop.GetShopDetailRsp;
import com.solrinix.ec.bean.shop.newshop.GetShopGroupListReq;
import com.solrinix.ec.bean.shop.newshop.GetShopGroupListRsp;
import com.solrinix.ec.bean.shop.newshop.GetShopGroupTagsReq;
import com.solrinix.ec.bean.shop.newshop.GetShopGroupTagsRsp;
import com.solrinix.ec.bean.shop.newshop.ShopExitGroupReq;
import com.solrinix.ec.bean.shop.newshop.ShopExitGroupRsp;
import com.solrinix.ec.bean.shop.newshop.UpdadeShopCategoryReq;
import com.solrinix.ec.bean.shop.newshop.UpdadeShopCategoryRsp;
import com.solrinix.ec.bean.shop.newshop.UpdateShopAddrReq;
import com.solrinix.ec.bean.shop.newshop.UpdateShopAddrRsp;
import com.solrinix.ec.bean.shop.newshop.UpdateShopNameReq;
import com.solrinix.ec.bean.shop.newshop.UpdateShopNameRsp;
import com.solrinix.ec.bean.shop.newshop.account.GetShopAccountListReq;
import com.solrinix.ec.bean.shop.newshop.account.GetShopAccountListRsp;
import com.solrinix.ec.bean.shop.newshop.account.RemoveShopAccountReq;
import com.solrinix.ec.bean.shop.newshop.account.RemoveShopAccountRsp;
import com.solrinix.ec.bean.shop.newshop.account.SetShopFriendsReq;
import com.solrinix.ec.bean.shop.newshop.account.SetShopFriendsRsp;
import com.solrinix.ec.bean.shop.newshop.account.SetShopManagerReq;
import com.solrinix.ec.bean.shop.newshop.account.SetShopManagerRsp;
import com.solrinix.ec.bean.shop.newshop.way.CreateShopWayReq;
import com.solrinix.ec.bean.shop.newshop.way.CreateShopWayRsp;
import com.solrinix.ec.bean.shop.newshop.way.DeleteShopWayReq;
import com.solrinix.ec.bean.shop.newshop.way.DeleteShopWayRsp;
import com.solrinix.ec.bean.shop.newshop.way.GetShopWayDetailReq;
import com.solrinix.ec.bean.shop.newshop.way.GetShopWayDetailRsp;
import com.solrinix.ec.bean.shop.newshop.way.UpdateShopWayReq;
import com.solrinix.ec.bean.shop.newshop.way.UpdateShopWayRsp;
import com.solrinix.ec.bean.toplist.GetEveryTopListReq;
import com.solrinix.ec.bean.toplist.GetEveryTopListRsp;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

/**
 * Holds no instance state: every member is static, so callers use the class directly. Almost every
 * method follows the same four steps (response class, path, context, request), which makes
 * endpoint paths and bean types the main thing that varies between methods.
 */
public class RequestManager {
	/**
	 * Commit message shared by the account, cluster, shop and way write calls. As a static
	 * initializer it runs once, when RequestManager is first loaded. Every later call reuses that
	 * same String, even if the app's resources change afterwards.
	 */
	private static String COMMITING = UIUtils.getString(R.string.msg_commiting);
	/**
	 * Message shared by many read calls in the cluster, shop, POS, ranking and approval groups.
	 * Like COMMITING, it is fixed at class-load time rather than looked up on each request.
	 */
	private static String GETTING = UIUtils.getString(R.string.is_getting);

	/**
	 * Maps the listener to a Context. A support Fragment yields its host activity, an Activity
	 * yields itself, and any other listener type yields null. Fragment.getActivity() also returns
	 * null once the fragment is detached. Any method below that calls context.getResources() or
	 * shows a toast therefore needs a listener that is an Activity or an attached Fragment.
	 * Otherwise it throws NullPointerException before a request is queued.
	 */
	private static Context getContext(IRequestListener listener) {
		Context context = null;
		// A listener can match at most one branch, because the support Fragment and Activity types
		// are unrelated classes. Listeners of any other type skip both branches and keep the
		// initial null.
		if (listener instanceof Fragment) {
			context = ((Fragment) listener).getActivity();
		} else if (listener instanceof Activity) {
			context = (Activity) listener;
		}
		return context;
	}

	/**
	 * The only non-request entry point. It hands the request bean itself to ECVolley.cancelAll,
	 * not the listener or a path. Callers must therefore keep a reference to the bean they passed
	 * to the request method in order to cancel that call.
	 */
	public static void cancelRequest(BaseReq req) {
		ECVolley.cancelAll(req);
	}

	/**
	 * Registration reads its message from the msg_registing resource through the derived context.
	 * A listener that yields no context therefore fails here with NullPointerException instead of
	 * reaching ECVolley.
	 */
	public static void register(RegisterReq req, IRequestListener listener) {
		Class<RegisterRsp> rspClass = RegisterRsp.class;
		String uri = "/register.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, context.getResources().getString(R.string.msg_registing));
	}

	/**
	 * Same pattern as register, with the logging-in resource as message. The context comes from
	 * the listener, so a listener that is neither a Fragment nor an Activity cannot call this
	 * method.
	 */
	public static void login(LoginReq req, IRequestListener listener) {
		Class<LoginRsp> rspClass = LoginRsp.class;
		String uri = "/login.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, context.getResources().getString(R.string.msg_logining));
	}

	/**
	 * Uses the same path, request bean and response class as login. The only difference is that
	 * null is passed as the message instead of the msg_logining string. It never touches context
	 * resources, so unlike login it does not dereference the context itself.
	 */
	public static void loginBack(LoginReq req, IRequestListener listener) {
		Class<LoginRsp> rspClass = LoginRsp.class;
		String uri = "/login.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Captcha request whose message also comes from context resources, so it carries the same
	 * non-null context precondition as register and login.
	 */
	public static void getCaptcha(GetCaptReq req, IRequestListener listener) {
		Class<GetCaptRsp> rspClass = GetCaptRsp.class;
		String uri = "/captcha.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, context.getResources().getString(R.string.msg_get_captcha_ing));
	}

	/**
	 * Captcha verification passes null as the message. It is the companion call to getCaptcha and
	 * uses its own path and bean pair.
	 */
	public static void checkCaptcha(CheckCaptReq req, IRequestListener listener) {
		Class<CheckCaptRsp> rspClass = CheckCaptRsp.class;
		String uri = "/checkCaptcha.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * The four account-update calls (password, nickname, name, gender) share this shape. They all
	 * pass the cached COMMITING message and differ only in the endpoint path and the bean types.
	 */
	public static void modifyPassword(ModifyPasswordReq req, IRequestListener listener) {
		Class<ModifyPasswordRsp> rspClass = ModifyPasswordRsp.class;
		String uri = "/updateAccountPassword.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, COMMITING);
	}

	/**
	 * Nickname update; same shape as modifyPassword, with the nickname path and bean pair.
	 */
	public static void modifyNickName(ModifyNicknameReq req, IRequestListener listener) {
		Class<ModifyNicknameRsp> rspClass = ModifyNicknameRsp.class;
		String uri = "/updateAccountNickname.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, COMMITING);
	}

	public static void modifyUserName(ModifyUserNameReq req, IRequestListener listener) {
		Class<ModifyNicknameRsp> rspClass = ModifyNicknameRsp.class;
		String uri = "/updateAccountName.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, COMMITING);
	}

	/**
	 * Gender update; the request and response beans are the ModifySex pair.
	 */
	public static void modifyUserSex(ModifySexReq req, IRequestListener listener) {
		Class<ModifySexRsp> rspClass = ModifySexRsp.class;
		String uri = "/updateAccountGender.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, COMMITING);
	}

	/**
	 * Account lookup posted to the view-account path. It reuses the cached COMMITING string as its
	 * message.
	 */
	public static void getUserInfo(GetAccountInfoReq req, IRequestListener listener) {
		Class<GetAccountInfoRsp> rspClass = GetAccountInfoRsp.class;
		String uri = "/viewAccount.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, COMMITING);
	}

	/**
	 * Part of the only overload pair in the class. This form lets the caller supply the message,
	 * and the two-argument form below forwards null. Use this one when the shop list is fetched in
	 * the foreground with visible text.
	 */
	public static void getShopList(GetShopListReq req, IRequestListener listener, String msg) {
		Class<GetShopListRsp> rspClass = GetShopListRsp.class;
		String uri = "/getShops.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, msg);
	}

	/**
	 * Convenience form that delegates with a null message, so the path and bean types are defined
	 * in one place only.
	 */
	public static void getShopList(GetShopListReq req, IRequestListener listener) {
		getShopList(req, listener, null);
	}

	/**
	 * Shop query that passes an empty string rather than null as the message argument. Many
	 * methods below use the same literal, so keep it as it is when copying this pattern.
	 */
	public static void queryShopInfo(QueryShopInfoReq req, IRequestListener listener) {
		Class<QueryShopInfoRsp> rspClass = QueryShopInfoRsp.class;
		String uri = "/queryShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Demo-guarded write. When Common.IS_DEMO is true, the method shows the is_demo_tips toast and
	 * returns without queuing anything. The listener is therefore never called back, and callers
	 * that wait for a callback must not rely on one in demo mode.
	 */
	public static void modifyShopInfo(ModifyShopInfoReq req, IRequestListener listener) {
		Class<ModifyShopInfoRsp> rspClass = ModifyShopInfoRsp.class;
		String uri = "/editShop.do";
		Context context = getContext(listener);
		// The check runs after getContext because the demo branch needs the context both for the
		// toast and for getResources. A null context throws NullPointerException in this branch.
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		}
	}

	/**
	 * Grantor add, edit and delete all share the demo guard shown in modifyShopInfo, each with its
	 * own path and bean pair.
	 */
	public static void addGrantor(AddGrantorReq req, IRequestListener listener) {
		Class<AddGrantorRsp> rspClass = AddGrantorRsp.class;
		String uri = "/applyRt.do";
		Context context = getContext(listener);
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		}
	}

	/**
	 * Same demo guard as addGrantor. In the non-demo branch it passes null instead of an empty
	 * string as the message, which sets it apart from the other two grantor calls.
	 */
	public static void editGrantor(EditGrantorReq req, IRequestListener listener) {
		Class<EditGrantorRsp> rspClass = EditGrantorRsp.class;
		String uri = "/editRt.do";
		Context context = getContext(listener);
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			// Reached only when demo mode is off; null message, unlike the neighbouring grantor
			// calls.
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
		}
	}

	/**
	 * Demo-guarded delete. In demo mode nothing is sent and no callback follows, just as in
	 * addGrantor.
	 */
	public static void deleteGrantor(DeleteGrantorReq req, IRequestListener listener) {
		Class<DeleteGrantorRsp> rspClass = DeleteGrantorRsp.class;
		String uri = "/deleteRt.do";
		Context context = getContext(listener);
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		}
	}

	/**
	 * Role lookup with no demo guard and a null message. The privileges, group, customer and
	 * message lookups that follow have the same shape.
	 */
	public static void getRoleList(GetRoleListReq req, IRequestListener listener) {
		Class<GetRoleListRsp> rspClass = GetRoleListRsp.class;
		String uri = "/getRoles.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Privilege list lookup with no demo guard, sent with a null message.
	 */
	public static void getPrivilegesList(GetPrivListReq req, IRequestListener listener) {
		Class<GetPrivListRsp> rspClass = GetPrivListRsp.class;
		String uri = "/getPrivileges.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Group info lookup. It pairs with editGroupInfo, which posts changes to the matching edit
	 * path under the demo guard.
	 */
	public static void getGroupInfo(GetGroupInfoReq req, IRequestListener listener) {
		Class<GetGroupInfoRsp> rspClass = GetGroupInfoRsp.class;
		String uri = "/getGroup.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Customer info lookup. It pairs with editCustomer, which writes to the matching edit path.
	 */
	public static void getCustomerInfo(GetCustomerReq req, IRequestListener listener) {
		Class<GetCustomerRsp> rspClass = GetCustomerRsp.class;
		String uri = "/getCustomer.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Unread message query. The request is keyed by the contents of the QueryMsgListReq bean, and
	 * the result arrives as QueryMsgListRsp.
	 */
	public static void queryMsg(QueryMsgListReq req, IRequestListener listener) {
		Class<QueryMsgListRsp> rspClass = QueryMsgListRsp.class;
		String uri = "/findMsgUnreadByAccount.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Permission apply request, demo-guarded. In demo mode the listener receives nothing.
	 */
	public static void applyPerm(ApplyPermReq req, IRequestListener listener) {
		Class<ApplyPermRsp> rspClass = ApplyPermRsp.class;
		String uri = "/apply.do";
		Context context = getContext(listener);
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		}
		
	}

	/**
	 * Permission refusal. It uses the same demo guard and empty-string message as applyPerm, with
	 * its own path.
	 */
	public static void refusePerm(RefusePermReq req, IRequestListener listener) {
		Class<RefusePermRsp> rspClass = RefusePermRsp.class;
		String uri = "/refuse.do";
		Context context = getContext(listener);
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		}

	}

	/**
	 * Device alias lookup, sent without a demo guard and with a null message.
	 */
	public static void getDevAlias(GetDevAliasReq req, IRequestListener listener) {
		Class<GetDevAliasRsp> rspClass = GetDevAliasRsp.class;
		String uri = "/getAlias.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Demo-guarded group edit. The response bean type matches getGroupInfo's edit counterpart.
	 */
	public static void editGroupInfo(EditGroupInfoReq req, IRequestListener listener) {
		Class<EditGroupInfoRsp> rspClass = EditGroupInfoRsp.class;
		String uri = "/editGroup.do";
		Context context = getContext(listener);
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		}
	}

	/**
	 * Demo-guarded customer edit that posts EditCustomerReq to the customer edit path.
	 */
	public static void editCustomer(EditCustomerReq req, IRequestListener listener) {
		Class<EditGroupInfoRsp> rspClass = EditGroupInfoRsp.class;
		String uri = "/editCustomer.do";
		Context context = getContext(listener);
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		}
	}

	/**
	 * The message is looked up through UIUtils.getString on every call rather than taken from a
	 * cached field. It therefore reflects the resources at request time, not at class load.
	 */
	public static void queryData(QueryDataReq req, IRequestListener listener) {
		Class<QueryDataRsp> rspClass = QueryDataRsp.class;
		String uri = "/kpidataquery.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, UIUtils.getString(R.string.quering));
	}

	/**
	 * The four summary queries (single, multiple dates, multiple shops, multiple KPI columns)
	 * share one shape. Each differs only in path and bean pair, and each passes null as the
	 * message.
	 */
	public static void querySumSingle(QuerySingleSumReq req, IRequestListener listener) {
		Class<QuerySingleSumRsp> rspClass = QuerySingleSumRsp.class;
		String uri = "/sumDate.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Multi-date summary; the path is sumMuchDate and the bean pair is QueryMultiTimeSum.
	 */
	public static void querySumMultiTime(QueryMultiTimeSumReq req, IRequestListener listener) {
		Class<QueryMultiTimeSumRsp> rspClass = QueryMultiTimeSumRsp.class;
		String uri = "/sumMuchDate.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Multi-shop summary; the path is sumMuchShop and the bean pair is QueryMultiShopSum.
	 */
	public static void querySumMultiShop(QueryMultiShopSumReq req, IRequestListener listener) {
		Class<QueryMultiShopSumRsp> rspClass = QueryMultiShopSumRsp.class;
		String uri = "/sumMuchShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Multi-column summary; the path is sumMuchColumn and the bean pair is QueryMultiKPISum.
	 */
	public static void querySumMultiKPI(QueryMultiKPISumReq req, IRequestListener listener) {
		Class<QueryMultiKPISumRsp> rspClass = QueryMultiKPISumRsp.class;
		String uri = "/sumMuchColumn.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Default shop lookup with a null message. It has no demo guard, even though its result may
	 * drive later requests that take a shop id in their beans.
	 */
	public static void getDefaultShop(GetDefaultShopReq req, IRequestListener listener) {
		Class<GetDefaultShopRsp> rspClass = GetDefaultShopRsp.class;
		String uri = "/getDefault.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Average data query, same shape as the summary queries above.
	 */
	public static void getAvgData(QueryAvgDataReq req, IRequestListener listener) {
		Class<QueryAvgDataRsp> rspClass = QueryAvgDataRsp.class;
		String uri = "/getAvgData.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * The only method that passes a DialogInterface.OnCancelListener, so it uses the longer
	 * ECVolley.request overload. The caller supplies the cancel behaviour. The message comes from
	 * context resources, so the listener must yield a non-null context.
	 */
	public static void getHomeData(NewHomeDataReq req, IRequestListener listener, DialogInterface.OnCancelListener dialogCancleListenr) {
		Class<NewHomeDataRsp> rspClass = NewHomeDataRsp.class;
		String uri = "/indexTrafficIn.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, context.getResources().getString(R.string.quering),
				dialogCancleListenr);
	}

	/**
	 * Report fetch with a null message; the path is yesterdayReport.
	 */
	public static void getReport(HomeReportReq req, IRequestListener listener) {
		Class<HomeReportRsp> rspClass = HomeReportRsp.class;
		String uri = "/yesterdayReport.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Takes no request bean at all. It passes null in the request slot, so the server receives no
	 * caller-built parameters. The listener alone determines the context and the callback target.
	 */
	public static void getEventType(IRequestListener listener) {
		Class<GetEventTypeRsp> rspClass = GetEventTypeRsp.class;
		String uri = "/getEventCategories.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, null, rspClass, listener, context, "");
	}

	/**
	 * Demo-guarded event creation. The event categories fetched by getEventType are the usual
	 * input to this call's bean.
	 */
	public static void addEvent(AddEventReq req, IRequestListener listener) {
		Class<AddEventRsp> rspClass = AddEventRsp.class;
		String uri = "/addEvent.do";
		Context context = getContext(listener);
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		}
	}

	/**
	 * Demo-guarded POS data upload. In demo mode only the toast appears and no request is queued.
	 */
	public static void addPosData(AddPosDataReq req, IRequestListener listener) {
		Class<AddPosDataRsp> rspClass = AddPosDataRsp.class;
		String uri = "/addPosShop.do";
		Context context = getContext(listener);
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		}
	}

	/**
	 * The message here is a string literal written in the source rather than a resource lookup.
	 * Unlike queryData's message, it is not localized through the resource system.
	 */
	public static void getEveryTopList(GetEveryTopListReq req, IRequestListener listener) {
		Class<GetEveryTopListRsp> rspClass = GetEveryTopListRsp.class;
		String uri = "/getCharts.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "查询中...");
	}

	/**
	 * Demo-guarded account edit, same guard as the other write calls above.
	 */
	public static void editAccount(EditAccountReq req, IRequestListener listener) {
		Class<EditAccountRsp> rspClass = EditAccountRsp.class;
		String uri = "/editAccount.do";
		Context context = getContext(listener);
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		}
	}

	/**
	 * Authorization list lookup. It has no demo guard and passes an empty-string message.
	 */
	public static void getPermList(GetPermListReq req, IRequestListener listener) {
		Class<GetPermListRsp> rspClass = GetPermListRsp.class;
		String uri = "/getAuthorizes.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Demo-guarded authorization add; it pairs with deletePermPerson.
	 */
	public static void addPermPerson(AddPermPersonReq req, IRequestListener listener) {
		Class<AddPermPersonRsp> rspClass = AddPermPersonRsp.class;
		String uri = "/addAuthorize.do";
		Context context = getContext(listener);
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		}
	}

	/**
	 * Demo-guarded authorization removal. In demo mode the listener receives no result.
	 */
	public static void deletePermPerson(DeletePermPersonReq req, IRequestListener listener) {
		Class<DeletePermPersonRsp> rspClass = DeletePermPersonRsp.class;
		String uri = "/delAuthorizes.do";
		Context context = getContext(listener);
		if (Common.IS_DEMO) {
			AppUtils.showToast(context, context.getResources().getString(R.string.is_demo_tips));
		} else {
			ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		}
	}

	/**
	 * Builds its own request bean instead of receiving one. The app name and version come from
	 * AppUtils using the derived context, and the OS field is set to the fixed value "1". The path
	 * and response class are written inline in the request call rather than in local variables.
	 */
	public static void getUpdate(IRequestListener listener, String msg) {
		Context context = getContext(listener);
		UpdateReqEntity reqEntity = new UpdateReqEntity();
		reqEntity.setAppname(AppUtils.getApplicationName(context));
		reqEntity.setVersion(AppUtils.getAppVersion(context));
		// Fixed OS field value sent with every update check.
		reqEntity.setOs("1");
		// The caller-supplied message is forwarded unchanged, so the caller decides whether a
		// visible update check shows text.
		ECVolley.request(Method.POST, "/updVer.do", reqEntity, UpdateRspEntity.class, listener, context, msg);
		
	}

	/**
	 * Device upgrade check, paired with reportUpdate. The two use separate paths (getUpgrade,
	 * reportUpgrade) and separate bean pairs.
	 */
	public static void devIsNeedUpdate(DevIsNeedUpdateReq req, IRequestListener listener) {
		Class<DevIsNeedUpdateRsp> rspClass = DevIsNeedUpdateRsp.class;
		String uri = "/getUpgrade.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Reports an upgrade outcome, with a null message like devIsNeedUpdate.
	 */
	public static void reportUpdate(ReportUpdateReq req, IRequestListener listener) {
		Class<ReportUpdateRsp> rspClass = ReportUpdateRsp.class;
		String uri = "/reportUpgrade.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Posts a FeedbackReq to the suggestion path with a null message.
	 */
	public static void submitReg(FeedbackReq req, IRequestListener listener) {
		Class<FeedbackRsp> rspClass = FeedbackRsp.class;
		String uri = "/repSug.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Share request decoded as ShareRsp. The status update and picture upload below use the plain
	 * BaseRsp class instead.
	 */
	public static void share(ShareReq req, IRequestListener listener) {
		Class<ShareRsp> rspClass = ShareRsp.class;
		String uri = "/share.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * No dedicated response bean: BaseRsp is passed as the expected type.
	 */
	public static void updateShareStatus(UpdateShareStatusReq req, IRequestListener listener) {
		Class<BaseRsp> rspClass = BaseRsp.class;
		String uri = "/shareStatus.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Picture upload posted through the same request call as every other method, with BaseRsp as
	 * the expected response type and a null message.
	 */
	public static void uploadShareImage(SharePictureReq req, IRequestListener listener) {
		Class<BaseRsp> rspClass = BaseRsp.class;
		String uri = "/shareUpload.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Scan submission whose message, the scan_success resource, is resolved through UIUtils on
	 * every call.
	 */
	public static void scanQcode(ScanReq req, IRequestListener listener) {
		Class<BaseRsp> rspClass = BaseRsp.class;
		String uri = "/scanQrCode.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, UIUtils.getString(R.string.scan_success));
	}

	/**
	 * Web login confirmation using the logining resource as message and BaseRsp as the response
	 * type. It needs no context resources itself because UIUtils resolves the string.
	 */
	public static void confirmWebLogin(WebLoginReq req, IRequestListener listener) {
		Class<BaseRsp> rspClass = BaseRsp.class;
		String uri = "/scanLogin.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, UIUtils.getString(R.string.logining));
	}

	/**
	 * From here on, listeners are declared as IRequestListener<BaseRsp> rather than the raw type.
	 * The context is still derived the same way, so the same Fragment or Activity requirement
	 * applies.
	 */
	public static void getClusterAndShop(GetClusterAndShopsReq req, IRequestListener<BaseRsp> listener) {
		Class<GetShopAndGroupRsp> rspClass = GetShopAndGroupRsp.class;
		String uri = "/indexShopTree.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Fires two independent requests with the same bean and listener: first the traffic ranking
	 * with a null message, then the conversion ranking with GETTING. Both results arrive at one
	 * listener in whatever order the responses complete. The listener must tell them apart by
	 * response type. getTrafficInRankList and getConversionRankList each send one of the two
	 * alone.
	 */
	public static void getRankList(RankReq req, IRequestListener<BaseRsp> listener) {
		Class<TrafficInRankRsp> rspClass = TrafficInRankRsp.class;
		String uri = "/trafficinorder.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);

		// The second request reuses the context already derived, so getContext runs only once per
		// call.
		Class<ConversionRankRsp> rspClass2 = ConversionRankRsp.class;
		String uri2 = "/conversionRateOrder.do";
		ECVolley.request(Method.POST, uri2, req, rspClass2, listener, context, GETTING);
	}

	/**
	 * Sends only the conversion ranking, with a null message. This differs from getRankList, where
	 * the conversion request carries GETTING.
	 */
	public static void getConversionRankList(RankReq req, IRequestListener<BaseRsp> listener) {
		Class<ConversionRankRsp> rspClass = ConversionRankRsp.class;
		String uri = "/conversionRateOrder.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Sends only the traffic ranking, with GETTING. In getRankList the same traffic request goes
	 * out with a null message.
	 */
	public static void getTrafficInRankList(RankReq req, IRequestListener<BaseRsp> listener) {
		Class<TrafficInRankRsp> rspClass = TrafficInRankRsp.class;
		String uri = "/trafficinorder.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * POS shop tree lookup with a null message.
	 */
	public static void getPosShops(PosSelectShopReq req, IRequestListener<BaseRsp> listener) {
		Class<PosSelectShopRsp> rspClass = PosSelectShopRsp.class;
		String uri = "/shopPosTree.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * POS save posted without a demo guard, unlike addPosData above.
	 */
	public static void savePos(SavePosReq req, IRequestListener<BaseRsp> listener) {
		Class<SavePosRsp> rspClass = SavePosRsp.class;
		String uri = "/saveShopPosDay.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * getAllPos and getShopPos both expect QueryPosRsp. They differ only in path and request bean:
	 * one queries by account, the other by shop id.
	 */
	public static void getAllPos(QueryPosAllReq req, IRequestListener<BaseRsp> listener) {
		Class<QueryPosRsp> rspClass = QueryPosRsp.class;
		String uri = "/findPosByAccount.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Per-shop POS query; it shares the response type with getAllPos.
	 */
	public static void getShopPos(QueryPosReq req, IRequestListener<BaseRsp> listener) {
		Class<QueryPosRsp> rspClass = QueryPosRsp.class;
		String uri = "/findPosByShopId.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * POS detail lookup with the shared GETTING message.
	 */
	public static void getPosDetail(GetPosDetailReq req, IRequestListener<BaseRsp> listener) {
		Class<GetPosDetailRsp> rspClass = GetPosDetailRsp.class;
		String uri = "/shopPosDetail.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * The cluster calls from here on have no demo guard, unlike the older write methods above.
	 * Reads generally pass GETTING and writes pass COMMITING, null or an empty string.
	 */
	public static void getAllClusters(GetClusterReq req, IRequestListener<BaseRsp> listener) {
		Class<GetClusterRsp> rspClass = GetClusterRsp.class;
		String uri = "/myCustomerInfo.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Cluster existence check with a null message.
	 */
	public static void checkHasCluster(CheckHasClusterReq req, IRequestListener<BaseRsp> listener) {
		Class<CheckHasClusterRsp> rspClass = CheckHasClusterRsp.class;
		String uri = "/checkCreateCust.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Cluster creation with the cached COMMITING message.
	 */
	public static void createCluster(CreateClusterReq req, IRequestListener<BaseRsp> listener) {
		Class<CreateClusterRsp> rspClass = CreateClusterRsp.class;
		String uri = "/createCustomer.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, COMMITING);

	}

	/**
	 * Cluster search; its message is the finding resource, resolved through UIUtils on each call.
	 */
	public static void findCluster(FindClusterReq req, IRequestListener<BaseRsp> listener) {
		Class<FindClusterRsp> rspClass = FindClusterRsp.class;
		String uri = "/searchCustomerInfo.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, UIUtils.getString(R.string.finding));
	}

	/**
	 * Application to join a cluster, sent with COMMITING.
	 */
	public static void applyCluster(ApplyToClusterReq req, IRequestListener<BaseRsp> listener) {
		Class<ApplyToClusterRsp> rspClass = ApplyToClusterRsp.class;
		String uri = "/accountApplyCustomer.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, COMMITING);
	}

	/**
	 * Cluster removal with a null message.
	 */
	public static void removeCluster(RemoveClusterReq req, IRequestListener<BaseRsp> listener) {
		Class<RemoveClusterRsp> rspClass = RemoveClusterRsp.class;
		String uri = "/removeCustomer.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Cluster detail lookup. The request bean type here is GetClusterDetail, and the expected
	 * response is GetClusterDetailRsp.
	 */
	public static void getClusterDetail(GetClusterDetail req, IRequestListener<BaseRsp> listener) {
		Class<GetClusterDetailRsp> rspClass = GetClusterDetailRsp.class;
		String uri = "/customerInfoDetail.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Cluster rename with COMMITING.
	 */
	public static void modifyClusterName(ModifyClusterNameReq req, IRequestListener<BaseRsp> listener) {
		Class<ModifyClusterNameRsp> rspClass = ModifyClusterNameRsp.class;
		String uri = "/updateCustName.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, COMMITING);
	}

	/**
	 * Cluster member list, read with GETTING.
	 */
	public static void getFriendsOnCluster(GetFriendsOnClusterReq req, IRequestListener<BaseRsp> listener) {
		Class<GetFriendsOnClusterRsp> rspClass = GetFriendsOnClusterRsp.class;
		String uri = "/findAccountByCustomer.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Member detail within a cluster; the bean pair is GetFriendDetail.
	 */
	public static void getFriendDetail(GetFriendDetailReq req, IRequestListener<BaseRsp> listener) {
		Class<GetFriendDetailRsp> rspClass = GetFriendDetailRsp.class;
		String uri = "/accountDetaiByCust.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);

	}

	/**
	 * Member removal from a cluster with a null message.
	 */
	public static void removeFriendOnCluster(RemoveFriendOnClusterReq req, IRequestListener<BaseRsp> listener) {
		Class<RemoveFriendOnClusterRsp> rspClass = RemoveFriendOnClusterRsp.class;
		String uri = "/removeCustomerInfoAccount.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Shop removal from a cluster. It is distinct from shopExitGroup below, which posts to its own
	 * secede path with its own bean pair.
	 */
	public static void removeShopOnCluster(RemoveShopOnClusterReq req, IRequestListener<BaseRsp> listener) {
		Class<RemoveShopOnClusterRsp> rspClass = RemoveShopOnClusterRsp.class;
		String uri = "/removeCustomerInfoShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Tag tree of shops for a cluster, read with GETTING.
	 */
	public static void getShopsTagTree(GetShopOnTagTreeReq req, IRequestListener<BaseRsp> listener) {
		Class<GetShopOnTagTreeRsp> rspClass = GetShopOnTagTreeRsp.class;
		String uri = "/detailByCustGroupTag.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Shops that can join a cluster, returned as a tree from the shopJoinCustTree path.
	 */
	public static void getCanJoinClusterShopList(GetCanJoinClusterShopListReq req, IRequestListener<BaseRsp> listener) {
		Class<GetCanJoinClusterShopListRsp> rspClass = GetCanJoinClusterShopListRsp.class;
		String uri = "/shopJoinCustTree.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Shops that can be added to a tag; the expected response is FindCanAdd2TagShopListRsp.
	 */
	public static void getCanJoinTagShopList(FindCanAdd2TagShopListReq req, IRequestListener<BaseRsp> listener) {
		Class<FindCanAdd2TagShopListRsp> rspClass = FindCanAdd2TagShopListRsp.class;
		String uri = "/findShopByTagDetai.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Posts to saveCustTagShop2, a different path from the one saveShopTag uses. The two methods
	 * also take different bean types, so pick the method by the bean at hand.
	 */
	public static void saveCustTagShop(SaveCustTagShopReq req, IRequestListener<BaseRsp> listener) {
		Class<SaveCustTagShopRsp> rspClass = SaveCustTagShopRsp.class;
		String uri = "/saveCustTagShop2.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, UIUtils.getString(R.string.saveing));
	}

	/**
	 * Tag shop removal with an empty-string message.
	 */
	public static void removeShopFromTag(RemoveShopFromTagReq req, IRequestListener<BaseRsp> listener) {
		Class<RemoveShopFromTagRsp> rspClass = RemoveShopFromTagRsp.class;
		String uri = "/removeShopByTagDetail.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Uses the same path as getShopGroupList, but the expected response is GetCustomerByShopRsp
	 * and the request bean differs. The two methods are not interchangeable at the bean level.
	 */
	public static void findCustomersByShop(GetCustomerByShopReq req, IRequestListener<BaseRsp> listener) {
		Class<GetCustomerByShopRsp> rspClass = GetCustomerByShopRsp.class;
		String uri = "/findCustomerByShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Adds a shop to a cluster through the saveCustomerInfoShop path.
	 */
	public static void addShopToCluster(AddShopToClusterReq req, IRequestListener<BaseRsp> listener) {
		Class<AddShopToClusterRsp> rspClass = AddShopToClusterRsp.class;
		String uri = "/saveCustomerInfoShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Tag save without the 2 suffix on the path; compare saveCustTagShop.
	 */
	public static void saveShopTag(SaveShopOnTagReq req, IRequestListener<BaseRsp> listener) {
		Class<SaveShopOnTagRsp> rspClass = SaveShopOnTagRsp.class;
		String uri = "/saveCustTagShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Managed shop list, read with GETTING.
	 */
	public static void getMgrShopList(GetMyShopListReq req, IRequestListener<BaseRsp> listener) {
		Class<GetMyShopListRsp> rspClass = GetMyShopListRsp.class;
		String uri = "/findShops.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Shop detail lookup with GETTING.
	 */
	public static void getShopDetail(GetShopDetailReq req, IRequestListener<BaseRsp> listener) {
		Class<GetShopDetailRsp> rspClass = GetShopDetailRsp.class;
		String uri = "/shopDetail.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Shop creation, the only shop write in this group that uses COMMITING.
	 */
	public static void createShop(CreateShopReq req, IRequestListener<BaseRsp> listener) {
		Class<CreateShopRsp> rspClass = CreateShopRsp.class;
		String uri = "/createShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, COMMITING);
	}

	/**
	 * Shop deletion with an empty-string message and no demo guard.
	 */
	public static void deleteShop(DeleteShopReq req, IRequestListener<BaseRsp> listener) {
		Class<DeleteShopRsp> rspClass = DeleteShopRsp.class;
		String uri = "/deleteShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Shop name update; the address and category updates that follow have the same shape.
	 */
	public static void updateShopName(UpdateShopNameReq req, IRequestListener<BaseRsp> listener) {
		Class<UpdateShopNameRsp> rspClass = UpdateShopNameRsp.class;
		String uri = "/updateShopname.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Shop address update posted to the updateShopAddress path.
	 */
	public static void updateShopAddr(UpdateShopAddrReq req, IRequestListener<BaseRsp> listener) {
		Class<UpdateShopAddrRsp> rspClass = UpdateShopAddrRsp.class;
		String uri = "/updateShopAddress.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Takes the Context explicitly instead of calling getContext. It therefore works when the
	 * listener is neither a Fragment nor an Activity, and the caller must supply a usable context.
	 */
	public static void getShopCategoryTree(GetCategoryTreeReq req, IRequestListener<BaseRsp> listener, Context context) {
		Class<GetCategoryTreeRsp> rspClass = GetCategoryTreeRsp.class;
		String uri = "/getCategoryTree.do";
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Category update. The request bean type name is spelled Updade, so search for that spelling
	 * when tracing callers.
	 */
	public static void updateShopCategory(UpdadeShopCategoryReq req, IRequestListener<BaseRsp> listener) {
		Class<UpdadeShopCategoryRsp> rspClass = UpdadeShopCategoryRsp.class;
		String uri = "/updateShopCategory.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Same path as findCustomersByShop, but the expected response is GetShopGroupListRsp.
	 */
	public static void getShopGroupList(GetShopGroupListReq req, IRequestListener<BaseRsp> listener) {
		Class<GetShopGroupListRsp> rspClass = GetShopGroupListRsp.class;
		String uri = "/findCustomerByShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Tags a shop belongs to, read with GETTING.
	 */
	public static void getShopGroupTags(GetShopGroupTagsReq req, IRequestListener<BaseRsp> listener) {
		Class<GetShopGroupTagsRsp> rspClass = GetShopGroupTagsRsp.class;
		String uri = "/shopBelongTag.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * A shop leaves a cluster through the secede path with an empty-string message.
	 */
	public static void shopExitGroup(ShopExitGroupReq req, IRequestListener<BaseRsp> listener) {
		Class<ShopExitGroupRsp> rspClass = ShopExitGroupRsp.class;
		String uri = "/secedeCustomerInfoShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Shop way calls: create uses COMMITING, update and remove use an empty string, and detail
	 * uses GETTING.
	 */
	public static void createShopWay(CreateShopWayReq req, IRequestListener<BaseRsp> listener) {
		Class<CreateShopWayRsp> rspClass = CreateShopWayRsp.class;
		String uri = "/createShopWay.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, COMMITING);
	}

	/**
	 * Way update with an empty-string message.
	 */
	public static void updateShopWay(UpdateShopWayReq req, IRequestListener<BaseRsp> listener) {
		Class<UpdateShopWayRsp> rspClass = UpdateShopWayRsp.class;
		String uri = "/updateShopWay.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Way removal; the request bean type is DeleteShopWayReq although the path says remove.
	 */
	public static void removeShopWay(DeleteShopWayReq req, IRequestListener<BaseRsp> listener) {
		Class<DeleteShopWayRsp> rspClass = DeleteShopWayRsp.class;
		String uri = "/removeShopWay.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Way detail read from the wayDetail path.
	 */
	public static void getShopWayDetail(GetShopWayDetailReq req, IRequestListener<BaseRsp> listener) {
		Class<GetShopWayDetailRsp> rspClass = GetShopWayDetailRsp.class;
		String uri = "/wayDetail.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Accounts attached to a shop, read with GETTING.
	 */
	public static void getShopAccountList(GetShopAccountListReq req, IRequestListener<BaseRsp> listener) {
		Class<GetShopAccountListRsp> rspClass = GetShopAccountListRsp.class;
		String uri = "/findAccountByShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Account removal from a shop with an empty-string message.
	 */
	public static void removeShopAccount(RemoveShopAccountReq req, IRequestListener<BaseRsp> listener) {
		Class<RemoveShopAccountRsp> rspClass = RemoveShopAccountRsp.class;
		String uri = "/removeShopAccount.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * setShopManager and setShopFriends grant a role per shop with a null message. They differ
	 * only in path and bean pair.
	 */
	public static void setShopManager(SetShopManagerReq req, IRequestListener<BaseRsp> listener) {
		Class<SetShopManagerRsp> rspClass = SetShopManagerRsp.class;
		String uri = "/giveManagerRoleByShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Friend role grant, same shape as setShopManager.
	 */
	public static void setShopFriends(SetShopFriendsReq req, IRequestListener<BaseRsp> listener) {
		Class<SetShopFriendsRsp> rspClass = SetShopFriendsRsp.class;
		String uri = "/giveFriendsRoleByShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Device unbinding with an empty-string message and no demo guard.
	 */
	public static void unBindDevice(UnBindDeviceReq req, IRequestListener<BaseRsp> listener) {
		Class<UnBindDeviceRsp> rspClass = UnBindDeviceRsp.class;
		String uri = "/unBinding.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
	}

	/**
	 * Network setup for a device posts to the loginValid path, not to a device-named path. The
	 * result arrives as StartConfigDevNetRsp.
	 */
	public static void startConfigDevNet(StartConfigDevNetReq req, IRequestListener<BaseRsp> listener) {
		Class<StartConfigDevNetRsp> rspClass = StartConfigDevNetRsp.class;
		String uri ="/loginValid.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, null);
	}

	/**
	 * Three detail reads with GETTING (group-shop, group-friend, shop-friend) pair with the three
	 * approve calls below, which pass an empty-string message.
	 */
	public static void getApplyGroupShopDetail(ApplyGroupShopDetailReq req, IRequestListener<BaseRsp> listener) {
		Class<ApplyGroupShopDetailRsp> rspClass = ApplyGroupShopDetailRsp.class;
		String uri ="/approveCustByShopDetail.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
	}

	/**
	 * Detail for an account's application to a group, posted to the approveCustByAccountDetail
	 * path.
	 */
	public static void getApplyGroupFriendDetail(ApplyGroupFriendDetailReq req, IRequestListener<BaseRsp> listener) {
		Class<ApplyGroupFriendDetailRsp> rspClass = ApplyGroupFriendDetailRsp.class;
		String uri ="/approveCustByAccountDetail.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
		
	}

	/**
	 * Detail for an account's application to a shop. The path is spelled approveShopByAccountDetai
	 * and must match the server exactly.
	 */
	public static void getApplyShopFriendDetail(ApplyShopFriendDetailReq req, IRequestListener<BaseRsp> listener) {
		Class<ApplyShopFriendDetailRsp> rspClass = ApplyShopFriendDetailRsp.class;
		String uri ="/approveShopByAccountDetai.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, GETTING);
		
	}

	/**
	 * Group-shop approval, the write that follows getApplyGroupShopDetail.
	 */
	public static void approveGroupShop(ApproveGroupShopReq req, IRequestListener<BaseRsp> listener) {
		Class<ApproveGroupShopRsp> rspClass = ApproveGroupShopRsp.class;
		String uri ="/approveCustByShop.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		
	}

	/**
	 * Group-friend approval, the write that follows getApplyGroupFriendDetail.
	 */
	public static void approveGroupFriend(ApproveGroupFriendReq req, IRequestListener<BaseRsp> listener) {
		Class<ApproveGroupFriendRsp> rspClass = ApproveGroupFriendRsp.class;
		String uri ="/approveCustByAccount.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		
	}

	/**
	 * Shop-friend approval, the write that follows getApplyShopFriendDetail.
	 */
	public static void approveShopFriend(ApproveShopFriendReq req, IRequestListener<BaseRsp> listener) {
		Class<ApproveShopFriendRsp> rspClass = ApproveShopFriendRsp.class;
		String uri ="/approveShopByAccount.do";
		Context context = getContext(listener);
		ECVolley.request(Method.POST, uri, req, rspClass, listener, context, "");
		
	}

}
