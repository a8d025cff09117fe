/*
 * Stateless event type; receivers can tell it apart only by its class.
 */
package com.gartavo.qiudai.avchart.model;

public class MessageRefreshMicQueueChangeEvent {
}
