/*
 * Feeds a list with a mix of separator rows and device rows, choosing the layout for each row from
 * the item's type string, "sep" or "data". Device rows show the alias, the shop and gate text, and
 * the IMEI, plus two action buttons. Each button's label, color, visibility and click target
 * depend on the online flag, the mode derived from the IMEI, the parsed software version and the
 * bind flag. A tap passes the row's DeviceRsp to the ButtonClickListener given to the constructor.
 * Separator rows are reported as disabled, so the list cannot select them.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.device.DeviceMode;
import com.solrinix.ec.bean.shop.DeviceListItem;
import com.solrinix.ec.bean.shop.DeviceListSep;
import com.solrinix.ec.bean.shop.DeviceRsp;
import com.solrinix.ec.utils.StringUtils;

import java.util.List;

public class DeviceMgrListAdapter extends BaseAdapter {
    private List<DeviceListItem> datas;
    private LayoutInflater mInflater;
    private Resources res;
    // button click listener
    private ButtonClickListener mListener;
	public static int CLICK_SET_NET_BUTTON = 1;
	public static int CLICK_BIND_SHOP_BUTTON = 2;

    /**
     * getView picks which of these four callbacks each button calls, and always passes the
     * DeviceRsp bound to that row at the time it was drawn.
     */
    public interface ButtonClickListener {
    	public void addNet(DeviceRsp data);
    	public void deleteNet(DeviceRsp data);
    	public void bindShop(DeviceRsp data);
    	public void unBindShop(DeviceRsp data);
    }

    /**
     * The adapter reads the caller's list through this reference, so the caller must call
     * notifyDataSetChanged after changing it.
     */
    public DeviceMgrListAdapter(List<DeviceListItem> datas, Context mContext,
                                ButtonClickListener listener) {
        this.datas = datas;
        this.mInflater = LayoutInflater.from(mContext);
        res = mContext.getResources();
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Separator rows return false so they cannot be clicked or highlighted. getType() must not be
     * null, or equals throws a NullPointerException.
     */
    public boolean isEnabled(int position) {
    	DeviceListItem item = datas.get(position);
    	if (item.getType().equals("sep")) {
    		return false;
    	} else {
    		return true;
    	}
    };

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	DeviceListItem item = datas.get(position);
    	
    	// An item typed "sep" must be a DeviceListSep and one typed "data" must be a DeviceRsp, or
    	// the cast throws. An item of any other type skips both branches and is returned as the
    	// convertView passed in.
    	if (item.getType().equals("sep")) {
    		final DeviceListSep dps = (DeviceListSep)item;
    		
    		ViewHolderSep holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.device_list_separate_item,null);
                holder = new ViewHolderSep(convertView);
                convertView.setTag(holder);
            } else {
                // Both row kinds share one view type, so a recycled view may hold the other
                // layout. The holder's class shows which layout it holds, and a mismatch is
                // inflated fresh instead of being reused.
                if (convertView.getTag() instanceof ViewHolderSep) {
                    holder = (ViewHolderSep) convertView.getTag();
                } else {
                    convertView = mInflater.inflate(R.layout.device_list_separate_item,null);
                    holder = new ViewHolderSep(convertView);
                    convertView.setTag(holder);
                }
            }
            // The number is turned into a String first, because setText with an int would be read
            // as a string resource id.
            holder.spName.setText(dps.getStatus());
            holder.spNumber.setText(String.valueOf(dps.getNumber()));
    	} else if (item.getType().equals("data")) {
    		final DeviceRsp data = (DeviceRsp)item;
    		
    		ViewHolderData holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.mgr_device_list_item,null);
                holder = new ViewHolderData(convertView);
                convertView.setTag(holder);
            } else {
                if (convertView.getTag() instanceof ViewHolderData) {
                    holder = (ViewHolderData) convertView.getTag();
                } else {
                    convertView = mInflater.inflate(R.layout.mgr_device_list_item,null);
                    holder = new ViewHolderData(convertView);
                    convertView.setTag(holder);
                }
            }
            holder.tvName.setText(data.getAlias());
            // The shop, then the gate in brackets (empty when unbound).
            holder.tvShop.setText(data.getShop() + data.getGate());
            holder.tvSn.setText(data.getImei());
            
            // The mode comes from the IMEI, not from the server response. It decides the online
            // button layout here and the M4 override at the end.
            DeviceMode mode = StringUtils.getModeBySn(data.getImei());
            
            if (data.isOnline()) {
            	if (mode == DeviceMode.M1) {
            		// A version string such as "1.3.2" parses to 132, which is below 133, so the
            		// network button is hidden. INVISIBLE keeps its space, and only bind or unbind
            		// is offered. A null or unparsable-length version parses to 0 and also lands
            		// here.
            		if (this.getSoftWareVersion(data.getSoftVersion()) < 133) {
            			holder.btnNet.setVisibility(View.INVISIBLE);
            			
            			holder.btnShop.setVisibility(View.VISIBLE);
            			if (data.isInitBind()) {
                        	holder.btnShop.setText(mInflater.getContext().getResources().getString(R.string.device_mgr_remove_bind));
                        	holder.btnShop.setTextColor(mInflater.getContext().getResources().getColorStateList(R.color.red_text_color));
                        	holder.btnShop.setOnClickListener(new View.OnClickListener() {
    							@Override
    							public void onClick(View arg0) {
    								mListener.unBindShop(data);
    							}});
                        } else {
                        	holder.btnShop.setText(mInflater.getContext().getString(R.string.device_mgr_bind));
                        	holder.btnShop.setTextColor(mInflater.getContext().getResources().getColorStateList(R.color.blue_text_color));
                        	holder.btnShop.setOnClickListener(new View.OnClickListener() {
    							@Override
    							public void onClick(View arg0) {
    								mListener.bindShop(data);
    							}});
                        }
            		} else {
            			// From version 133 on, the remove-network button appears only when the
            			// device already has a network. Otherwise GONE collapses its space.
            			if (data.isHasNet()) {
                			holder.btnNet.setVisibility(View.VISIBLE);
                			holder.btnNet.setText(mInflater.getContext().getResources().getString(R.string.device_mgr_remove_network));
                        	holder.btnNet.setTextColor(mInflater.getContext().getResources().getColorStateList(R.color.red_text_color));
                			holder.btnNet.setOnClickListener(new View.OnClickListener() {
    							@Override
    							public void onClick(View arg0) {
          						  mListener.deleteNet(data);
    							}});
                        } else {
                        	holder.btnNet.setVisibility(View.GONE);
                        }
                        
                        holder.btnShop.setVisibility(View.VISIBLE);
                        // The same bind toggle is used in every branch: a red remove-bind label
                        // calls unBindShop, and otherwise a blue bind label calls bindShop.
                        if (data.isInitBind()) {
                        	holder.btnShop.setText(mInflater.getContext().getResources().getString(R.string.device_mgr_remove_bind));
                        	holder.btnShop.setTextColor(mInflater.getContext().getResources().getColorStateList(R.color.red_text_color));
                        	holder.btnShop.setOnClickListener(new View.OnClickListener() {
    							@Override
    							public void onClick(View arg0) {
    								mListener.unBindShop(data);
    							}});
                        } else {
                        	holder.btnShop.setText(mInflater.getContext().getResources().getString(R.string.device_mgr_bind));
                        	holder.btnShop.setTextColor(mInflater.getContext().getResources().getColorStateList(R.color.blue_text_color));
                        	holder.btnShop.setOnClickListener(new View.OnClickListener() {
    							@Override
    							public void onClick(View arg0) {
    								mListener.bindShop(data);
    							}});
                        }
            		}
            	} else if (mode == DeviceMode.M2 || mode == DeviceMode.M3 ||
            			mode == DeviceMode.M4) {
            		// Online M2, M3 and M4 devices always get a red remove-network button,
            		// whatever isHasNet and the software version say.
            		holder.btnShop.setVisibility(View.VISIBLE);
            		holder.btnNet.setVisibility(View.VISIBLE);
            		holder.btnNet.setText(mInflater.getContext().getResources().getString(R.string.device_mgr_remove_network));
                    holder.btnNet.setTextColor(mInflater.getContext().getResources().getColorStateList(R.color.red_text_color));
            		holder.btnNet.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
	  						mListener.deleteNet(data);
						}});
            		
            		if (data.isInitBind()) {
            			holder.btnShop.setText(mInflater.getContext().getResources().getString(R.string.device_mgr_remove_bind));
                    	holder.btnShop.setTextColor(mInflater.getContext().getResources().getColorStateList(R.color.red_text_color));
                    	holder.btnShop.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								mListener.unBindShop(data);
							}});
            		} else {
            			holder.btnShop.setText(mInflater.getContext().getResources().getString(R.string.device_mgr_bind));
                    	holder.btnShop.setTextColor(mInflater.getContext().getResources().getColorStateList(R.color.blue_text_color));
                    	holder.btnShop.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								mListener.bindShop(data);
							}});
            		}
            	}
        	} else { // not online
        		// An offline device always gets a blue set-network button that calls addNet, and
        		// the shop button is always visible.
        		holder.btnNet.setVisibility(View.VISIBLE);
				holder.btnNet.setText(mInflater.getContext().getResources().getString(R.string.device_mgr_set_network));
				holder.btnNet.setTextColor(mInflater.getContext().getResources().getColorStateList(R.color.blue_text_color));
				holder.btnNet.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
   						mListener.addNet(data);
					}});
        		
				if (data.isInitBind()) {
					holder.btnShop.setVisibility(View.VISIBLE);
					holder.btnShop.setText(mInflater.getContext().getResources().getString(R.string.device_mgr_remove_bind));
                	holder.btnShop.setTextColor(mInflater.getContext().getResources().getColorStateList(R.color.red_text_color));
                	holder.btnShop.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							mListener.unBindShop(data);
						}});
				} else {
					holder.btnShop.setVisibility(View.VISIBLE);
					holder.btnShop.setText(mInflater.getContext().getResources().getString(R.string.device_mgr_bind));
                	holder.btnShop.setTextColor(mInflater.getContext().getResources().getColorStateList(R.color.blue_text_color));
                	holder.btnShop.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							mListener.bindShop(data);
						}});
				}
        	}
            
            // This runs after all the branches above, so M4 rows never show the network button,
            // whether they are online or offline.
            if (mode == DeviceMode.M4) {
            	holder.btnNet.setVisibility(View.GONE);
            }
            
    	}
        return convertView;
    }
    
    /**
     * Reads a five-character version such as "1.3.3" as the digits at indexes 0, 2 and 4, giving
     * 1*100 + 3*10 + 3 = 133. The characters at indexes 1 and 3 are not checked. Null or any other
     * length gives 0. A non-digit at indexes 0, 2 or 4 throws NumberFormatException.
     */
    int getSoftWareVersion(String version) {
    	if (version == null) {
    		return 0;
    	}
    	
    	int res = 0;
    	if (version != null && version.length() == 5) {
    		int win = Integer.valueOf(String.valueOf(version.charAt(0)));
    		int move = Integer.valueOf(String.valueOf(version.charAt(2)));
    		int fix = Integer.valueOf(String.valueOf(version.charAt(4)));
    		
    		res = win * 100 + move * 10 + fix * 1;
    	}
    	
    	return res;
    }

    /**
     * Caches the separator row's two text views so a recycled separator skips findViewById.
     */
    private class ViewHolderSep {
        public TextView spName;
        public TextView spNumber;

        public ViewHolderSep(View view) {
        	spName = (TextView)view.findViewById(R.id.device_list_separate_item_tv_name);
        	spNumber = (TextView)view.findViewById(R.id.device_list_separate_item_tv_amount);
        }
    }

    /**
     * The button fields are typed as TextView, so btn_shop and btn_net must be TextView or a
     * subclass such as Button, or the cast fails.
     */
    private class ViewHolderData {
        public TextView tvName;
        public TextView tvShop;
        public TextView tvSn;
        public TextView btnShop;
        public TextView btnNet;

        public ViewHolderData(View view) {
            tvName = (TextView)view.findViewById(R.id.tv_name);
            tvSn = (TextView)view.findViewById(R.id.tv_sn);
            tvShop = (TextView)view.findViewById(R.id.tv_shop);
            btnShop = (TextView)view.findViewById(R.id.btn_shop);
            btnNet = (TextView)view.findViewById(R.id.btn_net);
        }
    }
}
