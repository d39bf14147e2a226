/*
 * Shows the chosen schools as swipeable rows, each with name, city, a nested two-column grid of
 * majors, an edit button, a delete button and, in edit mode, move arrows. Row listeners read the
 * adapter's package-private fields: changeListener is told before an edit or move, editListener
 * after a delete. groupNum, wishProfNum and batchInfo go to the edit screen or to the storage
 * calls. Moves and deletes change data in place and then notify the RecyclerView.
 */
package cn.seltenix.app.wishfill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.callback2.ValueCallback;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.model.wishfill.WishFillWishSchoolInfo;

import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

public class WishSchoolAdapter extends BaseRecyclerAdapter<WishFillWishSchoolInfo> {
  /**
   * Called with null as a signal before an edit or move; may stay null.
   */
  ValueCallback changeListener;
  /**
   * Called with null after DeleteSchoolCallback removes a row.
   */
  ValueCallback editListener;
  WishFillProvinceBatchLineListInfo batchInfo;
  private boolean editMode;
  /**
   * Group key used when saving the order and deleting majors, and passed to the edit screen.
   */
  Long groupNum;
  Integer wishProfNum;

  private int batchType;

  @Override
  protected void onEmpty() {
  }

  /**
   * batchType is unboxed here, so a null value throws NullPointerException.
   */
  public WishSchoolAdapter(Context context, List<WishFillWishSchoolInfo> data, Integer batchType) {
    super(context, data, false);
    this.batchType = batchType;
  }

  public static class SchoolViewHolder extends RecyclerView.ViewHolder {
  public SwipeMenuLayout swipeMenu;
    public Button deleteButton;
    public TextView schoolNameText;
    public TextView cityNameText;
    public ImageView editButton;
    public ImageView moveUpButton;
    public ImageView moveDownButton;
    public RecyclerView profList;
    public View rootView;

  public SchoolViewHolder(View itemView) {
    super(itemView);
    this.rootView = itemView;
    swipeMenu = (SwipeMenuLayout) itemView.findViewById(R.id.swipeMenuLayout);
    deleteButton = (Button) itemView.findViewById(R.id.delete);
    schoolNameText = (TextView) itemView.findViewById(R.id.schoolName);
    cityNameText = (TextView) itemView.findViewById(R.id.areaName);
    editButton = (ImageView) itemView.findViewById(R.id.edit);
    moveDownButton = (ImageView) itemView.findViewById(R.id.movedown);
    moveUpButton = (ImageView) itemView.findViewById(R.id.moveup);
    profList = (RecyclerView) itemView.findViewById(R.id.profRecyclerView);
  }
}

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    WishFillWishSchoolInfo schoolInfo = data.get(position);

    bindSchoolItem((SchoolViewHolder) holder, schoolInfo, position);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(context).inflate(R.layout.list_wish_fill_my_wish_school_item, parent, false);

    return new SchoolViewHolder(itemView);
  }

  public void setWishProfNum(Integer wishProfNum) {
    this.wishProfNum = wishProfNum;
  }

  public void setChangeListener(ValueCallback changeListener) {
    this.changeListener = changeListener;
  }

  /**
   * Rebinds every row so the move arrows appear or vanish, and returns the new mode.
   */
  public boolean toggleEditMode() {
    editMode = !editMode;
    notifyDataSetChanged();
    return editMode;
  }

  public void setGroupNum(Long groupNum) {
    this.groupNum = groupNum;
  }

  public void setBatchInfo(WishFillProvinceBatchLineListInfo batchInfo) {
    this.batchInfo = batchInfo;
  }

  public void setEditListener(ValueCallback editListener) {
    this.editListener = editListener;
  }

  private void bindSchoolItem(SchoolViewHolder holder, WishFillWishSchoolInfo schoolInfo, int position) {
    // Swipe stays on in both modes, so the delete button can always be reached.
    holder.swipeMenu.setSwipeEnable(true);
    holder.schoolNameText.setText(schoolInfo.getSchoolName());
    holder.cityNameText.setText(schoolInfo.getCityName());

    if (!editMode) {
      holder.moveDownButton.setVisibility(View.GONE);
      holder.moveUpButton.setVisibility(View.GONE);
    } else {
      // Arrows need at least two items; with three, row 0 shows only down, row 1 both and row 2
      // only up.
      if (data != null && data.size() > 1) {
        holder.moveDownButton.setVisibility(View.VISIBLE);
        holder.moveUpButton.setVisibility(View.VISIBLE);

        // The first item cannot move up, the last one cannot move down
        if (position == 0) {
          holder.moveUpButton.setVisibility(View.GONE);
        } else if (position == data.size() - 1) {
          holder.moveDownButton.setVisibility(View.GONE);
        }

        // Listeners are set only when arrows can show; hidden arrows cannot be tapped.
        holder.moveDownButton.setOnClickListener(new MoveDownClickListener(this, position));

        holder.moveUpButton.setOnClickListener(new MoveUpClickListener(this, position));
      } else {
        holder.moveDownButton.setVisibility(View.GONE);
        holder.moveUpButton.setVisibility(View.GONE);
      }
    }

    // A new layout manager and WishProfAdapter2 each bind, so the nested grid always shows this
    // school's current list of majors.
    holder.profList.setLayoutManager(new GridLayoutManager(context, 2));
    holder.profList.setAdapter(new WishProfAdapter2(context, schoolInfo.getProfList()));

    holder.editButton.setOnClickListener(new EditSchoolClickListener(this, schoolInfo));


    // The holder goes along so the delete callback reads the row's position when the deletion
    // finishes.
    holder.deleteButton.setOnClickListener(new DeleteSchoolClickListener(this, schoolInfo, holder));
  }

}
