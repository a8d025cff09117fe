/*
 * Backs a three-column photo grid for one folder. Each item is a file name joined to mDirPath, and
 * a tap toggles that full path in mSelectedImage. Selection is capped at mMaxCount, 9 by default
 * and changeable through setMaxCount, with a toast once the cap is reached. Selected cells get the
 * pressed checkbox and a darkening colour filter. getSelectedPic returns the live selection list,
 * which starts with the paths passed in.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valvavia.tita.android.help.Tools;
import com.valvavia.tita.android.view.dynamic.ChoosePicViewHolder;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.daidai.R;

import java.util.LinkedList;
import java.util.List;

/**
 * 选取相册中的图片的 adapter
 */
public class ChoosePicAdapter extends CommonAdapter<String> {

	/**
	 * 文件夹路径
	 */
	private String mDirPath;
	
	private  static final String FILE_HEAD = "";

	/**
	 * 用户选择的图片，存储为图片的完整路径
	 */
	private List<String> mSelectedImage = new LinkedList<String>();

	/**
	 * 图片宽度 三列显示
	 */
	private int mImageWidth;
	
	/**
	 * 最多选择图片张数
	 */
	private int mMaxCount = 9;
	
	private Context mContext;

	public ChoosePicAdapter(Context context, List<String> mDatas,List<String> choosedList,int itemLayoutId, String dirPath) {
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		// Example: a screen width of 1080 gives (1080 - 8) / 3 = 357 for each square cell. Integer
		// division drops any remainder.
		this.mImageWidth = (Tools.getScreenWidth(context) - 8)/ 3;
		if(choosedList != null){
			this.mSelectedImage.addAll(choosedList);
		}
		this.mContext = context;
	}

	public void setMaxCount(int max){
		this.mMaxCount = max;
	}
	
	@Override
	public void convert(final ChoosePicViewHolder helper, final String item) {
		// The cell is first reset to the placeholder and an unchecked box, because a reused cell
		// may still show another photo's state.
		helper.setImageResource(R.id.id_item_image,
				R.drawable.bg_picture_no);
		helper.setImageResourceCheckBox(R.id.id_item_select,
				R.drawable.ic_checkbox_normal);
		helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item,R.drawable.app_icon_default_square,Bitmap.Config.RGB_565);
		final MImageView mImageView = (MImageView) helper.getView(R.id.id_item_image);
		mImageView.setLayoutParams(new RelativeLayout.LayoutParams(mImageWidth, mImageWidth));
		 final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
		// The filter is cleared before the final selection check, so only selected paths stay
		// darkened.
		mImageView.setColorFilter(null);
		 //设置ImageView的点击事件  
		mImageView.setOnClickListener(new View.OnClickListener() {
			//选择，则将图片变暗，反之则反之  
					@Override
					public void onClick(View v) {
						// 已经选择过该图片
						if (mSelectedImage.contains(mDirPath+"/"+item)){
							mSelectedImage.remove(mDirPath+"/"+item);
							mSelect.setImageResource(R.drawable.ic_checkbox_normal);
							mImageView.setColorFilter(null);
						}else{ // 未选择该图片
							// The cap is checked only when adding, so removal always works.
							// Lowering mMaxCount below the current count blocks additions until
							// enough paths are removed.
							if(mSelectedImage.size() >= mMaxCount){
								Toast.makeText(mContext, "最多只能选择"+mMaxCount+"张图片", Toast.LENGTH_SHORT).show();
								return ;
							}
							mSelectedImage.add(mDirPath+"/"+item);
							mSelect.setImageResource(R.drawable.ic_checkbox_pressed);
							mImageView.setColorFilter(Color.parseColor("#77000000"));
						}
						
					}
				});			
		/**
		 * 已经选择过的图片，显示出选择过的效果
		 */
		if (mSelectedImage.contains(mDirPath + "/" + item)) {
			mSelect.setImageResource(R.drawable.ic_checkbox_pressed);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}
	}
	
	public List<String> getSelectedPic(){
		return mSelectedImage;
	}
	
}
