/*
 * Exposes the text view of tab_item_home_player together with the tabName variable that the
 * subclass writes into it, and inflates the layout through the data binding runtime.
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

/** Data binding class for layout tab_item_home_player, shaped like the data binding compiler's output. */
public abstract class TabItemHomePlayerBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCategory;

  /**
   * Holds the last value given to setTabName; the view shows it only after the next binding pass,
   * so reading tvCategory right after a set can still give the old text.
   */
  protected String mTabName;

  protected TabItemHomePlayerBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategory = tvCategory;
  }

  /**
   * Implementations must store the value, mark it dirty and request a rebind rather than touch the
   * view directly.
   */
  public abstract void setTabName(@Nullable String tabName);

  @NonNull
  public static TabItemHomePlayerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TabItemHomePlayerBinding>inflateInternal(inflater, R.layout.tab_item_home_player, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
