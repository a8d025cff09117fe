/*
 * Static lookups of device, display, network and installed-package facts for the running app, each
 * read on demand from a system service, Build constants, the resources' DisplayMetrics, the
 * PackageManager or the Java network interfaces. No state is kept between calls, so the methods
 * can be called in any order. The package lookups fall back to 0 or an empty string instead of
 * throwing; getMeteData is the exception and passes NameNotFoundException on to its caller.
 */
package com.valvavia.tita.android.help;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

public class AppHelper {

	/**
	 * 获取设备的DEVICEID
	 */
	public static String getDeviceId(Context context) {
		TelephonyManager phoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneManager.getDeviceId(); // 这里需要权限
	}

	/**
	 * 获取设备的IMSI
	 */
	public static String getImsi(Context context) {
		TelephonyManager phoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return phoneManager.getSubscriberId(); // 这里需要权限
	}

	/**
	 * 获取MAC地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifiManager.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * 获取设备的型号,如HTC VNUS...
	 */
	public static String getModle() {
		return Build.MODEL;
	}

	/**
	 * 获取设备的品牌
	 */
	public static String getBrand() {
		return Build.BRAND;
	}

	/**
	 * 获取设备的CPU指令集(CPU_ABI)
	 */
	public static String getSerial() {
		return Build.CPU_ABI;
	}

	/**
	 * 获取操作系统的SDK版本
	 */
	public static int getOSSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * 获取屏幕密度
	 * 
	 * @param context
	 * @return
	 */
	public static float getDensity(Context context) {
		// density is the scale from dp to pixels, e.g. 2.0 where one dp covers two pixels.
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		return metric.density;
	}

	/**
	 * <p>
	 * 功能描述：获取屏幕宽度
	 * </p>
	 * 
	 * @param context
	 * @return
	 *         <p>
	 *         返回类型：int 返回屏幕宽度
	 *         </p>
	 */
	public static int getDisplayWidth(Context context) {
		// widthPixels and heightPixels come from the current resource configuration, so they
		// describe the display as the resources currently see it.
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		return metric.widthPixels;
	}

	/**
	 * <p>
	 * 功能描述：获取屏幕高度
	 * </p>
	 * 
	 * @param context
	 * @return
	 *         <p>
	 *         返回类型：int 返回屏幕高度
	 *         </p>
	 */
	public static int getDisplayHeight(Context context) {
		DisplayMetrics metric = context.getResources().getDisplayMetrics();
		return metric.heightPixels;
	}

	/**
	 * 获取当前版本的VersionCode
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package yields 0, which callers cannot tell apart from a real version code
			// of 0.
			return versionCode;
		}
		versionCode = packInfo.versionCode;
		return versionCode;
	}

	/**
	 * 获取当前版本的VersionName
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package yields an empty string rather than null.
			return versionName;
		}
		versionName = packInfo.versionName;
		return versionName;
	}

	/**
	 * 获取当前的软件Name
	 */
	public static String getAppName(Context context) {
		String softName = "";
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packInfo = null;
		try {
			packInfo = packageManager.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
		} catch (PackageManager.NameNotFoundException e) {
			return softName;
		}
		// loadLabel resolves the application label through the PackageManager, whether the
		// manifest gives it as text or as a resource.
		softName = packInfo.applicationInfo.loadLabel(packageManager)
				.toString();
		return softName;
	}

	/**
	 * 获取当前的软件PackageName
	 */
	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/**
	 * 获取AndroidManifest.xml内meta data值
	 * 
	 * @param context
	 * @param meteDataKey
	 * @return
	 * @throws PackageManager.NameNotFoundException
	 */
	public static String getMeteData(Context context, String meteDataKey)
			throws PackageManager.NameNotFoundException {
		String meteData = null;
		PackageManager packageManager = context.getPackageManager();
		// The GET_META_DATA flag is what fills applicationInfo.metaData; without it the bundle is
		// null and this method would return null for every key.
		ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
				context.getPackageName(), PackageManager.GET_META_DATA);
		Bundle metaData = applicationInfo.metaData;
		if (metaData != null) {
			Object value = metaData.get(meteDataKey);
			if (value != null) {
				// Any value type is turned into text, e.g. an integer meta-data value 10 comes
				// back as "10"; a missing bundle or key leaves the result null.
				meteData = value.toString();
			}
		}
		return meteData;
	}

	/**
	 * 获取当前IP
	 * 
	 * @return
	 */
	public static String getIpAddress() {
		// Stays empty when no interface has an address or enumeration throws SocketException.
		String ip = "";
		try {
			Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces();
			while (en.hasMoreElements()) {
				NetworkInterface intf = en.nextElement();
				Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
				while (enumIpAddr.hasMoreElements()) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					// ip is overwritten for every address seen, so when no non-loopback IPv4
					// address exists the method returns the last address examined, which may be
					// IPv6 or loopback.
					ip = inetAddress.getHostAddress();

					// Returns on the first address that is both non-loopback and IPv4 in textual
					// form; loopback and IPv6 addresses are passed over.
					if (!inetAddress.isLoopbackAddress()
							&& InetAddressUtils.isIPv4Address(ip)) {
						ip = inetAddress.getHostAddress().toString();
						return ip;
					}

				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return ip;
	}
}
