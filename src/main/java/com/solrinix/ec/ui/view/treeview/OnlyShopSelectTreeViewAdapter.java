/*
 * Feeds a list view with flat tree rows in which only shop rows can show a radio button. Each bind
 * indents the row by level and shows an expand arrow for nodes with children. It marks the row
 * selected when its ShopListNode matches an entry of the selection list by id and category. Radio
 * clicks go to the listener's itemButtonClick and check-box changes to itemChecked, while the
 * selection list itself changes only through the add, remove, clear and set methods. The row
 * background is picked from the element's level.
 */
package com.solrinix.ec.ui.view.treeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.shop.ShopListNode;

import java.util.ArrayList;
import java.util.List;

public class OnlyShopSelectTreeViewAdapter extends BaseAdapter implements
		ITreeViewAdapter {

	private LayoutInflater inflater;

	private ArrayList<Element> elements;

	/**
	 * Held only to be returned by getElementsData.
	 */
	private ArrayList<Element> elementsData;
	private ItemButtonClickListener itemButtonClickListener;
	private int indentionBase;
	/**
	 * Selection, matched by id plus category; setSelectShopNode swaps in the caller's list by
	 * reference.
	 */
	private List<ShopListNode> mSelectShopNodeList = new ArrayList<ShopListNode>();
	public boolean isCheckBox;

	public OnlyShopSelectTreeViewAdapter(ArrayList<Element> elements,
			ArrayList<Element> elementsData, LayoutInflater inflater,
			ItemButtonClickListener itemButtonClickListener) {
		this.elements = elements;
		this.elementsData = elementsData;
		this.inflater = inflater;
		this.itemButtonClickListener = itemButtonClickListener;
		// Raw pixel indent per level, not scaled by density.
		indentionBase = 30;
	}

	public void setIsCheckBox(boolean isCheckBox) {
		this.isCheckBox = isCheckBox;
	}

	/**
	 * Does nothing when an entry with the same id and category is already present.
	 */
	public void addSelectShopNode(ShopListNode node) {
		for (ShopListNode v : mSelectShopNodeList) {
			if (v.getId().equals(node.getId())
					&& v.getCategory().equals(node.getCategory())) {
				return;
			}
		}
		mSelectShopNodeList.add(node);
	}

	public List<ShopListNode> getSelectShopListNode() {
		return mSelectShopNodeList;
	}

	/**
	 * Stops at the first match; the break right after removal keeps the for-each iterator from
	 * failing on the modified list.
	 */
	public void removeSelectShopNode(ShopListNode node) {
		for (ShopListNode v : mSelectShopNodeList) {
			if (v.getId().equals(node.getId())
					&& v.getCategory().equals(node.getCategory())) {
				mSelectShopNodeList.remove(v);
				break;
			}
		}
	}

	public void clearSelectShopNode() {
		mSelectShopNodeList.clear();
	}

	public void setSelectShopNode(List<ShopListNode> list) {
		this.mSelectShopNodeList = list;
	}

	public ArrayList<Element> getElements() {
		return elements;
	}

	public ArrayList<Element> getElementsData() {
		return elementsData;
	}

	@Override
	public int getCount() {
		return elements.size();
	}

	@Override
	public Object getItem(int position) {
		return elements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever rows are inserted or removed
		// above.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated without a parent; this adapter never sets layout params on the row itself.
			convertView = inflater.inflate(R.layout.only_select_treeview_item,
					null);
			holder.layoutView = convertView;
			holder.disclosureImg = (ImageView) convertView
					.findViewById(R.id.indicator_image);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.text_name);
			holder.radioBtn = (RadioButton) convertView
					.findViewById(R.id.radio_select);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.check_box);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final Element element = elements.get(position);

		final ShopListNode node = element.getShopNode();

		int level = element.getLevel();
		// Indent is 30 * (level + 1) px; for example, level 1 gets 60 px of left padding.
		holder.disclosureImg.setPadding(indentionBase * (level + 1),
				holder.disclosureImg.getPaddingTop(),
				holder.disclosureImg.getPaddingRight(),
				holder.disclosureImg.getPaddingBottom());
		holder.nameText.setText(node.getName());
		// Every row gets a radio click handler, but the radio is shown only on shop rows in radio
		// mode, so only those rows can fire it.
		holder.radioBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				itemButtonClickListener.itemButtonClick(position, element,
						false);

			}
		});
		if (node.isShop()) {
			holder.disclosureImg.setImageResource(R.drawable.arrow_right);
			holder.disclosureImg.setVisibility(View.INVISIBLE);
		} else if (node.hasChildren()) {
			holder.disclosureImg.setVisibility(View.VISIBLE);
			if (element.isExpanded()) {
				holder.disclosureImg.setImageResource(R.drawable.arrow_down);
			} else {
				holder.disclosureImg.setImageResource(R.drawable.arrow_right);
			}
		} else {
			holder.disclosureImg.setVisibility(View.INVISIBLE);
		}
		boolean in = false;
		// The same id-and-category test as addSelectShopNode decides whether the row is selected.
		for (ShopListNode tempNode : mSelectShopNodeList) {
			if (node.getId().equals(tempNode.getId())
					&& node.getCategory().equals(tempNode.getCategory())) {
				in = true;
				break;
			}
		}
		if (isCheckBox) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.radioBtn.setVisibility(View.GONE);
			// The listener is removed first so that setting the restored state on a recycled view
			// does not fire the previous row's callback.
			holder.checkBox.setOnCheckedChangeListener(null);
			if (in) {
				holder.checkBox.setChecked(true);
			} else {
				holder.checkBox.setChecked(false);
			}
			holder.checkBox
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							itemButtonClickListener.itemChecked(position,
									element, isChecked);
						}
					});

		} else {
			// This visibility is overridden just below.
			holder.radioBtn.setVisibility(View.VISIBLE);
			holder.checkBox.setVisibility(View.GONE);
			if (in) {
				holder.radioBtn.setChecked(true);
			} else {
				holder.radioBtn.setChecked(false);
			}
		}
		// Final say on the radio button: visible only for shops in radio mode, and hidden
		// otherwise, including on every row in check-box mode.
		if(node.isShop() && !isCheckBox){
			holder.radioBtn.setVisibility(View.VISIBLE);
		}
		else{
			holder.radioBtn.setVisibility(View.GONE);
		}
		// Background is chosen by depth for levels 0 to 6; deeper rows keep whatever background
		// the recycled view already had.
		if (level == 0) {
			holder.layoutView.setBackgroundResource(R.color.level_0_color);
		} else if (level == 1) {
			holder.layoutView.setBackgroundResource(R.color.level_1_color);
		} else if (level == 2) {
			holder.layoutView.setBackgroundResource(R.color.level_2_color);
		} else if (level == 3) {
			holder.layoutView.setBackgroundResource(R.color.level_3_color);
		} else if (level == 4) {
			holder.layoutView.setBackgroundResource(R.color.level_4_color);
		} else if (level == 5) {
			holder.layoutView.setBackgroundResource(R.color.level_5_color);
		} else if (level == 6) {
			holder.layoutView.setBackgroundResource(R.color.level_6_color);
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView disclosureImg;
		TextView nameText;
		RadioButton radioBtn;
		CheckBox checkBox;
		View layoutView;
	}

}
