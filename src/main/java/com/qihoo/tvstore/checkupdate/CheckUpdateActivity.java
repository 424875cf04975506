/*
 * Shows a title-less prompt that tells the user how many apps have pending updates, using the
 * static UpdateChecker.pendingUpdateCount. onCreate binds the views, attaches three listener
 * objects that each hold this activity, and then fills in the message. The listeners read and
 * write the package-visible checkBox and neverTipsChecked fields directly, so those fields must
 * not become private.
 */
package com.qihoo.tvstore.checkupdate;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.index.BaseActivity;

public class CheckUpdateActivity extends BaseActivity{
    private TextView yesButton;
    private TextView noButton;
    private TextView messageView;
    ImageView checkBox;
    /**
     * Starts false on each new instance. CheckUpdateToggleListener flips it, and
     * CheckUpdateNoListener reads it when the user declines.
     */
    boolean neverTipsChecked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.check_update_bg);
        setContentView(R.layout.checkupdateapp_layout);

        bindViews();

        // Runs after bindViews because the listeners are attached to the fields that bindViews
        // fills.
        setClickListeners();

        showUpdateMessage();
    }

    private void bindViews() {
        yesButton = (TextView) findViewById(R.id.yes);
        noButton = (TextView) findViewById(R.id.no);
        messageView = (TextView) findViewById(R.id.msg);
        checkBox = (ImageView) findViewById(R.id.chk);
    }

    private void setClickListeners()
    {
        yesButton.setOnClickListener(new CheckUpdateYesListener(this));

        noButton.setOnClickListener(new CheckUpdateNoListener(this));
        
        checkBox.setOnClickListener(new CheckUpdateToggleListener(this));
    }

    private void showUpdateMessage() {
        // The count is read at creation time only, so a later change to pendingUpdateCount is not
        // shown while the prompt stays open.
        String message = "有"+UpdateChecker.pendingUpdateCount+"款应用有新版啦!";
        messageView.setText(message);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
