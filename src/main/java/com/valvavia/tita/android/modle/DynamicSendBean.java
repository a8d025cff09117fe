/*
 * Declares an empty class with no fields or methods.
 */
package com.valvavia.tita.android.modle;

public class DynamicSendBean {

}
