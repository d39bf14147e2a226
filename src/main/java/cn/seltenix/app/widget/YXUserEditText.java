/*
 * A FrameLayout that inflates a layout holding an EditText and a clear button, then styles the
 * field from its own XML attributes: text size and colours, hint, drawables, margins, length and
 * line limits, IME action and input type. Most public methods forward to the inner EditText and do
 * nothing, or fall back to the frame, while it is null. Attributes are read in the three-argument
 * constructor before initViews, which also sets the clear container's click listener and adds a
 * text watcher given that container.
 */
package cn.seltenix.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.library.R;

public class YXUserEditText extends FrameLayout {

	EditText editText;
	private ImageView clearImage;
	private int paddingLeft = 0;
	private int paddingTop = 0;
	private int paddingBottom = 0;

	private int inputType = 0;
	private int maxLines = 0;
	private int maxLength = 0;
	private int textSize = 0;
	private int textColor;
	private int hintColor;
	private int backgroundResId;
	private int drawableLeftResId;
	private int drawableRightResId;
	private String imeOptions;
	private String hint;
	private int drawablePadding;

	public YXUserEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EditText getEditText() {
		return editText;
	}

	public Editable getText() {
		if (editText == null) return null;
		return editText.getText();
	}

	@Override
	public void setFocusable(boolean focusable) {
		// Until initViews has set editText, the call applies to the frame itself.
		if (editText == null) super.setFocusable(focusable);
		else editText.setFocusable(focusable);
	}

	@Override
	public void setFocusableInTouchMode(boolean focusable) {
		if (editText == null) super.setFocusableInTouchMode(focusable);
		else editText.setFocusableInTouchMode(focusable);
	}

	public void setHint(String hint) {
		// Blank or whitespace-only hints are ignored, keeping the current hint.
		if (hint == null || hint.trim().length() == 0) return;
		if (editText == null) return;
		editText.setHint(hint);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// A null listener restores focus and clears the listener; a non-null one makes the field
		// unfocusable but clickable, so a tap reaches the listener instead of starting an edit.
		if (l == null) {
			if (editText != null) editText.setFocusable(true);
			editText.setOnClickListener(l);
		} else {
			if (editText != null) editText.setFocusable(false);
			editText.setClickable(true);
			editText.setOnClickListener(l);
		}
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
		if (editText == null) return;
		editText.setOnEditorActionListener(listener);
	}

	public void setText(String text) {
		if (editText == null) return;
		editText.setText(text);
		// Non-blank text puts the caret at the end, with any exception from setSelection dropped;
		// null or whitespace such as "  " leaves the field empty.
		if (text != null && text.trim().length() > 0) {
			try {
				editText.setSelection(editText.getText().length());
			} catch (Exception ex) {
			}
		} else {
			editText.setText("");
		}

	}

	public YXUserEditText(final Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.YXUserEditText);
		// Defaults: 3 px drawable padding, gray hint, black text, small_font_size, 50 characters,
		// 5 dp left padding, and the gray close icon on the right.
		drawablePadding = a.getDimensionPixelOffset(R.styleable.YXUserEditText_drawablePadding, 3);
		backgroundResId = a.getResourceId(R.styleable.YXUserEditText_yxbackground, 0);
		drawableLeftResId = a.getResourceId(R.styleable.YXUserEditText_drawableLeft, 0);
		drawableRightResId = a.getResourceId(R.styleable.YXUserEditText_drawableRight, R.mipmap.ic_close_gray_style_4);
		imeOptions = a.getString(R.styleable.YXUserEditText_imeOptions);
		hint = a.getString(R.styleable.YXUserEditText_hint);
		hintColor = a.getColor(R.styleable.YXUserEditText_textColorHint, Color.GRAY);
		textColor = a.getColor(R.styleable.YXUserEditText_textColor, Color.BLACK);
		textSize = a.getDimensionPixelOffset(R.styleable.YXUserEditText_textSize, context.getResources().getDimensionPixelOffset(R.dimen.small_font_size));
		maxLength = a.getInt(R.styleable.YXUserEditText_maxLength, 50);
		paddingLeft = a.getDimensionPixelOffset(R.styleable.YXUserEditText_paddingLeft, dpToPx(context, 5));
		paddingTop = a.getDimensionPixelOffset(R.styleable.YXUserEditText_paddingTop, 0);
		paddingBottom = a.getDimensionPixelOffset(R.styleable.YXUserEditText_paddingBottom, 0);
		// Only 2 (number) and 3 (phone) are acted on in initViews; 0 and other values keep the
		// layout's input type.
		inputType = a.getInt(R.styleable.YXUserEditText_inputType, 0);
		maxLines = a.getInt(R.styleable.YXUserEditText_maxLines, 0);
		a.recycle();
		initViews(context);
	}

	private void initViews(final Context context) {
		// Inflates straight into this frame, so v is this view.
		View v = View.inflate(context, R.layout.layout_user_edit_text, this);
		FrameLayout rootLayout = (FrameLayout) v.findViewById(R.id.rootLayout);
		LayoutParams rootLParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// paddingTop and paddingBottom become margins of the inner root, not padding.
		rootLParams.setMargins(0, paddingTop, 0, paddingBottom);
		rootLayout.setLayoutParams(rootLParams);
		if (backgroundResId > 0) {
			Drawable dr = getResources().getDrawable(backgroundResId);
			if (Build.VERSION.SDK_INT >= 16) rootLayout.setBackground(dr);
			else rootLayout.setBackgroundDrawable(dr);
		}

		clearImage = (ImageView) v.findViewById(R.id.drawableRightImg);
		if (drawableRightResId > 0) clearImage.setImageResource(drawableRightResId);
		editText = (EditText) v.findViewById(R.id.editText);
		if (drawableLeftResId > 0) {
			Drawable draw = getResources().getDrawable(drawableLeftResId);
			// setCompoundDrawables needs bounds, so they are set to the drawable's minimum size.
			draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
			editText.setCompoundDrawables(draw, null, null, null);
		}

		if (drawablePadding > 0) editText.setCompoundDrawablePadding(drawablePadding);
		if (maxLines > 0) editText.setMaxLines(maxLines);
		// "actionSearch" is the only value recognized; it forces one line and the search action
		// key.
		if (imeOptions != null && imeOptions.equals("actionSearch")) {
			editText.setSingleLine(true);
			editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		}

		if (hint != null && hint.trim().length() > 0) editText.setHint(hint);
		// Only the left padding is applied; the other sides become 0.
		editText.setPadding(paddingLeft, 0, 0, 0);
		editText.setHintTextColor(hintColor);
		editText.setTextColor(textColor);
		editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// maxLines of 0 or less means one line; e.g. 3 allows three.
		if (maxLines <= 0) editText.setMaxLines(1);
		// Replaces any filters from the layout, capping input at maxLength, 50 by default.
		editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
		if (inputType == 2) editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		else if (inputType == 3) editText.setInputType(InputType.TYPE_CLASS_PHONE);
		FrameLayout clearLayout = (FrameLayout) v.findViewById(R.id.clearLayout);
		clearLayout.setOnClickListener(new ClearTextClickListener(this));
		editText.addTextChangedListener(new ClearButtonTextWatcher(this, clearLayout));

	}

	public void addTextChangedListener(TextWatcher listener) {
		if (editText == null) return;
		editText.addTextChangedListener(listener);
	}

	/**
	 * Alias for addTextChangedListener, as is setInputWatcher.
	 */
	public void addTextWatcher(TextWatcher listener) {
		addTextChangedListener(listener);
	}

	public void setInputWatcher(TextWatcher listener) {
		addTextChangedListener(listener);
	}

	private int dpToPx(Context context, float dp) {
		if (context == null) {
			return 0;
		}
		// Rounds to nearest: 5 dp at density 2.75 gives 13.75 + 0.5, truncated to 14 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

}
