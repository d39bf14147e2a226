/*
 * Shows goods rows for the travel-and-stay service; setList replaces the rows and addList appends
 * the next page. Each bind fills image, title, HTML description, a starting price and the sales
 * count, and a tap opens EatServiceDetailActivity for the goods' id through ActivityLauncher.
 */
package cn.seltenix.app.adapter.eat;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.eat.EatServiceDetailActivity;
import cn.seltenix.app.adapter.BaseListAdapter;
import cn.seltenix.app.model.eat.GoodsInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.ViewBinder;

import java.util.List;

/**
 * Goods of the travel-and-stay service (吃住行): image, title, description, price and sales per
 * row. Tapping a row opens the goods' detail page.
 */
public class GoodsListAdapter extends BaseListAdapter<GoodsInfo> {

    public GoodsListAdapter(Context context, List<GoodsInfo> list) {
        super(context, list);
    }

    public void setList(List<GoodsInfo> list) {
        setData(list);
    }

    public void addList(List<GoodsInfo> list) {
        addData(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_eat_goods_item, parent, false);
        }
        final GoodsInfo goods = getItem(position);
        // A null item returns the row without binding any text or a listener.
        if (goods == null) {
            return convertView;
        }
        // Optional fields show empty text when null; a price of 199 reads ￥199起, 30 sales read
        // 已售30, and the description is rendered from HTML.
        ViewBinder.loadImage(goods.getAttach(), (ImageView) convertView.findViewById(R.id.image));
        ((TextView) convertView.findViewById(R.id.title)).setText(goods.getGoodsTitle());
        ((TextView) convertView.findViewById(R.id.desc)).setText(goods.getGoodsDesc() == null ? "" : Html.fromHtml(goods.getGoodsDesc()));
        ((TextView) convertView.findViewById(R.id.fee)).setText(goods.getRealPrice() == null ? "" : "￥" + goods.getRealPrice() + "起");
        ((TextView) convertView.findViewById(R.id.salesNum)).setText(goods.getSalesNum() == null ? "" : "已售" + goods.getSalesNum());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an id there is no detail page to open, so the tap is ignored.
                if (goods.getGoodsId() == null) {
                    return;
                }
                Intent intent = new Intent(context, EatServiceDetailActivity.class);
                // The id goes in as a primitive long, so the detail page has to read "goodsID" as
                // a long.
                intent.putExtra("goodsID", goods.getGoodsId().longValue());
                ActivityLauncher.startActivity(intent);
            }
        });
        return convertView;
    }
}
