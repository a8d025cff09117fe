/*
 * Exposes the single text view of the tab_item_gangup_room layout as a typed field and inflates
 * that layout through the data binding runtime, leaving the binding logic to the concrete
 * subclass.
 */
package com.gartavo.qiudai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.gartavo.qiudai.R;

/** Data binding class for layout tab_item_gangup_room, shaped like the data binding compiler's output. */
public abstract class TabItemGangupRoomBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCategory;

  protected TabItemGangupRoomBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategory = tvCategory;
  }

  @NonNull
  public static TabItemGangupRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component; when attachToRoot is false, root only supplies
    // layout parameters.
    return ViewDataBinding.<TabItemGangupRoomBinding>inflateInternal(inflater, R.layout.tab_item_gangup_room, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
