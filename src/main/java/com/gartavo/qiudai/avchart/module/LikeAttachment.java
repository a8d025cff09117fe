/*
 * Declares no fields: a serializable type that carries no data.
 */
package com.gartavo.qiudai.avchart.module;

import java.io.Serializable;

public class LikeAttachment implements Serializable {
}
