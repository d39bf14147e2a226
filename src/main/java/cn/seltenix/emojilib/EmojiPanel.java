/*
 * Connects an EditText to a paged emoji grid that appears in place of the soft keyboard, and turns
 * "[key]" text into image spans. The constructor copies the table's keys in order and calls setup.
 * Setup installs touch, key and text listeners on the edit text, builds one grid page per table
 * page, and connects the pager and indicator. Panel visibility is the visibility of the pager's
 * parent together with panelVisible; togglePanel, hidePanel, onTouch and HideKeyListener keep the
 * two in step. The static build methods can first turn link tags into blue clickable text, then
 * swap known emoji keys for scaled bitmaps.
 */
package cn.seltenix.emojilib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;

import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiPanel implements View.OnTouchListener
{
    /**
     * Non-greedy and whitespace-free, so "[微笑][强]" matches twice, while "[a b]" does not match.
     */
    public static final Pattern EMOJI_PATTERN = Pattern.compile("\\[(\\S+?)\\]");
    
    /**
     * Group 1 is the displayed text; the value sits between the single quotes.
     */
    private static final Pattern LINK_PATTERN = Pattern.compile("<tag type='link' value='.*?'>(.*?)</tag>");
    
    // --------------------------------------------------------------------
    // Fields related to viewPager
    
    /** The index of current page */
    int currentPage = 0;

    // --------------------------------------------------------------------
    // Fields related to InputMethodFramework
    private InputMethodManager inputMethodManager;
    
    /**
     * Taken from the activity's window in setup; HideKeyListener reads its softInputMode.
     */
    WindowManager.LayoutParams windowParams;
    
    // --------------------------------------------------------------------
    // Other fields
    
    /** Visibility of the view */
    boolean panelVisible = false;
    
    /**
     * 0 or less means no limit when emoji are inserted.
     */
    int maxLength = 0;

    /**
     * Compared with the touched view's id in onTouch; a touch on that view hides both keyboard and
     * panel.
     */
    private int hideViewId = 0;

    /**
     * A touch on the view with this id brings up the keyboard and hides the panel.
     */
    private int showViewId = 0;

    EditText editText;
    
    private JazzyViewPager viewPager;
    
    private PageIndicator pageIndicator;

    /**
     * The pager's parent, set in setup; showing or hiding the panel changes this view's
     * visibility.
     */
    View panelContainer;

    /**
     * In the same order as the table's values, so one index selects a key and its resource.
     */
    List<String> emojiKeys;
    
    public EmojiPanel(Activity activity, EditText editText, JazzyViewPager viewPager,
        PageIndicator pageIndicator, int maxLength)
    {
        this.editText = editText;
        this.viewPager = viewPager;
        this.pageIndicator = pageIndicator;
        this.maxLength = maxLength;
        // A LinkedHashMap key set iterates in insertion order, which keeps the list aligned with
        // values().
        Set<String> keys = EmojiTable.getEmojiMap().keySet();
        emojiKeys = new ArrayList<String>();
        emojiKeys.addAll(keys);
        // If the edit text, activity or pager is null, setup returns early and no listeners or
        // pages are installed.
        setup(activity);
    }
    
    /**
     * Returns false on every path, so the touched view still handles the event itself; this runs
     * for each motion event, not only on the first touch.
     */
    public boolean onTouch(View view, MotionEvent me)
    {
        if (view.getId() == hideViewId)
        {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            panelContainer.setVisibility(View.GONE);
            panelVisible = false;
            return false;
        }
        else
        {
            if (view.getId() == showViewId)
            {
                inputMethodManager.showSoftInput(editText, 0);
                panelContainer.setVisibility(View.GONE);
                panelVisible = false;
            }
        }
        
        return false;
    }
    
    private View.OnTouchListener createMoveListener()
    {
        return new MoveTouchListener(this);
    }
    
    /**
     * When showing the panel, this hides the keyboard first, then blocks the calling thread for 80
     * ms before making the panel visible.
     */
    public void togglePanel()
    {
        if (!this.panelVisible)
        {
            this.inputMethodManager.hideSoftInputFromWindow(this.editText.getWindowToken(), 0);
            try
            {
                Thread.sleep(80);
            }
            catch (InterruptedException e)
            {
                e.printStackTrace();
            }
            panelContainer.setVisibility(View.VISIBLE);
            panelVisible = true;
        }
        else
        {
            panelContainer.setVisibility(View.GONE);
            panelVisible = false;
        }
    }
    
    public void setHideViewId(int viewId)
    {
        this.hideViewId = viewId;
    }
    
    /**
     * Order matters here: the input manager and container are set before the listeners that use
     * them, and the pages before the adapter. Everything after the indicator check, including
     * hiding the container and listening for page changes, runs only when an indicator was given.
     */
    public void setup(Activity context)
    {
        if (this.editText == null)
        {
            return;
        }
        if (context == null)
        {
            return;
        }
        if (viewPager == null)
        {
            return;
        }
        this.inputMethodManager =
            (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.windowParams = context.getWindow().getAttributes();
        // The cast requires the pager to already have a ViewGroup parent.
        this.panelContainer = (ViewGroup) viewPager.getParent();
            
        this.editText.setOnTouchListener(this);
        this.editText.setOnKeyListener(new HideKeyListener(this));
        this.editText.addTextChangedListener(new EmojiTextWatcher(this));

        List<View> pageViews = new ArrayList<View>();
        
        // One grid is built per page; the last one holds the entries left over.
        for (int i = 0; i < EmojiTable.PAGE_COUNT; i++)
        {
            GridView emojiGridView = createPageView(context, i);
            pageViews.add(emojiGridView);
        }
        
        EmojiPagerAdapter pageAdapter = new EmojiPagerAdapter(pageViews, viewPager);
        viewPager.setAdapter(pageAdapter);
        // Starts on page 0, since currentPage begins at 0.
        viewPager.setCurrentItem(this.currentPage);
        viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
        
        if (this.pageIndicator == null)
            return;
        
        this.pageIndicator.setViewPager(viewPager);
        pageAdapter.notifyDataSetChanged();
        panelContainer.setVisibility(View.GONE);
        this.pageIndicator.setOnPageChangeListener(new EmojiPageChangeListener(this));
    }
    
    public void hidePanel()
    {
        if (this.panelVisible)
        {
            panelContainer.setVisibility(View.GONE);
            panelVisible = false;
        }
    }
    
    /**
     * Builds an 8-column transparent grid for one page. Its adapter receives the page number, and
     * its click listener maps taps back to emoji.
     */
    private GridView createPageView(Activity context, final int page)
    {
        GridView emojiGridView = new GridView(context);
        emojiGridView.setNumColumns(8);
        emojiGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        emojiGridView.setBackgroundColor(Color.TRANSPARENT);
        emojiGridView.setCacheColorHint(0);
        emojiGridView.setHorizontalSpacing(1);
        emojiGridView.setVerticalSpacing(1);
        emojiGridView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT));
        emojiGridView.setGravity(Gravity.CENTER);
        EmojiGridAdapter gridAdapter = new EmojiGridAdapter(context, page);
        emojiGridView.setAdapter(gridAdapter);
        // Move events are consumed here, so the grid's own touch handling receives only non-move
        // events.
        emojiGridView.setOnTouchListener(createMoveListener());
        emojiGridView.setOnItemClickListener(new EmojiItemClickListener(this, context));
        
        return emojiGridView;
    }
    
    /**
     * Returns null for null or empty text; link tags are not converted.
     */
    public static CharSequence buildEmojiText(Activity context, String text,
            final OnLinkClickListener linkListener)
    {
        if ((text == null) || (text.length() == 0))
        {
            return null;
        }
        
        return buildEmojiSpannable(context, new SpannableStringBuilder(text),
                false, linkListener);
    }
    
    /**
     * Same as buildEmojiText, but link tags become clickable when the flag is set.
     */
    public static CharSequence buildEmojiTextWithLinks(Activity context, String text,
            boolean isAllowClicakableLinks, final OnLinkClickListener linkListener)
    {
        if ((text == null) || (text.length() == 0))
        {
            return null;
        }
        
        return buildEmojiSpannable(context, new SpannableStringBuilder(text),
                isAllowClicakableLinks, linkListener);
    }
    
    /**
     * Returns null for a null builder. Link tags are handled first when allowed, then each known
     * emoji key gets an image span.
     */
    public static CharSequence buildEmojiSpannable(Activity context,
            SpannableStringBuilder builder, boolean allowLinks,
            final OnLinkClickListener linkListener)
    {
        if (builder == null)
        {
            return null;
        }
        
        String text = builder.toString();
        
        // Text that starts with "[" and ends with "]" gets a trailing space and skips the link
        // pass, e.g. "[微笑]" becomes "[微笑] ".
        if (text.startsWith("[") && text.endsWith("]"))
        {
            builder = builder.append(" ");
        }
        else
        
        {
            if (allowLinks)
            {
                // The link pass works on the plain string, so spans already in the builder are
                // lost whenever a tag matches.
                SpannableStringBuilder linkSpannable = new SpannableStringBuilder();
                int from = 0;
                Matcher linkMatcher = LINK_PATTERN.matcher(text);
                
                while (linkMatcher.find())
                {
                    String group = linkMatcher.group(0);
                    int begin = linkMatcher.start();
                    int end = linkMatcher.end();
                    
                    int subBegin = linkSpannable.length();
                    linkSpannable.append(text.substring(from, begin));
                    // The search starts at 24, the length of the prefix up to the value's opening
                    // quote, and finds where the value ends.
                    int retailBegin = group.indexOf("'>", 24);
                    
                    if (retailBegin != -1)
                    {
                        String retail =
                            group.substring(retailBegin + 2, group.indexOf("</tag>", retailBegin));
                        
                        int length = retail.length();
                        SpannableString ss = new SpannableString(retail);
                        ss.setSpan(new ForegroundColorSpan(Color.BLUE), 0, length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        
                        // Passing retailBegin as end lets the span cut out just the value. For
                        // example, "see <tag type='link' value='u'>here</tag>!" becomes "see
                        // here!" with "here" blue and clickable.
                        ss.setSpan(new EmojiLinkSpan(group, retailBegin, linkListener), 0, length,
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        
                        linkSpannable.append(ss);
                    }
                    else
                    {
                        linkSpannable.append(text.substring(end));
                    }
                    from = end;
                }
                
                // Trailing text is copied only after at least one match.
                if (from > 0)
                {
                    linkSpannable.append(text.substring(from));
                }
                
                // With no match the builder stays empty, and the original builder is kept.
                if (linkSpannable.length() > 0)
                {
                    builder = linkSpannable;
                }
            }
        }
        
        // valueOf returns a new SpannableString here, carrying over the builder's spans.
        SpannableString spannableString = SpannableString.valueOf(builder);
        Matcher matcher = EMOJI_PATTERN.matcher(spannableString);
        
        while (matcher.find())
        {
            String plain = matcher.group(0);
            
            int begin = matcher.start();
            int end = matcher.end();
            
            // Only matches shorter than 8 characters, brackets included, are considered; every
            // table key, such as the 5-character "[左太极]", fits.
            if (end - begin < 8)
            {
                // Bracketed text that is not a table key stays as text.
                if (EmojiTable.getEmojiMap().containsKey(plain))
                {
                    int resourceId = EmojiTable.getEmojiMap().get(plain);
                    Bitmap bitmap =
                        BitmapFactory.decodeResource(context.getResources(), resourceId);
                    
                    // An undecodable resource leaves the key as text, and the scan continues.
                    if (bitmap == null)
                        continue;
                    
                    bitmap = scaleEmojiBitmap(context, bitmap);
                    spannableString.setSpan(new EmojiImageSpan(context, bitmap), begin, end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        
        return spannableString;
    }
    
    /**
     * Picks a target width in dp from the screen density and scales both sides to it, so the
     * result is square. For example, density 2.5 falls in the (2.4, 2.6] band and gets 21dp.
     */
    private static Bitmap scaleEmojiBitmap(Activity context, Bitmap bitmap)
    {
        if (bitmap == null)
            return null;
        
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        
        double density = DisplayUtils.getDensity(context);
        float newWidth = 0.0F;
        
        // The bands are upper-inclusive: density exactly 2.0 gets 18dp, and anything above 2.8
        // gets 24dp.
        if (density <= 2.0D)
            newWidth = DisplayUtils.dipToPxFloat(context, 18.0F);
        else if (density <= 2.4D)
            newWidth = DisplayUtils.dipToPxFloat(context, 20.0F);
        else if (density <= 2.6D)
            newWidth = DisplayUtils.dipToPxFloat(context, 21.0F);
        else if (density <= 2.8D)
            newWidth = DisplayUtils.dipToPxFloat(context, 22.0F);
        else
        {
            newWidth = DisplayUtils.dipToPxFloat(context, 24.0F);
        }
        
        float scaleWidth = newWidth / w;
        float scaleHeight = newWidth / h;
        
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }
}
