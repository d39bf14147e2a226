/*
 * Exam states carrying fixed integer codes 1 to 4, which getValue returns.
 */
package cn.seltenix.app.core;

public enum MyProfExamState{
  UNPAY(1), UNCONFIRM(2), UNPRINT(3), COMPLETE(4);

  private int value;

  MyProfExamState(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
