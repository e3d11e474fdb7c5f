/*
 * Lists group members with role 0 items drawn as section separators, and roles 1 to 3 drawn as
 * swipeable rows that reveal set and delete actions. Whether a member row can be swiped, and what
 * its set action says, is decided in three steps. The member's own role comes first, then the
 * current user's role string, then the canScroll flag, and each step can override the one before.
 * Taps on set or delete report the row position to an optional OnTextClickListener.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.cluster.ClusterDetailRoleEntity;
import com.solrinix.ec.bean.role.Friends;
import com.solrinix.ec.ui.view.ScrollableRelativeLayout;
import com.solrinix.ec.utils.UIUtils;

import java.util.List;

public class FriendsListAdapter extends BaseAdapter {

    /**
     * Callbacks get the list position, not the Friends object, so the caller must look the item up
     * in the same list.
     */
    public interface OnTextClickListener {
        public void onSetClicked(int position);
        public void onDeleteClicked(int position);
    }
	/**
	 * The current user's role is compared with the ClusterDetailRoleEntity constants. It must not
	 * be null, because equals is called on it.
	 */
	private String role;
	private LayoutInflater inflater;
	private List<Friends> data;
	private boolean canScroll;
	private OnTextClickListener mOnTextClickListener;

	public FriendsListAdapter(String role,List<Friends> data, Context context,OnTextClickListener mClickListener,boolean canScroll) {
		this.role = role;
		this.data = data;
		inflater = LayoutInflater.from(context);
		mOnTextClickListener=mClickListener;
		this.canScroll = canScroll;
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
	public View getView(final int position, View convertView,
			ViewGroup parent) {
			
			ViewHolder holder=null;
			// A member role of 0 marks a separator row.
			if(data.get(position).getRole() == 0){
				if(convertView==null){
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.friends_list_sep_item, null);
					holder.textName = (TextView) convertView.findViewById(R.id.friends_list_sep_item_tv_name);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
		            // Only member rows fill srl, so a non-null srl means the recycled view holds
		            // the member layout and must be replaced with a separator layout.
		            if (holder.srl != null) {
		            	holder = new ViewHolder();
						convertView = inflater.inflate(R.layout.friends_list_sep_item, null);
						holder.textName = (TextView) convertView.findViewById(R.id.friends_list_sep_item_tv_name);
						convertView.setTag(holder);
		            }
				}
				holder.textName.setText(data.get(position).getName());
			}else{
				if(convertView==null){
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.friends_list_item, null);
					holder.textName = (TextView) convertView.findViewById(R.id.friends_list_item_tv_name);
					holder.srl = (ScrollableRelativeLayout) convertView.findViewById(R.id.friends_list_item_rl_main);
					holder.tvSet = (TextView) convertView.findViewById(R.id.friends_list_item_tv_set);
					holder.tvDelete = (TextView) convertView.findViewById(R.id.friends_list_item_tv_delete);
					holder.iv = (ImageView) convertView.findViewById(R.id.friends_list_item_iv_photo);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
		            // This is the mirror case: a null srl means the recycled view is a separator,
		            // so a member layout is inflated instead.
		            if (holder.srl == null) {
		            	holder = new ViewHolder();
						convertView = inflater.inflate(R.layout.friends_list_item, null);
						holder.textName = (TextView) convertView.findViewById(R.id.friends_list_item_tv_name);
						holder.srl = (ScrollableRelativeLayout) convertView.findViewById(R.id.friends_list_item_rl_main);
						holder.tvSet = (TextView) convertView.findViewById(R.id.friends_list_item_tv_set);
						holder.tvDelete = (TextView) convertView.findViewById(R.id.friends_list_item_tv_delete);
						holder.iv = (ImageView) convertView.findViewById(R.id.friends_list_item_iv_photo);
						convertView.setTag(holder);
		            }
				}
				
				// The listeners are rebuilt on every bind so the captured position matches the row
				// the recycled view now shows.
				holder.tvSet.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if ( null != mOnTextClickListener ) {
                            mOnTextClickListener.onSetClicked(position);
                        }
					}

				});
				holder.tvDelete.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						if ( null != mOnTextClickListener ) {
	                        mOnTextClickListener.onDeleteClicked(position);
	                    }
					}
					
				});

				holder.textName.setText(data.get(position).getName());
				// Role 1 rows are not swipeable. Role 2 rows offer "set to friend" and role 3 rows
				// offer "set to admin", each with its own avatar image.
				if(data.get(position).getRole() == 1){
					holder.srl.setScrollable(false);
					holder.iv.setImageResource(R.drawable.meb_sg_pic);
				}else if(data.get(position).getRole() == 2){
					holder.srl.setScrollable(true);
					holder.iv.setImageResource(R.drawable.meb_gl_pic);
					holder.tvSet.setText(UIUtils.getString(R.string.set_to_friend));
				}else if(data.get(position).getRole() == 3){
					holder.srl.setScrollable(true);
					holder.tvSet.setText(UIUtils.getString(R.string.set_to_admin));
					holder.iv.setImageResource(R.drawable.meb_nm_pic);
				}
				//当前用户的角色
				if(role.equals(ClusterDetailRoleEntity.ROLE_ADMIN)){
					if(data.get(position).getRole() == 1){
						holder.srl.setScrollable(false);
					}else if(data.get(position).getRole() == 2){
						holder.srl.setScrollable(true);
						holder.tvSet.setText(UIUtils.getString(R.string.set_to_friend));
					}else if(data.get(position).getRole() == 3){
						holder.srl.setScrollable(true);
						holder.tvSet.setText(UIUtils.getString(R.string.set_to_admin));
					}
				} else if (role.equals(ClusterDetailRoleEntity.ROLE_MANAGE)) {
					if(data.get(position).getRole() == 1){
						holder.srl.setScrollable(false);
					}else if(data.get(position).getRole() == 2){
						holder.srl.setScrollable(false);
					}else if(data.get(position).getRole() == 3){
						holder.srl.setScrollable(true);
						holder.tvSet.setVisibility(View.GONE);
					}
				} else if (role.equals(ClusterDetailRoleEntity.ROLE_FRIEND)) {
					holder.srl.setScrollable(false);
				}
				// When canScroll is false, swiping is turned off last, overriding every role rule
				// above. When it is true, the role outcome stands.
				if(!canScroll) {
					holder.srl.setScrollable(canScroll);
		        }
				
			}
		return convertView;
	}
	
	/**
	 * Separator rows fill only textName, and member rows fill every field. Because of this, srl
	 * being null or not is what tells the two layouts apart.
	 */
	private class ViewHolder{
		public TextView textName;
		public ImageView iv;
		public ScrollableRelativeLayout srl;
		public TextView tvSet;
		public TextView tvDelete;
	}

}
