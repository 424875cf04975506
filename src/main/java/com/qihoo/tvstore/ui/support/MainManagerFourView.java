/*
 * Renders the manager-grid tile that shows a title and a memory ball. createView inflates the item
 * layout and adds a ProcessBallView to the focus container, horizontally centred and offset from
 * the top by the dp_70 dimension. It then registers that container as the focus view. refresh
 * copies the inherited title and secondaryCount into the text view and the ball. scaleUp and
 * scaleDown swap the frame background and animate its scale.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.opti.ui.ProcessBallView;
import com.qihoo.tvstore.tools.ImageLoader;

public class MainManagerFourView extends MainManagerViewBase {

    private Context context;
    private LayoutInflater inflater;
    private RelativeLayout rootView2;
    private RelativeLayout focusRelative;
    private FrameLayout focusFrame;
    private TextView nameText;
    private ProcessBallView processBall;
    
    private ImageLoader imageLoader;


    public MainManagerFourView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        imageLoader = CacheManager.getCache(context);
    }

    @Override
    public void refresh() {
        // Both views are null-checked, so calling refresh before createView does nothing and does
        // not throw.
        if (nameText != null) {
            nameText.setText(title);
        }
        if (processBall != null) {
            // secondaryCount is passed on as the free-memory percentage the ball displays.
            processBall.setFreeMemPercent(secondaryCount);
        }
    }

    @Override
    public View createView() {
        inflater = LayoutInflater.from(context);

        rootView2 = (RelativeLayout) inflater.inflate(R.layout.main_manager_four_item, null);
        focusRelative = (RelativeLayout) rootView2.findViewById(R.id.rel_focus);
        focusFrame = (FrameLayout) rootView2.findViewById(R.id.fra_focus);
        
        RelativeLayout.LayoutParams rp;
        // The ball is built in code rather than in the item layout. Its width and height come from
        // the dp_200 dimension, converted to pixels by getDimensionPixelSize.
        processBall = new ProcessBallView(context, R.layout.opti_process_ball);
        Resources res = context.getResources();
        rp = new RelativeLayout.LayoutParams(res.getDimensionPixelSize(R.dimen.dp_200),
                res.getDimensionPixelSize(R.dimen.dp_200));
        rp.topMargin = res.getDimensionPixelSize(R.dimen.dp_70);
        rp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        focusRelative.addView(processBall, rp);
        
        nameText = (TextView) rootView2.findViewById(R.id.text_name);

        setFocusView(focusRelative);

        return rootView2;
    }

    @Override
    public void scaleUp(float scale) {
        // Brings the tile to the front so the enlarged frame is not hidden by sibling tiles.
        bringToFront();
        focusFrame.setBackgroundResource(R.drawable.detail_big_focus);
        animateScale(scale, focusFrame);
    }

    @Override
    public void scaleDown(float scale) {
        // Restores the resting background and animates the frame back through the inherited reset.
        focusFrame.setBackgroundResource(R.drawable.zz);
        animateReset(scale, focusFrame);
    }
}
