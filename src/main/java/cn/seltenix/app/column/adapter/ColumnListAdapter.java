/*
 * Binds ColumnInfo rows into the column list layout. Each row shows a tag badge, the author avatar
 * and name, the issue count, the subscriber count, the title, the introduction and a vertical
 * cover image. Clicking a row opens the column detail screen through a ColumnDetailClickListener
 * built with that row's ColumnInfo.
 */
package cn.seltenix.app.column.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.column.ColumnInfo;
import cn.seltenix.app.utils.ImageLoader;

import java.util.List;

public class ColumnListAdapter extends BaseListAdapter<ColumnInfo> {

    public ColumnListAdapter(Context context, List<ColumnInfo> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.obtain(context, convertView,
                parent, R.layout.list_column_item_style_3, position);
        ColumnInfo info = data.get(position);

        ImageView newFlagImg = (ImageView) holder.findView(R.id.newFlagImg);
        ImageView logo = (ImageView) holder.findView(R.id.logo);
        TextView name = (TextView) holder.findView(R.id.name);
        TextView periodsNum = (TextView) holder.findView(R.id.periodsNum);
        TextView subscribeNum = (TextView) holder.findView(R.id.subscribeNum);
        TextView title = (TextView) holder.findView(R.id.title);
        TextView remark = (TextView) holder.findView(R.id.remark);
        ImageView columnImg = (ImageView) holder.findView(R.id.columnImg);
        ImageView userFestivalLogo = (ImageView) holder.findView(R.id.userFestivalLogo);

        // showTags must be non-null, because the comparisons below unbox it and a null would throw
        // NullPointerException.
        Integer showTags = info.getShowTags();
        // The badge is hidden first because rows are recycled; without this, a badge from an
        // earlier item would stay visible when no case below matches.
        newFlagImg.setVisibility(View.GONE);
        // Tag 1 shows the hot icon and tag 2 the recommend icon. The new icon shows only when
        // neither tag applies and getShowNew() is true, so a column with showTags 1 and showNew
        // true shows only the hot icon.
        if (showTags == 1) {
            newFlagImg.setVisibility(View.VISIBLE);
            newFlagImg.setImageResource(R.mipmap.ic_column_hot);
        } else if (showTags == 2) {
            newFlagImg.setVisibility(View.VISIBLE);
            newFlagImg.setImageResource(R.mipmap.ic_column_rec);
        } else if (info.getShowNew()){
            newFlagImg.setVisibility(View.VISIBLE);
            newFlagImg.setImageResource(R.mipmap.ic_column_new);
        }

        ImageLoader.loadAvatar(logo, info.getLogo());
        name.setText(info.getNickName());
        // For a column with 12 issues this reads 共12期.
        periodsNum.setText("共" + info.getPeriodsNum() + "期");
        subscribeNum.setText("订阅数:" + info.getTotalSubsNum());
        title.setText(info.getColumnName());
        remark.setText(info.getIntroduce());
        ImageLoader.loadImage(columnImg, info.getVerticalImg());

        View view = holder.getRoot();
        // A new listener is set on every bind, so a recycled row opens the column it currently
        // shows.
        view.setOnClickListener(new ColumnDetailClickListener(this, info));
        return view;
    }
}
