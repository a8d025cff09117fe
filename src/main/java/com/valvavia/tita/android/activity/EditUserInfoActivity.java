/*
 * Lets the signed-in user edit their profile: a photo grid, nickname, signature, birthday and
 * relationship status. loadUserInfo takes the details from the application's in-memory map keyed
 * by user id, or fetches them from the server when absent. fillUserInfo then copies them into the
 * views and into photoList, ending that list with a placeholder entry that opens the add-photo
 * choices. A new photo goes through the camera or gallery, a crop into cameraPhotoFile, an upload
 * and then addPhotos, and is prepended to photoList. The complete button validates the fields,
 * writes them into userInfo and sends it, while dirty and the nickname and signature comparisons
 * decide what back does.
 */
package com.valvavia.tita.android.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chatuidemo.utils.SmileUtils;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.ChatPicAdapter;
import com.valvavia.tita.android.adapter.EmotionalAdapter;
import com.valvavia.tita.android.db.PhotoUploader;
import com.valvavia.tita.android.db.UserInfoCache;
import com.valvavia.tita.android.emojicon.EmojiParser;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.FileUtils;
import com.valvavia.tita.android.modle.GameRoleBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.modle.UserInfoDetailBean;
import com.valvavia.tita.android.modle.UserInforBean;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.OnHessianCallBack;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.android.view.user.DatePickerFragment;
import com.valvavia.tita.android.widget.ActionSheet;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own listener for buttons, the date picker, grid taps and the action sheet, so
 * callbacks dispatch on view id or on item text.
 */
public class EditUserInfoActivity extends FragmentActivity implements DatePickerDialog.OnDateSetListener, OnClickListener, OnItemClickListener, ActionSheet.ActionSheetListener
{
	/**
	 * Bean being edited; null until fillUserInfo receives details, and while it stays null the
	 * relationship and complete buttons do nothing.
	 */
	UserInfoDetailBean userInfo;

	private GridView photoGrid;
	ChatPicAdapter photoAdapter;
	/**
	 * Grid entries in display order; fillUserInfo leaves DEFAULT_PHOTO_TAG as the last entry, and
	 * index 0 becomes the user icon when cached.
	 */
	ArrayList<String> photoList = new ArrayList<String>();

	private EditText nicknameEdit, signEdit;
	private TextView birthdayText;
	TextView emotionalText;

	/**
	 * Entry last tapped in the grid; set-as-head and delete act on it by value, so with duplicate
	 * URLs the first match is the one moved or removed.
	 */
	private String selectedPhoto;

	/**
	 * Birthday as epoch millis from CommonUtils2.dateToMillis; stays 0 until a birthday is loaded
	 * or picked, and seeds the date picker's default.
	 */
	private long birthdayMillis;

	public static final String DEFAULT_PHOTO_TAG = "image_default";

	/**
	 * Target of both the camera output and the crop output; its path is kept in
	 * onSaveInstanceState so a recreated activity reads the same file when the result arrives.
	 */
	private File cameraPhotoFile = new File(Environment.getExternalStorageDirectory(), createPhotoFileName());

	private LinearLayout gameRolesLayout;

	private boolean isUserPhotoSelected = false;
	/**
	 * Request codes matched in onActivityResult.
	 */
	private static final int REQUEST_TAKE_PHOTO = 1;
	private static final int REQUEST_PICK_PHOTO = 2;
	private static final int REQUEST_CROP = 4;
	private static final int REQUEST_MANAGE_GAME = 4355;
	private TextView titleView;

	private String userId = null;

	/**
	 * Localized label of the current relationship status, not its numeric code; getEmotionalValue
	 * turns it back into a code on save.
	 */
	String emotionalStatus;

	EditText inputEdit;

	/**
	 * Set by photo, birthday, relationship status and game actions as they happen. Nickname and
	 * signature edits are only compared when back is pressed.
	 */
	boolean dirty = false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Restores the saved file path, replacing the freshly named file from the field
		// initializer.
		if (savedInstanceState != null && savedInstanceState.getString("cameraPhotoFile") != null)
		{
			cameraPhotoFile = new File(savedInstanceState.getString("cameraPhotoFile"));
		}
		setContentView(R.layout.activity_tita_edit_user_info);

		initViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putString("cameraPhotoFile", cameraPhotoFile.getAbsolutePath());
	}

	private void initViews()
	{
		titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText(getString(R.string.edit_info));
		ImageButton back = (ImageButton) findViewById(R.id.btn_back);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);

		Button submitButton = (Button) findViewById(R.id.btn_ahead);
		submitButton.setVisibility(View.VISIBLE);
		submitButton.setText(getString(R.string.complete));
		submitButton.setOnClickListener(this);

		photoGrid = (GridView) findViewById(R.id.gv_choose_pic);
		nicknameEdit = (EditText) findViewById(R.id.et_nickname);
		signEdit = (EditText) findViewById(R.id.et_sign_tip);
		birthdayText = (TextView) findViewById(R.id.tv_birthday);
		emotionalText = (TextView) findViewById(R.id.tv_emotional);
		emotionalText.setOnClickListener(this);
		gameRolesLayout = (LinearLayout) findViewById(R.id.layout_game_roles);
		birthdayText.setOnClickListener(this);

		photoAdapter = new ChatPicAdapter(this, photoList, 8);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(this);

		// Without a signed-in user nothing is loaded and userInfo stays null.
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		if (user != null)
		{
			userId = user.getQdId();
			loadUserInfo(userId);
		}

		setTheme(R.style.ActionSheetStyleIOS7);

		nicknameEdit.setOnFocusChangeListener(focusListener);
		signEdit.setOnFocusChangeListener(focusListener);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void fillUserInfo(UserInfoDetailBean userInfo)
	{
		if (userInfo != null)
		{
			this.userInfo = userInfo;
			this.userInfo.setUid(userId);

			// Cleared so each fill replaces the grid contents instead of appending to them.
			photoList.clear();
			// The placeholder is always appended. With an empty or missing list, photoList holds
			// only the placeholder.
			if (this.userInfo.getPhotoList() != null && !(this.userInfo.getPhotoList().size() == 0))
			{
				photoList.addAll(this.userInfo.getPhotoList());
			}
			photoList.add(DEFAULT_PHOTO_TAG);
			photoAdapter.setData(photoList);

			nicknameEdit.setText(this.userInfo.getNickName());
			String es = getEmotionalText(this.userInfo.getEmotionStatus());
			emotionalText.setText(es);
			emotionalStatus = es;
			String sign = this.userInfo.getSignMsg();
			// Smiley codes in the signature are shown as images sized from 20dp converted to
			// pixels.
			if (sign != null && !(sign.length() == 0))
			{
				Spannable s = SmileUtils.getSmiledText(this, sign, CommonUtils2.dip2px(this, 20.0F));
				signEdit.setText(s);
			}
			// The millis and the shown text come from the same birthday string, so the date picker
			// opens on the stored date.
			if (this.userInfo.getBirthday() != null)
			{
				birthdayMillis = CommonUtils2.dateToMillis(this.userInfo.getBirthday());
				birthdayText.setText(this.userInfo.getBirthday());
			}
		}
	}

	/**
	 * Maps status codes 0 to 3 to localized labels; any other code gives an empty string, which
	 * getEmotionalValue later reads as 0.
	 */
	private String getEmotionalText(int status)
	{
		String emotioanl = "";
		switch (status)
		{
			case 0:
				emotioanl = getText(R.string.single).toString();
				break;
			case 1:
				emotioanl = getText(R.string.loving).toString();
				break;
			case 2:
				emotioanl = getText(R.string.same_sex).toString();
				break;
			case 3:
				emotioanl = getText(R.string.married).toString();
				break;
		}
		return emotioanl;
	}

	/**
	 * Reverse of getEmotionalText by exact string match; an unmatched or null label yields 0, the
	 * single status.
	 */
	private int getEmotionalValue(String emotionalText)
	{
		int type = 0;
		if (getText(R.string.single).toString().equals(emotionalText))
		{
			type = 0;
		}
		if (getText(R.string.loving).toString().equals(emotionalText))
		{
			type = 1;
		}
		if (getText(R.string.same_sex).toString().equals(emotionalText))
		{
			type = 2;
		}
		if (getText(R.string.married).toString().equals(emotionalText))
		{
			type = 3;
		}
		return type;
	}

	/**
	 * Compares the edit with all spaces removed against the stored nickname as-is, so a stored "a
	 * b" counts as changed even when untouched. Returns false while userInfo is null.
	 */
	private boolean isNicknameChanged()
	{
		return (userInfo != null) && !nicknameEdit.getText().toString().trim().replace(" ", "").equals(userInfo.getNickName());
	}

	private boolean isSignChanged()
	{
		return (userInfo != null) && !signEdit.getText().toString().trim().replace(" ", "").equals(userInfo.getSignMsg());
	}

	/**
	 * Only when the map entry is missing or has an empty id does this call the server, so the
	 * version sent is then always 0.
	 */
	private void loadUserInfo(String userId)
	{
		UserInfoDetailBean userInfo = MApplication.getInstance().getUserDetails().get(userId);

		int version = 0;
		if (userInfo != null && !TextUtils.isEmpty(userInfo.getQdId()))
		{
			fillUserInfo(userInfo);

			version = userInfo.getVersion();
		}

		if (userInfo == null || TextUtils.isEmpty(userInfo.getQdId()))
		{
			HessianApi.getUserInfo(CommonUtils2.getToken(this), userId, userId, version, new OnHessianCallBack<UserInfoDetailBean>() {
				@Override
				public void onSucceed(UserInfoDetailBean userInfoDetailBean)
				{
					// The reply is shown and then cached; cacheUserInfo skips beans without
					// photos, so such users are fetched again on the next visit.
					if (userInfoDetailBean != null)
					{
						fillUserInfo(userInfoDetailBean);

						cacheUserInfo(userInfoDetailBean);
					}
				}

				@Override
				public void onFailure(String result, int flag)
				{
					Toast.makeText(EditUserInfoActivity.this, getString(R.string.user_info_load_failed), Toast.LENGTH_SHORT).show();
				}
			});
		}
	}

	private void uploadPhotos(UserInforBean info)
	{
		if (info != null && info.getPhotoList() != null && !(info.getPhotoList().size() == 0))
			new PhotoUploader(this).upload(info.getPhotoList());
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_pick_from_photo:
				dirty = true;
				// Opens the gallery only when the grid holds between 1 and 8 entries, placeholder
				// included.
				if (photoList.size() != 0)
				{
					if (photoList.size() <= 8)
					{
						Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
						photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(photoPickerIntent, REQUEST_PICK_PHOTO);
					}
				}
				break;
			case R.id.btn_take_photo:
				dirty = true;
				Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraPhotoFile));
				startActivityForResult(takePhotoIntent, REQUEST_TAKE_PHOTO);
				break;
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.btn_delete:
				dirty = true;
				// With the placeholder last, 2 entries means one real photo, which must stay; from
				// 3 entries, removal leaves at least one photo.
				if (photoList.size() <= 2)
				{
					Toast.makeText(this, getString(R.string.atleast_retain_one), Toast.LENGTH_SHORT).show();
				} else
				{
					photoList.remove(selectedPhoto);
					photoAdapter.setData(photoList);
				}
				break;
			case R.id.tv_emotional:
				if (userInfo != null)
					showEmotionalDialog(emotionalStatus);
				break;
			case R.id.tv_birthday:
				showDatePicker();
				break;
			case R.id.btn_ahead:
				if (userInfo != null)
				{
					// One entry means only the placeholder, so at least one real photo is required
					// before saving.
					if (photoList == null || photoList.size() == 1)
					{
						Toast.makeText(this, getString(R.string.please_upload_icon), Toast.LENGTH_SHORT).show();
						return;
					}
					// Spaces are removed everywhere, not just at the ends, both for the checks and
					// for the saved nickname.
					String nickname = nicknameEdit.getText().toString().trim().replace(" ", "");
					if (nickname.length() == 0)
					{
						Toast.makeText(this, getString(R.string.please_input_nickname), Toast.LENGTH_SHORT).show();
						return;
					} else if (!CommonUtils2.isNicknameValid(nickname))
					{
						Toast.makeText(this, getString(R.string.nickname_error), Toast.LENGTH_SHORT).show();
						return;
					} else if (CommonUtils2.containsEmoji(nickname))
					{
						Toast.makeText(this, getString(R.string.nickname_no_emoji_tip), Toast.LENGTH_SHORT).show();
						return;
					} else if (!CommonUtils2.isNicknameValid(nickname))
					{
						Toast.makeText(this, getString(R.string.nickname_error), Toast.LENGTH_SHORT).show();
						return;
					}
					String sign = signEdit.getText().toString().trim().replace(" ", "");
					// The 30-character limit counts after spaces are removed; emoji are then
					// converted by EmojiParser, keeping the text as it was if parsing throws, and
					// the result passes through filterText.
					if (sign.length() > 30)
					{
						Toast.makeText(this, getString(R.string.sign_limit_tip), Toast.LENGTH_SHORT).show();
						return;
					} else if (CommonUtils2.containsEmoji(sign))
					{
						try
						{
							sign = EmojiParser.parse(sign);
						} catch (Exception e)
						{
							e.printStackTrace();
						}
					}
					sign = CommonUtils2.filterText(sign);
					// An unset birthday keeps birthdayMillis at 0 and passes this check.
					if (birthdayMillis > System.currentTimeMillis())
					{
						Toast.makeText(this, "生日不能超过今天啊，请重新选择", Toast.LENGTH_SHORT).show();
						return;
					}
					// userInfo is written only after every check passes, so a rejected submit
					// leaves it untouched.
					userInfo.setNickName(nickname);
					userInfo.setSignMsg(sign);
					userInfo.setBirthday(birthdayText.getText().toString());
					userInfo.setEmotionStatus(getEmotionalValue(emotionalStatus));
					saveUserInfo();
				}
				break;
			case R.id.btn_manager_game:
				dirty = true;
				Intent intent = new Intent(this, ManagerGameRoleActivity.class);
				startActivityForResult(intent, REQUEST_MANAGE_GAME);
				break;
		}
	}

	/**
	 * Moves the selected entry to index 0, which cacheUserInfo later stores as the user icon URL.
	 */
	private void setFirstPhoto()
	{
		photoList.remove(selectedPhoto);
		photoList.add(0, selectedPhoto);
	}

	/**
	 * realPhotos stays null when the list has one or fewer entries; otherwise entries containing
	 * "default" are stripped before the bean is sent.
	 */
	private void saveUserInfo()
	{
		CommonUtils2.hideKeyboard(this, inputEdit);
		ArrayList<String> realPhotos = null;
		if (photoList != null && photoList.size() > 1)
		{
			realPhotos = removeDefaultPhotos(photoList);
		}
		CommonUtils2.showLoading(this);
		userInfo.setPhotoList(realPhotos);
		uploadUserInfo();
	}

	private void showDatePicker()
	{
		DatePickerFragment dateFragment = new DatePickerFragment();
		dateFragment.setDateSetListener(this);
		dateFragment.setDateDefault(birthdayMillis);
		dateFragment.show(getFragmentManager(), "datePicker");
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
	{
		// monthOfYear is zero-based, so year 1995, month 0, day 7 becomes "1995-1-7" with no zero
		// padding; dirty is set only when this differs from the shown text.
		String date = new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
		if (!birthdayText.getText().toString().equals(date))
		{
			dirty = true;
		}
		birthdayText.setText(date);
		birthdayMillis = CommonUtils2.dateToMillis(date);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		selectedPhoto = photoList.get(position);

		List<String> items = new ArrayList<String>();
		if (selectedPhoto.equals(DEFAULT_PHOTO_TAG))
		{
			isUserPhotoSelected = false;
		} else
		{
			isUserPhotoSelected = true;
		}

		// The add choices appear for the placeholder while the list has at most 8 entries, e.g. 7
		// photos plus the placeholder; a real photo gets set-as-head and delete.
		if (!isUserPhotoSelected && (photoList == null || photoList.size() <= 8))
		{
			items.add(getString(R.string.choose_from_photo));
			items.add(getString(R.string.take_photo));
		} else
		{
			items.add(getString(R.string.set_as_head));
			items.add(getString(R.string.delete));
		}

		String[] itemArray = new String[items.size()];
		for (int i = 0; i < items.size(); i++)
		{
			itemArray[i] = items.get(i);
		}

		showActionSheet(itemArray);
	}

	public void showActionSheet(String[] itemArray)
	{
		ActionSheet.createBuilder(this, getSupportFragmentManager()).setCancelButtonTitle(getString(R.string.cancel)).setOtherButtonTitles(itemArray).setCancelableOnTouchOutside(true).setListener(this).show();
	}

	/**
	 * Drops every entry whose text contains "default", which covers DEFAULT_PHOTO_TAG, and keeps
	 * the order of the rest.
	 */
	private ArrayList<String> removeDefaultPhotos(ArrayList<String> photoList)
	{
		ArrayList<String> list = new ArrayList<String>();
		{
			for (String item : photoList)
			{
				if (!item.contains("default"))
					list.add(item);
			}
		}
		return list;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
			case REQUEST_TAKE_PHOTO:
				if (resultCode == RESULT_OK)
				{
					// On SDK levels below 20 the captured file is scanned into the media store
					// before cropping.
					if ((Integer.valueOf(Build.VERSION.SDK).intValue() < 20) && (cameraPhotoFile != null))
					{
						FileUtils.scanFile(this, cameraPhotoFile);
					}
					// Camera and gallery results both go through a 400 by 400 square crop.
					startCrop(Uri.fromFile(cameraPhotoFile), 400);
				}
				break;
			case REQUEST_PICK_PHOTO:
				if (resultCode == RESULT_OK && data != null)
				{
					startCrop(data.getData(), 400);
				}
				break;
			case REQUEST_CROP:
				// The crop writes into cameraPhotoFile, so that file existing is what confirms a
				// usable result.
				if (resultCode == RESULT_OK && cameraPhotoFile.exists())
				{
					uploadImage(cameraPhotoFile);
				}
				break;
			case REQUEST_MANAGE_GAME:
				if (resultCode == RESULT_OK)
				{
					List<GameRoleBean> gameRoles = new ArrayList<GameRoleBean>();
					int size = data.getIntExtra("Size", 0);
					for (int i = 0; i < size; i++)
					{
						GameRoleBean game = (GameRoleBean) data.getSerializableExtra("GameRoleBean" + i);
						if (game != null)
							gameRoles.add(game);
					}
				}
				break;
		}
	}

	@Override
	public void onBackPressed()
	{
		// Uses |= so a change flagged earlier stays flagged even if the text was typed back.
		dirty |= isNicknameChanged();
		dirty |= isSignChanged();
		if (dirty)
			confirmDiscard();
		else
			super.onBackPressed();
	}

	/**
	 * The positive button dismisses and finishes the activity, discarding edits; the negative
	 * button only dismisses.
	 */
	private void confirmDiscard()
	{
		final MDialog discardDialog = new MDialog(this);
		discardDialog.setTitle(getString(R.string.remind));
		discardDialog.setMessage(getString(R.string.cancel_edite));
		discardDialog.setPositiveButton(getString(R.string.ok), new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				discardDialog.dismiss();
				finish();
			}
		});
		discardDialog.setNegativeButton(getString(R.string.cancel), new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				discardDialog.dismiss();
			}
		});
	}

	public void showEmotionalDialog(String currentEmotional)
	{
		// Labels are added in the same order getEmotionalText uses, so a list position equals its
		// status code.
		List<String> data = new ArrayList<String>();
		data.add(getString(R.string.single));
		data.add(getString(R.string.loving));
		data.add(getString(R.string.same_sex));
		data.add(getString(R.string.married));
		final AlertDialog chooseEmotionalDialog = new AlertDialog.Builder(this).create();
		chooseEmotionalDialog.show();
		Window window = chooseEmotionalDialog.getWindow();
		window.setContentView(R.layout.view_choose_emotional_dialog);
		ListView listView = (ListView) window.findViewById(R.id.lv_choose_emotional);
		listView.setAdapter(new EmotionalAdapter(this, data, currentEmotional));
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Marks the screen dirty only when the chosen label differs from the current one.
				if (!getEmotionalText(position).equals(emotionalStatus))
					dirty = true;
				emotionalStatus = getEmotionalText(position);
				emotionalText.setText(emotionalStatus);
				chooseEmotionalDialog.dismiss();
			}
		});
	}

	/**
	 * Names follow dynamic_photo_yyyyMMdd_HHmmss.jpg from the current local time, so two calls in
	 * the same second give the same name.
	 */
	private String createPhotoFileName()
	{
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'dynamic_photo'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int position)
	{
		// Dispatches on the tapped item's text rather than its position, because the placeholder
		// and real-photo sheets offer different items.
		String[] itemArray = actionSheet.getItems();
		if (itemArray != null && position <= itemArray.length)
		{
			String item = itemArray[position];
			if (getString(R.string.set_as_head).equals(item))
			{
				dirty = true;
				setFirstPhoto();
				photoAdapter.setData(photoList);
			} else if (getString(R.string.delete).equals(item))
			{
				dirty = true;
				if (photoList.size() <= 2)
				{
					Toast.makeText(this, getString(R.string.atleast_retain_one), Toast.LENGTH_SHORT).show();
				} else
				{
					photoList.remove(selectedPhoto);
					photoAdapter.setData(photoList);
				}
			} else if (getString(R.string.choose_from_photo).equals(item))
			{
				dirty = true;
				if (photoList.size() != 0)
				{
					if (photoList.size() <= 8)
					{
						Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, null);
						photoPickerIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
						startActivityForResult(photoPickerIntent, REQUEST_PICK_PHOTO);
					}
				}
			} else if (getString(R.string.take_photo).equals(item))
			{
				dirty = true;
				// Each photo taken from the sheet gets a new timestamped file, which the crop then
				// writes into.
				cameraPhotoFile = new File(Environment.getExternalStorageDirectory(), createPhotoFileName());
				Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraPhotoFile));
				startActivityForResult(takePhotoIntent, REQUEST_TAKE_PHOTO);
			}
		}
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel)
	{
	}

	@SuppressLint("SdCardPath")
	private void startCrop(Uri uri, int size)
	{
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", size);
		intent.putExtra("outputY", size);
		// With return-data false the cropper writes to the output URI instead of returning a
		// bitmap in the result.
		intent.putExtra("return-data", false);
		intent.putExtra("output", Uri.fromFile(cameraPhotoFile));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true);

		startActivityForResult(intent, REQUEST_CROP);
	}

	private void uploadImage(File file)
	{
		// Only a non-empty URL from the upload goes on to addPhotos; an upload failure shows a
		// toast and leaves the grid unchanged.
		if (file != null && file.exists())
			HessianApi.uploadImage(file, new OnHessianCallBack<String>() {
				@Override
				public void onSucceed(String photoUrl)
				{
					if (!TextUtils.isEmpty(photoUrl))
					{
						List<String> photoList = new ArrayList<String>();
						photoList.add(photoUrl);

						uploadPhotoList(photoList);
					}
				}

				@Override
				public void onFailure(String result, int flag)
				{
					Toast.makeText(EditUserInfoActivity.this, getString(R.string.photo_upload_failed), Toast.LENGTH_SHORT).show();
				}
			});
	}

	/**
	 * Copies the URLs into an array for addPhotos; on a non-empty reply each is inserted at index
	 * 0, so with several URLs the last one ends up first. An addPhotos failure changes nothing.
	 */
	private void uploadPhotoList(List<String> photoList)
	{
		if (photoList == null || photoList.size() == 0)
			return;
		final List<String> list = photoList;
		String[] photoes = new String[photoList.size()];
		for (int i = 0; i < photoes.length; i++)
		{
			photoes[i] = photoList.get(i);
		}
		HessianApi.addPhotos(userId, photoes, CommonUtils2.getToken(this), new OnHessianCallBack<String>() {
			@Override
			public void onSucceed(String result)
			{
				if (!TextUtils.isEmpty(result))
				{
					for (String photo : list)
					{
						EditUserInfoActivity.this.photoList.add(0, photo);
					}
					photoAdapter.setData(EditUserInfoActivity.this.photoList);
				}
			}

			@Override
			public void onFailure(String result, int flag)
			{

			}
		});
	}

	/**
	 * The screen is cached and closed only when the server returns a non-empty result; otherwise
	 * the failure is said and the screen stays.
	 */
	private void uploadUserInfo()
	{
		HessianApi.updateUserInfo(userInfo, CommonUtils2.getToken(this), new OnHessianCallBack<String>() {
			@Override
			public void onSucceed(String result)
			{
				if (!TextUtils.isEmpty(result))
				{
					CommonUtils2.dismissLoading();
					cacheUserInfo(userInfo);
					setResult(RESULT_OK, new Intent().putExtra("userinforBean", userInfo));
					finish();
				}
				else
				{
					// An empty reply is handled as a failure, so the loading indicator is
					// dismissed and the same toast shown.
					onFailure(result, 0);
				}
			}

			@Override
			public void onFailure(String result, int flag)
			{
				CommonUtils2.dismissLoading();
				Toast.makeText(EditUserInfoActivity.this, getString(R.string.user_info_update_failed), Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Does nothing unless the bean has an id and at least one photo; the first photo becomes the
	 * icon URL before the bean goes to UserInfoCache and to the in-memory map under its id.
	 */
	public void cacheUserInfo(UserInfoDetailBean info)
	{
		if (info != null && info.getQdId() != null && info.getPhotoList() != null && !(info.getPhotoList().size() == 0))
		{
			info.setUserIconUrl(info.getPhotoList().get(0));
			new UserInfoCache(this).save(info);

			MApplication.getInstance().getUserDetails().put(info.getQdId(), info);
		}
	}

	private OnFocusChangeListener focusListener = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus)
		{
		}
	};
}
