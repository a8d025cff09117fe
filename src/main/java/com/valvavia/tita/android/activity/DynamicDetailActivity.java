/*
 * Shows one dynamic with its comment thread and lets the user comment, reply, delete it or report
 * it. The dynamic either arrives serialized in the intent or is fetched by id; it fills the header
 * view and then triggers the first comment page. Refresh and load-more reuse loadComments through
 * the shared page and refreshing fields. Sending a comment, deleting a comment and like or pay
 * changes in the header update dynamicBean and set resultOption. On back, that becomes a result
 * for a personal caller or an "action_dynamic_fresh" broadcast for any other caller. An emoji
 * panel and the soft keyboard share the bottom area, and the two emoticon icons swap visibility to
 * show which one is open.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.easemob.chatuidemo.activity.BaseActivity;
import com.easemob.chatuidemo.adapter.ExpressionAdapter;
import com.easemob.chatuidemo.widget.ExpandGridView;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.CommentAdapter;
import com.valvavia.tita.android.db.BlackUserRecord;
import com.valvavia.tita.android.emojicon.EmojiParser;
import com.valvavia.tita.android.emojicon.EmojiconEditText;
import com.valvavia.tita.android.emojicon.EmojiconFragments;
import com.valvavia.tita.android.emojicon.EmojiconFragments.EmojiconClickListener;
import com.valvavia.tita.android.emojicon.EmojiconGrid.EmojiconBackspaceListener;
import com.valvavia.tita.android.emojicon.emoji.Emojicon;
import com.valvavia.tita.android.fragment.DynamicFragmentV2;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.listener.CommentChangeListener;
import com.valvavia.tita.android.modle.CommentBean;
import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.HttpCallback;
import com.valvavia.tita.android.net.TeamApi;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.android.view.dynamic.DynamicDetailHeadView;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.android.view.listview.XListView.IXListViewListener;
import com.valvavia.tita.android.widget.ActionSheet;
import com.valvavia.tita.android.widget.ActionSheet.ActionSheetListener;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class DynamicDetailActivity extends BaseActivity implements OnClickListener, OnScrollListener,
	CommentChangeListener, EmojiconBackspaceListener, EmojiconClickListener, IXListViewListener, ActionSheetListener {
	/**
	 * Comment page number, starting at 1; load more increments it and refresh resets it to 1.
	 */
	int page = 1;
	private int pageSize = 20;
	private XListView listView;
	Handler handler;
	/**
	 * The adapter is built on the same comments list, so every change to the list is followed by
	 * setData.
	 */
	CommentAdapter commentAdapter;
	List<CommentBean> comments;
	String newsId;
	String currentQdId;
	EmojiconEditText commentEdit;
	/**
	 * When true, showComments replaces the list with the arriving page instead of appending it.
	 */
	boolean refreshing;
	Button sendButton;
	boolean replyPending;
	/**
	 * Holds the encoded and filtered text that was last prepared for sending. A local of the same
	 * name in sendComment shadows it, which is why that method writes this.commentContent.
	 */
	String commentContent;
	/**
	 * When true, a send passes replyToQdId and replyToNickName. The reply icon sets it; a
	 * successful send or a plain comment tap clears it.
	 */
	boolean replyMode = false;
	/**
	 * Zero means there is nothing to report on back; any other value is a DynamicFragmentV2
	 * option.
	 */
	int resultOption = 0;
	DynamicBean2 dynamicBean;
	/**
	 * Set only after the server confirms a delete; onBackPressed then reports a delete instead of
	 * a change.
	 */
	boolean refreshDynamic = false;
	DynamicDetailHeadView headView;
	private ErrorView errorView;
	private boolean personal;
	private ImageView emoticonsNormalIcon;
	private ImageView emoticonsCheckedIcon;
	private List<String> emojiNames;
	private Button actionButton;
	private boolean isOwner;
	LinearLayout faceContainer;
	/**
	 * Comes from the "isComment" extra and focuses the edit box after comments load. Refresh and
	 * load more clear it so later pages do not grab focus.
	 */
	private boolean openComment;
	private String[] menuItems;
	private String replyToQdId;
	private String replyToNickName;
	/**
	 * Set by a successful send and consumed by the next showComments call.
	 */
	boolean scrollToBottom = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler(getMainLooper());

		setContentView(R.layout.activity_dynamic_detail);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("DynamicDetailActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("DynamicDetailActivity");
		MobclickAgent.onPause(this);
	}

	private void initView() {
		((TextView) (findViewById(R.id.tv_title))).setText(getString(R.string.dynamic_detail));
		((ImageButton) findViewById(R.id.btn_back)).setOnClickListener(this);

		actionButton = ((Button) findViewById(R.id.btn_ahead));
		actionButton.setText(getString(R.string.report));
		actionButton.setOnClickListener(this);

		// Decides on back whether the result goes to the caller through setResult or out as a
		// broadcast.
		personal = getIntent().getBooleanExtra("isPersonal", false);

		emoticonsNormalIcon = (ImageView) findViewById(R.id.iv_emoticons_normal);
		emoticonsCheckedIcon = (ImageView) findViewById(R.id.iv_emoticons_checked);
		emoticonsNormalIcon.setOnClickListener(this);
		emoticonsCheckedIcon.setOnClickListener(this);
		faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
		showEmojiconFragment(false);
		commentEdit = (EmojiconEditText) findViewById(R.id.et_comment);
		sendButton = (Button) findViewById(R.id.btn_send);
		sendButton.setOnClickListener(this);

		Intent intent = getIntent();
		dynamicBean = (DynamicBean2) intent.getSerializableExtra("DynamicBean");
		openComment = intent.getBooleanExtra("isComment", false);
		// The serialized bean's id takes precedence over the "newsId" extra.
		if (dynamicBean != null) {
			newsId = dynamicBean.get_id();
		} else {
			newsId = intent.getStringExtra("newsId");
		}

		UserBeanV2 userBean = MApplication.getInstance().getUserV2();
		// With no logged-in user the id is empty, and loadComments then returns without making a
		// request.
		currentQdId = (userBean == null) ? "" : userBean.getQdId();

		// This must run after dynamicBean and currentQdId are set, because ownership is decided by
		// comparing them.
		updateActionButton();

		listView = (XListView) findViewById(R.id.lv_dynamic_comment);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setFootVisible(View.GONE);
		comments = new ArrayList<CommentBean>();
		commentAdapter = new CommentAdapter(this, newsId, comments, this, this);
		listView.setAdapter(commentAdapter);
		listView.setXListViewListener(this);
		listView.setOnScrollListener(this);

		headView = new DynamicDetailHeadView(this);
		headView.setReplyHostClickListener(this);
		listView.addHeaderView(headView);

		// Without a serialized bean, the detail is fetched first and loadComments runs from its
		// success callback; with a bean, comments load at once.
		if (dynamicBean == null) {
			loadDynamicDetail();
		} else {
			headView.setData(dynamicBean);
			loadComments();
		}

		errorView = new ErrorView(this);
		// Tapping the error view retries the detail request.
		errorView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				loadDynamicDetail();
			}
		});
		// Tapping the edit box closes the emoji panel and restores the normal icon, so only the
		// keyboard is open.
		commentEdit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				faceContainer.setVisibility(View.GONE);
				emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
				emoticonsNormalIcon.setVisibility(View.VISIBLE);
				listView.setSelection(130);
			}
		});

		setTheme(R.style.ActionSheetStyleIOS7);
		// Order matters: onOtherButtonClick uses the tapped index into this array as the report
		// cause.
		menuItems = new String[]{
			getString(R.string.harass),
			getString(R.string.dvertisement),
			getString(R.string.eroticism),
			getString(R.string.improper_remarks)
		};
	}

	/**
	 * A null or empty array shows nothing. The sheet reports a tapped item to onOtherButtonClick
	 * and a dismissal to onDismiss.
	 */
	public void showMoreMenu(String[] items) {
		if (items == null || items.length == 0) {
			return;
		}

		ActionSheet
			.createBuilder(this, getSupportFragmentManager())
			.setCancelButtonTitle(getString(R.string.cancel))
			.setOtherButtonTitles(items)
			.setCancelableOnTouchOutside(true)
			.setListener(this)
			.show();
	}

	/**
	 * The user owns the dynamic when the bean's qd id equals currentQdId. The button then reads
	 * delete and isOwner becomes true; otherwise it reads report.
	 */
	final void updateActionButton() {
		actionButton.setVisibility(View.VISIBLE);
		if (dynamicBean != null && dynamicBean.getQd_id() != null && dynamicBean.getQd_id().equals(currentQdId)) {
			actionButton.setText(getString(R.string.delete));
			isOwner = true;
		} else {
			actionButton.setText(getString(R.string.report));
		}
	}

	private void showEmojiconFragment(boolean useSystemDefault) {
		getSupportFragmentManager().beginTransaction().replace(R.id.emojicons, EmojiconFragments.newInstance(useSystemDefault))
			.commit();
	}

	/**
	 * Requests page number page with pageSize rows for the bean's id. It returns without a request
	 * if the bean, the user id or the bean id is missing. A failed request makes the list footer
	 * visible.
	 */
	final void loadComments() {
		if (dynamicBean == null || TextUtils.isEmpty(currentQdId)) {
			return;
		} else if (TextUtils.isEmpty(dynamicBean.get_id())) {
			return;
		}

		String key = CommonUtils2.getKey(this);

		HessianApi.getComments(key, currentQdId, dynamicBean.get_id(), page, pageSize, new HttpCallback() {

			@Override
			public void onSuccess(Object object) {
				if (object != null) {
					showComments((List<CommentBean>) object);
				}
			}

			@Override
			public void onFailure(Object object) {
				listView.setFootVisible(View.VISIBLE);
			}
		});
	}

	private void sendComment(String replyToQdId, final String replyToNickName) {
		// Without a user id nothing is sent.
		if (TextUtils.isEmpty(currentQdId)) {
		} else {
			// Trims the text and then removes every space, so " hi there " becomes "hithere". The
			// length limits apply to this result: 200 characters pass, 201 are rejected, and 0
			// asks for content.
			String commentContent = commentEdit.getText().toString().trim().replace(" ", "");
			System.out.println("评论内容：" + commentContent);
			if (commentContent.length() > 200) {
				Toast.makeText(DynamicDetailActivity.this, R.string.text_too_much, Toast.LENGTH_SHORT).show();
			} else if (commentContent.length() == 0) {
				Toast.makeText(DynamicDetailActivity.this, R.string.comment_not_empty, Toast.LENGTH_SHORT).show();
			} else {
				// Text containing emoji is encoded before sending; if encoding throws, the raw
				// text is sent instead.
				if (CommonUtils2.containsEmoji(commentContent)) {
					try {
						this.commentContent = EmojiParser.encode(commentContent);
					} catch (Exception e) {
						e.printStackTrace();
						this.commentContent = commentContent;
					}
				} else {
					this.commentContent = commentContent;
				}

				// Filtering can remove everything, hence the second empty check after it.
				this.commentContent = CommonUtils2.filterText(this.commentContent);
				if (this.commentContent.length() == 0) {
					Toast.makeText(DynamicDetailActivity.this, "说点什么吧，不带这么水的", Toast.LENGTH_SHORT).show();
					return;
				}

				// The city stays empty when no location is known.
				BDLocation location = MApplication.getInstance().getLastLocation();
				String cityname = "";
				if (location != null) {
					cityname = location.getCity();
				}
				System.out.println("评论内容：" + commentContent);
				if (dynamicBean != null) {
					String key = CommonUtils2.getKey(this);
					HessianApi.addComment(
						key,
						currentQdId,
						dynamicBean.get_id(),
						dynamicBean.getQd_id(),
						dynamicBean.getSex(),
						this.commentContent,
						replyToQdId,
						replyToNickName,
						cityname,
						new HttpCallback() {

						@Override
						public void onSuccess(Object object) {
							// On success the new comment goes to index 0, the input and hint are
							// cleared, and the comment count rises by one, for example from 4 to
							// 5. resultOption marks the dynamic as changed for onBackPressed.
							if (object != null && object instanceof CommentBean) {
								CommentBean bean = (CommentBean) object;
								commentEdit.setText("");
								commentEdit.setHint("");
								comments.add(0, bean);
								scrollToBottom = true;
								commentAdapter.setData(comments);
								listView.setFootVisible(comments.size() < 20 ? View.GONE : View.VISIBLE);
								int newValue = dynamicBean.getCommentSize() + 1;
								dynamicBean.setCommentSize(newValue);
								resultOption = DynamicFragmentV2.DYNAMIC_OPTION_CHANGE;
								replyMode = false;
							}
						}

						@Override
						public void onFailure(Object object) {
						}
					});
				}
			}
		}
	}

	/**
	 * An empty or null page changes no rows, even during a refresh, and only focuses the edit box
	 * when openComment is set.
	 */
	private void showComments(List<CommentBean> data) {
		if (data == null || data.size() == 0) {
			if (openComment) {
				commentEdit.requestFocus();
			}
			return;
		}

		if (refreshing) {
			comments.clear();
		}
		comments.addAll(data);

		// The footer shows once the list holds at least 20 rows: 19 rows hide it and 20 show it.
		listView.setFootVisible(comments.size() < 20 ? View.GONE : View.VISIBLE);
		commentAdapter.setData(comments);

		if (openComment) {
			listView.setSelection(130);
			commentEdit.requestFocus();
		}

		// Consumes the flag so later page loads do not jump again.
		if (scrollToBottom) {
			listView.setSelection(130);
			scrollToBottom = false;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				onBackPressed();
				break;
			case R.id.iv_emoticons_normal:
				showEmojicons();
				break;
			case R.id.btn_send:
				// Sending needs a loaded bean. replyMode picks the stored reply target; otherwise
				// empty strings send a plain comment.
				if (dynamicBean != null) {
					if (replyMode) {
						sendComment(replyToQdId, replyToNickName);
					} else {
						sendComment("", "");
					}
				}
				break;
			case R.id.iv_emoticons_checked:
				hideEmojicons();
				commentEdit.requestFocus();
				CommonUtils2.showSoftInput(this, commentEdit);
				break;
			// For the owner this opens the delete confirmation; for anyone else it opens the
			// report menu.
			case R.id.btn_ahead:
				if (isOwner) {
					confirmDelete();
				} else {
					showMoreMenu(menuItems);
				}
				break;
			case R.id.iv_comment_reply:
				// The reply icon carries its CommentBean under this tag key.
				if (v.getTag(R.id.key_tag_dynamic_comment_reply) != null) {
					CommentBean comment = (CommentBean) v.getTag(R.id.key_tag_dynamic_comment_reply);
					if (comment != null) {
						replyToQdId = comment.getQd_id();
						replyToNickName = comment.getNickName();
						// Replying to another user's comment enters reply mode with a hint naming
						// them. Replying to one's own comment (both ids non-empty and equal) falls
						// back to a plain comment.
						if (TextUtils.isEmpty(currentQdId) || TextUtils.isEmpty(replyToQdId) || !currentQdId.equals(comment.getQd_id())) {
							replyMode = true;
							commentEdit.setHint(getString(R.string.reply) + comment.getNickName());
							commentEdit.requestFocus();
							CommonUtils2.showSoftInput(this, commentEdit);
						} else {
							replyMode = false;
							commentEdit.setHint("");
							commentEdit.requestFocus();
							CommonUtils2.showSoftInput(this, commentEdit);
						}
					}
				}
				break;
			// The comment icon always starts a plain comment, not a reply.
			case R.id.iv_comment:
				replyMode = false;
				commentEdit.setHint("");
				commentEdit.requestFocus();
				CommonUtils2.showSoftInput(this, commentEdit);
				break;
			default:
				break;
		}
	}

	/**
	 * Only the panel and icons change here; the caller decides about the keyboard.
	 */
	final void hideEmojicons() {
		faceContainer.setVisibility(View.GONE);
		emoticonsNormalIcon.setVisibility(View.VISIBLE);
		emoticonsCheckedIcon.setVisibility(View.INVISIBLE);
	}

	/**
	 * The icons swap immediately, while the panel appears only after the delay below.
	 */
	private void showEmojicons() {
		emoticonsNormalIcon.setVisibility(View.INVISIBLE);
		emoticonsCheckedIcon.setVisibility(View.VISIBLE);
		CommonUtils2.hideSoftInput(this, commentEdit);

		// wait for the keyboard to close before showing the emoji panel
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				faceContainer.setVisibility(View.VISIBLE);
			}
		}, 200L);

	}

	/**
	 * The positive button closes the dialog and deletes the dynamic, passing the bean's qd id.
	 */
	private void confirmDelete() {
		final MDialog dialog = new MDialog(this);
		dialog.setTitle(getString(R.string.remind));
		dialog.setMessage(getString(R.string.delete_confirm));
		dialog.setPositiveButton(getString(R.string.ok), new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				deleteDynamic(dynamicBean.getQd_id());
			}
		});
		dialog.setNegativeButton(getString(R.string.cancel), new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Names are numbered from 1: a count of 3 gives im_ee_1, im_ee_2 and im_ee_3, and a count of 0
	 * gives an empty list.
	 */
	public List<String> buildEmojiNames(int count) {
		List<String> emojiNames = new ArrayList<String>();
		for (int i = 1; i <= count; i++) {
			emojiNames.add("im_ee_" + String.valueOf(i));
		}

		return emojiNames;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/**
	 * page and refreshing are set at once. After 1 second the request runs and both pull
	 * indicators stop.
	 */
	@Override
	public void onRefresh() {
		openComment = false;
		page = 1;
		refreshing = true;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadComments();
				finishRefresh();
			}
		}, 1000L);
	}

	/**
	 * Unlike refresh, the page increment happens inside the delayed runnable, so page 1 becomes 2
	 * only when the request is made.
	 */
	@Override
	public void onLoadMore() {
		openComment = false;
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				page++;
				refreshing = false;
				loadComments();
				finishRefresh();
			}
		}, 1000L);
	}

	/**
	 * Stops both the header and footer indicators, whichever of them started.
	 */
	final void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刷新成功");
	}

	/**
	 * Sends the bean's qd id and id along with the given qd id.
	 */
	private void deleteDynamic(String qdId) {
		if (dynamicBean != null) {
			TeamApi.deleteDynamic(dynamicBean.getQd_id(), dynamicBean.get_id(), qdId,
				new HttpCallback() {

					@Override
					public void onSuccess(Object object) {
						// Only a Boolean true closes the screen. refreshDynamic then makes
						// onBackPressed report a delete.
						if (object != null && object instanceof Boolean) {
							boolean result = ((Boolean) object).booleanValue();
							if (result) {
								refreshDynamic = true;
								onBackPressed();
							}
						}
					}

					@Override
					public void onFailure(Object object) {
					}
				});
		}
	}

	final void loadTopicInfo() {
		if (currentQdId == null || dynamicBean == null) {
			return;
		}
		HessianApi.getTopicInfo(CommonUtils2.getKey(this), currentQdId, dynamicBean.get_id(),
			dynamicBean.getTopic_id(), new HttpCallback() {

				@Override
				public void onSuccess(Object object) {
				}

				@Override
				public void onFailure(Object object) {
				}
			});
	}

	@Override
	public void onBackPressed() {
		// The keyboard is hidden before the screen closes.
		CommonUtils2.hideSoftInput(this, commentEdit);

		// Copies the header's like and pay counts into the bean so the receiver gets the current
		// numbers.
		if (headView.isLikeChange()) {
			dynamicBean.setSupportSize(headView.getLikeCount());
			resultOption = DynamicFragmentV2.DYNAMIC_OPTION_CHANGE;
		}

		if (headView.isPayChange()) {
			dynamicBean.setRewardsTotal(headView.getPayCount());
			resultOption = DynamicFragmentV2.DYNAMIC_OPTION_CHANGE;
		}

		// Checked last, so a delete overrides any change set above.
		if (refreshDynamic) {
			resultOption = DynamicFragmentV2.DYNAMIC_OPTION_DELETE;
		}

		// Personal callers get RESULT_OK with an empty intent and never the broadcast. Other
		// callers get the broadcast only when resultOption is non-zero.
		if (personal) {
			setResult(RESULT_OK, new Intent());
		}

		if (resultOption != 0 && !personal) {
			sendDynamicBroadcast();
		}
		super.onBackPressed();
	}

	/**
	 * The broadcast carries the option and the bean with its updated counts.
	 */
	private void sendDynamicBroadcast() {
		Intent intent = new Intent();
		intent.setAction("action_dynamic_fresh");
		intent.putExtra("option", resultOption);
		intent.putExtra("DynamicBean", dynamicBean);
		sendBroadcast(intent);
	}

	/**
	 * position indexes the comments list. The comment count drops by one, for example from 5 to 4,
	 * and the dynamic is marked as changed.
	 */
	@Override
	public void onCommentDeleted(int position) {
		comments.remove(position);
		commentAdapter.setData(comments);

		int value = dynamicBean.getCommentSize() - 1;
		dynamicBean.setCommentSize(value);
		resultOption = DynamicFragmentV2.DYNAMIC_OPTION_CHANGE;
	}

	/**
	 * Fetches the detail by newsId. A null result or a failure sets the error view as the list's
	 * empty view; success fills the header, updates the action button and loads comments.
	 */
	private void loadDynamicDetail() {
		if (currentQdId == null || newsId == null) {
			return;
		}

		String key = CommonUtils2.getKey(this);
		HessianApi.getDynamicDetail(key, currentQdId, newsId,
			new HttpCallback() {

				@Override
				public void onSuccess(Object object) {
					if (object != null) {
						dynamicBean = (DynamicBean2) object;
						headView.setData(dynamicBean);
						updateActionButton();
						loadComments();
					} else {
						listView.setEmptyView(errorView);
					}
				}

				@Override
				public void onFailure(Object object) {
					listView.setEmptyView(errorView);
				}
			});
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		// Inserts the chosen emoji into the comment box.
		EmojiconFragments.input(commentEdit, emojicon);
	}

	@Override
	public void onEmojiconBackspaceClicked(View v) {
	}

	@Override
	public void onBackspaceClicked() {
	}

	/**
	 * Page 1 holds the first 20 names and page 2 the rest; any other index gets only the delete
	 * entry. Every page ends with "delete_expression".
	 */
	private View createEmojiPage(int pageIndex) {
		View view = View.inflate(this, R.layout.im_expression_gridview, null);
		ExpandGridView gridView = (ExpandGridView) view.findViewById(R.id.gridview);
		List<String> data = new ArrayList<String>();
		if (pageIndex == 1) {
			data.addAll(emojiNames.subList(0, 20));
		} else if (pageIndex == 2) {
			data.addAll(emojiNames.subList(20, emojiNames.size()));
		}
		data.add("delete_expression");
		final ExpressionAdapter expressionAdapter = new ExpressionAdapter(this, 1, data);
		gridView.setAdapter(expressionAdapter);

		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String filename = expressionAdapter.getItem(position);
				try {
					// Any other name is read as a public static String field of that name on
					// SmileUtils and inserted at the cursor. The delete entry dispatches a DEL key
					// event instead. Exceptions are ignored.
					if (!"delete_expression".equals(filename)) {
						if (filename != null) {
							String text = null;
							Class clazz = Class.forName("com.easemob.chatuidemo.utils.SmileUtils");
							Field field = clazz.getField(filename);
							text = (String) field.get(null);
							commentEdit.getText().insert(commentEdit.getSelectionStart(), text);
						}
					} else {
						KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
						commentEdit.dispatchKeyEvent(event);
					}
				} catch (Exception e) {
				}
			}
		});
		return view;
	}

	/**
	 * Needs a logged-in user and a newsId; otherwise nothing is sent.
	 */
	private void reportDynamic(String reportCause) {
		UserBeanV2 user = MApplication.getInstance().getUserV2();
		String qdId = user == null ? "" : user.getQdId();
		if (TextUtils.isEmpty(qdId)) {
			return;
		} else if (TextUtils.isEmpty(newsId)) {
			return;
		}

		// a dynamic can be reported only once
		final BlackUserRecord blackUserRecord = new BlackUserRecord(this);
		if (!blackUserRecord.canReport(newsId)) {
			Toast.makeText(this, "您已经举报过该动态啦", Toast.LENGTH_SHORT).show();
			return;
		}
		// saveReport runs only when the result is Boolean true, so a failed report does not use up
		// the single allowed report.
		HessianApi.report(CommonUtils2.getKey(this), qdId, newsId, reportCause, 2,
			new HttpCallback() {

				@Override
				public void onSuccess(Object object) {
					if (object != null && object instanceof Boolean) {
						Boolean result = (Boolean) object;
						if (result == true) {
							blackUserRecord.saveReport(newsId);
						}
					}
				}

				@Override
				public void onFailure(Object object) {
				}
			});
	}

	@Override
	public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
	}

	@Override
	public void onOtherButtonClick(ActionSheet actionSheet, int index) {
		// The index matches the order of menuItems, from which the sheet was built.
		reportDynamic(menuItems[index]);
	}
}
