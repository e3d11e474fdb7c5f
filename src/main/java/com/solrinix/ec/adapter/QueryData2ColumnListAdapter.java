/*
 * Shows PointData entries as two-column rows of label and value. The value is formatted by
 * StringUtils.getValue with the unit type given at construction, and the date type picks how the
 * label is cut.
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

public class QueryData2ColumnListAdapter extends BaseAdapter {

	private LayoutInflater mLayoutInflater;
	private List<PointData> mData ;
	private String mYUnitType;
	/**
	 * Set from the constructor's dataType argument; only 1, 3 and 4 change the label.
	 */
	private int mDateType;

	public QueryData2ColumnListAdapter(Context context, List<PointData> data, int dataType, String yUnitType) {
		mLayoutInflater = LayoutInflater.from(context);
		mDateType = dataType;
		mData = data;
		mYUnitType = yUnitType;
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.query_data_list_item_2_column, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		PointData data = mData.get(position);
		String lable = data.getLabel();
		String value = data.getValue();

		// Type 1 keeps the first ten characters, type 4 characters 11 to 15, and type 3 turns
		// "YYYYMM" into "YYYY-MM". Other types show the label unchanged. Labels must be at least
		// that long, or substring throws.
		switch (mDateType) {
			case 1:
				lable = lable.substring(0, 10);
				break;
			case 4:
				lable = lable.substring(11, 16);
				break;
			case 3:
				lable = lable.substring(0, 4) + "-" + lable.substring(4, 6);
				break;
			default:
				break;
		}

		holder.mText1.setText(lable);

		String str = StringUtils.getValue(mYUnitType, value);
		holder.mText2.setText(str);


		return convertView;
	}

	class ViewHolder {
		TextView mText1;
		TextView mText2;

		ViewHolder(View view) {
			mText1 = (TextView) view.findViewById(R.id.text_title1);
			mText2 = (TextView) view.findViewById(R.id.text_title2);
		}
	}
}
