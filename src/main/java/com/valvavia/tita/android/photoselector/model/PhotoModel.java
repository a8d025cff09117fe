/*
 * Holds one gallery image's path and whether it is ticked, which starts false. It is Serializable,
 * so a model can be put in an Intent or Bundle.
 */
package com.valvavia.tita.android.photoselector.model;

import java.io.Serializable;

/**
 * 相册里的一张图片：原图路径和是否已选中
 */
public class PhotoModel implements Serializable {

	private String originalPath;
	private boolean isChecked;

	public PhotoModel(String originalPath) {
		this.originalPath = originalPath;
	}

	public PhotoModel() {
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
