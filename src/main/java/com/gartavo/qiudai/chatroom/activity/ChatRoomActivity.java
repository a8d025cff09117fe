package com.gartavo.qiudai.chatroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.main.fragment.ChatRoomHomeFragment;
import com.qmuiteam.qmui.widget.QMUITopBar;

import butterknife.ButterKnife;

/** The voice rooms on a screen of their own: a top bar with a back button over the room list. */
public class ChatRoomActivity extends AppCompatActivity {
    QMUITopBar mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        QMUITopBar topBar = new QMUITopBar(this);
        topBar.setId(R.id.topbar);
        root.addView(topBar);
        FrameLayout list = new FrameLayout(this);
        list.setId(View.generateViewId());
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        ButterKnife.bind(this);
        mTopBar.setTitle("语音房");
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(list.getId(), ChatRoomHomeFragment.newInstance()).commit();
        }
    }
}
