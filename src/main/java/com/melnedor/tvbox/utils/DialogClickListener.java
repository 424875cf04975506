/*
 * Click handler that dismisses its dialog first and then runs the optional callback; with a null
 * callback the click only closes the dialog.
 */
package com.melnedor.tvbox.utils;

import android.app.Dialog;
import android.view.View;

final class DialogClickListener implements View.OnClickListener {
   final Dialog dialog;
   final DialogCallback callback;

   DialogClickListener(Dialog dialog, DialogCallback callback) {
      this.dialog = dialog;
      this.callback = callback;
   }

   @Override
   public void onClick(View v) {
      this.dialog.dismiss();
      if (this.callback != null) {
         this.callback.onClick();
      }

   }
}
