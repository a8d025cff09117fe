/*
 * Declares an empty Serializable class with no fields.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class OftenPlayGamesBean implements Serializable{

}
