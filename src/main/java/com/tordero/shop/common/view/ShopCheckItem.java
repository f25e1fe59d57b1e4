/*
 * A selectable row that shows an icon, a name and a check glyph. init inflates the layout and,
 * when XML attributes are given, applies the icon text, the name, the name color and the initial
 * selection. setSelected then restyles all three views together, so icon, name and glyph always
 * share one color.
 */
package com.tordero.shop.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordero.shop.resources3.R2;
import com.tordero.view.SHIconFontTextView;

/**
 * 带图标、名称和选中标记的选择项
 */
public class ShopCheckItem extends RelativeLayout {
    public ShopCheckItem(Context context) {
        super(context);
        init(context, null);
    }

    public ShopCheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ShopCheckItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private SHIconFontTextView iconView, selectedIconView;
    private TextView nameView;

    private void init(Context context, AttributeSet attrs) {
        inflate(context, R2.Layout.view_shop_check_item, this);
        iconView = (SHIconFontTextView) findViewById(R2.Id.view_shop_check_item_icon);
        nameView = (TextView) findViewById(R2.Id.view_shop_check_item_name);
        selectedIconView = (SHIconFontTextView) findViewById(R2.Id.view_shop_check_item_selected);

        // Without attributes, the views keep whatever the layout defines, and setSelected is not
        // called during init.
        if(attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R2.Styleable.ShopCheckItem);

            String iconText = arr.getString(R2.Styleable.ShopCheckItem_shop_check_item_icon);
            if(!TextUtils.isEmpty(iconText)) {
                iconView.setText(iconText);
            }

            String nameText = arr.getString(R2.Styleable.ShopCheckItem_shop_check_item_name);
            if(!TextUtils.isEmpty(nameText)) {
                nameView.setText(nameText);
            }

            // getColor falls back to grey5 when the name color attribute is missing.
            int color = arr.getColor(R2.Styleable.ShopCheckItem_shop_check_item_name_color, context.getResources().getColor(R2.Color.grey5));
            nameView.setTextColor(color);

            boolean selected = arr.getBoolean(R2.Styleable.ShopCheckItem_shop_check_item_selected, false);
            setSelected(selected);

            arr.recycle();
        }
    }

    /**
     * The selection is shown only through colors and the glyph: selected uses black for the icon,
     * name and glyph, and unselected uses grey5. Calling it again with the same value simply
     * reapplies the same styling.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            int color = getContext().getResources().getColor(R2.Color.black);
            iconView.setTextColor(color);
            nameView.setTextColor(color);
            // The check mark is an icon-font glyph given as an HTML character reference and parsed
            // by Html.fromHtml; the unselected branch uses a different glyph.
            selectedIconView.setText(Html.fromHtml("&#xe60b;"));
            selectedIconView.setTextColor(color);
        } else {
            int color = getContext().getResources().getColor(R2.Color.grey5);
            iconView.setTextColor(color);
            nameView.setTextColor(color);
            selectedIconView.setText(Html.fromHtml("&#xe60d;"));
            selectedIconView.setTextColor(color);
        }
    }
}
