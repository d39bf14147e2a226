package cn.seltenix.app.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.seltenix.app.BaoMingApp;
import cn.seltenix.app.R;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.groups.GroupsPageFragment;
import cn.seltenix.app.fragment.index.BKIndexFragment;
import cn.seltenix.app.fragment.index.CollegesIndexFragment;
import cn.seltenix.app.fragment.index.IndexFragment;
import cn.seltenix.app.fragment.index.MyIndexFragment;
import cn.seltenix.app.service.AppKillService;
import cn.seltenix.app.service.UpdateService;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.UnreadBadgeHelper;
import cn.seltenix.app.utils.badge.IndexLauncher;
import cn.seltenix.app.utils.push.GetuiMsgDispatcher;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

import permissions.dispatcher.PermissionRequest;

/**
 * 首页: the bottom-tab home shell. Its five tabs are 首页 (IndexFragment), 院校
 * (CollegesIndexFragment), 圈子 (GroupsPageFragment), 报考 (BKIndexFragment) and 我
 * (MyIndexFragment); each is made once and then hidden and shown again. The intent extra "tab"
 * picks the tab: 1 院校, 2 圈子, 3 报考, 4 我, 100 keeps the current one, anything else (or none)
 * the home tab. "fromGuide" marks the entry from the guide pages, which shows no home ad.
 */
public class IndexActivity extends BaseActivity {

    static final int TAB_HOME = 0;
    static final int TAB_COLLEGES = 1;
    static final int TAB_GROUPS = 2;
    static final int TAB_BK = 3;
    static final int TAB_ME = 4;

    /** The intent extra "tab" that keeps the tab shown. */
    static final int TAB_KEEP = 100;

    private static final String[] TAB_NAMES = {"首页", "院校", "圈子", "报考", "我"};

    private final View[] tabLayouts = new View[5];
    private final TextView[] tabTexts = new TextView[5];

    private TextView unReadNumText;
    private ImageView adImg;

    private IndexFragment indexFragment;
    private CollegesIndexFragment collegesFragment;
    private GroupsPageFragment groupsFragment;
    private BKIndexFragment bkFragment;
    private MyIndexFragment myFragment;

    private BaseFragment currentFragment = null;
    private int currentTab = -1;

    private FragmentManager fragmentManager;

    /** Time of the last back press on the home tab; a second one within 2 s leaves the app. */
    private long lastBackTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // Tab fragments restored from saved state are not tracked here, so they are removed.
        FragmentTransaction restored = fragmentManager.beginTransaction();
        for (Fragment frg : fragmentManager.getFragments()) {
            if (frg.getId() == R.id.bodyLayout) {
                restored.remove(frg);
            }
        }
        restored.commitAllowingStateLoss();
        setContentView(R.layout.act_index);

        Intent intent = getIntent();
        boolean fromGuide = intent != null && intent.getBooleanExtra("fromGuide", false);
        switchTab(tabOf(intent));

        StoragePermissionHelper.requestStoragePermissions(this);
        startAppServices();
        if (!fromGuide) {
            IndexLauncher.loadAdView(adImg, true);
        }
    }

    /**
     * Starts AppKillService (it notes when the app's task is removed) and, at most once in 15 minutes,
     * UpdateService (the version check), as the earlier home shells did; the time is stored first.
     */
    private void startAppServices() {
        startService(new Intent(this, AppKillService.class));
        long now = System.currentTimeMillis();
        Long last = AppPrefs.getLongPref("ver_upgrade_req_time");
        if (last != null && now - last < 15 * 60 * 1000L) {
            return;
        }
        AppPrefs.putPref(this, "ver_upgrade_req_time", now);
        startService(new Intent(this, UpdateService.class));
    }

    @Override
    public void initViews() {
        tabLayouts[TAB_HOME] = findViewById(R.id.homelayout);
        tabLayouts[TAB_COLLEGES] = findViewById(R.id.schoollayout);
        tabLayouts[TAB_GROUPS] = findViewById(R.id.groupsLayout);
        tabLayouts[TAB_BK] = findViewById(R.id.proflayout);
        tabLayouts[TAB_ME] = findViewById(R.id.melayout);
        tabTexts[TAB_HOME] = (TextView) findViewById(R.id.hometext);
        tabTexts[TAB_COLLEGES] = (TextView) findViewById(R.id.schooltext);
        tabTexts[TAB_GROUPS] = (TextView) findViewById(R.id.groupstext);
        tabTexts[TAB_BK] = (TextView) findViewById(R.id.proftext);
        tabTexts[TAB_ME] = (TextView) findViewById(R.id.metext);
        unReadNumText = (TextView) findViewById(R.id.unReadNum);
        adImg = (ImageView) findViewById(R.id.adImg);
    }

    @Override
    public void initListeners() {
        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IndexActivity.this.onClick(v);
            }
        };
        for (View tab : tabLayouts) {
            if (tab != null) {
                tab.setOnClickListener(tabClick);
            }
        }
    }

    /**
     * The tab an intent asks for; -1 for "keep the current one".
     */
    private static int tabOf(Intent intent) {
        int tab = intent == null ? 0 : intent.getIntExtra("tab", 0);
        switch (tab) {
            case 1:
                return TAB_COLLEGES;
            case 2:
                return TAB_GROUPS;
            case 3:
                return TAB_BK;
            case 4:
                return TAB_ME;
            case TAB_KEEP:
                return -1;
            default:
                return TAB_HOME;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        int tab = tabOf(intent);
        // Without a tab shown yet, "keep" falls back to home.
        if (tab >= 0) {
            switchTab(tab);
        } else if (currentFragment == null) {
            switchTab(TAB_HOME);
        }
    }

    /**
     * Shows the tab, making its fragment on first use, and marks its button and text.
     */
    void switchTab(int tab) {
        if (tab < TAB_HOME || tab > TAB_ME) {
            tab = TAB_HOME;
        }
        BaseFragment frg;
        switch (tab) {
            case TAB_COLLEGES:
                if (collegesFragment == null) {
                    collegesFragment = CollegesIndexFragment.newInstance();
                }
                frg = collegesFragment;
                break;
            case TAB_GROUPS:
                if (groupsFragment == null) {
                    groupsFragment = new GroupsPageFragment();
                }
                frg = groupsFragment;
                break;
            case TAB_BK:
                if (bkFragment == null) {
                    bkFragment = new BKIndexFragment();
                }
                frg = bkFragment;
                break;
            case TAB_ME:
                if (myFragment == null) {
                    myFragment = new MyIndexFragment();
                }
                frg = myFragment;
                break;
            default:
                if (indexFragment == null) {
                    indexFragment = new IndexFragment();
                }
                frg = indexFragment;
                break;
        }
        selectTab(tab);
        showFragment(frg);
        currentTab = tab;
    }

    private void selectTab(int tab) {
        for (int i = 0; i < tabLayouts.length; i++) {
            if (tabLayouts[i] != null) {
                tabLayouts[i].setSelected(i == tab);
            }
            if (tabTexts[i] != null) {
                tabTexts[i].setSelected(i == tab);
            }
        }
    }

    /**
     * A fragment seen before is shown again and told so (onBeforeLoad); a new one is added.
     */
    private void showFragment(BaseFragment frg) {
        if (currentFragment == frg) {
            return;
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        boolean shownBefore = frg.isAdded();
        if (shownBefore) {
            transaction.show(frg);
        } else {
            transaction.add(R.id.bodyLayout, frg);
        }
        currentFragment = frg;
        transaction.commitAllowingStateLoss();
        if (shownBefore) {
            frg.onBeforeLoad();
        }
    }

    /**
     * The tab clicks; anything else goes to the fragment shown.
     */
    @Override
    public boolean onClick(View view) {
        if (super.onClick(view)) {
            return true;
        }
        int id = view.getId();
        int tab = -1;
        if (id == R.id.homelayout) {
            tab = TAB_HOME;
        } else if (id == R.id.schoollayout) {
            tab = TAB_COLLEGES;
        } else if (id == R.id.groupsLayout) {
            tab = TAB_GROUPS;
        } else if (id == R.id.proflayout) {
            tab = TAB_BK;
        } else if (id == R.id.melayout) {
            tab = TAB_ME;
        }
        if (tab >= 0) {
            AnalyticsHelper.trackTabClick("main_tab_onclick", TAB_NAMES[tab]);
            switchTab(tab);
            return true;
        }
        if (currentFragment != null) {
            currentFragment.onClick(view);
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnreadMsgCount();
        if (currentFragment != null && currentFragment.isAdded()) {
            currentFragment.onBeforeLoad();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back on another tab goes to the home tab; on the home tab the first press warns and a
     * second one within 2 s leaves the app.
     */
    @Override
    public void onBackPressed() {
        if (currentTab != TAB_HOME) {
            switchTab(TAB_HOME);
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastBackTime < 2000) {
            DialogUtils.cancelToast();
            finish();
        } else {
            lastBackTime = now;
            DialogUtils.showToast("再按一次返回键退出应用");
        }
    }

    /**
     * @return the tab fragment shown
     */
    public BaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * The "me" tab reloads the user's data (at once when it has been shown, else when it is).
     */
    public void refreshMeFragment() {
        BaoMingApp app = (BaoMingApp) getApplication();
        app.registerClass(MyIndexFragment.class);
        if (myFragment != null && myFragment.isAdded() && myFragment.getView() != null) {
            myFragment.onBeforeLoad();
        }
    }

    /**
     * The home tab reloads its data.
     */
    public void refreshHomeFragment() {
        if (indexFragment != null && indexFragment.isAdded() && indexFragment.getView() != null) {
            indexFragment.onRefresh();
        } else {
            ((BaoMingApp) getApplication()).registerClass(IndexFragment.class);
        }
    }

    /**
     * A new message arrived: the unread counts and the home tab's message dot follow.
     */
    public void refreshIndex() {
        refreshUnreadMsgCount();
        if (indexFragment != null && indexFragment.isAdded() && indexFragment.getView() != null) {
            indexFragment.updateRedDot();
        }
    }

    /**
     * Shows the number of unread messages on the "me" tab (hidden at 0) and in the "me" page.
     */
    public void refreshUnreadMsgCount() {
        int unread = UnreadBadgeHelper.getUnreadTotal();
        if (unReadNumText != null) {
            if (unread > 0) {
                unReadNumText.setText(unread > 99 ? "99+" : String.valueOf(unread));
                unReadNumText.setVisibility(View.VISIBLE);
            } else {
                unReadNumText.setVisibility(View.GONE);
            }
        }
        if (myFragment != null && myFragment.isAdded() && myFragment.getView() != null) {
            myFragment.refreshRedDot();
        }
    }

    // ---------------------------------------------------------------- push permissions

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionHelper.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Storage and phone state are granted: the push service gets this user.
     */
    void initPush() {
        GetuiMsgDispatcher.bindPushAlias();
    }

    void showRationale(final PermissionRequest request) {
        DialogUtils.showDialog("提示", "需要存储和手机状态权限以接收消息通知", "拒绝", "允许",
                new Runnable() {
                    @Override
                    public void run() {
                        request.cancel();
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        request.proceed();
                    }
                });
    }

    void showStoragePermissionDenied() {
        DialogUtils.showToast("您拒绝了存储权限，将无法接收消息通知");
    }

    void showStoragePermissionDisabled() {
        DialogUtils.showToast("存储权限已被禁止，请在系统设置中打开");
    }

    @Override
    public String getPageName() {
        return "首页";
    }
}
