package cn.seltenix.emojilib;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the panel's current page in step with the pager, so a tapped cell maps to
 * currentPage * PAGE_SIZE + position in the emoji table.
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener
{
    final EmojiPanel panel;

    EmojiPageChangeListener(EmojiPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        panel.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state)
    {
    }
}
