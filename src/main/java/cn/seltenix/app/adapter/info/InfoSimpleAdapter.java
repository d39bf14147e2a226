/*
 * Lists InfoListItem entries in a ListView with a single layout, showing the title rendered from
 * HTML and the time. Each row gets an InfoItemOpenListener that opens the detail screen for its
 * item.
 */
package cn.seltenix.app.adapter.info;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.adapter.CommonViewHolder;
import cn.seltenix.app.model.info.InfoListItem;

import java.util.List;

public class InfoSimpleAdapter extends BaseListAdapter<InfoListItem> {

    public InfoSimpleAdapter(Context context, List<InfoListItem> data) {
        super(context, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder cvh = CommonViewHolder.obtain(context, convertView, parent, R.layout.list_infolist_item, position);

        InfoListItem item = data.get(position);
        TextView tip = cvh.findView(R.id.tip);
        TextView time = cvh.findView(R.id.time);

        // Html.fromHtml turns tags in the title into styled text instead of showing them as
        // literal characters.
        tip.setText(Html.fromHtml(item.getInfoTitle()));
        time.setText(item.getTime());

        View view = cvh.getRoot();
        view.setOnClickListener(new InfoItemOpenListener(this, item));
        return view;
    }
}
