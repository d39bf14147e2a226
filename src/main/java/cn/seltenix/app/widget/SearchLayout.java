/*
 * A search header that inflates a layout into this LinearLayout and exposes its text field, a
 * close image and an optional right-hand text view. Construction inflates the layout, then
 * attaches listener classes, each given this layout, to the field's editor actions and text
 * changes, to the close image and, if present, to the right text view. SearchActionListener
 * declares callbacks for cancel, search and text change, and the instance given to
 * setOnClickListener is kept in the package-visible listener field. The remaining methods read or
 * write the field's text and hint.
 */
package cn.seltenix.app.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;

/**
 * 搜索headView
 */
public class SearchLayout extends LinearLayout {

    EditText searchInput;
    private String hintText;
    private String rightText;
    View closeImage;
    private TextView rightTextView;
    /**
     * Null until setOnClickListener is called with a SearchActionListener.
     */
    SearchActionListener listener;

    public SearchLayout(Context context) {
        this(context, null);
    }

    public String getHintTxt() {
        return hintText;
    }

    public SearchActionListener getOnClickListener() {
        return listener;
    }

    public String getRightText() {
        return rightText;
    }

    public EditText getSearchInput() {
        return searchInput;
    }

    public String getSearchWord() {
        return searchInput.getText().toString();
    }

    public Spannable getText() {
        return searchInput.getText();
    }

    public void setHintTxt(String hintTxt) {
        this.hintText = hintTxt;
        searchInput.setHint(hintText);
    }

    /**
     * An overload, not an override, of View.setOnClickListener: it only stores the listener and
     * does not register a click on this view.
     */
    public void setOnClickListener(SearchActionListener listener) {
        this.listener = listener;
    }

    /**
     * An EditText holds a single editor action listener, so this replaces the
     * SearchEditorActionListener set in initViews.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        searchInput.setOnEditorActionListener(listener);
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        // findViewById returns null when the inflated layout has no closeBtn view, so the text is
        // then only stored.
        if (rightTextView != null) {
            rightTextView.setText(rightText);
        }
    }

    public void setSearchWord(String sword) {
        searchInput.setText(sword);
        // Puts the caret at the end of the new text; sword must not be null because its length is
        // read.
        searchInput.setSelection(sword.length());
    }

    public void setText(String text) {
        searchInput.setText(text);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        // Inflating with this as the root attaches the header's children to this layout;
        // searchInput is null until this runs, so the getters need construction to have finished.
        inflate(getContext(), R.layout.header_search_style_3, this);
        searchInput = (EditText) findViewById(R.id.search);
        searchInput.setHintTextColor(DeviceUtils.getColor(R.color.grayc));
        closeImage = findViewById(R.id.closeImg);
        rightTextView = (TextView) findViewById(R.id.closeBtn);

        searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));
        // addTextChangedListener adds to the watchers, so watchers passed to addTextWatcher run
        // alongside this one instead of replacing it.
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
        closeImage.setOnClickListener(new ClearClickListener(this));
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new SearchClickListener(this));
        }
    }

    public void addTextWatcher(TextWatcher watcher) {
        searchInput.addTextChangedListener(watcher);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initViews must run before onInit, so the child views already exist by then.
        initViews();
        onInit();
    }

    @TargetApi(21)
    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
        onInit();
    }

    private void onInit() {

    }

    public interface SearchActionListener {
        void onCancel();
        void onSearch(String searchWord);
        void onTextChanged(String text);
    }
}
