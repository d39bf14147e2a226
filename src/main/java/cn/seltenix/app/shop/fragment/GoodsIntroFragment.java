/*
 * Shows a goods item's HTML introduction in a web view, taken from the GoodsDetailInfo passed in
 * the fragment arguments. The view is inflated once and cached, and loading runs only on that
 * first inflation. An empty introduction swaps the web view for a tip view.
 */
package cn.seltenix.app.shop.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.seltenix.app.R;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.widget.webview.IWebView;

//电子书简介
public class GoodsIntroFragment extends BaseFragment {

    private View tipView;
    private View loadingView;
    private IWebView webView;
    private GoodsDetailInfo goodsDetail;

    private void initViews() {
        tipView = findView(R.id.tip);
        loadingView = findView(R.id.loading);
        webView = (IWebView) findView(R.id.webView);
    }

    private void loadIntroduction() {
        goodsDetail = getArguments() == null ? null : (GoodsDetailInfo) getArguments().getSerializable("goodsDetail");
        // Without arguments or goods the loading indicator stays visible and nothing else changes.
        if (goodsDetail == null) {
            return;
        }
        loadingView.setVisibility(View.GONE);

        String introduction = goodsDetail.getIntroduction();
        if (TextUtils.isEmpty(introduction)) {
            webView.setVisibility(View.GONE);
            tipView.setVisibility(View.VISIBLE);
        } else {
            webView.setVisibility(View.VISIBLE);
            // The regex turns newline characters into spaces, then each backslash-quote pair
            // becomes a bare quote, so an escaped attribute such as class=\"a\" reaches the page
            // as class="a".
            introduction = introduction.replaceAll("\\n", " ").replace("\\\"", "\"");
            webView.loadData(introduction, "text/html; charset=UTF-8", null);
        }
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_goods_intro, null);
			initViews();
			loadIntroduction();
		} else {
			// A cached root may still be attached to a former container, and Android forbids
			// adding a view that already has a parent.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

    public static GoodsIntroFragment newInstance(GoodsDetailInfo goodsDetail) {
        GoodsIntroFragment fragment = new GoodsIntroFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetail", goodsDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

	@Override
	public String getPageName() {
		return "电子书简介";
	}

}
