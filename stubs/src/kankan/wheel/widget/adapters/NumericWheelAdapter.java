// Stand-in for kankan android-wheel's NumericWheelAdapter (written from this app's callers; base of
// the project's DateNumericAdapter).
package kankan.wheel.widget.adapters;

import android.content.Context;

/** Rows minValue..maxValue, shown as plain numbers. */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {

	private final int minValue;
	private final int maxValue;

	public NumericWheelAdapter(Context context, int minValue, int maxValue) {
		super(context, NO_RESOURCE, NO_RESOURCE);
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		return maxValue - minValue + 1;
	}

	@Override
	public CharSequence getItemText(int index) {
		return index >= 0 && index < getItemsCount() ? Integer.toString(minValue + index) : null;
	}
}
