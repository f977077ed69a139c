/*
 * Budget and entry sizes are both counted in kilobytes. On a 256 MB heap the limit is 268435456 /
 * 1024 / 8 = 32768 KB. A 1024 × 768 ARGB_8888 bitmap (3145728 bytes) counts as 3072 KB.
 */
package br.com.telnetia.carrorama.helper;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

/**
 * Memory cache of the Volley ImageLoader: keeps the last bitmaps up to an eighth of the heap, in KB.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageCache {

	public LruBitmapCache() {
		super((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Integer division rounds down, so a bitmap under 1024 bytes counts as 0 KB against the
		// budget.
		return value.getByteCount() / 1024;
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
