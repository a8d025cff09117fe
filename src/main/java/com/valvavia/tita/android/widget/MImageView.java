package com.valvavia.tita.android.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.ImageLoaderOptions;

/**
 * @Description 图片封装
 */
public class MImageView extends ImageView {
	
	/**
	 * Holds the ImageLoader singleton and is reassigned on every load call.
	 */
	private ImageLoader loader;
	
	public MImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MImageView(Context context) {
		super(context);
	}

	/**
	 * 直接加载第三方图片url
	 * 
	 * @param url
	 *            图片url地址
	 */
	public void setImageUrl(String url) {
		String fullUrl = null;
		// A null or empty url loads nothing, and the view keeps its current image.
		if (!TextUtils.isEmpty(url)) {
			fullUrl = CommonUtils2.normalizeUrl(url);
			loader = ImageLoader.getInstance();
			// ImageLoader must be initialised before displayImage; if the app has not done so, the
			// default configuration is used.
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(getContext()));
			}
			loader.displayImage(fullUrl, this, ImageLoaderOptions.getDefaultOptions());
		}
	}

	/** Shows the placeholder, then the picture at url once it is loaded. */
	public void setImageUrl(String url, int placeholder) {
		setImageResource(placeholder);
		setImageUrl(url);
	}

	/**
	 * 加载第三方图片
	 * 
	 * @param url
	 *            图片url地址
	 * @param isUseCache
	 *            加载图片是否使用缓存（两种情况使用相同配置）
	 */
	public void loadImageWithCacheFlag(String url, boolean isUseCache) {
		String fullUrl = null;
		if (!TextUtils.isEmpty(url)) {
			fullUrl = CommonUtils2.normalizeUrl(url);
			loader = ImageLoader.getInstance();
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(getContext()));
			}
			loader.displayImage(
					fullUrl,
					this,
					isUseCache ? ImageLoaderOptions.getPlainOptions() : ImageLoaderOptions
							.getPlainOptions());
		}
	}

	/**
	 * 加载第三方图片
	 * 
	 * @param url
	 *            图片url地址
	 * @param defaultImageId
	 *            默认图片id，未使用
	 */
	public void loadImageWithPlaceholder(String url, int defaultImageId) {
		String fullUrl = null;
		if (!TextUtils.isEmpty(url)) {
			fullUrl = CommonUtils2.normalizeUrl(url);
			loader = ImageLoader.getInstance();
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(getContext()));
			}
			loader.displayImage(
					fullUrl,
					this,
					ImageLoaderOptions.getDefaultOptions());
		}
	}

	/**
	 * 加载指定大小的图片，本地文件不改尺寸
	 * 
	 * @param url
	 *            图片url地址
	 * @param defaultImageId
	 *            默认图片id，未使用
	 * @param width
	 *            图片宽度
	 * @param height
	 *            图片高度
	 */
	public void loadResizedImage(String url, int defaultImageId, int width,
			int height) {
		String fullUrl = null;
		if (!TextUtils.isEmpty(url)) {
			String baseUrl = CommonUtils2.normalizeUrl(url);
			// Local file URLs pass through unchanged; only other URLs get width and height added.
			if (!baseUrl.startsWith("file://")) {
				fullUrl = CommonUtils2.buildSizedUrl(baseUrl, width, height);
			} else {
				fullUrl = baseUrl;
			}
			loader = ImageLoader.getInstance();
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(getContext()));
			}
			loader.displayImage(
					fullUrl,
					this,
					ImageLoaderOptions.getDefaultOptions());
		}
	}

	/**
	 * 加载指定大小的图片
	 * 
	 * @param url
	 *            图片url地址
	 * @param width
	 *            图片宽度
	 * @param height
	 *            图片高度
	 */
	public void loadThumbnail(String url, int width, int height) {
		String fullUrl = null;
		if (!TextUtils.isEmpty(url)) {
			fullUrl = CommonUtils2.buildSizedUrl(
					CommonUtils2.normalizeUrl(url), width, height);
			loader = ImageLoader.getInstance();
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(getContext()));
			}
			loader.displayImage(
					fullUrl,
					this,
					ImageLoaderOptions.getPlainOptions());
		}
	}

	/**
	 * 加载第三方图片
	 * 
	 * @param url
	 *            图片url地址
	 * @param defaultImageId
	 *            默认图片id，未使用
	 * @param config
	 *            图片属性，未使用
	 */
	public void loadImageWithConfig(String url, int defaultImageId,
			Bitmap.Config config) {
		String fullUrl = null;
		if (!TextUtils.isEmpty(url)) {
			fullUrl = CommonUtils2.normalizeUrl(url);
			loader = ImageLoader.getInstance();
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(getContext()));
			}
			loader.displayImage(
					fullUrl,
					this,
					ImageLoaderOptions.getDefaultOptions());
		}
	}

	/**
	 * 加载图片并带有加载动作监听
	 * 
	 * @param url
	 *            图片url地址
	 */
	public void loadImageWithListener(String url){
		String fullUrl = null;
		if (!TextUtils.isEmpty(url)) {
			fullUrl = CommonUtils2.normalizeUrl(url);
			loader = ImageLoader.getInstance();
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(getContext()));
			}
			// loadImage does not bind the result to this view itself; the callback is given this
			// view to use the loaded image.
			loader.loadImage(fullUrl, new ImageLoadCallback(this));
		}
	}

	/**
	 * 加载后台图片，图片分组，尺寸
	 * 
	 * @param relativeUrl
	 *            相对url地址
	 * @param group
	 *            图片分组
	 * @param width
	 *            图片宽度
	 * @param height
	 *            图片高度
	 */
	public void loadImageWithSize(String relativeUrl, String group, int width,
			int height) {

		String fullUrl = null;
		if (!TextUtils.isEmpty(relativeUrl)) {
			// The relative path is first joined with its group into a full URL, and only then are
			// the sizes added to that full URL.
			fullUrl = CommonUtils2.buildUrl(relativeUrl, group);
			fullUrl = CommonUtils2.buildSizedUrl(fullUrl, width, height);
			loader = ImageLoader.getInstance();
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(getContext()));
			}
			loader.displayImage(
					fullUrl,
					this, 
					ImageLoaderOptions.getDefaultOptions());
		}
	}

	/**
	 * 加载后台图片
	 * 
	 * @param relativeUrl
	 *            相对url地址
	 * @param group
	 *            图片分组，如 "game" 游戏图标，"group" 战队头像
	 * @param width
	 *            图片宽度
	 * @param height
	 *            图片高度
	 * @param isUseCache
	 *            加载图片是否使用缓存
	 */
	public void loadImageWithSizeAndCache(String relativeUrl, String group,
			int width, int height, boolean isUseCache) {
		String fullUrl = null;
		if (!TextUtils.isEmpty(relativeUrl)) {
			fullUrl = CommonUtils2.buildUrl(relativeUrl, group);
			fullUrl = CommonUtils2.buildSizedUrl(fullUrl, width, height);
			loader = ImageLoader.getInstance();
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(getContext()));
			}
			// true uses the default options, while false uses getNoCacheOptions for the same sized
			// URL.
			if (isUseCache) {
				loader.displayImage(
						fullUrl,
						this,
						ImageLoaderOptions.getDefaultOptions());
			} else {
				loader.displayImage(
						fullUrl,
						this,
						ImageLoaderOptions.getNoCacheOptions());
			}
		}
	}

	/**
	 * 加载后台图片，不指定尺寸
	 * 
	 * @param relativeUrl
	 *            相对url地址
	 * @param group
	 *            图片分组，如 "game" 游戏图标，"group" 战队头像
	 */
	public void loadCombinedImage(String relativeUrl, String group) {
		String fullUrl = null;
		if (!TextUtils.isEmpty(relativeUrl)) {
			// No size is added, so the image is requested at whatever size the server returns for
			// this URL.
			fullUrl = CommonUtils2.buildUrl(relativeUrl, group);
			loader = ImageLoader.getInstance();
			if (!loader.isInited()) {
				loader.init(ImageLoaderConfiguration.createDefault(getContext()));
			}
			loader.displayImage(
					fullUrl, 
					this, 
					ImageLoaderOptions.getDefaultOptions());
		}
	}

	/** Loads a server picture of the given group ("photo", "group", "game"...). */
	public void loadImage(String relativeUrl, String group) {
		loadCombinedImage(relativeUrl, group);
	}

	/** Loads the picture at url at the given size. */
	public void setImageUrl(String url, int width, int height) {
		loadThumbnail(url, width, height);
	}

	/** Shows the placeholder, then the picture at url loaded at the given size. */
	public void setImageUrl(String url, int placeholder, int width, int height) {
		setImageResource(placeholder);
		loadThumbnail(url, width, height);
	}
}
