/*
 * Shows a full-screen, swipeable viewer for a list of images whose paths or URLs, start index and
 * options arrive as Intent extras, building one pager page per image with a matching dot
 * indicator. The fields dataList, pageViews and pointViews share one index, and currentIndex marks
 * the page that is shown. Paging, either by swiping or by tapping a dot, goes through showPage,
 * which moves the disabled dot, updates the "n/total" title and reloads that page's image. On back
 * press the current list is returned to the caller when deleting was enabled.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.photoselector.ui.PhotoDetailView;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.android.widget.MViewPager;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PictureDetailActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/**
	 * Index of the page on screen; it starts from the "index" extra and only showPage changes it,
	 * so the dots, the title and the pager agree.
	 */
	int currentIndex;

	MViewPager viewPager;
	List<String> dataList = new ArrayList<String>();
	Bitmap cachedBitmap;
	com.valvavia.tita.android.adapter.GuidePagerAdapter pagerAdapter;
	ArrayList<View> pageViews;
	private ImageView[] pointViews;
	TextView titleText;
	private RelativeLayout titleLayout;
	/** Can detele picture? **/
	private boolean deleteEnabled = false;
	Handler handler = new Handler();
	String loadMethod;
	String imagePath;

	/**
	 * Controller whether the picture is existed on sdcard or is form
	 * internet!
	 */
	private boolean internetPic;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_detail_picture);
		initView();
	}

	private void initView() {
		titleLayout = (RelativeLayout) findViewById(R.id.layout_pic_detail_title);
		titleText = (TextView) findViewById(R.id.tv_title);
		ImageButton backButton = (ImageButton) findViewById(R.id.btn_back);
		ImageButton deleteButton = (ImageButton) findViewById(R.id.btn_delete);

		pageViews = new ArrayList<View>();
		viewPager = (MViewPager) findViewById(R.id.viewpager);

		pagerAdapter = new com.valvavia.tita.android.adapter.GuidePagerAdapter(pageViews);

		Intent intent = getIntent();
		// Defaults to -1 when the extra is absent, but setupIndicators later uses this value as an
		// index into pointViews, so callers that pass a list must also pass a valid index.
		currentIndex = intent.getIntExtra("index", -1);
		deleteEnabled = intent.getBooleanExtra("isDelete", false);
		internetPic = intent.getBooleanExtra("isIntenetPic", false);
		loadMethod = intent.getStringExtra("method");

		// The title bar with the back and delete buttons is shown only in delete mode.
		if (deleteEnabled) {
			titleLayout.setVisibility(View.VISIBLE);
		}
		ArrayList<String> imageList = intent.getStringArrayListExtra("DataList");
		// With no list nothing more is built: no adapter, no dots and no button listeners.
		if (imageList == null)
			return;
		dataList.clear();
		dataList.addAll(imageList);

		// The title is 1-based, so index 2 in a list of 5 images shows "3/5".
		titleText.setText((currentIndex + 1) + "/" + dataList.size());

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// Each image gets an inflated page holding one PhotoDetailView as the first child of
		// layout_pic_detail; showPage later finds the view by that position.
		for (int i = 0; i < dataList.size(); i++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.activity_detail_picture_item, null);
			RelativeLayout pictureLayout = (RelativeLayout) view
					.findViewById(R.id.layout_pic_detail);
			PhotoDetailView photoView = new PhotoDetailView(this);
			if (internetPic) {
				photoView.loadUrl(dataList.get(i));
			} else {
				photoView.loadImage(dataList.get(i), loadMethod);
			}
			photoView.setOnPhotoTabListener(new PhotoTabClickListener(this));
			photoView.setOnLongClickListener(new PhotoLongClickListener(this));
			pictureLayout.addView(photoView, layoutParams);

			pageViews.add(view);
		}

		// The adapter is attached only after pageViews has been filled, so the pager sees every
		// page at once.
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(this);

		setupIndicators();

		backButton.setOnClickListener(new BackClickListener(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * Rebuilds one dot per image, tagging each with its index so onClick can map a tapped dot back
	 * to a page, and padding each side by 5 dp converted to pixels.
	 */
	final void setupIndicators() {
		LinearLayout ll = (LinearLayout) findViewById(R.id.ll);
		ll.removeAllViews();
		pointViews = new ImageView[dataList.size()];
		int padding = 5;
		padding = CommonUtils2.dipToPx(this, padding);
		for (int i = 0; i < dataList.size(); i++) {
			pointViews[i] = new ImageView(this);
			pointViews[i].setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			pointViews[i].setImageResource(R.drawable.point_selector);
			pointViews[i].setPadding(padding, 0, padding, 0);
			pointViews[i].setEnabled(true);
			pointViews[i].setOnClickListener(this);
			pointViews[i].setTag(i);
			ll.addView(pointViews[i]);
		}
		// The row is hidden in both cases; with more than one image an IndicatorScrollRunnable is
		// also posted with the row after 200 ms.
		if (dataList.size() == 1) {
			ll.setVisibility(View.GONE);
		} else {
			ll.setVisibility(View.GONE);
			handler.postDelayed(new IndicatorScrollRunnable(this, ll), 200);
		}
		// The current page's dot is marked by disabling it rather than enabling it.
		pointViews[currentIndex].setEnabled(false);
		setCurrentPage(currentIndex);
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int arg0) {
		showPage(arg0);
	}

	@Override
	public void onClick(View v) {
		// Only the dots carry a tag here, so clicks on untagged views are ignored.
		if (v.getTag() == null) {
			return;
		}
		int position = (Integer) v.getTag();
		// If the pager also reports this selection through onPageSelected, the second showPage
		// call returns early because currentIndex already equals position.
		setCurrentPage(position);
		showPage(position);
	}

	/**
	 * Show alert dialog if user want to delete picture
	 */
	final void showDeleteDialog() {

		MDialog dialog = new MDialog(this);
		dialog.setTitle(getString(R.string.remind));
		dialog.setMessage(getString(R.string.delete_pic_confirm));
		dialog.setPositiveButton(getString(R.string.ok),
				new DeleteConfirmListener(this, dialog));
		dialog.setNegativeButton(getString(R.string.cancel),
				new DeleteCancelListener(this, dialog));
	}

	/**
	 * Out-of-range positions are ignored instead of being passed to the pager.
	 */
	private void setCurrentPage(int position) {
		if (position < 0 || position >= dataList.size())
			return;
		viewPager.setCurrentItem(position);
	}

	private void showPage(int position) {
		// Re-selecting the current page returns early, so the image is not reloaded.
		if (position < 0 || position > dataList.size() - 1
				|| currentIndex == position) {
			return;
		}

		// Moving from page 1 to page 3 disables dot 3, re-enables dot 1 and sets the title to
		// "4/N".
		pointViews[position].setEnabled(false);
		pointViews[currentIndex].setEnabled(true);
		currentIndex = position;
		titleText.setText((position + 1) + "/" + dataList.size());
		RelativeLayout pictureLayout = (RelativeLayout) pageViews
				.get(currentIndex).findViewById(R.id.layout_pic_detail);
		PhotoDetailView photoView = (PhotoDetailView) pictureLayout
				.getChildAt(0);
		// The image is loaded again each time its page is selected, using the same source rule as
		// initView.
		if (internetPic) {
			photoView.loadUrl(dataList.get(currentIndex));
		} else {
			photoView.loadImage(dataList.get(currentIndex), loadMethod);
		}
	}

	public void showSaveDialog() {
		AlertDialog saveDialog = new AlertDialog.Builder(this).create();
		saveDialog.show();

		Window window = saveDialog.getWindow();
		// The layout is swapped in after show(), replacing the dialog's default content with
		// view_save_image, whose two text views are then looked up in that window.
		window.setContentView(R.layout.view_save_image);
		TextView saveTextView = (TextView) window
				.findViewById(R.id.tv_save_image);

		TextView cancelTextView = (TextView) window
				.findViewById(R.id.tv_cancel);

		saveTextView.setOnClickListener(new SaveImageClickListener(this,
				saveDialog));
		cancelTextView.setOnClickListener(new SaveCancelClickListener(this,
				saveDialog));
	}

	@Override
	public void onBackPressed() {
		// The result has to be set before super.onBackPressed finishes the activity, or the caller
		// would not receive it.
		sendResult();
		super.onBackPressed();
	}

	/**
	 * Send data(ArrayList) to previous Activity after delete some pictures!
	 */
	private void sendResult() {
		// Only delete mode returns data; the list is copied into a new ArrayList and sent under
		// the same "DataList" key it was received with.
		if (deleteEnabled) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			ArrayList<String> pictures = new ArrayList<String>();
			pictures.addAll(dataList);
			bundle.putStringArrayList("DataList", pictures);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears the bitmap reference and asks for garbage collection before the activity is torn
		// down.
		cachedBitmap = null;
		System.gc();
		super.onDestroy();
	}

	/**
	 * Load image form sdcard or network!
	 */
	final void loadImage(String path, String loadMehod) {
		// A null path is ignored; otherwise the path is combined with the load method by
		// CommonUtils2 before being handed to the shared ImageLoader.
		if (path == null) {
			return;
		}
		String cachedPath = CommonUtils2.buildImagePath(path, loadMehod);
		ImageLoader.getInstance().loadImage(cachedPath, new ImageLoadListener(this));
	}

}
