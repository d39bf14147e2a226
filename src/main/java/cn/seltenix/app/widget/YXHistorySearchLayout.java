/*
 * A LinearLayout that keeps a list of search strings as JSON in app preferences under historyKey,
 * reads it back as a list or a count, and on a click of the clear view asks for confirmation
 * before anything is removed.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.AppPrefs;

import java.util.List;

public class YXHistorySearchLayout extends LinearLayout implements View.OnClickListener {

	private String historyKey;

	public YXHistorySearchLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public YXHistorySearchLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public List<String> getHistoryList() {
		// Returns null, not an empty list, when there is no key or nothing stored.
		if(TextUtils.isEmpty(historyKey)) return null;
		String json = AppPrefs.getStringPref(getContext(), historyKey);
		if(TextUtils.isEmpty(json)) return null;
		return (List<String>) JsonUtils.fromJson(json, new SearchHistoryTypeToken(this).getType());
	}

	public int getHistorySize() {
		if(TextUtils.isEmpty(historyKey)) return 0;
		String json = AppPrefs.getStringPref(getContext(), historyKey);
		if(TextUtils.isEmpty(json)) return 0;
		List<String> searchHisList = (List<String>) JsonUtils.fromJson(json, new SearchHistoryTypeToken(this).getType());
		// A null or empty parsed list both count as 0.
		return searchHisList == null || searchHisList.size() == 0 ? 0 : searchHisList.size();

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.clear) {
			// The dialog is handed a HistorySearchRunnable bound to this layout; no data is
			// deleted in this method.
			DialogUtils.showDialog("提示", "确认删除全部历史记录？", "取消", "确定", null, new HistorySearchRunnable(this));
		}
	}

	/**
	 * 清空历史数据
	 */
	public void clearHistory() {
		if(TextUtils.isEmpty(historyKey)) return;
		// Removes the entry entirely, so later reads return null and a size of 0.
		AppPrefs.removePref(getContext(), historyKey);
	}

	public interface OnHistoryClearListener {
		void onHistoryCleared();
	}

	OnHistoryClearListener clearListener;
}
