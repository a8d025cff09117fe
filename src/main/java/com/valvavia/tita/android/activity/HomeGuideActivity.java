/*
 * Runs a four-page swipeable guide of images with a row of dot indicators, keeping the pager and
 * the dots in step through currentIndex whether the user swipes or taps a dot. The enter button
 * shows only on the last page. The enter button and a tap on the last image both go through
 * goToLogin, which records that the guide has been seen, opens the login screen and closes the
 * guide.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valvavia.tita.android.adapter.GuidePagerAdapter;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;

public class HomeGuideActivity extends Activity implements ViewPager.OnPageChangeListener,
		View.OnClickListener {

	/**
	 * The length of this array sets the number of pages and dots and the last-page index, which is
	 * 4 - 1 = 3.
	 */
	private static final int[] GUIDE_IMAGES = { R.drawable.startup_pic1,
			R.drawable.startup_pic2, R.drawable.startup_pic3,
			R.drawable.startup_pic4 };

	private ViewPager pager;
	private GuidePagerAdapter pagerAdapter;
	/**
	 * The same list is handed to the adapter in initViews and filled in initPages, and the adapter
	 * is attached to the pager only after the list is full.
	 */
	private ArrayList<View> pageViews;

	/**
	 * A dot that is enabled means not selected, and a disabled dot marks the current page.
	 */
	private ImageView[] dots;
	private int currentIndex;
	private Button enterButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 把title设成无 必须在setContentView前执行
		setContentView(R.layout.home_guide);
		// initViews must run first, since initPages fills pageViews and uses the pager it creates.
		initViews();
		initPages();
	}

	private void initViews() {
		pageViews = new ArrayList<View>();
		pager = (ViewPager) findViewById(R.id.viewpager);
		pagerAdapter = new GuidePagerAdapter(pageViews);
		enterButton = (Button) findViewById(R.id.btn_enter);
		enterButton.setOnClickListener(new EnterClickListener(this));
	}

	private void initPages() {
		LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		for (int i = 0; i < GUIDE_IMAGES.length; i++) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(mParams);
			imageView.setImageResource(GUIDE_IMAGES[i]);
			if (i == GUIDE_IMAGES.length - 1) {
				// Only the last image gets a click listener, so tapping it leaves the guide, while
				// tapping an earlier image does nothing.
				imageView.setOnClickListener(new LastPageClickListener(this));
			}
			pageViews.add(imageView);
		}
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(this);
		initDots();
	}

	private void initDots() {
		LinearLayout layout = (LinearLayout) findViewById(R.id.ll);
		dots = new ImageView[GUIDE_IMAGES.length];
		// 循环取得小点图片
		for (int i = 0; i < GUIDE_IMAGES.length; i++) {
			// The dots are existing children of the layout R.id.ll, which needs at least as many
			// child ImageViews as GUIDE_IMAGES has entries, or getChildAt returns null and the
			// next line throws.
			dots[i] = (ImageView) layout.getChildAt(i);
			dots[i].setEnabled(true);// 都设为未选中
			dots[i].setOnClickListener(this);
			dots[i].setTag(i);// 设置位置tag，方便取出与当前位置对应
		}
		currentIndex = 0;
		dots[currentIndex].setEnabled(false); // 设置为选中状态
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		updateDots(arg0);
		// For example, selecting index 3 shows the enter button, while indexes 0 to 2 hide it.
		if (arg0 == GUIDE_IMAGES.length - 1) {
			enterButton.setVisibility(View.VISIBLE);
		} else {
			enterButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the dots register this activity as their click listener, so the tag is always the
		// Integer position set in initDots.
		int position = (Integer) v.getTag();
		goToPage(position);
		// onPageSelected also calls updateDots when the page changes, and whichever call comes
		// second finds currentIndex already equal to position and changes nothing.
		updateDots(position);
	}

	private void goToPage(int position) {
		if (position >= 0 && position < GUIDE_IMAGES.length) {
			pager.setCurrentItem(position);
		}
	}

	private void updateDots(int position) {
		// For example, with currentIndex 0 and position 2, dot 2 is disabled (selected), dot 0 is
		// enabled again and currentIndex becomes 2; the same position or one outside 0..3 changes
		// nothing.
		if ((position >= 0 && position <= GUIDE_IMAGES.length - 1)
				&& currentIndex != position) {
			dots[position].setEnabled(false);
			dots[currentIndex].setEnabled(true);
			currentIndex = position;
		}
	}

	final void goToLogin() {
		// The flag is saved before the login screen starts, and finish() keeps the guide off the
		// back stack.
		PreferenceHelper.getInstance(this).putInt("is_guide_show_version", 1);
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
