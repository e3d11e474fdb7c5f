/*
 * Binds a flat list of Element rows to a ListView, showing each row's shop node name with
 * indentation and a background chosen by its level. getCount and getItem read only elements, while
 * elementsData is held and exposed through ITreeViewAdapter alongside it. Each row's detail and
 * bond buttons call itemButtonClick with the row's position and element, passing false for the
 * detail button and true for the bond button. Shop nodes hide the arrow and show the config area
 * depending on canBondDev; other nodes show the detail area and an arrow that reflects expansion.
 */
package com.solrinix.ec.ui.view.treeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.ShopListNode;
import com.solrinix.ec.utils.ButtonUtils;

import java.util.ArrayList;

/**
 * 可展开treeview的适配器
 *
 */
public class TreeViewAdapter extends BaseAdapter implements ITreeViewAdapter
{

    private ArrayList<Element> elements;

    private ArrayList<Element> elementsData;

    private LayoutInflater inflater;

    private ItemButtonClickListener itemButtonClickListener;

    /**
     * Pixels of left padding per tree level; set to 30 in the constructor.
     */
    private int indentionBase;

    /**
     * Only read in getView; while false, shop rows keep the config area invisible.
     */
    private boolean canBondDev;

    public TreeViewAdapter(ArrayList<Element> elements, ArrayList<Element> elementsData,
            LayoutInflater inflater, ItemButtonClickListener listener)
    {
        // The lists are stored as given, not copied, so changes the caller makes appear after
        // notifyDataSetChanged.
        this.elements = elements;
        this.elementsData = elementsData;
        this.inflater = inflater;
        this.itemButtonClickListener = listener;
        this.indentionBase = 30;
    }

    @Override
    public ArrayList<Element> getElements()
    {
        return elements;
    }

    @Override
    public ArrayList<Element> getElementsData()
    {
        return elementsData;
    }

    @Override
    public int getCount()
    {
        return elements.size();
    }

    @Override
    public Object getItem(int position)
    {
        return elements.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Position serves as the id, so ids shift when rows are inserted or removed above.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        // Rows are recycled: a view is inflated and its child views cached in a ViewHolder only
        // once, and reused views get their holder back from the tag.
        if (convertView == null)
        {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.treeview_item, null);
            holder.layoutView = convertView;
            holder.disclosureImg = (ImageView) convertView.findViewById(R.id.indicator_image);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            holder.countText = (TextView) convertView.findViewById(R.id.text_count);

            holder.configLayout = convertView.findViewById(R.id.config_layout);
            holder.gotoDetailLayout = convertView.findViewById(R.id.goto_detail_layout);

            holder.goGroupDetailBtn = (ImageView) convertView.findViewById(R.id.btn_goto_detail);
            holder.goBondDevBtn = (ImageView) convertView.findViewById(R.id.btn_go_bond_dev);

            ButtonUtils.highlight(holder.goGroupDetailBtn);
            ButtonUtils.highlight(holder.goBondDevBtn);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }

        final Element element = elements.get(position);
        ShopListNode node = element.getShopNode();
        int level = element.getLevel();

        // Left padding grows with depth: level 0 gets 30 and level 2 gets 30 * 3 = 90; the other
        // paddings are kept.
        holder.disclosureImg
                .setPadding(indentionBase * (level + 1), holder.disclosureImg.getPaddingTop(),
                        holder.disclosureImg.getPaddingRight(), holder.disclosureImg.getPaddingBottom());

        holder.nameText.setText(node.getName());

        // Listeners are set on every bind, because a recycled row would otherwise keep the
        // position and element of the row it last showed.
        holder.goGroupDetailBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                itemButtonClickListener.itemButtonClick(position, element, false);
            }
        });
        holder.goBondDevBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                itemButtonClickListener.itemButtonClick(position, element, true);
            }
        });

        // For shop rows the arrow image is set but then hidden, and the detail area is removed
        // from layout.
        if (node.isShop())
        {
            // 末级节点图标
            holder.disclosureImg.setImageResource(R.drawable.arrow_right);

            if (canBondDev)
            {
                holder.configLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.configLayout.setVisibility(View.INVISIBLE);
            }

            holder.disclosureImg.setVisibility(View.INVISIBLE);
            holder.gotoDetailLayout.setVisibility(View.GONE);
        }
        else
        {
             holder.configLayout.setVisibility(View.INVISIBLE);
             holder.gotoDetailLayout.setVisibility(View.VISIBLE);

            // Non-shop nodes show an arrow only if they have children: down when expanded, right
            // when collapsed.
            if (node.hasChildren())
            {
                holder.disclosureImg.setVisibility(View.VISIBLE);
                if (element.isExpanded())
                {
                    // 节点展开图标
                    holder.disclosureImg.setImageResource(R.drawable.arrow_down);
                }
                else
                {
                    // 节点关闭图标
                    holder.disclosureImg.setImageResource(R.drawable.arrow_right);
                }

            }
            else
            {
                holder.disclosureImg.setVisibility(View.INVISIBLE);
            }
        }

        // Levels 0 to 6 each get their own color; other levels set no background, so a recycled
        // row keeps the one it had.
        if (level == 0)
        {
            holder.layoutView.setBackgroundResource(R.color.level_0_color);
        }
        else if (level == 1)
        {
            holder.layoutView.setBackgroundResource(R.color.level_1_color);
        }
        else if (level == 2)
        {
            holder.layoutView.setBackgroundResource(R.color.level_2_color);
        }
        else if (level == 3)
        {
            holder.layoutView.setBackgroundResource(R.color.level_3_color);
        }
        else if (level == 4)
        {
            holder.layoutView.setBackgroundResource(R.color.level_4_color);
        }
        else if (level == 5)
        {
            holder.layoutView.setBackgroundResource(R.color.level_5_color);
        }
        else if (level == 6)
        {
            holder.layoutView.setBackgroundResource(R.color.level_6_color);
        }

        return convertView;
    }

    /**
     * Caches a row's child views so getView does not repeat findViewById when the row is reused.
     */
    static class ViewHolder
    {
        View layoutView;

        ImageView disclosureImg;

        ImageView goGroupDetailBtn;

        ImageView goBondDevBtn;

        TextView nameText;

        TextView countText;

        View configLayout;

        View gotoDetailLayout;
    }

}
