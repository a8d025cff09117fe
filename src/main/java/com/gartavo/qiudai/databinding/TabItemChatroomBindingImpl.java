/*
 * Keeps tvCategory's text in step with tabName using two dirty bits: 0x1 when setTabName is called
 * and 0x2 when everything is invalidated. executeBindings copies and clears the flags under the
 * lock, then sets the text if either bit was on.
 */
package com.gartavo.qiudai.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import com.gartavo.qiudai.BR;

/** Binding implementation for layout tab_item_chatroom, shaped like the data binding compiler's output. */
public class TabItemChatroomBindingImpl extends TabItemChatroomBinding {
  private long mDirtyFlags = -1;

  public TabItemChatroomBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
  }

  private TabItemChatroomBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (TextView) bindings[0]);
    this.tvCategory.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) { mDirtyFlags = 0x2L; }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) { return mDirtyFlags != 0; }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only BR.tabName is accepted, and its value is cast to String, so a value of another type
    // throws ClassCastException; any other id returns false.
    if (BR.tabName == variableId) {
      setTabName((String) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setTabName(@Nullable String tabName) {
    this.mTabName = tabName;
    // Example: setTabName("Hot") sets 0x1 and requests a rebind; the next executeBindings finds
    // 0x1 & 0x3 nonzero and shows Hot.
    synchronized (this) { mDirtyFlags |= 0x1L; }
    notifyPropertyChanged(BR.tabName);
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
    if ((dirtyFlags & 0x3L) != 0) tvCategory.setText(mTabName);
  }
}
