/*
 * Shows the user's video courses through a CoursesShelfFragment placed in the layout, and forwards
 * any click the base class doesn't consume to that fragment when it is found by its id.
 */
package cn.seltenix.app.act.my;

import android.os.Bundle;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.shop.fragment.CoursesShelfFragment;

/** 我的课程 */
public class MyCoursesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_courses);
    }

    @Override
    public boolean onClick(View v) {
        if(super.onClick(v))return true;
        // Looked up on each click, so a missing fragment just skips forwarding.
        CoursesShelfFragment courseFragment = (CoursesShelfFragment) getSupportFragmentManager().findFragmentById(R.id.courseFragment);
        if(courseFragment != null) {
            courseFragment.onClick(v);
        }
        return false;
    }

    @Override
    public String getPageName() {
        return "视频课程";
    }
}
