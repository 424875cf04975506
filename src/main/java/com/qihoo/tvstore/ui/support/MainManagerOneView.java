/*
 * A manager tile whose content is inflated from main_manager_one_item. createView makes the
 * rel_focus layout the focus target, and refresh copies the base class title, count and icon into
 * the inflated views. Focus scaling swaps the background of the fra_focus frame and animates that
 * frame rather than the whole tile.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.tools.ImageLoader;

public class MainManagerOneView extends MainManagerViewBase {
    private Context context;
    private RelativeLayout itemLayout;
    private RelativeLayout focusLayout;
    private FrameLayout focusFrame;
    private ImageView imageView;
    private LinearLayout footLayout;
    private LayoutInflater inflater;
    

    private ImageLoader imageLoader;
    private TextView nameText;
    private TextView tipText;

    

    public MainManagerOneView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        imageLoader = CacheManager.getCache(context);
    }

    @Override
    public void refresh() {
        // Views stay null until createView runs, so refresh does nothing visible before attaching.
        // Values set earlier remain in the fields and appear on the next refresh.
        if (nameText != null) {
            nameText.setText(title);
        }

        // The count badge appears only for positive counts: 3 shows "3", while 0 or a negative
        // count hides it.
        if (count > 0 && tipText != null) {
            tipText.setText(String.valueOf(count));
            tipText.setVisibility(VISIBLE);
        } else if (tipText != null) {
            tipText.setVisibility(GONE);
        }

        if (imageView != null) {
            imageView.setBackgroundResource(iconRes);
        }
    }

    @Override
    public View createView() {
        inflater = LayoutInflater.from(context);
        // Inflated without a parent; attachView in the base class adds it with fill-parent params.
        itemLayout = (RelativeLayout) inflater.inflate(R.layout.main_manager_one_item, null);
        focusLayout = (RelativeLayout) itemLayout.findViewById(R.id.rel_focus);
        focusFrame = (FrameLayout) itemLayout.findViewById(R.id.fra_focus);
        footLayout = (LinearLayout) itemLayout.findViewById(R.id.lin_video_foot);

        imageView = (ImageView) itemLayout.findViewById(R.id.image);
        nameText = (TextView) itemLayout.findViewById(R.id.text_name);
        tipText = (TextView) itemLayout.findViewById(R.id.text_tip);

        // Must happen here, since attachViewWithFocusUp sets the focus-up id on this view right
        // after createView returns.
        setFocusView(focusLayout);
        return itemLayout;
    }

    @Override
    public void scaleUp(float scale) {
        // Brought to the front so the enlarged frame draws over neighbouring tiles.
        bringToFront();
        focusFrame.setBackgroundResource(R.drawable.detail_big_focus);
        animateScale(scale, focusFrame);
    }

    @Override
    public void scaleDown(float scale) {
        // Restores the unfocused background and scales the frame back to 1.
        focusFrame.setBackgroundResource(R.drawable.zz);
        animateReset(scale, focusFrame);
    }
}
