/*
 * Shows a customer's groups and their tags as an expandable tree, and sends taps on it to the
 * group and tag editing screens. onCreateView reads the customer id, the role and any preselected
 * tag ids, then requests the tree. response puts the groups in order, adds an add entry under each
 * group for admins, and passes the list to updateListView. updateListView flattens the list into
 * elements through makeNewTreeData and attaches a new adapter. Checkbox changes go through the
 * listener and verifyNode, which edit the adapter's selection, and isNotGrouped checks nodes
 * against allShops, the list of every group received.
 */
package com.solrinix.ec.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.act.IFragmentActivity;
import com.solrinix.ec.act.MainActivity;
import com.solrinix.ec.bean.BaseRsp;
import com.solrinix.ec.bean.cluster.ClusterDetailRoleEntity;
import com.solrinix.ec.bean.cluster.GetShopOnTagTreeReq;
import com.solrinix.ec.bean.cluster.GetShopOnTagTreeRsp;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.net.IRequestListener;
import com.solrinix.ec.net.RequestManager;
import com.solrinix.ec.ui.view.treeview.CustomerGroupTreeAdapter;
import com.solrinix.ec.ui.view.treeview.NewElement;
import com.solrinix.ec.ui.view.treeview.NewItemButtonClickListener;
import com.solrinix.ec.ui.view.treeview.NewTreeViewItemClickListener;
import com.solrinix.ec.utils.AppUtils;
import com.solrinix.ec.utils.Common;
import com.solrinix.ec.utils.ECLog;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerGroupTreeFragment extends BaseFragment implements View.OnClickListener, IRequestListener<BaseRsp> {

    public static String TAG = "CustomerGroupTreeFragment";
    public static final int COME_PERM_GROUP_SHOP = 17;//可读群组下的门店配置
    public static final int COME_CLUSTER_SHOP = 18;  //分群下的门店配置
    public static final int COME_CLUSTER_FRIEND = 19;//分群下的好友配置
    public static final int COME_PERM_GROUP_FRIEND = 20;  //可读群组的好友配置
    public static final int COME_CHANGE_CLUSTER_SHOP = 21;//分群下修改门店
    public static final int COME_SHOP_CLUSTER_LIST = 22;  //群组内门店列表
    public static final int COME_CLUSTER_INFO = 23;//可读群组信息页面

    /*控件*/
    private CheckBox cbAll, cbRevers;
    private TextView tvTitle,tvAdd;
/*自定义类*/
    private ArrayList<NewElement> elements = new ArrayList<>();
    private ArrayList<NewElement> elementsData = new ArrayList<>();
    /*变量*/
    private List<NewShopListNode> mSelectShop = new ArrayList<>();
    private String customerId,role;
    /**
     * Ids from the comma-separated tagid argument; makeNewTreeData preselects every node whose
     * getId matches one of them.
     */
    private String[] selectTagid;
    private Context mContext;
    LayoutInflater mInflater;
    private ListView lvCluster;
    CustomerGroupTreeAdapter treeViewAdapter;
    private int come = -1;
    /**
     * When true, checking an item replaces the whole selection; it is only assigned false in this
     * class, so itemChecked takes the verifyNode branch.
     */
    private boolean singleSelect = false;

    /**
     * Every group received by response; it is appended to on each successful tree response and is
     * not cleared here, and isNotGrouped searches it.
     */
    private List<NewShopListNode> allShops = new ArrayList<>();
    /*新建群组按钮*/
    NewTreeViewItemClickListener.OnAddGroupOnClickListener mOnAddGroupOnClickListener = new NewTreeViewItemClickListener.OnAddGroupOnClickListener() {
        @Override
        public void onClicked(NewShopListNode node) {
            // Opens group creation for the group of the tapped add entry, passing that node's
            // customer and group ids.
            CreateGroupFragment cgf = new CreateGroupFragment();
            Bundle data = new Bundle();
            data.putString("customerId", node.getCustomerId());
            data.putString("groupId", node.getGroupId());
            cgf.setArguments(data);
            ((MainActivity)getActivity()).showFrag(cgf, true);
        }
    };

    NewItemButtonClickListener listener = new NewItemButtonClickListener() {
        @Override
        public void itemButtonClick(int position, NewElement element, boolean isLeaf) {
            // The add entry built in response is recognised by its tagId holding the imp_add
            // string; its button opens group creation instead of a tag detail.
            if(element.getShopNode().getTagId().equals(UIUtils.getString(R.string.imp_add))){
                CreateGroupFragment cgf = new CreateGroupFragment();
                Bundle data = new Bundle();
                data.putString("customerId", element.getShopNode().getCustomerId());
                data.putString("groupId", element.getShopNode().getGroupId());
                cgf.setArguments(data);
                ((MainActivity)getActivity()).showFrag(cgf, true);
            }else{
                GroupDetailFragment gdf = new GroupDetailFragment();
                Bundle data = new Bundle();
                data.putString("customerId", customerId);
                data.putString("groupId", element.getShopNode().getGroupId());
                data.putString("tagId", element.getShopNode().getTagId());
                data.putString("role",role);
                // hasParent is false only for elements at level 1, the tags directly under a root
                // group at level 0.
                data.putBoolean("hasParent", element.getLevel() != 1);
                gdf.setArguments(data);
                ((MainActivity)getActivity()).showFrag(gdf,true);
            }
        }
        @Override
        public void itemChecked(int position, NewElement element, boolean isChecked) {
            if(isChecked){
                // In single-select mode the checked node becomes the only selection; otherwise
                // verifyNode applies the per-group and not-grouped rules.
                if(singleSelect){
                    treeViewAdapter.clearSelectShopNode();
                    treeViewAdapter.addSelectShopNode(element.getShopNode());
                }else{
                    verifyNode(elements.get(position).getShopNode());
                }
                // The adapter is redrawn after either path so the checkboxes show the new
                // selection.
                treeViewAdapter.notifyDataSetChanged();
            }else{
                treeViewAdapter.removeSelectShopNode(elements.get(position).getShopNode());
                treeViewAdapter.notifyDataSetChanged();
            }
        }
    };
    //点击
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            NewElement element = elements.get(position);
            // Root nodes ignore taps. Group nodes open the sort detail only for admins, and only
            // when the group is not the default one. Any other node opens its tag detail, unless
            // it is the add entry, which this listener skips.
            if(!element.getShopNode().getType().equals("root")){
                if(element.getShopNode().getType().equals("group")){
                    if(!element.getShopNode().isAsDefault() && role.equals(ClusterDetailRoleEntity.ROLE_ADMIN)){
                        GroupSortDetailFragment gsdf = new GroupSortDetailFragment();
                        Bundle data = new Bundle();
                        data.putString("role",role);
                        data.putString("name",element.getShopNode().getName());
                        data.putBoolean("asDefault",false);
                        data.putString("groupId",element.getShopNode().getGroupId());
                        data.putString("customerId",customerId);
                        gsdf.setArguments(data);
                        ((MainActivity)getActivity()).showFrag(gsdf,true);
                    }
                }else if(!element.getShopNode().getTagId().equals(UIUtils.getString(R.string.imp_add))){
                    GroupDetailFragment gdf = new GroupDetailFragment();
                    Bundle data = new Bundle();
                    data.putString("customerId", customerId);
                    data.putString("groupId", element.getShopNode().getGroupId());
                    data.putString("tagId", element.getShopNode().getTagId());
                    data.putString("role",role);
                    gdf.setArguments(data);
                    ((MainActivity)getActivity()).showFrag(gdf,true);
                }
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.frag_customer_group, container, false);
        mInflater = inflater;
        // The customer id arrives under the key id. tagid is optional; when present it is split on
        // commas, so "3,7" gives two preselected ids.
        customerId = getArguments().getString("id");
        role = getArguments().getString("role");
        if(getArguments().getString("tagid")!=null){
            selectTagid =getArguments().getString("tagid").split(",");
        }
        findViews(rootView);
        requestShopsAndClusters();
        return rootView;
    }

    private void findViews(View view) {
        mContext = getActivity();
        lvCluster = (ListView) view.findViewById(R.id.frag_muti_select_group_lv);
        tvAdd = (TextView) view.findViewById(R.id.tv_add_group_sort);
        tvAdd.setOnClickListener(this);
        // INVISIBLE rather than GONE keeps the add button's layout space for roles other than
        // admin.
        if(role.equals(ClusterDetailRoleEntity.ROLE_ADMIN)){
            tvAdd.setVisibility(View.VISIBLE);
        }else{
            tvAdd.setVisibility(View.INVISIBLE);
        }
    }

    void requestShopsAndClusters() {
        //请求门店分群树
        GetShopOnTagTreeReq req = new GetShopOnTagTreeReq();
        req.setCustomerId(customerId);
        req.setAccountId(Common.ACCOUNT.getAccountId());
        RequestManager.getShopsTagTree(req, this);
    }

    /**
     * Joins the tag ids of the given nodes with commas, so tags 4 and 9 give "4,9"; an empty list
     * gives an empty string.
     */
    String getHttpTags(List<NewShopListNode> nodes){
        StringBuilder sb = new StringBuilder();
        for(NewShopListNode node : nodes){
            if(!sb.toString().equals("")){
                sb.append(",");
            }
            sb.append(node.getTagId());
        }
        return sb.toString();
    }

    @Override
    protected void onShow() {
        ((IFragmentActivity) getActivity()).onFragmentShow(141);
    }

    @Override
    public String tag() {
        return TAG;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_group_sort:
                // Demo accounts get a notice and stay on this screen; otherwise the group-sort
                // creation screen opens for this customer.
                if(Common.IS_DEMO){
                    AppUtils.showToast(getActivity(), getResources().getString(R.string.is_demo_tips));
                    return ;
                }else {
                    CreatGroupSortFragment cgsf = new CreatGroupSortFragment();
                    Bundle data = new Bundle();
                    data.putString("id", customerId);
                    cgsf.setArguments(data);
                    ((MainActivity) getActivity()).showFrag(cgsf, true);
                }
                break;

        }
    }

    @Override
    public void response(BaseRsp response) {
        // Responses that arrive after the fragment is detached are dropped, since its views and
        // activity may be gone.
        if (isAdded()) {
            if (response.isSuccess()) {
                if (response instanceof GetShopOnTagTreeRsp) {
                    GetShopOnTagTreeRsp responseJson = (GetShopOnTagTreeRsp) response;
                    List<NewShopListNode> list = responseJson.getCustomerInfoGroups();
                    List<NewShopListNode> list2 = new ArrayList<>();
                    // The group named by the imp_not_grouped string is held back and appended
                    // after all other groups; if several match, only the last one seen is kept.
                    NewShopListNode lastNode = null;
                    for (NewShopListNode node : list) {
                        if (node.getGroupname().equals(UIUtils.getString(R.string.imp_not_grouped))) {
                            lastNode = node;
                        } else {
                            // For admins, an add entry with the imp_add string as its tagId is
                            // created. The group's existing tag list is moved onto this entry, and
                            // the group's own tag list becomes just that entry.
                            if(role.equals(ClusterDetailRoleEntity.ROLE_ADMIN)){
                                NewShopListNode n = new NewShopListNode();
                                n.setType("tag");
                                n.setTagId(UIUtils.getString(R.string.imp_add));
                                n.setAsDefault(false);
                                n.setTagname(UIUtils.getString(R.string.new_group_tag));
                                n.setCustomerId(node.getCustomerId());
                                n.setGroupId(node.getGroupId());
                                List<NewShopListNode> child = new ArrayList<>();
                                n.setTagList(node.getTagList());
                                child.add(n);
                                node.setTagList(child);
                            }
                            list2.add(node);
                        }
                    }
                    if(lastNode != null){
                        list2.add(lastNode);
                    }
                    allShops.addAll(list2);
                    updateListView(list2);
                }
            } else {
                AppUtils.showToast(mContext, response.getMsg());
            }
        }
    }

    private void updateListView(List<NewShopListNode> rootNode){
        elements.clear();
        elementsData.clear();
        // idCount is reset so element ids restart at 0 on every rebuild. The adapter must exist
        // before makeNewTreeData runs, because that method adds preselected nodes to it.
        idCount = 0;
        treeViewAdapter = new CustomerGroupTreeAdapter(elements, elementsData, mInflater, listener, false, role);
        makeNewTreeData(rootNode);
        // The wrapping click listener gets both the adapter and mItemClickListener, and taps on
        // add-group entries go to mOnAddGroupOnClickListener.
        NewTreeViewItemClickListener treeViewItemClickListener = new NewTreeViewItemClickListener(treeViewAdapter, mItemClickListener);
        treeViewItemClickListener.setOnAddGroupListener(mOnAddGroupOnClickListener);
        lvCluster.setAdapter(treeViewAdapter);
        lvCluster.setOnItemClickListener(treeViewItemClickListener);
    }

    void verifyNode(NewShopListNode node){

        //校验选择的群组有没有不分群，如果有的，直接让不分群组选中，单独返回不分群组的数据。如果没有，则按照正常规则走
        String groupId = node.getGroupId();
        // Example: a not-grouped node and a tag of group G are selected, and another tag of G is
        // checked. The not-grouped node and the old G tag are removed, so only the two... rather,
        // the new tag remains. Checking a not-grouped node instead clears everything and keeps
        // only that node.
        if(!isNotGrouped(node)){
            //不分群没有被选中
            //从已选中列表中逐个查找，如果存在不分群，则删除该条数据
            List<NewShopListNode> selectedNodes = treeViewAdapter.getSelectShopListNode();
            // Only the first not-grouped entry found is removed, so at most one is dropped per
            // call.
            int notGroupIndex = -1;
            for(int i = 0; i < selectedNodes.size(); i++){
                if(isNotGrouped(selectedNodes.get(i))){
                    notGroupIndex = i;
                    break;
                }
            }

            if(notGroupIndex != -1){
                selectedNodes.remove(notGroupIndex);
            }

            int index = -1;
            // This search runs after the removal above, so its indexes match the shortened list.
            for(int i = 0; i < selectedNodes.size(); i++){
                if(selectedNodes.get(i).getGroupId().equals(groupId)){
                    index = i;
                    break;
                }
            }// 同一分群只保留一个选中项

            if(index != -1){
                selectedNodes.remove(index);
            }

            selectedNodes.add(node);
            // The edited list is passed back to the adapter as the new selection.
            treeViewAdapter.setSelectShopNode(selectedNodes);
        }else{
            //不分群被选中了,去除掉已选中项，然后重新添加
            treeViewAdapter.clearSelectShopNode();
            treeViewAdapter.addSelectShopNode(node);
        }
    }
    /**
     * Next element id to assign. Both makeNewTreeData overloads share it, so ids stay unique
     * across the whole tree.
     */
    int idCount = 0;
    private void makeNewTreeData(List<NewShopListNode> nodes){
        // Ids are given out in preorder: for roots A (children a1 and a2) and B, A gets 0, a1 gets
        // 1, a2 gets 2, and B gets 3 after the increment here.
        for(NewShopListNode node : nodes){
            makeNewTreeData(null, node, idCount);
            idCount++;
        }
    }
    private void makeNewTreeData(NewElement parentElement, NewShopListNode node, int id) {
        // Preselection compares node ids, not tag ids, and is checked for every node, groups
        // included.
        if(selectTagid !=null){
            for(String tag:selectTagid){
                if(node.getId().equals(tag)){
                    treeViewAdapter.addSelectShopNode(node);
                    break;
                }
            }
        }
        NewElement thisElement;
        if(parentElement == null){
            // Root elements sit at level 0 with parent id -1. Children take their parent's level
            // plus one, and are marked as having children only when their child list is non-empty.
            thisElement = new NewElement(node, 0, id, -1, true, true);
            elements.add(thisElement);
            elementsData.add(thisElement);
        }else{
            thisElement = new NewElement(node, parentElement.getLevel() + 1, id, parentElement.getId(),
                    (node.getChildren() != null && node.getChildren().size() != 0), true);
            elements.add(thisElement);
            elementsData.add(thisElement);
        }
        List<NewShopListNode> childList = node.getChildren();
        if(childList != null){
            int size = childList.size();
            for (int i = 0; i < size; i++) {
                // The counter is advanced before each child, so a child never reuses its parent's
                // id.
                idCount++;
                NewShopListNode childNode = childList.get(i);
                makeNewTreeData(thisElement, childNode, idCount);
            }
        }
    }

    @Override
    public void error(String errorMsg) {

    }

    void reverseAll(){

    }
    /**
     * Adds nodes whose flag is set to mSelectShop, depth-first, and skips a not-grouped node
     * together with its whole subtree.
     */
    void traverseAndSelectNode(NewShopListNode node){
        ECLog.d(node.isAsDefault() + node.getName());
        if(!isNotGrouped(node)){
            if(node.getFlag()){
                mSelectShop.add(node);
            }
            if(node.hasChildren()){
                for(NewShopListNode n : node.getChildren()){
                    traverseAndSelectNode(n);
                }
            }
        }
    }

    /**
     * Returns true only for a default node named by the imp_all string whose group also appears in
     * allShops with an entry named by the imp_not_grouped string. Every other node gives false, as
     * does any node while allShops is still empty.
     */
    boolean isNotGrouped(NewShopListNode n){
        boolean isGrouped = false;
        if(n.isAsDefault() && n.getName().equals(UIUtils.getString(R.string.imp_all))){
            for(NewShopListNode node : allShops){
                if(node.getGroupId().equals(n.getGroupId()) && node.getName().equals(UIUtils.getString(R.string.imp_not_grouped))){
                    isGrouped = true;
                }
            }
        }
        return isGrouped;
    }
}
