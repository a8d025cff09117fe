/*
 * Lists rooms that can be asked to join a cross-room PK, one row per room showing its name and a
 * request button. Tapping the button checks a stored PK duration preference. If none has been set,
 * it opens a dialog to choose one. Otherwise it posts a PK request to the server with that
 * duration, the target room and this adapter's own room. A successful reply notifies the listener,
 * and a failure shows a toast.
 */
package com.gartavo.qiudai.avchart.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.avchart.activity.LiveActivity;
import com.gartavo.qiudai.avchart.model.OuterPkRoomBean;
import com.gartavo.qiudai.avchart.ui.OuterPKSetTimeDialog;
import com.netease.nim.uikit.DemoCache;
import com.netease.nim.uikit.config.preference.Preferences;
import com.netease.nim.uikit.net.RequestClient;
import com.netease.nim.uikit.net.STResponse;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class OuterPKRoomAdapter extends RecyclerView.Adapter<OuterPKRoomAdapter.ViewHolder> {

    private Context mContext;
    private List<OuterPkRoomBean> mList;
    /**
     * The id of the room making the request, sent as the requesting room in sendPkReq.
     */
    private String roomid;

    public OuterPKRoomAdapter(Context context, List<OuterPkRoomBean> list, String roomid) {
        this.mContext = context;
        this.mList = list;
        this.roomid = roomid;
    }

    /**
     * Called only after the server reports success. A null listener means that success passes
     * without notice.
     */
    public OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener1) {
        this.listener = listener1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_outer_pk_request_room_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OuterPkRoomBean room = mList.get(position);
        if (room == null) {
            return;
        }
        holder.name.setText(room.getName());
        holder.btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored value of 0, which is also the default, means no PK duration has been
                // chosen yet. In that case this tap only opens the duration dialog and sends no
                // request.
                if (Preferences.getInt("key_room_set_pk_time", 0) == 0) {
                    // mContext is cast to LiveActivity to reach its fragment manager, so the
                    // adapter must be built with that activity as its context.
                    new OuterPKSetTimeDialog().show(((LiveActivity)mContext).getSupportFragmentManager());
                } else {
                    sendPkReq(room.getRoomid());
                }
            }
        });
    }

    public void setData(List<OuterPkRoomBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView btn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.roomName);
            btn = itemView.findViewById(R.id.btnRequest);
        }
    }

    /**
     * Callback fired after a PK request succeeds.
     */
    public interface OnItemClickListener {
        void requested();
    }

    private void sendPkReq(String tagetRoomId) {
              // The arguments are the stored duration, the target room id and this adapter's own
              // room id, in that order.
              RequestClient.sendPkReq(Preferences.getInt("key_room_set_pk_time", 0), tagetRoomId, roomid, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A transport failure shows a generic network error message, using the context
                // held by DemoCache.
                Toast.makeText(DemoCache.getContext(), DemoCache.getContext().getString(R.string.msg_code_network_error), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                // STResponse parses the reply body. A non-success result shows the server's own
                // message.
                STResponse st = STResponse.init(response);
                if (st.isSuccess()) {
                    if (listener != null) {
                        listener.requested();
                    }
                } else {
                    Toast.makeText(DemoCache.getContext(), st.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
