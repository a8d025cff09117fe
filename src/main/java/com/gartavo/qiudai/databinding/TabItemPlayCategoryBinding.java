/*
 * Exposes the background image view and text view of tab_item_play_category with two variables, a
 * category name for the text and a flag for the image's visibility, and inflates the layout
 * through the data binding runtime. Subclasses store each value and apply it during a binding
 * pass.
 */
package com.gartavo.qiudai.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.gartavo.qiudai.R;

/** Data binding class for layout tab_item_play_category, shaped like the data binding compiler's output. */
public abstract class TabItemPlayCategoryBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivBga;

  @NonNull
  public final TextView tvCategory;

  /**
   * Latest name given to setCategoryName; it reaches tvCategory only on the next binding pass.
   */
  protected String mCategoryName;

  /**
   * Latest flag given to setShowBga; being a boxed Boolean it may be null, and the subclass treats
   * null like false.
   */
  protected Boolean mShowBga;

  protected TabItemPlayCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivBga, TextView tvCategory) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBga = ivBga;
    this.tvCategory = tvCategory;
  }

  public abstract void setCategoryName(@Nullable String categoryName);

  /**
   * Implementations must mark the flag dirty and request a rebind rather than change the image
   * view directly.
   */
  public abstract void setShowBga(@Nullable Boolean showBga);

  @NonNull
  public static TabItemPlayCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<TabItemPlayCategoryBinding>inflateInternal(inflater, R.layout.tab_item_play_category, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
