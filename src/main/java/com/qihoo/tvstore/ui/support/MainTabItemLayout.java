/*
 * Draws one tab of the main tab bar: a title or an icon, a small tip label, and a focus frame
 * image that scales in when the tab gains focus and scales out when it loses focus. Each scale
 * call builds a new 200 ms animation whose pivot sits at the horizontal middle and 70% down the
 * view.
 */
package com.qihoo.tvstore.ui.support;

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

public class MainTabItemLayout extends RelativeLayout {
    private TextView tipText;
    private TextView titleText;
    private ImageView iconImage;
    ImageView focusImage;
    private LayoutInflater inflater;
    private int animDuration = 200;
    private ScaleAnimation scaleInAnimation;
    private ScaleAnimation scaleOutAnimation;

    public MainTabItemLayout(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        init();
    }

    public MainTabItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        // Inflating with this as the parent attaches the layout's children directly, so the
        // lookups below find them.
        inflater.inflate(R.layout.main_tab_item_view, this);
        tipText = (TextView) findViewById(R.id.text_tab_tip);
        titleText = (TextView) findViewById(R.id.text_tab_item);
        focusImage = (ImageView) findViewById(R.id.image_tab_focus);
        iconImage = (ImageView) findViewById(R.id.image_tab_icon);
        // The tab is made focusable and clickable so remote-control navigation can land on it and
        // select it.
        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);
    }

    public void setTitle(String str) {
        titleText.setText(str);
    }

    /**
     * Switches the tab to icon-only; the title becomes INVISIBLE, so it still takes up its space
     * in the layout.
     */
    public void setIcon(int resId) {
        iconImage.setBackgroundResource(resId);
        iconImage.setVisibility(VISIBLE);
        titleText.setVisibility(INVISIBLE);
    }

    /**
     * Shows the selected frame at once, with no animation.
     */
    public void showSelected() {
        focusImage.setBackgroundResource(R.drawable.main_tab_selected);
        focusImage.setVisibility(VISIBLE);
    }

    public void hideFocus() {
        scaleOut(1.0f, focusImage);
    }

    public void showFocus() {
        focusImage.setBackgroundResource(R.drawable.main_tab_focus);
        scaleIn(1.0f, focusImage);
        focusImage.setVisibility(VISIBLE);
    }

    /**
     * A positive count shows the tip, and zero or a negative count hides it with GONE.
     */
    public void setTipVisible(int i) {
        if (i > 0) {
            tipText.setVisibility(VISIBLE);
        } else {
            tipText.setVisibility(GONE);
        }
    }

    /**
     * Grows the view from nothing to ratio; with fillAfter false the view returns to its own size
     * once the animation ends.
     */
    public void scaleIn(float ratio, View view) {
        scaleInAnimation = new ScaleAnimation(0.0f, ratio, 0.0f, ratio,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.7f);
        scaleInAnimation.setDuration(animDuration);
        scaleInAnimation.setFillAfter(false);
        view.startAnimation(scaleInAnimation);
    }

    /**
     * Created once when the tab is constructed and shared by every scale-out animation.
     */
    private Animation.AnimationListener scaleOutListener = new MainTabItemAnimationListener(
            this);

    /**
     * Mirrors scaleIn by shrinking from ratio to nothing; this method itself does not change the
     * view's visibility.
     */
    public void scaleOut(float ratio, View view) {
        scaleOutAnimation = new ScaleAnimation(ratio, 0.0f, ratio, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.7f);
        scaleOutAnimation.setDuration(animDuration);
        scaleOutAnimation.setFillAfter(false);
        scaleOutAnimation.setAnimationListener(scaleOutListener);
        view.startAnimation(scaleOutAnimation);
    }
}
