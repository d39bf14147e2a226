/*
 * Wraps an EmojiPanel bound to an EditText and to the face pager and indicator of the current
 * activity. It also offers static helpers that render text with emoji and clickable links. Links
 * from those helpers go to onPostLinkClicked, which records an analytics event and passes the link
 * to YksLinkRouter.handleHttpLink.
 */
package cn.seltenix.app.utils;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import cn.seltenix.app.R;
import cn.seltenix.emojilib.EmojiPanel;
import cn.seltenix.emojilib.JazzyViewPager;

import com.viewpagerindicator.CirclePageIndicator;
import cn.seltenix.app.utils.stat.AnalyticsHelper;

public class EmojiHelper
{
	private EmojiPanel emojiKeyboard;

	public EmojiHelper(EditText editText,int limitInputNum){

		Activity context = DeviceUtils.getActivity();
		// Without an activity the panel stays null, and hide and show then return at once.
		if (context == null) {
			return;
		}
		// Both views are looked up in the activity from DeviceUtils.getActivity, so these ids are
		// expected in its current layout.
		JazzyViewPager facePager = (JazzyViewPager)context.findViewById(R.id.face_pager);
		CirclePageIndicator indicator = (CirclePageIndicator)context.findViewById(R.id.indicator);

		emojiKeyboard = new EmojiPanel(DeviceUtils.getActivity(), editText, facePager, indicator, limitInputNum);
		emojiKeyboard.setHideViewId(R.id.listView);
	}

	/**
	 * 帖子内链接被点击：记录统计事件后交给链接路由处理
	 */
	static void onPostLinkClicked(String link)
	{
		AnalyticsHelper.trackEvent("hlq_post_link_onclick", link);
		YksLinkRouter.handleHttpLink(link);
	}

	/**
	 * Opens the emoji panel when it is closed and closes it when it is open (the emoji button's tap).
	 */
	public void hide()
	{
		if(emojiKeyboard==null)
			return;
		emojiKeyboard.togglePanel();
	}
	/**
	 * Closes the emoji panel if it is open (a tap on the input or on anything else).
	 */
	public void show()
	{
		if(emojiKeyboard==null)
			return;
		emojiKeyboard.hidePanel();
	}

	/**
	 * 将文本解析为带表情和链接的富文本
	 */
	public static CharSequence toEmojiTextDefault(String content)
	{
		return toEmojiText(content, false);
	}

	/**
	 * linkOnLine is handed straight to EmojiPanel; toEmojiTextDefault passes false.
	 */
	public static CharSequence toEmojiText(String content, boolean linkOnLine)
	{
		return EmojiPanel.buildEmojiTextWithLinks(DeviceUtils.getActivity(), content, linkOnLine, new EmojiPostLinkListener());
	}

	public static CharSequence toEmojiSpannableDefault(SpannableStringBuilder content)
	{
		return toEmojiSpannable(content, false);
	}

	/**
	 * Same as toEmojiText but for an existing SpannableStringBuilder; toEmojiSpannableDefault
	 * passes false.
	 */
	public static CharSequence toEmojiSpannable(SpannableStringBuilder content, boolean linkOnLine)
	{
		return EmojiPanel.buildEmojiSpannable(DeviceUtils.getActivity(), content, linkOnLine,
				new EmojiPostLinkCallback());
	}
}
