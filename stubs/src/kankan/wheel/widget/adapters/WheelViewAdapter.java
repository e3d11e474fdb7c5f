// Stand-in for kankan android-wheel's WheelViewAdapter (written from this app's callers).
package kankan.wheel.widget.adapters;

import android.view.View;
import android.view.ViewGroup;

/** Supplies the rows of a WheelView. */
public interface WheelViewAdapter {
	int getItemsCount();

	View getItem(int index, View convertView, ViewGroup parent);
}
