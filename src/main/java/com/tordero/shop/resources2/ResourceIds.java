/*
 * Holds named int constants in three nested holder classes, Id, Layout and Color, exposed as
 * public static fields; none of them has methods or per-instance state. Most fields are literal
 * constants, which javac copies into each class that reads them, so a changed value here reaches
 * those classes only when they are recompiled. Three fields of Id and four of Color are blank
 * finals that a static initializer fills in, and callers read them from the holder at run time.
 * Numbers sit in separate bands: Layout lowest, then Color, then Id.
 */
package com.tordero.shop.resources2;

/**
 * 这个文件只用来定义全局的常量，不方便别的包重复使用的类
 *
 */
public final class ResourceIds {
    /**
     * Declaration order does not follow numeric order. action_divider, listed first, is
     * 2131624415. about_version_code, declared much later, is the lowest at 2131623936, and
     * category_item_title near the end is the highest at 2131624754. A new field can go anywhere
     * in the class, but its number has to be checked by hand against the others, since Java
     * accepts two fields holding the same value.
     */
    public static final class Id {
        /**
         * Belongs to a run from 2131624411 to 2131624424. action0, cancel_action,
         * status_bar_latest_event_content and media_actions lie below it, and line1, time,
         * chronometer, text2, line3, text, info, end_padder and txt_page_indicator lie above, all
         * declared in scattered places.
         */
        public static final int action_divider = 2131624415;

        /**
         * The action bar fields are not numbered in listing order. action_bar_root is 2131624061,
         * then action_mode_bar_stub 2131624062, action_mode_bar 2131624063, decor_content_parent
         * 2131624064, action_bar_container 2131624065, this field 2131624066 and
         * action_context_bar 2131624067; edit_query and the search_ fields carry on from
         * 2131624068.
         */
        public static final int action_bar = 2131624066;
        /**
         * Together with about_version_code at 2131623936, this field opens the lowest run in Id.
         * That run has no gap all the way up to withText at 2131624018, passing through the custom
         * block's action_sheet_container and auto_focus to encode_succeeded at 2131623941 to
         * 2131623948.
         */
        public static final int action_bar_activity_content = 2131623937;
        public static final int action_bar_container = 2131624065;
        public static final int action_bar_root = 2131624061;
        public static final int action_bar_spinner = 2131623938;
        public static final int action_bar_subtitle = 2131624034;
        public static final int action_bar_title = 2131624033;
        public static final int action_context_bar = 2131624067;
        public static final int action_menu_divider = 2131623939;
        public static final int action_menu_presenter = 2131623940;
        public static final int action_mode_bar = 2131624063;
        public static final int action_mode_bar_stub = 2131624062;
        public static final int action_mode_close_button = 2131624035;
        public static final int activity_chooser_view_content = 2131624036;
        public static final int add = 2131623980;
        public static final int alertTitle = 2131624048;
        public static final int always = 2131624014;
        public static final int auto = 2131624003;
        public static final int beginning = 2131624012;
        public static final int bottom = 2131623987;
        /**
         * Numerically this field sits with the capture_ fields of the custom block:
         * capture_containter 2131624097, capture_preview 2131624098, img_back 2131624099, top_mask
         * 2131624100, capture_crop_layout 2131624101, capture_scan_line 2131624102, this field
         * 2131624103, then left_mask 2131624104 and right_mask 2131624105.
         */
        public static final int bottom_mask = 2131624103;
        // assigned in the static block below
        public static final int main_viewpager;
        /**
         * Like main_viewpager, this is a blank final and so not a constant expression. It cannot
         * appear as a case label in a switch, and a reader in another class gets its value from Id
         * at run time. Giving it a literal here as well would not compile, because a final may be
         * assigned only once.
         */
        public static final int main_bar_container;
        public static final int main_webview_container;

        // webview
        public static final int web_root_view = 2131624733;
        /**
         * web_root_view, web_title_bar, web_swipe_refresh and web_webview take 2131624733 to
         * 2131624736 in declaration order. share_invite_layout continues at 2131624737, and the
         * view_update_info_ and view_wheel_ fields fill 2131624725 to 2131624732 just below.
         */
        public static final int web_title_bar = 2131624734;
        public static final int web_swipe_refresh = 2131624735;
        public static final int web_webview = 2131624736;

        /**
         * 2131624033 to 2131624080 form one gapless run that the alphabetical listing scatters. It
         * starts at action_bar_title 2131624033, reaches title at 2131624042, this field at
         * 2131624043 and submenuarrow at 2131624060, then passes through the action bar and
         * search_ fields to select_dialog_listview at 2131624080.
         */
        public static final int buttonPanel = 2131624043;
        public static final int center = 2131623988;
        public static final int centerCrop = 2131624005;
        public static final int centerInside = 2131624006;
        public static final int center_horizontal = 2131623989;
        public static final int center_vertical = 2131623990;
        public static final int checkbox = 2131624057;
        public static final int chronometer = 2131624418;
        public static final int clip_horizontal = 2131623999;
        public static final int clip_vertical = 2131624000;
        public static final int collapseActionView = 2131624015;
        public static final int contentPanel = 2131624049;
        public static final int custom = 2131624055;
        public static final int customPanel = 2131624054;
        public static final int decor_content_parent = 2131624064;
        public static final int default_activity_button = 2131624039;
        /**
         * touch_outside, this field, snackbar_text, snackbar_action, navigation_header_container,
         * design_navigation_view and the three design_menu_item_ fields share 2131624207 to
         * 2131624215. That block lies apart from the 2131624033 to 2131624080 run.
         */
        public static final int design_bottom_sheet = 2131624208;
        public static final int design_menu_item_action_area = 2131624215;
        public static final int design_menu_item_action_area_stub = 2131624214;
        public static final int design_menu_item_text = 2131624213;
        public static final int design_navigation_view = 2131624212;
        public static final int disableHome = 2131623968;
        public static final int edit_query = 2131624068;
        public static final int end = 2131623991;
        public static final int end_padder = 2131624423;
        /**
         * enterAlways, enterAlwaysCollapsed, exitUntilCollapsed, scroll and snap are 2131623975 to
         * 2131623979, in declaration order even though they are listed far apart.
         */
        public static final int enterAlways = 2131623975;
        public static final int enterAlwaysCollapsed = 2131623976;
        public static final int exitUntilCollapsed = 2131623977;
        public static final int expand_activities_button = 2131624037;
        public static final int expanded_menu = 2131624056;
        public static final int fill = 2131624001;
        public static final int fill_horizontal = 2131624002;
        public static final int fill_vertical = 2131623992;
        public static final int fitCenter = 2131624007;
        public static final int fitEnd = 2131624008;
        public static final int fitStart = 2131624009;
        public static final int fitXY = 2131624010;
        public static final int fixed = 2131624028;
        public static final int focusCrop = 2131624011;
        public static final int gone = 2131624030;
        public static final int gridview = 2131623949;
        public static final int home = 2131623950;
        public static final int homeAsUp = 2131623969;
        public static final int icon = 2131624041;
        public static final int ifRoom = 2131624016;
        public static final int image = 2131624038;
        public static final int info = 2131624422;
        public static final int invisible = 2131624031;
        public static final int launch_product_query = 2131623951;
        public static final int left = 2131623993;
        public static final int left_bottom = 2131624024;
        public static final int left_top = 2131624025;
        public static final int line1 = 2131624416;
        public static final int line3 = 2131624420;
        public static final int listMode = 2131623965;
        public static final int list_item = 2131624040;
        /**
         * A literal placed among blank finals. main_viewpager gets 2131624407, main_bar_container
         * 2131624409 and main_webview_container 2131624410 in the static block, so with this field
         * at 2131624408 the four main_ fields stay consecutive although only this one is a
         * compile-time constant.
         */
        public static final int main_line = 2131624408;
        public static final int media_actions = 2131624414;
        public static final int middle = 2131624013;
        public static final int mini = 2131624004;
        public static final int multiply = 2131623981;
        public static final int navigation_header_container = 2131624211;
        public static final int never = 2131624017;
        public static final int none = 2131623970;
        public static final int normal = 2131623966;
        public static final int parallax = 2131623997;
        public static final int parentPanel = 2131624045;
        public static final int pin = 2131623998;
        public static final int progress_circular = 2131623952;
        public static final int progress_horizontal = 2131623953;
        public static final int quit = 2131623954;
        public static final int radio = 2131624059;
        public static final int restart_preview = 2131623955;
        public static final int return_scan_result = 2131623956;
        public static final int right = 2131623994;
        public static final int right_bottom = 2131624026;
        public static final int right_top = 2131624027;
        public static final int screen = 2131623982;
        public static final int scroll = 2131623978;
        public static final int scrollIndicatorDown = 2131624053;
        public static final int scrollIndicatorUp = 2131624050;
        public static final int scrollView = 2131624051;
        public static final int scrollable = 2131624029;
        /**
         * This field (2131623957) and scrollView above (2131624051) have names that differ only in
         * letter case. Java treats them as two fields, so a caller must use the exact spelling to
         * get the intended number.
         */
        public static final int scrollview = 2131623957;
        public static final int search_badge = 2131624070;
        public static final int search_bar = 2131624069;
        public static final int search_book_contents_failed = 2131623958;
        public static final int search_book_contents_succeeded = 2131623959;
        public static final int search_button = 2131624071;
        public static final int search_close_btn = 2131624076;
        public static final int search_edit_frame = 2131624072;
        public static final int search_go_btn = 2131624078;
        public static final int search_mag_icon = 2131624073;
        public static final int search_plate = 2131624074;
        public static final int search_src_text = 2131624075;
        public static final int search_voice_btn = 2131624079;
        public static final int select_dialog_listview = 2131624080;
        public static final int shortcut = 2131624058;
        public static final int showCustom = 2131623971;
        public static final int showHome = 2131623972;
        public static final int showTitle = 2131623973;
        public static final int snackbar_action = 2131624210;
        public static final int snackbar_text = 2131624209;
        public static final int snap = 2131623979;
        public static final int spacer = 2131624044;
        public static final int split = 2131623960;
        public static final int split_action_bar = 2131623961;
        public static final int src_atop = 2131623983;
        public static final int src_in = 2131623984;
        public static final int src_over = 2131623985;
        public static final int start = 2131623995;
        public static final int status_bar_latest_event_content = 2131624413;
        public static final int submenuarrow = 2131624060;
        public static final int submit_area = 2131624077;
        public static final int tabMode = 2131623967;
        public static final int text = 2131624421;
        public static final int text2 = 2131624419;
        public static final int textSpacerNoButtons = 2131624052;
        public static final int time = 2131624417;
        public static final int title = 2131624042;
        public static final int title_template = 2131624047;
        public static final int top = 2131623996;
        public static final int topPanel = 2131624046;
        public static final int touch_outside = 2131624207;
        public static final int up = 2131623962;
        public static final int useLogo = 2131623974;
        public static final int view_offset_helper = 2131623963;
        public static final int visible = 2131624032;
        /**
         * webview is 2131623964 and is a separate field from web_webview at 2131624736 in the web
         * group.
         */
        public static final int webview = 2131623964;
        public static final int withText = 2131624018;
        public static final int wrap_content = 2131623986;

        /* custom code */
        public static final int back_image = 2131624519;//R.id.back_image
        /**
         * The fields from here to category_item_title carry a trailing R.id comment spelled like
         * the field itself. The exceptions are invite_error_tip, invite_error_icon,
         * invite_error_text_view and about_version_code, which have none.
         */
        public static final int capture_containter = 2131624097;//R.id.capture_containter
        public static final int capture_crop_layout = 2131624101;//R.id.capture_crop_layout
        public static final int capture_preview = 2131624098;//R.id.capture_preview
        public static final int capture_scan_line = 2131624102;//R.id.capture_scan_line
        /**
         * details_back, back_image, left_text, txt_title, right_icon, right_icon_font and txt_save
         * take 2131624518 to 2131624524. The sh_alert_, sh_listview_foot_tv and sh_setting_item_
         * fields continue to 2131624537, and share_root_view picks up at 2131624538.
         */
        public static final int details_back = 2131624518;//R.id.details_back
        public static final int img_back = 2131624099;//R.id.img_back
        public static final int left_mask = 2131624104;//R.id.left_mask
        public static final int left_text = 2131624520;//R.id.left_text
        public static final int txt_title = 2131624521;//R.id.txt_title
        /**
         * right_container at 2131624147 and fragment_container at 2131624148 are adjacent numbers
         * although declared apart.
         */
        public static final int right_container = 2131624147;//R.id.right_container
        public static final int right_icon = 2131624522;//R.id.right_icon
        public static final int right_icon_font = 2131624523;//R.id.right_icon_font
        public static final int right_mask = 2131624105;//R.id.right_mask
        public static final int top_mask = 2131624100;//R.id.top_mask
        public static final int fragment_container = 2131624148;//R.id.fragment_container
        public static final int id_tv_loading_msg = 2131624396;//R.id.id_tv_loading_msg
        /**
         * auto_focus, cb_item_tag, decode, decode_failed, decode_succeeded, encode_failed and
         * encode_succeeded are consecutive, 2131623942 to 2131623948, in declaration order.
         */
        public static final int auto_focus = 2131623942;//R.id.auto_focus
        public static final int cb_item_tag = 2131623943;//R.id.cb_item_tag
        public static final int decode = 2131623944;//R.id.decode
        public static final int decode_failed = 2131623945;//R.id.decode_failed
        public static final int decode_succeeded = 2131623946;//R.id.decode_succeeded
        public static final int encode_failed = 2131623947;//R.id.encode_failed
        public static final int encode_succeeded = 2131623948;//R.id.encode_succeeded
        /**
         * By number the order is sh_alert_title 2131624525, sh_alert_tip 2131624526,
         * sh_alert_horizontal_line 2131624527, sh_alert_left 2131624528, sh_alert_vertical_line
         * 2131624529 and sh_alert_right 2131624530. The listing therefore cannot be used to guess
         * the next free number.
         */
        public static final int sh_alert_horizontal_line = 2131624527;//R.id.sh_alert_horizontal_line
        public static final int sh_alert_left = 2131624528;//R.id.sh_alert_left
        public static final int sh_alert_right = 2131624530;//R.id.sh_alert_right
        public static final int sh_alert_tip = 2131624526;//R.id.sh_alert_tip
        public static final int sh_alert_title = 2131624525;//R.id.sh_alert_title
        public static final int sh_alert_vertical_line = 2131624529;//R.id.sh_alert_vertical_line
        public static final int sh_listview_foot_tv = 2131624531;//R.id.sh_listview_foot_tv
        /**
         * The sh_setting_item_ fields run root 2131624532, title_container 2131624533, title
         * 2131624534, icon 2131624535, image 2131624536 and row 2131624537. sh_listview_foot_tv is
         * just below at 2131624531.
         */
        public static final int sh_setting_item_icon = 2131624535;//R.id.sh_setting_item_icon
        public static final int sh_setting_item_image = 2131624536;//R.id.sh_setting_item_image
        public static final int sh_setting_item_root = 2131624532;//R.id.sh_setting_item_root
        public static final int sh_setting_item_row = 2131624537;//R.id.sh_setting_item_row
        public static final int sh_setting_item_title = 2131624534;//R.id.sh_setting_item_title
        public static final int sh_setting_item_title_container = 2131624533;//R.id.sh_setting_item_title_container
        /**
         * sb__divider, sb__inner, sb__text and sb__action are 2131624466 to 2131624469 in
         * declaration order. Color has its own sb__ names at 2131558496 to 2131558499, so the
         * qualifier Id or Color decides which number a caller gets.
         */
        public static final int sb__divider = 2131624466;//R.id.sb__divider
        public static final int sb__inner = 2131624467;//R.id.sb__inner
        public static final int sb__text = 2131624468;//R.id.sb__text
        public static final int sb__action = 2131624469;//R.id.sb__action
        public static final int action0 = 2131624411;//R.id.action0,
        public static final int cancel_action = 2131624412;//R.id.cancel_action,
        public static final int txt_page_indicator = 2131624424;//R.id.txt_page_indicator

        public static final int root_view = 2131624183;//R.id.root_view
        /**
         * btn_container, btn_icon and btn_title are 2131624704 to 2131624706. They sit between
         * view_loading_ at 2131624701 to 2131624703 and view_shop_check_item_ starting at
         * 2131624707.
         */
        public static final int btn_container = 2131624704;//R.id.btn_container
        public static final int btn_icon = 2131624705;//R.id.btn_icon
        public static final int btn_title = 2131624706;//R.id.btn_title
        public static final int action_sheet_container = 2131623941;//R.id.action_sheet_container
        public static final int txt_save = 2131624524;//R.id.txt_save


        /**
         * The share_good_ fields span 2131624559 to 2131624574 with no gap. share_good_avatar,
         * declared after share_good_img_top at 2131624565, is 2131624573, one below
         * share_good_shop_name. The run lies between share_cancel at 2131624558 and
         * share_invite_root at 2131624575.
         */
        public static final int share_good_root = 2131624559;//R.id.share_good_root
        public static final int share_good_container = 2131624560;//R.id.share_good_container
        public static final int share_good_brand = 2131624561;//R.id.share_good_brand
        public static final int share_good_name = 2131624562;//R.id.share_good_name
        public static final int share_good_price = 2131624563;//R.id.share_good_price
        public static final int share_good_img_bottom = 2131624564;//R.id.share_good_img_bottom
        public static final int share_good_img_top = 2131624565;//R.id.share_good_img_top
        public static final int share_good_avatar = 2131624573;//R.id.share_good_avatar
        public static final int share_good_desc = 2131624566;//R.id.share_good_desc
        public static final int share_good_desc_triangle = 2131624567;//R.id.share_good_desc_triangle
        public static final int share_good_bottom_line = 2131624568;//R.id.share_good_bottom_line
        public static final int share_good_picc_icon = 2131624569;//R.id.share_good_picc_icon
        public static final int share_good_picc_tip = 2131624570;//R.id.share_good_picc_tip
        public static final int share_good_qrcode_desc = 2131624571;//R.id.share_good_qrcode_desc
        public static final int share_good_qrcode_img = 2131624572;//R.id.share_good_qrcode_img
        public static final int share_good_shop_name = 2131624574;//R.id.share_good_shop_name
        /**
         * share_invite_root to share_invite_income_text take 2131624575 to 2131624580 in
         * declaration order. share_invite_layout below jumps to 2131624737, just after
         * web_webview.
         */
        public static final int share_invite_root = 2131624575;//R.id.share_invite_root
        public static final int share_invite_top = 2131624576;//R.id.share_invite_top
        public static final int share_invite_desc = 2131624577;//R.id.share_invite_desc
        public static final int share_invite_qrcode = 2131624578;//R.id.share_invite_qrcode
        public static final int share_invite_picc = 2131624579;//R.id.share_invite_picc
        public static final int share_invite_income_text = 2131624580;//R.id.share_invite_income_text
        public static final int share_invite_layout = 2131624737;//R.id.share_invite_layout


        /**
         * invite_error_tip, invite_error_icon and invite_error_text_view are 2131624716 to
         * 2131624718. They follow view_shop_edit_line at 2131624715 and precede title_bar_left at
         * 2131624719.
         */
        public static final int invite_error_tip = 2131624716;
        public static final int invite_error_icon = 2131624717;
        public static final int invite_error_text_view = 2131624718;

        /**
         * share_cancel at 2131624558 and share_close at 2131624549 are listed first but fall
         * inside the run that starts at share_root_view, 2131624538. From there the share_ fields,
         * including share_good_, share_invite_ and share_shop_, continue without a gap to
         * share_shop_good_original at 2131624595.
         */
        public static final int share_cancel = 2131624558;//R.id.share_cancel
        public static final int share_close = 2131624549;//R.id.share_close
        public static final int share_root_view = 2131624538;//R.id.share_root_view
        public static final int share_detail_layout = 2131624539;//R.id.share_detail_layout
        public static final int share_charity_layout = 2131624540;//R.id.share_charity_layout
        public static final int share_charity_app = 2131624541;//R.id.share_charity_app
        public static final int share_charity_icon = 2131624542;//R.id.share_charity_icon
        public static final int share_charity_content = 2131624543;//R.id.share_charity_content
        public static final int share_charity_image = 2131624544;//R.id.share_charity_image
        public static final int share_charity_tip = 2131624545;//R.id.share_charity_tip
        public static final int share_charity_qrcode = 2131624546;//R.id.share_charity_qrcode
        public static final int share_charity_qrcode_tip = 2131624547;//R.id.share_charity_qrcode_tip
        public static final int share_title = 2131624548;//R.id.share_title
        public static final int share_image_container = 2131624550;//R.id.share_image_container
        public static final int share_poster = 2131624551;//R.id.share_poster
        public static final int share_link = 2131624552;//R.id.share_link
        public static final int share_copy_link = 2131624553;//R.id.share_copy_link
        public static final int share_images = 2131624554;//R.id.share_images
        public static final int share_weixin = 2131624555;//R.id.share_weixin
        public static final int share_moments = 2131624556;//R.id.share_moments
        public static final int share_qq = 2131624557;//R.id.share_qq
        /**
         * title_bar_title is 2131624720, between title_bar_left at 2131624719 and
         * title_bar_left_icon at 2131624721, though it is declared last of the six.
         * title_bar_right_icon ends the group at 2131624724.
         */
        public static final int title_bar_left = 2131624719;//R.id.title_bar_left
        public static final int title_bar_left_icon = 2131624721;//R.id.title_bar_left_icon
        public static final int title_bar_left_text = 2131624722;//R.id.title_bar_left_text
        public static final int title_bar_right = 2131624723;//R.id.title_bar_right
        public static final int title_bar_right_icon = 2131624724;//R.id.title_bar_right_icon
        public static final int title_bar_title = 2131624720;//R.id.title_bar_title
        /**
         * By number the dialog fields run title 2131624684, close 2131624685, icon 2131624686,
         * content 2131624687, left 2131624688 and right 2131624689. view_earn_item_container
         * follows at 2131624690.
         */
        public static final int view_dialog_close = 2131624685;//R.id.view_dialog_close
        public static final int view_dialog_content = 2131624687;//R.id.view_dialog_content
        public static final int view_dialog_icon = 2131624686;//R.id.view_dialog_icon
        public static final int view_dialog_title = 2131624684;//R.id.view_dialog_title
        public static final int view_dialog_left = 2131624688;//R.id.view_dialog_left
        public static final int view_dialog_right = 2131624689;//R.id.view_dialog_right
        public static final int view_earn_item_bottom_text = 2131624692;//R.id.view_earn_item_bottom_text
        public static final int view_earn_item_container = 2131624690;//R.id.view_earn_item_container
        public static final int view_earn_item_top_text = 2131624691;//R.id.view_earn_item_top_text
        /**
         * view_gift_item_title (2131624694) comes before view_gift_item_price (2131624695) by
         * number, though it is declared after it.
         */
        public static final int view_gift_item_icon = 2131624693;//R.id.view_gift_item_icon
        public static final int view_gift_item_price = 2131624695;//R.id.view_gift_item_price
        public static final int view_gift_item_title = 2131624694;//R.id.view_gift_item_title
        public static final int view_shop_check_item_icon = 2131624707;//R.id.view_shop_check_item_icon
        public static final int view_shop_check_item_name = 2131624708;//R.id.view_shop_check_item_name
        public static final int view_shop_check_item_selected = 2131624709;//R.id.view_shop_check_item_selected
        public static final int view_shop_edit = 2131624711;//R.id.view_shop_edit
        public static final int view_shop_edit_input = 2131624713;//R.id.view_shop_edit_input
        public static final int view_shop_edit_left_icon = 2131624712;//R.id.view_shop_edit_left_icon
        public static final int view_shop_edit_line = 2131624715;//R.id.view_shop_edit_line
        public static final int view_shop_edit_right_icon = 2131624714;//R.id.view_shop_edit_right_icon
        public static final int view_shop_edit_root = 2131624710;//R.id.view_shop_edit_root
        /**
         * view_update_info_name (2131624725) comes before view_update_info_img (2131624726) by
         * number, then value 2131624727 and row 2131624728.
         */
        public static final int view_update_info_img = 2131624726;//R.id.view_update_info_img
        public static final int view_update_info_name = 2131624725;//R.id.view_update_info_name
        public static final int view_update_info_row = 2131624728;//R.id.view_update_info_row
        public static final int view_update_info_value = 2131624727;//R.id.view_update_info_value
        /**
         * view_wheel_ok is the lowest at 2131624729, then province 2131624730, city 2131624731 and
         * district 2131624732.
         */
        public static final int view_wheel_city = 2131624731;//R.id.view_wheel_city
        public static final int view_wheel_district = 2131624732;//R.id.view_wheel_district
        public static final int view_wheel_ok = 2131624729;//R.id.view_wheel_ok
        public static final int view_wheel_province = 2131624730;//R.id.view_wheel_province
        /**
         * Numeric order is title_view 2131624677, middle 2131624678, btn 2131624679, edit
         * 2131624680, code_edit 2131624681, code_get 2131624682 and loading_view 2131624683.
         * view_dialog_title takes the next number, 2131624684.
         */
        public static final int user_update_phone_btn = 2131624679;//R.id.user_update_phone_btn
        public static final int user_update_phone_code_edit = 2131624681;//R.id.user_update_phone_code_edit
        public static final int user_update_phone_code_get = 2131624682;//R.id.user_update_phone_code_get
        public static final int user_update_phone_edit = 2131624680;//R.id.user_update_phone_edit
        public static final int user_update_phone_loading_view = 2131624683;//R.id.user_update_phone_loading_view
        public static final int user_update_phone_middle = 2131624678;//R.id.user_update_phone_middle
        public static final int user_update_phone_title_view = 2131624677;//R.id.user_update_phone_title_view
        /**
         * view_loading_root at 2131624701 precedes view_loading_image at 2131624702 and
         * view_loading_text at 2131624703.
         */
        public static final int view_loading_image = 2131624702;//R.id.view_loading_image
        public static final int view_loading_root = 2131624701;//R.id.view_loading_root
        public static final int view_loading_text = 2131624703;//R.id.view_loading_text

        /**
         * cbLoopViewPager and loPageTurningPoint are 2131624383 and 2131624384. The nearest Id
         * value above them is id_tv_loading_msg at 2131624396.
         */
        public static final int cbLoopViewPager = 2131624383;//R.id.cbLoopViewPager
        public static final int loPageTurningPoint = 2131624384;//R.id.loPageTurningPoint

        /**
         * The lowest value in Id at 2131623936, and unlike its neighbours it has no trailing R.id
         * comment.
         */
        public static final int about_version_code = 2131623936;

        /**
         * share_shop_root (2131624581) opens the share_shop_ group, followed by
         * share_shop_avatar_container at 2131624582 and this field at 2131624583.
         * share_shop_good_original at 2131624595 closes it and is the highest of all share_
         * fields.
         */
        public static final int share_shop_avatar_container = 2131624582;//R.id.share_shop_avatar_container
        public static final int share_shop_avatar = 2131624583;//R.id.share_shop_avatar
        public static final int share_shop_good_price = 2131624594;//R.id.share_shop_good_price
        public static final int share_shop_good_icon_container = 2131624591;//R.id.share_shop_good_icon_container
        public static final int share_shop_good_icon = 2131624592;//R.id.share_shop_good_icon
        public static final int share_shop_good_original = 2131624595;//R.id.share_shop_good_original
        public static final int share_shop_good_container = 2131624586;//R.id.share_shop_good_container
        public static final int share_shop_good_name = 2131624593;//R.id.share_shop_good_name
        public static final int share_shop_name = 2131624584;//R.id.share_shop_name
        public static final int share_shop_qrcode_img = 2131624590;//R.id.share_shop_qrcode_img
        public static final int share_shop_picc_tip = 2131624588;//R.id.share_shop_picc_tip
        public static final int share_shop_picc_icon = 2131624587;//R.id.share_shop_picc_icon
        public static final int share_shop_root = 2131624581;//R.id.share_shop_root
        public static final int share_shop_recommend = 2131624585;//R.id.share_shop_recommend

        /**
         * Set apart by a blank line but numbered 2131624589, between share_shop_picc_tip at
         * 2131624588 and share_shop_qrcode_img at 2131624590.
         */
        public static final int share_shop_qrcode_desc = 2131624589;//R.id.share_shop_qrcode_desc

        // category item
        public static final int category_grid_view = 2131624752;//R.id.category_grid_view
        /**
         * category_grid_view, category_item_image and category_item_title are 2131624752 to
         * 2131624754, the highest numbers in Id and well above share_invite_layout at 2131624737.
         */
        public static final int category_item_image = 2131624753;//R.id.category_item_image
        public static final int category_item_title = 2131624754;//R.id.category_item_title

        static {
            // Runs once, when Id is initialized. Java requires each of the three blank finals to
            // be definitely assigned exactly once here, so leaving one out or assigning one twice
            // will not compile. Reading a literal field such as Id.action_bar does not start this
            // initialization, because its number is already in the caller. The statement order
            // does not matter, since no assignment reads another field.
            main_bar_container = 2131624409;
            main_viewpager = 2131624407;
            main_webview_container = 2131624410;
        }
    }

    /**
     * Layout ids, type byte 0x04, declared and inlined into callers in the same way as Id.
     */
    public static final class Layout {
        /**
         * Holds two layout numbers, 2130968752 and 2130968753, both below every Color and Id
         * value. Being literal constants, they may serve as switch case labels.
         */
        public static final int category_item_fragment = 2130968752;//R.layout.category_item_fragment
        public static final int category_item = 2130968753;//R.layout.category_item
    }

    /**
     * Color ids, declared in the same way and inlined into callers in the same way as Id. Values
     * run from 2131558400 (abc_input_method_navigation_guard) to 2131558534
     * (switch_thumb_material_light), well below Id's lowest value of 2131623936. Both tables are
     * plain ints, so the compiler accepts an Id value where a Color value is wanted. Only the
     * separate ranges tell them apart.
     */
    public static final class Color {
        /**
         * The abc_ selector and tint entries listed first carry 2131558513 to 2131558530, near the
         * top of Color's range. abc_input_method_navigation_guard and the three
         * abc_search_url_text_ states below sit at the bottom, 2131558400 to 2131558403, followed
         * by the accent_ and background_ entries up to 2131558409.
         */
        public static final int abc_background_cache_hint_selector_material_dark = 2131558513;
        public static final int abc_background_cache_hint_selector_material_light = 2131558514;
        public static final int abc_btn_colored_borderless_text_material = 2131558515;
        public static final int abc_color_highlight_material = 2131558516;
        public static final int abc_input_method_navigation_guard = 2131558400;
        public static final int abc_primary_text_disable_only_material_dark = 2131558517;
        public static final int abc_primary_text_disable_only_material_light = 2131558518;
        public static final int abc_primary_text_material_dark = 2131558519;
        public static final int abc_primary_text_material_light = 2131558520;
        public static final int abc_search_url_text = 2131558521;
        public static final int abc_search_url_text_normal = 2131558401;
        public static final int abc_search_url_text_pressed = 2131558402;
        public static final int abc_search_url_text_selected = 2131558403;
        public static final int abc_secondary_text_material_dark = 2131558522;
        public static final int abc_secondary_text_material_light = 2131558523;
        public static final int abc_tint_btn_checkable = 2131558524;
        public static final int abc_tint_default = 2131558525;
        public static final int abc_tint_edittext = 2131558526;
        public static final int abc_tint_seek_thumb = 2131558527;
        public static final int abc_tint_spinner = 2131558528;
        public static final int abc_tint_switch_thumb = 2131558529;
        public static final int abc_tint_switch_track = 2131558530;
        public static final int accent_material_dark = 2131558404;
        public static final int accent_material_light = 2131558405;
        public static final int background_floating_material_dark = 2131558406;
        public static final int background_floating_material_light = 2131558407;
        public static final int background_material_dark = 2131558408;
        public static final int background_material_light = 2131558409;
        /**
         * black, black2, the bright_foreground_ fields, brownishGrey, brownishOrange and the
         * button_material_ pair run from 2131558412 to 2131558423 in declaration order.
         */
        public static final int black = 2131558412;
        public static final int black2 = 2131558413;
        public static final int bright_foreground_disabled_material_dark = 2131558414;
        public static final int bright_foreground_disabled_material_light = 2131558415;
        public static final int bright_foreground_inverse_material_dark = 2131558416;
        public static final int bright_foreground_inverse_material_light = 2131558417;
        public static final int bright_foreground_material_dark = 2131558418;
        public static final int bright_foreground_material_light = 2131558419;
        public static final int brownishGrey = 2131558420;
        public static final int brownishOrange = 2131558421;
        public static final int button_material_dark = 2131558422;
        public static final int button_material_light = 2131558423;
        public static final int color_black_light = 2131558438;
        /**
         * colorPrimary (2131558434) is declared after color_black_light (2131558438) but has the
         * lower number. carmine, set to 2131558432 in the static block, sits just below it.
         */
        public static final int colorPrimary = 2131558434;
        public static final int design_fab_shadow_end_color = 2131558439;
        public static final int design_fab_shadow_mid_color = 2131558440;
        public static final int design_fab_shadow_start_color = 2131558441;
        public static final int design_fab_stroke_end_inner_color = 2131558442;
        public static final int design_fab_stroke_end_outer_color = 2131558443;
        public static final int design_fab_stroke_top_inner_color = 2131558444;
        public static final int design_fab_stroke_top_outer_color = 2131558445;
        public static final int design_snackbar_background_color = 2131558446;
        public static final int design_textinput_error_color_dark = 2131558447;
        public static final int design_textinput_error_color_light = 2131558448;
        public static final int dim_foreground_disabled_material_dark = 2131558449;
        public static final int dim_foreground_disabled_material_light = 2131558450;
        public static final int dim_foreground_material_dark = 2131558451;
        public static final int dim_foreground_material_light = 2131558452;
        public static final int foreground_material_dark = 2131558453;
        public static final int foreground_material_light = 2131558454;
        public static final int green = 2131558456;
        /**
         * grey1 to grey4 are 2131558458 to 2131558461. grey5, assigned 2131558462 in the static
         * block, and grey6 at 2131558463 extend the run, so the six greys are consecutive even
         * though two are declared in the custom block and one of those is a blank final.
         */
        public static final int grey1 = 2131558458;
        public static final int grey2 = 2131558459;
        public static final int grey3 = 2131558460;
        public static final int grey4 = 2131558461;
        public static final int highlighted_text_material_dark = 2131558464;
        public static final int highlighted_text_material_light = 2131558465;
        public static final int hint_foreground_material_dark = 2131558466;
        public static final int hint_foreground_material_light = 2131558467;
        public static final int material_blue_grey_800 = 2131558470;
        public static final int material_blue_grey_900 = 2131558471;
        public static final int material_blue_grey_950 = 2131558472;
        public static final int material_deep_teal_200 = 2131558473;
        public static final int material_deep_teal_500 = 2131558474;
        public static final int material_grey_100 = 2131558475;
        public static final int material_grey_300 = 2131558476;
        public static final int material_grey_50 = 2131558477;
        public static final int material_grey_600 = 2131558478;
        public static final int material_grey_800 = 2131558479;
        public static final int material_grey_850 = 2131558480;
        public static final int material_grey_900 = 2131558481;
        public static final int primary_dark_material_dark = 2131558483;
        public static final int primary_dark_material_light = 2131558484;
        public static final int primary_material_dark = 2131558485;
        public static final int primary_material_light = 2131558486;
        public static final int primary_text_default_material_dark = 2131558487;
        public static final int primary_text_default_material_light = 2131558488;
        public static final int primary_text_disabled_material_dark = 2131558489;
        public static final int primary_text_disabled_material_light = 2131558490;
        /**
         * province_line_border at 2131558491 is followed by redPink at 2131558492 and redPinkTwo
         * at 2131558493 from the custom block, then ripple_material_dark at 2131558494.
         */
        public static final int province_line_border = 2131558491;
        public static final int ripple_material_dark = 2131558494;
        public static final int ripple_material_light = 2131558495;
        public static final int sb__action_bg_color = 2131558496;
        public static final int sb__action_text_color = 2131558497;
        public static final int sb__background = 2131558498;
        public static final int sb__text_color = 2131558499;
        public static final int secondary_text_default_material_dark = 2131558500;
        public static final int secondary_text_default_material_light = 2131558501;
        public static final int secondary_text_disabled_material_dark = 2131558502;
        public static final int secondary_text_disabled_material_light = 2131558503;
        /**
         * tordero_violet takes 2131558504, between secondary_text_disabled_material_light at
         * 2131558503 and switch_thumb_disabled_material_dark at 2131558505. It is placed here by
         * number rather than by name.
         */
        public static final int tordero_violet = 2131558504;
        public static final int switch_thumb_disabled_material_dark = 2131558505;
        public static final int switch_thumb_disabled_material_light = 2131558506;
        public static final int switch_thumb_normal_material_dark = 2131558507;
        public static final int switch_thumb_normal_material_light = 2131558508;
        /**
         * transparent is 2131558509, and white, assigned in the static block, is 2131558510;
         * yellow below is 2131558512.
         */
        public static final int transparent = 2131558509;
        public static final int yellow = 2131558512;

        /*custom code*/
        public static final int carmine;
        /**
         * A literal constant one above redPink, which is a blank final. So redPinkTwo may be a
         * switch case label but redPink may not.
         */
        public static final int redPinkTwo = 2131558493;
        public static final int redPink;
        public static final int white;
        public static final int grey6 = 2131558463;
        public static final int grey5;

        /**
         * These two are listed after the custom block but are ordinary literal constants. At
         * 2131558533 and 2131558534 they hold the highest values in Color.
         */
        public static final int switch_thumb_material_dark = 2131558533;
        public static final int switch_thumb_material_light = 2131558534;

        static {
            // Assigns the four blank finals declared above: carmine, grey5, redPink and white. The
            // same once-only rule applies as in Id's static block. Reading any of the four from
            // another class triggers Color's initialization and yields the current value. A
            // literal constant is copied into the caller at compile time instead.
            carmine = 2131558432;
            // The statements here run in a different order from the declarations of carmine,
            // redPink, white and grey5. This has no effect, because none of the assignments reads
            // another field. All four values, 2131558432 to 2131558510, lie inside the band given
            // in the class comment.
            grey5 = 2131558462;
            redPink = 2131558492;
            white = 2131558510;
        }
    }
}
