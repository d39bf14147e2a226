/*
 * Binds college entries in a BaseQuickAdapter. convert casts each raw item to CollegeInfo, and
 * bindCollegeItem loads that college's logo into the logo view through ImageLoader.
 */
package cn.seltenix.app.adapter.wish;

import android.content.Context;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.school.CollegeInfo;
import cn.seltenix.app.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SubscribeCollegeAdapter extends BaseQuickAdapter {


    private Context context;

    public SubscribeCollegeAdapter(Context context, int layoutResId, List data) {
        super(layoutResId, data);
        this.context = context;
    }


    /**
     * Only the logo is bound. A null item or null logo leaves the recycled row showing what it
     * last held.
     */
    protected void bindCollegeItem(BaseViewHolder holder, final CollegeInfo item) {

        if (item != null) {
            if (item.getLogo() != null) {
                ImageView logo = holder.getView(R.id.logo);
                if (logo != null) {
                    if (item.getLogo() != null) {
                        ImageLoader.loadImage(logo, item.getLogo());
                    }
                }
            }
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Any entry that is not a CollegeInfo throws ClassCastException here.
        bindCollegeItem(helper, (CollegeInfo) item);
    }
}
