/*
 * Shows a single web page sized to fill the screen height minus the top banner and separator
 * dimensions. onCreateView inflates the layout and then initViews wires the web view, sets this
 * fragment as its listener and starts loading BK_INDEX_URL. The web view calls back into the
 * listener methods; only onPageFinished (which hides the loading overlay) and reloadWebPage (which
 * pushes a JavaScript call into the page) do any work.
 */
package cn.seltenix.app.fragment.index;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.core.AppConfig;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.widget.webview.IWebView;
import cn.seltenix.app.widget.webview.WebViewListener;

public class BKWebIndexFragment extends BaseFragment implements WebViewListener {

    private IWebView webView;
    private View loadingLayout;

    /**
     * Runs only from onCreateView after rootView is inflated, because every view lookup here needs
     * that layout.
     */
    private void initViews() {

        webView = (IWebView) findView(R.id.webview);
        loadingLayout = findView(R.id.loadingLayout);

        int height_nav = (int) getResources().getDimension(R.dimen.top_blanner_height);
        int height_sep = (int) getResources().getDimension(R.dimen.top_sep_height);

        int height_scrren = AppUtils.getScreenSize()[1];

        // Dimensions are truncated to int before subtracting; e.g. screen 1920, nav 150, separator
        // 10 gives a 1760 px tall web view.
        int newHeight = height_scrren - height_nav - height_sep;
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, newHeight);
        webView.setLayoutParams(lp);

        webView.setShowProgress(false);
        webView.setListener(this);

        // Returning false leaves every key event, including back, unconsumed so default handling
        // still applies.
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                return false;
            }
        });

        // The view is initialised before the first loadUrl so the listener and settings above are
        // in place for that load.
        webView.init();
        webView.loadUrl(AppConfig.UrlConfig.BK_INDEX_URL);
    }

    @Override
    public void onPageStart() {

    }

    @Override
    public boolean shouldOverrideUrl(String url) {

        return false;
    }

    @Override
    public void onPageFinished(String url) {

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void reloadWebPage() {

        // Acts only when the app reports this fragment class as the current page, so hidden
        // instances ignore the reload.
        boolean result = getApp().isCurrentPage(getClass());

        if (result) {
            Log.d("appReloadWebPage", "true");

            if (webView != null) {

                try {

                    // Calls the page's appReloadWebPage function with a JSON string argument; any
                    // exception is swallowed so a failed injection cannot crash the fragment.
                    webView.loadUrl("javascript:appReloadWebPage('" + "{\"rzStatusChange\":true}" + "')");
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onPageError() {

    }

    @Override
    public String getTitle() {

        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without a parent, so the XML root's layout params are not resolved against the
        // container.
        rootView = inflater.inflate(R.layout.fragment_bk_web_index2, null);

        initViews();

        return rootView;
    }
}
