/*
 * Binds ArtSchoolRoomAudioInfo items into RecyclerView rows. onCreateViewHolder inflates the audio
 * row layout into an ArtSchoolAudioViewHolder, and onBindViewHolder fills it from the item at that
 * position: the image, title, description and browse count. The showCategory flag changes only how
 * the title is built. Each bound row gets an ArtSchoolAudioClickListener that carries the adapter
 * and its item.
 */
package cn.seltenix.app.adapter4;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.shop.model.ArtSchoolRoomAudioInfo;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.widget.RoundAngleImageView;

import java.util.List;

public class ArtSchoolAudioAdapter extends BaseRecyclerAdapter<ArtSchoolRoomAudioInfo> {

    /**
     * When true, each title is prefixed with the category name; it defaults to false.
     * setShowCategory does not notify the adapter, so a change shows only on rows bound
     * afterwards.
     */
    private boolean showCategory;

    public ArtSchoolAudioAdapter(Context context, List<ArtSchoolRoomAudioInfo> list) {
        super(context, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ArtSchoolAudioViewHolder h = (ArtSchoolAudioViewHolder) holder;
        final ArtSchoolRoomAudioInfo item = data.get(position);

        // A null entry returns before any view is touched, so a recycled holder keeps the text,
        // image and click listener it last showed.
        if (item == null)
            return;

        ImageLoader.loadImageW400(h.image, item.getAudioLogo());

        // Example: category "Piano" and title "Lesson 1" give "Piano | Lesson 1" with the flag on,
        // and just "Lesson 1" with it off.
        if (showCategory)
            h.title.setText(item.getCategoryName() + " | " + item.getInfoTitle());
        else
            h.title.setText(item.getInfoTitle());
        h.content.setText(item.getAudioDes());

        // The browse count is shown followed by a visit-count suffix.
        h.number.setText(item.getBrowseNum() + "人次");

        // A new listener is made on each bind so the click opens the item now at this position,
        // not the item the recycled holder showed first.
        h.itemView.setOnClickListener(new ArtSchoolAudioClickListener(this, item));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View root = LayoutInflater.from(context).inflate(R.layout.list_art_school_room_audio_sub_item,
                parent, false);
        return new ArtSchoolAudioViewHolder(root);
    }

    @Override
    protected void onEmpty() {

    }

    public void setShowCategory(boolean showCategory) {
        this.showCategory = showCategory;
    }

    /**
     * RecyclerView的ViewHolder
     */
    public class ArtSchoolAudioViewHolder extends RecyclerView.ViewHolder {

        public ArtSchoolAudioViewHolder(View v) {
            super(v);
            // This private itemView shadows the base ViewHolder's field of the same name; both
            // refer to the same inflated root view.
            itemView = v;
            this.image = (RoundAngleImageView) v.findViewById(R.id.image);
            this.title = (TextView) v.findViewById(R.id.title);
            this.content = (TextView) v.findViewById(R.id.content);
            this.number = (TextView) v.findViewById(R.id.number);
        }

        private View itemView;

        private RoundAngleImageView image;

        private TextView title;
        private TextView content;

        private TextView number;
    }
}
