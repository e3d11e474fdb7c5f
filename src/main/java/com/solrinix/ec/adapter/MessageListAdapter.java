/*
 * Binds Msg items to item_message rows. The four child views are cached in a ViewHolder stored as
 * the row's tag, so findViewById runs only on a row's first bind. Icon and title are looked up in
 * MessageType by the message type, and the unread dot shows when readState is 0.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.MessageType;
import com.solrinix.ec.bean.message.Msg;

import java.util.List;

/**
 * 消息列表: 类型图标、类型标题、内容, 未读消息带红点。
 */
public class MessageListAdapter extends BaseListAdapter<Msg> {

	public MessageListAdapter(Context context, List<Msg> data) {
		super(data, context, R.layout.item_message);
	}

	public void removeItem(int position) {
		// This removes the item from the data list only; the caller must call notifyDataSetChanged
		// before the list redraws.
		data.remove(position);
	}

	@Override
	void bindView(int position, Msg msg, View view) {
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.icon = (ImageView) view.findViewById(R.id.item_message_iv_icon);
			holder.title = (TextView) view.findViewById(R.id.item_message_tv_title);
			holder.content = (TextView) view.findViewById(R.id.item_message_tv_content);
			holder.unread = view.findViewById(R.id.item_message_iv_unread);
			view.setTag(holder);
		}
		int icon = MessageType.getMsgIcon(msg.getType());
		// An icon id of 0 means the type has no icon, and the image is cleared so a recycled row
		// does not keep another message's icon.
		if (icon != 0) {
			holder.icon.setImageResource(icon);
		} else {
			holder.icon.setImageDrawable(null);
		}
		holder.title.setText(MessageType.getMsgTitle(msg.getType()));
		holder.content.setText(msg.getContent());
		// INVISIBLE rather than GONE keeps the dot's space, so the row layout does not shift
		// between read and unread.
		holder.unread.setVisibility(msg.getReadState() == 0 ? View.VISIBLE : View.INVISIBLE);
	}

	private static class ViewHolder {
		ImageView icon;
		TextView title;
		TextView content;
		View unread;
	}
}
