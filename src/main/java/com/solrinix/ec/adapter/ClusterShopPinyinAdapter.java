package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.cluster.ShopsOnClusterEntity;
import com.solrinix.ec.ui.view.AssortPinyinForShopOnClusterList;
import com.solrinix.ec.utils.LanguageComparator_EN;

import java.util.List;

/**
 * 群组里的店铺 (GroupShopListFragment)。
 * 店铺按店名拼音首字母分组 (组按字母排序, "#" 在前), 组标题为字母, 子项为店名。
 */
public class ClusterShopPinyinAdapter extends BaseExpandableListAdapter {

	private final LayoutInflater inflater;
	private final AssortPinyinForShopOnClusterList assort = new AssortPinyinForShopOnClusterList();

	public ClusterShopPinyinAdapter(Context context, List<ShopsOnClusterEntity> datas) {
		inflater = LayoutInflater.from(context);
		for (ShopsOnClusterEntity shop : datas) {
			assort.getHashList().add(shop);
		}
		assort.getHashList().sortKeyComparator(new LanguageComparator_EN());
	}

	public AssortPinyinForShopOnClusterList getAssort() {
		return assort;
	}

	@Override
	public int getGroupCount() {
		return assort.getHashList().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return assort.getHashList().getValueListIndex(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return assort.getHashList().getValueListIndex(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return assort.getHashList().getValueIndex(groupPosition, childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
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
		((TextView) convertView.findViewById(R.id.item_assort_tv_letter))
				.setText(assort.getHashList().getKeyIndex(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_assort_child, parent, false);
		}
		ShopsOnClusterEntity shop = assort.getHashList().getValueIndex(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.item_assort_tv_name)).setText(shop.getShopname());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
