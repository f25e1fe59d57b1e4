/*
 * Copies resource ids from the generated com.tordero.shop.R class into nested holders for view
 * ids, layouts, colors and strings, in the same way as GuideResources. ViewIds and LayoutIds
 * repeat nearly all of GuideViewIds and GuideLayoutIds and add comment_, header_, detail_,
 * user_message_ and poster_ entries. ColorIds and StringIds hold only a handful. Names shared
 * between the two classes resolve to equal ints because both read the same R fields, but each list
 * is edited separately, so a resource added to one holder is not reachable through the other.
 */
package com.tordero.shop.res;

import com.tordero.shop.R;

/**
 * Description : 常量资源ID
 */
public final class AppResources {

    /**
     * Holds R.id values. Shared names such as decode equal GuideViewIds.decode. Entries found only
     * here are interleaved with the shared ones, for example txt_footer_tip and pb_footer_refresh
     * among the sb__ ids, so field order says nothing about which holder also has a name.
     */
    public static final class ViewIds {

        /**
         * A view declared with this id in XML reports the same int from getId(). The build may
         * renumber ids whenever resources change, so compare against these fields at run time
         * instead of storing the numbers.
         */
        public static final int decode_succeeded = R.id.decode_succeeded;
        public static final int decode_failed = R.id.decode_failed;
        public static final int decode = R.id.decode;


        public static final int search_book_contents_succeeded = R.id.search_book_contents_succeeded;
        public static final int search_book_contents_failed = R.id.search_book_contents_failed;


        public static final int encode_succeeded = R.id.encode_succeeded;
        public static final int encode_failed = R.id.encode_failed;

        public static final int return_scan_result = R.id.return_scan_result;

        public static final int launch_product_query = R.id.launch_product_query;

        public static final int restart_preview = R.id.restart_preview;

        public static final int quit = R.id.quit;
        public static final int auto_focus = R.id.auto_focus;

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
         * final static and static final mean the same in Java, so these fields need no different
         * handling.
         */
        public final static int id_tv_loading_msg = R.id.id_tv_loading_msg;
        public final static int loPageTurningPoint = R.id.loPageTurningPoint;
        public final static int cbLoopViewPager = R.id.cbLoopViewPager;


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
        public static final int view_shop_edit_root = R.id.view_shop_edit_root;
        /**
         * view_shop_edit names a view here and also a layout in LayoutIds; the two are different
         * ints in different resource types and are not interchangeable.
         */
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

        public static final int view_dialog_title = R.id.view_dialog_title;
        public static final int view_dialog_icon = R.id.view_dialog_icon;
        public static final int view_dialog_content = R.id.view_dialog_content;
        public static final int view_dialog_left = R.id.view_dialog_left;
        public static final int view_dialog_right = R.id.view_dialog_right;

        public static final int about_version_code = R.id.about_version_code;
        /**
         * The right side must match the XML ids character for character. The left side is free to
         * rename, since only Java code refers to it.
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


        /**
         * The comment_ ids here have no counterpart in GuideViewIds, so they are reached only
         * through this holder or R.id directly.
         */
        public static final int comment_title_view = R.id.comment_title_view;
        public static final int comment_pull_to_refresh_view = R.id.comment_pull_to_refresh_view;
        public static final int comment_recycler_view = R.id.comment_recycler_view;
        public static final int comment_loading_view = R.id.comment_loading_view;
        public static final int comment_name = R.id.comment_name;
        public static final int comment_date = R.id.comment_date;
        public static final int comment_content = R.id.comment_content;


        /**
         * These upper-case names come straight from the resource names, because R copies them
         * verbatim. Changing case on the R side names a different field, which exists only if a
         * resource with that spelling does.
         */
        public static final int ARROW_TEXT = R.id.ARROW_TEXT;
        public static final int GIRL = R.id.GIRL;
        public static final int PB_ARROW_TEXT = R.id.PB_ARROW_TEXT;
        public static final int FILL = R.id.FILL;
        public static final int STROKE = R.id.STROKE;


        public static final int txt_page_indicator = R.id.txt_page_indicator;
        /**
         * txt_footer_tip, pb_footer_refresh and img_footer sit among the sb__ ids; placement
         * inside a holder has no effect, because each field stands alone.
         */
        public static final int txt_footer_tip = R.id.txt_footer_tip;
        public static final int pb_footer_refresh = R.id.pb_footer_refresh;
        public static final int sb__inner = R.id.sb__inner;
        public static final int sb__text = R.id.sb__text;
        public static final int sb__action = R.id.sb__action;
        public static final int sb__divider = R.id.sb__divider;
        public static final int img_footer = R.id.img_footer;

        public static final int text = R.id.text;

        /**
         * header_arrow_* and header_arrowpb_* share suffixes such as _tip and _time but are
         * separate ids, so a lookup with header_arrowpb_tip never returns a view declared as
         * header_arrow_tip.
         */
        public static final int header_arrow_container = R.id.header_arrow_container;
        public static final int header_arrow = R.id.header_arrow;
        public static final int header_arrow_loading = R.id.header_arrow_loading;
        public static final int header_arrow_tip = R.id.header_arrow_tip;
        public static final int header_arrow_time = R.id.header_arrow_time;

        /**
         * header_arrowpb is an id of its own, distinct from header_arrowpb_container and the other
         * ids below it that start with the same text.
         */
        public static final int header_arrowpb = R.id.header_arrowpb;
        public static final int header_arrowpb_container = R.id.header_arrowpb_container;
        public static final int header_arrowpb_pb = R.id.header_arrowpb_pb;
        public static final int header_arrowpb_arrow = R.id.header_arrowpb_arrow;
        public static final int header_arrowpb_loading = R.id.header_arrowpb_loading;
        public static final int header_arrowpb_tip = R.id.header_arrowpb_tip;
        public static final int header_arrowpb_time = R.id.header_arrowpb_time;

        /**
         * An id reaches only views declared with exactly that name, so header_girl_container and
         * header_girl_gif each find their own view and nothing else.
         */
        public static final int header_girl_container = R.id.header_girl_container;
        public static final int header_girl_gif = R.id.header_girl_gif;
        public static final int left_bottom = R.id.left_bottom;
        public static final int left_top = R.id.left_top;
        public static final int right_bottom = R.id.right_bottom;
        public static final int right_top = R.id.right_top;

        /**
         * detail_ ids appear only in this holder. The layout detail_activity in LayoutIds shares
         * the prefix, but nothing in these fields ties an id to a layout, so each must be looked
         * up in a tree inflated from a layout that declares it.
         */
        public static final int detail_title_bar = R.id.detail_title_bar;
        public static final int detail_view_pager = R.id.detail_view_pager;
        public static final int detail_select_btn = R.id.detail_select_btn;
        public static final int detail_select_icon = R.id.detail_select_icon;
        public static final int detail_select_text = R.id.detail_select_text;
        public static final int detail_chat_btn = R.id.detail_chat_btn;
        public static final int detail_cart = R.id.detail_cart;
        public static final int detail_buy = R.id.detail_buy;

        /**
         * user_message_list is an R.id here, while user_message_item is an R.layout in LayoutIds.
         * message_content, message_date and messa_delete are view ids whose names stand as
         * declared.
         */
        public static final int user_message_title_view = R.id.user_message_title_view;
        public static final int user_message_ptrv = R.id.user_message_ptrv;
        public static final int user_message_list = R.id.user_message_list;
        public static final int user_message_loading = R.id.user_message_loading;
        public static final int message_content = R.id.message_content;
        public static final int message_date = R.id.message_date;
        public static final int messa_delete = R.id.messa_delete;

        /**
         * poster_ ids are view ids, separate from the layouts activity_poster_select,
         * activity_poster_make and poster_save_dialog in LayoutIds; findViewById needs these,
         * while setContentView or inflate needs those.
         */
        public static final int poster_select_title = R.id.poster_select_title;
        public static final int poster_select_camera = R.id.poster_select_camera;
        public static final int poster_select_galley = R.id.poster_select_galley;
        public static final int poster_make_container = R.id.poster_make_container;
        public static final int poster_make_top = R.id.poster_make_top;
        public static final int poster_make_bottom = R.id.poster_make_bottom;
        public static final int poster_make_back = R.id.poster_make_back;
        public static final int poster_make_save = R.id.poster_make_save;

    }

    /**
     * Holds R.layout values. Names shared with GuideLayoutIds give the same int. Apart from
     * detail_right_indicator, the entries from comment_activity down exist only here, and
     * guide_activity exists only in GuideLayoutIds.
     */
    public static final class LayoutIds {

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

        /**
         * view_gift_item, view_earn_item and view_dialog are layouts whose view ids in ViewIds
         * carry the same prefixes, such as view_gift_item_price. The prefix is a naming match
         * only, not something the compiler checks.
         */
        public static final int view_gift_item = R.layout.view_gift_item;
        public static final int view_earn_item = R.layout.view_earn_item;
        public static final int view_dialog = R.layout.view_dialog;

        public static final int comment_activity = R.layout.comment_activity;
        public static final int comment_list_item = R.layout.comment_list_item;


        /**
         * refresh_header and refresh_footer are layouts; the header_ and footer ids in ViewIds
         * identify views, and a layout id given to findViewById finds nothing.
         */
        public static final int refresh_header = R.layout.refresh_header;
        public static final int refresh_footer = R.layout.refresh_footer;
        public static final int detail_right_indicator = R.layout.detail_right_indicator;

        public static final int detail_activity = R.layout.detail_activity;
        public static final int user_message_activity = R.layout.user_message_activity;
        public static final int user_message_item = R.layout.user_message_item;
        public static final int activity_poster_select = R.layout.activity_poster_select;
        public static final int activity_poster_make = R.layout.activity_poster_make;
        public static final int poster_save_dialog = R.layout.poster_save_dialog;
    }

    /**
     * Aliases for R.color values. These are resource ids, resolve them through Resources.
     */
    public static final class ColorIds {

        /**
         * Only black, white and grey5 are here; other colors such as grey1 or tordero_violet need
         * R.color or GuideColorIds. Using the id itself where a color is expected, as in
         * setTextColor, paints whatever color its bits encode.
         */
        public static final int black = R.color.black;
        public static final int white = R.color.white;
        public static final int grey5 = R.color.grey5;
    }

    /**
     * Aliases for R.string values.
     */
    public static final class StringIds {

        /**
         * Read it with getString, or pass it to an overload that takes a resource id, such as
         * TextView.setText(int) or Toast.makeText(Context, int, int). Concatenating the int into a
         * String shows the number, not the text.
         */
        public static final int camera_permission_denied = R.string.camera_permission_denied;
    }
}
