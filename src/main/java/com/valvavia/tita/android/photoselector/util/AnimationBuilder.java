package com.valvavia.tita.android.photoselector.util;

import android.content.Context;

/** The photo selector's {@link com.valvavia.tita.android.photoselector.anim.AnimationBuilder}, under the name these callers import. */
public class AnimationBuilder extends com.valvavia.tita.android.photoselector.anim.AnimationBuilder {

	public AnimationBuilder(Context context, int animId) {
		super(context, animId);
	}
}
