/*
 * An info category that can be used in a drag-and-drop flow layout, with a selected flag that
 * starts false.
 */
package cn.seltenix.app.model.info;

import com.heaven7.android.dragflowlayout.IDraggable;

/**
 * 资讯分类
 */

public class InfoCategoryInfo extends InfoTypeItem implements IDraggable {
	boolean draggable = true;// 是否可拖动
	boolean isSel = false;// 是否选中该类型

	/**
	 * The draggable field starts true and no setter is declared, so every instance answers true.
	 */
	@Override
	public boolean isDraggable() {
		return draggable;
	}

	public boolean isSel() {
		return isSel;
	}

	public void setSel(boolean sel) {
		isSel = sel;
	}

}
