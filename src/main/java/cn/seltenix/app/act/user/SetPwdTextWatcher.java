/*
 * Text watcher for SetPwdActivity. It hides the error tip on every change and enables the submit
 * button only while the text is non-empty.
 */
package cn.seltenix.app.act.user;

import android.text.Editable;

import cn.seltenix.app.R;
import cn.seltenix.app.utils.ErrorViewHelper;
import cn.seltenix.app.widget.CustomEditText;

class SetPwdTextWatcher implements CustomEditText.WatcherCallback {
 private final SetPwdActivity activity;
  SetPwdTextWatcher(SetPwdActivity activity) {
   this.activity = activity;
  }

  @Override
  public boolean afterTextChanged(Editable editable) {
   ErrorViewHelper.hideView(this.activity, R.id.errorTipLayout);
   // A null editable returns true without touching the button; every other path returns false.
   if(editable == null) {
    return true;
   } else {
    if(editable.length() > 0) {
     this.activity.submitButton.setEnabled(true);
    } else {
     this.activity.submitButton.setEnabled(false);
    }

    return false;
   }
  }
 }
