/*
 * Shows one user's medal names as a plain text list, filtered by the tab type that newInstance
 * stores in the arguments. onCreateView builds the adapter, registers on the default EventBus and
 * sends the first request. Each MedalRefreshEvent posted while the view exists runs load again,
 * and onDestroyView unregisters. Every response replaces the whole list, so repeated refreshes
 * never pile up rows.
 */
package com.gartavo.qiudai.module.medal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.module.bean.MedalBean;
import com.gartavo.qiudai.module.bean.MedalViewBean;
import com.gartavo.qiudai.module.event.MedalRefreshEvent;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.Call;

/** One medal tab: 0 every medal, 1 the lit ones, 2 the ones not lit yet (names listed). */
public class MedalItemFragment extends Fragment {
    /**
     * Created in onCreateView and filled only by load's callback, which returns early while it is
     * null.
     */
    private ArrayAdapter<String> adapter;

    /**
     * The values go into the arguments rather than fields, so they survive the system recreating
     * the fragment and load can read them each time.
     */
    public static MedalItemFragment newInstance(int type, String uid, String otherUid) {
        MedalItemFragment fragment = new MedalItemFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("uid", uid);
        args.putString("otherUid", otherUid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_medal_item, container, false);
        ListView list = view.findViewById(R.id.lv_medal);
        adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        // Paired with the unregister in onDestroyView, so refresh events reach the fragment only
        // while its list exists.
        EventBus.getDefault().register(this);
        load();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(MedalRefreshEvent event) {
        load();
    }

    /**
     * Requests the medal view for the otherUid argument and rebuilds the list from the answer. A
     * failed request is ignored, which leaves the last names shown.
     */
    private void load() {
        int type = requireArguments().getInt("type");
        RequestClient.medalView(requireArguments().getString("otherUid"), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                MedalViewBean info = STResponse.init(response).getObject(MedalViewBean.class);
                // An empty answer, or one without a medal list, keeps the current rows instead of
                // clearing them.
                if (adapter == null || info == null || info.getMedalList() == null) {
                    return;
                }
                adapter.clear();
                for (MedalBean medal : info.getMedalList()) {
                    // Trace of the filter: type 0 keeps every medal; type 1 keeps a medal whose
                    // isLight() is true (true == true); type 2 keeps one whose isLight() is false
                    // (false == false, since type == 1 is false).
                    if (type == 0 || medal.isLight() == (type == 1)) {
                        adapter.add(medal.getName());
                    }
                }
            }
        });
    }
}
