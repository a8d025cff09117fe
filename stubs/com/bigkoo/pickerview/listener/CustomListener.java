// Stand-in for Android-PickerView 4.x (not served): gets the caller's inflated picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
