/*
 * Fills a list with shop rows showing name, group id and group name, plus one action button per
 * row. A row with no group name gets an "add" button that reports the customer id, and its group
 * area is hidden. A row in a group gets an "exit" button that reports the customer id and name.
 * The owner receives both actions through the listener passed to the constructor.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.NewShopListNode;
import com.solrinix.ec.utils.UIUtils;

import java.util.List;

public class ClusterListAdapter extends BaseAdapter {

    private List<NewShopListNode> data;
    private LayoutInflater inflater;
    /**
     * Receives both button actions; it is called without a null check, so it must be non-null.
     */
    private IButtonClickListener mListener;

    public ClusterListAdapter(List<NewShopListNode> data, Context context,
                                 IButtonClickListener butListener) {
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.mListener = butListener;
    }

    @Override
    public int getCount() {
        // Reads the list passed to the constructor directly, so it must be non-null.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids are not stable across changes to the list.
        return position;
    }

    public interface IButtonClickListener {
        void clickExit(String id, String name);
        void clickAdd(String id);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Rows are recycled: a new row inflates the layout and caches its child views in a holder
        // stored as the tag, and reused rows read the holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.cluster_list_item_joined, null);
            holder.textName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.textNumber = (TextView) convertView.findViewById(R.id.tv_number);
            holder.textGroup = (TextView) convertView.findViewById(R.id.tv_group);
            holder.btnExit = (TextView) convertView.findViewById(R.id.btn_net);
            holder.groupLayout = convertView.findViewById(R.id.group_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The node is captured as final so the click listeners below report this row's ids even
        // after the view is recycled.
        final NewShopListNode node = data.get(position);
        holder.textName.setText(node.getName());
        holder.textNumber.setText(node.getGroupId());
        holder.textGroup.setText(node.getGroupname());

        final String groupName = node.getGroupname();
        // A null group name is the only test for membership; an empty string still counts as
        // joined and shows the exit button.
        if (groupName == null) {
            holder.btnExit.setText(UIUtils.getString(R.string.addto));
            // Text, click listener and group visibility are set again on every bind, because a
            // recycled row still carries the previous row's state.
            holder.btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mListener.clickAdd(node.getCustomerId());
                }
            });
            holder.groupLayout.setVisibility(View.GONE);
        } else {
            holder.btnExit.setText(UIUtils.getString(R.string.exit));
            holder.btnExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    mListener.clickExit(node.getCustomerId(), node.getName());
                }
            });
            holder.groupLayout.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * Caches the row's child views so getView avoids repeated lookups.
     */
    private class ViewHolder {
        TextView textName;
        TextView textNumber;
        TextView textGroup;
        TextView btnExit;
        View groupLayout;
    }
}
