/*
 * Builds the tag views that MyFlexBoxLayout lays out, one per list item, each a text label with a
 * delete icon. A long press on a tag in edit mode reveals its icon through
 * FlexTagLongClickListener, which tracks the one revealed icon in selectedView. Tapping the icon
 * removes the item through FlexTagClickListener. setTextSize must be called before createItemView
 * builds a tag, since the size is read only then.
 */
package cn.seltenix.app.adapter.flextag;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.wishfill.WishConditionModel;
import cn.seltenix.app.widget.wish.MyFlexBoxLayout;

import java.util.List;

public class FlexTagAdapter extends MyFlexBoxLayout.FlexTagAdapterBase {
  /**
   * Returned to the base layout through getSelectedIndex; only setSelectedIndex changes it in this
   * class.
   */
  private int selectedIndex = 0;
  private int maxSelectable = 0;
  private int spacing = 0;

  boolean editMode = false;

  private int rowPadding;
  private int columnPadding;

  private int textSize;

  View selectedView;


  public FlexTagAdapter(Context activity, List list) {
    super(activity, list);
  }

  public void setSelectedIndex(int selectedIndex) {
    this.selectedIndex = selectedIndex;
  }

  public void setSpacing(int spacing) {
    this.spacing = spacing;
  }

  public void setRowPadding(int rowPadding) {
    this.rowPadding = rowPadding;
  }

  public void setColumnPadding(int columnPadding) {
    this.columnPadding = columnPadding;
  }

  public void setTextSize(int textSize) {
    this.textSize = textSize;
  }

  @Override
  public int getSelectedIndex() {
    return selectedIndex;
  }

  public void setEditMode(boolean editMode) {
    this.editMode = editMode;
  }

  @Override
  public View createItemView(int position) {

    View view = inflateView(R.layout.list_prepare_college_item);
    TextView textView = (TextView) view.findViewById(R.id.txt);
    // Models show their getTxt text, plain strings show themselves, and any other item type shows
    // an empty label.
    textView.setText(items.get(position) instanceof WishConditionModel ? ((WishConditionModel)items.get(position)).getTxt() : items.get(position) instanceof String ? (String)items.get(position) : "");

    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
        );
    // setMargins and setPadding take raw pixels, not dp.
    params.setMargins(20, 8, 20, 8);
    textView.setPadding(8, 8, 8, 8);
    textView.setLayoutParams(params);

    // Zero means unset and keeps the layout's size; other values go through TextView.setTextSize,
    // which reads them as sp.
    if (textSize != 0) {
      textView.setTextSize(textSize);
    }

    View imgView = view.findViewById(R.id.img);

    // The delete icon carries this tag's position as fixed at creation, used to report and remove
    // the item.
    imgView.setOnClickListener(new FlexTagClickListener(this, position));

    // The long press is caught on the whole tag, but what it toggles is the icon.
    view.setOnLongClickListener(new FlexTagLongClickListener(this, imgView));

    itemViews.add(view);
    return view;
  }
}
