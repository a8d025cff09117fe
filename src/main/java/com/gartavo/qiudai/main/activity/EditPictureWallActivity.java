package com.gartavo.qiudai.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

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
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        wall = new LinearLayout(this);
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("pic_wall", pictures));
            finish();
        });
        root.addView(wall);
        root.addView(done);
        setContentView(root);
        show();
    }

    private void show() {
        wall.removeAllViews();
        for (String url : pictures) {
            ImageView picture = new ImageView(this);
            GlideApp.with(picture).load(StaticData.formatImageUrl(url)).into(picture);
            picture.setOnClickListener(v -> {
                pictures.remove(url);
                show();
            });
            wall.addView(picture, 200, 200);
        }
    }
}
