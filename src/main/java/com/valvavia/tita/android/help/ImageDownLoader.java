/*
 * Asks the shared Universal Image Loader for a picture, writes the decoded bitmap as a lossless
 * PNG in the app's icons folder, and passes the file path with the url to the listener. The
 * listener gets the path on success. It gets null when writing fails, when loading fails or when
 * loading is cancelled.
 */
package com.valvavia.tita.android.help;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Downloads a picture into the app's files and reports its local path. */
public class ImageDownLoader {

	public interface onImageLoaderListener {
		void onImageLoader(String iconPath, String iconUrl);
	}

	private final File dir;

	public ImageDownLoader(Context context) {
		dir = new File(context.getFilesDir(), "icons");
	}

	public void downloadImage(final String url, final onImageLoaderListener listener) {
		ImageLoader.getInstance().loadImage(url, ImageLoaderOptions.getPlainOptions(), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
				// Creates the folder on first use. The result is ignored because an existing
				// folder also returns false.
				dir.mkdirs();
				// The file name comes from the url's hash in hex, so loading the same url again
				// overwrites the same file.
				File file = new File(dir, Integer.toHexString(url.hashCode()) + ".png");
				try (FileOutputStream out = new FileOutputStream(file)) {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					listener.onImageLoader(file.getAbsolutePath(), url);
				} catch (IOException e) {
					listener.onImageLoader(null, url);
				}
			}

			@Override
			public void onLoadingFailed(String uri, View view, FailReason failReason) {
				listener.onImageLoader(null, url);
			}

			@Override
			public void onLoadingCancelled(String uri, View view) {
				listener.onImageLoader(null, url);
			}
		});
	}
}
