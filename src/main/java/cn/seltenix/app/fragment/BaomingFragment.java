/*
 * Routes the buttons of a sign-up screen to activities, choosing each target from login state and
 * the preferences yks_xinXiYT and yks_authFlag. For a logged-in user whose yks_authFlag is not 1,
 * the third and wd buttons fetch the auth status through RequestUtils, with a callback given this
 * fragment and the activity. lastClickTime and pendingMessage let a repeat click within three
 * seconds show a stored message instead of fetching again. Two static helpers need only an
 * Activity to open their pages.
 */
package cn.seltenix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.R;
import cn.seltenix.app.act.bm.SchoolsActivity;
import cn.seltenix.app.act.bm.StudentIDInputActivity;
import cn.seltenix.app.act.bm.StudentInfoActivity;
import cn.seltenix.app.act.other.ScheduleActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.verify.RzIndexActivity;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.RequestUtils;

/**
 * 报名
 *
 */
public class BaomingFragment extends BaseFragment {

	private View rootView;
	/**
	 * Read but never assigned in this class; a repeat click reuses it only when it is non-null.
	 */
	String pendingMessage = null;
	/**
	 * Time of the last click that started an auth fetch, shared by the third and wd buttons.
	 */
	private long lastClickTime = 0l;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.baoming_fragment,null);
        return rootView;
    }
	
	@Override
	public final String getTitle(){
		return "\u827a\u8003\u5347";
	}
	
	@Override
	public void onClick(View view) {
		final int id = view.getId();
		// Clicks are dropped while no host activity is available.
		final Activity activity = getHostActivity();
		if(activity == null){
			return;
		}

		if(id == R.id.first_btn){
			// A logged-in user with yks_xinXiYT above 0 goes to StudentInfoActivity; everyone
			// else, logged out included, reaches StudentIDInputActivity.
			final Long userID = getUserId();
			if(userID != null){
				final Integer flag = AppPrefs.getIntPrefOrZero("yks_xinXiYT");
				if(flag != null && flag > 0){ // 已填写基本信息
					activity.startActivity(new Intent(activity, StudentInfoActivity.class));
					return;
				}
			}
		
			final Intent intent = new Intent(activity, StudentIDInputActivity.class);
			activity.startActivity(intent);
		}else if(id == R.id.second_btn){
			// This branch goes to RzIndexActivity when yks_xinXiYT is above 0, without checking
			// login, and otherwise shows a dialog.
			getUserId();
			final Integer flag = AppPrefs.getIntPrefOrZero("yks_xinXiYT");
			if(flag != null && flag > 0){
				activity.startActivity(new Intent(activity, RzIndexActivity.class));
			}else { // 未填写基本信息
				DialogUtils.showDialog("\u8bf7\u5148\u586b\u5199\u57fa\u672c\u4fe1\u606f", new FillInfoDialogListener(this, activity));
			}
		}else if(id == R.id.third_btn) { // 报名（学校列表）
			final Long userID = getUserId();
			if(userID != null){
				final Integer flag = AppPrefs.getIntPrefOrZero("yks_authFlag");
				// The school list opens with the ID from the yks_userId preference, not with the
				// userID fetched above.
				if(flag != null && flag == 1){ // 已认证
					openCommitmentOrSchools(activity, AppPrefs.getLongPref("yks_userId"));
				}else { // 未认证

					// 防止重复点击
					final long now = System.currentTimeMillis();
	                // Example: with lastClickTime 10000 and a stored message, a click at 12000
	                // gives 2000 and only shows the dialog; a click at 14000 gives 4000 and
	                // fetches again.
	                final long flat = now - lastClickTime;
					if(flat < 3000 && pendingMessage != null){
						DialogUtils.showDialog(pendingMessage, new AuthTipDialogListener(this));
					} else {
						lastClickTime = now;
		                DialogUtils.showProgressDialog();
		                RequestUtils.fetchAuthStatus(true, new SchoolsAuthCallback(this, activity));
					}
				}
			}else { // 用户未登录
				// Logged-out users still reach SchoolsActivity directly.
				activity.startActivity(new Intent(activity, SchoolsActivity.class));
			}
		}else if(id == R.id.wd_btn){ // 在线确认，直接打开H5
			// For a logged-out user this button does nothing.
			final Long userID  = getUserId();
			if(userID != null){
				final Integer flag = AppPrefs.getIntPrefOrZero("yks_authFlag");
				if(flag != null && flag == 1){ // 已认证
					openOnlineConfirm(activity);
				}else { // 未认证

					// 防止重复点击
					final long now = System.currentTimeMillis();
	                final long flat = now - lastClickTime;
					if(flat < 3000 && pendingMessage != null){
						DialogUtils.showDialog(pendingMessage, new ConfirmAuthTipDialogListener(this));
					} else {
						lastClickTime = now;
		                DialogUtils.showProgressDialog();
		                RequestUtils.fetchAuthStatus(true, new ConfirmAuthCallback(this, activity));
					}
				}
			}
		}else if(id == R.id.jc_btn) { // 日程
			// Started through the fragment; getHostActivity only supplies the Intent's context.
			startActivity(new Intent(getHostActivity(), ScheduleActivity.class));
		}
	}
	
	// 打开学校列表
	static void openCommitmentOrSchools(Activity activity, Long userID){
		// The key embeds the user ID, so ID 42 reads commitment_read_42.
		final String key = "commitment_read_" + userID;
		if(AppPrefs.getIntPrefOrZero(key) > 0){
			activity.startActivity(new Intent(activity, SchoolsActivity.class));
		}else {
			activity.startActivity(new Intent(activity, SchoolsActivity.class));
		}
	}
	
	// 打开在线确认页面
	static void openOnlineConfirm(Activity activity){
		// WebActivity receives the page address as the url extra and its heading as the title
		// extra.
		Intent intent = new Intent(activity, WebActivity.class);
        String postParams = "https://www.exam-portal.example/auth/student/h5/onlineCfm.htm";
        intent.putExtra("url", postParams);
        intent.putExtra("title", "在线确认");
        activity.startActivity(intent);
    }
}
