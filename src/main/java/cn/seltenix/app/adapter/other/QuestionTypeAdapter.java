package cn.seltenix.app.adapter.other;

import android.content.Context;

import cn.seltenix.app.adapter3.TextAdapter;

import java.util.List;

/**
 * A short list of text choices in a dialog (feedback question types, a row's 删除 menu), one string a row as
 * adapter3.TextAdapter shows it.
 */
public class QuestionTypeAdapter extends TextAdapter {

    public QuestionTypeAdapter(Context context, List<String> items) {
        super(context, items);
    }
}
