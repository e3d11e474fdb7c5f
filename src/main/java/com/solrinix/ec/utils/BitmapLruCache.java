/*
 * In-memory bitmap cache for Volley's ImageLoader, keyed by URL; the LruCache evicts the least
 * recently used bitmaps once their combined byte size passes maxSizeBytes.
 */
package com.solrinix.ec.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley 图片内存缓存, 按字节数计算容量。
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache(int maxSizeBytes) {
        super(maxSizeBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Size is the pixel buffer in bytes, so a 100x100 bitmap at 4 bytes per pixel counts 40000
        // toward the limit.
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
