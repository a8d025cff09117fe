/*
 * Shows a paged feed of posts of one type (nearby, friends, recommended, hot or new) in a
 * pull-to-refresh list. init reads the arguments, sets up the list (plus a header for the
 * recommended type) and calls loadData. loadData either redisplays the posts in memory or reads
 * the per-type database cache, then calls getDynamicList. getDynamicList sends the request that
 * mHessianHandler answers, feeding setAdatper, which merges into mDynamicBeans and hands it to the
 * adapter through setData. mRefresh decides whether a result replaces or appends, and mPageNum
 * tracks the page. In the recommended type the first post and the current topic sit in header
 * views outside the list, so every list change there puts the header post back at index 0 before
 * rebuilding through setAdatper.
 */
package com.valvavia.tita.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.activity.PublishDynamicActivity;
import com.valvavia.tita.android.adapter.DynamicListAdapter;
import com.valvavia.tita.android.db.FriendsDynamicDb;
import com.valvavia.tita.android.db.FriendsImageTable;
import com.valvavia.tita.android.db.NearDynamicDb;
import com.valvavia.tita.android.db.NearImageTable;
import com.valvavia.tita.android.db.RecommendDynamicDb;
import com.valvavia.tita.android.db.RecommendImageTable;
import com.valvavia.tita.android.db.TopicCache;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.help.GameHelper;
import com.valvavia.tita.android.help.PreferenceHelper;
import com.valvavia.tita.android.help.StaticData;
import com.valvavia.tita.android.modle.DynamicBean2;
import com.valvavia.tita.android.modle.HotActivityBean;
import com.valvavia.tita.android.modle.TopicBean;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.net.hessian.HessianCallback;
import com.valvavia.tita.android.net.hessian.api.HessianResult;
import com.valvavia.tita.android.view.dynamic.DynamicItemView;
import com.valvavia.tita.android.view.error.ErrorView;
import com.valvavia.tita.android.view.listview.XListView;
import com.valvavia.tita.android.view.topic.TopicItemView;
import com.valvavia.tita.daidai.R;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class DynamicFragment extends Fragment implements
		View.OnClickListener, XListView.IXListViewListener {
	public final static int REQUEST_DYNAMIC_CHANGE = 4368;// 动态改变请求
	public final static int REQUEST_DYNAMIC_DETAIL = 4369;// 动态详情页面返回

	private XListView mDynamicListView;
	/**
	 * Page sent to the server; onRefresh resets it to 1 and onLoadMore increments it.
	 */
	private int mPageNum = 1;// 当前页
	/**
	 * Sent as the page size and also used by setData as the threshold for showing the footer.
	 */
	private int mPageSize = 10;// 页量
	/**
	 * Id of the logged-in user, or an empty string when there is none; getDynamicList reloads it
	 * before each request.
	 */
	private String mQdid;
	private String mToUid;

	/**
	 * Posts backing the adapter; loadData may replace this reference, so setData passes the
	 * current one to the adapter each time.
	 */
	List<DynamicBean2> mDynamicBeans = new ArrayList<DynamicBean2>();
	private DynamicListAdapter mDynamicListAdapter;
	private static final int REQUEST_PUBLISH_DYNAMIC = 4361;
	ErrorView mErrorView;

	private Handler mHandler = new Handler();
	private LinearLayout mTopicLayout;
	private LinearLayout mFirstDynamicLayout;
	private String mTopicId;
	/**
	 * Defaults to the nearby type and is overwritten by the "type" argument when arguments exist.
	 */
	int mDynamicType = StaticData.DYNAMIC_TYPE_NEARBY;
	private HotActivityBean mHotActivityBean;
	private TextView mHotActivityTv;
	public static final String OPTION_DYNAMIC_CHANGE = "option_dynamic_change";
	/**
	 * Set in mHessianHandler.onStart and cleared by stopOnLoad, so the loading indicator is
	 * started only once per request.
	 */
	boolean mLoading;
	/**
	 * True means the next setAdatper replaces the list and, in the recommended type, rebuilds the
	 * header; false (load more) appends.
	 */
	boolean mRefresh;

	List<TopicBean> mTopicBeans;
	/**
	 * Topic shown in the recommended header; setAdatper fills the header only while this is
	 * non-null.
	 */
	TopicBean mTopicBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_dynamic, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// init needs getView() and getActivity(), so it runs only while the fragment is attached.
		if (isAdded()) {
			init();
		}
	}

	private void init() {
		if (getArguments() != null) {
			mToUid = getArguments().getString("toQdid");
			mDynamicType = getArguments().getInt("type", StaticData.DYNAMIC_TYPE_NEARBY);
		}
		mDynamicListView = (XListView) getView().findViewById(
				R.id.lv_dynamic);
		mDynamicListView.setXListViewListener(this);
		mDynamicListView.setPullLoadEnable(true);
		mDynamicListView.setPullRefreshEnable(true);
		mDynamicListView.setHeadBackagroundColor(getActivity().getResources()
				.getColor(R.color.gray_bg2));
		mDynamicListView.setFootBackagroundColor(getActivity().getResources()
				.getColor(R.color.gray_bg2));
		// Footer starts hidden; setData shows it once enough posts are present.
		mDynamicListView.setFootVisible(View.GONE);
		mDynamicListView.setPageSize(5);
		PauseOnScrollListener listener = new PauseOnScrollListener(
				ImageLoader.getInstance(), true, true);
		mDynamicListView.setOnScrollListener(listener);
		// The recommended header is only added when this topic list is non-null.
		mTopicBeans = GameHelper.getTopicList(getActivity());

		if (mDynamicType == StaticData.DYNAMIC_TYPE_RECOMMEND
				&& mTopicBeans != null) {// 添加头文件
			View headView = LayoutInflater.from(getActivity()).inflate(
					R.layout.view_dynamic_head, null);
			mFirstDynamicLayout = (LinearLayout) headView
					.findViewById(R.id.layout_first_dynamic);
			mTopicLayout = (LinearLayout) headView
					.findViewById(R.id.layout_topic);
			mDynamicListView.addHeaderView(headView);
		} else if (mDynamicType == StaticData.DYNAMIC_TYPE_HOT) {
			// HOT and NEW can only come from the "type" argument, since the default is NEARBY, so
			// getArguments() is non-null in these branches.
			mTopicId = getArguments().getString("topicId");
		} else if (mDynamicType == StaticData.DYNAMIC_TYPE_NEW) {
			mTopicId = getArguments().getString("topicId");
		}
		UserBeanV2 mUserBean = MApplication.getInstance().getUserBean();
		mQdid = mUserBean == null ? "" : mUserBean.getQdId();

		mDynamicListAdapter = new DynamicListAdapter(getActivity(),
				mDynamicBeans, mTopicBeans);
		mDynamicListView.setAdapter(mDynamicListAdapter);
		mErrorView = (ErrorView) getView().findViewById(R.id.error_view);
		// The recommended feed keeps its header visible, so the error view is not made the list's
		// empty view there.
		if (mDynamicType != StaticData.DYNAMIC_TYPE_RECOMMEND) {
			mDynamicListView.setEmptyView(mErrorView);
		}
		mErrorView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Tapping the error view reruns a full refresh from page 1.
				onRefresh();
			}
		});
		loadData();
	}

	/**
	 * Replaces the first post whose dynamic key equals the given one. A null bean, null list or
	 * empty key does nothing, and posts without a key are skipped.
	 */
	public void reFreshSendDynamicItem(DynamicBean2 dynamicBean) {
		if (dynamicBean != null && mDynamicBeans != null) {
			if (TextUtils.isEmpty(dynamicBean.getDynamicKey())) {
				return;
			}

			for (int i = 0; i < mDynamicBeans.size(); i++) {
				if (TextUtils.isEmpty(mDynamicBeans.get(i)
						.getDynamicKey())) {
					continue;
				}

				if (dynamicBean.getDynamicKey().equals(
						mDynamicBeans.get(i).getDynamicKey())) {
					mDynamicBeans.set(i, dynamicBean);
					if (mDynamicListAdapter != null) {
						setData();
					}
					break;
				}
			}
		}
	}

	/**
	 * Copies support size, praise flag, comment size and rewards total onto the post with the same
	 * _id. In the recommended type the header post is first put back at index 0 so it can match
	 * too. The list is then rebuilt with mRefresh set, which moves the header post back out.
	 */
	public void reFreshDynamicItem(DynamicBean2 dynamicBean) {
		if (dynamicBean != null && dynamicBean.get_id() != null
				&& mDynamicBeans != null) {
			if (mDynamicType == StaticData.DYNAMIC_TYPE_RECOMMEND && mFirstDynamicLayout != null) {// 在首页会加一条给用户在推动态
				DynamicItemView itemview = (DynamicItemView) mFirstDynamicLayout
						.getChildAt(0);
				if (itemview != null && itemview.getDynamicBean() != null) {
					mDynamicBeans.add(0, itemview.getDynamicBean());
				}
			}
			for (int i = 0; i < mDynamicBeans.size(); i++) {
				if (mDynamicBeans.get(i).get_id() == null) {
					continue;
				}
				if (dynamicBean.get_id().equals(
						mDynamicBeans.get(i).get_id())) {
					mDynamicBeans.get(i).setSupportSize(
							dynamicBean.getSupportSize());
					mDynamicBeans.get(i).setIsPraise(
							dynamicBean.getIsPraise());
					mDynamicBeans.get(i).setCommentSize(
							dynamicBean.getCommentSize());
					mDynamicBeans.get(i).setRewardsTotal(
							dynamicBean.getRewardsTotal());
					break;
				}
			}
			if (mDynamicType == StaticData.DYNAMIC_TYPE_RECOMMEND) {// 在首页会加一条给用户在推动态
				List<DynamicBean2> dynamics = new ArrayList<DynamicBean2>();
				dynamics.addAll(mDynamicBeans);
				mRefresh = true;
				// setAdatper clears mDynamicBeans on refresh, so it must receive this copy.
				setAdatper(dynamics);
			} else {
				setData();
			}
		}
	}

	/**
	 * 加载数据流程 1.根据动态类型去缓存里加载数据
	 * 2.通知网络请求。网络请求返回会根据返回的类型相应去更改主界面或是执行刷新
	 */
	public void loadData() {
		// 如果当前是第一次加载，则从数据库缓存中加载数据，这里不在判断用户是否为空
		BDLocation location = MApplication.getInstance().getLocation();
		// With posts already in memory and a known location, only the display is refreshed.
		// Otherwise the cache is read and the server is asked. HOT and NEW have no case below, so
		// for them the list stays as it is until the server answers.
		if (mDynamicBeans.size() != 0 && location != null) {
			setHotActivityData();
			setData();
		} else {
			switch (mDynamicType) {
			case StaticData.DYNAMIC_TYPE_NEARBY:// 附近的动态
				NearDynamicDb nearDb = new NearDynamicDb(getActivity());
				// The list reference is replaced by the one read from the database.
				mDynamicBeans = nearDb.getAll();
				NearImageTable nearImageTable = new NearImageTable(getActivity());
				for (int i = 0; i < mDynamicBeans.size(); i++) {
					DynamicBean2 dynamicBean = mDynamicBeans.get(i);
					if (dynamicBean == null) {
						continue;
					}
					// Pictures live in a separate table, looked up per post by getQd_id.
					dynamicBean.setPics(nearImageTable.getPics(dynamicBean
							.getQd_id()));
				}
				break;
			case StaticData.DYNAMIC_TYPE_FRIENDS:// 好友的动态
				FriendsDynamicDb friendsDB = new FriendsDynamicDb(getActivity());
				mDynamicBeans = friendsDB.getAll();
				FriendsImageTable friendsImageTable = new FriendsImageTable(getActivity());
				for (int i = 0; i < mDynamicBeans.size(); i++) {
					DynamicBean2 dynamicBean = mDynamicBeans.get(i);
					if (dynamicBean == null) {
						continue;
					}
					dynamicBean.setPics(friendsImageTable.getPics(dynamicBean
							.getQd_id()));
				}
				break;
			case StaticData.DYNAMIC_TYPE_RECOMMEND:// 推荐的动态
				RecommendDynamicDb recommendDB = new RecommendDynamicDb(getActivity());
				mDynamicBeans = recommendDB.getAll();
				RecommendImageTable recommendImageTable = new RecommendImageTable(getActivity());
				for (int i = 0; i < mDynamicBeans.size(); i++) {
					DynamicBean2 dynamicBean = mDynamicBeans.get(i);
					if (dynamicBean == null) {
						continue;
					}
					dynamicBean.setPics(recommendImageTable.getPics(dynamicBean
							.getQd_id()));
				}
				// Restores the header topic saved by saveDynamicToDb.
				TopicCache topicCache = new TopicCache(getActivity());
				mTopicBean = topicCache.get();
				break;
			}
			// Refresh mode makes setAdatper replace the contents and makes the following request
			// send a null timestamp.
			mRefresh = true;
			List<DynamicBean2> dynamics = new ArrayList<DynamicBean2>();
			dynamics.addAll(mDynamicBeans);
			setAdatper(dynamics);
			getDynamicList();
		}
	}

	/**
	 * Must be called with a copy, never with mDynamicBeans itself: on refresh mDynamicBeans is
	 * cleared before the list is added, and in the recommended feed the first element is
	 * removed from the given list. A null list leaves everything unchanged.
	 */
	final void setAdatper(List<DynamicBean2> list) {
		if (list == null) {
			return;
		}
		// Header handling runs only for the recommended type during a refresh, with a topic and
		// header present.
		if (mDynamicType == StaticData.DYNAMIC_TYPE_RECOMMEND && mRefresh
				&& mTopicBean != null && mFirstDynamicLayout != null) {
			DynamicItemView view = null;
			// No child and a non-empty list creates the post view; an existing child and a
			// non-empty list reuses it. An existing child and an empty list removes it; no child
			// and an empty list leaves the header empty.
			if (mFirstDynamicLayout.getChildCount() == 0) {
				if (list.size() > 0) {
					view = new DynamicItemView(getActivity());
					mFirstDynamicLayout.addView(view);
				}
			} else if (list.size() > 0) {
				view = (DynamicItemView) mFirstDynamicLayout
						.getChildAt(0);
			} else {
				mFirstDynamicLayout.removeAllViews();
			}
			if (view != null && list.size() > 0) {
				String topicId = list.get(0).getTopic_id();
				if (!TextUtils.isEmpty(topicId)) {
					view.setTopicTitle(getTitleById(topicId));
				} else {
					view.setTopicTitle("");
				}
				view.setData(list.get(0));
				// The header post is taken out of the list so it is not shown twice. For example,
				// 11 posts give 1 in the header and 10 in the list.
				list.remove(0);
			}
			TopicItemView topicView = null;
			// The topic view is created once and reused on later refreshes.
			if (mTopicLayout.getChildCount() == 0) {
				topicView = new TopicItemView(getActivity());
				mTopicLayout.addView(topicView);
			} else {
				topicView = (TopicItemView) mTopicLayout.getChildAt(0);
			}
			if (topicView != null) {
				topicView.setData(mTopicBean);
			}
		}
		if (mRefresh) {
			mDynamicBeans.clear();
		}
		mDynamicBeans.addAll(list);
		setData();
	}

	private void setData() {
		if (!isAdded() || mDynamicListView == null
				|| mDynamicListAdapter == null) {
			return;
		}
		// The footer is shown only with at least mPageSize - 1 = 9 posts: 8 posts hide it, 9 show
		// it.
		mDynamicListView
				.setFootVisible(mDynamicBeans.size() < this.mPageSize - 1 ? View.GONE
						: View.VISIBLE);
		mDynamicListAdapter.setData(mDynamicBeans);
	}

	/**
	 * 获取动态列表，出错时候显示内容
	 */
	private void getDynamicList() {
		if (!isAdded()) {
			return;
		}
		// The loading indicator appears only when there is nothing to show.
		if (mDynamicBeans.size() == 0) {
			mErrorView.startLoad(getString(R.string.loading));
		}
		if (!(CommonUtils2.isNetworkAvailable(getActivity()))) {
			Toast.makeText(getActivity(),
					getString(R.string.network_disable), Toast.LENGTH_SHORT)
					.show();
			// The toast always appears, but the retry message replaces the list only when it is
			// empty.
			if (mDynamicBeans == null || mDynamicBeans.size() == 0) {
				mErrorView.endLoad(getString(R.string.click_retry));
			}
			stopOnLoad();
			return;
		}

		UserBeanV2 mUserBean = MApplication.getInstance().getUserBean();
		// With no logged-in user, no request is sent, and the loading state set above is ended
		// here.
		if (mUserBean != null) {
			mQdid = mUserBean.getQdId();
			// The recommended type takes the first known topic. It fetches topics again on a
			// refresh, or whenever none are known. getTopic is asynchronous, so its result reaches
			// the header only on a later refresh.
			if (mDynamicType == StaticData.DYNAMIC_TYPE_RECOMMEND) {
				if (mTopicBeans != null && mTopicBeans.size() != 0) {
					mTopicBean=mTopicBeans.get(0);
					if (mRefresh) {// 首页全部刷新，则获取新的话题
						getTopic();
					}
				} else {
					getTopic();
				}
			}

			String ts = null;
			int size = mDynamicBeans.size();
			// A refresh or an empty list sends no timestamp. Otherwise the first post's release
			// date is sent, or the second's when the first is exactly "1分钟前" and a second exists.
			// For example, load more over [A "1分钟前", B] sends B's date.
			if (mRefresh || size <= 0) {
				ts = null;
			} else {
				ts = mDynamicBeans.get(0).getRelease_date();
				if (ts.equals("1分钟前") && size > 1) {
					ts = mDynamicBeans.get(1).getRelease_date();
				}
			}
			// Both page number and timestamp go to the server; the answer arrives in
			// mHessianHandler.
			HessianApi.getDynamicList(CommonUtils2.getToken(getActivity()), mQdid,
					mToUid, mDynamicType, mTopicId, mPageNum, mPageSize, null,
					ts, mHessianHandler);
		} else {
			stopOnLoad();
			if (mDynamicBeans.size() == 0) {
				mErrorView.endLoad(getString(R.string.click_retry));
			}
		}
	}

	@Override
	public void onClick(View v) {
		// btn_ahead opens PublishDynamicActivity for a result under REQUEST_PUBLISH_DYNAMIC only
		// when a user is logged in.
		switch (v.getId()) {
		case R.id.btn_back:
			getActivity().finish();
			break;
		case R.id.btn_ahead:
			UserBeanV2 mUserBean = MApplication.getInstance().getUserBean();
			if (mUserBean == null) {
				toLogin();
			} else {
				startActivityForResult(new Intent(getActivity(),
						PublishDynamicActivity.class),
						REQUEST_PUBLISH_DYNAMIC);
			}
			break;
		default:
			break;
		}

	}

	private void toLogin() {

	}

	@Override
	public void onRefresh() {
		// Page 1 in replace mode, so the response replaces the list and no timestamp is sent.
		mPageNum = 1;
		mRefresh = true;
		getDynamicList();
	}

	// 获取话题
	private void getTopic() {
		if (getActivity() == null) {
			return;
		}
		final PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(getActivity());
		// Stored topic version, 0 when never saved, compared with the server's version to decide
		// whether to save the new topic JSON.
		final int version = preferenceHelper.getInt("dic_topic_version", 0);
		HessianApi.getTopics(0, new HessianCallback() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onSucced(HessianResult result) {
				super.onSucced(result);
				System.out.println("话题" + result.getJsonString());
				if (result.getCode() == 200) {
					List<TopicBean> list = result.getObjectList();
					if (list != null && list.size() != 0) {
						// Only code 200 with a non-empty list replaces the topic list and the
						// current topic.
						mTopicBeans = list;
						mTopicBean=mTopicBeans.get(0);
						int ver = result.getVer();
						// Version and raw JSON are saved together, and only when the version is
						// newer and the JSON is non-empty.
						if (GameHelper.isNewVersion(version, ver)) {
							if(!TextUtils.isEmpty(result.getJsonString())){
								preferenceHelper.putInt(
										"dic_topic_version", result.getVer());
								preferenceHelper.putString("dic_topic_json",
										result.getJsonString());
							}
						}
					}
				}
			}

			@Override
			public void onFailure(Throwable error) {
				super.onFailure(error);
				error.printStackTrace();
			}
		});
	}

	@Override
	public void onLoadMore() {
		// Next page in append mode; the timestamp comes from the first posts in the list.
		mPageNum++;
		mRefresh = false;
		getDynamicList();
	}

	HessianCallback mHessianHandler = new HessianCallback() {
		public void onStart() {
			// In the recommended type with a topic, the header already has content, so no loading
			// indicator is shown over it.
			if (!mLoading) {
				mLoading = true;
				if (mDynamicBeans.size() == 0
						&& ((mDynamicType != StaticData.DYNAMIC_TYPE_RECOMMEND) || (mTopicBean == null))) {
					mErrorView.startLoad(getString(R.string.loading));
				}
			}
		};

		@Override
		public void onSucced(HessianResult result) {
			// The pull-to-refresh and load-more states end before any result code is handled.
			stopOnLoad();
			if (result.getCode() == 200) {
				if (isAdded()) {
					mErrorView.endLoad(true);
				}
				// 请求成功，读取返回数据
				System.out.println("动态：" + result.getJsonString());
				List<DynamicBean2> objectList = result.getObjectList();
				// A null list makes setAdatper return without changes. Otherwise the result
				// replaces the list on a refresh and is appended on load more.
				setAdatper(objectList);
			} else if (result.getCode() == 408) {
				if (isAdded() && mRefresh) {
					if (mDynamicType == StaticData.DYNAMIC_TYPE_RECOMMEND) {
						mErrorView.endLoad(true);
						List<DynamicBean2> dynamics = new ArrayList<DynamicBean2>();
						setAdatper(dynamics);
					} else {
						mErrorView.endLoad(result.getMessage());
					}
				}
			} else if (result.getCode() == 412) {
				if (isAdded() && mRefresh) {
					if (mDynamicType == StaticData.DYNAMIC_TYPE_RECOMMEND) {
						mErrorView.endLoad(true);
						setAdatper(new ArrayList<DynamicBean2>(mDynamicBeans));
					} else {
						mErrorView.endLoad("加载失败，点击重试");
					}
				}
				// 网络请求失败
			} else {
				// Any other code acts like 412, except that non-recommended types show the
				// server's message.
				if (isAdded() && mRefresh) {
					// 加载出现错误
					if (mDynamicType == StaticData.DYNAMIC_TYPE_RECOMMEND) {
						mErrorView.endLoad(true);
						setAdatper(new ArrayList<DynamicBean2>(mDynamicBeans));
					} else {
						mErrorView.endLoad(result.getMessage());
					}
				}
			}
		}

		@Override
		public void onFailure(Throwable ex) {
			ex.printStackTrace();
			stopOnLoad();
			// Unlike the result codes, a failure is shown whether or not the request was a
			// refresh.
			if (isAdded()) {
				if (mDynamicType == StaticData.DYNAMIC_TYPE_RECOMMEND) {
					mErrorView.endLoad(true);
					setAdatper(new ArrayList<DynamicBean2>(mDynamicBeans));
				} else {
					mErrorView.endLoad("加载失败，点击重试");
				}
			}
		}
	};

	/**
	 * stop refresh or load more
	 */
	final void stopOnLoad() {
		// Clears mLoading so the next request can start the loading indicator again.
		mLoading = false;
		if (mDynamicListView != null) {
			mDynamicListView.stopRefresh();
			mDynamicListView.stopLoadMore();
			mDynamicListView.setRefreshTime("刷新成功");
		}
	}

	private void setHotActivityData() {
		// Does nothing without a bean; null content is shown as an empty string.
		if (mHotActivityBean != null) {
			mHotActivityTv
					.setText(mHotActivityBean.getContent() == null ? ""
							: mHotActivityBean.getContent());
		}
	}

	public void deleteDynamicItem(int position) {
		// The position indexes mDynamicBeans; out-of-range positions are ignored.
		if (position >= 0 && position < mDynamicBeans.size()) {
			deleteDynamicItemById(mDynamicBeans.get(position).get_id());
		}
	}

	public void deleteDynamicItemById(String dynamicBeanId) {
		if (!(TextUtils.isEmpty(dynamicBeanId))) {
			// The header post is put back at index 0 so it can be deleted as well. With a topic
			// set, deleting header post H with list [A, B] leaves A in the header and [B] in the
			// list.
			if (mDynamicType == StaticData.DYNAMIC_TYPE_RECOMMEND && mFirstDynamicLayout != null) {
				DynamicItemView view = (DynamicItemView) mFirstDynamicLayout
						.getChildAt(0);
				if (view != null && view.getDynamicBean() != null) {
					mDynamicBeans.add(0, view.getDynamicBean());
				}
			}
			// The size is read once, but the loop stops right after the removal, so it never
			// indexes past the end.
			for (int i = 0, size = mDynamicBeans.size(); i < size; i++) {
				if (mDynamicBeans.get(i).get_id() == null) {
					continue;
				}
				if (dynamicBeanId.equals(mDynamicBeans.get(i)
						.get_id())) {
					mDynamicBeans.remove(i);
					break;
				}
			}
			List<DynamicBean2> dynamics = new ArrayList<DynamicBean2>();
			dynamics.addAll(mDynamicBeans);
			mRefresh = true;
			setAdatper(dynamics);
		}
	}

	/**
	 * Writes the current posts and their pictures to the cache for this type; the recommended type
	 * also saves the header topic. HOT and NEW have no case and are not cached.
	 */
	public void saveDynamicToDb() {
		switch (mDynamicType) {
		case StaticData.DYNAMIC_TYPE_NEARBY:// 附近的动态
			NearDynamicDb nearDb = new NearDynamicDb(getActivity());
			nearDb.saveAll(mDynamicBeans);
			NearImageTable nearImageTable = new NearImageTable(getActivity());
			nearImageTable.saveAll(mDynamicBeans);
			break;
		case StaticData.DYNAMIC_TYPE_FRIENDS:// 好友的动态
			FriendsDynamicDb friendsDb = new FriendsDynamicDb(getActivity());
			friendsDb.saveAll(mDynamicBeans);
			FriendsImageTable friendsImageTable = new FriendsImageTable(getActivity());
			friendsImageTable.saveAll(mDynamicBeans);
			break;
		case StaticData.DYNAMIC_TYPE_RECOMMEND:// 推荐的动态
			RecommendDynamicDb recommendDb = new RecommendDynamicDb(getActivity());
			recommendDb.saveAll(mDynamicBeans);
			RecommendImageTable recommendImageTable = new RecommendImageTable(getActivity());
			recommendImageTable.saveAll(mDynamicBeans);
			TopicCache topicCache = new TopicCache(getActivity());
			topicCache.save(mTopicBean);
			break;
		}
	}

	public void setLocationFailed() {
		// Only the nearby feed depends on location, so only it shows the location-failed text.
		if (mDynamicType == StaticData.DYNAMIC_TYPE_NEARBY && isAdded()
				&& mErrorView != null) {
			mErrorView.endLoad(getString(R.string.location_failed_tip));
		}
	}

	public void addDynamicItem(DynamicBean2 bean) {
		// The header post is put back, then the new bean goes in front of it. The rebuild moves
		// the new bean into the header and the old header post becomes the first list item. Other
		// types simply prepend and redisplay.
		if (mDynamicType == StaticData.DYNAMIC_TYPE_RECOMMEND) {
			DynamicItemView view = mFirstDynamicLayout == null ? null
					: (DynamicItemView) mFirstDynamicLayout.getChildAt(0);
			if (view != null && view.getDynamicBean() != null) {
				mDynamicBeans.add(0, view.getDynamicBean());
			}
			mDynamicBeans.add(0, bean);
			List<DynamicBean2> dynamics = new ArrayList<DynamicBean2>();
			dynamics.addAll(mDynamicBeans);
			mRefresh = true;
			setAdatper(dynamics);
		} else {
			mDynamicBeans.add(0, bean);
			setData();
		}
	}

	/**
	 * Orders topics by getFactor ascending; both arguments are cast to TopicBean, so any other
	 * type throws ClassCastException.
	 */
	public class TopicComparator implements Comparator<Object> {

		@Override
		public int compare(Object lhsObj, Object rhsObj) {
			TopicBean lhs = (TopicBean) lhsObj;
			TopicBean rhs = (TopicBean) rhsObj;
			return Integer.valueOf(lhs.getFactor()).compareTo(
					Integer.valueOf(rhs.getFactor()));
		}

	}

	/**
	 * Linear search by id; returns null with no topic list, an empty id or no match.
	 */
	private String getTitleById(String id) {
		if (mTopicBeans == null || TextUtils.isEmpty(id)) {
			return null;
		}
		for (int i = 0, size = mTopicBeans.size(); i < size; i++) {
			if (id.equals(mTopicBeans.get(i).getId())) {
				return mTopicBeans.get(i).getTitle();
			}
		}
		return null;
	}
}
