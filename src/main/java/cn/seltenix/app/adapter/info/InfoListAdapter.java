/*
 * Shows InfoListItem entries in a ListView as text-only rows, text-with-image rows or a tip row.
 * getItemViewType sorts each item into 0, 1 or 2, and getView inflates the matching layout through
 * CommonViewHolder. getView returns early for the tip and otherwise fills in the logo, title,
 * subtitle, author and browse count. When the adapter is built with isMarkEmpty true, an empty
 * list gets a tip item from createTipItem. Taps go to InfoItemClickListener, which reads the
 * package-private listener field.
 */
package cn.seltenix.app.adapter.info;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.ImageLoader;
import cn.seltenix.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class InfoListAdapter extends BaseListAdapter<InfoListItem> {
    /**
     * Set through setOnItemClickListener; while it is null, row taps are ignored.
     */
    OnItemSelectedListener listener;

    public InfoListAdapter(Context context, List<InfoListItem> data, boolean isMarkEmpty) {
        super(context, data);
        // markEmpty runs during construction, so an empty list shows its tip row from the start.
        if (isMarkEmpty)
            markEmpty();
    }

    @Override
    protected void markEmpty() {
        // The base class step runs first. The tip is added only when the list is null or empty, so
        // a list that already holds the tip stays at one entry.
        super.markEmpty();
        if (data == null || data.size() == 0) {
            if (data == null) {
                data = new ArrayList<>();
            }
            InfoListItem tipItem = createTipItem("还没有资讯，请稍后再来看看吧");
            data.add(tipItem);
            setData(data);
        }
    }

    @Override
    public int getViewTypeCount() {
        // This matches the three codes 0, 1 and 2 from getItemViewType; ListView needs every code
        // to be below this count.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        InfoListItem item = data.get(position);
        // layout 0 marks the tip item
        if (item.getLayout() == 0) {
            return 2;
        }
        // Any non-empty picture URL picks the image layout, even one the logo check below treats
        // as too short: a URL of two spaces gives type 1 yet shows the bundled icon.
        String pictureURL = item.getPictureURL();
        if (pictureURL != null && pictureURL.length() >= 1) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InfoListItem item = data.get(position);
        int type = getItemViewType(position);
        String pictureURL = item.getPictureURL();

        CommonViewHolder cvh = null;
        View view = null;

        // Types 0 and 1 differ only in the layout inflated; both use the shared binding below.
        if (type == 0) {
            cvh = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_info_text_item, position);
            view = cvh.getRoot();
        } else if (type == 1) {
            cvh = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_info_textimg_item, position);
            view = cvh.getRoot();
        } else if (type == 2) {
            CommonViewHolder tipHolder = CommonViewHolder.obtain(context, convertView, parent, R.layout.layout_listview_empty, position);
            view = tipHolder.getRoot();
            TextView tip = tipHolder.findView(R.id.tip);
            if (tip != null) {
                tip.setVisibility(View.VISIBLE);
                tip.setText(item.getInfoTitle());
            }
            // The tip returns before the shared binding because cvh stays null in this branch.
            return view;
        }

        ImageView logo = cvh.findView(R.id.logo);
        TextView title = cvh.findView(R.id.title);
        TextView time = cvh.findView(R.id.time);
        TextView author = cvh.findView(R.id.author);
        TextView line = cvh.findView(R.id.line);
        TextView subTitle = cvh.findView(R.id.subTitle);

        // When the layout has the line view, it is set to 1 pixel high.
        if (line != null) {
            line.setHeight(1);
        }

        if (author != null) {
            String authorName = item.getAuthor();
            // A null or blank author falls back to a fixed app name.
            if (authorName == null || StringUtils.isBlank(authorName)) {
                authorName = "示例应用";
            }
            author.setText(authorName);
        }

        // The time text is left unchanged when the browse count is null, so a recycled row keeps
        // its previous text.
        if (time != null && item.getBrowseNumStr() != null) {
            time.setText(item.getBrowseNumStr() + " 阅读");
        }

        if (logo != null) {
            // A URL under 3 characters after trimming shows the bundled icon; otherwise
            // SUFFIX_W400 is appended before loading.
            if (pictureURL == null || pictureURL.trim().length() < 3) {
                logo.setImageResource(R.mipmap.icon);
            } else {
                String logoSrc = pictureURL + ImageLoader.SUFFIX_W400;
                ImageLoader.loadAvatarTrimmed(logo, logoSrc);
            }
        }

        if (title != null) {
            String infoTitle = item.getInfoTitle();
            if (infoTitle != null && infoTitle.length() != 0) {
                title.setVisibility(View.VISIBLE);
                title.setText(infoTitle);
                // Read titles use color_text_60 and unread ones gray2.
                if (item.getReaded()) {
                    title.setTextColor(DeviceUtils.getColor(R.color.color_text_60));
                } else {
                    title.setTextColor(DeviceUtils.getColor(R.color.gray2));
                }
            } else {
                title.setVisibility(View.GONE);
            }
        }

        if (subTitle != null) {
            String infoSubTitle = item.getInfoSubTitle();
            if (infoSubTitle != null && infoSubTitle.length() != 0) {
                subTitle.setVisibility(View.VISIBLE);
                subTitle.setText(infoSubTitle);
            } else {
                subTitle.setVisibility(View.GONE);
            }
        }

        // Each call attaches a new listener for this item, so a reused convertView never acts on
        // an earlier item.
        view.setOnClickListener(new InfoItemClickListener(this, item));
        return view;
    }

    public void setOnItemClickListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public InfoListItem createTipItem(String msg) {
        InfoListItem item = new InfoListItem();
        // Layout 0 is what getItemViewType treats as the tip, and the message goes in the title
        // that the tip branch shows.
        item.setLayout(0);
        item.setInfoTitle(msg);
        return item;
    }

    public static interface OnItemSelectedListener {
        void onItemSelected(InfoListItem item);
    }

}
