/*
 * Inflates the auto_boot_item layout into itself and shows one entry either as an icon with a name
 * or as a no-setting message, plus a selection background and a selection mark that callers switch
 * on and off separately. Construct it first, then call bind for the entry.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;

public class AutoBootItem extends LinearLayout {

    private ImageView icon;
    private TextView nameText;
    private FrameLayout selectedBackground;
    private ImageView selectedIcon;
    private TextView noSettingText;

    public AutoBootItem(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated children to this LinearLayout and returns
        // it, so the lookups below search this item's own views.
        View view = inflater.inflate(R.layout.auto_boot_item, this);

        icon = (ImageView) view.findViewById(R.id.auto_boot_icon);
        nameText = (TextView) view.findViewById(R.id.auto_boot_name);
        selectedBackground = (FrameLayout) view.findViewById(R.id.selected_bg);
        selectedIcon = (ImageView) view.findViewById(R.id.selected_icon);
        noSettingText = (TextView) view.findViewById(R.id.auto_boot_no_setting);
    }

    /**
     * When noSetting is true the drawable and name are ignored; otherwise both are written only if
     * the drawable is non-null and the name non-empty, and if not, the views keep whatever they
     * showed before.
     */
    public void bind(final Drawable iconDrawable, final String name, final boolean noSetting) {
        if (noSetting) {
            showNoSetting();
        } else {
            if (iconDrawable != null && !name.isEmpty()) {
                icon.setImageDrawable(iconDrawable);
                nameText.setText(name);
            }
        }
    }

    private void showNoSetting() {
        noSettingText.setVisibility(VISIBLE);
        icon.setVisibility(GONE);
        nameText.setVisibility(GONE);
    }

    public void showSelectedBackground() {
        selectedBackground.setVisibility(VISIBLE);
    }

    public void hideSelectedBackground() {
        selectedBackground.setVisibility(GONE);
    }

    public void showSelectedIcon() {
        selectedIcon.setVisibility(VISIBLE);
    }

    public void hideSelectedIcon() {
        selectedIcon.setVisibility(GONE);
    }

}
