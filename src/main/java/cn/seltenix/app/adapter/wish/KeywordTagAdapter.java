/*
 * Feeds plain strings to MyFlexBoxLayout as tags, using each string unchanged as its label. Unlike
 * the condition tags, it overrides no selection methods.
 */
package cn.seltenix.app.adapter.wish;

import android.content.Context;

import cn.seltenix.app.widget.wheel.MyFlexBoxLayout;

import java.util.List;

/**
 * Tags of plain keywords (search history, school names).
 */
public class KeywordTagAdapter extends MyFlexBoxLayout.FlexBoxAdapter<String> {

    public KeywordTagAdapter(Context context, List<String> keywords) {
        super(context, keywords);
    }

    @Override
    public String getText(String item) {
        return item;
    }
}
