/*
 * Opens the exam-reminder web page. Each click builds an Intent for WebActivity from the adapter's
 * context, with the title 考试提醒 (exam reminder) and the ReqApi.WebApi URL, and launches it through
 * ActivityLauncher.
 */
package cn.seltenix.app.message;

import android.content.Intent;
import android.view.View;

import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.utils.ActivityLauncher;

class ExamTipClickListener implements View.OnClickListener {
	final OrderListAdapter adapter;
	
	ExamTipClickListener(OrderListAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View view) {
		Intent intent = new Intent(adapter.context, WebActivity.class);
		intent.putExtra("title", "考试提醒");
		intent.putExtra("url", ReqApi.WebApi.EXAMREMINDBUYENTER);
		ActivityLauncher.launch(intent);
	}
}
