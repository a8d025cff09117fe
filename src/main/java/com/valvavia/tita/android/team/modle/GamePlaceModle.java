/*
 * Serializable holder for one list of strings; the getter returns the same list reference the
 * setter stored, not a copy.
 */
package com.valvavia.tita.android.team.modle;

import java.io.Serializable;
import java.util.List;

public class GamePlaceModle implements Serializable {
	
	private static final long serialVersionUID = 6692434122747642025L;
	
	private List<String> gamePlaces;

	public List<String> getGamePlaces() {
		return gamePlaces;
	}

	public void setGamePlaces(List<String> gamePlaces) {
		this.gamePlaces = gamePlaces;
	}
	
}
