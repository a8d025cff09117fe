/*
 * Serializable type with no fields, so an instance carries no data.
 */
package com.gartavo.qiudai.main.model;

import java.io.Serializable;

public class Coupon implements Serializable {
}
