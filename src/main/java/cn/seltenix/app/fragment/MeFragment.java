/*
 * Builds the personal-center tab and routes its buttons to invoice, password, message, help,
 * feedback and about screens. onCreateView hides the two tip texts and the logout text, then
 * passes them to bindTipViews with a LoginStateCallback that holds the logout text. The logout
 * button only opens a confirmation dialog whose listener is given this fragment.
 */
package cn.seltenix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.other.AboutusActivity;
import cn.seltenix.app.act.other.FeedbackActivity;
import cn.seltenix.app.act.other.MsgInfoActivity;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.user.InvoiceActivity;
import cn.seltenix.app.act.user.UpdatePwdActivity;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.AppPrefs;

/**
 * 我的
 *
 */
public class MeFragment extends BaseFragment {

	private View rootView;
	
	@Override
	public final String getTitle () {
		return "\u4e2a\u4eba\u4e2d\u5fc3";
	}

	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.me_fragment, null);
		final TextView tipText = (TextView) rootView.findViewById(R.id.tip_text);
		final TextView tipSubText = (TextView) rootView.findViewById(R.id.tip_sub_text);
		final TextView logoutBtn = (TextView) rootView.findViewById(R.id.logout_text);
		// All three start hidden here; showing any of them is left to bindTipViews and the
		// callback.
		tipText.setVisibility(View.GONE);
		tipSubText.setVisibility(View.GONE);
		logoutBtn.setVisibility(View.GONE);
		bindTipViews(tipText, tipSubText, new LoginStateCallback(this, logoutBtn));
		return rootView;
	}

	@Override
	public void onClick(View view) {
		final int id = view.getId();
		// With no host activity the click is dropped before any branch runs.
		final Activity activity = getHostActivity();
		if(activity == null){
			return;
		}
		
		if(id == R.id.invoice_btn){ // 开票信息
			activity.startActivity(new Intent(activity, InvoiceActivity.class));
		}else if(id == R.id.modify_pwd_btn){ // 修改密码
			activity.startActivity(new Intent(activity, UpdatePwdActivity.class));
		}else if(id == R.id.msg_btn){ // 消息
			activity.startActivity(new Intent(activity, MsgInfoActivity.class));
		}else if(id == R.id.question_btn){ // 常见问题
            // The stored login_token preference is appended to the help page address as the ticket
            // query parameter; this branch starts WebActivity through the fragment.
            String url = "https://www.exam-portal.example/app/h5/question.html?ticket="
                    + AppPrefs.getStringPref(AppUtils.getContext(), "login_token");
            Intent intent = new Intent(getHostActivity(), WebActivity.class);
            intent.putExtra("title", "常见问题");
            intent.putExtra("url", url);
            startActivity(intent);
		}else if(id == R.id.feeback_btn){ // 意见反馈
			activity.startActivity(new Intent(activity, FeedbackActivity.class));
		}else if(id == R.id.about_btn){ // 关于我们
			activity.startActivity(new Intent(activity, AboutusActivity.class));
		}else if(id == R.id.logout_btn){ // 退出
			// The click itself changes nothing; logging out is left to the dialog's listener.
			DialogUtils.showDialog("\u64cd\u4f5c\u63d0\u793a", "\u786e\u5b9a\u8981\u9000\u51fa\u767b\u5f55\u5417", new LogoutDialogListener(this));
		}
	}
	
}
