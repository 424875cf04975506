/*
 * Draws one ranking row: a rank number on a badge, an icon fetched through the shared image
 * loader, the app name and a formatted download count. Each constructor inflates rank_list_item
 * into this layout. Only the three-argument form then sets the number, picks the badge background
 * and binds the entry, in that order. Rows built by the XML constructors keep the layout's
 * defaults.
 */
package com.qihoo.tvstore.rank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.rank.info.RankListAppItemInfo;

import com.qihoo.tvstore.cache.CacheManager;
import com.qihoo.tvstore.tools.ImageLoader;
import com.qihoo.tvstore.tools.bitmap.BitmapDisplayConfig;

/**
 * 类名: 排行榜item
 * 功能: 显示排行榜item
 *
 */
public class RankListItem extends LinearLayout {
    private LinearLayout numberLayout;
    private LinearLayout backgroundLayout;
    private TextView numberText;
    private ImageView iconView;
    private TextView nameText;
    private TextView downloadText;

    /**
     * Obtained from CacheManager for each row; both the loading image and the failure image are
     * icon_default_70.
     */
    private ImageLoader imageLoader;
    private BitmapDisplayConfig imageOptions;

    private Context context;

    public RankListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public RankListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public RankListItem(Context context, int rankNumber, RankListAppItemInfo rankItem) {
        super(context);
        this.context = context;
        initViews();
        setRankNumber(rankNumber);
        bindAppInfo(rankItem);
    }

    private void initViews() {

        imageLoader = CacheManager.getCache(context);
        imageOptions = new BitmapDisplayConfig();
        imageOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
        imageOptions.setFailedDrawable(context.getResources().getDrawable(R.drawable.icon_default_70));
        if (context!=null) {
            // Passing this as the root attaches the inflated layout to the row, so view is the row
            // itself and the lookups search its children.
            View view = LayoutInflater.from(context).inflate(R.layout.rank_list_item, this);
            this.numberLayout = (LinearLayout) view.findViewById(R.id.rank_list_item_num_ll);
            this.numberText = (TextView) view.findViewById(R.id.rank_list_item_num_tv);
            this.iconView = (ImageView) view.findViewById(R.id.icon);
            this.nameText=(TextView) view.findViewById(R.id.name);
            this.downloadText=(TextView) view.findViewById(R.id.download_num);
            this.backgroundLayout = (LinearLayout) view.findViewById(R.id.lin_bg);
        }
    }

    private void setRankNumber(int rankNumber) {
        if (this.numberText != null) {
            // Appending an empty string turns the int into its decimal text; for example, 4
            // becomes "4".
            this.numberText.setText(rankNumber+"");
        }
        if( this.numberLayout != null) {
            // Ranks 1, 2 and 3 get their own badge drawables; for example, rank 4 uses
            // rank_list_item_normal.
            int id = getRankBackground(rankNumber);
            this.numberLayout.setBackgroundResource(id);
        }
    }

    private void bindAppInfo(RankListAppItemInfo rankItem) {
        // A null entry leaves the icon, name and download text unset, while the rank number set
        // earlier stays shown.
        if (rankItem==null) {
            return;
        }

        if (this.iconView != null) {
            // The loader fills the icon from the logo address, using imageOptions and its default
            // icons.
            imageLoader.display(this.iconView,rankItem.getLogo(),imageOptions);
        }

        if (this.downloadText!=null) {

            // The download count is passed as the argument to the rank_list_layout_download_num
            // format string.
            String downloadTxt=context.getString(R.string.rank_list_layout_download_num,rankItem.getDownload());

            this.downloadText.setText(downloadTxt);
        }

        if (this.nameText !=null) {
            this.nameText.setText(rankItem.getName());
        }
    }

    // The top three ranks get their own badge background
    private int getRankBackground(int rankNumber) {
        // Zero, negative ranks and any rank above 3 fall through to the normal badge.
        switch (rankNumber) {
            case 1:
                return R.drawable.rank_list_item_first;
            case 2:
                return R.drawable.rank_list_item_second;
            case 3:
                return R.drawable.rank_list_item_third;
            default:
                return R.drawable.rank_list_item_normal;
        }
    }
}
