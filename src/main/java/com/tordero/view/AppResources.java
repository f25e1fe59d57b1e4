/*
 * Groups int resource identifiers and styleable attribute arrays for the view package into nested
 * constant classes, with no state or methods. SettingItemView inflates LayoutIds.sh_setting_item
 * and looks up the ViewIds.sh_setting_item_* views in it. SHTagView and SettingItemView pass the
 * ViewStyleable arrays to obtainStyledAttributes and read the results by the matching index
 * constants.
 */
package com.tordero.view;

public final class AppResources {

    /**
     * Primitive static final fields set from literals are compile-time constants, so Java copies
     * their values into each class that reads them. A changed value takes effect in those classes
     * only after they are recompiled.
     */
    public static final class LayoutIds {
        public static final int sh_alert_dialog = 2130968704;
        public static final int sh_activity_common_title = 2130968703;
        public static final int sh_image_text = 2130968705;
        public static final int sh_listview_foot = 2130968706;
        public static final int sh_setting_item = 2130968707;
    }


    public static final class ViewIds {
        public static final int back_image = 2131624519;
        public static final int details_back = 2131624518;
        public static final int left_text = 2131624520;
        public static final int image = 2131624038;
        public static final int text = 2131624421;
        public static final int right_container = 2131624147;
        public static final int right_icon = 2131624522;
        public static final int right_icon_font = 2131624523;
        public static final int txt_title = 2131624521;
        public static final int txt_save = 2131624524;

        public static final int sh_alert_title = 2131624525;
        public static final int sh_alert_tip = 2131624526;
        public static final int sh_alert_horizontal_line = 2131624527;
        public static final int sh_alert_left = 2131624528;
        public static final int sh_alert_vertical_line = 2131624529;
        public static final int sh_alert_right = 2131624530;

        public static final int sh_listview_foot_tv = 2131624531;

        public static final int root_view = 2131624183;
        public static final int sh_setting_item_title = 2131624534;
        public static final int sh_setting_item_icon = 2131624535;
        public static final int sh_setting_item_root=2131624532;
        public static final int sh_setting_item_row=2131624537;
        public static final int sh_setting_item_title_container=2131624533;

        public static final int sh_setting_item_image = 2131624536;


        /**
         * The names from centerCrop to focusCrop hold the same values as the same-named fields in
         * RefreshResources.RefreshViewIds. They are separate fields, so editing one set leaves the
         * other unchanged.
         */
        public static final int centerCrop = 2131624005;
        public static final int centerInside = 2131624006;
        public static final int center = 2131623988;
        public static final int none = 2131623970;
        public static final int fitCenter = 2131624007;
        public static final int fitEnd = 2131624008;
        public static final int fitStart = 2131624009;
        public static final int fitXY = 2131624010;
        public static final int focusCrop = 2131624011;
    }

    /**
     * Each int[] lists attribute identifiers, and each int after it is a position in that array.
     * obtainStyledAttributes returns a TypedArray in the array's order, so SHTagView_tag_color = 6
     * reads the seventh entry, 2130772276.
     */
    public static final class ViewStyleable {
        public static final int[] SHActivityTitleView = new int[]{2130772258};
        public static final int SHActivityTitleView_activity_title = 0;

        public static final int[] SHSettingItemView ={2130772267, 2130772268, 2130772269};
        public static final int SHSettingItemView_text = 0;
        public static final int SHSettingItemView_title_color = 1;
        public static final int SHSettingItemView_title_size = 2;



        public static final int[] SHTagView ={2130772270, 2130772271, 2130772272, 2130772273, 2130772274, 2130772275, 2130772276};
        public static final int SHTagView_tag_radius = 0;
        public static final int SHTagView_tag_text = 1;
        public static final int SHTagView_tag_text_size = 2;
        public static final int SHTagView_tag_text_color = 3;
        public static final int SHTagView_tag_stroke_width = 4;
        public static final int SHTagView_tag_stroke_color = 5;
        public static final int SHTagView_tag_color = 6;

    }
}
