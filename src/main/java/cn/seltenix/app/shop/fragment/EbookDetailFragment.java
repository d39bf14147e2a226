/*
 * Shows an e-book's preview pages in a vertical XRecyclerView. newInstance puts the goods into the
 * arguments. The first onCreateView builds the list and calls loadTryPages, which fills it
 * straight from getTryPageJson without any network request and then swaps the loading view for the
 * list.
 */
package cn.seltenix.app.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter4.EbookPageAdapter;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.shop.model.EbookPageInfo;
import cn.seltenix.app.shop.model.GoodsDetailInfo;
import cn.seltenix.app.utils.DeviceUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.List;

public class EbookDetailFragment extends BaseFragment {

    private View loadingView;
    private XRecyclerView recyclerView;

    private GoodsDetailInfo goodsDetail;
    private EbookPageAdapter adapter;

    /**
     * goodsDetail goes in the fragment arguments, which survive recreation through the default
     * constructor; loadTryPages reads it from there.
     */
    public static EbookDetailFragment newInstance(GoodsDetailInfo goodsDetail) {
        EbookDetailFragment frg = new EbookDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsDetail", goodsDetail);
        frg.setArguments(bundle);
        return frg;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built and filled only once. Later calls remove the cached rootView from its
        // previous parent before returning it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_shop_ebook_detail, null);
            initViews();
            loadTryPages();
        } else {
            ViewGroup viewGroup = (ViewGroup) rootView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(rootView);
            }
        }
        return rootView;
    }

    private void loadTryPages() {
        // The goods are read from the arguments here rather than in onCreate. This needs the
        // goodsDetail argument set by newInstance, because its preview pages are read on the next
        // line.
        goodsDetail = getArguments() == null ? null : (GoodsDetailInfo) getArguments().getSerializable("goodsDetail");
        List<EbookPageInfo> dataList = goodsDetail.getTryPageJson();
        adapter = new EbookPageAdapter(DeviceUtils.getCurrentContext(), dataList);
        recyclerView.setAdapter(adapter);
        loadingView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void initViews() {
        loadingView = findView(R.id.loading);
        recyclerView = (XRecyclerView) findView(R.id.recyclerView);
        // Vertical list. The two progress styles and the arrow icon set how XRecyclerView's pull
        // indicators look.
        LinearLayoutManager layoutManager = new LinearLayoutManager(DeviceUtils.getCurrentContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        recyclerView.setArrowImageView(R.mipmap.ic_font_downgrey);
    }

    @Override
    public String getPageName() {
        return "电子书详情";
    }

}
