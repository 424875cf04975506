/*
 * Shows a title-less prompt that recommends one app, with its data taken from the intent extras
 * appid, content and packagename. onCreate binds the views, loads the extras into fields and the
 * message view, then attaches detail, no and toggle listeners. Each listener holds this activity
 * and uses its package-visible fields.
 */
package com.qihoo.tvstore.checkupdate;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.index.BaseActivity;

public class RecommendAppActivity extends BaseActivity{

    private TextView yesButton;
    private TextView noButton;
    private TextView messageView;
    ImageView checkBox;
    /**
     * Starts false each time the activity is created. RecommendAppToggleListener flips it and
     * RecommendAppNoListener reads it.
     */
    boolean neverTipsChecked = false;
    /**
     * Package-visible so RecommendAppDetailListener can forward it to DetailActivity. It is null
     * if the intent carried no appid extra.
     */
    String appId;
    private String content;
    private String packageName;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(R.drawable.check_update_bg);
        setContentView(R.layout.recommendapp_layout);

        bindViews();
        
        // Must follow bindViews because it writes into messageView.
        loadIntentData();

        setClickListeners();
        
    }
    
    private void bindViews() {
        yesButton = (TextView) findViewById(R.id.yes);
        noButton = (TextView) findViewById(R.id.no);
        messageView = (TextView) findViewById(R.id.msg);
        checkBox = (ImageView) findViewById(R.id.chk);
    }

    private void setClickListeners()
    {
        yesButton.setOnClickListener(new RecommendAppDetailListener(this));

        noButton.setOnClickListener(new RecommendAppNoListener(this));
        
        checkBox.setOnClickListener(new RecommendAppToggleListener(this));
    }
    
    private void loadIntentData() {
        this.appId = getIntent().getStringExtra("appid");
        this.content = getIntent().getStringExtra("content");
        this.packageName = getIntent().getStringExtra("packagename");
        messageView.setText(content);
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
