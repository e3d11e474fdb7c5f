/*
 * Renders a flattened tree of shop-list nodes as ListView rows. Each row's height, colors,
 * indentation and visible icons are chosen from the node's type string ("shop", "group",
 * "customer", "root", "tag") and, in some cases, from the role. The shown list `elements` drives
 * getCount, getItem and getView. `elementsData` holds the wider node list, handed out so the click
 * handler can find children to insert on expand. Besides rendering, the adapter keeps a list of
 * selected shop nodes with no two sharing type and id; callers can add to it, remove from it,
 * clear it or replace it.
 */
package com.solrinix.ec.ui.view.treeview;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.cluster.ClusterDetailRoleEntity;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerGroupTreeAdapter extends BaseAdapter implements NewITreeViewAdapter {
    private LayoutInflater inflater;
    private ArrayList<NewElement> elements;
    /**
     * Node list that NewTreeViewItemClickListener scans for children when a row expands; this
     * adapter only hands it out through getElementsData.
     */
    private ArrayList<NewElement> elementsData;
    private int indentionBase;
    private NewItemButtonClickListener itemButtonClickListener;
    public boolean isCheckBox;
    private boolean canSelectShop;
    /**
     * Selected shop nodes; addSelectShopNode keeps out a second entry with the same type and id,
     * and setSelectShopNode swaps this list object for the caller's.
     */
    private List<NewShopListNode> mSelectShopNodeList = new ArrayList<NewShopListNode>();
    /**
     * Compared against ClusterDetailRoleEntity.ROLE_ADMIN on every getView call, so it must not be
     * null once rows are drawn.
     */
    private String role;
    /**
     * Localized label that a tag id must equal for its row to be drawn as the "add" entry;
     * NewTreeViewItemClickListener tests the same string resource to route taps on that row.
     */
    private String add = UIUtils.getString(R.string.imp_add);

    public CustomerGroupTreeAdapter(ArrayList<NewElement> elements,
                                    ArrayList<NewElement> elementsData, LayoutInflater inflater, NewItemButtonClickListener clickListener,boolean canSelectShop,String role) {
        this.elements = elements;
        this.elementsData = elementsData;
        this.inflater = inflater;
        itemButtonClickListener = clickListener;
        // Indent step in pixels: 20dp scaled by screen density, e.g. density 2.0 gives 40 px per
        // level.
        this.indentionBase = (int) (20 * (inflater.getContext().getResources().getDisplayMetrics().density));
        this.canSelectShop = canSelectShop;
        this.role = role;
    }

    public void setIsCheckBox(boolean isCheckBox) {
        this.isCheckBox = isCheckBox;
    }

    /**
     * Linear scan; if a stored node already has the same type and id, the call does nothing, so
     * selecting one shop twice leaves a single entry. The stored nodes' type and id must be
     * non-null because equals is called on them.
     */
    public void addSelectShopNode(NewShopListNode shopListNode) {
        for (NewShopListNode node : mSelectShopNodeList) {
            if (node.getType().equals(shopListNode.getType()) && node.getId().equals(shopListNode.getId())) {
                return;
            }
        }
        mSelectShopNodeList.add(shopListNode);
    }

    /**
     * Returns the live list, not a copy, so changes the caller makes are changes to the adapter's
     * selection.
     */
    public List<NewShopListNode> getSelectShopListNode() {
        return mSelectShopNodeList;
    }

    /**
     * Finds the first stored node matching by id and type, then calls List.remove with the passed
     * object, which removes the first element equal to it by equals. The break right after the
     * removal keeps the for-each iterator from stepping on over the list it just changed. If
     * nothing matches, the list is left as is.
     */
    public void removeSelectShopNode(NewShopListNode shopListNode) {
        for (NewShopListNode node : mSelectShopNodeList) {
            if (node.getId().equals(shopListNode.getId()) && node.getType().equals(shopListNode.getType())) {
                mSelectShopNodeList.remove(shopListNode);
                break;
            }
        }
    }

    public void clearSelectShopNode() {
        mSelectShopNodeList.clear();
    }

    /**
     * Keeps the given list itself, so later add, remove and clear calls act on the caller's list.
     */
    public void setSelectShopNode(List<NewShopListNode> set) {
        mSelectShopNodeList = set;
    }


    @Override
    public ArrayList<NewElement> getElements() {
        return elements;
    }

    @Override
    public ArrayList<NewElement> getElementsData() {
        return elementsData;
    }

    /**
     * Counts only the rows now shown; children that are held only in elementsData while collapsed
     * are not counted.
     */
    @Override
    public int getCount() {
        return elements.size();
    }

    @Override
    public Object getItem(int position) {
        return elements.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();

            // Inflated with a null parent, so the layout root's own params are not applied; each
            // type branch below sets AbsListView.LayoutParams to fix the row height.
            convertView = inflater.inflate(R.layout.customer_group_tree_item, null);
            viewHolder.layoutView = convertView;
            viewHolder.disclosureImg = (ImageView) convertView
                    .findViewById(R.id.indicator_image);
            viewHolder.expandImg = (ImageView) convertView.findViewById(R.id.expand_image);
            viewHolder.nameText = (TextView) convertView
                    .findViewById(R.id.text_name);
            viewHolder.rlMain = (RelativeLayout) convertView.findViewById(R.id.layout_main);
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.ivAdd = (ImageView) convertView.findViewById(R.id.add_image);
            // The holder is stored in the view's tag so a recycled convertView skips the
            // findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Row views are reused. A property that only some type branches set keeps the value from
        // whichever row last used the view, unless the current branch sets it again.
        final NewElement element = elements.get(position);
        final NewShopListNode node = element.getShopNode();
        // Admin views move every node up one level. Example at density 2 (indentionBase 40): an
        // element of level 3 becomes level 2 for admin, giving an expand-image left padding of
        // 40*(2-1) = 40 px; for other roles it stays at 3 and the padding is 80 px.
        int level = role.equals(ClusterDetailRoleEntity.ROLE_ADMIN)?element.getLevel() - 1:element.getLevel();
        viewHolder.expandImg.setPadding(
                indentionBase * (level - 1),
                viewHolder.expandImg.getPaddingTop(),
                viewHolder.expandImg.getPaddingRight(),
                viewHolder.expandImg.getPaddingBottom());
        viewHolder.nameText.setText(node.getName());
        // Shop rows are 40dp tall with a 1dp divider pinned to the row bottom. Example at level 2
        // and density 2: left margin 40*(2+1) = 120 px, right margin 48 px.
        if (node.getType().equals("shop")) {
            final RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (1 * (inflater.getContext().getResources().getDisplayMetrics().density)));
            // -1 is RelativeLayout.TRUE, which switches the bottom-alignment rule on.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
            layoutParams.leftMargin = indentionBase * (level + 1);
            layoutParams.rightMargin = (int) (24 * (inflater.getContext().getResources().getDisplayMetrics().density));

            viewHolder.line.setLayoutParams(layoutParams);
            viewHolder.ivAdd.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.nameText.setTextColor(inflater.getContext().getResources().getColor(R.color.cheng_se));
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, (int) (40 * (inflater.getContext().getResources().getDisplayMetrics().density)));
            viewHolder.layoutView.setLayoutParams(lp);
        } else if (node.getType().equals("group")) {
            LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) viewHolder.nameText.getLayoutParams();
            layoutParams1.leftMargin = 0;
            viewHolder.nameText.setLayoutParams(layoutParams1);
            viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            viewHolder.disclosureImg.setEnabled(true);
            if (node.isAsDefault()) {
                viewHolder.rlMain.setBackgroundColor(Color.TRANSPARENT);
                viewHolder.rlMain.setClickable(false);
                viewHolder.layoutView.setClickable(false);
                viewHolder.disclosureImg.setVisibility(View.INVISIBLE);
            } else {
                if (role.equals(ClusterDetailRoleEntity.ROLE_ADMIN)) {
                    viewHolder.rlMain.setBackgroundResource(0);
                    viewHolder.rlMain.setClickable(false);
                    viewHolder.layoutView.setClickable(false);
                    viewHolder.disclosureImg.setVisibility(View.VISIBLE);
                    // A tag row's listener is dropped so a tap on the arrow reaches the row click.
                    viewHolder.disclosureImg.setOnClickListener(null);
                    viewHolder.disclosureImg.setClickable(false);
                } else {
                    viewHolder.rlMain.setBackgroundColor(Color.TRANSPARENT);
                    viewHolder.rlMain.setClickable(false);
                    viewHolder.layoutView.setClickable(false);
                    viewHolder.disclosureImg.setVisibility(View.INVISIBLE);
                }
            }

            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, (int) (27 * (inflater.getContext().getResources().getDisplayMetrics().density)));

            viewHolder.layoutView.setLayoutParams(lp);
            viewHolder.nameText.setTextColor(inflater.getContext().getResources().getColor(com.caldroid.R.color.text_color));
            viewHolder.line.setVisibility(View.VISIBLE);
            viewHolder.ivAdd.setVisibility(View.GONE);
        } else if (node.getType().equals("customer")) {
            viewHolder.layoutView.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.a_10_white));
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, (int) (50 * (inflater.getContext().getResources().getDisplayMetrics().density)));
            viewHolder.layoutView.setLayoutParams(lp);
            viewHolder.nameText.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
            viewHolder.line.setVisibility(View.INVISIBLE);
            viewHolder.ivAdd.setVisibility(View.GONE);
        } else if (node.getType().equals("root")) {
            viewHolder.layoutView.setBackgroundColor(Color.TRANSPARENT);
            viewHolder.nameText.setTextColor(inflater.getContext().getResources().getColor(R.color.chart_gray));
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, (int) (40 * (inflater.getContext().getResources().getDisplayMetrics().density)));
            viewHolder.layoutView.setLayoutParams(lp);
            viewHolder.line.setVisibility(View.GONE);
            viewHolder.ivAdd.setVisibility(View.GONE);
            viewHolder.nameText.setPadding((int) (24 * (inflater.getContext().getResources().getDisplayMetrics().density))
                    , viewHolder.nameText.getPaddingTop(), viewHolder.nameText.getPaddingRight(), viewHolder.nameText.getPaddingBottom());
        } else if (node.getType().equals("tag")) {
            viewHolder.rlMain.setBackgroundResource(R.drawable.list_bg);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, (int) (40 * (inflater.getContext().getResources().getDisplayMetrics().density)));
            viewHolder.layoutView.setLayoutParams(lp);
            //标签颜色
            viewHolder.nameText.setTextColor(inflater.getContext().getResources().getColor(R.color.title_color));
            viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            viewHolder.rlMain.setClickable(false);
            if (node.getFlag())
                viewHolder.disclosureImg.setVisibility(View.VISIBLE);
            else
                viewHolder.disclosureImg.setVisibility(View.INVISIBLE);
            // The "add" row gets a 5dp name margin so the name sits beside the visible add icon;
            // other tags get 10dp.
            if (node.getTagId().equals(add)) {
                viewHolder.ivAdd.setVisibility(View.VISIBLE);
                viewHolder.disclosureImg.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewHolder.nameText.getLayoutParams();
                layoutParams2.leftMargin = (int) (5 * (inflater.getContext().getResources().getDisplayMetrics().density));
                viewHolder.nameText.setLayoutParams(layoutParams2);
            } else {
                viewHolder.ivAdd.setVisibility(View.GONE);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) viewHolder.nameText.getLayoutParams();
                layoutParams2.leftMargin = (int) (10 * (inflater.getContext().getResources().getDisplayMetrics().density));
                viewHolder.nameText.setLayoutParams(layoutParams2);
            }

            // Installed on every bind of a tag row, replacing any listener left on the recycled
            // image. A tap reports this row's position and element with isChecked false.
            viewHolder.disclosureImg.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View arg0) {
                                                                itemButtonClickListener.itemButtonClick(position, element, false);
                                                            }
                                                        }
            );
        }

        // The expand triangle shows only on tag nodes with children, and never on the "add" row;
        // it points down when expanded and right when collapsed. All other rows hide it, which
        // also clears a triangle left on a recycled view.
        if (node.hasChildren() && node.getType().equals("tag")) {
            if (node.getTagId().equals(add)) {
                viewHolder.expandImg.setVisibility(View.INVISIBLE);
            } else {
                if (element.isExpanded()) {
                    viewHolder.expandImg
                            .setImageResource(R.drawable.triangle_down_icon);
                } else {
                    viewHolder.expandImg.setImageResource(R.drawable.triangle_right);
                }

                viewHolder.expandImg.setVisibility(View.VISIBLE);

            }
        } else {
            viewHolder.expandImg.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Caches the child views of one inflated row; layoutView is the row root whose height and
     * background the type branches change.
     */
    static class ViewHolder {
        ImageView disclosureImg;
        ImageView expandImg;
        TextView nameText;
        RelativeLayout rlMain;
        View line;
        ImageView ivAdd;
        View layoutView;
    }
}
