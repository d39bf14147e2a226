/*
 * Shows the stored search history of one record type as tags in a flexbox, with a delete button.
 * Each constructor requires a record type from XML, inflates the layout and hooks up events, then
 * loads keywords from SearchHistoryDb into a FlexTagWithIconAdapter. History is re-read from the
 * database on each call: refreshHistory reloads the adapter, and isEmpty and hasNoHistory query
 * again every time.
 */
package cn.seltenix.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.flextag.FlexTagWithIconAdapter;
import cn.seltenix.app.db.SearchHistoryDb;
import cn.seltenix.app.model.user.HistoryInfo;
import cn.seltenix.app.utils.ViewTextUtils;
import cn.seltenix.app.widget.wish.MyFlexBoxLayout;

import java.util.ArrayList;
import java.util.List;

public class HistoryRecordLayout extends LinearLayout {

    private FlexTagWithIconAdapter adapter;

    OnHistoryActionListener listener = null;

    private View deleteButton ;
    MyFlexBoxLayout               flexBoxLayout;
    /**
     * Passed to the database query as a string limit; setMaxSize reloads the tags immediately.
     */
    private int                maxSize      = 100000;
    private List<HistoryInfo> cachedHistory = null;


    String type;

    public HistoryRecordLayout(Context context) {
        // The shorter constructors delegate here with defStyleAttr 0, so the record-type check
        // applies to them too.
        this(context, null, 0);
    }

    public HistoryRecordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }



    public HistoryRecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ykshistoryrecord);
        // type is still unset during construction, so the XML attribute is its source. If no
        // record type results, the constructor throws before inflating, so the layout needs
        // recordType set in XML.
        if (ViewTextUtils.isCharSequenceEmpty(type)) {
            type = ta.getString(R.styleable.ykshistoryrecord_recordType);
        }

        if (ViewTextUtils.isCharSequenceEmpty(type)) {
            throw new IllegalArgumentException(
                    "please set history record type,this value must be set");
        }
        ta.recycle();

        // initViews must run before bindAdapter, which sets the adapter on the flexbox found
        // there.
        initViews();
        bindAdapter();

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HistoryRecordLayout(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ykshistoryrecord);
        if (ViewTextUtils.isCharSequenceEmpty(type)) {
            type = ta.getString(R.styleable.ykshistoryrecord_recordType);
        }

        if (ViewTextUtils.isCharSequenceEmpty(type)) {
            throw new IllegalArgumentException(
                    "please set history record type,this value must be set");
        }
        ta.recycle();

        initViews();
        bindAdapter();
    }

    private void initViews() {
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_history_record, this, true);
        flexBoxLayout = findViewById(R.id.flexboxLayout);
        deleteButton = findViewById(R.id.delBtn);
        bindEvents();

    }


    private void refreshHistory() {
        List<HistoryInfo> historyInfos = getHistoryItems();
        // When the history is empty, the adapter is cleared.
        if (ViewTextUtils.isCollectionEmpty(historyInfos)) {
            // Clears the tags by giving the adapter an empty list rather than null.
            adapter.setItems(new ArrayList<String>());
            return;
        }
        List<String> keywords = extractKeywords(historyInfos);
        List<String> list = new ArrayList<>();
        if(keywords !=null){
            for(int i = 0;i<keywords.size();i++){
                list.add(keywords.get(i));
            }
        }
        adapter.setItems(list);
    }

    private List<HistoryInfo> getHistoryItems() {
        // Queries the database with this layout's type and maxSize, so every caller goes back to
        // the database.
        return SearchHistoryDb.queryHistoryWithLimit(type,
                String.valueOf(maxSize));
    }


    private List<String> getKeywords() {
        List<HistoryInfo> history = getHistoryItems();
        return extractKeywords(history);
    }


    public OnHistoryActionListener getListener() {
        return listener;
    }


    public int getMaxSize() {
        return maxSize;
    }

    public String getType() {
        return type;
    }



    public void setListener(OnHistoryActionListener listener) {
        this.listener = listener;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        // Reloads at once so the new limit shows without another call.
        refreshHistory();
    }


    public void setType(String type) {
        // Only stores the type; the tags are not reloaded until something calls refreshHistory,
        // such as setMaxSize.
        this.type = type;
    }

    private void bindAdapter() {

        // May be null when the history is empty, since extractKeywords returns null for an empty
        // result; that null then reaches the adapter's constructor.
        List<String> keywords = getKeywords();
        // The adapter is created only once; later data arrives through setItems in refreshHistory.
        if (adapter == null) {
            adapter = new FlexTagWithIconAdapter(getContext(), keywords);
        }
        this.flexBoxLayout.setAdapter(adapter);
    }

    private void bindEvents() {
        this.deleteButton.setOnClickListener(new ClearRecordClickListener(this));

        flexBoxLayout.setSelectModel(MyFlexBoxLayout.SELECT_MODEL_DEFAULT);
        flexBoxLayout.setOnClicklistener(new RecordItemCallback(this));
    }


    /**
     * Same as hasNoHistory, which runs a fresh database query.
     */
    public boolean isEmpty() {
        return hasNoHistory();
    }

    public boolean hasNoHistory() {
        List<HistoryInfo> list = getHistoryItems();
        return ViewTextUtils.isCollectionEmpty(list);
    }


    private List<String> extractKeywords(List<HistoryInfo> history) {
        // Returns null rather than an empty list, so callers must check for null as refreshHistory
        // does.
        if (ViewTextUtils.isCollectionEmpty(history)) {
            return null;
        }

        List<String> list = new ArrayList<>();
        for (HistoryInfo info : history) {
            list.add(info.getKeyword());
        }
        return list;
    }



    public void deleteKeyword(String key) {
        if (key == null) {
            return;
        }
        // Returns early when the adapter already holds key. Otherwise key is written through
        // SearchHistoryDb.addHistory and the tags reload.
        if( this.adapter.hasItem( key )) {
            return;
        }
        if (adapter != null) {
            SearchHistoryDb.addHistory(type, key);
            refreshHistory();
        }
    }

    public interface OnHistoryActionListener {
        void onClear();

        void onDelete(String key);
    }

}
