/*
 * Binding base for the campaign tab layout, exposing one view, tvCategory, and no variables.
 * inflate hands the layout id and the default component to ViewDataBinding.inflateInternal.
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

/** Data binding class for layout tab_item_campaign, shaped like the data binding compiler's output. */
public abstract class TabItemCampaignBinding extends ViewDataBinding {
  /**
   * Final, and assigned once through the constructor.
   */
  @NonNull
  public final TextView tvCategory;

  protected TabItemCampaignBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCategory = tvCategory;
  }

  @NonNull
  public static TabItemCampaignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TabItemCampaignBinding>inflateInternal(inflater, R.layout.tab_item_campaign, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
