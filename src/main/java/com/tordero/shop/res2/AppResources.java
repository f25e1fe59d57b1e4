/*
 * Holds the app's shared int constants in five nested classes, one per kind: view ids, layouts,
 * strings, animations and colors. Each field is a static final int set from a literal, so the
 * compiler copies the number into every class that reads it, which also lets the values serve as
 * switch case labels; an edited value reaches a reader only once that reader is recompiled. Within
 * each nested class every value has the same upper 16 bits (0x7f0e, 0x7f04, 0x7f08, 0x7f05 or
 * 0x7f0d) and the lower 16 bits tell entries apart. The value equality kept with PayResources for
 * repeated IdRes names holds for repeated LayoutRes names too.
 */
package com.tordero.shop.res2;

/**
 * Final and without members of its own apart from the nested classes, so every value is reached by
 * a qualified name such as AppResources.ColorRes.black.
 */
public final class AppResources {

    /**
     * View ids. Every value in this class shares the upper half 0x7f0e, which keeps them apart
     * from the 0x7f04 layouts, 0x7f08 strings and 0x7f0d colors below. A name that also appears in
     * PayResources.IdRes holds the same value there, and the two copies must stay equal.
     */
    public static final class IdRes {
    /**
     * visible 0x7f0e0060 is one above invisible 0x7f0e005f and two above gone 0x7f0e005e, both
     * declared further down.
     */
    public static final int visible = 0x7f0e0060;

        /**
         * action_sheet_container through gridview hold 0x0005 to 0x000d with no gap;
         * launch_product_query is 0x000f, quit through split hold 0x0012 to 0x0018, and webview
         * and none hold 0x001c and 0x0022.
         */
        public static final int webview = 0x7f0e001c;
        public static final int action_sheet_container = 0x7f0e0005;
        public final static int cb_item_tag = 0x7f0e0007;
        public static final int auto_focus = 0x7f0e0006;
        public static final int decode = 0x7f0e0008;
        public static final int decode_failed = 0x7f0e0009;
        public static final int decode_succeeded = 0x7f0e000a;
        public static final int encode_failed = 0x7f0e000b;
        public static final int encode_succeeded = 0x7f0e000c;
        public static final int gridview = 0x7f0e000d;
        
        public static final int launch_product_query = 0x7f0e000f;
        public static final int quit = 0x7f0e0012;
        public static final int restart_preview = 0x7f0e0013;
        public static final int return_scan_result = 0x7f0e0014;
        public static final int scrollview = 0x7f0e0015;
        public static final int search_book_contents_failed = 0x7f0e0016;
        public static final int search_book_contents_succeeded = 0x7f0e0017;
        public static final int split = 0x7f0e0018;
        public static final int none = 0x7f0e0022;
        
        
        public static final int gone = 0x7f0e005e;
        public static final int invisible = 0x7f0e005f;
        
        /**
         * loPageTurningPoint 0x7f0e01c0 and cbLoopViewPager 0x7f0e01bf sit directly above the run
         * of home_ ids below, which ends at home_list_item_switch 0x7f0e01be.
         */
        public static final int loPageTurningPoint = 0x7f0e01c0;
        public static final int cbLoopViewPager = 0x7f0e01bf;
        
        
        /**
         * buyer_special_view_pager (0x7f0e02ab) and every home_ id below are declared only in this
         * class, so code reading them has to go through AppResources rather than PayResources.
         */
        public static final int buyer_special_view_pager = 0x7f0e02ab;
        /**
         * home_special_header is 0x7f0e0183, far below the other home_special_ ids, which start at
         * 0x7f0e01a4.
         */
        public static final int home_special_header = 0x7f0e0183;
        public final static int home_special_list_view = 0x7f0e01a4;
        public final static int home_special_footer_view = 0x7f0e01a5;
        public final static int home_special_loading_view = 0x7f0e01a6;
        
        /**
         * Counting home_special_list_view, the home_ ids from 0x7f0e01a4 to 0x7f0e01be leave no
         * value unused, and cbLoopViewPager and loPageTurningPoint extend that run to 0x01c0, so
         * any further value from 0x01a4 to 0x01c0 would equal an existing id.
         */
        public final static int home_list_item_top = 0x7f0e01a7;
        public final static int home_list_item_image_container = 0x7f0e01a8;
        public final static int home_list_item_title_container = 0x7f0e01ac;
        public final static int home_list_item_special_tip = 0x7f0e01b0;
        public final static int home_list_item_title = 0x7f0e01ad;
        public final static int home_list_item_share = 0x7f0e01ae;
        public final static int home_list_item_share_icon = 0x7f0e01af;
        public final static int home_list_item_price = 0x7f0e01b1;
        /**
         * By value original_tip 0x01b2 comes before original_price 0x01b3, and loot_out 0x01b7
         * before sale_icon 0x01b8, the reverse of their declared order.
         */
        public final static int home_list_item_original_price = 0x7f0e01b3;
        public final static int home_list_item_original_tip = 0x7f0e01b2;
        public final static int home_list_item_line = 0x7f0e01b5;
        public final static int home_list_item_image = 0x7f0e01b6;
        public final static int home_item_sale_icon = 0x7f0e01b8;
        public final static int home_item_loot_out = 0x7f0e01b7;
        public final static int home_list_item_commission = 0x7f0e01bb;
        public final static int home_list_item_added_count = 0x7f0e01ba;
        public final static int home_list_item_select_container = 0x7f0e01b9;
        public final static int home_list_select_container = 0x7f0e01bc;
        public final static int home_list_item_added_tip = 0x7f0e01bd;
        public final static int home_list_item_switch = 0x7f0e01be;
        /**
         * triangle 0x01b4, status 0x01a9 and the limit_count pair 0x01aa and 0x01ab are declared
         * last but fill slots inside the run: triangle between original_price and line, the other
         * three right after home_list_item_image_container 0x01a8.
         */
        public final static int home_list_item_triangle = 0x7f0e01b4;
        public final static int home_list_limit_count_tip = 0x7f0e01aa;
        public final static int home_list_limit_count = 0x7f0e01ab;
        public final static int home_list_item_status = 0x7f0e01a9;
        
        /**
         * The seven home_list_header_ ids are consecutive in declared order, 0x7f0e00ad to
         * 0x7f0e00b3, just above the _mask ids that end at 0x7f0e00a9.
         */
        public final static int home_list_header_last = 0x7f0e00ad;
        public final static int home_list_header_date = 0x7f0e00ae;
        public final static int home_list_header_week = 0x7f0e00af;
        public final static int home_list_header_day = 0x7f0e00b0;
        public final static int home_list_header_title = 0x7f0e00b1;
        public final static int home_list_header_EN_title = 0x7f0e00b2;
        public final static int home_list_header_next = 0x7f0e00b3;
    
        /**
         * center 0x0034 sits apart from left 0x0039 and right 0x003a; by value the _mask ids
         * belong to the capture block at 0x00a1 to 0x00a9.
         */
        public final static int center = 0x7f0e0034;
        public final static int left = 0x7f0e0039;
        public final static int right = 0x7f0e003a;
        public final static int bottom_mask = 0x7f0e00a7;
        public final static int left_mask = 0x7f0e00a8;
        public final static int right_mask = 0x7f0e00a9;
        public final static int top_mask = 0x7f0e00a4;
        
        /**
         * centerCrop to focusCrop are seven consecutive values, 0x7f0e0045 to 0x7f0e004b.
         */
        public static final int centerCrop = 0x7f0e0045;
        public static final int centerInside = 0x7f0e0046;
        public static final int fitCenter = 0x7f0e0047;
        public static final int fitEnd = 0x7f0e0048;
        public static final int fitStart = 0x7f0e0049;
        public static final int fitXY = 0x7f0e004a;
        public static final int focusCrop = 0x7f0e004b;
        
        public static final int txt_page_indicator = 0x7f0e01e8;
        public static final int text = 0x7f0e01e5;
        public static final int image = 0x7f0e0066;
        
        
        
        /**
         * Together with img_back and the four _mask ids, these capture ids fill 0x7f0e00a1 to
         * 0x7f0e00a9 without a gap.
         */
        public static final int capture_preview = 0x7f0e00a2;
        
        public static final int capture_containter = 0x7f0e00a1;
        public static final int img_back = 0x7f0e00a3;
        public static final int capture_crop_layout = 0x7f0e00a5;
        public static final int capture_scan_line = 0x7f0e00a6;
        
        /**
         * about_version_code has a zero lower half, 0x7f0e0000, the lowest id in IdRes.
         */
        public static final int about_version_code = 0x7f0e0000;
        
        public static final int back_image = 0x7f0e0247;
        public static final int details_back = 0x7f0e0246;
        
        /**
         * The title-bar ids span 0x0246 (details_back) to 0x024c (txt_save); by value txt_title
         * 0x0249 falls between left_text 0x0248 and right_icon 0x024a.
         */
        public static final int txt_title = 0x7f0e0249;
        public static final int txt_save = 0x7f0e024c;
        public static final int left_text = 0x7f0e0248;
        /**
         * 0x7F0e024b equals 0x7f0e024b because Java reads hex digits without regard to case; the
         * same holds on every 0x7F line in this file.
         */
        public static final int right_icon_font = 0x7F0e024b;
        public static final int right_icon = 0x7F0e024a;
        
        public static final int fragment_container = 0x7f0e00d4;
        public static final int right_container = 0x7f0e00d3;
        public static final int root_view = 0x7f0e00f7;
        
        public static final int sb__divider = 0x7f0e0212;
        public static final int sb__inner = 0x7f0e0213;
        public static final int sb__text = 0x7f0e0214;
        public static final int sb__action = 0x7f0e0215;
        
        public static final int id_tv_loading_msg = 0x7f0e01cc;
        
        /**
         * The sh_setting_item ids take 0x0254, 0x0256, 0x0258 and 0x0259, with root lowest by
         * value despite being listed second; 0x0255 and 0x0257 go to no field here.
         */
        public static final int sh_setting_item_title = 0x7F0e0256;
        public static final int sh_setting_item_root = 0x7F0e0254;
        public static final int sh_setting_item_image = 0x7F0e0258;
        public static final int sh_setting_item_row = 0x7F0e0259;
        
        /**
         * By value the alert ids interleave buttons and lines: title 0x024d, tip 0x024e,
         * horizontal_line 0x024f, left 0x0250, vertical_line 0x0251, right 0x0252, then
         * sh_listview_foot_tv 0x0253.
         */
        public static final int sh_alert_title = 0x7f0e024d;
        public static final int sh_alert_tip = 0x7f0e024e;
        public static final int sh_alert_left = 0x7f0e0250;
        public static final int sh_alert_right = 0x7f0e0252;
        public static final int sh_listview_foot_tv = 0x7F0e0253;
        public static final int sh_alert_horizontal_line = 0x7F0e024f;
        public static final int sh_alert_vertical_line = 0x7F0e0251;
        public static final int left_bottom = 0x7F0e0058;
        public static final int left_top = 0x7F0e0059;
        public static final int right_bottom = 0x7F0e005a;
        public static final int right_top = 0x7F0e005b;
        
        public static final int view_dialog_title = 0x7f0e02ec;
        public static final int view_dialog_icon = 0x7f0e02ee;
        public static final int view_dialog_content = 0x7f0e02ef;
        public static final int view_dialog_left = 0x7f0e02f0;
        public static final int view_dialog_right = 0x7f0e02f1;
        
        public static final int view_earn_item_container = 0x7f0e02f2;
        public static final int view_earn_item_top_text = 0x7f0e02f3;
        public static final int view_earn_item_bottom_text = 0x7f0e02f4;
        
        public static final int view_gift_item_icon = 0x7f0e02f5;
        public static final int view_gift_item_title = 0x7f0e02f6;
        public static final int view_gift_item_price = 0x7f0e02f7;
        
        /**
         * From view_loading_root 0x7f0e02fd the ids run without a gap to view_wheel_district
         * 0x7f0e031c, the highest id in IdRes.
         */
        public static final int view_loading_root = 0x7f0e02fd;
        public static final int view_loading_image = 0x7f0e02fe;
        public static final int view_loading_text = 0x7f0e02ff;
        
        public static final int btn_container = 0x7f0e0300;
        public static final int btn_icon = 0x7f0e0301;
        public static final int btn_title = 0x7f0e0302;
        
        public static final int view_shop_check_item_icon = 0x7f0e0303;
        public static final int view_shop_check_item_name = 0x7f0e0304;
        public static final int view_shop_check_item_selected = 0x7f0e0305;
        
        public static final int view_shop_edit_root = 0x7f0e0306;
        public static final int view_shop_edit = 0x7f0e0307;
        public static final int view_shop_edit_left_icon = 0x7f0e0308;
        public static final int view_shop_edit_input = 0x7f0e0309;
        public static final int view_shop_edit_right_icon = 0x7f0e030a;
        public static final int view_shop_edit_line = 0x7f0e030b;
        
        public static final int invite_error_tip = 0x7f0e030c;
        public static final int invite_error_icon = 0x7f0e030d;
        public static final int invite_error_text_view = 0x7f0e030e;
        
        public static final int title_bar_left = 0x7f0e030f;
        public static final int title_bar_title = 0x7f0e0310;
        public static final int title_bar_left_icon = 0x7f0e0311;
        public static final int title_bar_left_text = 0x7f0e0312;
        public static final int title_bar_right = 0x7f0e0313;
        public static final int title_bar_right_icon = 0x7f0e0314;
        
        public static final int view_update_info_name = 0x7f0e0315;
        public static final int view_update_info_img = 0x7f0e0316;
        public static final int view_update_info_value = 0x7f0e0317;
        public static final int view_update_info_row = 0x7f0e0318;
        
        public static final int view_wheel_ok = 0x7f0e0319;
        public static final int view_wheel_province = 0x7f0e031a;
        public static final int view_wheel_city = 0x7f0e031b;
        public static final int view_wheel_district = 0x7f0e031c;
    }
    
    /**
     * Layout ids, all with upper half 0x7f04. view_shop_edit also names a view id in IdRes
     * (0x7f0e0307). Each nested class is its own namespace, so both fields exist and hold
     * different values (0x7f0400a5 here).
     */
    public static final class LayoutRes {
    /**
     * Declared out of numeric order: by value activity_qr_scan 0x7f04001d is the lowest layout and
     * view_wheel_dialog_fragment 0x7f0400a8 the highest.
     */
    public static final int loading_dialog = 0x7f040063;

        public static final int activity_qr_scan = 0x7f04001d;
        /**
         * buyer_special_list_header 0x7f04001f is one of five layouts that PayResources.LayoutRes
         * does not declare, alongside the three home_special_ layouts and special_fragment.
         */
        public static final int buyer_special_list_header = 0x7f04001f;
        
        public static final int fragment_activity = 0x7f040055;
        
        public static final int detail_right_indicator = 0x7f04004f;
    public static final int include_viewpager = 0x7f040060;
    public static final int page_indicator = 0x7f04006f;
    public static final int sb__template = 0x7f040076;
    
    public static final int sh_activity_common_title = 0x7f04007f;
    public static final int sh_alert_dialog = 0x7f040080;
    public static final int sh_image_text = 0x7f040081;
    public static final int sh_listview_foot = 0x7F040082;
    public static final int sh_setting_item = 0x7F040083;
    
    /**
     * The three home_special_ layouts are consecutive, 0x7F04005d to 0x7F04005f, and
     * include_viewpager follows at 0x7f040060.
     */
    public final static int home_special_fragment = 0x7F04005d;
    public final static int home_special_list_header = 0x7F04005e;
    public final static int home_special_list_item = 0x7F04005f;
    public final static int special_fragment = 0x7F04008f;
    
    /**
     * view_dialog to view_wheel_dialog_fragment take 0x7f04009e to 0x7f0400a8; 0x7f0400a1 goes to
     * no field, so view_gift_item 0x00a0 is followed by view_loading 0x00a2.
     */
    public static final int view_dialog = 0x7f04009e;
    public static final int view_earn_item = 0x7f04009f;
    public static final int view_gift_item = 0x7f0400a0;
    public static final int view_loading = 0x7f0400a2;
    public static final int view_shop_button = 0x7f0400a3;
    public static final int view_shop_check_item = 0x7f0400a4;
    public static final int view_shop_edit = 0x7f0400a5;
    public static final int view_title_bar = 0x7f0400a6;
    public static final int view_update_info_item = 0x7f0400a7;
    public static final int view_wheel_dialog_fragment = 0x7f0400a8;
    }
    
    /**
     * String ids, all with upper half 0x7f08 and out of numeric order: app_name 0x0020 is lowest,
     * network_timeout 0x0036 and network_unavailable 0x0037 are adjacent, and scan_tips 0x003a
     * lies below special_added_count 0x003d.
     */
    public static final class StringRes {
    public static final int app_name = 0x7f080020;
    public static final int weixin_not_installed = 0x7f080044;
    public static final int weixin_not_support = 0x7f080045;
        public static final int network_unavailable = 0x7F080037;
        public static final int special_added_count = 0x7F08003d;
        public static final int scan_tips = 0x7F08003a;
        public static final int network_timeout = 0x7F080036;
    }

    /**
     * Anim ids, all with upper half 0x7f05. The activity slide transitions.
     */
    public static final class AnimRes {
        /**
         * Left in and out take 0x0020 and 0x0021, right in and out 0x0022 and 0x0023, consecutive
         * in declared order.
         */
        public static final int activity_slide_left_in = 0x7f050020;
        public static final int activity_slide_left_out = 0x7f050021;
        public static final int activity_slide_right_in = 0x7f050022;
        public static final int activity_slide_right_out = 0x7f050023;
    }
    
    /**
     * Color ids, all with upper half 0x7f0d; each lower half appears once in the class, though not
     * in declared order, running from brownishGrey 0x0014 to yellow 0x0070.
     */
    public static final class ColorRes {

        /**
         * black 0x000c and black2 0x000d are adjacent though declared far apart, and white at
         * 0x006e is two below yellow 0x0070.
         */
        public static final int black = 0x7f0d000c;
        public static final int white = 0x7f0d006e;
        
        /**
         * grey1 to grey6 are six consecutive values, 0x7f0d003a to 0x7f0d003f, and green at
         * 0x7f0d0038 sits just below them.
         */
        public static final int grey1 = 0x7f0d003a;
        public static final int grey2 = 0x7f0d003b;
        public static final int grey3 = 0x7f0d003c;
        public static final int grey4 = 0x7f0d003d;
        public static final int grey5 = 0x7f0d003e;
        public static final int grey6 = 0x7f0d003f;
        public static final int green = 0x7f0d0038;
        public static final int yellow = 0x7f0d0070;

        public static final int black2 = 0x7f0d000d;

        /**
         * province_line_border 0x005b, redPink 0x005c and redPinkTwo 0x005d are adjacent values
         * declared in separate places.
         */
        public static final int redPink = 0x7f0d005c;

        public static final int color_black_light = 0x7f0d0026;

        
        public static final int province_line_border = 0x7f0d005b;

        
        public static final int brownishOrange = 0x7f0d0015;

        public static final int brownishGrey = 0x7f0d0014;
        public static final int redPinkTwo = 0x7f0d005d;
        public static final int tordero_violet = 0x7f0d0068;
        public static final int carmine = 0x7f0d0020;
        
        /**
         * The sb__ colors take 0x0060 to 0x0063, but by value action_bg_color 0x0060 and
         * action_text_color 0x0061 come before background 0x0062 and text_color 0x0063.
         */
        public static final int sb__background = 0x7f0d0062;
        public static final int sb__text_color = 0x7f0d0063;
        public static final int sb__action_bg_color = 0x7f0d0060;
        public static final int sb__action_text_color = 0x7f0d0061;
    }
    
}
