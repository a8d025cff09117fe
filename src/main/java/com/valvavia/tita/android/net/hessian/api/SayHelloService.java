/*
 * Remote test contract whose four methods take no argument or one string and return plain Strings
 * rather than a Result.
 */
package com.valvavia.tita.android.net.hessian.api;

import java.io.Serializable;

/***
 * 远程服务
 *
 */
public interface SayHelloService extends Serializable{
	public String abc();

	/**
	 * 系统架设，测试服务，供调试使用
	 * @return
	 */
	public String sysHello();

	public String testChinese();

	public String testChineseParams(String name);
}
