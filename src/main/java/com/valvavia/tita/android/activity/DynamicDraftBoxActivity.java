/*
 * Lists saved dynamic drafts and publishes one when it is tapped. Drafts come from
 * DynamicDraftStore, and each one gets its resource list from DynamicResourceStore under its
 * dynamic key. Publishing first uploads any local files, then passes the returned list to
 * TeamApi.publishDynamic. On success it removes the draft from the list and the store and
 * broadcasts a refresh. The clear button, after confirmation, empties both the store and the list.
 */
package com.valvavia.tita.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.DynamicDraftAdapter;
import com.valvavia.tita.android.db.DynamicDraftStore;
import com.valvavia.tita.android.db.DynamicResourceStore;
import com.valvavia.tita.android.fragment.DynamicFragmentV2;
import com.valvavia.tita.android.modle.DynamicBean;
import com.valvavia.tita.android.net.HttpCallback;
import com.valvavia.tita.android.net.TeamApi;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.daidai.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DynamicDraftBoxActivity extends Activity implements OnClickListener, OnItemClickListener {
	DynamicDraftAdapter adapter;
	List<DynamicBean> drafts;
	DynamicDraftStore draftStore;
	/**
	 * The last tapped draft, which publishDynamic reads when there is nothing to upload.
	 */
	DynamicBean selectedDraft;
	int selectedPosition;
	private ListView listView;
	private DynamicResourceStore resourceStore;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic_draftbox);
		initView();
	}

	private void initView() {
		((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.send_list));
		ImageButton backi = (ImageButton) findViewById(R.id.btn_back);
		backi.setVisibility(View.VISIBLE);
		backi.setOnClickListener(this);
		Button clearb = (Button) findViewById(R.id.btn_ahead);
		clearb.setVisibility(View.VISIBLE);
		clearb.setText(getString(R.string.clear));
		clearb.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.lv_dynamic_draftbox);
		draftStore = new DynamicDraftStore(this);
		drafts = draftStore.getAll();
		
		resourceStore = new DynamicResourceStore(this);
		int count = drafts.size();
		// Attaches each draft's stored resource keys so that sending can find its files; null
		// entries are skipped.
		for (int i = 0; i < count; i++) {
			DynamicBean bean = drafts.get(i);
			if (bean != null) {
				List<String> resources = resourceStore.getByKey(bean.getDynamicKey());
				bean.setResources(resources);
			}
		}

		adapter = new DynamicDraftAdapter(this, drafts);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.btn_ahead:
				showDeleteConfirm();
				break;
			default:
				break;
		}
	}

	private void showDeleteConfirm() {
		final MDialog dialog = new MDialog(this);
		dialog.setTitle(getString(R.string.remind));
		dialog.setMessage(getString(R.string.delete_confirm_draftbox));
		dialog.setPositiveButton(getString(R.string.ok), new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Clears the store and the shared list, then setData redraws the now empty
				// adapter.
				draftStore.clear();
				drafts.clear();
				adapter.setData(drafts);
			}
		});
		dialog.setNegativeButton(getString(R.string.cancel), new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// selectedDraft is set before sending so that the upload path and publishDynamic both see
		// it.
		selectedPosition = position;
		selectedDraft = (DynamicBean) parent.getAdapter().getItem(position);
		if (selectedDraft != null) {
			sendSelectedDraft();
		}
	}

	private void sendSelectedDraft() {
		if (selectedDraft != null) {
			System.out.println("开始发布动态");
			// Captured so the upload callback publishes this draft even if another draft is tapped
			// before the callback arrives.
			final DynamicBean draft = selectedDraft;
			List<String> resources = selectedDraft.getResources();
			if (resources != null && resources.size() > 0) {
				List<File> files = new ArrayList<File>();
				int size = resources.size();
				for (int i = 0; i < size; i++) {
					String key = resources.get(i);
					if (key.startsWith("file://")) {
						String filename = key.substring(7, key.length());
						File file = new File(filename);
						if (file.exists()) {
							files.add(file);
						}
					}
				}

				TeamApi.uploadFiles(
					files,
					new HttpCallback() {

						@Override
						public void onSuccess(Object object) {
							if (object != null) {
								// The uploaded resource list is passed straight on to publishing;
								// a null result publishes nothing.
								List<String> resourceList = (List<String>) object;
								publishDraft(draft, resourceList);
							}
						}

						@Override
						public void onFailure(Object object) {
						}
					});
			} else {
				// A draft with no resources is published with a null image list.
				publishDynamic(null);
			}
		}
	}

	final void publishDynamic(List<String> imageList) {
		publishDraft(selectedDraft, imageList);
	}

	private void publishDraft(final DynamicBean draft, List<String> imageList) {

		if (draft != null) {
			BDLocation location = MApplication.getInstance().getLastLocation();
			TeamApi.publishDynamic(draft, imageList, location, new HttpCallback() {

				@Override
				public void onSuccess(Object object) {
					if (object != null && object instanceof Boolean) {
						Boolean result = (Boolean) object;
						if (result) {
							System.out.println("发送成功");
							// On success, the tapped row and its stored draft are removed, then
							// an add option is broadcast under action_dynamic_fresh.
							drafts.remove(draft);
							adapter.setData(drafts);
							draftStore.delete(draft.getDynamicKey());
							sendRefreshBroadcast();
						} else {
							System.out.println("发布失败");
						}
					}
				}

				@Override
				public void onFailure(Object object) {
					System.out.println("发布失败");
				}
			});
		}
	}

	/**
	 * The broadcast carries only the add option, with no bean.
	 */
	final void sendRefreshBroadcast() {
		Intent intent = new Intent();
		intent.putExtra("option", DynamicFragmentV2.DYNAMIC_OPTION_ADD);
		intent.setAction("action_dynamic_fresh");
		sendBroadcast(intent);
	}
}
