/*
 * Uploads those of the given paths that point at existing files, then adds the returned addresses
 * to the signed-in user's album. Null paths and missing files are skipped. If no files remain, or
 * no user is signed in, nothing is sent. The album call runs only from the upload's success
 * callback, and an upload failure shows the server's message as a toast.
 */
package com.valvavia.tita.android.db;

import android.content.Context;
import android.widget.Toast;

import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.net.hessian.HessianApi;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Uploads the user's new photos (local files) and adds their addresses to the user's album. */
public class PhotoUploader {

	private final Context context;

	public PhotoUploader(Context context) {
		this.context = context;
	}

	public void upload(List<String> paths) {
		List<File> files = new ArrayList<File>();
		for (String path : paths) {
			if (path != null && new File(path).exists()) {
				files.add(new File(path));
			}
		}
		if (files.isEmpty() || MApplication.getInstance().getUserV2() == null) {
			return;
		}
		// The qd id is read before the asynchronous upload, so the album call goes to the user who
		// started it.
		final String qdId = MApplication.getInstance().getUserV2().getQdId();
		HessianApi.uploadImages(files, result -> {
			@SuppressWarnings("unchecked")
			List<String> urls = (List<String>) result;
			HessianApi.addPhotos(qdId, urls.toArray(new String[0]), CommonUtils2.getToken(context), null);
		}, (code, message) -> Toast.makeText(context, message, Toast.LENGTH_SHORT).show());
	}
}
