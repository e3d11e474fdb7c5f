/*
 * Brightens a view while it is pressed or focused by swapping color filters. Both listeners apply
 * BT_SELECTED on press or focus gain and BT_NOT_SELECTED on release, cancel or focus loss. An
 * ImageView that has an image is filtered on that image; any other view, or an ImageView without
 * one, is filtered on its background.
 */
package com.solrinix.ec.utils;

import android.graphics.ColorMatrixColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class ButtonUtils {

    /**
     * A View holds one touch listener and one focus listener, so this call replaces any set
     * earlier on the same view. New listener objects are made on every call.
     */
    public static void highlight(View view) {
        view.setOnTouchListener(new Listener());
        view.setOnFocusChangeListener(new focusChangeListener());
    }

    /**
     * Both arrays follow the 4x5 row-major ColorMatrix layout, whose fifth column is an offset
     * added to that channel. Here red, green and blue each gain 100 while alpha is kept, so a red
     * of 120 becomes 220 and a red of 200 becomes 300, clamped to 255.
     */
    public static final float[] BT_SELECTED = new float[]{1, 0, 0, 0, 100, 0,
            1, 0, 0, 100, 0, 0, 1, 0, 100, 0, 0, 0, 1, 0};
    /**
     * Identity matrix: every channel maps to itself with no offset, so applying it undoes the
     * highlight.
     */
    public static final float[] BT_NOT_SELECTED = new float[]{1, 0, 0, 0, 0, 0,
            1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};

    public static class focusChangeListener implements View.OnFocusChangeListener {
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                if (v instanceof ImageView) {
                    ImageView img = (ImageView) v;
                    if (img.getDrawable() != null) {
                        img.getDrawable().setColorFilter(new ColorMatrixColorFilter((BT_SELECTED)));
                    } else {
                        v.getBackground().setColorFilter(new ColorMatrixColorFilter((BT_SELECTED)));
                        v.setBackgroundDrawable(v.getBackground());
                    }
                } else {
                    v.getBackground().setColorFilter(new ColorMatrixColorFilter((BT_SELECTED)));
                    v.setBackgroundDrawable(v.getBackground());
                }


            } else {
                if (v instanceof ImageView) {
                    ImageView img = (ImageView) v;
                    if (img.getDrawable() != null) {
                        img.getDrawable().setColorFilter(new ColorMatrixColorFilter((BT_NOT_SELECTED)));
                    } else {
                        v.getBackground().setColorFilter(new ColorMatrixColorFilter((BT_NOT_SELECTED)));
                        v.setBackgroundDrawable(v.getBackground());
                    }
                } else {
                    v.getBackground().setColorFilter(new ColorMatrixColorFilter((BT_NOT_SELECTED)));
                    v.setBackgroundDrawable(v.getBackground());

                }
            }
        }
    }

    public static class Listener implements View.OnTouchListener {
        public boolean onTouch(View v, MotionEvent event) {
            // Only ACTION_DOWN highlights, and only ACTION_UP or ACTION_CANCEL clears. Any other
            // action, such as ACTION_MOVE, leaves the current filter as it is.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (v instanceof ImageView) {
                    ImageView img = (ImageView) v;
                    if (img.getDrawable() != null) {
                        img.getDrawable().setColorFilter(new ColorMatrixColorFilter((BT_SELECTED)));
                    } else {
                        v.getBackground().setColorFilter(new ColorMatrixColorFilter((BT_SELECTED)));
                        v.setBackgroundDrawable(v.getBackground());
                    }
                } else {
                    v.getBackground().setColorFilter(new ColorMatrixColorFilter((BT_SELECTED)));
                    v.setBackgroundDrawable(v.getBackground());
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (v instanceof ImageView) {
                    ImageView img = (ImageView) v;
                    if (img.getDrawable() != null) {
                        img.getDrawable().setColorFilter(new ColorMatrixColorFilter((BT_NOT_SELECTED)));
                    } else {
                        v.getBackground().setColorFilter(new ColorMatrixColorFilter((BT_NOT_SELECTED)));
                        v.setBackgroundDrawable(v.getBackground());
                    }
                } else {
                    v.getBackground().setColorFilter(new ColorMatrixColorFilter((BT_NOT_SELECTED)));
                    v.setBackgroundDrawable(v.getBackground());
                }
            }
            // Returning false leaves the event unconsumed, so the view still handles it itself,
            // for example to fire its click listener.
            return false;
        }
    }
}
