/*
 * Pages e-book page images. Once each image loads, it places a full-screen button at the image's
 * bottom-right corner and overlays tappable markers for the page's points, each with a popup.
 * Markers and popups follow showPoints and filterType; tapping a popup opens an image viewer,
 * plays audio through AudioPlayer, or hands the point to the listener. A single playingPopup is
 * tracked across all pages. The sizes from setViewSize are read whenever an image finishes
 * loading, and getItemPosition with currentPosition and pagesChanged decides which pages
 * notifyDataSetChanged rebuilds.
 */
package cn.seltenix.app.shop.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import androidx.viewpager.widget.PagerAdapter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.act.other.ImagesShowActivity;
import cn.seltenix.app.callback2.ImageLoadCallback;
import cn.seltenix.app.shop.model.EbookPageInfo;
import cn.seltenix.app.shop.model.EbookPointInfo;
import cn.seltenix.app.utils.AppUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.widget.RipplePointView;
import cn.seltenix.app.widget.RippleImageView;
import cn.seltenix.app.widget.audio.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

public class EbookReadMainImgAdapter extends PagerAdapter {

    private Context context;
    List<EbookPageInfo> pages;
    /**
     * Holds one slot per page, filled in instantiateItem, nulled in destroyItem and rebuilt in
     * setPages.
     */
    List<FrameLayout> frameLayouts;

    private OnPointActionListener actionListener;
    /**
     * This is false until updatePointDisplay turns it on, so no markers are drawn by default.
     */
    private boolean showPoints;
    /**
     * "0" shows every point and starts popups hidden. "1" shows only type 1 points and creates no
     * popups up front. Any other value shows only points of that type, with their popups visible.
     */
    private String filterType;
    /**
     * The page at this index is the one getItemPosition reports as POSITION_NONE, so
     * notifyDataSetChanged rebuilds that page.
     */
    private int currentPosition;
    /**
     * This is true only while setPages runs notifyDataSetChanged, so every page reports
     * POSITION_NONE during that call.
     */
    private boolean pagesChanged;
    private float viewWidth;
    private float viewHeight;
    /**
     * Holds the popup whose audio was started last; it is cleared when a tap stops playback or
     * playback completes.
     */
    private RipplePointView playingPopup; //正在播放的

    public EbookReadMainImgAdapter(Context context, List<EbookPageInfo> pages, int currentPosition) {
        this.context = context;
        this.pages = pages;
        this.currentPosition = currentPosition;

        frameLayouts = new ArrayList<>();
        for (EbookPageInfo pageInfo : pages) {
            frameLayouts.add(null);
        }
    }

    public RipplePointView getPlayingPopup() {
        return playingPopup;
    }

    public void setActionListener(OnPointActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setPages(List<EbookPageInfo> pages) {
        //置为全部显示
        filterType = "0";

        this.pages = pages;
        frameLayouts = new ArrayList<>();
        for (EbookPageInfo pageInfo : pages) {
            frameLayouts.add(null);
        }

        // ViewPager asks getItemPosition during notifyDataSetChanged, so raising the flag around
        // the call rebuilds every page from the new list. showPoints is left as it was.
        pagesChanged = true;
        notifyDataSetChanged();
        pagesChanged = false;
    }

    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth =  viewWidth;
        this.viewHeight = viewHeight;
    }

    public void updatePointDisplay(boolean showPoints, String type) {
        this.showPoints = showPoints;
        this.filterType = type;
        // Only the currentPosition page reports POSITION_NONE, so only that page is rebuilt with
        // the new markers now; other pages keep their old markers until ViewPager recreates them.
        notifyDataSetChanged();
    }

    public String getFilterType(){
        return filterType;
    }

    public int getCount() {
        if (pages == null) {
            return 0;
        }
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View layoutView = LayoutInflater.from(context).inflate(R.layout.list_ebook_read_main_img_item,container,false);
        container.addView(layoutView);

        final EbookPageInfo pageInfo = pages.get(position);
        final FrameLayout frameLayout = layoutView.findViewById(R.id.imgLayout);
        // getItemPosition compares this Integer tag with currentPosition.
        frameLayout.setTag(position);
        frameLayouts.set(position, frameLayout);

        final ImageView imageView = layoutView.findViewById(R.id.img);
        final LinearLayout fullScreenLayout = layoutView.findViewById(R.id.fullScreenLayout);
        String url= pageInfo.getP_url().trim();

        // The button and the markers need the bitmap's real size, so both are set up in the load
        // callback. On failure nothing is done, so the page gets no markers and the button keeps
        // its inflated state.
        ImageLoader.loadImageWithCallback(imageView, url, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(ImageView loadedView, Bitmap bitmap) {
                Log.d("loadImage", position+";"+bitmap.getWidth() + ";" + bitmap.getHeight());
                imageView.setImageBitmap(bitmap);
                layoutPageImage(bitmap, fullScreenLayout);
                addPointViews(pageInfo.getP_signs(), bitmap, frameLayout, position);
            }

            @Override
            public void onImageLoadFailed(ImageView loadedView, String loadUrl, Exception e) {

            }
        });


        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(actionListener != null) {
                    actionListener.onImageClick();
                }
            }
        });

        //全屏
        fullScreenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ImagesShowActivity.class);
                // This passes the untrimmed URL, unlike the trimmed one used for loading.
                intent.putExtra("imgUrl", pageInfo.getP_url());
                intent.putExtra("hideMenu", true);
                AppUtils.startActivity(intent);
            }
        });

        return layoutView;
    }

    //添加点击标识
    private void addPointViews(List<EbookPointInfo> points, Bitmap bitmap, FrameLayout frameLayout, int position){

        // These checks return before anything is cleared, so markers already on the layout stay
        // when showPoints is false or there are no points.
        if(points == null || points.size() == 0 || bitmap == null || frameLayout == null){
            return;
        }

        if(showPoints == false){
            return;
        }

        //先清除已有的view RippleImageView pointView
        for (int i = 0; i < frameLayout.getChildCount(); ) {
            View child = frameLayout.getChildAt(i);
            if (child instanceof RippleImageView) {
                frameLayout.removeView(child);
            } else {
                i++;
            }
        }

        //点击标识
        for (int i = 0; i < points.size(); i++) {
            final EbookPointInfo point = points.get(i);

            String type = point.getS_type();

            if(!"0".equals(filterType) && !filterType.equals(type)){ //不全部显示, 过滤不显示
                continue;
            }

            // i counts through the full points list, not the filtered one, so a point keeps the
            // same popup tag under any filter.
            final int pointIndex = i; //标识序号，给popup设置tag
            final RippleImageView pointView = createPointView(type, frameLayout, point, bitmap, position, pointIndex);
            pointView.setVisibility(View.VISIBLE);
            frameLayout.addView(pointView);

            pointView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    togglePopup(frameLayout, pointView, point, position, pointIndex);
                }
            });

        }
    }

    //类型是1文字，4图片，2语音, 3视频
    private RippleImageView createPointView(String type, FrameLayout frameLayout, EbookPointInfo pointInfo, Bitmap bitmap, int pagePosition, int pointIndex) {
        // Any type other than 1, 2, 3 or 4 inflates nothing, and the method returns null.
        RippleImageView pointView = null;
        if(type.equals("1")) {
            pointView = (RippleImageView) View.inflate(context, R.layout.layout_ebook_point_text_item, null);
        } else if(type.equals("4")) {
            pointView = (RippleImageView) View.inflate(context, R.layout.layout_ebook_point_pic_item, null);
        } else if(type.equals("2")) {
            pointView = (RippleImageView) View.inflate(context, R.layout.layout_ebook_point_voice_item, null);
        } else if(type.equals("3")) {
            pointView = (RippleImageView) View.inflate(context, R.layout.layout_ebook_point_video_item, null);
        }

        // Positions the marker from the view size, the bitmap and the point's x/y values, then
        // attaches its popup right away.
        if(pointView != null) {

            //显示位置
            pointView.positionPoint(viewHeight, viewWidth, bitmap, pointInfo.getS_x_double(), pointInfo.getS_y_double());

            //气泡显示
            attachPopup(pointView, pointInfo, pagePosition, frameLayout, pointIndex);
        }

        return pointView;
    }

    //显示或隐藏气泡，没有则新建
    private void togglePopup(FrameLayout frameLayout, RippleImageView pointView, EbookPointInfo pointInfo, int pagePosition, int pointIndex){

        //设置气泡显示
        RipplePointView popupView = frameLayout.findViewWithTag("popup" + pagePosition + "_" + pointIndex);
        // A tag lookup gives three cases: a visible popup is hidden, a hidden one is shown, and a
        // missing one (as under filter "1") is created visible. The tag reads e.g. "popup3_2" for
        // point 2 on page 3. A popup created here gets no click listener; only popups from
        // attachPopup handle taps.
        if(popupView != null && popupView.getVisibility() == View.VISIBLE){
            popupView.setVisibility(View.GONE);
        }else if(popupView != null){
            popupView.setVisibility(View.VISIBLE);
        }else {
            popupView = new RipplePointView(context, pointView, pointInfo, filterType);
            popupView.setTag("popup" + pagePosition + "_" + pointIndex);
            frameLayout.addView(popupView);
        }

    }

    //显示气泡, 给标识view加一个气泡
    private void attachPopup(final RippleImageView pointView, final EbookPointInfo pointInfo, final int pagePosition, final FrameLayout frameLayout, final int pointIndex) {
        if(pointView == null || frameLayout == null || pointInfo == null || pagePosition < 0){
            return;
        }

        // Under filter "1" no popup is made up front; togglePopup creates it on the first marker
        // tap.
        if("1".equals(filterType)){
            return;
        }

        final RipplePointView popup = new RipplePointView(this.context, pointView, pointInfo, filterType);
        popup.setTag("popup" + pagePosition + "_" + pointIndex);
        frameLayout.addView(popup);

        // Under "0" the popup stays hidden until its marker is tapped; under other filters it
        // shows at once.
        if("0".equals(filterType)){
            popup.setVisibility(View.GONE);
        }

        //点击popup
        popup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tap, type 1 does nothing, type 4 opens the image viewer with the point's URL,
                // type 2 toggles audio, and type 3 goes to the listener.
                String type = pointInfo.getS_type();
                String txt = pointInfo.getS_txt();
                String url = pointInfo.getS_url();
                Object tag = popup.getTag();

                //判断类型1文字，4图片，2语音
                if(type.equals("1")) {

                } else if(type.equals("4")) {
                    Intent intent = new Intent(context, ImagesShowActivity.class);
                    intent.putExtra("imgUrl", url);
                    intent.putExtra("hideMenu", true);
                    AppUtils.startActivity(intent);

                } else if(type.equals("2")) {  //播放指示器、音频播放控制
                    //通知父组件
                    if(actionListener != null) {
                        // This is sent on every voice tap, including a tap that only stops
                        // playback.
                        actionListener.onVoicePlay();
                    }

                    final ImageView voiceFlagPlayImgView = popup.getVoiceFlagPlayImgView();
                    final ImageView voiceFlagPauseImgView = popup.getVoiceFlagPauseImgView();

                    // Tapping the popup that is playing stops it, restores its play icon and
                    // clears the tracker, and starts no new playback.
                    if(playingPopup != null && playingPopup == popup && AudioPlayer.isPlaying()){ //正在播放该popup
                        playingPopup.getVoiceFlagPauseImgView().setVisibility(View.GONE);
                        playingPopup.getVoiceFlagPlayImgView().setVisibility(View.VISIBLE);
                        AudioPlayer.stop();
                        playingPopup = null;
                        return;
                    }

                    //结束上一播放的
                    if(playingPopup != null && AudioPlayer.isPlaying()){
                        playingPopup.getVoiceFlagPauseImgView().setVisibility(View.GONE);
                        playingPopup.getVoiceFlagPlayImgView().setVisibility(View.VISIBLE);
                        AudioPlayer.stop();
                    }

                    //标记当前为播放popup
                    playingPopup = popup;

                    //根据url播放 同时设置播放状态切换
                    voiceFlagPlayImgView.setVisibility(View.GONE);
                    voiceFlagPauseImgView.setVisibility(View.VISIBLE);
                    AudioPlayer.play(url, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            voiceFlagPlayImgView.setVisibility(View.VISIBLE);
                            voiceFlagPauseImgView.setVisibility(View.GONE);
                            playingPopup = null;
                        }
                    });

                } else if(type.equals("3")) { //视频
                    if(actionListener != null) {
                        actionListener.onPointClick(pointInfo);
                    }

                }
            }
        });
    }

    //销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

        // setPages may have swapped in a shorter list while an old page is still being destroyed,
        // so the index is checked first.
        if (position < frameLayouts.size()) {
            frameLayouts.set(position, null);
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // Assumes the page object is a FrameLayout tagged with its Integer position. Outside
        // setPages, only the page equal to currentPosition is reported as POSITION_NONE.
        if (pagesChanged) {
            return PagerAdapter.POSITION_NONE;
        }
        FrameLayout viewLayout = (FrameLayout) object;
        if(currentPosition == (Integer) viewLayout.getTag()){
            return PagerAdapter.POSITION_NONE;
        }

        return PagerAdapter.POSITION_UNCHANGED;
    }

    /**
     * 根据图片实际显示区域设置全屏按钮的位置， 取整数
     */
    private void layoutPageImage(Bitmap bitmap, LinearLayout fullScreenLayout) {
        if(bitmap == null || fullScreenLayout == null){
            return;
        }
        float imgWidth = bitmap.getWidth();
        float imgHeight = bitmap.getHeight();
        // The bottom and right margins place the button at the bottom-right corner of the image as
        // centred in the view. Comparing the height/width ratios tells which axis has the empty
        // bands.
        float imgRatio = imgHeight/imgWidth;

        float scrRatio = viewHeight/ viewWidth;
        float vHeight = viewHeight;
        float vWidth = viewWidth;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        if(imgRatio > scrRatio){ //x轴居中
            // Example with a 1080x1920 view: a 1000x2000 image is taller than 1920, so it is
            // scaled by 2000/1920 to width 960 and gets a right margin of (1080-960)/2 = 60. A
            // 500x1000 image is treated as shown at its own size and gets a right margin of 290
            // and a bottom margin of 460.
            if(imgHeight < vHeight) { //图片高度小于标识可以显示的区域。高度不够
                float dx = (vWidth - imgWidth) / 2;
                float dy = (vHeight - imgHeight) / 2; //偏移就是底部y坐标
                params.setMargins(0, 0, (int) dx, (int) dy);
            }else{
                float v = imgHeight / vHeight; //比例
                float newImgWidth = (int) (imgWidth / v); //缩放后的宽度
                float dx = (vWidth - newImgWidth) / 2;
                params.setMargins(0, 0, (int) dx , 0);
            }
        }else if(imgRatio < scrRatio){ //y轴居中
            if(imgWidth < vWidth) { //图片宽度小于可显示区域宽度，宽度不够
                float dx = (vWidth - imgWidth) / 2;
                float dy = (vHeight - imgHeight) / 2; //偏移就是底部y坐标
                params.setMargins(0, 0, (int) dx, (int) dy);
            }else{
                // Example with a 1080x1920 view: a 2000x1000 image is scaled by 2000/1080 to
                // height 540, leaving a bottom margin of (1920-540)/2 = 690.
                float v = imgWidth/vWidth; //比例
                float newImgHeight = (int) (imgHeight / v);  //缩放后的高度
                float dy = (vHeight - newImgHeight) / 2;
                params.setMargins(0, 0, 0 , (int) dy);
            }
        }

        // When the ratios are equal, no margins are set and the button sits in the bottom-right
        // corner of the view.
        fullScreenLayout.setLayoutParams(params);
        fullScreenLayout.setVisibility(View.VISIBLE);
    }

    /**
     * onImageClick comes from taps on the page area, onVoicePlay comes before each voice popup tap
     * is handled, and onPointClick comes from type 3 popups.
     */
    public interface OnPointActionListener {
        void onImageClick();
        //视频播放
        void onPointClick(EbookPointInfo pointInfo);

        void onVoicePlay(); //语音播放
    }
}
