/*
 * Shows wallet records fetched from the server for one kind and direction, both fixed by the
 * subclass constructor. On every resume it requests the records for that kind and type. On
 * success, the records list is replaced in place, and the adapter, which reads that same list,
 * redraws. A network error shows a toast if the fragment is still attached, and a failed response
 * leaves the old rows unchanged.
 */
package com.gartavo.qiudai.wallet.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One tab of a wallet detail screen: the user's records of one kind (diamond, coin, gift) and
 * direction (0 all, 1 income, 2 payment), as the server lists them, newest first.
 */
public abstract class WalletRecordFragment extends Fragment {
    private final String kind;
    /**
     * The direction code is sent to the server as is; the subclasses use 0, 1 and 2.
     */
    private final int type;
    /**
     * The fragment owns this list and RecordAdapter reads it directly. Only the response handler
     * changes it, and it notifies the adapter right after, so the two stay in step.
     */
    private final List<Record> records = new ArrayList<>();
    private final RecordAdapter adapter = new RecordAdapter();

    /**
     * Package-private, so only subclasses in this package set kind and type, each through its own
     * no-argument constructor.
     */
    WalletRecordFragment(String kind, int type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be a RecyclerView, or this cast throws.
        RecyclerView list = (RecyclerView) inflater.inflate(R.layout.fragment_wallet_record, container, false);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested on every resume rather than once, so returning to the tab refetches and the
        // list stays current.
        RequestClient.walletRecord(kind, type, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // The callback can arrive after the fragment has detached. getContext() is then
                // null, and the toast is skipped.
                if (getContext() != null) {
                    Toast.makeText(getContext(), R.string.msg_code_network_error, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(String response, int id) {
                STResponse result = STResponse.init(response);
                if (result.isSuccess()) {
                    // Clearing before adding replaces the rows instead of appending, so repeated
                    // resumes never duplicate records.
                    records.clear();
                    records.addAll(result.getList(Record.class));
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /** A wallet record: what happened, the signed amount and when. */
    public static class Record {
        public String title;
        public String amount;
        public String time;
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows use the platform two-line layout. The first line holds the title and amount
            // joined by two spaces; the second holds the time.
            View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Record record = records.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(record.title + "  " + record.amount);
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(record.time);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }
    }
}
