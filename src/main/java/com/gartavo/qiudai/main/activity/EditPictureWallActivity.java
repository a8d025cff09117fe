package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.GlideApp;
import com.netease.nim.uikit.util.StaticData;

import java.util.ArrayList;

/** The picture wall ("pic_wall"): a tap takes a picture off; done returns the pictures left under "pic_wall". */
public class EditPictureWallActivity extends AppCompatActivity {
    private ArrayList<String> pictures;
    private LinearLayout wall;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pictures = getIntent().getStringArrayListExtra("pic_wall");
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        setContentView(R.layout.activity_edit_picture_wall);
        wall = findViewById(R.id.layout_wall);
        findViewById(R.id.btn_done).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("pic_wall", pictures));
            finish();
        });
        show();
    }

    private void show() {
        wall.removeAllViews();
        for (String url : pictures) {
            ImageView picture = (ImageView) getLayoutInflater().inflate(R.layout.item_picture_wall, wall, false);
            GlideApp.with(picture).load(StaticData.formatImageUrl(url)).into(picture);
            picture.setOnClickListener(v -> {
                pictures.remove(url);
                show();
            });
            wall.addView(picture);
        }
    }
}
