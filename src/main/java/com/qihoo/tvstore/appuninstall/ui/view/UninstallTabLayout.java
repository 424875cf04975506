/*
 * Tab widget for the uninstall screen that inflates its own child views and draws a marker image
 * for the selected or focused state. showSelected, showDeselected and showFocused each record a
 * state in tabState and change the marker; hideFocus reads that state and hides the marker only
 * for the selected state. scaleIn and scaleOut build a new ScaleAnimation on every call and also
 * recolour the label.
 */
package com.qihoo.tvstore.appuninstall.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;

public class UninstallTabLayout extends RelativeLayout {

    /**
     * Length in milliseconds of both scale animations.
     */
    private int animDuration = 200;
    private int tabState = 0;// 0 selected, 1 deselected, 2 focused
    /**
     * Attached only to the shrink animation, so it gets the start and end events of the marker's
     * scale-out.
     */
    private Animation.AnimationListener animListener = new ScaleOutAnimationListener(this);
    private ScaleAnimation selectAnimation;
    private ScaleAnimation deselectAnimation;
    private Context context;
    private LayoutInflater inflater;
    private TextView tipText;
    private TextView itemText;
    private ImageView iconImage;
    /**
     * Package-private, unlike the other child views, so other code in this package can reach the
     * marker.
     */
    ImageView focusImage;

    public UninstallTabLayout(Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        init();
    }

    public UninstallTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        // Passing this layout as root attaches the inflated children to it, which lets the
        // findViewById calls below find them.
        this.inflater.inflate(R.layout.uninstall_tab_item_view, this);

        tipText = (TextView)findViewById(R.id.text_tab_tip);
        itemText = (TextView)findViewById(R.id.text_tab_item);
        focusImage = (ImageView)findViewById(R.id.image_tab_focus);
        iconImage = (ImageView)findViewById(R.id.image_tab_icon);

        // Focusable in touch mode and clickable so a remote D-pad can land on the tab and fire its
        // click listener.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    public void setTabText(String tabText) {
        itemText.setText(tabText);
    }

    public void showSelected() {
        tabState = 0;
        focusImage.setBackgroundResource(R.drawable.main_tab_selected);
        // No animation here: the marker appears at once with the selected image.
        focusImage.setVisibility(View.VISIBLE);
    }

    public void showDeselected() {
        tabState = 1;
        scaleOut(1.0f, focusImage);
    }

    public void showFocused() {
        tabState = 2;
        focusImage.setBackgroundResource(R.drawable.main_tab_focus);
        scaleIn(1.0f, focusImage);
        focusImage.setVisibility(View.VISIBLE);
    }

    public void hideFocus() {
        // Only the selected state hides the marker; the deselected and focused states leave it as
        // it is.
        if (tabState == 0) {
            focusImage.setVisibility(View.GONE);
        }
    }

    public void scaleIn(float N, View v) {
        // Pivot type 1 is Animation.RELATIVE_TO_SELF, so the marker grows from 0 to N around its
        // horizontal centre at 70% of its height; with N = 1.0 it reaches full size in 200 ms.
        selectAnimation = new ScaleAnimation(0, N, 0, N, 1, 0.5f, 1, 0.7f);
        selectAnimation.setDuration(animDuration);
        // With fillAfter off, the view returns to its untransformed state when the animation ends.
        selectAnimation.setFillAfter(false);
        v.startAnimation(selectAnimation);
        itemText.setTextColor(context.getResources().getColor(R.color.white));
    }

    public void scaleOut(float N, View v) {
        // Mirror of scaleIn: shrinks from N to 0 toward the same pivot. Because fillAfter is off,
        // the view returns to its normal scale when the animation ends.
        deselectAnimation = new ScaleAnimation(N, 0, N, 0, 1, 0.5f, 1, 0.7f);
        deselectAnimation.setDuration(animDuration);
        deselectAnimation.setFillAfter(false);
        deselectAnimation.setAnimationListener(animListener);
        v.startAnimation(deselectAnimation);
        itemText.setTextColor(context.getResources().getColor(R.color.color_cdcdcd));
    }

}
