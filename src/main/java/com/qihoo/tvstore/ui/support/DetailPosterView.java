/*
 * A focusable poster tile. It inflates a layout that holds one image and shows the first image of
 * the item passed to setDetailItem through the image loader from CacheManager. It swaps its own
 * background between a focus drawable and transparent as focus changes. Each focus change is also
 * forwarded to an optional listener, which can be set through the setter or the public field.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.info.DetailItem;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.utils.ViewUtils;

import com.qihoo.tvstore.tools.ImageLoader;

public class DetailPosterView extends FrameLayout
        implements View.OnFocusChangeListener {
    private Context context;
    private ImageLoader imageLoader;
    private DetailItem detailItem;
    private LayoutInflater inflater;
    public PosterFocusListener focusListener;
    private ImageView posterImage;
    private View posterView;

    public DetailPosterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DetailPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DetailPosterView(Context context) {
        super(context);
        init(context);
    }

    /**
     * All three constructors call this. The view registers itself as its own focus listener, and
     * the image reference is looked up during setup so that loadPoster can use it as soon as an
     * item arrives.
     */
    private void init(Context context) {
        this.context = context;
        setClickable(true);
        setFocusable(true);
        setFocusableInTouchMode(true);
        setOnFocusChangeListener(this);
        this.imageLoader = CacheManager.getCache(context);
        this.inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its size and margins come only from
        // layoutParams below.
        this.posterView = this.inflater.inflate(R.layout.detail_poster_view, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Margins are in pixels: 28 left and right, 27 top and 34 bottom. The frame's background
        // stays visible around the poster in that border.
        layoutParams.setMargins(28, 27, 28, 34);
        this.posterImage = ((ImageView) this.posterView.findViewById(R.id.image_poster));
        addPoster(this.posterView, layoutParams);
    }

    public void setDetailItem(DetailItem detailItem) {
        this.detailItem = detailItem;
        loadPoster();
    }

    private void loadPoster() {
        // Returns without loading for a null item or an empty image list. Only the first entry is
        // shown.
        if ((this.detailItem == null) || (this.posterImage == null) || (this.detailItem.img.size() <= 0))
            return;
        this.imageLoader.displayImage(this.posterImage, this.detailItem.img.get(0));
    }

    public void setFocusListener(PosterFocusListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setBackgroundDrawable(ViewUtils.getFocusDrawable(this.context));
        } else {
            // Colour 0 is fully transparent, which removes the focus frame.
            setBackgroundColor(0);
        }
        // With no listener set, a focus change only changes the background.
        if (this.focusListener != null)
            this.focusListener.onPosterFocusChange(hasFocus);
    }

    public void addPoster(View poster, FrameLayout.LayoutParams layoutParams) {
        addView(poster, layoutParams);
    }
}
