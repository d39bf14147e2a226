/*
 * Hosts three tabs (home, unpaid, paid) in the bodyLayout container and switches between them by
 * page code. onNewIntent, onClick, onBackPressed and initData all lead into navigateTo, which
 * highlights the tab through selectTab and passes the lazily created fragment to showFragment.
 * showFragment keeps every created fragment attached, hiding the current one and adding or showing
 * the target, so each tab keeps its state while the activity lives. currentFragment is the one
 * shared pointer that resumes, activity results and unhandled clicks are forwarded to. navigateTo
 * needs the views from initViews and the fragmentManager set in initData before it can run.
 */
package cn.seltenix.app.act.eat;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.BaseActivity;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.fragment.eat.EatIndexFragment;
import cn.seltenix.app.fragment.eat.EatPaidFragment;
import cn.seltenix.app.fragment.eat.EatUnpaidFragment;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.DialogUtils;

/**
 * 吃住行首页
 *
 */
public class EatIndexActivity extends BaseActivity {
    private Button homeButton;
    private TextView homeText;
    private Button unpaidButton;
    private TextView unpaidText;
    private Button paidButton;
    private TextView paidText;
    /**
     * Set in initData; showFragment and commitTransaction dereference it, so no tab can be shown
     * before initData assigns it.
     */
    private FragmentManager fragmentManager;
    /**
     * The transaction being built by showFragment; hideCurrentFragment appends to it, so it is
     * only valid between beginTransaction in showFragment and the commit that follows.
     */
    private FragmentTransaction fragmentTransaction;
    /**
     * Tab fragments are created on first navigation and then reused, so an instance stays attached
     * and keeps its state while it is hidden.
     */
    private EatIndexFragment homeFragment;
    private EatUnpaidFragment unpaidFragment;
    private EatPaidFragment paidFragment;
    /**
     * The fragment now shown; it stays null until the first showFragment, and that null is what
     * makes showFragment use add instead of hide and show.
     */
    private BaseFragment currentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_eat_index);
        setTopTitle("艺考管家");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentFragment != null) {
            // Only the visible fragment is told to refresh on resume; hidden tabs are not
            // notified.
            currentFragment.onBeforeLoad();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing intent or tab extra defaults to 0 and so selects the home tab; values other
        // than 0, 1 and 2 leave the current tab unchanged. For example tab=2 maps to page 301 and
        // shows the paid list.
        int from = 0;
        if (intent != null) {
            from = intent.getIntExtra("tab", 0);
        }
        if (from == 0) {
            navigateTo(101, null);
        } else if (from == 1) {
            navigateTo(201, null);
        } else if (from == 2) {
            navigateTo(301, null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (currentFragment != null) {
            // Results go only to the visible fragment, not to hidden tabs.
            currentFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 页面跳转
     * @param pageIndex 页面编号：101 首页，201 未支付，301 已支付；小于 1 时从 Intent 的 to_activity 读取
     * @param params 参数，可为 Intent
     */
    public void navigateTo(int pageIndex, Object params) {
        Intent intent = null;
        // Fallback for when no usable page is found; it matches none of the branches below, so
        // navigation then changes nothing.
        int page = 1001;
        // A page code below 1 means the target is read from the to_activity extra of params if it
        // is an Intent, or of the activity's own intent if params is null; a params object of any
        // other type leaves intent null and page at the fallback. Example: navigateTo(0, an intent
        // with to_activity=201) selects tab 1 and shows the unpaid fragment, while a missing or
        // zero to_activity ends at the fallback.
        if (pageIndex < 1) {
            if (params == null) {
                intent = getIntent();
            } else if (params instanceof Intent) {
                intent = (Intent) params;
            }
            if (intent != null) {
                page = intent.getIntExtra("to_activity", -1);
                if (page < 1) {
                    page = 1001;
                }
            }
        } else {
            page = pageIndex;
        }

        // Each branch updates the tab highlight before swapping fragments; a page code outside
        // 101, 201 and 301 touches neither.
        if (page == 101) { // 首页
            selectTab(0);
            if (homeFragment == null) {
                homeFragment = new EatIndexFragment();
            }
            showFragment(homeFragment);
        } else if (page == 201) { // 未支付
            selectTab(1);
            if (unpaidFragment == null) {
                unpaidFragment = new EatUnpaidFragment();
            }
            showFragment(unpaidFragment);
        } else if (page == 301) { // 已支付
            selectTab(2);
            if (paidFragment == null) {
                paidFragment = new EatPaidFragment();
            }
            showFragment(paidFragment);
        }
    }

    private void showFragment(BaseFragment fragment) {
        fragmentTransaction = fragmentManager.beginTransaction();
        // The first fragment shown is simply added; every later switch goes through the
        // hide-current path.
        if (currentFragment == null) {
            currentFragment = fragment;
            commitTransaction(fragmentTransaction.add(R.id.bodyLayout, fragment));
        } else {
            // Navigating to the tab already shown does nothing, so repeated taps on the same tab
            // neither commit a transaction nor call onBeforeLoad.
            if (currentFragment != fragment) {
                if (fragment.isAdded()) {
                    commitTransaction(hideCurrentFragment().show(fragment));
                    // Only a fragment that was already added and is shown again gets onBeforeLoad here.
                    // A first-time add does not.
                    fragment.onBeforeLoad();
                } else {
                    commitTransaction(hideCurrentFragment().add(R.id.bodyLayout, fragment));
                }
                // currentFragment changes only after the commit call, so hideCurrentFragment above
                // still hides the outgoing fragment.
                currentFragment = fragment;
            }
        }
    }

    private FragmentTransaction hideCurrentFragment() {
        // Relies on fragmentTransaction having been begun by showFragment in the same call.
        return fragmentTransaction.hide(currentFragment);
    }

    /**
     * commit() throws once state has been saved, so commitAllowingStateLoss is used then. Returns
     * false only for a null transaction or when both commits fail.
     */
    private boolean commitTransaction(FragmentTransaction fragmentTransaction) {
        boolean res = false;
        if (fragmentTransaction != null) {
            try {
                if (fragmentManager.isStateSaved()) {
                    fragmentTransaction.commitAllowingStateLoss();
                } else {
                    fragmentTransaction.commit();
                }
            } catch (Exception e) {
                // Any exception from the first commit, whichever branch ran, gets one retry that
                // tolerates state loss.
                try {
                    fragmentTransaction.commitAllowingStateLoss();
                } catch (Exception e1) {
                    e1.printStackTrace();
                    return res;
                }
            }
            res = true;
        }
        return res;
    }

    private void selectTab(int pos) {
        // Buttons and labels are highlighted together through their selected state; a pos other
        // than 0, 1 or 2 changes nothing.
        if (pos == 0) {
            homeButton.setSelected(true);
            unpaidButton.setSelected(false);
            paidButton.setSelected(false);
            homeText.setSelected(true);
            unpaidText.setSelected(false);
            paidText.setSelected(false);
        } else if (pos == 1) {
            homeButton.setSelected(false);
            unpaidButton.setSelected(true);
            paidButton.setSelected(false);
            homeText.setSelected(false);
            unpaidText.setSelected(true);
            paidText.setSelected(false);
        } else if (pos == 2) {
            homeButton.setSelected(false);
            unpaidButton.setSelected(false);
            paidButton.setSelected(true);
            homeText.setSelected(false);
            unpaidText.setSelected(false);
            paidText.setSelected(true);
        }
    }

    @Override
    public String getPageTitle() {
        return "吃住行首页";
    }

    @Override
    public void initViews() {
        // selectTab dereferences these views, so this must run before any navigateTo call.
        homeButton = (Button) findViewById(R.id.homeBtn);
        unpaidButton = (Button) findViewById(R.id.unpaidBtn);
        paidButton = (Button) findViewById(R.id.paidBtn);
        homeText = (TextView) findViewById(R.id.homeText);
        unpaidText = (TextView) findViewById(R.id.unPaidText);
        paidText = (TextView) findViewById(R.id.paidText);
    }

    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        // Tab fragments restored from saved state are not tracked here, so they are removed.
        FragmentTransaction restoredTransaction = null;
        // Only fragments whose container id is bodyLayout are removed, and others the manager
        // holds stay. All removals go into one transaction; if none match it stays null and
        // commitTransaction does nothing.
        for (Fragment restored : fragmentManager.getFragments()) {
            if (restored != null && restored.getId() == R.id.bodyLayout) {
                if (restoredTransaction == null) {
                    restoredTransaction = fragmentManager.beginTransaction();
                }
                restoredTransaction.remove(restored);
            }
        }
        commitTransaction(restoredTransaction);
        // Opens on the home tab; because currentFragment has not been set yet, showFragment adds
        // it rather than hiding anything.
        navigateTo(101, null);
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity only from the home tab or before any tab is shown; from the
        // unpaid or paid tab it returns to home.
        if (currentFragment == null || currentFragment == homeFragment) {
            super.onBackPressed();
        } else {
            selectTab(0);
            navigateTo(101, null);
        }
    }

    @Override
    public boolean onClick(View view) {
        // Returns true when the click is handled here or passed to a fragment, and false only when
        // the view is unknown and no fragment is shown.
        boolean res = true;
        DialogUtils.cancelToast();
        AppUtils.hideSoftInput(view);
        int id = view.getId();
        if (id == R.id.homeLayout || id == R.id.homeBtn) {
            navigateTo(101, null);
        } else if (id == R.id.unpaidLayout || id == R.id.unpaidBtn) {
            navigateTo(201, null);
        } else if (id == R.id.paidLayout || id == R.id.paidBtn) {
            navigateTo(301, null);
        } else if (id == R.id.back_layout || id == R.id.btn_back) {
            // The on-screen back control matches onBackPressed: it finishes from home and returns
            // to home from the other two tabs.
            if (currentFragment == homeFragment) {
                finish();
            } else if (currentFragment == unpaidFragment || currentFragment == paidFragment) {
                navigateTo(101, null);
            }
        } else {
            // Clicks this activity does not recognise go to the visible fragment, and that
            // fragment's return value is not used.
            if (currentFragment != null) {
                currentFragment.onClick(view);
            } else {
                res = false;
            }
        }
        return res;
    }
}
