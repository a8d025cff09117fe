/*
 * Holds a photo list behind a getter only; the list stays null unless deserialization fills it.
 */
package com.valvavia.tita.android.modle;

import java.io.Serializable;
import java.util.List;

public class UserInforBean implements Serializable {

	private List<String> photoList;

	public List<String> getPhotoList() {
		return photoList;
	}
}
