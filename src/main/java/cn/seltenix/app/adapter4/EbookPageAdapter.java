/*
 * RecyclerView adapter for an e-book's preview pages. A page with a null or empty p_url becomes a
 * type 99 tip row. Other pages show a caption and an image whose size is set by
 * EbookCoverLoadCallback once it loads. A tap opens the image viewer on the whole page list at
 * that position. When the data is empty, onEmpty adds a placeholder so the tip row appears.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.shop.model.EbookPageInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EbookPageAdapter extends BaseRecyclerAdapter<EbookPageInfo> {

    public EbookPageAdapter(Context context, List<EbookPageInfo> data) {
        super(context, data, true);
    }

    @Override
    public int getItemViewType(int position) {
        EbookPageInfo pageInfo = data.get(position);
        // Decides by URL alone and never reads the page's type field. The placeholder lands here
        // because it has no URL.
        if (pageInfo == null || pageInfo.getP_url() == null || pageInfo.getP_url().length() == 0) {
            return 99; // 空占位
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EbookPageInfo pageInfo = data.get(position);
        // Binds by holder class. Holders made by the base class for other types get no binding
        // here.
        if (holder instanceof PageViewHolder) {
            PageViewHolder pageHolder = (PageViewHolder) holder;
            bindPageItem(pageHolder, pageInfo, position);
        } else if (holder instanceof TipViewHolder) {
            TipViewHolder tipHolder = (TipViewHolder) holder;
            bindEmptyItem(tipHolder, pageInfo);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            View view = LayoutInflater.from(context).inflate(R.layout.list_ebook_detail_item, parent, false);
            return new PageViewHolder(view);
        } else if (viewType == 99) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_listview_empty, parent, false);
            return new TipViewHolder(view);
        }
        // Types other than 1 and 99 are left to the base class.
        return super.onCreateViewHolder(parent, viewType);
    }

    /**
     * The content argument is not stored. The result is type 99 with no URL, which getItemViewType
     * maps to the tip row.
     */
    public EbookPageInfo createPlaceholder(String content) {
        EbookPageInfo pageInfo = new EbookPageInfo();
        pageInfo.setType(99);
        return pageInfo;
    }

    @Override
    protected void onEmpty() {
        // Acts only when the list is null or empty, so real pages are never joined by a
        // placeholder.
        if (data == null || data.size() == 0) {
            if (data == null) {
                data = new ArrayList<>();
            }
            String tip = "暂无内容";
            EbookPageInfo pageInfo = createPlaceholder(tip);
            data.add(pageInfo);
            replaceData(data);
        }
    }

    private void bindPageItem(PageViewHolder holder, EbookPageInfo pageInfo, int position) {
        // Example: index 3 and name "Intro" give "第3页 Intro". A null name shows as "null".
        String desc = "第" + pageInfo.getP_index() + "页 " + pageInfo.getP_name();
        holder.desc.setText(desc);
        
        // 使用 ImageLoader 加载图片
        EbookCoverLoadCallback coverCallback = new EbookCoverLoadCallback(this, holder);
        String imageUrl = pageInfo.getP_url();
        ImageLoader.loadImageWithCallbackDefault(holder.pageImg, imageUrl, coverCallback);
        
        // The position is captured at bind time and used as the index into the full page list sent
        // to the viewer.
        holder.pageImg.setOnClickListener(new EbookPageClickListener(this, position));
    }

    private void bindEmptyItem(TipViewHolder holder, EbookPageInfo pageInfo) {
        holder.tipView.setVisibility(View.VISIBLE);
        holder.tipView.setText("暂无试读页");
    }

    public static class PageViewHolder extends RecyclerView.ViewHolder {
        public ImageView pageImg;
        public TextView desc;

        public PageViewHolder(View itemView) {
            super(itemView);
            pageImg = itemView.findViewById(R.id.img);
            desc = itemView.findViewById(R.id.desc);
        }
    }
}
