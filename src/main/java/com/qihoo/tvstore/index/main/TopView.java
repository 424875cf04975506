/*
 * Builds a focusable recommendation tile from the main_top layout plus a full-size badge overlay,
 * and fills it from either a RecommendItem or a RecommendSubject. Both setters put text into the
 * title and load the background and the icon through the shared image loader. The background gets
 * a default drawable while it loads or if the load fails. Each setter then calls loadBmark, which
 * decides whether the badge overlay or the small mark is visible. Only setItem picks a mark
 * drawable, from the item's tag; setSubject keeps whatever mark was last set. The item and subject
 * fields are stored independently, so setting one does not clear the other.
 */
package com.qihoo.tvstore.index.main;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.info.RecommendItem;
import com.qihoo.tvstore.info.RecommendSubject;

import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.BitmapDisplayConfig;

/**
 * Recommendation tile with a background image, an icon, a title and a mark.
 */
public class TopView extends BaseFocusView {

    /**
     * Obtained from CacheManager for this context in init and used for every image load in this
     * view.
     */
    private ImageLoader imageLoader;
    /**
     * Holds the loading and failure placeholders; only the background image uses them, while the
     * icon and badge load without them.
     */
    private BitmapDisplayConfig imageOptions;

    private LayoutInflater inflater;

    private ImageView backgroundImage;
    private ImageView iconImage;
    private TextView titleText;
    private ImageView markImage;
    private ImageView bmarkImage;

    /**
     * Holds the last value passed to setItem, including null; setSubject leaves it unchanged.
     */
    private RecommendItem item;
    private RecommendSubject subject;

    public TopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        imageLoader = CacheManager.getCache(context);
        imageOptions = new BitmapDisplayConfig();
        imageOptions.setLoadingDrawable(context.getResources().getDrawable(
                R.drawable.main_default_bg));
        imageOptions.setLoadFailedDrawable(context.getResources().getDrawable(
                R.drawable.main_default_bg));

        inflater = LayoutInflater.from(context);
        // Inflated with a null root, so the XML root's layout attributes are ignored and the
        // explicit FrameLayout params below apply instead.
        View mainView = inflater.inflate(R.layout.main_top, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Margins are in pixels: 28 on the left and right, 29 on top and 35 at the bottom.
        layoutParams.setMargins(28, 29, 28, 35);
        addChildView(mainView, layoutParams);

        backgroundImage = (ImageView) mainView.findViewById(R.id.image_bg);
        iconImage = (ImageView) mainView.findViewById(R.id.image_icon);
        titleText = (TextView) mainView.findViewById(R.id.text_title);
        markImage = (ImageView) mainView.findViewById(R.id.image_mark);

        // Full-size overlay for a subject's own badge image, hidden until one is set
        bmarkImage = new ImageView(context);
        bmarkImage.setVisibility(View.GONE);
        layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Added after mainView, so it is the later child; it stays hidden until loadBmark gets a
        // non-empty url.
        addChildView(bmarkImage, layoutParams);
    }

    /**
     * Sets the mark drawable directly; a later setItem call overwrites it through setMarkType.
     */
    public void setMarkBackground(int resId) {
        markImage.setBackgroundResource(resId);
    }

    public void setItem(RecommendItem item) {
        this.item = item;
        // A null item is still stored, but the views keep showing the previous content.
        if (item != null) {
            setTitle(item.name);
            loadBackground(item.img);
            loadIcon(item.logo);
            setMarkType(item.tag);
            // Passing null hides the badge overlay and makes the mark visible again after any
            // earlier subject badge.
            loadBmark(null);
        }
    }

    public RecommendItem getItem() {
        return item;
    }

    /**
     * Shows the given subject.
     *
     * @param recommendSubject
     */
    public void setSubject(RecommendSubject recommendSubject) {
        subject = recommendSubject;
        // No mark type is set here, so markImage keeps its previous drawable and is shown only
        // when subject.bmark is empty.
        setTitle(subject.name);
        loadBackground(subject.img);
        loadIcon(subject.logo);
        loadBmark(subject.bmark);
    }

    /**
     * Returns the subject last set.
     *
     * @return
     */
    public RecommendSubject getSubject() {
        return subject;
    }

    /**
     * Sets the title text.
     *
     * @param title
     */
    private void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * Sets the mark drawable for the given mark type.
     *
     * @param markType
     */
    private void setMarkType(int markType) {
        if (markImage != null) {
            // Tags 1 to 5 each pick a tip drawable; for example, tag 2 gives hot_tip. Tag 0,
            // negative tags and anything above 5 fall to the transparent colour, which clears any
            // earlier tip.
            switch (markType) {
                case 1:
                    markImage.setBackgroundResource(R.drawable.new_tip);
                    break;
                case 2:
                    markImage.setBackgroundResource(R.drawable.hot_tip);
                    break;
                case 3:
                    markImage.setBackgroundResource(R.drawable.exclusive_tip);
                    break;
                case 4:
                    markImage.setBackgroundResource(R.drawable.first_tip);
                    break;
                case 5:
                    markImage.setBackgroundResource(R.drawable.action_tip);
                    break;
                default:
                    markImage.setBackgroundResource(R.color.transparent);
                    break;
            }
        }
    }

    /**
     * Loads the background image.
     *
     * @param url
     */
    private void loadBackground(String url) {
        if (backgroundImage != null) {
            // Shows main_default_bg while the image loads and if the load fails, through
            // imageOptions.
            imageLoader.display(backgroundImage, url, imageOptions);
        }
    }

    /**
     * Loads the icon image.
     *
     * @param url
     */
    private void loadIcon(String url) {
        if (iconImage != null) {
            // Loaded without imageOptions, so this class configures no placeholder for the icon.
            imageLoader.display(iconImage, url);
        }
    }

    /**
     * Shows the badge image instead of the mark when one is given, otherwise shows the mark.
     *
     * @param url
     */
    private void loadBmark(String url) {
        // An empty or null url hides bmarkImage; only the non-empty path
        // hides the mark.
        if (bmarkImage != null && !TextUtils.isEmpty(url)) {
            bmarkImage.setVisibility(View.VISIBLE);
            markImage.setVisibility(View.GONE);
            imageLoader.display(bmarkImage, url);
        } else {
            if (bmarkImage != null) {
                bmarkImage.setVisibility(View.GONE);
            }
            markImage.setVisibility(View.VISIBLE);
        }
    }
}
