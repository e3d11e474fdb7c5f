/*
 * Builds an expandable list of shop items grouped by a HashList key. The constructor adds every
 * item to the supplied HashList and then sorts the keys once with LanguageComparator_EN. Group
 * positions map to key indices: each group view shows the key text, and each child view shows the
 * name the subclass returns from getShopname. Ids are plain positions, and the adapter reports
 * them as stable.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.utils.HashList;
import com.solrinix.ec.utils.LanguageComparator_EN;

import java.util.List;

/**
 * 店铺按店名拼音首字母分组 (组按字母排序, "#" 在前), 组标题为字母, 子项为店名。
 * A 为分组器 (AssortPinyinList 一类), hashList 是它的 getHashList()。
 */
abstract class AssortShopAdapter<A, T> extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	private final A assort;
	private final HashList<String, T> hashList;

	AssortShopAdapter(Context context, A assort, HashList<String, T> hashList, List<T> datas) {
		inflater = LayoutInflater.from(context);
		this.assort = assort;
		this.hashList = hashList;
		// All items go in before the single sort, so the key order is fixed here; the adapter
		// itself never sorts again.
		for (T shop : datas) {
			hashList.add(shop);
		}
		hashList.sortKeyComparator(new LanguageComparator_EN());
	}

	/** 子项显示的店名 */
	abstract String getShopname(T shop);

	public A getAssort() {
		return assort;
	}

	@Override
	public int getGroupCount() {
		return hashList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return hashList.getValueListIndex(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		// The group object is that key's value list, not the key text that getGroupView displays.
		return hashList.getValueListIndex(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return hashList.getValueIndex(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// A child id is its index within its own group, so it is unique only inside that group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_assort_group, parent, false);
		}
		// 组标题不可点 (不收起)
		convertView.setClickable(true);
		((TextView) convertView.findViewById(R.id.item_assort_tv_letter)).setText(hashList.getKeyIndex(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_assort_child, parent, false);
		}
		// The item is looked up again by group and child index and passed to the subclass to get
		// the displayed name.
		T shop = hashList.getValueIndex(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.item_assort_tv_name)).setText(getShopname(shop));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
