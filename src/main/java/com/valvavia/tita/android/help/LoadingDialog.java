package com.valvavia.tita.android.help;

import android.app.ProgressDialog;
import android.content.Context;

/** An indeterminate progress dialog with a message. */
public class LoadingDialog extends ProgressDialog {

	public LoadingDialog(Context context, String message) {
		super(context);
		setIndeterminate(true);
		setMessage(message);
	}
}
