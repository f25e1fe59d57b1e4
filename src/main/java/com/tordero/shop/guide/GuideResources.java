/*
 * Collects Android resource ids from the generated com.tordero.shop.R class into nested holders,
 * one per resource type: view ids, layouts, drawables, colors and animations. Every field copies
 * exactly one R field, under the same name except for two colors. Callers reach resources through
 * these holders, so a renamed or deleted resource shows up as a compile error here rather than at
 * each use. Nothing is computed, cached or changed; each value is whatever the resource build
 * assigned. AppResources reads the same R class, so a name found in both holders yields the same
 * int.
 */
package com.tordero.shop.guide;

import com.tordero.shop.R;

/**
 * Description :  提供公共 常量ID 如 ViewId ColorId  DrawableId ...
 */
public final class GuideResources {

    /**
     * Holds R.id values. An id is unique within the app, yet one id such as left, image or text
     * can be declared in several layouts. findViewById with such an id returns the first matching
     * view inside whichever view it is called on, so call it on the right root when layouts are
     * nested.
     */
    public static final class GuideViewIds {
        /**
         * Values are plain ints chosen by the resource build and can change whenever resources are
         * added or removed. Compare them against live getId() results at run time; a number
         * written to disk or sent elsewhere need not match in a later build.
         */
        public static final int decode_succeeded = R.id.decode_succeeded;
        public static final int decode_failed = R.id.decode_failed;
        public static final int decode = R.id.decode;


        /**
         * Each field is a compile-time constant only if the R field it copies is one. Where R
         * fields are not final, as in Android library modules, these are assigned when the holder
         * class initializes and cannot serve as case labels in a switch.
         */
        public static final int search_book_contents_succeeded = R.id.search_book_contents_succeeded;
        public static final int search_book_contents_failed = R.id.search_book_contents_failed;


        public static final int encode_succeeded = R.id.encode_succeeded;
        public static final int encode_failed = R.id.encode_failed;

        public static final int return_scan_result = R.id.return_scan_result;

        public static final int launch_product_query = R.id.launch_product_query;

        public static final int restart_preview = R.id.restart_preview;

        public static final int quit = R.id.quit;
        public static final int auto_focus= R.id.auto_focus;

        /**
         * An R field exists only while some resource declares the id. Deleting the last XML
         * declaration of root_view or fragment_container makes this line stop compiling, so remove
         * the field together with its users.
         */
        public static final int root_view = R.id.root_view;
        public static final int fragment_container = R.id.fragment_container;

        public static final int gridview = R.id.gridview;
        public static final int cb_item_tag = R.id.cb_item_tag;
        public static final int action_sheet_container = R.id.action_sheet_container;
        public static final int webview = R.id.webview;
        public static final int scrollview = R.id.scrollview;
        public static final int none = R.id.none;
        public static final int center = R.id.center;
        public static final int left = R.id.left;
        public static final int right = R.id.right;
        public static final int split = R.id.split;

        /**
         * These three use final static rather than static final; Java ignores modifier order, so
         * they behave exactly like the other fields.
         */
        public final static int id_tv_loading_msg = R.id.id_tv_loading_msg;
        /**
         * R field names repeat resource names verbatim, so a camelCase id such as
         * loPageTurningPoint must match the android:id in XML letter for letter, case included.
         */
        public final static int loPageTurningPoint = R.id.loPageTurningPoint;
        public final static int cbLoopViewPager = R.id.cbLoopViewPager;


        /**
         * These are R.id ints, not ImageView.ScaleType values, even where the names look alike;
         * code that needs a ScaleType has to map from the id itself.
         */
        public static final int centerCrop = R.id.centerCrop;
        public static final int centerInside = R.id.centerInside;
        public static final int fitCenter = R.id.fitCenter;
        public static final int fitEnd = R.id.fitEnd;
        public static final int fitStart = R.id.fitStart;
        public static final int fitXY = R.id.fitXY;
        public static final int focusCrop = R.id.focusCrop;

        public final static int image = R.id.image;


        public static final int details_back = R.id.details_back;
        public static final int back_image = R.id.back_image;
        public static final int txt_title = R.id.txt_title;
        public static final int right_container = R.id.right_container;
        public static final int right_icon_font = R.id.right_icon_font;
        public static final int right_icon = R.id.right_icon;
        public static final int txt_save = R.id.txt_save;
        public static final int sh_alert_tip = R.id.sh_alert_tip;
        public static final int sh_alert_title = R.id.sh_alert_title;
        public static final int left_text = R.id.left_text;
        public static final int sh_alert_horizontal_line = R.id.sh_alert_horizontal_line;
        public static final int sh_alert_left = R.id.sh_alert_left;
        public static final int sh_alert_vertical_line = R.id.sh_alert_vertical_line;
        public static final int sh_alert_right = R.id.sh_alert_right;
        public static final int sh_listview_foot_tv = R.id.sh_listview_foot_tv;
        public static final int sh_setting_item_root = R.id.sh_setting_item_root;
        public static final int sh_setting_item_title = R.id.sh_setting_item_title;
        public static final int sh_setting_item_image = R.id.sh_setting_item_image;
        public static final int sh_setting_item_row = R.id.sh_setting_item_row;
        public static final int title_bar_left = R.id.title_bar_left;
        public static final int title_bar_title = R.id.title_bar_title;
        public static final int title_bar_right = R.id.title_bar_right;
        public static final int title_bar_left_icon = R.id.title_bar_left_icon;
        public static final int title_bar_left_text = R.id.title_bar_left_text;
        public static final int title_bar_right_icon = R.id.title_bar_right_icon;
        /**
         * view_shop_edit here is an R.id. GuideLayoutIds has an R.layout of the same name with a
         * different int, so passing this one to an inflater, or the layout one to findViewById,
         * does not reach the intended resource.
         */
        public static final int view_shop_edit_root = R.id.view_shop_edit_root;
        public static final int view_shop_edit = R.id.view_shop_edit;
        public static final int view_shop_edit_left_icon = R.id.view_shop_edit_left_icon;
        public static final int view_shop_edit_input = R.id.view_shop_edit_input;
        public static final int view_shop_edit_right_icon = R.id.view_shop_edit_right_icon;
        public static final int view_shop_edit_line = R.id.view_shop_edit_line;
        public static final int invite_error_tip = R.id.invite_error_tip;
        public static final int invite_error_icon = R.id.invite_error_icon;
        public static final int invite_error_text_view = R.id.invite_error_text_view;

        public static final int btn_container = R.id.btn_container;
        public static final int btn_icon = R.id.btn_icon;
        public static final int btn_title = R.id.btn_title;

        public static final int view_shop_check_item_icon = R.id.view_shop_check_item_icon;
        public static final int view_shop_check_item_name = R.id.view_shop_check_item_name;
        public static final int view_shop_check_item_selected = R.id.view_shop_check_item_selected;

        public static final int view_loading_root = R.id.view_loading_root;
        public static final int view_loading_image = R.id.view_loading_image;
        public static final int view_loading_text = R.id.view_loading_text;

        public static final int view_wheel_ok = R.id.view_wheel_ok;
        public static final int view_wheel_province = R.id.view_wheel_province;
        public static final int view_wheel_city = R.id.view_wheel_city;
        public static final int view_wheel_district = R.id.view_wheel_district;


        public static final int view_gift_item_icon = R.id.view_gift_item_icon;
        public static final int view_gift_item_title = R.id.view_gift_item_title;
        public static final int view_gift_item_price = R.id.view_gift_item_price;

        public static final int view_earn_item_container = R.id.view_earn_item_container;
        public static final int view_earn_item_top_text = R.id.view_earn_item_top_text;
        public static final int view_earn_item_bottom_text = R.id.view_earn_item_bottom_text;

        /**
         * view_dialog_title to view_dialog_right are view ids, while view_dialog in GuideLayoutIds
         * is a layout; nothing in these fields ties one to the other beyond the shared prefix.
         */
        public static final int view_dialog_title = R.id.view_dialog_title;
        public static final int view_dialog_icon = R.id.view_dialog_icon;
        public static final int view_dialog_content = R.id.view_dialog_content;
        public static final int view_dialog_left = R.id.view_dialog_left;
        public static final int view_dialog_right = R.id.view_dialog_right;

        public static final int about_version_code = R.id.about_version_code;

        /**
         * The left-hand name may be changed freely. The R name on the right must stay identical to
         * the id in XML, spelling included, or the build fails.
         */
        public static final int capture_containter = R.id.capture_containter;
        public static final int capture_preview = R.id.capture_preview;
        public static final int img_back = R.id.img_back;
        public static final int top_mask = R.id.top_mask;
        public static final int bottom_mask = R.id.bottom_mask;
        public static final int left_mask = R.id.left_mask;
        public static final int right_mask = R.id.right_mask;
        public static final int capture_crop_layout = R.id.capture_crop_layout;
        public static final int capture_scan_line = R.id.capture_scan_line;

        public static final int txt_page_indicator = R.id.txt_page_indicator;
        /**
         * The double underscores in the sb__ names are part of the resource names and must be kept
         * on the R side.
         */
        public static final int sb__inner = R.id.sb__inner;
        public static final int sb__text = R.id.sb__text;
        public static final int sb__action = R.id.sb__action;
        public static final int sb__divider = R.id.sb__divider;

        public static final int text = R.id.text;

        public static final int left_bottom = R.id.left_bottom;
        public static final int left_top = R.id.left_top;
        public static final int right_bottom = R.id.right_bottom;
        public static final int right_top = R.id.right_top;

        /**
         * guide_banner, guide_skip and guide_in_home appear only in this holder, not in
         * AppResources.ViewIds, so code that needs them goes through GuideViewIds or R.id.
         */
        public static final int guide_banner = R.id.guide_banner;
        public static final int guide_skip = R.id.guide_skip;
        public static final int guide_in_home = R.id.guide_in_home;

    }

    /**
     * Holds R.layout values. setContentView or LayoutInflater.inflate turns one into a fresh view
     * tree on every call, and the view ids in GuideViewIds then find widgets inside that tree.
     */
    public static final class GuideLayoutIds {
        public static final int page_indicator = R.layout.page_indicator;
        public static final int sb__template = R.layout.sb__template;
        public static final int include_viewpager = R.layout.include_viewpager;
        public static final int fragment_activity = R.layout.fragment_activity;
        public static final int activity_qr_scan = R.layout.activity_qr_scan;
        public static final int sh_activity_common_title = R.layout.sh_activity_common_title;
        public static final int sh_listview_foot = R.layout.sh_listview_foot;
        public static final int sh_image_text = R.layout.sh_image_text;
        public static final int sh_alert_dialog = R.layout.sh_alert_dialog;
        public static final int sh_setting_item = R.layout.sh_setting_item;

        public static final int view_shop_button = R.layout.view_shop_button;
        public static final int loading_dialog = R.layout.loading_dialog;
        public static final int view_title_bar = R.layout.view_title_bar;
        public static final int view_shop_edit = R.layout.view_shop_edit;
        public static final int view_shop_check_item = R.layout.view_shop_check_item;
        public static final int view_loading = R.layout.view_loading;
        public static final int view_wheel_dialog_fragment = R.layout.view_wheel_dialog_fragment;

        public static final int view_gift_item = R.layout.view_gift_item;
        public static final int view_earn_item = R.layout.view_earn_item;
        public static final int view_dialog = R.layout.view_dialog;

        public static final int detail_right_indicator = R.layout.detail_right_indicator;
        /**
         * guide_activity is the one layout here that AppResources.LayoutIds lacks. Every other
         * entry, such as detail_right_indicator just above, exists in both with the same value.
         */
        public static final int guide_activity = R.layout.guide_activity;

    }

    /**
     * Holds R.drawable values. An id draws nothing until it is loaded, for example with
     * Resources.getDrawable, ContextCompat.getDrawable or a view setter such as setImageResource
     * or setBackgroundResource.
     */
    public static final class GuideDrawableIds {
        public static final int home_banner_point_normal = R.drawable.home_banner_point_normal;
        public static final int home_banner_point_select = R.drawable.home_banner_point_select;
        public static final int corner_page_indicator = R.drawable.corner_page_indicator;
        public final static int show_meili = R.drawable.show_meili;

        /**
         * ActionSheet
         */
        public static final int action_sheet_button_cancel_click = R.drawable.action_sheet_button_cancel_click;
        /**
         * The ActionSheet doc comment above attaches only to the first field. The fields from here
         * through actionsheet_bottom_pressed carry no doc of their own, although they follow the
         * same naming.
         */
        public static final int action_sheet_button_cancel_normal = R.drawable.action_sheet_button_cancel_normal;
        public static final int action_sheet_button_delete_click = R.drawable.action_sheet_button_delete_click;
        public static final int action_sheet_button_delete_normal = R.drawable.action_sheet_button_delete_normal;
        public static final int actionsheet_black_btn = R.drawable.actionsheet_black_btn;
        public static final int actionsheet_red_btn = R.drawable.actionsheet_red_btn;
        public static final int actionsheet_button1 = R.drawable.actionsheet_button1;
        public static final int actionsheet_button1_normal = R.drawable.actionsheet_button1_normal;
        public static final int actionsheet_button1_press = R.drawable.actionsheet_button1_press;
        public static final int actionsheet_button_center = R.drawable.actionsheet_button_center;
        public static final int actionsheet_button_center_n = R.drawable.actionsheet_button_center_n;
        public static final int actionsheet_button_center_p = R.drawable.actionsheet_button_center_p;
        public static final int actionsheet_button_bottom = R.drawable.actionsheet_button_bottom;
        public static final int actionsheet_button_bottom_n = R.drawable.actionsheet_button_bottom_n;
        public static final int actionsheet_button_bottom_p = R.drawable.actionsheet_button_bottom_p;
        public static final int actionsheet_button_single = R.drawable.actionsheet_button_single;
        public static final int actionsheet_button_single_n = R.drawable.actionsheet_button_single_n;
        public static final int actionsheet_button_single_p = R.drawable.actionsheet_button_single_p;
        public static final int actionsheet_middle_normal = R.drawable.actionsheet_middle_normal;
        public static final int actionsheet_middle_pressed = R.drawable.actionsheet_middle_pressed;
        public static final int actionsheet_single_normal = R.drawable.actionsheet_single_normal;
        public static final int actionsheet_single_pressed = R.drawable.actionsheet_single_pressed;
        public static final int as_bg_ios6 = R.drawable.as_bg_ios6;
        public static final int as_cancel_bt_bg = R.drawable.as_cancel_bt_bg;
        public static final int as_other_bt_bg = R.drawable.as_other_bt_bg;
        public static final int slt_as_ios7_other_bt_bottom = R.drawable.slt_as_ios7_other_bt_bottom;
        public static final int slt_as_ios7_other_bt_top = R.drawable.slt_as_ios7_other_bt_top;
        public static final int slt_as_ios7_other_bt_middle = R.drawable.slt_as_ios7_other_bt_middle;
        public static final int slt_as_ios7_other_bt_single = R.drawable.slt_as_ios7_other_bt_single;
        public static final int slt_as_ios7_cancel_bt = R.drawable.slt_as_ios7_cancel_bt;
        public static final int actionsheet_top_normal = R.drawable.actionsheet_top_normal;
        public static final int actionsheet_top_pressed = R.drawable.actionsheet_top_pressed;
        public static final int actionsheet_button_top = R.drawable.actionsheet_button_top;
        public static final int actionsheet_button_top_n = R.drawable.actionsheet_button_top_n;
        public static final int actionsheet_button_top_p = R.drawable.actionsheet_button_top_p;
        public static final int actionsheet_bottom_normal = R.drawable.actionsheet_bottom_normal;
        public static final int actionsheet_bottom_pressed = R.drawable.actionsheet_bottom_pressed;

        /**
         * back is a drawable id and a different int from the view ids details_back and back_image;
         * passing either view id to setImageResource does not load this image.
         */
        public static final int back = R.drawable.back;
        public static final int btn_more = R.drawable.btn_more;
        public final static int loading_corners_bg = R.drawable.loading_corners_bg;
        public final static int ic_launcher = R.drawable.ic_launcher;
        public static final int popup_blue = R.drawable.popup_blue;
        public static final int popup_green = R.drawable.popup_green;
        public static final int row = R.drawable.row;
        public static final int wheel_bg = R.drawable.wheel_bg;
        public static final int wheel_val = R.drawable.wheel_val;
        public static final int sh_alert_dialog_bg = R.drawable.sh_alert_dialog_bg;

        public static final int more = R.drawable.more;
        public static final int menu0 = R.drawable.menu0;
        public static final int menu1 = R.drawable.menu1;
        public static final int menu2 = R.drawable.menu2;
        public static final int sb__bg = R.drawable.sb__bg;
        public static final int sb__btn_bg = R.drawable.sb__btn_bg;
        public static final int sb__divider_bg = R.drawable.sb__divider_bg;

        public static final int scan_back = R.drawable.scan_back;
        public static final int scan_line = R.drawable.scan_line;
        public static final int scan_mask = R.drawable.scan_mask;

        public static final int sh_middle_loading = R.drawable.sh_middle_loading;
    }

    /**
     * Holds R.color ids, not ARGB colors. Passing one straight to setTextColor or
     * setBackgroundColor paints whatever color the id's bits happen to encode. Resolve it first
     * with Resources.getColor or ContextCompat.getColor, which return the actual ARGB int.
     */
    public static final class GuideColorIds {
        public final static int province_line_border = R.color.province_line_border;
        public final static int tordero_violet = R.color.tordero_violet;
        public final static int black = R.color.black;
        public final static int white = R.color.white;
        /**
         * grey1 to grey6 are separate ids with no guaranteed order or spacing between their
         * values. One cannot be reached by adding an offset to another, so pick each by name.
         */
        public final static int grey1 = R.color.grey1;
        public final static int grey2 = R.color.grey2;
        public final static int grey3 = R.color.grey3;
        public final static int grey4 = R.color.grey4;
        public final static int grey5 = R.color.grey5;
        public final static int grey6 = R.color.grey6;
        public final static int carmine = R.color.carmine;
        public final static int yellow = R.color.yellow;
        public final static int green = R.color.green;
        public final static int brownishOrange = R.color.brownishOrange;
        /**
         * bannerPointNormal and bannerPointSelect are the only fields in this class whose names
         * differ from their resources, banner_point_normal and banner_point_select; search the XML
         * by the R name on the right.
         */
        public final static int bannerPointNormal = R.color.banner_point_normal;
        public final static int bannerPointSelect = R.color.banner_point_select;
        public final static int sb__background = R.color.sb__background;
        public final static int sb__text_color = R.color.sb__text_color;
        public final static int sb__action_text_color = R.color.sb__action_text_color;
        public final static int sb__action_bg_color = R.color.sb__action_bg_color;
        public final static int color_black_light = R.color.color_black_light;
        public final static int redPink = R.color.redPink;
    }
    /**
     * Holds R.anim ids. Activity.overridePendingTransition takes the entering activity's animation
     * first and the exiting one second, so swapping a pair runs each on the wrong activity.
     * AnimationUtils.loadAnimation turns an id into an Animation for a single view.
     */
    public static final class GuideAnimIds {
        public final static int activity_enter_alpha = R.anim.activity_enter_alpha;
        public final static int activity_exit_alpha = R.anim.activity_exit_alpha;
        public final static int activity_slide_left_in = R.anim.activity_slide_left_in;
        public final static int activity_slide_left_out = R.anim.activity_slide_left_out;
        public final static int activity_slide_right_in = R.anim.activity_slide_right_in;
        public final static int activity_slide_right_out = R.anim.activity_slide_right_out;
        public final static int sb__bottom_in = R.anim.sb__bottom_in;
        public final static int sb__bottom_out = R.anim.sb__bottom_out;
        public final static int sb__top_in = R.anim.sb__top_in;
        public final static int sb__top_out = R.anim.sb__top_out;
        public final static int sh_webview_push_right_in_new = R.anim.sh_webview_push_right_in_new;
        public final static int sh_webview_push_right_out_new = R.anim.sh_webview_push_right_out_new;
        public final static int wheel_bottom_in = R.anim.wheel_bottom_in;
        public final static int wheel_bottom_out = R.anim.wheel_bottom_out;
    }

}
