package cn.seltenix.app.adapter.other;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.letter.FeedbackAdapter;
import cn.seltenix.app.model.FeedbackInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

/**
 * The consultation thread of one school (AskActivity): the question rows of FeedbackAdapter, each beside the
 * school's logo once the page hands it one.
 */
public class FeedbackAdapter2 extends FeedbackAdapter {
    private String schoolLogo;

    public FeedbackAdapter2(Context context, List<FeedbackInfo> list) {
        super(context, list);
    }

    public void setSchoolLogo(String schoolLogo) {
        this.schoolLogo = schoolLogo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        ImageView logo = row.findViewById(R.id.logo);
        logo.setVisibility(TextUtils.isEmpty(schoolLogo) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(schoolLogo)) {
            ImageLoader.loadImage(logo, schoolLogo);
        }
        return row;
    }
}
