/*
 * Declares an empty Serializable type with no fields or methods.
 */
package com.gartavo.qiudai.module.bean;

import java.io.Serializable;

public class HomeCateBean implements Serializable {
}
