/*
 * Builds the student-service tab and maps four buttons to screens. The record button opens
 * OrderActivity, and the other three open WebActivity, each with a fixed page address and title.
 */
package cn.seltenix.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.R;
import cn.seltenix.app.act.other.OrderActivity;
import cn.seltenix.app.act.other.WebActivity;

/**
 * 考生服务
 *
 */
public class ServiceFragment extends BaseFragment {

	private View rootView;
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout attributes are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.service_fragment,null);
        return rootView;
    }
	 
	@Override
	public final String getTitle(){
		return "\u8003\u751f\u670d\u52a1";
	}
	
	@Override
	public void onClick(View view) {
		// Each branch fetches the host activity on its own before starting its screen.
		final int id = view.getId();
		if(id == R.id.record_btn){ // 我的交费记录
			final Activity activity = getHostActivity();
			// Opens the order list with no extras.
			activity.startActivity(new Intent(activity, OrderActivity.class));
		}else	if(id == R.id.first_btn){ // 考场查询
			final Activity activity = getHostActivity();
			if(activity != null){
				// The page goes in the url extra and its heading in title; the two branches below
				// pass the same pair.
				final Intent intent = new Intent(activity, WebActivity.class);
				String postParam = "http://www.exam-portal.example/auth/student/h5/examSiteRefer.htm";
				intent.putExtra("url", postParam);
				intent.putExtra("title", "考场查询");
				activity.startActivity(intent);
			}
		}else if(id == R.id.second_btn){ // 成绩查询
			final Activity activity = getHostActivity();
			if(activity != null){
				final Intent intent = new Intent(activity, WebActivity.class);
				String postParam = "http://www.exam-portal.example/auth/student/h5/myScore.htm";
				intent.putExtra("url", postParam);
				intent.putExtra("title", "成绩查询");
				activity.startActivity(intent);
			}
		}else if(id == R.id.third_btn){ // 志愿填报
			final Activity activity = getHostActivity();
			if(activity != null){
				final Intent intent = new Intent(activity, WebActivity.class);
				String postParam = "http://www.exam-portal.example/auth/student/h5/volSubmit.htm";
				intent.putExtra("url", postParam);
				intent.putExtra("title", "志愿填报");
				activity.startActivity(intent);
			}
		}
	}
	
}
