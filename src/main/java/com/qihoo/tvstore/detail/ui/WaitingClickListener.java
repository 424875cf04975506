/*
 * Click handler that resumes or starts the shown app's download, sets the percent label to the
 * waiting text, and dismisses the dialog.
 */
package com.qihoo.tvstore.detail.ui;

import android.view.View;

import com.qihoo.tvstore.R;

class WaitingClickListener implements View.OnClickListener {
   final DetailActivity activity;

   WaitingClickListener(DetailActivity parent) {
      this.activity = parent;
   }

   @Override
   public void onClick(View view) {
      this.activity.resumeOrStartDownload(this.activity.detailInfo);
      this.activity.percentText.setText(this.activity.getString(R.string.detail_state_waiting));
      this.activity.dialog.dismiss();
   }
}
