/*
 * Fills a medal row from a chat room member's extension. The "medals" list decides how many of the
 * three image slots show, each loaded by Glide, while the count text shows the list's full size,
 * which may be more than three.
 */
package com.gartavo.qiudai.Utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;
import java.util.Map;

/** Shows a member's medals (extension "medals": picture urls) in up to three slots and their count. */
public class MedalViewUtils {

    public static void setMedal(ChatRoomMember member, View layout, ImageView medal01, ImageView medal02, ImageView medal03, TextView count) {
        Map<String, Object> extension = member.getExtension();
        List<?> medals = extension == null ? null : (List<?>) extension.get("medals");
        int size = medals == null ? 0 : medals.size();
        // The whole row hides when there is no extension, no "medals" entry or an empty list.
        layout.setVisibility(size == 0 ? View.GONE : View.VISIBLE);
        ImageView[] slots = {medal01, medal02, medal03};
        for (int i = 0; i < slots.length; i++) {
            slots[i].setVisibility(i < size ? View.VISIBLE : View.GONE);
            if (i < size) {
                Glide.with(slots[i]).load(String.valueOf(medals.get(i))).into(slots[i]);
            }
        }
        count.setText(String.valueOf(size));
    }
}
