/*
 * Exposes the single text view of the tab_item_follow layout as a typed field and inflates that
 * layout through the data binding runtime, leaving the binding logic to the concrete subclass.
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

/** Data binding class for layout tab_item_follow, shaped like the data binding compiler's output. */
public abstract class TabItemFollowBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCategory;

  protected TabItemFollowBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategory = tvCategory;
  }

  @NonNull
  public static TabItemFollowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates with the default binding component; with attachToRoot false, root only lends layout
    // parameters.
    return ViewDataBinding.<TabItemFollowBinding>inflateInternal(inflater, R.layout.tab_item_follow, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
