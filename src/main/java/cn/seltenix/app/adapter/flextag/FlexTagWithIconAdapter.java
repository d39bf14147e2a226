/*
 * Builds tag views for MyFlexBoxLayout from strings, WishConditionModel items or any other object,
 * with an optional icon for models. Text color, label size, selection styling and label formatting
 * come from the inherited members textColor, labelTextSize, markSelected and formatLabel. Each
 * view is also added to the inherited itemViews list.
 */
package cn.seltenix.app.adapter.flextag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.wishfill.WishConditionModel;
import cn.seltenix.app.widget.wish.MyFlexBoxLayout;

import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class FlexTagWithIconAdapter extends MyFlexBoxLayout.FlexTagAdapterBase {

    public FlexTagWithIconAdapter(Context activity, List list) {
        super(activity, list);
    }

    @Override
    public View createItemView(int position) {
        View view = inflateView(R.layout.list_prepare_college_item);

        // FlexboxLayout params because the views sit in a flex box; 5 px on each side leaves 10 px
        // between neighbouring tags.
        ViewGroup.MarginLayoutParams params = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT,
                FlexboxLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 5;
        params.rightMargin = 5;
        view.setLayoutParams(params);
        TextView textView = (TextView) view.findViewById(R.id.txt);
        ImageView imageView = (ImageView) view.findViewById(R.id.img);

        textView.setTextColor(textColor);
        if (items.get(position) instanceof String) {
            textView.setText((String) items.get(position));
        } else if (items.get(position) instanceof WishConditionModel) {
            WishConditionModel condi = (WishConditionModel) items.get(position);
            // A resource id of 0 means no icon, and the icon view keeps the visibility the layout
            // gives it.
            if (condi.getLabelResId() != 0) {
                imageView.setImageResource(condi.getLabelResId());
                imageView.setVisibility(View.VISIBLE);
            }
            // Selection styling applies only to models flagged selected; the rest keep their
            // inflated look.
            if (condi.isSel()) {
                markSelected(view, condi);
            }

            textView.setText(formatLabel(condi.getTxt()));
        } else {
            // Any other item shows its toString text.
            textView.setText(items.get(position).toString());
        }

        // A labelTextSize of 0 leaves the layout's text size.
        if (labelTextSize != 0) {
            textView.setTextSize(labelTextSize);
        }
        itemViews.add(view);
        return view;
    }
}
