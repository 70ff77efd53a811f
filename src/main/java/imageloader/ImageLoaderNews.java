/*
 * DisplayImage returns at once and splits the work: a pool thread fetches and decodes through
 * LoadImageFromWeb, and a callback posted to the activity's UI thread sets the bitmap only if the
 * view still carries the tag read when the call was made.
 */
package imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads list images off the UI thread and sets them on the UI thread. The adapters tag each view
 * before calling DisplayImage; a view whose tag has changed by then belongs to another row and is
 * left alone.
 */
public class ImageLoaderNews {
	/**
	 * At most five downloads run at once; further calls wait in the pool's queue.
	 */
	ExecutorService executor = Executors.newFixedThreadPool(5);
	Context context;

	public ImageLoaderNews(Context context) {
		this.context = context;
	}

	public void DisplayImage(final String url, final Activity activity,
			final ImageView imageView) {
		// Read now, on the calling thread, so the later check compares against this call's tag;
		// Objects.equals lets a null tag match only a view still tagged null.
		final Object tag = imageView.getTag();
		executor.submit(new Runnable() {
			public void run() {
				final Bitmap bitmap = LoadImageFromWeb(url);
				// A failed download sets nothing, so the view keeps whatever it already showed.
				if (bitmap == null)
					return;
				activity.runOnUiThread(new Runnable() {
					public void run() {
						if (Objects.equals(imageView.getTag(), tag))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	/**
	 * Returns null if the URL cannot be read or its content cannot be decoded.
	 */
	private Bitmap LoadImageFromWeb(String url) {
		try {
			// Any failure, including content that is not an InputStream, ends in the catch below
			// and yields null.
			InputStream is = (InputStream) new URL(url).getContent();
			try {
				return BitmapFactory.decodeStream(is);
			} finally {
				// In finally so the stream is closed even when decoding throws.
				is.close();
			}
		} catch (Exception e) {
			System.out.println("Exc=" + e);
			return null;
		}
	}
}
