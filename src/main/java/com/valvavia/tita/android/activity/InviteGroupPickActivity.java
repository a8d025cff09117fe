/*
 * Lets the user tick groups from their server-side group list and returns the ids of the chosen
 * groups. onCreate reads an optional limit, makes list taps toggle the adapter's selection flags,
 * and starts loading the groups. The adapter exists only after the server returns a non-empty
 * list, which is why the selection helpers check groupAdapter for null. On confirm, the number
 * selected is checked against the limit: too many shows a dialog and keeps the screen open, and
 * otherwise the ids are returned as the "newmembers" string array with RESULT_OK.
 */
package com.valvavia.tita.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.BaseActivity;
import com.valvavia.tita.android.MApplication;
import com.valvavia.tita.android.adapter.GroupPickAdapter;
import com.valvavia.tita.android.help.CommonUtils2;
import com.valvavia.tita.android.modle.GroupBeanV2;
import com.valvavia.tita.android.modle.UserBeanV2;
import com.valvavia.tita.android.net.hessian.FHessianCallBack;
import com.valvavia.tita.android.net.hessian.HessianApi;
import com.valvavia.tita.android.view.dialog.MDialog;
import com.valvavia.tita.daidai.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class InviteGroupPickActivity extends BaseActivity implements View.OnClickListener  {
	
	
    private static final String TAG = "GroupListFragment";
    /**
     * Replaced wholesale by setGroups once the server answers.
     */
    private List<GroupBeanV2> groups = new ArrayList<GroupBeanV2>();
    GroupPickAdapter groupAdapter;
    private ListView groupList;
    private TextView confirmButton;
	private int inviteLimit;
    
    
    @Override
    protected void onCreate(Bundle arg0) {
    	super.onCreate(arg0);
    	setContentView(R.layout.activity_invite_group);
    	// The default -1 means no limit, because onClick enforces the limit only when it is
    	// positive.
    	inviteLimit = getIntent().getIntExtra("limit", -1);
    	confirmButton = (TextView)findViewById(R.id.makesure);
    	confirmButton.setOnClickListener(this);
    	groupList = (ListView) findViewById(R.id.lv_my_group);
    	groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos, long arg3) {
            	// The selected flags are indexed by list position, in the same order as the
            	// adapter's groups; redrawing after the toggle updates the checkmark.
            	groupAdapter.selected[pos] = !groupAdapter.selected[pos];
            	groupAdapter.notifyDataSetChanged();
            }
        });
        
        loadGroups();
    }
    
    
    /**
     * Walks the selection flags in index order and collects the ids of the flagged groups. For
     * example, flags [true, false, true] give the ids of the first and third groups. Without an
     * adapter or items it returns an empty list.
     */
    private List<String> getSelectedGroupIds(){
    	List<String> result = new ArrayList<String>();
    	if (groupAdapter == null || groupAdapter.getCount() == 0) {
            return result;
        }
        int count = groupAdapter.selected.length;
        for (int i = 0; i < count; i++) {
        	GroupBeanV2 group = groupAdapter.getGroup(i);
            String groupid = group.getGroupId();
            if(groupAdapter.selected[i]){
            	result.add(groupid);
            }
        }
        return result;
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
     * An informational dialog that puts the limit into its message; its single button only
     * dismisses it.
     */
    private void showLimitDialog(int limit){
		MDialog mdialog = new MDialog(this);
		mdialog.setTitle("提示");
		mdialog.setMessage("你一次只能给" + limit +"位朋友发送邀请");
		mdialog.setPositiveButton("知道了", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mdialog.dismiss();
			}
		}, true);
	}
    
    
    /**
     * Each call builds a new adapter, so selection flags held by a previous adapter are dropped.
     */
    private void setGroups(List<GroupBeanV2> myGroups) {
		this.groups = myGroups;
		groupAdapter = new GroupPickAdapter(InviteGroupPickActivity.this, myGroups);
		groupList.setAdapter(groupAdapter);
    }


    /**
     * Decides the direction from the button's current label. If the label is the select-all text,
     * it marks every group and switches the label; otherwise it clears every group and switches
     * the label back. Before the groups load, nothing happens.
     */
    public void selectall(View view) {
    	String s = ((Button)view).getText().toString();
    	if(null!=groupAdapter){
	        if(s.equals("全选")){
	        	((Button)view).setText("全不选");
	        	groupAdapter.selectAll(true);
	        }else{
	        	((Button)view).setText("全选");
	        	groupAdapter.selectAll(false);
	        }
	        groupAdapter.notifyDataSetChanged();
    	}
    }
    /**
     * Shown when the server returns an empty list; in that case no adapter is created.
     */
    final void showNoGroupDialog(){
    	MDialog mdialog = new MDialog(this);
		mdialog.setTitle("提示");
		mdialog.setMessage("你还没有加入群，赶快去添加吧");
		mdialog.setPositiveButton("我知道了", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mdialog.dismiss();
			}
		}, true);
    }
    
    
    private void loadGroups(){
		// from server
		if(MApplication.getInstance().getUserV2()!=null){
			UserBeanV2 user = MApplication.getInstance().getUserV2();
			
			HessianApi.getMyGroups(user.getQdId(), CommonUtils2.getToken(getApplicationContext()), user.getQdId(), new FHessianCallBack<List<GroupBeanV2>>() {
	            @Override
	            public void onFinishedCallBack(boolean success, String from, List<GroupBeanV2> data, int total,int status, int type) {
	                if(success){
	                	if(data!=null){
	                		if(data.size() == 0){
	                			showNoGroupDialog();
	                		}else{
	                			setGroups(data);
	                		}
	                	}
	                }
	            }

	        });
		}
    	
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.makesure:
			// For example, with a limit of 5, six selected groups show the dialog and keep the
			// activity open, while five pass through.
			if(inviteLimit>0){
				List<String> ids = getSelectedGroupIds();
				if(ids!=null){
					if(ids.size()> inviteLimit){
						showLimitDialog(inviteLimit);
						return;
					}
				}
			}
			// The ids are recomputed here; with nothing selected, an empty array is returned.
			Intent intent = new Intent().putExtra("newmembers", getSelectedGroupIds().toArray(new String[0]));
			setResult(RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}
}
