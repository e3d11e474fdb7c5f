/*
 * Feeds a list view with flat tree rows of NewShopListNode items, styling each row by the node's
 * type string: shop, group, customer, root or tag. getView resets a few per-row values and applies
 * the branch for the type. It then lets the node's flag hide the check box, sets the disclosure
 * triangle, and ticks the check box when the node's type and id match an entry in the selection
 * list. Only check-box changes made by a user press reach the listener's itemChecked; the
 * selection list itself changes only through the add, remove, clear and set methods. The hasAdd
 * constructor flag shifts the level used for indenting.
 */
package com.solrinix.ec.ui.view.treeview;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectAllTreeViewAdapter extends BaseAdapter implements NewITreeViewAdapter {

    private LayoutInflater inflater;

    private ArrayList<NewElement> elements;

    /**
     * Held only for getElementsData; not read while drawing rows.
     */
    private ArrayList<NewElement> elementsData;
    private NewItemButtonClickListener itemButtonClickListener;
    private int indentionBase;
    /**
     * Selection, matched on type plus id; setSelectShopNode replaces it with the caller's list by
     * reference.
     */
    private List<NewShopListNode> mSelectShopNodeList = new ArrayList<>();
    public boolean isCheckBox;
    /**
     * Tag id that marks the special add row: such a tag shows the add and arrow icons and never
     * the disclosure triangle.
     */
    private String add = UIUtils.getString(R.string.imp_add);
    /**
     * When false, every element's level is raised by one before indenting.
     */
    private boolean hasAdd = false;

    /**
     * Decides whether shop rows show a check box.
     */
    private boolean canSelectShop;

    public SelectAllTreeViewAdapter(ArrayList<NewElement> elements,
                                    ArrayList<NewElement> elementsData, LayoutInflater inflater,
                                    NewItemButtonClickListener itemButtonClickListener, boolean canSelectShop, boolean hasAdd) {
        this.elements = elements;
        this.elementsData = elementsData;
        this.inflater = inflater;
        this.itemButtonClickListener = itemButtonClickListener;
        // 20 dp per level converted to pixels; on a density 2 screen this is 40 px.
        indentionBase = (int) (20 * inflater.getContext().getResources()
                .getDisplayMetrics().density);
        this.canSelectShop = canSelectShop;
        this.hasAdd = hasAdd;
    }

    public void setIsCheckBox(boolean isCheckBox) {
        this.isCheckBox = isCheckBox;
    }

    /**
     * Returns without adding when an entry with the same type and id exists.
     */
    public void addSelectShopNode(NewShopListNode node) {
        for (NewShopListNode v : mSelectShopNodeList) {
            if (v.getType().equals(node.getType()) && v.getId().equals(node.getId())) {
                return;
            }
        }
        mSelectShopNodeList.add(node);
    }

    public List<NewShopListNode> getSelectShopListNode() {
        return mSelectShopNodeList;
    }

    /**
     * Removes only the first match; breaking right after the removal keeps the for-each iterator
     * from reading the modified list.
     */
    public void removeSelectShopNode(NewShopListNode node) {
        for (NewShopListNode v : mSelectShopNodeList) {
            if (v.getId().equals(node.getId())
                    && v.getType().equals(node.getType())) {
                mSelectShopNodeList.remove(v);
                break;
            }
        }
    }

    public void clearSelectShopNode() {
        mSelectShopNodeList.clear();
    }

    public void setSelectShopNode(List<NewShopListNode> list) {
        this.mSelectShopNodeList = list;
    }

    public ArrayList<NewElement> getElements() {
        return elements;
    }

    public ArrayList<NewElement> getElementsData() {
        return elementsData;
    }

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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent; each of the five type branches below sets the row's list
            // layout params itself.
            convertView = inflater.inflate(R.layout.select_cluster_or_group_or_shop_treeview_item,
                    null);
            holder.layoutView = convertView;
            holder.disclosureImg = (ImageView) convertView
                    .findViewById(R.id.indicator_image);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.text_name);
            // Default text size and left padding are read once from the layout so that each bind
            // can undo the group, tag and root changes on a recycled view.
            holder.nameTextSize = holder.nameText.getTextSize();
            holder.namePaddingLeft = holder.nameText.getPaddingLeft();
            holder.radioBtn = (RadioButton) convertView
                    .findViewById(R.id.radio_select);
            holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.check_box);
            holder.rlMain = (RelativeLayout) convertView.findViewById(R.id.layout_main);
            holder.line = convertView.findViewById(R.id.line);
            holder.ivArrow = (ImageView) convertView.findViewById(R.id.arrow_image);
            holder.ivAdd = (ImageView) convertView.findViewById(R.id.add_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewElement element = elements.get(position);

        final NewShopListNode node = element.getShopNode();

        // With hasAdd the element's own level is used; without it, the level is one higher.
        int level;
        if (hasAdd) {
            level = element.getLevel();
        } else {
            level = element.getLevel() + 1;
        }
        // Left padding is indentionBase * (level - 2): with hasAdd and element level 3 it is one
        // step, 40 px at density 2, and level 2 gives no padding.
        holder.disclosureImg.setPadding(indentionBase * (level - 2),
                holder.disclosureImg.getPaddingTop(),
                holder.disclosureImg.getPaddingRight(),
                holder.disclosureImg.getPaddingBottom());
        holder.nameText.setText(node.getName());
        // Restores the size captured at inflation, in pixels, since group and tag rows set their
        // own sp size.
        holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.nameTextSize);
        holder.nameText.setPadding(holder.namePaddingLeft, holder.nameText.getPaddingTop(),
                holder.nameText.getPaddingRight(), holder.nameText.getPaddingBottom());
        // Add and arrow icons start hidden on each bind; only the add tag row shows them again.
        holder.ivAdd.setVisibility(View.GONE);
        holder.ivArrow.setVisibility(View.GONE);
        // Shop rows get a 1 dp divider pinned to the row bottom and stopped 24 dp short of the
        // right edge, highlight-coloured text and a 40 dp height; the check box shows only when
        // canSelectShop is set.
        if (node.getType().equals("shop")) {
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (int)(1 * inflater.getContext().getResources()
                    .getDisplayMetrics().density));
            param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            // The divider starts one indent step past the row's level; for example, level 2 at
            // density 2 gives a 120 px margin.
            param.leftMargin = indentionBase * (level + 1);
            param.rightMargin = (int)(24 * inflater.getContext().getResources()
                    .getDisplayMetrics().density);
            holder.line.setLayoutParams(param);
            holder.line.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(inflater.getContext().getResources().getColor(R.color.cheng_se));

            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, (int)(40 * inflater.getContext().getResources()
                    .getDisplayMetrics().density));
            holder.layoutView.setLayoutParams(lp);
            holder.checkBox.setVisibility(canSelectShop ? View.VISIBLE : View.GONE);
        } else if (node.getType().equals("group")) {
            // Group rows get the inner background cleared, are not clickable and have no check
            // box, with a 27 dp height, 13 sp text and no left margin on the name.
            holder.rlMain.setBackgroundColor(0);
            holder.rlMain.setClickable(false);
            holder.checkBox.setVisibility(View.GONE);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, (int)(27 * inflater.getContext().getResources()
                    .getDisplayMetrics().density));
            holder.layoutView.setLayoutParams(lp);
            holder.disclosureImg.setVisibility(View.INVISIBLE);
            holder.nameText.setTextColor(inflater.getContext().getResources().getColor(com.caldroid.R.color.text_color));
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.nameText.getLayoutParams();
            params.leftMargin = (int) (0 * inflater.getContext().getResources()
                    .getDisplayMetrics().density);
            holder.nameText.setLayoutParams(params);
            holder.line.setVisibility(View.VISIBLE);
            holder.ivAdd.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.GONE);
        } else if (node.getType().equals("customer")) {
            // Customer rows are 50 dp tall and show the check box and white text; the divider is
            // invisible but still takes its space.
            holder.layoutView.setBackgroundColor(inflater.getContext().getResources().getColor(R.color.a_10_white));
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, (int) (50 * inflater.getContext().getResources()
                    .getDisplayMetrics().density));
            holder.layoutView.setLayoutParams(lp);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
            holder.line.setVisibility(View.INVISIBLE);

        } else if(node.getType().equals("root")) {
            // Root rows have a transparent background, a 40 dp height and no check box or divider,
            // and the name is shifted 24 dp in by padding.
            holder.layoutView.setBackgroundColor(0);
            holder.nameText.setTextColor(inflater.getContext().getResources().getColor(R.color.chart_gray));
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, (int) (40 * inflater.getContext().getResources()
                    .getDisplayMetrics().density));
            holder.layoutView.setLayoutParams(lp);
            holder.checkBox.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            holder.nameText.setPadding((int) (24 * inflater.getContext().getResources()
                    .getDisplayMetrics().density), holder.nameText.getPaddingTop(), holder.nameText.getPaddingRight(), holder.nameText.getPaddingBottom());
        } else if(node.getType().equals("tag")) {
            // Tag rows get the list background on the inner layout, a 40 dp height, a check box,
            // 16 sp text and a divider.
            holder.rlMain.setBackgroundResource(R.drawable.list_bg);
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.FILL_PARENT, (int) (40 * inflater.getContext().getResources()
                    .getDisplayMetrics().density));
            holder.layoutView.setLayoutParams(lp);

            holder.checkBox.setVisibility(View.VISIBLE);
            holder.nameText.setTextColor(inflater.getContext().getResources().getColor(R.color.title_color));
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            holder.line.setVisibility(View.VISIBLE);
            // The add tag gets its icons and a 5 dp name margin; other tags get a 10 dp margin and
            // no icons.
            if(node.getTagId().equals(add)) {
                holder.ivAdd.setVisibility(View.VISIBLE);
                holder.ivArrow.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.nameText.getLayoutParams();
                params.leftMargin = (int) (5 * inflater.getContext().getResources()
                        .getDisplayMetrics().density);
                holder.nameText.setLayoutParams(params);
            } else {
                holder.ivAdd.setVisibility(View.GONE);
                holder.ivArrow.setVisibility(View.GONE);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.nameText.getLayoutParams();
                params.leftMargin = (int) (10 * inflater.getContext().getResources()
                        .getDisplayMetrics().density);
                holder.nameText.setLayoutParams(params);
            }

        }

        // Runs after the type branch, so a false flag hides the check box for any type, including
        // customer and tag rows.
        if(!node.getFlag()) {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Only tags with children, other than the add tag, show the triangle, pointing down when
        // expanded and right when collapsed.
        if(node.hasChildren() && node.getType().equals("tag")) {

            if(node.getTagId().equals(add)) {
                holder.disclosureImg.setVisibility(View.INVISIBLE);
            } else {
                if (element.isExpanded()) {
                    holder.disclosureImg.setImageResource(R.drawable.triangle_down_icon);
                } else {
                    holder.disclosureImg.setImageResource(R.drawable.triangle_right);
                }
                holder.disclosureImg.setVisibility(View.VISIBLE);
            }
        } else if(node.getType().equals("group")) {
            holder.disclosureImg.setVisibility(View.GONE);
        } else {
            holder.disclosureImg.setVisibility(View.INVISIBLE);
        }

        // The same type-and-id test as addSelectShopNode decides whether the row shows as
        // selected.
        boolean in = false;
        for (NewShopListNode tempNode : mSelectShopNodeList) {
            if (node.getId().equals(tempNode.getId())
                    && node.getType().equals(tempNode.getType())) {
                in = true;
                break;
            }
        }

        // The listener from the previous bind is still attached while this runs; its isPressed
        // test keeps such programmatic changes from reaching itemChecked.
        if (in) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        // A fresh listener on each bind captures this row's position and element, so a recycled
        // view reports the row it now shows.
        holder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(
                            CompoundButton buttonView, boolean isChecked) {
                        if(buttonView.isPressed()) {  //使这个console只有在人为点击选中的时候起作用
                            itemButtonClickListener.itemChecked(position,
                                    element, isChecked);
                        }
                    }
                });

        return convertView;
    }

    static class ViewHolder {
        ImageView disclosureImg;
        TextView nameText;
        float nameTextSize;
        int namePaddingLeft;
        RadioButton radioBtn;
        CheckBox checkBox;
        View layoutView;
        RelativeLayout rlMain;
        /**
         * Divider view whose visibility, and for shops its position, depend on the row type.
         */
        View line;
        ImageView ivArrow;
        ImageView ivAdd;
    }

}
