/*
 * Shows a cancelable dialog listing the current account's shops for single selection. It shows one
 * header row for the response's root node, followed by every shop found beneath it at any depth.
 * show() sends the shop-list request and opens the dialog, and response() flattens the returned
 * tree into the two Element lists and builds a fresh adapter over them. Tapping a row or its item
 * button records that shop, marks it in the adapter, closes the dialog and reports it to the
 * ISelectListener. A shop given to setSelectShopListNode is marked again each time a new list is
 * built.
 */
package com.solrinix.ec.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvebex.R;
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

import java.util.ArrayList;
import java.util.List;

/**
 * 单选店铺列表
 */
public class OnlyShopListPopWindow implements IRequestListener<BaseRsp>, AdapterView.OnItemClickListener {
    private Context mContext;
    private Dialog mDialog;
    private ListView mShopListView;
    OnlySelectTreeViewAdapter treeViewAdapter;
    /**
     * Both lists receive the same Element objects in the same order, and the positions passed to
     * the click handlers index into elements.
     */
    private ArrayList<Element> elements = new ArrayList<Element>();
    private ShopListNode mSelectShop;

    private ArrayList<Element> elementsData = new ArrayList<Element>();
    public ISelectListener mISelectListener;
    LayoutInflater mInflater;

    public interface ISelectListener {
        public void onSelectNode(ShopListNode node);
    }


    /**
     * A row's item button selects exactly like a tap on the row, and check changes are ignored.
     */
    ItemButtonClickListener listener = new ItemButtonClickListener() {

        @Override
        public void itemButtonClick(int position, Element element, boolean isLeaf) {
            afterSelect(position, element.getShopNode());
        }

        @Override
        public void itemChecked(int position, Element element, boolean isLeaf) {

        }

    };

    /**
     * Static, so one counter is shared by every instance of this class; updateListView resets it
     * to 0 before numbering.
     */
    static int idCount = 0;

    public OnlyShopListPopWindow(Context context, ISelectListener selectListener) {
        mISelectListener = selectListener;
        mDialog = new Dialog(context, R.style.DevConfProgressDialog);

        mContext = context;
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        mInflater = LayoutInflater.from(mContext);
        View contentView = mInflater.inflate(R.layout.pop_window_shop_list, null);
        mShopListView = (ListView) contentView.findViewById(R.id.shop_listview);
        mDialog.setContentView(contentView);
    }

    /**
     * The account id comes from the global Common.ACCOUNT, and the result comes back through
     * response() or error() because this object is the request listener.
     */
    public void loadShopList() {
        final GetShopListReq req = new GetShopListReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        RequestManager.getShopList(req, this);
    }

    public void show() {
        // The request is sent on every show, before the dialog opens, so the dialog first shows
        // the previous list (empty the first time) until the response replaces the adapter.
        loadShopList();
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }


    @Override
    public void response(BaseRsp response) {
        // A failed reply only shows its message, and the current list stays in place.
        if (!response.isSuccess()) {
            AppUtils.showToast(mContext, response.getMsg());
        } else {
            GetShopListRsp rsp = (GetShopListRsp) response;
            updateListView(rsp.getShops());
        }
    }

    @Override
    public void error(String errorMsg) {
        AppUtils.showToast(mContext, errorMsg);
    }

    public ShopListNode getSelectShopListNode() {
        return mSelectShop;
    }

    public void setSelectShopListNode(ShopListNode node) {
        // Null is ignored, so this cannot clear a selection.
        if (node != null) {
            mSelectShop = node;
        }
    }

    private List<ShopListNode> shopList = new ArrayList<ShopListNode>();

    /**
     * treeViewAdapter exists only after a successful response, so this runs only from rows of a
     * built list. The selectListener given to the constructor is called on every selection without
     * a null check, so one must be supplied.
     */
    private void afterSelect(int position, ShopListNode node) {

        mSelectShop = node;
        // Clearing before adding keeps at most one shop marked.
        treeViewAdapter.clearSelectShopNode();
        treeViewAdapter.addSelectShopNode(node);
        treeViewAdapter.notifyDataSetChanged();
        dismiss();
        mISelectListener.onSelectNode(node);
    }

    private void updateListView(ShopListNode rootNode) {
        elements.clear();
        elementsData.clear();
        // Restarting at 0 gives the root id 0 and the shops ids 1 to n on every rebuild.
        idCount = 0;
        makeTreeData(null, rootNode, 0);
        treeViewAdapter = new OnlySelectTreeViewAdapter(elements, elementsData, mInflater, listener);
        TreeViewItemClickListener treeViewItemClickListener = new TreeViewItemClickListener(treeViewAdapter, this);
        // Carries a choice made earlier, or set from outside, over to the new adapter.
        if (mSelectShop != null) {
            treeViewAdapter.addSelectShopNode(mSelectShop);
        }
        mShopListView.setAdapter(treeViewAdapter);
        mShopListView.setOnItemClickListener(treeViewItemClickListener);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        afterSelect(position, elements.get(position).getShopNode());
    }

    /**
     * Builds a two-level list. For example, a root holding a group with shops s1 and s2, plus a
     * direct shop s3, yields the root (id 0) and then s1, s2, s3 with ids 1, 2, 3, each with 0 as
     * its parent id. If the root is itself a shop, it is listed again as its own only child.
     */
    private void makeTreeData(Element parentElement, ShopListNode node, int id) {
        // shopList is a reused field, so it is emptied before each collection.
        shopList.clear();
        traverseShops(node);
        Element thisElement = new Element(node, 0, id, -1, true, true);
        elements.add(thisElement);
        elementsData.add(thisElement);

        for (ShopListNode shop : shopList) {
            idCount++;
            Element asset = new Element(shop, 1, idCount, 0, false, false);
            elements.add(asset);
            elementsData.add(asset);
        }
    }

    /**
     * Walks depth-first in child order. A node whose category is "shop" is collected and its
     * children are not visited. Any other node is descended into if it has children and skipped
     * otherwise. getCategory() must not return null.
     */
    void traverseShops(ShopListNode shops) {
        if (shops.getCategory().equals("shop"))
            shopList.add(shops);
        else if (shops.hasChildren()) {
            for (ShopListNode n : shops.getChildren())
                traverseShops(n);
        }
    }
}
