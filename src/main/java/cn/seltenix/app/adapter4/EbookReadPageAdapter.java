/*
 * Pages an e-book in a ViewPager. Each instantiated page inflates an item view, stores its hotspot
 * FrameLayout in pageLayouts by position, and loads the page image with a PageImageLoadCallback.
 * drawPoints overlays hotspot views from a point list and the loaded bitmap, filtered by pointType
 * and allowed only while pointsVisible is on. addPopup and togglePopup manage description popups
 * that are found again by the tag "popup<page>_<index>". Taps reach the host only through the
 * EbookPageListener given to setListener, and both hotspot placement and layoutPageImage read the
 * screen size, which stays zero until setScreenSize is called.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import cn.seltenix.app.R;
import cn.seltenix.app.shop.model.EbookPageInfo;
import cn.seltenix.app.shop.model.EbookPointInfo;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.widget.RipplePointView;
import cn.seltenix.app.widget.RippleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电子书阅读的ViewPager适配器，用于显示电子书的每一页
 * 
 */
public class EbookReadPageAdapter extends PagerAdapter
{

    /**
     * 每页的布局列表，用于资源管理
     */
    List<FrameLayout> pageLayouts;

    /**
     * 点击事件监听器
     */
    EbookPageListener listener;

    /**
     * 页面监听器接口，用于处理阅读器相关事件
     */
    public interface EbookPageListener
    {
        /**
         * 点击了页面
         */
        void onPageTapped();

        /**
         * 点击了某个热点、视频、音频等热点元素
         * 
         * @param item 电子书热点信息对象，包含了该热点的详细信息
         */
        void onPointClick(EbookPointInfo item);

        void onPageReady();
    }

    /**
     * 当前显示的电子书页面信息列表，包含每一页的图片路径和热点数据
     */
    List<EbookPageInfo> pages;

    /**
     * 上下文对象，用于加载布局和图片
     */
    Context context;
    /**
     * 当前显示的热点类型，"0"表示显示全部类型
     */
    private String pointType;

    /**
     * 屏幕宽度
     */
    private float screenWidth;

    /**
     * 屏幕高度
     */
    private float screenHeight;

    /**
     * 当前显示的页面索引
     */
    private int currentPosition;

    RipplePointView popup;

    /**
     * Starts false, so drawPoints draws nothing until setPointConfig turns it on. pointType is
     * null until setPages or setPointConfig runs, and drawPoints reads it only after
     * setPointConfig has enabled points, which also sets the type.
     */
    private boolean pointsVisible;

    /**
     * 构造方法，初始化适配器所需的基本信息
     * 
     * @param context 上下文对象，用于加载布局和图片
     * @param pages 电子书页面信息列表，包含每一页的图片路径和热点数据
     * @param position 当前阅读的页码索引
     */

    public EbookReadPageAdapter(Context context, List<EbookPageInfo> pages, int position)
    {
        this.context = context;
        this.pages = pages;
        // currentPosition decides which page getItemPosition reports as changed during a refresh.
        this.currentPosition = position;
        this.pageLayouts = new ArrayList<FrameLayout>();

        // 初始化每页的布局列表
        for (EbookPageInfo ebookPageInfo : pages) {
            // Adds one null slot per page so that set(position, ...) in instantiateItem and
            // destroyItem stays in bounds. pages must be non-null here because it is iterated.
            pageLayouts.add(null);
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View)object);  // 从容器中移除页面视图实现销毁
        pageLayouts.set(position, null);  // 将布局列表中的引用置空，辅助GC释放资源
    }

    @Override
    public int getCount()
    {
        // A null list yields zero pages, so the pager never asks for an item.
        if (pages == null) {
            return 0;
        }
        return pages.size();  // 返回电子书页面的总数
    }

    /**
     * ViewPager calls this for each live page during notifyDataSetChanged. Only the page whose tag
     * equals currentPosition is reported POSITION_NONE and rebuilt. Example: after
     * setCurrentPosition(3) and a refresh, page 3 is rebuilt and its neighbours are kept.
     */
    @Override
    public int getItemPosition(Object object)
    {
        FrameLayout pageLayout = (FrameLayout)object;
        if (currentPosition == (Integer)pageLayout.getTag())  // 当前页面标记与传入对象的标记比较
        {
            return POSITION_NONE;  // 当前页面返回POSITION_NONE，刷新时重新创建
        }
        return POSITION_UNCHANGED;  // 其他页面返回POSITION_UNCHANGED，表示页面没有改变
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The view is inflated with attachToRoot false and then added by hand, because
        // instantiateItem itself must add the page to the container.
        final View pageView = LayoutInflater.from(context).inflate(R.layout.list_ebook_read_main_img_item, container, false);
        container.addView(pageView);  // 将页面视图添加到ViewPager容器中
        final EbookPageInfo item = pages.get(position);  // 获取当前页面信息对象

        final FrameLayout pointLayout = (FrameLayout)pageView.findViewById(R.id.imgLayout);  // 获取热点布局容器
        // The tag records the page index on the hotspot layout.
        pointLayout.setTag(position);

        // Pages appended to the caller's list after construction get their slots here.
        while (pageLayouts.size() <= position) {
            pageLayouts.add(null);
        }
        pageLayouts.set(position, pointLayout);  // 将布局存入布局列表，用于后续资源管理

        ImageView img = (ImageView)pageView.findViewById(R.id.img);  // 获取显示图片的ImageView
        final LinearLayout linearLayout = (LinearLayout)pageView.findViewById(R.id.fullScreenLayout);  // 获取全屏显示的布局容器

        // p_url must be non-null because it is trimmed before loading. The callback is given this
        // page's position, views and data so that work after the image loads targets this page.
        ImageLoader.loadImageWithCallbackDefault(img, item.getP_url().trim(), new PageImageLoadCallback(this, position, img, linearLayout, item, pointLayout));
        pointLayout.setOnClickListener(new cn.seltenix.app.adapter4.ReaderMenuClickListener(this));  // 设置监听器，点击后回调视图点击监听器

        // Taps on the full-screen layout go to PageImageClickListener together with this page's
        // data.
        linearLayout.setOnClickListener(new PageImageClickListener(this, item));  // 设置全屏布局的点击监听器

        return pageView;  // 返回当前页面视图
    }

    /**
     * 获取悬浮文本框
     * 
     * @return 悬浮文本框对象
     */
    public RipplePointView getPopup()
    {
        return popup;
    }

    /**
     * 设置屏幕的宽度和高度
     */
    public void setScreenSize(int width, int height)
    {
        this.screenWidth = width;
        this.screenHeight = height;
    }

    /**
     * 设置当前显示的页面索引
     * 
     * @param currentPosition 当前页面的索引
     */
    public void setCurrentPosition(int currentPosition)
    {
        this.currentPosition = currentPosition;
    }

    /**
     * 设置电子书页面信息并刷新适配器
     * 
     * @param pages 新的电子书页面信息列表
     */
    public void setPages(List<EbookPageInfo> pages)
    {
        // Resets the filter to "0", meaning all types, for the new book; pointsVisible keeps its
        // current value.
        pointType = "0";
        this.pages = pages;
        // A new slot list sized to the new pages replaces the old one and drops the references to
        // the previous book's layouts.
        this.pageLayouts = new ArrayList<FrameLayout>();
        // 初始化每页的布局列表
        for (EbookPageInfo ebookPageInfo : pages) {
            pageLayouts.add(null);
        }
        notifyDataSetChanged();
    }

    /**
     * 设置是否显示热点以及显示的热点类型，并刷新适配器
     */
    public void setPointConfig(boolean pointsVisible, String newType)
    {
        // Both settings are stored before the refresh so that the rebuilt current page is built
        // under them.
        this.pointsVisible = pointsVisible;
        this.pointType = newType;
        notifyDataSetChanged();
    }

    public String getPointType()
    {
        return pointType;
    }

    /**
     * 绘制页面中的热点数据
     * 
     * @param list 热点数据列表
     * @param bitmap 页面图片对象，用于计算热点位置
     * @param pointLayout 页面热点布局容器
     * @param position 当前页面的索引
     */
    final void drawPoints(List<EbookPointInfo> list, Bitmap bitmap, FrameLayout pointLayout, final int position)
    {
        // Nothing is drawn for a null or empty point list, or while the bitmap or the layout is
        // missing.
        if (list == null || list.size() == 0 || bitmap == null || pointLayout == null)
        {
            return;
        }

        // With points off the layout is left untouched. A page rebuilt by a refresh starts with no
        // hotspot views, so none show.
        if (!pointsVisible) {
            return;
        }

        // 删除已有热点
        int t = 0;
        // The index advances only when a child is kept. removeView shifts the later children down,
        // so advancing after a removal would skip the next child.
        while (t < pointLayout.getChildCount()) {
            View v = pointLayout.getChildAt(t);
            if (v instanceof RippleImageView) {
                pointLayout.removeView(v);
                continue;
            }
            t++;
        }

        // 遍历热点数据列表并创建热点视图
        for (int r = 0; r < list.size(); r++) {
            final EbookPointInfo item = list.get(r);
            String s_type = item.getS_type();

            // Type "0" keeps every point, and any other value keeps only points whose s_type is
            // equal to it. Example: with pointType "2", points of type "1" and "3" are skipped.
            if (!"0".equals(pointType)) {
                if (!pointType.equals(s_type))
                continue;
            }

            // r counts positions in the full list, skipped points included, so a point's popup tag
            // is the same whatever filter is active.
            final int index = r;  // 保存当前热点索引
            final RippleImageView root = createPointView(s_type, pointLayout, item, bitmap, position, r);
            if (root == null) {
                continue;  // 未知的热点类型没有对应的视图
            }

            root.setVisibility(View.VISIBLE);  // 设置热点视图可见
            pointLayout.addView(root);  // 将热点视图添加到布局中

            // The listener captures the page, the point index and the views so that a tap acts on
            // this point's own popup.
            root.setOnClickListener(new HotspotClickListener(this, pointLayout, root, item, position, index));
        }
    }

    /**
     * Maps s_type "1", "4", "2" and "3" to the text, picture, voice and video hotspot layouts. Any
     * other value returns null, and a null type throws at equals. The view is positioned from the
     * screen size, the bitmap and the point's x and y. Because addPopup runs before drawPoints
     * adds the hotspot, the popup is drawn beneath its hotspot in the FrameLayout.
     */
    private RippleImageView createPointView(String type, FrameLayout pointLayout, EbookPointInfo item, Bitmap bitmap, int position, int r)
    {
        RippleImageView toggleButton = null;
        if (type.equals("1")) {
            toggleButton = (RippleImageView)RippleImageView.inflate(context, R.layout.layout_ebook_point_text_item, null);
        }
        else if (type.equals("4")) {
            toggleButton = (RippleImageView)RippleImageView.inflate(context, R.layout.layout_ebook_point_pic_item, null);
        }
        else if (type.equals("2")) {
            toggleButton = (RippleImageView)RippleImageView.inflate(context, R.layout.layout_ebook_point_voice_item, null);
        }
        else if (type.equals("3")) {
            toggleButton = (RippleImageView)RippleImageView.inflate(context, R.layout.layout_ebook_point_video_item, null);
        }

        if (toggleButton != null) {
            toggleButton.positionPoint(screenHeight, screenWidth, bitmap, item.getS_x_double(), item.getS_y_double());
            addPopup(toggleButton, item, position, pointLayout, r);
        }
        return toggleButton;
    }

    /**
     * 切换悬浮文本框的显示状态
     * 
     * @param pointLayout 页面热点布局容器
     * @param button 热点按钮视图
     * @param item 热点数据对象
     * @param position 当前页面的索引
     * @param index 热点索引
     */
    void togglePopup(FrameLayout pointLayout, RippleImageView button, EbookPointInfo item, int position, int index)
    {
        // 如果悬浮框已经存在，并且是可见的，则设置为不可见
        RipplePointView rippleImageView = (RipplePointView)pointLayout.findViewWithTag("popup" + position + "_" + index);
        // The tag is searched only within this page's layout, and together the page index and
        // point index make it unique. A visible popup is hidden and a hidden one is shown.
        if (rippleImageView != null && rippleImageView.getVisibility() == View.VISIBLE) {
            rippleImageView.setVisibility(View.GONE);
            return;
        }

        // 如果悬浮框已经存在，但是不可见，则设置为可见
        if (rippleImageView != null) {
            rippleImageView.setVisibility(View.VISIBLE);
            return;
        }

        // This runs when no popup exists yet for the point. Unlike a popup made by addPopup, the
        // popup built here gets no click listener.
        rippleImageView = new RipplePointView(context, button, item, pointType);

        rippleImageView.setTag("popup" + position + "_" + index);  // 设置标签，用来查找该热点对应的悬浮框
        pointLayout.addView(rippleImageView);  // 将悬浮框添加到页面布局中
    }

    /**
     * 创建悬浮文本框（热点描述）
     * 
     * @param clickedView 热点视图
     * @param item 热点数据对象
     * @param position 当前页面索引
     * @param pointLayout 热点布局容器
     * @param index 热点索引，用于标识唯一性
     */
    private void addPopup(RippleImageView clickedView, final EbookPointInfo item, int position, final FrameLayout pointLayout, int index)
    {
        // 参数校验，确保传入的参数不为空
        if (clickedView == null || pointLayout == null || item == null || 0 > position) {
            return;  // 如果参数无效，则直接返回
        }

        // In text mode ("1") no popup is built; HotspotClickListener then hands taps straight to
        // the host.
        if ("1".equals(pointType)) {
            return;
        }

        // 创建悬浮视图并显示
        RipplePointView popupView = new RipplePointView(context, clickedView, item, pointType);
        popupView.setTag("popup" + position + "_" + index);  // 设置视图标签，并通过标签获取文字框
        pointLayout.addView(popupView);

        // In all-types mode the popup starts hidden and appears on the first hotspot tap through
        // togglePopup. Under any other single type it shows at once.
        if ("0".equals(pointType)) {
            popupView.setVisibility(View.GONE);
        }

        // 为悬浮框添加点击事件
        popupView.setOnClickListener(new cn.seltenix.app.adapter4.HotspotTapListener(this, item, popupView));
    }

    /**
     * 根据页面图片的显示区域，将布局定位到图片的右下角
     * 
     * @param bitmap 页面图片对象，用于计算显示尺寸
     * @param imgLayout 需要定位的布局容器
     */
    void layoutPageImage(Bitmap bitmap, LinearLayout imgLayout)
    {
        if (bitmap == null || imgLayout == null) {
            return;
        }

        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();

        // Both ratios are height over width. While the screen size is still zero the screen ratio
        // is NaN, both comparisons below fail, and the margins stay zero.
        float bitmapAspectRatio = (float)bitmapHeight / bitmapWidth;
        float screenAspectRatio = (float)screenHeight / screenWidth;

        // 创建布局参数，用于设置布局的位置
        FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // FrameLayout.LayoutParams only take effect if imgLayout sits in a FrameLayout. The right
        // and bottom margins then move it from the screen corner to the corner of the displayed
        // image.
        ll.gravity = Gravity.BOTTOM | Gravity.RIGHT;  // 设置布局的位置为右下角

        // 根据图片的宽高比和屏幕的宽高比计算图片的显示区域，调整边距
        if (bitmapAspectRatio > screenAspectRatio) {  // 如果图片的高宽比大于屏幕的高宽比，则按高度缩放，调整边距
            // A smaller image is treated as shown unscaled and centered. Example: a 500x1000 image
            // on a 1080x1920 screen gives a right margin of 290 and a bottom margin of 460.
            if (bitmapHeight < screenHeight) {
                ll.setMargins(0, 0, (int)((screenWidth - bitmapWidth) / 2.0f), (int)((screenHeight - bitmapHeight) / 2.0f));
            }
            else {
                // Example of the height-fitted case: 1000x2000 on 1080x1920 scales to a width of
                // 960, giving a right margin of 60 and no bottom margin.
                int scaledImageWidth = (int)(bitmapWidth / (bitmapHeight / screenHeight));
                ll.setMargins(0, 0, (int)((screenWidth - scaledImageWidth) / 2.0f), 0);
            }
        }
        else if (screenAspectRatio > bitmapAspectRatio) {  // 如果屏幕的高宽比大于图片的高宽比，则按宽度缩放，调整边距
            if (bitmapWidth < screenWidth) {
                ll.setMargins(0, 0, (int)((screenWidth - bitmapWidth) / 2.0f), (int)((screenHeight - bitmapHeight) / 2.0f));
            }
            else {
                // Example of the width-fitted case: 2000x1000 on 1080x1920 scales to a height of
                // 540, giving a bottom margin of 690 and no right margin.
                int scaledImageHeight = (int)(bitmapHeight / (bitmapWidth / screenWidth));
                ll.setMargins(0, 0, 0, (int)((screenHeight - scaledImageHeight) / 2.0f));
            }
        }
        else {  // 如果图片和屏幕的宽高比相同，则不需要调整边距
        }

        // 将布局参数应用到布局中，并设置布局可见
        imgLayout.setLayoutParams(ll);
        // When the ratios are equal the margins stay zero, and the layout sits at the screen's
        // bottom-right corner.
        imgLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 设置页面适配器的监听器，用于处理阅读器相关事件
     */
    public void setListener(EbookPageListener listener)
    {
        this.listener = listener;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        // instantiateItem returns the page view itself as the key object, so an identity check
        // matches it.
        return view == object;
    }

    /**
     * Reports a tapped popup's point to the host listener, if one is set.
     */
    private static class HotspotTapListener implements View.OnClickListener {

        private final EbookReadPageAdapter outer;
        private final EbookPointInfo item;
        private final RipplePointView clickedView;

        public HotspotTapListener(EbookReadPageAdapter outer, EbookPointInfo item, RipplePointView clickedView) {
            this.outer = outer;
            this.item = item;
            this.clickedView = clickedView;
        }

        @Override
        public void onClick(View v) {
            if (outer.listener != null) {
                outer.listener.onPointClick(item);
            }
        }
    }

    /**
     * Reads pointType at tap time. In text mode the tap goes straight to onPointClick, because no
     * popup is built for that mode; in any other mode it toggles the point's popup.
     */
    private static class HotspotClickListener implements View.OnClickListener {

        private final EbookReadPageAdapter outer;
        private final FrameLayout pointLayout;
        private final RippleImageView button;
        private final EbookPointInfo item;
        private final int position;
        private final int index;

        public HotspotClickListener(EbookReadPageAdapter outer, FrameLayout pointLayout, RippleImageView button, EbookPointInfo item, int position, int index) {
            this.outer = outer;
            this.pointLayout = pointLayout;
            this.button = button;
            this.item = item;
            this.position = position;
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if ("1".equals(outer.pointType)) {
                if (outer.listener != null) {
                    outer.listener.onPointClick(item);
                }
                return;
            }
            outer.togglePopup(pointLayout, button, item, position, index);
        }
    }

    /**
     * Forwards a tap to onPageTapped when a listener is set.
     */
    private static class ReaderMenuClickListener implements View.OnClickListener {

        private final EbookReadPageAdapter outer;

        public ReaderMenuClickListener(EbookReadPageAdapter outer) {
            this.outer = outer;
        }

        @Override
        public void onClick(View v) {
            if (outer.listener != null) {
                outer.listener.onPageTapped();
            }
        }
    }
}
