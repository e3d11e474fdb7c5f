/*
 * Shows the account's groups and shops as a full tree in a dialog for picking one shop. The dialog
 * sits 45dp below the top of the screen, is full width, and fills the remaining height. show()
 * sends the cluster-and-shop request. response() wraps the customer infos of the first returned
 * tree in a synthetic "root" node titled with the my_group string, then flattens it depth-first
 * into NewElement lists for a new adapter. Checking a row, or tapping a row that is not a root or
 * group, replaces the single marked node and mSelectShop; the dialog stays open, and callers read
 * the choice through getSelectShopListNode().
 */
package com.solrinix.ec.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvebex.R;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.shop.GetClusterAndShopsReq;
import com.solrinix.ec.bean.shop.GetShopAndGroupRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.bean.shop.ShopListNode;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.ui.view.treeview.NewElement;
import com.solrinix.ec.ui.view.treeview.NewItemButtonClickListener;
import com.solrinix.ec.ui.view.treeview.NewTreeViewItemClickListener;
import com.solrinix.ec.ui.view.treeview.SelectAllTreeViewAdapter;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ShopListDropDownWindow implements IRequestListener<BaseRsp>, AdapterView.OnItemClickListener {
    private Context mContext;
    private Dialog mDialog;
    private ListView mShopListView;
    SelectAllTreeViewAdapter treeViewAdapter;
    /**
     * Both lists hold the same objects in the same order, and click positions index into elements.
     */
    private ArrayList<NewElement> elements = new ArrayList<NewElement>();
    private NewShopListNode mSelectShop;

    private ArrayList<NewElement> elementsData = new ArrayList<NewElement>();
    public ISelectListener mISelectListener;
    LayoutInflater mInflater;

    public interface ISelectListener {
        public void onSelectNode(ShopListNode node);
    }


    /**
     * Selection comes through the check state, and item buttons do nothing.
     */
    NewItemButtonClickListener listener = new NewItemButtonClickListener() {

        @Override
        public void itemButtonClick(int position, NewElement element, boolean isLeaf) {
        }

        @Override
        public void itemChecked(int position, NewElement element, boolean isChecked) {
            // Reads elements.get(position) rather than the passed element, so position must index
            // elements. Checking one row unmarks any other, while unchecking clears both the mark
            // and mSelectShop.
            if (isChecked) {
                treeViewAdapter.clearSelectShopNode();
                treeViewAdapter.addSelectShopNode(elements.get(position).getShopNode());
                treeViewAdapter.notifyDataSetChanged();
                mSelectShop = elements.get(position).getShopNode();

            } else {
                treeViewAdapter.clearSelectShopNode();
                treeViewAdapter.notifyDataSetChanged();
                mSelectShop = null;
            }
        }

    };

    /**
     * Static counter shared by all instances and reset in updateListView.
     */
    static int idCount = 0;

    public ShopListDropDownWindow(Context context, ISelectListener selectListener, View reference) {
        mContext = context;
        mDialog = new Dialog(context, R.style.DevConfProgressDialog);
        mInflater = LayoutInflater.from(mContext);
        View contentView = mInflater.inflate(R.layout.drop_down_window_shop_list, null);
        mShopListView = (ListView) contentView.findViewById(R.id.shop_listview);
        mDialog.setContentView(contentView);
        mDialog.setCancelable(true);
        mDialog.setCanceledOnTouchOutside(true);
        Window win = mDialog.getWindow();

        WindowManager.LayoutParams params = win.getAttributes();
        params.x = 0;
        // At density 3 the window starts 135px down; if getDisplayHeight gives 2400, the window is
        // 2265px tall.
        params.y = (int) (mContext.getResources().getDisplayMetrics().density * 45);

        params.width = mContext.getResources().getDisplayMetrics().widthPixels;
        params.height = (int) (AppUtils.getDisplayHeight(mContext) - mContext.getResources().getDisplayMetrics().density * 45);

        win.setAttributes(params);

    }

    public void loadShopList() {
        final GetClusterAndShopsReq req = new GetClusterAndShopsReq();
        req.setAccountId(Common.ACCOUNT.getAccountId());
        RequestManager.getClusterAndShop(req, this);
    }

    public void show() {
        // The dialog opens at once with whatever list was built before, and the new tree replaces
        // it when the response arrives.
        loadShopList();
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }


    @Override
    public void response(BaseRsp response) {
        if (!response.isSuccess()) {
            AppUtils.showToast(mContext, response.getMsg());
        } else {
            GetShopAndGroupRsp shopsRsp = (GetShopAndGroupRsp) response;

            NewShopListNode main = new NewShopListNode();
            // Only the first index tree is used, so a successful response must contain at least
            // one.
            main.setGroupList(shopsRsp.getIndexShopTrees().get(0).getCustomerInfos());
            main.setType("root");
            main.setName(UIUtils.getString(R.string.my_group));

            updateListView(main);
        }
    }

    @Override
    public void error(String errorMsg) {

    }

    public NewShopListNode getSelectShopListNode() {
        return mSelectShop;
    }

    private void updateListView(NewShopListNode rootNode) {
        elements.clear();
        elementsData.clear();
        // Ids restart at 0 on every rebuild. Unlike the pop windows, a stored mSelectShop is not
        // marked in the new adapter.
        idCount = 0;
        makeNewTreeData(null, rootNode, 0);
        treeViewAdapter = new SelectAllTreeViewAdapter(elements, elementsData, mInflater, listener, true, false);
        NewTreeViewItemClickListener treeViewItemClickListener = new NewTreeViewItemClickListener(treeViewAdapter, this);
        mShopListView.setAdapter(treeViewAdapter);
        mShopListView.setOnItemClickListener(treeViewItemClickListener);
    }

    public boolean isShow() {
        return mDialog.isShowing();
    }

    /**
     * Null is ignored, and the stored node is only returned by getSelectShopListNode, not marked
     * in the list.
     */
    public void setSelectShopListNode(NewShopListNode node) {
        if (node != null) {
            mSelectShop = node;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Root and group rows cannot be selected, and every node must have a non-null type.
        if(elements.get(position).getShopNode().getType().equals("root") || elements.get(position).getShopNode().getType().equals("group")){
            return;
        }
        treeViewAdapter.clearSelectShopNode();
        treeViewAdapter.addSelectShopNode(elements.get(position).getShopNode());
        treeViewAdapter.notifyDataSetChanged();
        mSelectShop = elements.get(position).getShopNode();
    }

    /**
     * Preorder walk in which each node is added before its children, at its parent's level plus
     * one and with the parent's id; the root gets level 0 and parent id -1. idCount rises before
     * each child, so ids follow visit order: root 0, group g1 1, its shops s1 2 and s2 3, then
     * group g2 4. Recursion depth equals tree depth.
     */
    private void makeNewTreeData(NewElement parentElement, NewShopListNode node, int id) {
        NewElement thisElement;
        if (parentElement == null) {
            thisElement = new NewElement(node, 0, id, -1, true, true);
            elements.add(thisElement);
            elementsData.add(thisElement);
        } else {
            boolean hasChildren = true;
            // A null or empty child list marks the row as a leaf.
            if (node.getChildren() == null || node.getChildren().size() == 0) {
                hasChildren = false;
            }


            thisElement = new NewElement(node, parentElement.getLevel() + 1, id, parentElement.getId(), hasChildren, true);
            elements.add(thisElement);
            elementsData.add(thisElement);
        }

        List<NewShopListNode> childList = node.getChildren();

        if (null != childList) {
            int num = childList.size();
            for (int i = 0; i < num; i++) {
                idCount++;
                NewShopListNode tep = childList.get(i);
                makeNewTreeData(thisElement, tep, idCount);
            }
        }
    }

}
