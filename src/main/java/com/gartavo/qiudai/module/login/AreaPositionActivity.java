/*
 * Lets the user pick a phone area code from a list grouped by index letters and returns the choice
 * to the caller. initView fills contacts from Areas.getChineseContacts and shows them through
 * AreaPositionAdapter. A row tap sets RESULT_OK with the chosen AreaPositionBean under EXTRA_AREA
 * and finishes. Touching a letter on the WaveSideBar jumps the list to the first entry with that
 * index.
 */
package com.gartavo.qiudai.module.login;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gartavo.qiudai.module.base.BaseActivity;
import com.gartavo.qiudai.module.bean.AreaPositionBean;
import com.gartavo.qiudai.module.widget.WaveSideBar;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;

/**
 * 选择区号
 */
public class AreaPositionActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(com.gartavo.qiudai.R.id.rv_contacts)
    RecyclerView rvContacts;
    @BindView(com.gartavo.qiudai.R.id.side_bar)
    WaveSideBar sideBar;

    /** The result's extra: the picked AreaPositionBean. */
    public static final String EXTRA_AREA = "area";

    /**
     * The same list object is handed to the adapter and searched by the side bar, so positions
     * found here match rows on screen.
     */
    private ArrayList<AreaPositionBean> contacts = new ArrayList<>();

    @Override
    public int layoutId() {
        return com.gartavo.qiudai.R.layout.activity_area_position;
    }

    @Override
    public boolean userButterKnife() {
        return true;
    }

    @Override
    public void initView() {
        setShowFloatWindow(true);
        initTopBarHeight();
        mTopBar.setTitle(getString(com.gartavo.qiudai.R.string.msg_res_area_position_title));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });

        // The adapter shows one section header per index only when entries sharing an index sit
        // next to each other in this list.
        contacts.addAll(Areas.getChineseContacts());
        rvContacts.setLayoutManager(new LinearLayoutManager(this));
        AreaPositionAdapter adapter = new AreaPositionAdapter(contacts, com.gartavo.qiudai.R.layout.item_area_position);
        adapter.setOnItemClickListener(area -> {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_AREA, area));
            finish();
        });
        rvContacts.setAdapter(adapter);

        // 侧边栏索引导航
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(final String index) {
                // The Runnable is run at once on the calling thread, so the scroll happens
                // synchronously inside the listener.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        // Scans linearly for the first entry with this index, and an offset of 0
                        // puts it at the top of the list. If no entry has the index, the list does
                        // not move.
                        for (int i = 0; i < contacts.size(); i++) {
                            if (contacts.get(i).getIndex().equals(index)) {
                                ((LinearLayoutManager) rvContacts.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                                return;
                            }
                        }
                    }
                };
                runnable.run();
            }
        });
    }

    @Override
    public void initData() {
    }
}
