/*
 * Shows a full-screen, two-column category picker as a drop-down below an anchor view. The left
 * list holds top-level categories and the right list holds the sub-categories of the chosen
 * parent. show() asks for the category tree while no sub-category list is loaded, and response()
 * fills both lists, selecting the first parent and showing its children. Tapping a child hands it
 * to ISelectCallback and closes the popup. The class is the listener for its own request, so
 * neither list has an adapter until a successful response arrives.
 */
package com.solrinix.ec.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ixvebex.R;
import com.solrinix.ec.adapter.ShopTypeListAdapter;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.newshop.GetCategoryTreeReq;
import com.solrinix.ec.bean.shop.newshop.GetCategoryTreeRsp;
import com.solrinix.ec.bean.shop.newshop.ShopCategory;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类弹出框
 *
 */
public class CategoryPopMenu implements IRequestListener<BaseRsp>
{

    /**
     * The view that the popup opens beneath on each show().
     */
    private View anchorView;
    
    private PopupWindow mShopTypePopMenu;
    
    //左边listView
    private ListView mLeftListView;
    
    //右边listView
    private ListView mRightListView;
    
    private LayoutInflater layoutInflater;
    
    // 一级分类
    private List<ShopCategory> mParentCategoryList = new ArrayList<ShopCategory>();
    
    //当前选中的分类Id
    private String mInitSelectCategory;
    
    //当前二级分类列表
    private List<ShopCategory> mChildCategoryList;
    
    //分类选择
    private CategoryPopMenu.ISelectCallback mSelectCallback;
    
    private Context context;

    /**
     * Builds the popup at once, but no data is fetched until show() is called.
     */
    public CategoryPopMenu(View anchorView, String selectCategory, Context context, ISelectCallback callback)
    {
        this.mInitSelectCategory = selectCategory;
        this.mSelectCallback = callback;
        this.anchorView = anchorView;
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        initPopUpMenu();
    }
    
    private void initPopUpMenu()
    {

        // Inflated with no parent; the PopupWindow sets the size to match the parent in both
        // directions.
        View view = layoutInflater.inflate(R.layout.shop_type_select_menu, null);
        // 左侧一级分类
        mLeftListView = (ListView) view.findViewById(R.id.left_listview);
        mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // This adapter exists only after response(). Before then the list has no rows to
                // tap.
                ShopTypeListAdapter adapter = (ShopTypeListAdapter) mLeftListView.getAdapter();
                adapter.setSelectPosition(arg2);
                adapter.notifyDataSetChanged();
                
                ShopCategory node = mParentCategoryList.get(arg2);
                // A parent with no sub-list gets an empty list, so the right column clears instead
                // of keeping the previous children.
                if (node.getSubList() == null)
                {
                    mChildCategoryList = new ArrayList<ShopCategory>();
                } else 
                {
                    mChildCategoryList = node.getSubList();
                }
                    
                // The right adapter built in response() is reused and given the new children.
                ShopTypeListAdapter childAdapter = (ShopTypeListAdapter) mRightListView.getAdapter();
                childAdapter.setData(mChildCategoryList);
                childAdapter.notifyDataSetChanged();
            }
            
        });

        // 右侧二级分类
        mRightListView = (ListView) view.findViewById(R.id.right_listview);
        mRightListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
            {
                // mChildCategoryList is the same list the right adapter holds, so the tapped
                // position picks the matching child for the callback.
                ShopTypeListAdapter adapter = (ShopTypeListAdapter) mRightListView.getAdapter();
                adapter.setSelectPosition(arg2);
                adapter.notifyDataSetChanged();
                
                //选中点击后的二级分类
                mSelectCallback.onSelect(mChildCategoryList.get(arg2));
                
                //将弹出框消失
                mShopTypePopMenu.dismiss();
                
            }
            
        });

        // 参数二：分类弹出框 的宽度，参数三：弹出框的高度
        mShopTypePopMenu = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        
        // The alpha byte is zero, so this background is fully transparent. PopupWindow is given a
        // background so that outside touches can close it, and the constructor's last argument
        // makes it focusable.
        ColorDrawable cd = new ColorDrawable(0x000000);
        mShopTypePopMenu.setBackgroundDrawable(cd);
        
        // 点击外部可消失
        mShopTypePopMenu.setOutsideTouchable(true);
    }
    
    /**
     * 显示pop弹出框
     */
    public void show()
    {
        // 网络请求
        if (mChildCategoryList == null || mChildCategoryList.size() == 0)
        {
            // Runs only while no sub-category list is loaded. An empty list, left behind when a
            // parent with no children was tapped, also triggers a new fetch. The popup shows at
            // once and fills in when the response arrives.
            GetCategoryTreeReq req = new GetCategoryTreeReq();
            RequestManager.getShopCategoryTree(req, this, context);
        }
        // 判断是否在显示
        if (mShopTypePopMenu.isShowing())
        {
            // show() toggles, so calling it while the popup is open closes it.
            mShopTypePopMenu.dismiss();
        } else
        {
            mShopTypePopMenu.showAsDropDown(anchorView);
        }
       
    }
    
    public boolean isShowing()
    {
        return mShopTypePopMenu.isShowing();
    }
    
    public void dismiss()
    {
        mShopTypePopMenu.dismiss();
    }
    
    /**
     * 网络请求接口
     */
    @Override
    public void response(BaseRsp response)
    {
        // On failure only the server message is shown, and the lists keep their previous contents.
        if (!response.isSuccess())
        {
            AppUtils.showToast(context, response.getMsg());
        } else
        {
            GetCategoryTreeRsp getCategoryRsp = (GetCategoryTreeRsp) response;
            List<ShopCategory> parentCategoryList = getCategoryRsp.getCategory();
            
            // Cleared before refilling, so repeated responses do not duplicate parents.
            mParentCategoryList.clear();
            for (int i = 0; i < parentCategoryList.size(); i++)
            {
                ShopCategory parentCategory = parentCategoryList.get(i);
                mParentCategoryList.add(parentCategory);
                
                List<ShopCategory> childCategoryList = parentCategory.getSubList();
                if (childCategoryList != null)
                {
                    for (int k = 0; k < childCategoryList.size(); k++)
                    {
                        ShopCategory childCategory = childCategoryList.get(k);
                        if (childCategory.getCategoryId().equals(mInitSelectCategory))
                        {
                        }
                    }
                }
            }
            
            
            //初始化左侧listView
            ShopTypeListAdapter adapter = new ShopTypeListAdapter(mParentCategoryList, context, R.layout.left_list_item, false);
            // A new adapter is built on each response, replacing the one used by the left click
            // handler.
            mLeftListView.setAdapter(adapter);
            adapter.setSelectPosition(0);
            
            // Needs at least one top-level category, since get(0) throws on an empty list. The
            // first parent's children become the right column to match the highlight at position
            // 0.
            mChildCategoryList = mParentCategoryList.get(0).getSubList();
            
            //初始化右侧列表（默认选中左侧列表的首个）
            ShopTypeListAdapter childAdapter = new ShopTypeListAdapter(mChildCategoryList, context, R.layout.right_list_item, true);
            mRightListView.setAdapter(childAdapter);
            // -1 leaves no child highlighted until the user taps one.
            childAdapter.setSelectPosition(-1);
        }
    }
    
    /**
     * Network errors are ignored, and the popup keeps whatever lists it already had.
     */
    @Override
    public void error(String errorInfo)
    {
        
    }
    
    /**
     * 分类选择
     *
     */
    public interface ISelectCallback
    {
        void onSelect(ShopCategory shopCategory);
    }
    
    /** 
     * 更新当前选择的 分类
     */
    public void setSelectCategory(String mCurrentCagetory)
    {
         // Only stores the id, and the lists are not redrawn. It is read when the next response is
         // processed.
         this.mInitSelectCategory = mCurrentCagetory;
    }

}
