/*
 * Controls the bottom bar of a detail screen, which holds a toolbar with collect and share, a
 * reply input row and an emoji area, all found under one root view. onClick and replyTo switch
 * from the toolbar to the input row, showBottomBar switches back, and the collect helpers toggle
 * or set the collect icon. Reply text is capped at 350 characters for accounts that
 * YssAccountCheck accepts and at 240 otherwise, and the EmojiHelper gets the same limit.
 */
package cn.seltenix.app.utils.guidebuy;

import android.graphics.Rect;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.DialogUtils;
import cn.seltenix.app.utils.EmojiHelper;
import cn.seltenix.app.utils.UiHelper;
import cn.seltenix.app.utils.badge.YssAccountCheck;

public class ReplyInputPanel
{
	//聊天输入框
	private View bottomLayout;

	private View bottomInputLayout;

	private View emojiLayout;

	//收藏/分享
	private View collectLayout;

	private View shareLayout;

	private ImageView collectIcon;

	//回复输入框
	EditText replyContent;

	Button sendButton;

	private View shadow;

	//输入法监听
	EmojiHelper inputLimiter;

	private View rootView;

	/**
	 * A null root leaves every view field null; isInputVisible and isTouchOutside check for that,
	 * while the other methods expect a real root.
	 */
	public ReplyInputPanel(View rootView)
	{
		if(rootView==null)return;
		this.rootView=rootView;
		initViews();
	}

	private void initViews()
	{
		//收藏
		collectIcon = (ImageView) findChild(R.id.collect);

		bottomLayout = findChild(R.id.bottomLayout);
		collectLayout = findChild(R.id.collectLayout);
		shareLayout = findChild(R.id.shareLayout);
		bottomInputLayout = findChild(R.id.bottomInputLayout);
		emojiLayout = findChild(R.id.emojiLayout);
		//编辑框
		replyContent = (EditText) bottomInputLayout.findViewById(R.id.replyContent);

		if (YssAccountCheck.isYssAccount())
		{

			// The LengthFilter stops input past the limit, and the EmojiHelper is built with the
			// same number.
			InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(350)};
			replyContent.setFilters(filters);
			inputLimiter = new EmojiHelper(replyContent, 350);

		}
		else
		{
			InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(240)};
			replyContent.setFilters(filters);
			inputLimiter = new EmojiHelper(replyContent, 240);
		}

		sendButton = (Button) findChild(R.id.sendBtn);
		shadow = findChild(R.id.shadow);
		replyContent.addTextChangedListener(new ReplyTextWatcher(this));
		// InputTouchListener reads inputLimiter, which is set above.
		replyContent.setOnTouchListener(new InputTouchListener(this));
		UiHelper.addFocusClearListener(replyContent);
	}

	public String getReplyText(){
		return replyContent.getText().toString().trim();
	}

	public void hideActionLayouts()
	{
		collectLayout.setVisibility(View.GONE);
		shareLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示底部工具栏
	 */
	public void showBottomBar()
	{
		inputLimiter.show();
		emojiLayout.setVisibility(View.GONE);
		bottomLayout.setVisibility(View.VISIBLE);
		bottomInputLayout.setVisibility(View.GONE);
	}

	/**
	 * 回复内容是否为空
	 */
	public boolean isReplyEmptyWithHint()
	{
		// Text that is only whitespace counts as empty and brings up the info hint; trim never
		// returns null, so the length check decides.
		String str = replyContent.getText().toString().trim();
		if (str == null || str.length() == 0)
		{
			replyContent.setHint(R.string.reply_input_hint_info);
			return true;
		}
		else
			return false;
	}

	public boolean isInputVisible(){
		if(bottomInputLayout==null)return false;
		return bottomInputLayout.getVisibility()==View.VISIBLE;
	}

	public void showKeyboard(){
		DeviceUtils.focusAndShowKeyboard(replyContent);
	}

	/**
	 * 收藏按钮的点击
	 */
	public boolean isCollected()
	{
		return UiHelper.ToggleHelper.toggleImage(collectIcon);
	}

	/**
	 * Returns true for ids this panel handles so the caller can skip its own handling, and false
	 * for null or any other view.
	 */
	public boolean onClick(View view)
	{
		if(view==null)return false;
		switch (view.getId())
		{
			case R.id.emoji:
			case R.id.emojiBtnLayout:
				inputLimiter.show();
				emojiLayout.setVisibility(View.VISIBLE);
				return true;
			case R.id.replyContentBtn://回复
				bottomLayout.setVisibility(View.GONE);
				emojiLayout.setVisibility(View.GONE);
				bottomInputLayout.setVisibility(View.VISIBLE);
				return true;
			// Consumed without any action.
			case R.id.infoReplyLayout:
				return true;
			case R.id.shadow:
				// Tapping the shadow overlay, which setShadowVisibility shows or hides, asks the
				// user to log in and passes LoginRedirectTask as a dialog action.
				DialogUtils.showDialog("提示", "您尚未登录", "取消", "去登陆", null,
						new LoginRedirectTask(this));
				return true;
		}

		return false;
	}

	private View findChild(int id){
		if(rootView==null)return null;
		return rootView.findViewById(id);
	}

	/**
	 * Returns true when the event's raw screen position lies inside the root view's visible global
	 * rectangle, and false for a null root.
	 */
	public boolean isTouchOutside(MotionEvent event)
	{
		if(rootView==null)return false;
		Rect rect = new Rect();
		rootView.getGlobalVisibleRect(rect);
		if (rect.contains((int) event.getRawX(), (int) event.getRawY()))
		{
			return true;
		}
		return false;
	}

	public void clearReplyFocus(){
		replyContent.clearFocus();
	}

	public void setRootVisibility(int state){
		rootView.setVisibility(state);
	}

	public boolean isCollectSelected(){
		return UiHelper.ToggleHelper.isImageSelected(collectIcon);
	}

	/**
	 * A null or empty receiver clears the text and restores the default hint. Otherwise the hint
	 * names the receiver, e.g. receiver "A" gives "回复A:", the keyboard opens, and the input row
	 * replaces the toolbar.
	 */
	public void replyTo(String receiver)
	{
		if (receiver == null || receiver.length() == 0)
		{
			resetReply();
			return;
		}
		replyContent.setHint("回复" + receiver + ":");
		replyContent.requestFocus();
		DeviceUtils.focusAndShowKeyboard(replyContent);
		bottomLayout.setVisibility(View.GONE);
		emojiLayout.setVisibility(View.GONE);
		bottomInputLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 重置回复功能（设置回复到者为默认值）
	 */
	public void resetReply()
	{
		replyContent.setText("");
		replyContent.setHint(R.string.reply_input_hint);
	}

	public void setCollected(boolean collected)
	{
		UiHelper.ToggleHelper.setImageToggle(collectIcon, R.mipmap.ic_info_collect,
				R.mipmap.ic_info_no_collect, collected);
	}

	/**
	 * 设置蒙层的显示和隐藏
	 */
	public void setShadowVisibility(int visible)
	{
		shadow.setVisibility(visible);
	}
}
