/*
 * Feeds ShopsOnClusterEntity items into the AssortShopAdapter grouping. It uses an
 * AssortPinyinForShopOnClusterList grouper together with that grouper's HashList, and shows
 * getShopname() for each child.
 */
package com.solrinix.ec.adapter;

import android.content.Context;

import com.solrinix.ec.bean.cluster.ShopsOnClusterEntity;
import com.solrinix.ec.ui.view.AssortPinyinForShopOnClusterList;

import java.util.List;

/**
 * 群组里的店铺 (GroupShopListFragment), 按店名拼音首字母分组, 见 AssortShopAdapter。
 */
public class ClusterShopPinyinAdapter extends AssortShopAdapter<AssortPinyinForShopOnClusterList, ShopsOnClusterEntity> {

	public ClusterShopPinyinAdapter(Context context, List<ShopsOnClusterEntity> datas) {
		// The public constructor creates the grouper and hands it to a private constructor, so one
		// instance can be passed to super both as itself and through getHashList().
		this(context, new AssortPinyinForShopOnClusterList(), datas);
	}

	private ClusterShopPinyinAdapter(Context context, AssortPinyinForShopOnClusterList assort,
			List<ShopsOnClusterEntity> datas) {
		super(context, assort, assort.getHashList(), datas);
	}

	@Override
	String getShopname(ShopsOnClusterEntity shop) {
		return shop.getShopname();
	}
}
