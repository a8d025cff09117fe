/*
 * Serializable type with no fields or methods, so it carries no data.
 */
package com.gartavo.qiudai.avchart.model;

import java.io.Serializable;

public class BoardNineToFiveDataBean implements Serializable {
}
