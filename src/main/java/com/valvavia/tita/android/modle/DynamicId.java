/*
 * Wraps a single _id string in a Serializable bean.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;

public class DynamicId implements Serializable{
	
	private String _id;

	public String get_id() {
		return _id;
	}

	public void set_id(String _id) {
		this._id = _id;
	}
	
	
}
