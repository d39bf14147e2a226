/*
 * Keeps a counter view in GoodsEvaluateActivity in step with the comment field: after each edit it
 * writes the field's current length. The two earlier callbacks are left empty.
 */
package cn.seltenix.app.shop.act;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 评价输入框字数：每次输入后把当前字数写到字数提示上
 */
class CommentCountWatcher implements TextWatcher {
    final GoodsEvaluateActivity activity;

    CommentCountWatcher(GoodsEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The counter view may not be bound yet, so a null view skips the update.
        if (activity.commentCountView != null) {
            // length() counts UTF-16 chars, so an emoji can add two to the count.
            activity.commentCountView.setText(String.valueOf(s.length()));
        }
    }
}
