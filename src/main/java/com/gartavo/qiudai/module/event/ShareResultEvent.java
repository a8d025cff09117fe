/*
 * A marker event with no data; its type alone carries the signal.
 */
package com.gartavo.qiudai.module.event;

public class ShareResultEvent {
}
