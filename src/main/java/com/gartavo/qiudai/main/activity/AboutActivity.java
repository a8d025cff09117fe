/*
 * Shows the app name in one text view, followed by a space and the installed version name when
 * both the package info and its version name are present.
 */
package com.gartavo.qiudai.main.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.widget.TextView;

import com.gartavo.qiudai.R;
import com.gartavo.qiudai.Utils.Tools;
import com.netease.nim.uikit.common.activity.UI;

/** Settings → about: the app's name and version. */
public class AboutActivity extends UI {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // When the info or its version name is null, only the app name is shown, with no trailing
        // space.
        PackageInfo info = Tools.getPackageInfo(this);
        ((TextView) findViewById(R.id.tv_about)).setText(getString(R.string.app_name)
                + (info == null || info.versionName == null ? "" : " " + info.versionName));
    }
}
