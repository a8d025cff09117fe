/*
 * Drives two views from two variables with three dirty bits: 0x1 for the category name, 0x2 for
 * the background flag and 0x4 for a full invalidation. Setters and invalidateAll only set bits and
 * request a rebind; executeBindings swaps the bits out under the lock and updates just the views
 * whose mask matches, so one setter never touches the other view.
 */
package com.gartavo.qiudai.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.gartavo.qiudai.BR;

/** Binding implementation for layout tab_item_play_category, shaped like the data binding compiler's output. */
public class TabItemPlayCategoryBindingImpl extends TabItemPlayCategoryBinding {
  private long mDirtyFlags = -1;

  public TabItemPlayCategoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps three views: index 0 is the root, 1 the text view and 2 the image view, which is why
    // the super call takes them out of order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
  }

  private TabItemPlayCategoryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1]);
    this.ivBga.setTag(null);
    this.tvCategory.setTag(null);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Setting only 0x4 still refreshes both views, since the masks 0x5 and 0x6 each include that
    // bit.
    synchronized (this) { mDirtyFlags = 0x4L; }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { return mDirtyFlags != 0; }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Unknown ids return false; a value of the wrong type for either known id throws
    // ClassCastException.
    if (BR.categoryName == variableId) {
      setCategoryName((String) variable);
    } else if (BR.showBga == variableId) {
      setShowBga((Boolean) variable);
    } else {
      return false;
    }
    return true;
  }

  @Override
  public void setCategoryName(@Nullable String categoryName) {
    this.mCategoryName = categoryName;
    synchronized (this) { mDirtyFlags |= 0x1L; }
    notifyPropertyChanged(BR.categoryName);
    super.requestRebind();
  }

  @Override
  public void setShowBga(@Nullable Boolean showBga) {
    this.mShowBga = showBga;
    synchronized (this) { mDirtyFlags |= 0x2L; }
    notifyPropertyChanged(BR.showBga);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) { dirtyFlags = mDirtyFlags; mDirtyFlags = 0; }
    // Runs when the name changed or on a full pass: after setShowBga alone the flags are 0x2, 0x2
    // & 0x5 is 0, so the text is left as it is.
    if ((dirtyFlags & 0x5L) != 0) tvCategory.setText(mCategoryName);
    // Only Boolean.TRUE shows the image; false and null both give GONE. After setShowBga(true) the
    // flags are 0x2, 0x2 & 0x6 is 2, so the view becomes VISIBLE.
    if ((dirtyFlags & 0x6L) != 0) ivBga.setVisibility(Boolean.TRUE.equals(mShowBga) ? View.VISIBLE : View.GONE);
  }
}
