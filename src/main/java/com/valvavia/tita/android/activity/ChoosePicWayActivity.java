/*
 * Lets the user choose a square avatar image from the gallery or the camera, crops it to 200 by
 * 200 pixels and uploads the cropped file. Every step shares one File, photoFile. The camera
 * writes into it, the crop activity writes its output into it, and the upload reads it, so the
 * steps run in order: capture or pick, then crop, then upload. The path is kept in the saved
 * instance state, so a recreated activity still points at the file the camera or crop activity was
 * told to write.
 */
package com.valvavia.tita.android.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.help.FileUtils;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChoosePicWayActivity extends BaseActivity implements View.OnClickListener {

    private final String tag = "ChoosePicWayActivity";
    /**
     * The name is the fixed prefix tita_icon, then the date as yyyyMMdd and the time as HHmmss,
     * then .jpg. The file sits in the root of external storage, and onCreate replaces it when
     * saved state holds a path.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory(), createPhotoFileName());

    private static final int REQUEST_TAKE_PHOTO = 1;
    private static final int REQUEST_PICK_PHOTO = 2;
    private static final int REQUEST_CROP = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the path written by onSaveInstanceState, so results arriving after recreation
        // read the same file and not a newly stamped one.
        if (savedInstanceState != null && savedInstanceState.getString("photoFile") != null) {
            photoFile = new File(savedInstanceState.getString("photoFile"));
        }
        setContentView(R.layout.activity_choose_pic_way);

        initViews();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoFile", photoFile.getAbsolutePath());
    }

    private void initViews() {

        findViewById(R.id.btn_pick_from_photo).setOnClickListener(this);
        findViewById(R.id.btn_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Drawable alpha runs from 0 to 255, so 10 makes the background nearly transparent.
        findViewById(R.id.layout_choose_pic_way).getBackground().setAlpha(10);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.btn_pick_from_photo:
            // 从相册中选取
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
            break;
        case R.id.btn_take_photo:
            // 拍照
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera writes the full image into photoFile instead of returning it in the
            // result Intent, which is why the REQUEST_TAKE_PHOTO branch reads the file and not
            // data.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            break;
        case R.id.btn_cancel:// 取消
            this.finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_TAKE_PHOTO:
            if (resultCode == RESULT_OK) {
                // Build.VERSION.SDK holds the API level as a string and is parsed here. Below 20,
                // the new file is passed to FileUtils.refreshMediaStore before cropping.
                if (Integer.valueOf(Build.VERSION.SDK) < 20) {
                    if (photoFile != null) {
                        FileUtils.refreshMediaStore(this, photoFile.getAbsolutePath());
                    }
                }
                // The camera branch crops its own file, while the pick branch crops whatever Uri
                // the gallery returned.
                startCrop(Uri.fromFile(photoFile), 200);
            }
            break;
        case REQUEST_PICK_PHOTO:
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // A pick that returns no Intent does nothing.
                    startCrop(data.getData(), 200);
                }
            }
            break;
        case REQUEST_CROP:
            if (resultCode == RESULT_OK) {
                // The crop writes its output into photoFile, so for a gallery pick this is the
                // first time the file exists. The upload runs only when it does.
                if (photoFile.exists()) {
                    HessianApi.uploadFile(photoFile, new UploadCallback(this));
                }
            }
        default:
            break;
        }
    }

    @SuppressLint("SdCardPath")
    private void startCrop(Uri uri, int size) {
        // Asks for a 1:1 crop of size by size pixels with return-data false, so the result comes
        // back through EXTRA_OUTPUT in photoFile rather than as a bitmap in the Intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Runs during field initialisation, so each instance gets a name stamped with the second it
     * was created.
     */
    private String createPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("'tita_icon'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }
}
