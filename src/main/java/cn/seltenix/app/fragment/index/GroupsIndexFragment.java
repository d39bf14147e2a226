/*
 * Hosts the groups index page. Its layout holds a GroupsPageFragment, which this fragment reloads
 * or notifies from onBeforeLoad. The triggers are flags on the app, either a registered class or
 * page-cache entries. Some clicks are handled here and the rest are passed to the child. The child
 * reference comes from the layout, so onCreateView must run before onBeforeLoad can reach it.
 */
package cn.seltenix.app.fragment.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.YksLinkRouter;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class GroupsIndexFragment extends BaseFragment {

    private GroupsPageFragment groupsPageFragment;

    public static GroupsIndexFragment newInstance() {
        Bundle args = new Bundle();
        GroupsIndexFragment fragment = new GroupsIndexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Finds the child fragment that the layout declares. It returns null until rootView has been
     * inflated.
     */
    private void bindChildFragment(){
        groupsPageFragment = (GroupsPageFragment)
                getChildFragmentManager().findFragmentById(R.id.groupPageFragment);
    }

    @Override
    public void onBeforeLoad() {
        super.onBeforeLoad();
        BaoMingApp app = ActivityLauncher.getApp();
        // Because of short-circuit evaluation, unregisterClass is only called when the child
        // exists and is inflated. Otherwise the flag stays pending for a later onBeforeLoad.
        if(groupsPageFragment != null && app != null && groupsPageFragment.isInflated()
                && app.unregisterClass(GroupsPageFragment.class)){
            groupsPageFragment.onBeforeLoad();
        }
        // This check is separate from the one above, so when both the class flag and the
        // "reqNoLogin" cache entry are present, the child's onBeforeLoad runs twice.
        if(groupsPageFragment != null && app != null && groupsPageFragment.isInflated()
                && app.removePageCache(GroupsPageFragment.class, "reqNoLogin")){
            groupsPageFragment.onBeforeLoad();
        }

        // Unlike the checks above, these removals happen whenever the app is present. A "voice"
        // entry is consumed even if the child can't be notified yet.
        if(app != null && app.removePageCache(GroupsIndexFragment.class, "voice")) {
            if(groupsPageFragment != null && groupsPageFragment.isInflated()) {
                groupsPageFragment.notifyPostsChanged();
            }
        }

        // A "voice" entry stored under either this class or the child class leads to the same
        // notifyPostsChanged call. If both are present, the child is notified twice.
        if(app != null && app.removePageCache(GroupsPageFragment.class, "voice")) {
            if(groupsPageFragment != null && groupsPageFragment.isInflated()) {
                groupsPageFragment.notifyPostsChanged();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // This button opens a fixed info link through the app's router instead of going to the
        // child.
        if(id == R.id.groupPlayMethod){
            YksLinkRouter.handleHttpLink("yks://info?infoID=" + "27187");
        }else if(groupsPageFragment != null){
            groupsPageFragment.onClick(v);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.trackArgs("app_page_open_onclick", getPageName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and bound once. On later calls the cached view is detached
        // from its old parent so that it can be returned again.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_groups_index_v2, null);
            bindChildFragment();
        }else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if(parent != null) parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public String getPageName() {
        return "圈子首页Frg";
    }

}
