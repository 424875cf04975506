/*
 * Builds a horizontally scrolling row of fourteen game tiles, wires each tile's focus view for
 * clicks and focus changes, and turns a click into a category list or detail screen launch. The
 * constructor inflates the layout and fills two ordered tile lists, cateSwitches and
 * detailSwitches. setCateInfos and setRecommendItems later bind data to tiles by position in those
 * lists and hide surplus tiles. openTarget finds a clicked tile's position in the same list and
 * reads the stored data at that index, so a tile's displayed data and the extras its click sends
 * stay paired. When the network check fails, a click only shows a toast.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.qihoo.tvstore.R;
import com.qihoo.tvstore.categorylist.ui.CategoryListActivity;
import com.qihoo.tvstore.detail.ui.DetailActivity;
import com.qihoo.tvstore.info.RecommendCateInfo;
import com.qihoo.tvstore.info.RecommendItem;
import com.qihoo.tvstore.utils.NetworkUtils;
import com.qihoo.tvstore.util.ToastUtil;

import java.util.ArrayList;

/**
 * A row of fourteen tiles from main_cate_layout. Tiles 1 to 4 open a category list and tiles 5 to
 * 14 open a detail page. A tile's position in cateSwitches or detailSwitches is its index into
 * cateInfos or recommendItems.
 */
public class MainGameLayout extends RelativeLayout {

    /**
     * Kept for openTarget, which uses it for the network check, string lookups and startActivity.
     */
    private Context context;

    private LayoutInflater inflater;

    /**
     * Root of the inflated layout. Every tile is looked up by id inside it, not inside this
     * RelativeLayout.
     */
    private HorizontalScrollView scrollView;

    /**
     * The click and focus listeners read these fields when they fire, not when they are created,
     * so each field must still hold its tile at that point.
     */
    MainCateViewBase switchItem1, switchItem2, switchItem3, switchItem4;
    
    /**
     * Declaration order here has no effect. Only the add calls at the end of initViews fix each
     * tile's index.
     */
    MainCateViewBase switchItem6, switchItem7, switchItem5, switchItem8;

    MainCateViewBase switchItem9, switchItem10, switchItem11, switchItem12;

    MainCateViewBase switchItem13, switchItem14;

    /**
     * Stays 0 when built from XML, so the tiles get no explicit focus-up target.
     */
    private int focusUpId;

    /**
     * Starts empty, so openTarget sends no appid before data arrives. setRecommendItems replaces
     * it with the caller's list.
     */
    private ArrayList<RecommendItem> recommendItems = new ArrayList<RecommendItem>();
    
    /**
     * Filled once in initViews with tiles 5 to 14, ten entries. setRecommendItems loops over this
     * size, so items past the tenth are never shown.
     */
    private ArrayList<MainCateViewBase> detailSwitches = new ArrayList<MainCateViewBase>();

    /**
     * Starts empty, so openTarget falls back to the fixed category extras until setCateInfos
     * supplies a list.
     */
    private ArrayList<RecommendCateInfo> cateInfos = new ArrayList<RecommendCateInfo>();
    
    /**
     * Holds tiles 1 to 4. setCateInfos loops over these four, so entries past the fourth are never
     * shown.
     */
    private ArrayList<MainCateViewBase> cateSwitches = new ArrayList<MainCateViewBase>();

    /**
     * Used when the view is inflated from XML. All tiles are built here, so the setters can be
     * called as soon as the view exists.
     */
    public MainGameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }

    /**
     * focusUpId must be set before initViews, which passes it to the tiles at once.
     */
    public MainGameLayout(Context context, int upIds) {
        // Programmatic construction with no attributes from XML.
        super(context);
        this.context = context;
        this.focusUpId = upIds;
        initViews(context);
    }

    private void initViews(Context context) {
        // Created from the constructor's context and used for the single inflate below.
        inflater = LayoutInflater.from(context);

        // Inflated without a parent, so its root layout params are dropped. The params below
        // decide its size and its centring.
        scrollView = (HorizontalScrollView) inflater.inflate(R.layout.main_cate_layout, null);
        LayoutParams lp = new LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Centres the scroll view horizontally, which matters when its content is narrower than
        // this layout.
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The scroll view is this layout's only child added here, so all tiles live under it.
        addView(scrollView, lp);

        // Each tile must attach its content before getFocusView or a setter is used, since the
        // focus view is null until then.
        switchItem1 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_1));
        // Only tiles 1 and 5 to 8 get the focus-up id. The others keep the default focus search.
        switchItem1.attachWithFocusUp(focusUpId);
        // Tile 1 gets a title but no flag drawable, unlike tiles 2 to 4.
        switchItem1.setTitle(context.getString(R.string.main_game));
        // Listeners go on the tile's focus view, not the tile itself. openTarget still identifies
        // the tile through the tile's own id, via currentItem.getId().
        switchItem1.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem1);
            }
        });
        // On focus gain or loss, the tile owning this focus view is passed to applyFocusScale.
        switchItem1.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem1);
            }
        });

        switchItem2 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_2));
        // Tiles 2 to 4 attach with attachContent, which takes no id, so they get no focus-up
        // target.
        switchItem2.attachContent();
        // The flag value passed here is a drawable resource id.
        switchItem2.setTitleAndFlag(context.getString(R.string.main_game_casual),
                R.drawable.main_game_casual);
        switchItem2.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem2);
            }
        });
        switchItem2.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem2);
            }
        });

        switchItem3 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_3));
        switchItem3.attachContent();
        switchItem3.setTitleAndFlag(context.getString(R.string.main_game_sport),
                R.drawable.main_game_sport);
        switchItem3.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem3);
            }
        });
        switchItem3.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem3);
            }
        });

        switchItem4 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_4));
        switchItem4.attachContent();
        switchItem4.setTitleAndFlag(context.getString(R.string.main_game_strategy),
                R.drawable.main_game_strategy);
        switchItem4.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem4);
            }
        });
        switchItem4.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem4);
            }
        });

        switchItem5 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_5));
        // Tiles 5 to 14 start with no text. setRecommendItems fills them later.
        switchItem5.attachWithFocusUp(focusUpId);
        switchItem5.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem5);
            }
        });
        switchItem5.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem5);
            }
        });

        switchItem6 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_6));
        switchItem6.attachWithFocusUp(focusUpId);
        switchItem6.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem6);
            }
        });
        switchItem6.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem6);
            }
        });

        switchItem7 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_7));
        switchItem7.attachWithFocusUp(focusUpId);
        switchItem7.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem7);
            }
        });
        switchItem7.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem7);
            }
        });

        switchItem8 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_8));
        switchItem8.attachWithFocusUp(focusUpId);
        // Moving right from this tile goes to a view with id rel_focus.
        switchItem8.getFocusView().setNextFocusRightId(R.id.rel_focus);
        switchItem8.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem8);
            }
        });
        switchItem8.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem8);
            }
        });

        switchItem9 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_9));
        // Tiles 9 to 14 also use attachContent, so unlike tiles 5 to 8 they get no focus-up id.
        switchItem9.attachContent();
        switchItem9.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem9);
            }
        });
        switchItem9.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem9);
            }
        });

        switchItem10 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_10));
        switchItem10.attachContent();
        switchItem10.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem10);
            }
        });
        switchItem10.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem10);
            }
        });

        switchItem11 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_11));
        switchItem11.attachContent();
        switchItem11.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem11);
            }
        });
        switchItem11.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem11);
            }
        });

        switchItem12 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_12));
        switchItem12.attachContent();
        switchItem12.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem12);
            }
        });
        switchItem12.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem12);
            }
        });

        switchItem13 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_13));
        switchItem13.attachContent();
        switchItem13.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem13);
            }
        });
        switchItem13.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem13);
            }
        });

        switchItem14 = ((MainCateViewBase) scrollView.findViewById(R.id.switch_14));
        switchItem14.attachContent();
        switchItem14.getFocusView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openTarget(switchItem14);
            }
        });
        switchItem14.getFocusView().setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                applyFocusScale(hasFocus, switchItem14);
            }
        });
        
        // This order is the index used by setCateInfos, setRecommendItems and openTarget.
        // Reordering these calls puts data on other tiles.
        cateSwitches.add(switchItem1);
        cateSwitches.add(switchItem2);
        cateSwitches.add(switchItem3);
        cateSwitches.add(switchItem4);
        
        detailSwitches.add(switchItem5);
        detailSwitches.add(switchItem6);
        detailSwitches.add(switchItem7);
        detailSwitches.add(switchItem8);
        detailSwitches.add(switchItem9);
        detailSwitches.add(switchItem10);
        detailSwitches.add(switchItem11);
        detailSwitches.add(switchItem12);
        detailSwitches.add(switchItem13);
        detailSwitches.add(switchItem14);
    }

    /**
     * Picks the destination screen from the clicked tile's view id. It then finds the tile's
     * position with indexOf in the matching list and fills the intent extras from stored data or
     * fixed defaults. It is called only from the click listeners in initViews, so currentItem is
     * always one of the fourteen tiles.
     */
    private void openTarget(MainCateViewBase currentItem) {
        // With no network, only a toast is shown and nothing is started.
        if (!NetworkUtils.isNetworkConnected(context)) {
            // toast 无网络
            ToastUtil.showToastResource(context, R.string.net_disconnect, Toast.LENGTH_SHORT);
            return;
        }

        // The intent has no component until a branch below calls setClass.
        Intent intent = new Intent();
        int index = 0;
        
        switch (currentItem.getId()) {
        case R.id.switch_1:
        case R.id.switch_2:
        case R.id.switch_3:
        case R.id.switch_4:
            // Each tile is added once, so this yields 0 to 3. For example, switch_3 gives index 2,
            // which selects cateInfos.get(2).
            index = cateSwitches.indexOf(currentItem);
            intent.setClass(context, CategoryListActivity.class);
            // Until setCateInfos has run, fixed extras are used. All four share classclass "2" and
            // differ only in classtype and name.
            if (cateInfos == null || cateInfos.size() == 0 || cateInfos.get(index) == null) {
                // The view id is tested again to choose the fallback extras for this tile.
                switch (currentItem.getId()) {
                case R.id.switch_1:
                    // In this fallback, all three extras are Strings built with String.valueOf.
                    // For example, switch_2 sends classclass "2", classtype "7" and the casual
                    // game title.
                    intent.putExtra("classclass", String.valueOf(2));
                    intent.putExtra("classtype", String.valueOf(0));
                    intent.putExtra("classname", context.getString(R.string.main_game));
                    break;
                case R.id.switch_2:
                    intent.putExtra("classclass", String.valueOf(2));
                    intent.putExtra("classtype", String.valueOf(7));
                    intent.putExtra("classname", context.getString(R.string.main_game_casual));
                    break;
                case R.id.switch_3:
                    intent.putExtra("classclass", String.valueOf(2));
                    intent.putExtra("classtype", String.valueOf(8));
                    intent.putExtra("classname", context.getString(R.string.main_game_sport));
                    break;
                case R.id.switch_4:
                    intent.putExtra("classclass", String.valueOf(2));
                    intent.putExtra("classtype", String.valueOf(9));
                    intent.putExtra("classname", context.getString(R.string.main_game_strategy));
                    break;
                }
            } else {
                // Tiles past the end of cateInfos are set GONE by setCateInfos and cannot be
                // clicked, so index stays within the list here.
                intent.putExtra("classclass", cateInfos.get(index).classid);
                // classtype and classname come from the same cateInfos entry as classclass, the
                // one setCateInfos used for this tile's logo.
                intent.putExtra("classtype", cateInfos.get(index).type);
                intent.putExtra("classname", cateInfos.get(index).name);
            }
            break;
        case R.id.switch_5:
        case R.id.switch_6:
        case R.id.switch_7:
        case R.id.switch_8:
        case R.id.switch_9:
        case R.id.switch_10:
        case R.id.switch_11:
        case R.id.switch_12:
        case R.id.switch_13:
        case R.id.switch_14:
            // Gives 0 to 9 for tiles 5 to 14. For example, switch_8 gives index 3, which reads
            // recommendItems.get(3), the same item setRecommendItems put on that tile.
            index = detailSwitches.indexOf(currentItem);
            intent.setClass(context, DetailActivity.class);
            // Without recommendItems, the detail page opens with no appid extra.
            if (recommendItems != null && recommendItems.size() != 0 && recommendItems.get(index) != null) {
                // appid is the only extra the detail page receives from this layout.
                intent.putExtra("appid", recommendItems.get(index).appid);
            }
            break;
        }
        
        // A failed start is swallowed, so the current screen stays as it is.
        try {
            // The catch covers any exception from startActivity, so a launch failure does not
            // propagate out of the click handler.
            context.startActivity(intent);
        } catch (Exception e) {
            // do nothing.
        }
    }

    /**
     * A null or empty list is ignored, so earlier data and visibility stay. Tiles past the end of
     * the list are hidden, and null entries keep the tile's previous data. For example, 6 items
     * fill tiles 5 to 10 and hide tiles 11 to 14.
     */
    public void setRecommendItems(ArrayList<RecommendItem> item) {
        // Returning early also keeps the previous recommendItems reference, so existing clicks
        // still send the old appids.
        if (item == null || item.size() == 0) {
            return;
        }
        // The list is kept by reference, so later changes to it alter the appid that openTarget
        // sends.
        this.recommendItems = item;
        // The loop resets i, so this initial value is unused beyond the declaration.
        int i = 0;
        // Always 10, the number of detail tiles added in initViews.
        int size = detailSwitches.size();
        int appSize = item.size();
        for (i = 0; i < size; i++) {
            RecommendItem recomItem = null;
            // Tile positions at or past the list length are hidden. For example, with 3 items,
            // indices 3 to 9, which are tiles 8 to 14, become GONE.
            if (i >= appSize) {
                detailSwitches.get(i).setVisibility(View.GONE);
            } else {
                // VISIBLE is set explicitly so a tile hidden by an earlier, shorter list
                // reappears.
                detailSwitches.get(i).setVisibility(View.VISIBLE);
                recomItem = item.get(i);
                if (recomItem != null) {
                    // The displayed data and the appid that openTarget sends both come from index
                    // i of this list.
                    detailSwitches.get(i).setFullData(recomItem.logo, recomItem.name, recomItem.img, recomItem.cate,
                            -1, recomItem.tag);
                }
            }
 
        }
    }
    
    /**
     * Same rules as setRecommendItems. With 2 entries, tiles 1 and 2 are filled and tiles 3 and 4
     * are hidden. A later, longer list shows them again.
     */
    public void setCateInfos(ArrayList<RecommendCateInfo> item) {
        if (item == null || item.size() == 0) {
            return;
        }
        // Stored by reference, as in setRecommendItems, so openTarget reads whatever this list
        // holds at click time.
        this.cateInfos = item;
        int i = 0;
        // Always 4, the number of category tiles.
        int size = cateSwitches.size();
        int appSize = item.size();
        for (i = 0; i < size; i++) {
            RecommendCateInfo cateItem = null;
            if (i >= appSize) {
                // For example, with 3 entries only index 3, tile 4, is hidden.
                cateSwitches.get(i).setVisibility(View.GONE);
            } else {
                cateSwitches.get(i).setVisibility(View.VISIBLE);
                cateItem = item.get(i);
                if (cateItem != null) {
                    // The classid and type shown here are the values openTarget later sends as
                    // classclass and classtype for this tile.
                    cateSwitches.get(i).setLogoData(cateItem.name, cateItem.icon, cateItem.classid, cateItem.type);
                }
            }

        }        
    }

    /**
     * A focused tile grows to 1.1 times its size, 10 percent larger. Losing focus returns it to
     * 1.0.
     */
    final void applyFocusScale(boolean hasFocus, MainCateViewBase base) {
        // Called from every tile's focus listener, with the tile that owns the focus view that
        // changed.
        if (hasFocus) {
            // The factor 1.1f goes to onFocusScale here.
            base.onFocusScale(1.1f);
        } else {
            // The same factor, 1.1f, is passed to onFocusReset on focus loss.
            base.onFocusReset(1.1f);
        }
    }

}
