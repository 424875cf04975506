/*
 * A list row for a play record. The constructor inflates main_mobile_one_item_list_item into this
 * RelativeLayout, makes the row focusable and clickable, and looks up its cover, name, progress
 * and mark views. bindRecord then fills those views from a PlayRecordInfo.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melnedor.tvbox.utils.TimeFormatUtils;
import com.qihoo.tvstore.R;
import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.play.PlayRecordInfo;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.DisplayOptions;

public class MainMobileOneListItemView extends RelativeLayout {
    private static final String logTag = MainMobileOneListItemView.class.getSimpleName();
    private Context context;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private DisplayOptions displayOptions;

    private ImageView coverImage;
    private TextView nameText;
    private TextView progressText;
    private ImageView markImage;

    public MainMobileOneListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        imageLoader = CacheManager.getCache(context);
        displayOptions = new DisplayOptions();

        // The same main_default_bg drawable is used both while the cover loads and when loading
        // fails.
        displayOptions.setLoadingImage(context.getResources().getDrawable(R.drawable.main_default_bg));
        displayOptions.setFailureImage(context.getResources().getDrawable(R.drawable.main_default_bg));

        // Sets these options as the defaults on the loader returned by CacheManager.getCache.
        imageLoader.setDefaultOptions(displayOptions);
        inflater = LayoutInflater.from(this.context);
        // Attaches the inflated content directly to this view, so the findViewById calls below
        // search it.
        inflater.inflate(R.layout.main_mobile_one_item_list_item, this);

        setFocusable(true);
        setFocusableInTouchMode(true);
        setClickable(true);

        coverImage = (ImageView) findViewById(R.id.image);
        nameText = (TextView) findViewById(R.id.text_name);
        progressText = (TextView) findViewById(R.id.text_progress);
        markImage = (ImageView) findViewById(R.id.image_mark);
    }

    /**
     * info must not be null. The time is formatted by TimeFormatUtils.formatTime and inserted
     * into mobile_play_time.
     */
    public void bindRecord(PlayRecordInfo info) {
        imageLoader.displayImage(coverImage, info.getvImg());
        nameText.setText(info.getvName());
        progressText.setText(context.getString(R.string.mobile_play_time, TimeFormatUtils.formatTime(info.getvTime())));
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setMarkVisibility(int visible) {
        markImage.setVisibility(visible);
    }
}
