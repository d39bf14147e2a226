/*
 * Shows a paged goods list for one first-level category, under a header that holds a banner, sort
 * controls for price and evaluation, and a popup of second-level categories. Lists load through
 * onRefresh, which resets the page cursor and calls onLoadMore. onLoadMore builds the request from
 * the shared filter state (selectedCategoryId, orderByType, ascending), and the response under
 * code 4001 fills or extends the adapter. Opening the category popup first fetches the
 * sub-categories under code 4002 and caches them in categories. CategoryClickListener reaches into
 * the package-private fields to close the popup, reset sorting and store the chosen sub-category
 * before triggering a refresh.
 */
package cn.seltenix.app.shop.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter4.GoodsDetailAdapter;
import cn.seltenix.app.core.ReqApi;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.RespDataBase;
import cn.seltenix.app.model.base.PageInfo;
import cn.seltenix.app.shop.model.EbookListResp;
import cn.seltenix.app.shop.model.GoodsCategoryInfo;
import cn.seltenix.app.shop.model.GoodsCategoryResp;
import cn.seltenix.app.shop.model.XykBannerInfo;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.widget.BannerController;
import cn.seltenix.app.widget.banner.YXBanner;
import cn.seltenix.app.widget.list.XXListView;

import com.google.android.flexbox.FlexboxLayout;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//电子书列表
public class EbookListFragment extends BaseFragment implements XXListView.XXListViewListener {

    private View headerView;
    ImageView priceUpImg;
    ImageView priceDownImg;
    ImageView evaluationUpImg;
    ImageView evaluationDownImg;
    private XXListView listView;
    private LinearLayout priceLayout;
    private LinearLayout evaluationLayout;
    private BannerController<XykBannerInfo> bannerController;

    private Long categoryId;//一级分类ID
    private int goodsType;
    private View loadingView;
    private GoodsDetailAdapter ebookAdapter;
    TextView categoryTextView;

    private PageInfo page;
    /**
     * Null means no sub-category is chosen, and requests fall back to the first-level categoryId.
     */
    Long selectedCategoryId;//二级分类ID

    /**
     * 1 is set by the price sort control and 2 by the evaluation control; null leaves sorting out
     * of the request. CategoryClickListener clears it together with ascending.
     */
    Integer orderByType;
    Boolean ascending;
    private List<XykBannerInfo> banners;
    /**
     * Null until the 4002 response arrives; after that the cached list is reused, including the
     * synthetic "全部" entry that showCategoryPopup inserts at index 0.
     */
    private List<GoodsCategoryInfo> categories;

    /**
     * The popup view currently added to rootLayout, or null when closed; it is shared with
     * CategoryClickListener, which removes it.
     */
    View categoryPopup;
    FrameLayout rootLayout;

    private void initViews() {
        loadingView = findView(R.id.loading);
        rootLayout = (FrameLayout) findView(R.id.rootLayout);
        listView = (XXListView) findView(R.id.listView);
        // Registers this fragment for the list's refresh and load-more callbacks.
        listView.setXXListViewListener(this);
    }

    /**
     * 初始化列表头部与轮播图
     */
    private void initHeader() {
        // Removes any earlier header so repeated calls do not stack headers on the list.
        if (headerView != null) {
            listView.removeHeaderView(headerView);
        }

        headerView = View.inflate(DeviceUtils.getCurrentContext(), R.layout.layout_shop_ebook_list_header, null);
        YXBanner banner = (YXBanner) headerView.findViewById(R.id.banner);
        bannerController = new BannerController<XykBannerInfo>(banner, null);

        categoryTextView = (TextView) headerView.findViewById(R.id.sortByCategory);
        evaluationLayout = (LinearLayout) headerView.findViewById(R.id.sortByEvaluationImgLayout);
        priceLayout = (LinearLayout) headerView.findViewById(R.id.sortByPriceImgLayout);
        priceUpImg = (ImageView) headerView.findViewById(R.id.sortByPriceUpImg);
        priceDownImg = (ImageView) headerView.findViewById(R.id.sortByPriceDownImg);
        evaluationUpImg = (ImageView) headerView.findViewById(R.id.sortByEvaluationUpImg);
        evaluationDownImg = (ImageView) headerView.findViewById(R.id.sortByEvaluationDownImg);

        listView.addHeaderView(headerView);
        // Banners come from the arguments read in onCreate, so onCreate must run before this.
        bannerController.setItems(banners);
        bannerController.setupBanner();

        // Starts the first page load once the header is in place.
        onRefresh();
    }

    private void showCategoryPopup() {
        // An empty list, including one defaulted from a null 4002 response, shows a toast instead
        // of a popup.
        if (categories.size() == 0) {
            DialogUtils.showToast("暂无二级分类");
            return;
        }
        // Drops an existing popup so reopening does not leave two attached.
        if (categoryPopup != null) {
            rootLayout.removeView(categoryPopup);
            categoryPopup = null;
        }
        categoryTextView.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));

        categoryPopup = View.inflate(DeviceUtils.getCurrentContext(), R.layout.layout_ebook_second_category_popup_window, null);
        LinearLayout popupLayout = (LinearLayout) categoryPopup.findViewById(R.id.popupLayout);
        FlexboxLayout flexboxLayout = (FlexboxLayout) categoryPopup.findViewById(R.id.flexboxLayout);

        GoodsCategoryInfo info = categories.get(0);
        // Adds the "全部" entry with id -1 at the front only when it is missing; because categories
        // is cached, this check keeps a reopened popup from inserting it a second time.
        if (info == null || !Long.valueOf(-1L).equals(info.getCategoryId()) || !"全部".equals(info.getCategoryName())) {
            info = new GoodsCategoryInfo();
            info.setCategoryId(-1L);
            info.setCategoryName("全部");
            categories.add(0, info);
        }

        for (int i = 0; i < categories.size(); i++) {
            info = categories.get(i);
            Long categoryId = info == null ? null : info.getCategoryId();
            String categoryName = info == null ? null : info.getCategoryName();
            // Entries that lack an id get no chip, since the click listener compares this id.
            if (info == null || categoryId == null) {
                continue;
            }
            View view = View.inflate(DeviceUtils.getCurrentContext(), R.layout.list_ebook_category_popup_item, null);
            TextView categoryView = (TextView) view.findViewById(R.id.category);
            categoryView.setText(info.getCategoryName());
            int margin = DensityUtils.dpToPx(DeviceUtils.getCurrentContext(), 6.0F);
            ViewGroup.MarginLayoutParams flexLayoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            flexLayoutParams.setMargins(margin, margin, margin, margin);
            view.setLayoutParams(flexLayoutParams);
            flexboxLayout.addView(view);

            // With no selection the first chip, normally "全部", is highlighted; otherwise the chip
            // whose id matches selectedCategoryId is.
            if ((selectedCategoryId == null && i == 0) || (selectedCategoryId != null && selectedCategoryId.equals(categoryId))) {
                categoryView.setBackgroundResource(R.drawable.flex_box_ebook_category_tv_bg_selected);
                categoryView.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
            } else {
                categoryView.setBackgroundResource(R.drawable.flex_box_ebook_category_tv_bg_normal);
                categoryView.setTextColor(DeviceUtils.getColor(R.color.shop_primary));
            }

            view.setOnClickListener(new CategoryClickListener(this, categoryId, categoryView, categoryName, info));
        }

        // The panel sits 123dp plus 40dp, each converted to pixels, below the top of its
        // container.
        int margin = DensityUtils.dpToPx(DeviceUtils.getCurrentContext(), 123.0F) + DensityUtils.dpToPx(DeviceUtils.getCurrentContext(), 40.0F);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, margin, 0, 0);
        popupLayout.setLayoutParams(layoutParams);

        rootLayout.addView(categoryPopup);
    }

    /**
     * Stores its parameters in the arguments bundle that onCreate reads back; the banner list is
     * cast to Serializable, so the caller must pass a Serializable list.
     */
    public static final EbookListFragment newInstance(int goodsType, Long categoryId, List<XykBannerInfo> banners) {
        EbookListFragment fragment = new EbookListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("goodsType", goodsType);
        bundle.putSerializable("categoryId", categoryId);
        bundle.putSerializable("bannerList", (Serializable) banners);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is expected to be non-null, which holds when the fragment was built by
        // newInstance.
        categoryId = (Long) getArguments().getSerializable("categoryId");
        goodsType = getArguments().getInt("goodsType");
        banners = (List<XykBannerInfo>) getArguments().getSerializable("bannerList");
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated once and cached; initViews must run before initHeader because
		// the header attaches to listView.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fragment_goods_list, null);

			initViews();
			initHeader();
		} else {
			// On reuse the cached root is detached from its old parent, since a view cannot be
			// added to a second parent.
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		}
		return rootView;
	}

    @Override
    public void onPause() {
        super.onPause();
        if (bannerController != null) {
            bannerController.stopPlaying();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner resumes only if the page is currently shown to the user, matching
        // setUserVisibleHint.
        if (bannerController != null && getUserVisibleHint()) {
            bannerController.startPlaying();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can change before onCreateView creates the banner controller, hence the null
        // check.
        if (bannerController != null) {
            if (isVisibleToUser) {
                bannerController.startPlaying();
            } else {
                bannerController.stopPlaying();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Clearing page makes onLoadMore request page 1, whose first-page response then replaces
        // the adapter data.
        page = null;
        onLoadMore();
    }

    @Override
    public void onLoadMore() {
        Type type = new EbookDetailListTypeToken().getType();
        Map<String, Object> map = new HashMap<>();
        map.put("goodsType", goodsType);
        if (page == null) {
            map.put("curPage", 1);
        } else {
            map.put("curPage", page.nextPageNo());
        }

        // A chosen sub-category is sent with categoryLevel 2; otherwise the first-level id from
        // the arguments goes with level 1.
        if(selectedCategoryId != null){
            map.put("categoryId",selectedCategoryId);
            map.put("categoryLevel",2);
        } else {
            map.put("categoryId",categoryId);
            map.put("categoryLevel",1);
        }

        // Sort keys are left out of the request while unset.
        if(orderByType != null){
            map.put("orderByType", orderByType);
        }

        if(ascending != null){
            map.put("asc", ascending);
        }
        requestAsyncWithProgress(false, ReqApi.ShopApi.GOODSLIST, map, type, 4001);
    }

    @Override
    public void httpReqSuccess(RespDataBase jsonResObj, boolean inCache, int requestCode) {
        if (requestCode == 4001) {
            if (jsonResObj == null || jsonResObj.getDatas() == null) {
                return;
            }
            // Stored before the null check, so a response without page info leaves page null and
            // the next load asks for page 1.
            page = ((EbookListResp) jsonResObj.getDatas()).getPage();
            if (page == null) {
                return;
            }
            List dataList = ((EbookListResp) jsonResObj.getDatas()).getPage().getDataList();
            loadingView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // The first successful response creates the adapter; later ones replace the data on a
            // first page and append it on other pages.
            if (ebookAdapter == null) {
                ebookAdapter = new GoodsDetailAdapter(DeviceUtils.getCurrentContext(), dataList, goodsType, true);
                listView.setAdapter(ebookAdapter);
            } else {
                if (page != null && page.isFirstPage()) {
                    ebookAdapter.setData(dataList);
                } else {
                    ebookAdapter.addData(dataList);
                }
            }
            listView.setPageInfo(page);
        } else if (requestCode == 4002) {
            if (jsonResObj == null || jsonResObj.getDatas() == null) {
                return;
            }
            // Caching the list, even as an empty one, stops later taps from requesting the
            // categories again.
            categories = ((GoodsCategoryResp) jsonResObj.getDatas()).getList();
            if (categories == null) {
                categories = new ArrayList<>();
            }
            showCategoryPopup();
        }
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.sortByCategoryLayout) {
			// Tapping the category control while the popup shows closes it and recolors the label:
			// theme color if a sub-category is selected, middle color if not.
			if ((categoryPopup != null) && (categoryPopup.getVisibility() == View.VISIBLE)) {
				rootLayout.removeView(categoryPopup);
				if (selectedCategoryId == null) {
					categoryTextView.setTextColor(DeviceUtils.getColor(R.color.shop_middle_color));
				} else {
					categoryTextView.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
				}
				categoryPopup = null;
			} else {
				// The first open fetches the sub-categories under the first-level id, and
				// httpReqSuccess opens the popup when they arrive.
				if (categories == null) {
					Type type = new SubCategoryTypeToken().getType();
					Map<String, Object> map = new HashMap<>();
					map.put("parentCateId", categoryId);
					requestAsyncWithProgress(false, ReqApi.ShopApi.twoLevelCategory, map, type, 4002);
				} else {
					showCategoryPopup();
				}
			}
			return;
		} else {
			// Any other click closes an open popup before acting.
			if (categoryPopup != null) {
				rootLayout.removeView(categoryPopup);
				if (selectedCategoryId == null) {
					categoryTextView.setTextColor(DeviceUtils.getColor(R.color.shop_middle_color));
				} else {
					categoryTextView.setTextColor(DeviceUtils.getColor(R.color.common_theme_color));
				}
				categoryPopup = null;
			}
		}

		if (id == R.id.sortByPriceLayout) {
			evaluationUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
			evaluationDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);
			// Price cycle: from no sort or from evaluation sort, the first tap gives price
			// descending (1, false); further taps alternate between ascending and descending. Each
			// tap updates the arrow icons and reloads page 1.
			if (orderByType == null || orderByType == 2) {
				orderByType = 1;
				ascending = false;
				priceUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
				priceDownImg.setImageResource(R.mipmap.ic_goods_order_desc_select);
			} else if (orderByType == 1 && !ascending) {
				ascending = true;
				priceUpImg.setImageResource(R.mipmap.ic_goods_order_asc_select);
				priceDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);
			} else if (orderByType == 1 && ascending) {
				ascending = false;
				priceUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
				priceDownImg.setImageResource(R.mipmap.ic_goods_order_desc_select);
			}
			onRefresh();
		} else if (id == R.id.sortByEvaluationLayout) {
			priceUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
			priceDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);
			// Same cycle as price, with orderByType 2: the first tap sorts descending, then each
			// tap flips the direction.
			if (orderByType == null || orderByType == 1) {
				orderByType = 2;
				ascending = false;
				evaluationUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
				evaluationDownImg.setImageResource(R.mipmap.ic_goods_order_desc_select);
			} else if (orderByType == 2 && !ascending) {
				ascending = true;
				evaluationUpImg.setImageResource(R.mipmap.ic_goods_order_asc_select);
				evaluationDownImg.setImageResource(R.mipmap.ic_goods_order_desc_normal);
			} else if (orderByType == 2 && ascending) {
				ascending = false;
				evaluationUpImg.setImageResource(R.mipmap.ic_goods_order_asc_normal);
				evaluationDownImg.setImageResource(R.mipmap.ic_goods_order_desc_select);
			}
			onRefresh();

		}
	}

	@Override
	public String getPageName() {
		return "电子书列表";
	}

}
