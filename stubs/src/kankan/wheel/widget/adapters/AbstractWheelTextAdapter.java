// Stand-in for kankan android-wheel's AbstractWheelTextAdapter (written from this app's callers).
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Wheel adapter whose rows show text: either a plain TextView or a layout holding one. */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

	/** No layout / no text view id: a plain TextView is built. */
	public static final int NO_RESOURCE = 0;

	private final Context context;
	private int itemResource;
	private int itemTextResource;

	protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.itemTextResource = itemTextResource;
	}

	public void setItemResource(int itemResource) {
		this.itemResource = itemResource;
	}

	public void setItemTextResource(int itemTextResource) {
		this.itemTextResource = itemTextResource;
	}

	protected abstract CharSequence getItemText(int index);

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		View view = convertView;
		if (view == null) {
			if (itemResource == NO_RESOURCE) {
				TextView tv = new TextView(context);
				tv.setGravity(Gravity.CENTER);
				tv.setTextSize(18);
				tv.setTextColor(Color.BLACK);
				tv.setPadding(0, 12, 0, 12);
				view = tv;
			} else {
				view = LayoutInflater.from(context).inflate(itemResource, parent, false);
			}
		}
		TextView text = itemTextResource == NO_RESOURCE && view instanceof TextView
				? (TextView) view : (TextView) view.findViewById(itemTextResource);
		if (text != null) {
			text.setText(getItemText(index));
		}
		return view;
	}
}
