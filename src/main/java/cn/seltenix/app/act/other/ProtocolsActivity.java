/*
 * Lists protocol and help pages, each opened in WebActivity with a title and a URL. When the
 * service environment value is below 3, it also shows a switcher for the server environment. The
 * stored index under "app_environment" selects a name from environmentNames for the label. Picking
 * a different environment saves its index, logs the user out, clears the cache and rewrites the
 * label.
 */
package cn.seltenix.app.act.other;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.core.UserSession;
import cn.seltenix.app.db.CacheManager;
import cn.seltenix.app.model.ListItem;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.ListDialogHelper;

import java.util.List;

/**
 * 相关协议
 */
public class ProtocolsActivity extends BaseActivity {

	private TextView environmentText;
	private View environmentLine;
	
	@Override
	public String getPageTitle() {
		return "产品说明";
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_protocols);
		
		this.environmentText = (TextView) findViewById(R.id.appEnviron);
		this.environmentLine = (TextView) findViewById(R.id.appEnvironLine);
		// The switcher is shown only when the environment is below 3. Otherwise the text and
		// its divider are hidden.
		if (FeatureFlags.ServiceUrls.getEnvironment() < 3) {
			// The stored index must lie within 0–3 to pick a name from environmentNames.
			int index = AppPrefs.getIntPrefOrZero("app_environment");
			String current = environmentNames[index];
			this.environmentText.setText("切换环境 (当前:" + current + ")");
		} else {
			this.environmentText.setVisibility(View.GONE);
			this.environmentLine.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean onClick(View v) {
		// The base class gets the click first; true means it already handled it.
		if (super.onClick(v)) return true;
		
		int viewId = v.getId();
		// The register protocol and the FAQ are bundled asset HTML files; the other two pages use
		// URLs from ReqApi.WebApi.
		if (viewId == R.id.protocol) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("title", "注册协议");
			intent.putExtra("url", "file:///android_asset/reg_protocol.html");
			startActivity(intent);
			return true;
		} else if (viewId == R.id.commitment) {
			String url = ReqApi.WebApi.EXAM_PROTOCOL;
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("title", "诚信考试承诺书");
			intent.putExtra("url", url);
			startActivity(intent);
			return true;
		} else if (viewId == R.id.appdesc) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("title", "使用说明");
			intent.putExtra("url", ReqApi.WebApi.HELP_TYPE4);
			startActivity(intent);
			return true;
		} else if (viewId == R.id.qa) {
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("title", "常见问题");
			intent.putExtra("url", "file:///android_asset/question.html");
			startActivity(intent);
			return true;
		} else if (viewId == R.id.appEnviron) {
			// Recovers the current name from the label so the dialog can preselect it. For "切换环境
			// (当前:测试)", indexOf finds "当前:", +3 skips its three characters, and the substring
			// drops the trailing ")", leaving "测试".
			String text = this.environmentText.getText().toString().trim();
			int begin = text.indexOf("当前:");
			if (begin != -1) {
				begin = begin + 3;
				text = text.substring(begin, text.length() - 1);
			}
			ListDialogHelper dialog = new ListDialogHelper();
			dialog.show(this, "环境选择", environmentNames, text, new ListDialogHelper.SubmitCallback() {
				@Override
				public boolean onSubmit(List<ListItem> items) {
					// An empty selection or a null item changes nothing.
					if (items == null || items.size() == 0) return true;
					ListItem listItem = items.get(0);
					if (listItem == null) return true;
					
					// The item id carries the environment index as a decimal string, and it is
					// saved before the name checks, so the pref is written even when the label
					// stays the same.
					int environment = Integer.parseInt(listItem.getId());
					AppPrefs.putPref(ProtocolsActivity.this, "app_environment", environment);
					
					String name = listItem.getName();
					if (name == null || name.length() == 0) return true;
					
					if (environmentText == null) return true;
					String origin = environmentText.getText().toString();
					String target = "切换环境 (当前:" + name + ')';
					// If the label already names this environment, the logout and cache clear
					// below are skipped.
					if (origin.equals(target)) return true;
	
					UserSession.logout();
					CacheManager.clear();

					environmentText.setText(target);
					return true;
				}
			});
			return true;
		}
		
		return false;
	}
	
	/**
	 * Indexed by the value stored under "app_environment".
	 */
	public static String[] environmentNames = new String[] { "开发", "测试", "演示", "生产" };
}
