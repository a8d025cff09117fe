package com.valvavia.tita.android.modle;

import java.io.Serializable;

/** The splash picture: its version, its address and, once downloaded, its bytes. */
public class LoadingImageBean implements Serializable {

	private int v;
	private String url;
	private byte[] data;

	public int getV() {
		return v;
	}

	public void setV(int v) {
		this.v = v;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
