/*
 * Shows the account's shop tree in a cancelable dialog for single selection, listing every node at
 * its depth. show() sends the shop-list request, and response() flattens the returned root
 * depth-first into two Element lists. It then builds a fresh adapter and marks again any shop set
 * earlier. Tapping a row or its item button records that node, marks it, dismisses the dialog and
 * passes it to the ISelectListener.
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
public class ShopListPopWindow implements IRequestListener<BaseRsp>, AdapterView.OnItemClickListener {
    private Context mContext;
    private Dialog mDialog;
    private ListView mShopListView;
    OnlySelectTreeViewAdapter treeViewAdapter;
    /**
     * Both lists hold the same Element objects in the same order, and click positions index into
     * elements.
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
     * A row's item button selects like a tap on the row, and check changes are ignored.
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
     * Static, so it is shared by all instances of this class; updateListView resets it to 0.
     */
    static int idCount = 0;

    public ShopListPopWindow(Context context, ISelectListener selectListener) {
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

    public void loadShopList() {
        final GetShopListReq req = new GetShopListReq();
        // Results come back through response() or error(), because this object is the listener.
        req.setAccountId(Common.ACCOUNT.getAccountId());
        RequestManager.getShopList(req, this);
    }

    public void show() {
        // The list is fetched again on every show; until the response arrives, the dialog shows
        // the list built last time, or nothing.
        loadShopList();
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }


    @Override
    public void response(BaseRsp response) {
        // On failure only the message is shown, and the current list is kept.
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

    /**
     * Any row can be chosen, including the root and inner nodes. treeViewAdapter is created only
     * by updateListView, and the listener from the constructor is called without a null check, so
     * one must be supplied.
     */
    private void afterSelect(int position, ShopListNode node) {
        mSelectShop = node;
        // Clearing and then adding keeps at most one node marked.
        treeViewAdapter.clearSelectShopNode();
        treeViewAdapter.addSelectShopNode(node);
        treeViewAdapter.notifyDataSetChanged();
        dismiss();
        mISelectListener.onSelectNode(node);
    }

    private void updateListView(ShopListNode rootNode) {
        elements.clear();
        elementsData.clear();
        idCount = 0;
        makeTreeData(null, rootNode, 0);
        treeViewAdapter = new OnlySelectTreeViewAdapter(elements, elementsData, mInflater, listener);
        // Marks the stored selection before the adapter is attached to the list.
        if (mSelectShop != null) {
            treeViewAdapter.addSelectShopNode(mSelectShop);
        }
        TreeViewItemClickListener treeViewItemClickListener = new TreeViewItemClickListener(treeViewAdapter, this);
        mShopListView.setAdapter(treeViewAdapter);
        mShopListView.setOnItemClickListener(treeViewItemClickListener);
    }

    /**
     * Null is ignored, so a selection cannot be cleared this way.
     */
    public void setSelectShopListNode(ShopListNode node) {
        if (node != null) {
            mSelectShop = node;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        afterSelect(position, elements.get(position).getShopNode());
    }

    /**
     * Preorder walk in which a node is added before its children, so list positions follow display
     * order from the top. The root gets level 0 and parent id -1, and other nodes take the
     * parent's level plus one and its id. Since idCount rises before each child, a root with
     * children A (holding a1) and B gets ids root 0, A 1, a1 2, B 3.
     */
    private void makeTreeData(Element parentElement, ShopListNode node, int id) {
        Element thisElement;
        if (parentElement == null) {
            thisElement = new Element(node, 0, id, -1, true, true);
            elements.add(thisElement);
            elementsData.add(thisElement);
        } else {
            boolean hasChildren = true;
            // Null or empty children mark the node as a leaf.
            if (node.getChildren() == null || node.getChildren().size() == 0) {
                hasChildren = false;
            }


            thisElement = new Element(node, parentElement.getLevel() + 1, id, parentElement.getId(), hasChildren, true);
            elements.add(thisElement);
            elementsData.add(thisElement);
        }

        List<ShopListNode> childList = node.getChildren();

        if (null != childList) {
            int num = childList.size();
            for (int i = 0; i < num; i++) {
                // The shared counter keeps rising through each subtree, so ids stay unique across
                // the whole tree.
                idCount++;
                ShopListNode tep = childList.get(i);
                makeTreeData(thisElement, tep, idCount);
            }
        }
    }
}
