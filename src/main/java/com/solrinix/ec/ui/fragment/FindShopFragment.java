/*
 * Lists the account's shops grouped by initial in an expandable list, filters them as the user
 * types, and opens SelectGateFragment for the tapped shop. Each onCreateView reloads the list from
 * "/shopPosTree.do". response fills datas, builds a PinyinAdapter, gives each shop a sort key in
 * addPinyinSort and reapplies the search text. filterFind copies matching shops into filtDatas and
 * rebuilds the adapter, while the side index bar jumps to a group and shows its letter in a popup.
 * The create button opens CreateShopFragment unless in demo mode.
 */
package com.solrinix.ec.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.adapter.PinyinAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.device.DeviceGetShopListReq;
import com.solrinix.ec.bean.device.DeviceGetShopListRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.net.ECVolley;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.ui.view.AssortView;
import com.solrinix.ec.ui.view.AssortView.OnTouchAssortListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.StringUtils;

import java.util.ArrayList;

public class FindShopFragment extends BaseFragment implements OnClickListener,IRequestListener<BaseRsp>{
	
	public static String TAG = "FindShopFragment";
	
	/**
	 * Kept across view recreation so views and listeners are built once and only the data is
	 * reloaded.
	 */
	private View rootView;

	private EditText etFind;
	private ExpandableListView eListView;
	private AssortView assortView;
	
	private PinyinAdapter adapter;
	private ArrayList<NewShopListNode> datas=new ArrayList<NewShopListNode>();
	/**
	 * Subset of datas shown while a search is applied; refilled on each filter.
	 */
	private ArrayList<NewShopListNode> filtDatas=new ArrayList<NewShopListNode>();
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		
		if(rootView==null){
			rootView = inflater.inflate(R.layout.frag_find_shop,container,false);
			findViews(rootView);
		}else{
			// A view can have only one parent, so the cached root is detached from its old
			// container before being returned again.
			ViewGroup p = (ViewGroup) rootView.getParent();    
			if (p != null)     
			{    
				p.removeView(rootView);
			}
		}
		//获取门店列表
		datas.clear();
		DeviceGetShopListReq req = new DeviceGetShopListReq();// 封装请求消息体内容
		req.setAccountId(Common.ACCOUNT.getAccountId());
		ECVolley.request(1, "/shopPosTree.do", req,
				DeviceGetShopListRsp.class, this, getActivity(),
				getResources().getString(R.string.obtaining));
		
		return rootView;
	}
	
	@SuppressLint("InflateParams")
	private void findViews(View view) {
		view.findViewById(R.id.frag_shop_mgr_tv_create).setOnClickListener(this);
		
		etFind=(EditText) view.findViewById(R.id.frag_shop_mgr_find_shop_et);
		eListView=(ExpandableListView) view.findViewById(R.id.elist);
		assortView=(AssortView) view.findViewById(R.id.assort);
		
		eListView.setOnChildClickListener(new OnChildClickListener() {

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				
				// Reads from the current adapter, which may be the filtered one, so positions
				// match what is on screen.
				NewShopListNode shop=(NewShopListNode) adapter.getChild(groupPosition, childPosition);
				
				SelectGateFragment sgf= new SelectGateFragment();
				Bundle data= new Bundle();
				data.putString("from", getArguments().getString("from"));
				data.putString("id", shop.getShopId());
				data.putString("imei", getArguments().getString("imei"));
				data.putString("name", shop.getShopname());
				data.putBoolean("isold", getArguments().getBoolean("isold"));
				
				// Only for an existing device ("isold") are its name, MACs and id copied on;
				// getArguments must be non-null here.
				if (getArguments().getBoolean("isold")) {
					data.putString("devicename", getArguments().getString("name"));
					data.putString("wifimac", getArguments().getString("wifimac"));
					data.putString("wiremac", getArguments().getString("wiremac"));
					data.putString("deviceid", getArguments().getString("deviceid"));
				}
				
				sgf.setArguments(data);
				
				((IFragmentActivity) getActivity()).showFrag(sgf, true);
				
				return true;
			}
		});
		
		assortView.setOnTouchAssortListener(new OnTouchAssortListener() {
			
			// One popup at a time: made on the first touch, reused while the finger moves and
			// dropped on release.
			PopupWindow popupWindow;
			View layoutView = LayoutInflater.from(getActivity()).inflate(R.layout.alert_dialog_menu_layout, null);
			TextView text = (TextView) layoutView.findViewById(R.id.content);
			
			@Override
			public void onTouchAssortListener(String str) {
				if(adapter==null)
					return;
				
				int index=adapter.getAssort().getHashList().indexOfKey(str);
				// -1 means no group for this letter, and the selection then stays where it was.
				if(index!=-1){
					eListView.setSelectedGroup(index);
				}
				if(popupWindow!=null){
					text.setText(str);
				}else{
					// 80 scaled by screen density gives a square 80 density-independent pixels
					// wide, shown centred on the window.
					popupWindow = new PopupWindow(layoutView, (int)(80*Common.SCREEN_DENSITY), (int)(80*Common.SCREEN_DENSITY),false);
					popupWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
				}
				text.setText(str);
				
			}
			
			@Override
			public void onTouchAssortUP() {
				if(popupWindow!=null)
					popupWindow.dismiss();
				popupWindow=null;
			}
		});
		
		etFind.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterFind(s.toString());
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) { }
			
			@Override
			public void afterTextChanged(Editable s) { }
		});
	}
	
	void filterFind(String str){
		filtDatas.clear();
		// A shop matches if its name contains the text as typed or its sort key contains the
		// lowercased text; an empty string matches every shop.
		for(NewShopListNode data : datas){
			if(data.getShopname().contains(str))
				filtDatas.add(data);
			else if(data.getSort().contains(str.toLowerCase()))
				filtDatas.add(data);
		}
		// A new adapter is built on each keystroke and all its groups are expanded again.
		adapter=new PinyinAdapter(getActivity(), filtDatas);
		eListView.setAdapter(adapter);
		int length = adapter.getGroupCount();
		for (int i = 0; i < length; i++) {
			eListView.expandGroup(i);
		}
	}

	@Override
	protected void onShow() {
		((IFragmentActivity) getActivity())
		.onFragmentShow(109);
	}

	@Override
	public String tag() {
		return TAG;
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_shop_mgr_tv_create:
			// In demo mode the create screen is not opened; only a notice shows.
			if (Common.IS_DEMO) {
				AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
				break;
			}
			CreateShopFragment csf=new CreateShopFragment();
			((IFragmentActivity) getActivity()).showFrag(csf, true);
			break;
		}
	}

	@Override
	public void response(BaseRsp response) {
		if(!isAdded())
			return;
		
		if(response.isSuccess()){
			// A successful reply is cast to DeviceGetShopListRsp, the response type of the only
			// request this fragment sends.
			DeviceGetShopListRsp rsp=(DeviceGetShopListRsp) response;
			datas.clear();
			datas.addAll(rsp.getCustomerShops());
			adapter=new PinyinAdapter(getActivity(), datas);
			eListView.setAdapter(adapter);
			int length = adapter.getGroupCount();
			for (int i = 0; i < length; i++) {
				eListView.expandGroup(i);
			}
			
			// filterFind reads the sort keys, so they are set here before it runs.
			addPinyinSort();
			if(!etFind.getText().equals(""))
				filterFind(etFind.getText().toString());
		}
	}
	
	void addPinyinSort(){
		for(NewShopListNode data : datas){
			// Names whose first char comes back as "#" get "#" as their key; others get the result
			// of getFirstSpell.
			if (StringUtils.getFirstChar(data.getShopname()).equals("#")) {
				data.setSort("#");
			} else {
				data.setSort(StringUtils.getFirstSpell(data.getShopname()));
			}
		}
	}

	@Override
	public void error(String errorMsg) {
		
	}
	
	@Override
    public void back(){
    	super.back();
    	// Closes the keyboard tied to the search field once leaving.
    	AppUtils.closeKeyboard(getActivity(), etFind);
    }

}
