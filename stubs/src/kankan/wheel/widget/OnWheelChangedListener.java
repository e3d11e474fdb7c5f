// Stand-in for kankan android-wheel's OnWheelChangedListener (written from this app's callers).
package kankan.wheel.widget;

/** Told whenever the wheel's current item changes. */
public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
