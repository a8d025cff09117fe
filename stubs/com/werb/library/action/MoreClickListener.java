// Stand-in for MoreType (not served): told of taps on views a MoreViewHolder passed to addOnClickListener.
package com.werb.library.action;

import android.view.View;

public interface MoreClickListener {
    void onItemClick(View view, int position);
}
