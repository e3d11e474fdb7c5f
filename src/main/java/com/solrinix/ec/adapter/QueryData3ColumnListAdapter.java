/*
 * Shows two parallel PointData lists as three-column rows: the first list's label and value, then
 * the value at the same position in the second list. The row count comes from the first list only,
 * so the second may be shorter. Its column is filled only where it has an entry. Each value column
 * is shown either as a percentage or as a plain number, depending on its constructor flag.
 */
package com.solrinix.ec.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvebex.R;
import com.solrinix.ec.bean.query.PointData;
import com.solrinix.ec.utils.StringUtils;

import java.util.List;

public class QueryData3ColumnListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<PointData> mData1;
	private List<PointData> mData2;
	private boolean mIsPercent1;
	private boolean mIsPercent2;
	private int mDateType;

	public QueryData3ColumnListAdapter(Context context, List<PointData> data1, List<PointData> data2, int dataType,
			boolean isPercent1, boolean isPercent2) {
		mLayoutInflater = LayoutInflater.from(context);
		mDateType = dataType;
		mData1 = data1;
		mData2 = data2;
		mIsPercent1 = isPercent1;
		mIsPercent2 = isPercent2;
	}

	@Override
	public int getCount() {
		return mData1.size();
	}

	@Override
	public Object getItem(int position) {
		return mData1.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.query_data_list_item_3_column, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (position < mData1.size()) {
			PointData data = mData1.get(position);
			String lable = data.getLabel();
			String value = data.getValue();
			// A missing value is shown as zero rather than failing the parse below.
			if (value == null)
				value = "0";

			switch (mDateType) {
				case 1:
					lable = lable.substring(0, 10);
					break;
				case 4:
					// For type 4 only characters 11 and 12 are kept. Unlike the two-column
					// adapter, there is no type 3 case here.
					lable = lable.substring(11, 13);
					break;
				default:
					break;
			}

			holder.mText1.setText(lable);
			if (mIsPercent1) {
				// Percent values are fractions scaled by 100 before StringUtils.getDecimal with 2,
				// so "0.1234" goes in as 12.34.
				holder.mText2.setText(new StringBuilder(String.valueOf(StringUtils.getDecimal(Float.parseFloat(value) * 100, 2)))
						.toString());
			} else {
				// Whole-number strings show as integers. Anything else, such as "12.5", throws
				// NumberFormatException and is shown through Float.parseFloat instead, which
				// throws again for non-numeric text.
				try {
					holder.mText2.setText(new StringBuilder(String.valueOf(Integer.parseInt(value))).toString());
				} catch (Exception e) {
					holder.mText2.setText(new StringBuilder(String.valueOf(Float.parseFloat(value))).toString());
				}
			}
		}
		if (position < mData2.size()) {
			PointData data2 = mData2.get(position);
			String str2 = data2.getValue();
			if (str2 == null)
				str2 = "0";
			// Same null, percent and integer-or-float handling as the first value column, driven
			// by the second list's own flag.
			if (mIsPercent2) {
				holder.mText3.setText(new StringBuilder(String.valueOf(StringUtils.getDecimal(Float.parseFloat(str2) * 100, 2)))
						.toString());
			} else {
				try {
					holder.mText3.setText(new StringBuilder(String.valueOf(Integer.parseInt(str2))).toString());
				} catch (Exception e) {
					holder.mText3.setText(new StringBuilder(String.valueOf(Float.parseFloat(str2))).toString());
				}
			}
		}
		return convertView;
	}

	class ViewHolder {
		TextView mText1;
		TextView mText2;
		TextView mText3;

		ViewHolder(View view) {
			mText1 = (TextView) view.findViewById(R.id.text1);
			mText2 = (TextView) view.findViewById(R.id.text2);
			mText3 = (TextView) view.findViewById(R.id.text3);
		}
	}
}
