/*
 * Binds four views of the chat-room home fragment into its fields: the tab bar, the pager, and the
 * add and search icons. Each lookup requires the view to exist with the stated type, and unbind
 * sets the fields back to null so the fragment no longer holds the views.
 */
package com.gartavo.qiudai.main.fragment;

import android.view.View;

import android.widget.ImageView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartavo.qiudai.R;

/** ButterKnife binding of ChatRoomHomeFragment's views, in the style of the generated ones beside it. */
public class ChatRoomHomeFragment_ViewBinding implements Unbinder {
  private ChatRoomHomeFragment target;

  public ChatRoomHomeFragment_ViewBinding(ChatRoomHomeFragment target, View source) {
    this.target = target;

    // The quoted field name only labels the error raised when the view is missing or of another
    // type.
    target.tabChatRoom = Utils.findRequiredViewAsType(source, R.id.tabChatRoom, "field 'tabChatRoom'", TabLayout.class);
    target.vpChatRoom = Utils.findRequiredViewAsType(source, R.id.vpChatRoom, "field 'vpChatRoom'", ViewPager.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.ivAdd, "field 'ivAdd'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatRoomHomeFragment target = this.target;
    // Unbinding works once: the first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabChatRoom = null;
    target.vpChatRoom = null;
    target.ivAdd = null;
    target.ivSearch = null;
  }
}
