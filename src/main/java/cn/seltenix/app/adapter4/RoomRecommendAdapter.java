/*
 * Shows recommended art-school rooms in a RecyclerView using one row layout: a logo image plus a
 * tag text built from the recommend name and a one-entry tag list holding the label name. A tap
 * hands the row's item to RecommendClickListener. onEmpty does nothing, so an empty list stays
 * empty with no placeholder row.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.shop.model.ArtSchoolRoomRecommendInfo;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.widget.RoundAngleImageView;
import cn.seltenix.app.widget.YXTagTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Discription:艺校推荐的适配器
 */
public class RoomRecommendAdapter extends BaseRecyclerAdapter<ArtSchoolRoomRecommendInfo> {

    public RoomRecommendAdapter(Context context, List<ArtSchoolRoomRecommendInfo> data) {
        super(context, data);
    }

    @Override
    protected void onEmpty() {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, int position) {
        // The cast holds because onCreateViewHolder creates only RecommendViewHolder, whatever the
        // view type.
        RecommendViewHolder holder = (RecommendViewHolder) _holder;
        ArtSchoolRoomRecommendInfo item = getItem(position);
        if (item == null) {
            return;
        }
        ImageLoader.loadImageW400(holder.logoView, item.getRecommendLogo());
        // setTags takes a list, so the single label name is wrapped in a new one-entry list on
        // every bind.
        List<String> mList = new ArrayList<>();
        mList.add(item.getLabelName());
        holder.tagView.setTags(item.getRecommendName(), mList);
        // A fresh listener per bind captures this row's item, so a recycled row reports the room
        // it shows now.
        holder.itemView.setOnClickListener(new RecommendClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecommendViewHolder(LayoutInflater.from(context).inflate(R.layout.list_art_school_room_recommend_sub_item, parent, false));
    }

    /**
     * Being a non-static inner class, each holder keeps a reference to its adapter.
     */
    public class RecommendViewHolder extends RecyclerView.ViewHolder {
        private View itemView;
        private RoundAngleImageView logoView;
        private YXTagTextView tagView;

        public RecommendViewHolder(View view) {
            super(view);
            itemView = view;
            logoView = (RoundAngleImageView) itemView.findViewById(R.id.recommendLogo);
            tagView = (YXTagTextView) itemView.findViewById(R.id.content);
        }
    }
}
