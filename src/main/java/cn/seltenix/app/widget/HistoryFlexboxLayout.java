/*
 * Shows a search-history block of keyword tags in a flexbox, with an optional title and clear-all
 * button read from XML attributes. setData stores the keyword list, then refreshViews rebuilds one
 * tag view per keyword, capped at 20, and bindListeners wires the clear, parent and self click
 * handlers. addKeyword moves a keyword to the front of both the keyword list and the tag views,
 * trims the views to maxSize and re-adds them. With the enabled flag off, setData hides the whole
 * block and adding does nothing.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DensityUtils;
import cn.seltenix.app.utils.ViewTextUtils;

import com.google.android.flexbox.FlexboxLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录Tag页面
 * 
 */
public class HistoryFlexboxLayout extends FlexboxLayout {


    View emptyView        = null;
    /**
     * Caps only the tag views kept by addKeyword; refreshViews shows up to 20 keywords regardless
     * of this value.
     */
    private int maxSize           = 8;
    /**
     * A value of 1 inflates the main-page item layout and any other value the plain one. A value
     * of 2 also gives the flexbox a left padding and a transparent background.
     */
    private int itemLayoutType = 2;
    private boolean enabled = true;
    private String title = "";
    boolean showDeleteButton = true;
    private Context context;
    FlexboxLayout flexboxLayout;
    /**
     * Tag views in display order, kept in step with flexboxLayout's children so they can be
     * re-added after removeAllViews.
     */
    List<FrameLayout> itemViews = new ArrayList<>();
    List<String> keywords = new ArrayList<>();


    LinearLayout historyRoot;

    private OnLongClickListener longClickListener = new TagLongClickListener(this);

    public void setEnable(boolean enable){
        this.enabled = enable;
    }

    public void setItemLayoutType(int itemLayoutType){
        this.itemLayoutType = itemLayoutType;
    }



    public void setMaxSize(int maxSize){
        this.maxSize = maxSize;
    }

    // 设置点击监听
    OnItemActionListener listener;

    public void setOnClickItemListener(
            OnItemActionListener      listener) {
        this.listener = listener;

    }

    /**
     * Needs the layout to already have a View parent, since getParent() is cast and used directly.
     * Runs again on every setData.
     */
    private void bindListeners() {
        findViewById(R.id.delBtn).setOnClickListener(new ClearAllClickListener(this));
        ((View) getParent()).setOnClickListener(new DismissTipClickListener(this));
        setOnClickListener(new DismissBubbleClickListener (this));
    }

    private void initViews(){
        // Inflates the history layout into this view, so flexboxLayout and historyRoot are found
        // by id here and every other method relies on them.
        LayoutInflater.from(context).inflate(R.layout.act_info_search_history,this,true);
        flexboxLayout = (FlexboxLayout)findViewById(R.id.flexboxLayout);
        historyRoot = (LinearLayout) findViewById(R.id.history_root);
    }


    // 查找关键词对应的item
    private FrameLayout findItemView(String keyword) {
        for (int i = 0; i < itemViews.size(); i++) {
            FrameLayout child = itemViews.get(i);
            // Compares against the tag, which holds the full keyword, not the possibly shortened
            // label text.
            String value = ((TextView) child.getChildAt(0)).getTag().toString();
            if (value.equals(keyword)) return child;
        }
        return null;
    }

    // 查找是否存在该关键词
    private String findKeyword(String keyword) {
        if (keywords == null) return null;
        for (int i = 0; i < keywords.size(); i++) {
            String key = keywords.get(i);
            if (key.equals(keyword)) return key;
        }
        return null;
    }

    private void init(Context context) {
        refreshViews();
        bindListeners();
    }


    /**
     * Unlike the other constructors this one reads no attributes, so title stays empty and the
     * delete button visible.
     */
    public HistoryFlexboxLayout(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public HistoryFlexboxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    public HistoryFlexboxLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attrs){
        TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.FlexBoxLayout);
        try{
            // Any exception while reading is ignored, leaving the defaults in place.
            title = ta.getString(R.styleable.FlexBoxLayout_historyTitle);
            showDeleteButton = ta.getBoolean(R.styleable.FlexBoxLayout_historyDeleteVisible,true);
        }catch (Exception e){

        }finally {
            ta.recycle();
        }
    }

    public void setData(List<String> keywords,int itemType,int maxSize){

        if(!enabled) {
            historyRoot.setVisibility(GONE);
            return;
        }
        this.setItemLayoutType(itemType);
        this.setMaxSize(maxSize);
        if(keywords==null) {
            this.keywords=new ArrayList<>();
        } else {
            // The caller's list is held by reference, not copied, so addKeyword's inserts reach
            // that list.
            this.keywords = keywords;
        }
        init(context);
    }

    private FrameLayout createItemView(String keyword) {
        FrameLayout itemView;
        if(this.itemLayoutType==1)
            itemView = (FrameLayout)View.inflate(context,R.layout.list_search_history_main_item,null);
        else{
            itemView = (FrameLayout)View.inflate(context,R.layout.list_search_history_item,null);
        }
        TextView tag = (TextView)itemView.getChildAt(0);
        // Labels longer than 8 characters are cut; for example "abcdefghij" shows as
        // "abcdefgh...".
        tag.setText((keyword.length()>8)?keyword.substring(0,8)+"...":keyword);
        tag.setTag(keyword);
        itemView.setOnLongClickListener(longClickListener);
        itemView.setOnClickListener(new TagClickListener(this));
        itemView.getChildAt(1).setOnClickListener(new TagDeleteClickListener(this));
        return itemView;
    }

    private void addItemView(final String keyword) {
        if(!enabled) return;
        FrameLayout itemView = createItemView(keyword);
        itemViews.add(itemView);
        flexboxLayout.addView(itemView);
    }

    public void addKeyword(final String keyword) {
        if(!enabled) return;
        if (keyword == null || "".equals(keyword.trim())) return;
        String existKeyword = findKeyword(keyword);
        historyRoot.setVisibility(VISIBLE);
        // Removing the equal entry first keeps each keyword once, now at index 0.
        if (existKeyword != null) keywords.remove(existKeyword);
        keywords.add(0, keyword);

        FrameLayout itemView = createItemView(keyword);
        FrameLayout exitItemView = findItemView(keyword);
        if (exitItemView!=null) itemViews.remove(exitItemView);
        // Runs after the duplicate view is dropped. With maxSize 8 and eight views, a new keyword
        // evicts the last view and the count stays 8; the keywords list itself is not trimmed.
        if (itemViews.size() >=this.maxSize) itemViews.remove(itemViews.size() - 1);
        itemViews.add(0, itemView);

        // Clearing and re-adding every view is what moves the new tag to the front of the flexbox.
        flexboxLayout.removeAllViews();
        for (int i = 0; i < itemViews.size(); i++) {
            flexboxLayout.addView(itemViews.get(i));
        }
    }

    private void refreshViews(){
        if(this.itemLayoutType == 2){
            flexboxLayout.setPadding(DensityUtils.dp2px(context,10.0F),0,0,0);
            flexboxLayout.setBackgroundResource(R.color.transparent);
        }

        TextView titleTxtV = (TextView)this.findViewById(R.id.title);
        if(!ViewTextUtils.isCharSequenceEmpty(title)){
            titleTxtV.setText(title);
        } else{
            titleTxtV.setVisibility(GONE);
        }

        View siw_may =this.findViewById(R.id.delBtn);
        if(!showDeleteButton){
            siw_may.setVisibility(GONE);
        } else{
            siw_may.setVisibility(VISIBLE);
        }

        // With no keywords the block is hidden and any existing tag views are left as they are.
        if(this.keywords==null || this.keywords.size()==0){
            historyRoot.setVisibility(GONE);
            return;
        }

        historyRoot.setVisibility(VISIBLE);

        if(keywords.size() > 20) {
            // subList returns a view backed by the previous list, so later changes write through
            // to it.
            keywords = keywords.subList(0, 20);
        }

        itemViews.clear();
        flexboxLayout.removeAllViews();
        for (int i = 0; i < keywords.size(); i++) {
            addItemView(keywords.get(i));
        }

    }
    /**
     * Callback for the clear-all button and for clicks and long-presses on a tag, the latter two
     * receiving the keyword.
     */
    public interface OnItemActionListener {
        void onClearClick();
        void onItemClick(String key);
        void onItemLongClick(String key);
    }

}
