/*
 * Displays nearby users with avatar, nickname, age and sex badge, signature, distance, up to five
 * game icons and a first-letter label. The constructor builds alphaIndexer and sections from the
 * initial list by passing each nickname through PinyinUtils. setData swaps the list and refreshes
 * but does not rebuild them, so they describe the constructor's list. Rows reuse views through a
 * ViewHolder kept as the view tag, and getView rewrites the shown fields on each call so recycled
 * rows carry no earlier user's text.
 */
package com.valvavia.tita.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvavia.tita.android.emojicon.EmojiconTextView;
import com.valvavia.tita.android.help.PinyinUtils;
import com.valvavia.tita.android.help.Tools;
import com.valvavia.tita.android.modle.NearUserInfoBean;
import com.valvavia.tita.android.widget.MImageView;
import com.valvavia.tita.android.widget.roundimageview.RoundedImageView;
import com.valvavia.tita.daidai.R;

import java.util.HashMap;
import java.util.List;

public class ContactAdapter extends BaseAdapter {
	 private HashMap<String, Integer> alphaIndexer;// 存放存在的汉语拼音首字母和与之对应的列表位置
	 private String[] sections;// 存放存在的汉语拼音首字母

	private Context mContext;

	private List<NearUserInfoBean> mData;

	public ContactAdapter(Context context, List<NearUserInfoBean> data) {
		this.mContext = context;
		mData = data;
		initData();
	}
	
	private void initData(){
		alphaIndexer = new HashMap<String, Integer>();
		// mData must be non-null here, since its size is read directly. One entry is kept per row,
		// so equal letters repeat in sections.
		sections = new String[mData.size()];
		for (int i = 0; i < mData.size(); i++) {
			// 当前汉语拼音首字母 
			String name = PinyinUtils.converterToFirstSpell3(mData.get(i).getNickName());
			String regularName = PinyinUtils.getRegularAlpha(name);
			// 记录该首字母对应的列表位置，重复时以后出现的为准
			alphaIndexer.put(regularName, i);
			sections[i] = regularName;
		}
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public NearUserInfoBean getItem(int position) {
		return mData == null ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids here are the row positions themselves.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		NearUserInfoBean data = getItem(position);
		ViewHolder viewHolder = null;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_contact_item, null);

			viewHolder.iconView = (RoundedImageView) convertView.findViewById(R.id.avatar);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
			viewHolder.signView = (EmojiconTextView) convertView.findViewById(R.id.signature);
			viewHolder.gamIconView = (MImageView) convertView.findViewById(R.id.game_icon);
			viewHolder.sexAgeView = (TextView) convertView.findViewById(R.id.tv_sex_age);
			viewHolder.distanceView = (TextView) convertView.findViewById(R.id.distance);
			viewHolder.mGameIconLayout = (LinearLayout) convertView.findViewById(R.id.game_icon_layout);
            viewHolder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.iconView.setImageUrl(data.getUserIcon(), R.drawable.app_icon_def);
		viewHolder.nameView.setText(data.getNickName());
		viewHolder.sexAgeView.setText(Tools.getAge(data.getBirthday())+"");
		// Only the exact string "0" selects the male badge; any other value, including null,
		// selects the female one.
		if("0".equals(data.getSex())){
			setSexIcon(true, viewHolder);
		}else{
			setSexIcon(false, viewHolder);
		}
		viewHolder.signView.setText(data.getContent());
		viewHolder.distanceView.setText(data.getDistanceText());
		List<String> gameIconList = data.getUserGameList();
		// Icons are added as new views, so clearing first keeps a recycled row from accumulating
		// the previous user's icons.
		viewHolder.mGameIconLayout.removeAllViews();
		if(gameIconList != null && gameIconList.size()>0){
			 /*如果大于5，则值取5个即可*/
			int count = 5;
			if(gameIconList.size()<=5){
				count = gameIconList.size();
			}
			for(int i=0;i<count;i++){
				MImageView gameIco = new MImageView(mContext);
				gameIco.setImageUrl(gameIconList.get(i));
				// Each icon is a square of Tools.dip2px(context, 20), with a right margin of
				// Tools.dip2px(context, 5).
				int w = Tools.dip2px(mContext, 20);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, w);
				params.rightMargin = Tools.dip2px(mContext, 5);
				viewHolder.mGameIconLayout.addView(gameIco,params);
			}
		}
		
		String currentStr=PinyinUtils.converterToFirstSpell3(data.getNickName());
		// The first row compares against " ", so its label shows unless the converted nickname is
		// itself " ". This label uses converterToFirstSpell3 output directly, without the
		// getRegularAlpha step that initData applies for sections.
		String previewStr = (position - 1) >= 0 ? PinyinUtils.converterToFirstSpell3(getItem(position - 1).getNickName()) : " ";
        if (!previewStr.equals(currentStr)) {
            viewHolder.alphaText.setVisibility(View.VISIBLE);
            viewHolder.alphaText.setText(currentStr);
        } else {
        	// A repeated letter keeps the label VISIBLE with empty text rather than GONE, so the
        	// label's space stays in the row.
        	viewHolder.alphaText.setVisibility(View.VISIBLE);
        	viewHolder.alphaText.setText("");
        }
        
		return convertView;
	}
	
	/**
	 * isMan true picks the boy drawable and bg_sex_man, and false picks girl and bg_sex_woman. The
	 * label is made visible in both cases.
	 */
	public void setSexIcon(boolean isMan,ViewHolder viewHolder){
		Drawable drawableLeft= null;
		if(isMan){
			 drawableLeft = mContext.getResources().getDrawable(R.drawable.boy);
			 viewHolder.sexAgeView.setBackgroundResource(R.drawable.bg_sex_man);
		}else{
			 drawableLeft = mContext.getResources().getDrawable(R.drawable.girl);
			 viewHolder.sexAgeView.setBackgroundResource(R.drawable.bg_sex_woman);
		}
		// setCompoundDrawables draws with the drawable's current bounds, so the bounds are set to
		// its minimum size first.
		drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
		viewHolder.sexAgeView.setCompoundDrawables( drawableLeft, null, null, null );
		viewHolder.sexAgeView.setVisibility(View.VISIBLE);
	}

	private class ViewHolder {
		private RoundedImageView iconView;
		private TextView nameView;
		private MImageView gamIconView;
		private TextView alphaText;
		private TextView distanceView;
		private EmojiconTextView signView;
		private TextView sexAgeView;
		private LinearLayout mGameIconLayout;
	}
	
	public void setData(List<NearUserInfoBean> data) {
		// A null list is accepted here and gives zero rows through getCount.
		mData = data;
		notifyDataSetChanged();
	}
}
