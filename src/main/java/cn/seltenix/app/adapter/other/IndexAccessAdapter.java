/*
 * Binds AccessInfo rows in a BaseQuickAdapter list. convert casts each raw item and passes it to
 * bindAccessItem, which loads the logo into accessImg through ImageLoader and writes the name into
 * accessText.
 */
package cn.seltenix.app.adapter.other;

import android.content.Context;
import android.widget.ImageView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.index.AccessInfo;
import cn.seltenix.app.utils.ImageLoader;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class IndexAccessAdapter extends BaseQuickAdapter {

    private Context context;

    public IndexAccessAdapter(Context context,int layoutResId, List<AccessInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }


    /**
     * A null item leaves the recycled row untouched. A null logo skips loading, so accessImg keeps
     * whatever the recycled row last showed.
     */
    protected void bindAccessItem(BaseViewHolder holder,final AccessInfo item){
        if (item != null) {
            if (item.getAccessLogo() != null) {
                ImageView img = holder.getView(R.id.accessImg);
                if (img != null) {
                    if (item.getAccessLogo() != null) {
                        ImageLoader.loadImage(img, item.getAccessLogo());
                    }
                }
            }

            holder.setText(R.id.accessText, item.getAccessName());

        }

    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // The cast assumes every list entry is an AccessInfo; any other type throws
        // ClassCastException.
        bindAccessItem(holder,(AccessInfo)item);
    }
}
