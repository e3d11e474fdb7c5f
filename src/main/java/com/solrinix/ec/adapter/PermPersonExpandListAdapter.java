/*
 * Feeds an expandable list in which each group is a Role and each child is a HasAccountAck account
 * showing its mobile number and full name. Child rows are inflated from one of two layouts, chosen
 * once by the constructor's isCheck flag, and only the checkable layout carries a CheckBox.
 * Selection is kept apart from the data in a map keyed by "group-child" strings. setSelectValue
 * writes it, child binding reads it, and getSelectList gathers it, so group and child order must
 * stay fixed for the keys to keep their meaning.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.perm.HasAccountAck;
import com.solrinix.ec.bean.role.Role;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PermPersonExpandListAdapter extends BaseExpandableListAdapter {

	/**
	 * Parallel to mGroupData: entry i holds the accounts of group i, so both lists need the same
	 * length.
	 */
	private List<List<HasAccountAck>> mChildData;// 孩子列表
	private List<Role> mGroupData;// 群组列表
	private LayoutInflater mInflater;
	private LayoutInflater mLayoutInflater;

	/**
	 * Keys take the form "groupPosition-childPosition"; for example, group 2 child 5 gives "2-5".
	 * A key that is absent counts as unselected.
	 */
	private Map<String, Boolean> mSelectChildMap = new HashMap<String, Boolean>();

	/**
	 * Set at construction and never changed; it decides which child layout is inflated and whether
	 * checkbox state is applied.
	 */
	private boolean isCheck;

	/**
	 * Stores the state, then refreshes the list so the checkbox redraws at once.
	 */
	public void setSelectValue(int groupPosition, int childPosition,
			boolean isChecked) {
		String key = groupPosition + "-" + childPosition;
		mSelectChildMap.put(key, isChecked);
		notifyDataSetChanged();
	}

	public boolean isSelect(int groupPosition, int childPosition) {
		String key = groupPosition + "-" + childPosition;
		if (mSelectChildMap.containsKey(key)) {
			return mSelectChildMap.get(key);
		}
		return false;
	}

	/**
	 * Returns keys, not accounts; a caller splits each "g-c" string and passes the two numbers to
	 * getChild. Entries set to false are skipped, and the order follows the HashMap, so the result
	 * is not sorted.
	 */
	public List<String> getSelectList() {
		Set<String> keySets = mSelectChildMap.keySet();
		List<String> selectList = new ArrayList<String>();
		for (String key : keySets) {
			if (mSelectChildMap.get(key)) {
				selectList.add(key);
			}
		}
		return selectList;
	}

	public PermPersonExpandListAdapter(Context context,
			List<List<HasAccountAck>> childList, List<Role> groupList,
			boolean isCheck) {
		super();
		this.isCheck = isCheck;
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mChildData = childList;
		this.mInflater = LayoutInflater.from(context);
		this.mGroupData = groupList;
	}

	@Override
	public int getGroupCount() {
		return mGroupData.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mChildData.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroupData.get(groupPosition);
	}

	@Override
	public HasAccountAck getChild(int groupPosition, int childPosition) {
		return mChildData.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are plain positions, which change whenever the lists change.
	 */
	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.group_item, null);
			holder = new GroupViewHolder();
			holder.textView = (TextView) convertView
					.findViewById(R.id.textview);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imageview);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		Role role = mGroupData.get(groupPosition);
		holder.textView.setText(role.getName());
		// The arrow follows the expansion state that the list passes in on every bind.
		if (isExpanded)
			holder.imageView.setImageResource(R.drawable.arrow_down);
		else
			holder.imageView.setImageResource(R.drawable.arrow_right);
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder;
		if (convertView == null) {

			holder = new ChildViewHolder();
			// Because isCheck never changes after construction, a recycled child view always has
			// the layout this branch would pick.
			if (isCheck) {
				convertView = mInflater.inflate(R.layout.child_item, null);
				holder.textPhone = (TextView) convertView
						.findViewById(R.id.text_phone);
				holder.textName = (TextView) convertView
						.findViewById(R.id.text_name);
				holder.checkBox = (CheckBox) convertView
						.findViewById(R.id.check_box);
			} else {
				convertView = mInflater.inflate(
						R.layout.perm_person_child_item, null);
				holder.textPhone = (TextView) convertView
						.findViewById(R.id.text_phone);
				holder.textName = (TextView) convertView
						.findViewById(R.id.text_name);
			}
			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}
		// The checkbox is set explicitly in both cases because a recycled row may still show
		// another child's check.
		if (isCheck) {
			if (isSelect(groupPosition, childPosition)) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
		}
		HasAccountAck account = mChildData.get(groupPosition).get(childPosition);
		holder.textPhone.setText(account.getMobile());
		holder.textName.setText(account.getFullname());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class ChildViewHolder {
		public TextView textName;
		public TextView textPhone;
		public CheckBox checkBox;
	}

	private class GroupViewHolder {
		private ImageView imageView;
		private TextView textView;
	}
}
