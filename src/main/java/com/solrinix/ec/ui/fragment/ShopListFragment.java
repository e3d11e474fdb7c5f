/*
 * Shows the current account's shops as an expandable tree and records which shops the user picks.
 * onCreateView reads the MULTI_SELECT flag and any earlier SHOP_NODE_LIST selection, then requests
 * the shop list. response flattens the returned root node into Element rows with makeTreeData and
 * binds them through an OnlySelectTreeViewAdapter. In single-select mode a row tap or row button
 * goes to afterSelect, which passes the node to PermApproveFragment and HighQueryFragment when
 * they are found and then goes back. In multi-select mode checkbox changes edit mSelectNodeList,
 * which supportBack hands to PermFragment; two nodes count as the same shop when both id and
 * category are equal.
 */
package com.solrinix.ec.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.GetShopListReq;
import com.solrinix.ec.bean.shop.GetShopListRsp;
import com.solrinix.ec.bean.shop.ShopListNode;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.ui.view.treeview.Element;
import com.solrinix.ec.ui.view.treeview.ItemButtonClickListener;
import com.solrinix.ec.ui.view.treeview.OnlySelectTreeViewAdapter;
import com.solrinix.ec.ui.view.treeview.TreeViewItemClickListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 构建当前用户所拥有的门店列表选择界面
 */
public class ShopListFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, IRequestListener<BaseRsp>
{

    /**
     * Has no adapter until the shop list arrives and updateListView binds one.
     */
    private ListView mShopListView;

    /**
     * Taken from the host activity rather than the inflate parameter, and handed to each new
     * adapter to inflate its rows.
     */
    private LayoutInflater mInflater;

    //是否支持多选
    private boolean supportMultiSelect = false;

    /**
     * Returned by tag() and used as the log tag.
     */
    public static String TAG = "ShopListFragment";

    /**
     * Currently chosen shops; never null after onCreateView, passed to the adapter and handed to
     * PermFragment on back.
     */
    private List<ShopListNode> mSelectNodeList;

    /**
      * 创建页面视图
      *
      * @param inflater  LayoutInflater
      * @param container  容器
      * @param savedInstanceState 缓存
      * @return 页面根视图
      */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState)
    {
        // Arguments are optional; without them the fragment uses single-select mode and an empty
        // selection.
        if (getArguments() != null)
        {
            supportMultiSelect = this.getArguments().getBoolean("MULTI_SELECT");
        }
        //获取视图布局合并对象
        View rootView = inflater.inflate(R.layout.frag_shop_list, container, false);
        mInflater = LayoutInflater.from(getActivity());
        mShopListView = (ListView) rootView.findViewById(R.id.shop_listview);
        // A selection passed in by the caller is reused, so those shops start out chosen.
        mSelectNodeList = getArguments() != null ? (List<ShopListNode>) getArguments().getSerializable(
                "SHOP_NODE_LIST") : null;
        if (mSelectNodeList == null)
        {
            mSelectNodeList = new ArrayList<ShopListNode>();
        }
        //加载门店列表
        loadShopList();
        return rootView;
    }

    private void scanElementTree(ShopListNode node, boolean isSelect)
    {

    }
    
    private void selectAllChild(ShopListNode group)
    {
        List<ShopListNode> childs = group.getChildren();
        if(childs ==null || childs.size()<=0){
            return;
        }
        for (ShopListNode node : childs){
           
        }
    }

    /**
     * Adds node only when no entry with the same id and category exists, so checking the same shop
     * twice keeps one entry.
     */
    public void addSelectNode(ShopListNode node)
    {
        boolean find = false;
        for (ShopListNode shop : mSelectNodeList)
        {
            if (node.getId().equals(shop.getId()) && node.getCategory().equals(shop.getCategory()))
            {
                find = true;
                break;
            }
        }

        if (!find)
        {
            mSelectNodeList.add(node);
        }
    }

    /***
     * 门店的选择事件处理器
     */
    ItemButtonClickListener listener = new ItemButtonClickListener()
    {
        @Override
        public void itemButtonClick(int position, Element element, boolean isLeaf)
        {
            // Row buttons only select in single-select mode; in multi-select mode selection goes
            // through itemChecked instead. The isLeaf flag is not used here.
            if (!supportMultiSelect)
            {
                afterSelect(position, element.getShopNode());
            }
        }

        /**
         * 多选时节点勾选状态变化的回调
         */
        @Override
        public void itemChecked(int position, Element element, boolean isSelect)
        {

            ShopListNode node = element.getShopNode();
            if (!isSelect)
            {
                // Only the first matching entry is removed; breaking right after remove also ends
                // the for-each loop before it would see the changed list and throw
                // ConcurrentModificationException.
                for (ShopListNode shop : mSelectNodeList)
                {
                    if (shop.getId().equals(node.getId())
                            && shop.getCategory().equals(node.getCategory()))
                    {
                        ECLog.i(TAG, "remove node:" + node.getName());
                        mSelectNodeList.remove(shop);
                        break;
                    }
                }
            }
            else
            {
                addSelectNode(node);

                if (node.hasChildren())
                {

                }
                ECLog.i(TAG, "add node:" + node.getName());
            }
        }
    };

    /**
     * 列表条目的事件处理器
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The adapter was given this same elements list, so the clicked position maps directly to
        // an entry in it.
        if (!supportMultiSelect)
        {
            afterSelect(position, elements.get(position).getShopNode());
        }
    }

    /**
     * Assumes the host is MainActivity and that updateListView has already created
     * treeViewAdapter, which holds because rows only exist after that. The target fragments get
     * the node before act.back() leaves this page.
     */
    private void afterSelect(int position, ShopListNode node)
    {
        MainActivity act = (MainActivity) getActivity();

        PermApproveFragment frag = (PermApproveFragment) act.findFrag(PermApproveFragment.TAG);
        if (frag != null)
        {
            frag.setSelectNode(node);
        }

        treeViewAdapter.addSelectShopNode(node);

        HighQueryFragment highQueryFrag = (HighQueryFragment) act.findFrag(HighQueryFragment.TAG);
        if (highQueryFrag != null)
        {
            highQueryFrag.setSelectNode(node);
        }

        treeViewAdapter.notifyDataSetChanged();
        //返回上一界面
        act.back();
    }

    /**
     * 视图点击事件处理器
     *
     * @param view 触发事件的视图
     */
    @Override
    public void onClick(View view)
    {

    }

    /**
     * 页面显示时通知宿主 Activity
     */
    @Override
    protected void onShow()
    {
        ((IFragmentActivity) getActivity()).onFragmentShow(32);
    }

    @Override
    public String tag()
    {
        return TAG;
    }

    /**
     * 请求当前账号的门店列表
     */
    public void loadShopList()
    {
        // The result arrives later through response or error on this fragment.
        GetShopListReq req = new GetShopListReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        RequestManager.getShopList(req, this);
    }

    /**
     * 门店列表加载完成
     *
     * @param response 服务端返回的应答
     */
    @Override
    public void response(BaseRsp response)
    {
        // The callback can come after the fragment is detached, when getActivity would be null;
        // the result is then dropped.
        if (!isAdded())
        {
            return;
        }

        if (!response.isSuccess())
        {
            AppUtils.showToast(getActivity(), response.getMsg());
        }
        else
        {
            // On success the reply is a GetShopListRsp whose getShops yields a single root node.
            GetShopListRsp rsp = (GetShopListRsp) response;
            updateListView(rsp.getShops());
        }
    }

    /**
     * Rows the adapter displays, in depth-first order, built by makeTreeData.
     */
    private ArrayList<Element> elements = new ArrayList<Element>();
    OnlySelectTreeViewAdapter treeViewAdapter;
    /**
     * Filled with the same elements, in the same order, as elements.
     */
    private ArrayList<Element> elementsData = new ArrayList<Element>();

    /**
     * Static, so it is shared by all instances; updateListView resets it to 0 before each build.
     * Ids are given depth-first: the root gets 0, its first child 1, that child's first child 2,
     * and then the root's second child 3.
     */
    static int idCount = 0;

    /*************************************************************************
     * 给每个元素设定Id， 以及标识内元素的图标是处于关闭或打开状态。
     * 首先调用此函数，初始化生成树的第1层， 之后进行递归调用 构造出这棵树。
     *************************************************************************/
    private void makeTreeData(Element parentElement, ShopListNode node, int id)
    {
        Element thisElement = null;

        // The root sits at level 0 with parent id -1 and is always marked as having children and
        // as expanded.
        if (parentElement == null)// 处理顶层元素
        {
            thisElement = new Element(node, 0, id, -1, true, true);
            elements.add(thisElement);
            elementsData.add(thisElement);// elementsData保存所有数据
        }
        else
        {
            boolean hasChild = true;
            if (node.getChildren() == null || node.getChildren().size() == 0)
            {
                hasChild = false;
            }
            // A child sits one level below its parent and stores the parent's id; every element
            // starts expanded.
            thisElement = new Element(node, parentElement.getLevel() + 1, id,
                    parentElement.getId(), hasChild, true);
            elements.add(thisElement);
            elementsData.add(thisElement);// elementsData保存所有数据
        }
        // 当有子元素存在时，递归调用自己，构造树
        List<ShopListNode> childList = node.getChildren();
        if (childList != null)
        {
            int size = childList.size();
            for (int i = 0; i < size; i++)
            {
                // Incremented before each recursive call, so every node gets the next id in
                // pre-order and ids stay unique across the whole tree.
                idCount++;
                ShopListNode childNode = childList.get(i);
                makeTreeData(thisElement, childNode, idCount);
            }
        }
    }

    /**
     * Returns true when any chosen shop has the same category and id; returns false for an empty
     * list.
     */
    private boolean isSelected(ShopListNode node)
    {
        boolean res = false;

        if (mSelectNodeList != null && mSelectNodeList.size() > 0)
        {

            for (ShopListNode selected : mSelectNodeList)
            {
                if (selected.getCategory().equals(node.getCategory())
                        && selected.getId().equals(node.getId()))
                {
                    res = true;
                    break;
                }
            }
        }
        return res;
    }

    private void updateListView(ShopListNode rootNode)
    {
        //清空列表内容
        elements.clear();
        elementsData.clear();
        // Resetting idCount makes a reload number rows from 0 again.
        idCount = 0;
        //构造树形数据
        makeTreeData(null, rootNode, 0);
        // A new adapter is built on every load from the current rows and the selection list.
        treeViewAdapter = new OnlySelectTreeViewAdapter(elements, elementsData, mInflater, listener);
        //如果支持多选，则显示多选框
        treeViewAdapter.setIsCheckBox(supportMultiSelect);
        treeViewAdapter.setSelectShopNode(mSelectNodeList);
        //树形列表的事件处理器
        TreeViewItemClickListener treeViewItemClickListener = new TreeViewItemClickListener(
                treeViewAdapter, this);
        // Item clicks go through TreeViewItemClickListener, which is given both the adapter and
        // this fragment.
        mShopListView.setAdapter(treeViewAdapter);
        mShopListView.setOnItemClickListener(treeViewItemClickListener);

    }

    @Override
    public void error(String errorMsg)
    {
        // Same detached check as in response.
        if (!isAdded())
        {
            return;
        }
        AppUtils.showToast(getActivity(), errorMsg);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public boolean supportBack()
    {
        //多选时，返回前把已选中的门店列表交回权限界面
        if (supportMultiSelect)
        {
            // In multi-select mode the chosen list goes to PermFragment before the normal back
            // handling; in single-select mode afterSelect has already delivered the choice.
            PermFragment permFrag = (PermFragment) ((IFragmentActivity) getActivity())
                    .findFrag(PermFragment.TAG);
            if (permFrag != null)
            {
                permFrag.setSelectNode(mSelectNodeList);
            }
        }
        return super.supportBack();
    }
}
