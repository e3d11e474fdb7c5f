/*
 * Lists devices given as DeviceSumInfo entries, showing each one's alias and IMEI on an inflated
 * row and reporting taps on that row's bind control back to the caller by position. The adapter
 * keeps a reference to the caller's list, so changes to it appear after notifyDataSetChanged. Rows
 * are recycled through a ViewHolder kept in the view's tag.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.device.DeviceSumInfo;

import java.util.List;

public class NotBindDeviceListAdapter extends BaseAdapter{

    private List<DeviceSumInfo> data;
    private LayoutInflater inflater;
    /**
     * May be null, in which case bind taps are ignored.
     */
    private OnBindClickListener listener;
    /**
     * 构造函数
     */
    public NotBindDeviceListAdapter(List<DeviceSumInfo> data, Context context, OnBindClickListener listener) {
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // A row is inflated once and its child views are cached in the tag, so a recycled view
        // skips findViewById.
        ViewHolder vh = null;
        if (view == null) {
            vh = new ViewHolder();
            view = inflater.inflate(R.layout.not_bind_device_list_item, null);
            vh.textName = (TextView) view.findViewById(R.id.tv_device_name);
            vh.textSN = (TextView) view.findViewById(R.id.tv_device_sn);
            vh.btnBind = (TextView) view.findViewById(R.id.btn_bind);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }
        DeviceSumInfo bean = data.get(position);
        vh.textName.setText(bean.getAlias());
        vh.textSN.setText(bean.getImei());
        // A new listener is set on every bind so that a recycled row reports its current position,
        // not the position it was first built for.
        vh.btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onBindClicked(position);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        public TextView textName;
        public TextView textSN;
        public TextView btnBind;
    }

    /**
     * Receives the list position of the row whose bind control was tapped; the caller looks up the
     * DeviceSumInfo itself.
     */
    public interface OnBindClickListener {
        void onBindClicked(int position);
    }

}
