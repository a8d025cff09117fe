package com.valvavia.tita.android.help;

import com.valvavia.tita.android.MApplication;

/** Whether the QQ app is installed (QQ sign-in needs it). */
public class QqInstallChecker {

	public static boolean check() {
		return CommonUtils2.isAppInstalled(MApplication.getInstance(), "com.tencent.mobileqq");
	}
}
