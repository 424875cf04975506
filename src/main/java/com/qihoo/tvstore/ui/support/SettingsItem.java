/*
 * Settings row that inflates a layout with an icon, title, description, tips text and switch image
 * into itself and fills those views. bind sets all of them in one call, and the description
 * setters change only the description afterwards. initView must run before any setter, since every
 * setter writes to the views it finds.
 */
package com.qihoo.tvstore.ui.support;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qihoo.tvstore.R;

public class SettingsItem extends LinearLayout {
	
	private Context context;
    private View itemView;
    private ImageView iconView;
    private TextView titleView;
    private TextView descView;
    private TextView tipsView;
    private ImageView switchView;

    public SettingsItem(Context context) {
        super(context); 
        this.initView(context);
    }
        
    public SettingsItem(Context context, AttributeSet attr) {
        super(context, attr); 
        this.initView(context);
    }
    
    private void initView(Context context) {
        this.context = context;
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate with a root attaches the layout to this view and returns the root, so itemView
        // is this item and the lookups search its children.
        this.itemView = inflater.inflate(R.layout.settings_item, this);
        this.iconView = (ImageView) this.itemView.findViewById(R.id.image_icon);
        this.titleView = (TextView)this.itemView.findViewById(R.id.text_title);
        this.tipsView = (TextView)this.itemView.findViewById(R.id.text_tips);
        this.switchView = (ImageView)this.itemView.findViewById(R.id.image_switch);
        this.descView = (TextView)this.itemView.findViewById(R.id.text_des);
    }

    /**
     * 绑定数据
     */
    public void bind(int iconRes, int titleRes, int switchRes, String description, String tips) {
    	// Icon and switch images are set as backgrounds, not as image sources.
    	this.iconView.setBackgroundResource(iconRes);
    	this.titleView.setText(titleRes);
        
    	// -1 means no switch: visibility is left as the layout defines it, so bind never hides a
    	// switch that an earlier bind showed.
    	if (switchRes != -1) {
            this.switchView.setVisibility(View.VISIBLE);
            this.switchView.setBackgroundResource(switchRes);
    	}
    	
    	// Description and tips are plain strings here; use setDescriptionRes for a resource id.
    	this.descView.setText(description);
    	this.tipsView.setText(tips);
    }
    
    /**
     * 设置项目描述
     */
    public void setDescriptionRes(int res) {
        // res is a string resource id resolved by TextView.setText(int).
        this.descView.setText(res);
    }
    
    /**
     * 设置描述信息
     */
    public void setDescription(String description) {
    	this.descView.setText(description);
    }
    
    /**
     * 设置描述颜色
     */
    public void setDescriptionColor(int color) {
    	// color is an ARGB value, not a color resource id.
    	this.descView.setTextColor(color);
    }
}
