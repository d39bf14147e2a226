/*
 * Decides where the app goes at launch. If the version code stored under browse_app_ver differs
 * from the running one, it hands off to GuideActivity. If a stored login token longer than five
 * characters exists, it goes straight to IndexActivity; otherwise it shows the welcome layout. On
 * that layout it checks network status before asking the application to initialise and starting
 * UpdateService, whose intent it keeps so that finish can stop the service.
 */
package cn.seltenix.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.act.other.WebActivity;
import cn.seltenix.app.act.user.LoginActivity;
import cn.seltenix.app.act.user.RegActivity;
import cn.seltenix.app.service.UpdateService;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.NetworkUtils;
import cn.seltenix.app.utils.AppPrefs;

/** 
 * 软件欢迎界面
 */
public class WelcomeActivity extends BaseActivity {
	
	/**
	 * Set only when the update service is started in onCreate; it stays null on every other path,
	 * so finish then skips stopService.
	 */
	private Intent serviceIntent =null;

	@Override
	public void finish() {
		
		if(serviceIntent!=null){
			try {
				
				// Stopping the service here ties the update check to this screen's lifetime; any
				// exception is only printed, so super.finish still runs.
				this.stopService(serviceIntent);
				
			} catch (Exception e) {
				
				e.printStackTrace();
			}	
		}
				
		super.finish();
	}

	@Override
	public boolean onClick(View view) {

		int id = view.getId();
		
		// Login replaces this screen by calling finish, while registration and help are started on
		// top of it, so back returns here from them.
		if(id == R.id.agree) {
			
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
		}
		else if(id == R.id.reg) {
			
			Intent intent = new Intent(this, RegActivity.class);
			startActivity(intent);
		}
		else if(id == R.id.faq) {
			
			// The stored login token is passed to the help page as its ticket query parameter.
			String loginTicket = AppPrefs.getStringPref(AppUtils.getContext(), "login_token");
			String loc = "https://www.portal.example/app/h5/question.html?ticket="+loginTicket;
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("title", "常见问题");
			intent.putExtra("url", loc);
			startActivity(intent);
		}
		else
			return false;
		
		// True reports the click as handled; ids not matched above take the false branch instead.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//应用升级
		int loginAppVer = AppPrefs.getIntPrefOrZero("browse_app_ver");
		int currAppVer = AppUtils.getVersionCode();
		// Any mismatch, e.g. stored 3 and current 4, opens the guide; the return stops the rest of
		// onCreate from running after finish.
		if(currAppVer!=loginAppVer) {
			
			Intent intent = new Intent(this, GuideActivity.class);
			startActivity(intent);
			finish();
			return;
		}
        
		String loginUser = AppPrefs.getStringPref(this, "login_token");
		// A token counts as present only if it is non-null and longer than five characters, so a
		// five-character value still shows the welcome screen.
		if(!(loginUser!=null && loginUser.length()>5)) {

			setContentView(R.layout.welcome);
			
            int networkStatus = NetworkUtils.getNetworkType();
            
            // Two status codes stop startup: -1 shows a closing dialog about the network
            // permission and 0 reports no connection; any other value continues.
            if(networkStatus == -1) {
            	
            	DialogUtils.showCloseDialog("系统提示", "应用无法获取链接网络权限!", new ExitListener(this));
            }
            else if (networkStatus == 0) {
            	
            	DialogUtils.netConnLocalFail("您尚未链接网络");
            }
            else {
            	
                BaoMingApp app = (BaoMingApp)getApplication();
                // Initialisation and the update service start only on this branch, that is, when a
                // network is reported.
                app.initApp(new StartupCallback(this));
                
                /*升级检测*/
                try {
					
                	// The intent is stored before startService so that finish can later stop the
                	// same service.
                	serviceIntent = new Intent(this, UpdateService.class);
					startService(serviceIntent);
				} catch (Exception e) {

					e.printStackTrace();
				}
            }
		}
		else {
			
			Intent intent = new Intent(this, IndexActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
