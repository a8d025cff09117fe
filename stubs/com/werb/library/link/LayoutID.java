// Stand-in for MoreType (not served): the item layout of a MoreViewHolder class; given positionally (value)
// or by name (layoutId).
package com.werb.library.link;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface LayoutID {
    int value() default 0;

    int layoutId() default 0;
}
