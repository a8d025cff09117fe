/*
 * Writes the loaded picture as a JPEG at quality 90 into the app's external Pictures directory,
 * named "tita_" plus the current time in milliseconds. The bitmap and the file path are recorded
 * on the activity, and a toast shows either the path or a failure.
 */
package com.valvavia.tita.android.activity;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.valvavia.tita.daidai.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The picture to save is loaded: it is written as a JPEG to the app's pictures folder. */
class ImageLoadListener extends SimpleImageLoadingListener {

	private final PictureDetailActivity activity;

	ImageLoadListener(PictureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The bitmap is kept on the activity even when writing the file fails.
		activity.cachedBitmap = loadedImage;
		File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
				"tita_" + System.currentTimeMillis() + ".jpg");
		// try-with-resources closes the stream whether the write succeeds or throws.
		try (FileOutputStream out = new FileOutputStream(file)) {
			loadedImage.compress(Bitmap.CompressFormat.JPEG, 90, out);
			activity.imagePath = file.getAbsolutePath();
			Toast.makeText(activity, activity.getString(R.string.image_saved_to, file.getAbsolutePath()), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(activity, activity.getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		// A failed load never reaches the save step and shows the same failure toast.
		Toast.makeText(activity, activity.getString(R.string.save_failed), Toast.LENGTH_SHORT).show();
	}
}
