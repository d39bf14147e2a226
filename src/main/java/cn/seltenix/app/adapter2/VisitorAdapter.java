/*
 * RecyclerView adapter for a strip of visitor avatars. Each row inflates a single round image,
 * loads the visitor's logo as a thumbnail and attaches a VisitorClickListener bound to that
 * visitor.
 */
package cn.seltenix.app.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.VisitorInfo;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.widget.image.RoundImageView;

import java.util.List;

public class VisitorAdapter extends BaseRecyclerAdapter<VisitorInfo> {

    public VisitorAdapter(Context context, List<VisitorInfo> data) {
        super(context, data);
    }

    @Override
    protected void onEmpty() {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        VisitorViewHolder holder = (VisitorViewHolder) viewHolder;
        final VisitorInfo visitorInfo = data.get(position);
        // A null entry returns early, so a recycled holder keeps the previous visitor's image and
        // click handler.
        if (visitorInfo == null) {
            return;
        }
        ImageLoader.loadThumbnailW75(holder.logoView, visitorInfo.getUserLogo());
        holder.logoView.setOnClickListener(new VisitorClickListener(this, visitorInfo));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and attachToRoot false, so the RecyclerView attaches
        // the row itself.
        return new VisitorViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.list_user_visitor_item, parent, false));
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter.
     */
    private class VisitorViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView logoView;

        public VisitorViewHolder(View itemView) {
            super(itemView);
            logoView = (RoundImageView) itemView.findViewById(R.id.imageView);
        }

    }
}
