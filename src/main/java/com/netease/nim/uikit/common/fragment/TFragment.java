package com.netease.nim.uikit.common.fragment;

import androidx.fragment.app.Fragment;

/** Base of the kit's fragments. */
public abstract class TFragment extends Fragment {
}
