package com.netease.nim.uikit.common.media.picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Picks one image from the gallery: pickImage starts the picker for the caller's request code, and
 * the picked image comes back to the caller's onActivityResult as a local file under "file_path".
 */
public class PickImageHelper {
    public static class PickImageOption {
        public int titleResId;
        public boolean crop;
        public boolean multiSelect;
        public int cropOutputImageWidth;
        public int cropOutputImageHeight;
    }

    public static void pickImage(Activity activity, int requestCode, PickImageOption option) {
        activity.startActivityForResult(new Intent(activity, PickImageActivity.class)
                .putExtra("title", option.titleResId), requestCode);
    }

    /** Opens the system's image chooser and copies the chosen image into the cache directory. */
    public static class PickImageActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState == null) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
                int title = getIntent().getIntExtra("title", 0);
                startActivityForResult(Intent.createChooser(pick, title == 0 ? null : getString(title)), 1);
            }
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == RESULT_OK && data != null && data.getData() != null) {
                File file = new File(getCacheDir(), "pick_" + System.currentTimeMillis() + ".jpg");
                try (InputStream in = getContentResolver().openInputStream(data.getData());
                     OutputStream out = new FileOutputStream(file)) {
                    in.transferTo(out);
                    setResult(RESULT_OK, new Intent().putExtra("file_path", file.getAbsolutePath()));
                } catch (Exception e) {
                    setResult(RESULT_CANCELED);
                }
            }
            finish();
        }
    }
}
