/*
 * Single-method remote contract that receives a file name string and an InputStream of its
 * content, returning a Result.
 */
package com.valvavia.tita.android.net.hessian.api;

import com.valvavia.tita.core.message.Result;

import java.io.InputStream;
import java.io.Serializable;

public interface FileUploader  extends Serializable{
	public Result upload(String fileStr,InputStream bis);
}
