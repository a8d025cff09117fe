/*
 * Collects a profile picture path and hands it back to the caller. Tapping the head image launches
 * ChoosePicWayActivity for a result under UPLOAD_PIC_RESPONSE. The returned "UserIcon" string is
 * kept in mUserIcon, and the optional "Bitmap" extra is shown with rounded corners. The next
 * button returns that path as "image_path" with RESULT_OK, or shows a toast while no path is held.
 * The static mInstance points at the live instance from init until onDestroy.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.help.BitmapUtils;
import com.valvavia.tita.android.help.Tools;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

public class IconUploadActivity extends BaseActivity implements View.OnClickListener {
	private MImageView mHeadImage;
	private String titleStr;
	private String tip;
	/**
	 * Starts empty, so the empty check in onClick fires until a pick result arrives with a
	 * "UserIcon" extra.
	 */
	private String mUserIcon = "";
	public static final int UPLOAD_PIC_RESPONSE = 0x1101;
	public static Activity mInstance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_icon_upload);
		// The "title" and "tip" extras are optional; when either is absent or empty, init leaves
		// the layout's own text in place.
		if(getIntent() != null){
			titleStr = getIntent().getStringExtra("title");
			tip = getIntent().getStringExtra("tip");
		}
		
		init();
	}

	private void init() {
		mInstance = this;
		TextView title = (TextView) findViewById(R.id.tv_title);
		TextView tipView = (TextView) findViewById(R.id.tip);
		if(!TextUtils.isEmpty(titleStr)){
			title.setText(titleStr);
		}
		if(!TextUtils.isEmpty(tip)){
			tipView.setText(tip);
		}
		ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(this);
		findViewById(R.id.btn_next).setOnClickListener(this);
		mHeadImage = (MImageView)findViewById(R.id.iv_head_icon);
		mHeadImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_head_icon:
			// onActivityResult accepts only this request code, so results from any other launch
			// are ignored.
			startActivityForResult(new Intent(this, ChoosePicWayActivity.class),UPLOAD_PIC_RESPONSE);
			break;
		case R.id.btn_next:

			// The null check matters because onActivityResult stores null when a result carries no
			// "UserIcon" extra.
			if (null == mUserIcon || mUserIcon.length() == 0) {
				Toast.makeText(this, getString(R.string.please_upload_icon), Toast.LENGTH_SHORT).show();
				return;
			}
			Intent mIntent = new Intent();
			mIntent.putExtra("image_path", mUserIcon);
			setResult(RESULT_OK, mIntent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled or failed pick leaves the earlier path and image untouched.
		if(requestCode == UPLOAD_PIC_RESPONSE && resultCode == RESULT_OK){
			if(intent != null){
				mUserIcon = intent.getStringExtra("UserIcon");
				Bitmap photo = intent.getParcelableExtra("Bitmap");
				if(photo != null){
					// The corner radius is whatever Tools.dip2px returns for 8 in this context.
					Bitmap roundCornerbBitmap = BitmapUtils.toRoundCorner(photo,Tools.dip2px(IconUploadActivity.this,8));
					Drawable drawable = new BitmapDrawable(roundCornerbBitmap);
					mHeadImage.setImageDrawable(drawable);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		// The reference is compared with this, so a newer instance that has already replaced it
		// keeps its reference.
		if (mInstance == this) {
			mInstance = null;
		}
		super.onDestroy();
	}
}
