package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.MessageType;
import com.solrinix.ec.bean.message.Msg;

import java.util.List;

/**
 * 消息列表: 类型图标、类型标题、内容, 未读消息带红点。
 */
public class MessageListAdapter extends BaseAdapter {

	private final List<Msg> data;
	private final LayoutInflater inflater;

	public MessageListAdapter(Context context, List<Msg> data) {
		this.data = data;
		inflater = LayoutInflater.from(context);
	}

	public void removeItem(int position) {
		data.remove(position);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_message, parent, false);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.item_message_iv_icon);
			holder.title = (TextView) convertView.findViewById(R.id.item_message_tv_title);
			holder.content = (TextView) convertView.findViewById(R.id.item_message_tv_content);
			holder.unread = convertView.findViewById(R.id.item_message_iv_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Msg msg = data.get(position);
		int icon = MessageType.getMsgIcon(msg.getType());
		if (icon != 0) {
			holder.icon.setImageResource(icon);
		} else {
			holder.icon.setImageDrawable(null);
		}
		holder.title.setText(MessageType.getMsgTitle(msg.getType()));
		holder.content.setText(msg.getContent());
		holder.unread.setVisibility(msg.getReadState() == 0 ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	private static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView content;
		View unread;
	}
}
