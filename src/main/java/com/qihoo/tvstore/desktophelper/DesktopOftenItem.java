/*
 * A compound tile that inflates desktop_often_item into itself and keeps its inner container, icon
 * and title views. Its setters change the container colour, the icon background and the title
 * text.
 */
package com.qihoo.tvstore.desktophelper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;

/**
 * 桌面小助手中的单个条目.
 */
public class DesktopOftenItem extends LinearLayout {
	private LinearLayout container;
	
	private ImageView icon;
	private TextView title;

	/**
	 * Both constructors run the same inflation. The attribute-set one allows the tile to be
	 * declared in XML, which is how DesktopHelperView finds in_desktop_item and all_app_item by
	 * id.
	 */
	public DesktopOftenItem(Context context) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as root attaches the layout's views under this LinearLayout, so the
		// lookups below search that subtree.
		View desktopView = inflater.inflate(R.layout.desktop_often_item, this);
		this.container = (LinearLayout) desktopView
				.findViewById(R.id.desktop_often_item_linear);
		this.icon = (ImageView) desktopView
				.findViewById(R.id.desktop_often_item_img);
		this.title = (TextView) desktopView
				.findViewById(R.id.desktop_often_item_txt);
	}
	
	public DesktopOftenItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE
		);
		View desktopView = inflater.inflate(R.layout.desktop_often_item, this);
		this.container = (LinearLayout) desktopView
				.findViewById(R.id.desktop_often_item_linear);
		this.icon = (ImageView) desktopView
				.findViewById(R.id.desktop_often_item_img);
		this.title = (TextView) desktopView
				.findViewById(R.id.desktop_often_item_txt);
	}
	
	/**
	 * Colours only the inner container, not this view. Focus listeners that set this view's
	 * background therefore leave this colour in place.
	 */
	public void setHighlighted() {
		container.setBackgroundColor(0xFF3ACD85);
	}
	
	public void setIconResource(int iconResId) {
		if (icon != null) {
			icon.setBackgroundResource(iconResId);
		}
	}
	
	/**
	 * The drawable becomes the ImageView's background rather than its image source, so it is
	 * stretched to the view's bounds.
	 */
	public void setIconDrawable(Drawable drawable) {
		if (icon != null) {
			icon.setBackgroundDrawable(drawable);
		}
	}
	
	public void setTitle(String title) {
		if (this.title != null) {
			this.title.setText(title);
		}
	}
}
