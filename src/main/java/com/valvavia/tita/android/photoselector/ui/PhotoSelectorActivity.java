package com.valvavia.tita.android.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.valvavia.tita.android.help.Tools;
import com.valvavia.tita.android.photoselector.model.PhotoModel;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 从相册选图：最多选 key_max 张，完成后以 "photos"（file:// 路径列表）返回
 */
public class PhotoSelectorActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

	public static final String KEY_MAX = "key_max";

	private final List<PhotoModel> mPhotos = new ArrayList<PhotoModel>();
	private final ArrayList<String> mSelected = new ArrayList<String>();
	private int mMax;
	private int mImageWidth;
	private Button mDoneButton;
	private PhotoAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMax = getIntent().getIntExtra(KEY_MAX, 9);
		// Each cell is a square a third of the screen wide.
		mImageWidth = Tools.getScreenWidth(this) / 3;

		setContentView(R.layout.activity_photoselector);
		mDoneButton = (Button) findViewById(R.id.btn_photo_done);
		mDoneButton.setOnClickListener(this);
		GridView gridView = (GridView) findViewById(R.id.gv_photos);
		mAdapter = new PhotoAdapter();
		gridView.setAdapter(mAdapter);
		gridView.setOnItemClickListener(this);

		loadPhotos();
		updateDoneButton();
	}

	/** 相册里的图片，新的在前 */
	private void loadPhotos() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// A null cursor leaves the grid empty.
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			mPhotos.add(new PhotoModel(cursor.getString(0)));
		}
		cursor.close();
		mAdapter.notifyDataSetChanged();
	}

	private void updateDoneButton() {
		mDoneButton.setText(getString(R.string.photo_selector_done, mSelected.size(), mMax));
		// Done is enabled only with at least one pick, so it never returns an empty list.
		mDoneButton.setEnabled(!mSelected.isEmpty());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PhotoModel photo = mPhotos.get(position);
		String path = "file://" + photo.getOriginalPath();
		// Unchecking is tested first, so a full selection can still shrink. With mMax 9 and nine
		// picked, a tenth tap only shows the limit toast.
		if (photo.isChecked()) {
			photo.setChecked(false);
			mSelected.remove(path);
		} else if (mSelected.size() >= mMax) {
			Toast.makeText(this, getString(R.string.photo_selector_max, mMax), Toast.LENGTH_SHORT).show();
			return;
		} else {
			photo.setChecked(true);
			mSelected.add(path);
		}
		mAdapter.notifyDataSetChanged();
		updateDoneButton();
	}

	/** The title bar's back: leaves without choosing. */
	public void back(View v) {
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only the done button is registered with this listener, so any click here finishes with
		// the selection.
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("photos", mSelected);
		data.putExtras(bundle);
		setResult(RESULT_OK, data);
		finish();
	}

	private class PhotoAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mPhotos.size();
		}

		@Override
		public PhotoModel getItem(int position) {
			return mPhotos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MImageView imageView = (MImageView) convertView;
			// The grid reuses views, so the square size is set only when a new one is inflated.
			if (imageView == null) {
				imageView = (MImageView) LayoutInflater.from(PhotoSelectorActivity.this).inflate(R.layout.item_photo_selector,
						parent, false);
				imageView.setLayoutParams(new AbsListView.LayoutParams(mImageWidth, mImageWidth));
			}
			PhotoModel photo = getItem(position);
			// RGB_565 uses two bytes per pixel, half of ARGB_8888, for the many thumbnails.
			imageView.loadImageWithConfig("file://" + photo.getOriginalPath(), 0, Bitmap.Config.RGB_565);
			// 选中的图片变暗
			imageView.setColorFilter(photo.isChecked() ? Color.parseColor("#77000000") : Color.TRANSPARENT);
			return imageView;
		}
	}
}
