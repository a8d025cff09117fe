package com.valvavia.tita.android.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.valvavia.tita.android.MApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Files of taken pictures: saving, checking and announcing them to the media store. */
public class FileUtils {

	public static boolean isFileExist(String path) {
		return path != null && new File(path).exists();
	}

	/** Saves the picture as a JPEG in the app's cache; returns its path (null on failure). */
	public static String saveBitmap(Bitmap bitmap) {
		File file = new File(MApplication.getInstance().getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			return file.getAbsolutePath();
		} catch (IOException e) {
			return null;
		}
	}

	public static void scanFile(Context context, File file) {
		MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
	}

	public static void notifyMediaScanner(Context context, File file) {
		context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
	}

	public static void refreshMediaStore(Context context, String path) {
		scanFile(context, new File(path));
	}

	public static void handleCapturedImage(Context context, String path) {
		refreshMediaStore(context, path);
	}
}
