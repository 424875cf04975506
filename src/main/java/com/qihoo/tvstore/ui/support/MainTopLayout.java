package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.qihoo.tvstore.R;

/**
 * The home screen's top bar: the app's picture on the left, NetView (network, downloads, updates)
 * on the right.
 */
public class MainTopLayout extends RelativeLayout {
    private ImageView imageView;

    public MainTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.main_top, this);
        imageView = (ImageView) findViewById(R.id.image_logo);
    }

    public ImageView getImageView() {
        return imageView;
    }
}
