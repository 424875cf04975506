package com.melnedor.tvbox.utils;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Dismisses the captured dialog when the Back key arrives and always returns false, so the key
 * event stays unconsumed for the default handling.
 */
final class DialogKeyListener implements DialogInterface.OnKeyListener {
   final Dialog dialog;

   DialogKeyListener(Dialog dialog) {
      this.dialog = dialog;
   }

   @Override
   public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         this.dialog.dismiss();
      }

      return false;
   }
}
