/*
 * Carries the two ButtonStatusInfo values for the bottom part of a confirmation screen, one stored
 * as jsfSelected and one as jsfUnSelected. Either can be null until its setter is called.
 */
package cn.seltenix.app.model.rz;

import java.io.Serializable;

/** 确认信息底部显示部分 */
public class ButtonStatusResp implements Serializable {
   private ButtonStatusInfo jsfSelected;
   private ButtonStatusInfo jsfUnSelected;
public ButtonStatusInfo getJsfSelected() {
	return jsfSelected;
}
public ButtonStatusInfo getJsfUnSelected() {
	return jsfUnSelected;
}
public void setJsfSelected(ButtonStatusInfo jsfSelected) {
	this.jsfSelected = jsfSelected;
}
public void setJsfUnSelected(ButtonStatusInfo jsfUnSelected) {
	this.jsfUnSelected = jsfUnSelected;
}
}
