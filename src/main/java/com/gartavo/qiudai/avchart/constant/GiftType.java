/*
 * An enum that declares no constants, so it has no values.
 */
package com.gartavo.qiudai.avchart.constant;

public enum GiftType {
}
