/*
 * Holds fixed copies of Android resource IDs for views, layouts, drawables, mipmaps, colors,
 * dialog styles and custom-view attribute arrays, with one nested class per resource type. Each
 * value follows the platform packing 0xPPTTEEEE: package byte 0x7f, then a type byte, then a
 * 16-bit entry index, so the type byte of a constant has to match the class it sits in. Callers
 * pass these ints to the usual resource calls such as findViewById, LayoutInflater.inflate,
 * getDrawable or obtainStyledAttributes. Nothing is computed at run time. The numbers resolve only
 * while they equal what the app's resource table assigns to the same names.
 */
package com.tordero.shop.resources3;

/**
 * The int fields here are static final compile-time constants, so javac inlines each value into
 * every class that reads it. When a number changes, every caller has to be recompiled, or it keeps
 * the old value. Because they are constants, they can also serve directly as switch case labels.
 */
public final class R2 {

	/**
	 * View IDs, all in type 0x0e. For example, about_version_code, 2131623936, is 0x7f0e0000
	 * (entry 0), and share_good_shop_name, 2131624574, is entry 638 (0x027e). setId and
	 * findViewById take these values. A number that matches no view in the inflated hierarchy
	 * makes findViewById return null rather than throw.
	 */
	public static final class Id {
		/**
		 * Names such as left, right, center or FILL are plain entries of the ID type like the
		 * rest. Their order of declaration says nothing about their numbers: left is 2131623993
		 * (entry 57), while center, declared later, is 2131623988 (entry 52).
		 */
		public static final int left=2131623993;
		public static final int right=2131623994;
		/**
		 * gone, visible and invisible are resource IDs, not the View visibility flags VISIBLE (0),
		 * INVISIBLE (4) and GONE (8). Passing one of these to setVisibility would not give the
		 * named state.
		 */
		public static final int gone=2131624030;
		public static final int visible=2131624032;
		public static final int invisible=2131624031;
		public static final int GIRL=2131624020;
		public static final int ARROW_TEXT=2131624019;
		public static final int PB_ARROW_TEXT=2131624021;
		public static final int FILL=2131624022;
		public static final int STROKE=2131624023;
		public static final int center=2131623988;
		public static final int about_version_code=2131623936;
		/**
		 * decode, decode_failed and decode_succeeded are consecutive entries 2131623944 to
		 * 2131623946, and encode_failed and encode_succeeded follow at 2131623947 and 2131623948.
		 * They are still separate IDs, so comparisons must use each constant rather than an offset
		 * from a neighbour.
		 */
		public static final int decode=2131623944;
		public static final int auto_focus=2131623942;
		public static final int encode_failed=2131623947;
		public static final int search_book_contents_failed=2131623958;
		public static final int decode_failed=2131623945;
		public static final int return_scan_result=2131623956;
		public static final int restart_preview=2131623955;
		public static final int encode_succeeded=2131623948;
		public static final int search_book_contents_succeeded=2131623959;
		public static final int decode_succeeded=2131623946;
		public static final int launch_product_query=2131623951;
		public static final int quit=2131623954;
		public static final int action_sheet_container=2131623941;
		public static final int cb_item_tag=2131623943;
		public static final int webview=2131623964;
		public static final int gridview=2131623949;
		public static final int split=2131623960;
		public static final int scrollview=2131623957;
		public static final int none=2131623970;
		public static final int fragment_container = 2131624148;
		public static final int right_container = 2131624147;
		public static final int txt_page_indicator = 2131624424;
		public static final int cbLoopViewPager = 2131624383;
		public static final int invite_error_tip = 2131624716;
		public static final int invite_error_icon = 2131624717;
		public static final int invite_error_text_view = 2131624718;
		/**
		 * The seven scale-type names, centerCrop through focusCrop, fill the unbroken run
		 * 2131624005 to 2131624011, one entry apart in declaration order.
		 */
		public static final int centerCrop = 2131624005;
		public static final int centerInside = 2131624006;
		public static final int fitCenter = 2131624007;
		public static final int fitEnd = 2131624008;
		public static final int fitStart = 2131624009;
		public static final int fitXY = 2131624010;
		public static final int focusCrop = 2131624011;
		public static final int header_girl_container = 2131624441;
		/**
		 * The same name, header_girl_gif, exists in Drawable with a different number. The view ID
		 * and the image resource cannot be swapped for each other.
		 */
		public static final int header_girl_gif = 2131624442;
		/**
		 * The header_arrowpb_* IDs span 2131624443 to 2131624449 but not in declaration order:
		 * header_arrowpb_loading is 2131624446 and header_arrowpb_arrow is 2131624447.
		 */
		public static final int header_arrowpb_container = 2131624443;
		public static final int header_arrowpb = 2131624444;
		public static final int header_arrowpb_pb = 2131624445;
		public static final int header_arrowpb_arrow = 2131624447;
		public static final int header_arrowpb_loading = 2131624446;
		public static final int header_arrowpb_tip = 2131624448;
		public static final int header_arrowpb_time = 2131624449;
		/**
		 * The header_arrow_* IDs, by contrast, run 2131624450 to 2131624454 in the order they are
		 * written, directly after the arrowpb group.
		 */
		public static final int header_arrow_container = 2131624450;
		public static final int header_arrow = 2131624451;
		public static final int header_arrow_loading = 2131624452;
		public static final int header_arrow_tip = 2131624453;
		public static final int header_arrow_time = 2131624454;
		/**
		 * img_footer, pb_footer_refresh and txt_footer_tip are 2131624439, 2131624438 and
		 * 2131624440. They are adjacent numbers even though txt_footer_tip is declared further
		 * down.
		 */
		public static final int img_footer = 2131624439;
		public static final int pb_footer_refresh = 2131624438;
		
		public static final int share_weixin = 2131624555;
		public static final int image = 2131624038;
		public static final int txt_save = 2131624524;
		public static final int text = 2131624421;
		public static final int txt_footer_tip = 2131624440;
		/**
		 * Together with sb__divider and sb__action, declared later, the sb__ IDs form the run
		 * 2131624466 (divider), 2131624467 (inner), 2131624468 (text) and 2131624469 (action).
		 */
		public static final int sb__inner = 2131624467;
		public static final int sb__text = 2131624468;
		/**
		 * The four corner IDs are numbered in alphabetical order, not written order: left_bottom
		 * is entry 88 (2131624024), then left_top, right_bottom, and right_top at 2131624027.
		 */
		public static final int right_top = 2131624027;
		public static final int right_bottom = 2131624026;
		public static final int left_bottom = 2131624024;
		public static final int right_mask = 2131624105;
		public static final int top_mask = 2131624100;
		public static final int right_icon = 2131624522;
		/**
		 * The capture_* IDs, img_back and the four *_mask IDs together fill 2131624097 to
		 * 2131624105 with no gap. capture_containter is the lowest, at 2131624097, and right_mask
		 * the highest.
		 */
		public static final int capture_crop_layout = 2131624101;
		public static final int right_icon_font = 2131624523;
		public static final int left_text = 2131624520;
		public static final int left_mask = 2131624104;
		public static final int left_top = 2131624025;
		public static final int capture_scan_line = 2131624102;
		public static final int bottom_mask = 2131624103;
		public static final int img_back = 2131624099;
		public static final int capture_preview = 2131624098;
		public static final int capture_containter = 2131624097;
		public static final int details_back = 2131624518;
		public static final int sb__divider = 2131624466;
		public static final int back_image = 2131624519;
		public static final int sb__action = 2131624469;
		/**
		 * title_bar_title (2131624720) falls between title_bar_left (2131624719) and
		 * title_bar_left_icon (2131624721) numerically. The group still spans only 2131624719 to
		 * 2131624724.
		 */
		public static final int title_bar_left = 2131624719;
		public static final int title_bar_left_icon = 2131624721;
		public static final int title_bar_left_text = 2131624722;
		public static final int title_bar_title = 2131624720;
		public static final int title_bar_right = 2131624723;
		public static final int title_bar_right_icon = 2131624724;
		public static final int txt_title = 2131624521;
		public static final int btn_container = 2131624704;
		public static final int btn_icon = 2131624705;
		public static final int btn_title = 2131624706;
		/**
		 * With view_dialog_title and view_dialog_close, declared further down at 2131624684 and
		 * 2131624685, all six view_dialog_* IDs make one run from 2131624684 to 2131624689.
		 */
		public static final int view_dialog_content = 2131624687;
		public static final int view_dialog_left = 2131624688;
		public static final int view_dialog_right = 2131624689;
		public static final int view_dialog_icon = 2131624686;
		public static final int sh_setting_item_title = 2131624534;
		public static final int sh_setting_item_row = 2131624537;
		public static final int sh_setting_item_image = 2131624536;
		public static final int root_view = 2131624183;
		public static final int sh_alert_title = 2131624525;
		public static final int sh_alert_tip = 2131624526;
		public static final int sh_alert_left = 2131624528;
		public static final int sh_alert_right = 2131624530;
		public static final int loPageTurningPoint = 2131624384;
		public static final int sh_alert_horizontal_line = 2131624527;
		public static final int sh_alert_vertical_line = 2131624529;
		public static final int sh_listview_foot_tv = 2131624531;
		public static final int view_loading_root = 2131624701;
		public static final int view_loading_image = 2131624702;
		public static final int view_loading_text = 2131624703;
		public static final int view_earn_item_container = 2131624690;
		public static final int view_earn_item_top_text = 2131624691;
		public static final int view_earn_item_bottom_text = 2131624692;
		public static final int view_gift_item_icon = 2131624693;
		public static final int view_gift_item_title = 2131624694;
		public static final int view_gift_item_price = 2131624695;
		public static final int view_shop_check_item_icon = 2131624707;
		public static final int view_shop_check_item_name = 2131624708;
		public static final int view_shop_check_item_selected = 2131624709;
		public static final int view_shop_edit_root = 2131624710;
		public static final int view_shop_edit = 2131624711;
		public static final int view_shop_edit_left_icon = 2131624712;
		public static final int view_shop_edit_input = 2131624713;
		public static final int view_shop_edit_right_icon = 2131624714;
		public static final int view_shop_edit_line = 2131624715;
		public static final int id_tv_loading_msg = 2131624396;
		public static final int sh_setting_item_root = 2131624532;
		public static final int view_dialog_title = 2131624684;
		public static final int view_dialog_close = 2131624685;
		/**
		 * Counting share_weixin from higher up, the share dialog IDs from share_title (2131624548)
		 * to share_cancel (2131624558) fill eleven consecutive entries without a gap.
		 */
		public static final int share_poster = 2131624551; 
		public static final int share_title = 2131624548;
		public static final int share_cancel =2131624558;
		public static final int share_moments =2131624556;
		public static final int share_copy_link =2131624553;
		public static final int share_qq =2131624557;
		public static final int share_image_container =2131624550;
		public static final int share_images =2131624554;
		public static final int share_link =2131624552;
		public static final int share_close=2131624549;
		/**
		 * view_wheel_ok, _province, _city and _district are consecutive entries 2131624729 to
		 * 2131624732. They are the highest IDs in this class.
		 */
		public static final int view_wheel_ok = 2131624729;
		public static final int view_wheel_province = 2131624730;
		public static final int view_wheel_city =2131624731;
		public static final int view_wheel_district =2131624732;
		/**
		 * The share_charity_* IDs are the six consecutive entries 2131624541 to 2131624546, in the
		 * order they are written.
		 */
		public static final int share_charity_app =2131624541;
		public static final int share_charity_icon =2131624542;
		public static final int share_charity_content =2131624543;
		public static final int share_charity_image =2131624544;
		public static final int share_charity_tip =2131624545;
		public static final int share_charity_qrcode =2131624546;
		public static final int view_update_info_img = 2131624726;
		public static final int view_update_info_name = 2131624725;
		public static final int view_update_info_row = 2131624728;
		public static final int view_update_info_value = 2131624727;
		/**
		 * home_share_shop_root starts the block 2131624596 to 2131624618. That block also holds
		 * the list view, banner, best-seller and newest groups, home_avatar, home_brand_grid_view
		 * and home_shop_list_empty, with no gap. The home shop list-item IDs lie lower, in their
		 * own run 2131624344 to 2131624355.
		 */
		public static final int home_share_shop_root = 2131624596;
		public static final int pullToRefreshView = 2131624320;
		public static final int home_loading_view = 2131624326;
		public static final int home_back_to_top = 2131624327;
		public static final int home_brand_img = 2131624318;
		public static final int home_shop_top_container = 2131624344;
		public static final int home_shop_name = 2131624346;
		public static final int home_shop_price = 2131624347;
		public static final int home_shop_img_bottom = 2131624348;
		public static final int home_shop_img_top = 2131624349;
		public static final int home_shop_sold_out = 2131624350;
		public static final int home_shop_item_operation = 2131624351;
		public static final int home_shop_out = 2131624352;
		public static final int home_shop_replace = 2131624353;
		public static final int home_shop_share = 2131624354;
		public static final int home_shop_desc = 2131624355;
		public static final int home_title_bar = 2131624319;
		public static final int home_shop_list_view = 2131624597;
		public static final int home_shop_list_empty = 2131624618;
		public static final int home_banner = 2131624598;
		public static final int home_shop_brand = 2131624345;
		public static final int home_header_banner_line = 2131624599;
		public static final int home_newest_container = 2131624608;
		public static final int home_newest_edit = 2131624609;
		public static final int home_newest_content = 2131624610;
		public static final int home_newest_img = 2131624611;
		public static final int home_newest_discount = 2131624612;
		public static final int home_newest_price = 2131624613;
		public static final int home_newest_name = 2131624614;
		public static final int home_newest_empty = 2131624615;
		public static final int home_avatar = 2131624616;
		/**
		 * The best-seller and newest groups each have eight IDs in the same suffix order:
		 * container, edit, content, img, discount, price, name, empty. Each newest ID is therefore
		 * its best-seller counterpart plus 8; for example, home_best_seller_price 2131624605 + 8 =
		 * home_newest_price 2131624613.
		 */
		public static final int home_best_seller_container = 2131624600;
		public static final int home_best_seller_edit = 2131624601;
		public static final int home_best_seller_content = 2131624602;
		public static final int home_best_seller_img = 2131624603;
		public static final int home_best_seller_discount = 2131624604;
		public static final int home_best_seller_price = 2131624605;
		public static final int home_best_seller_name = 2131624606;
		public static final int home_best_seller_empty = 2131624607;
		public static final int home_brand_grid_view = 2131624617;
		/**
		 * Together with share_shop_good_original, declared among the share_good lines, the
		 * share_shop_* IDs occupy 2131624581 to 2131624595. The next number, 2131624596, is
		 * home_share_shop_root.
		 */
		public static final int share_shop_root = 2131624581;
		public static final int share_shop_avatar = 2131624583;
		public static final int share_shop_avatar_container = 2131624582;
		public static final int share_shop_recommend = 2131624585;
		public static final int share_shop_name = 2131624584;
		public static final int share_shop_good_container = 2131624586;
		public static final int share_shop_good_price = 2131624594;
		public static final int share_shop_good_name = 2131624593;
		public static final int share_shop_good_icon = 2131624592;
		public static final int share_shop_good_icon_container = 2131624591;
		public static final int share_shop_picc_icon = 2131624587;
		public static final int share_shop_picc_tip = 2131624588;
		public static final int share_shop_qrcode_desc = 2131624589;
		public static final int share_shop_qrcode_img = 2131624590;
		/**
		 * The share_good_* IDs other than share_shop_good_original run 2131624559 to 2131624574.
		 * The share_invite_* IDs follow directly at 2131624575 to 2131624580.
		 */
		public static final int share_good_avatar = 2131624573;
		public static final int share_good_brand = 2131624561;
		public static final int share_good_name = 2131624562;
		public static final int share_good_price = 2131624563;
		public static final int share_shop_good_original = 2131624595;
		public static final int share_good_qrcode_img = 2131624572;
		public static final int share_invite_root = 2131624575;
		public static final int share_invite_top = 2131624576;
		public static final int share_invite_desc = 2131624577;
		public static final int share_invite_qrcode = 2131624578;
		public static final int share_invite_picc = 2131624579;
		public static final int share_invite_income_text = 2131624580;
		public static final int share_good_container = 2131624560;
		public static final int share_good_desc = 2131624566;
		public static final int share_good_desc_triangle = 2131624567;
		public static final int share_good_bottom_line = 2131624568;
		public static final int share_good_qrcode_desc = 2131624571;
		public static final int share_good_root = 2131624559;
		public static final int share_good_picc_icon = 2131624569;
		public static final int share_good_picc_tip = 2131624570;
		public static final int share_good_img_bottom = 2131624564;
		public static final int share_good_img_top = 2131624565;
		public static final int share_good_shop_name = 2131624574;
	}
	/**
	 * Layout IDs, type byte 0x04. For example, fragment_activity, 2130968661, is 0x7f040055.
	 * setContentView and LayoutInflater.inflate take these. A number from another class here names
	 * a different kind of resource and cannot stand in for a layout.
	 */
	public static final class Layout {
		public static final int fragment_activity = 2130968661;
		public static final int sb__template = 2130968694;
		/**
		 * activity_qr_scan, 2130968605, is the lowest layout entry here (29), and
		 * user_update_phone_activity, 2130968754, the highest (178).
		 */
		public static final int activity_qr_scan = 2130968605;
		public static final int sh_listview_foot = 2130968706;
		public static final int sh_setting_item = 2130968707;
		/**
		 * The same name appears in Drawable with a different number, so the two cannot be
		 * substituted for each other.
		 */
		public static final int refresh_footer = 2130968691;
		public static final int include_viewpager = 2130968672;
		public static final int page_indicator = 2130968687;
		public static final int share_charity = 2130968709;
		public static final int loading_dialog =2130968675;
		/**
		 * refresh_header, 2130968692, is the entry right after refresh_footer, 2130968691.
		 */
		public static final int refresh_header = 2130968692;
		public static final int view_gift_item = 2130968736;
		public static final int view_update_info_item = 2130968743;
		public static final int view_loading = 2130968738;
		public static final int sh_image_text = 2130968705;
		public static final int view_dialog = 2130968734;
		public static final int sh_alert_dialog = 2130968704;
		public static final int view_earn_item = 2130968735;
		public static final int share_activity = 2130968708;
		public static final int share_dialog = 2130968711;
		public static final int sh_activity_common_title = 2130968703;
		public static final int share_choose_dialog = 2130968710;
		public static final int view_wheel_dialog_fragment = 2130968744;
		/**
		 * share_good, share_invite, share_shop and share_shop_item are numbered alphabetically as
		 * 2130968712 to 2130968715, though share_invite is written last.
		 */
		public static final int share_good = 2130968712;
		public static final int share_shop = 2130968714; 
		public static final int share_shop_item = 2130968715;
		public static final int share_invite = 2130968713;
		public static final int view_shop_edit = 2130968741;
		public static final int view_title_bar = 2130968742;
		public static final int home_shop_list_item = 2130968668;
		public static final int detail_right_indicator = 2130968655;
		public static final int view_shop_button = 2130968739;
		public static final int home_best_new_empty = 2130968663;
		public static final int view_shop_check_item = 2130968740;
		public static final int shop_fragment_header = 2130968717;
		public static final int shop_home_guide = 2130968718;
		public static final int shop_fragment = 2130968716;
		public static final int home_brand_grid_item = 2130968664;
		public static final int user_update_phone_activity = 2130968754;
	}
	/**
	 * Drawable IDs, type byte 0x02. For example, ic_launcher, 2130837706, is 0x7f0200ca.
	 * setImageResource, setBackgroundResource and getDrawable take these. A value from Id or Color
	 * has a different type byte and names no drawable.
	 */
	public static final class Drawable {
		public static final int ic_launcher = 2130837706;
		public static final int row = 2130837735;
		public static final int wheel_val = 2130837801;
		public static final int wheel_bg = 2130837800;
		/**
		 * refresh_footer (2130837731) is directly followed by refresh_header_grey and
		 * refresh_header_purple at 2130837732 and 2130837733.
		 */
		public static final int refresh_footer = 2130837731;
		public static final int footer_arrow_grey = 2130837688;
		public static final int footer_loading_grey = 2130837689;
		public static final int header_girl_gif = 2130837693;
		public static final int header_girl_bg = 2130837692;
		/**
		 * The footer_* and header_* drawables fill 2130837688 to 2130837695 in alphabetical order
		 * of their names, with grey before purple in each pair.
		 */
		public static final int header_arrow_grey = 2130837690;
		public static final int header_loading_grey = 2130837694;
		public static final int header_loading_purple = 2130837695;
		public static final int header_arrow_purple = 2130837691;
		public static final int refresh_header_purple = 2130837733;
		public static final int refresh_header_grey = 2130837732;
		public static final int back = 2130837618;
		/**
		 * Written as final static rather than static final; the modifier order has no effect on
		 * the field.
		 */
		public final static int more = 2130837721;
		public static final int show_meili = 2130837745;
		public static final int loading_corners_bg = 2130837711;
		public static final int scan_mask = 2130837741;
		public static final int scan_back = 2130837739;
		public static final int scan_line = 2130837740;
		public static final int corner_page_indicator = 2130837649;
		public static final int home_banner_point_select = 2130837701;
		public static final int home_banner_point_normal = 2130837700;
		/**
		 * The action sheet drawables are numbered alphabetically. action_sheet_* is 2130837581 to
		 * 2130837584, actionsheet_* is 2130837585 to 2130837609, as_* is 2130837615 to 2130837617,
		 * and the slt_as_ios7_* entries come much later, at 2130837750 to 2130837754.
		 */
		public static final int action_sheet_button_cancel_click = 2130837581;
		public static final int action_sheet_button_cancel_normal = 2130837582;
		public static final int action_sheet_button_delete_click = 2130837583;
		public static final int action_sheet_button_delete_normal = 2130837584;
		public static final int slt_as_ios7_other_bt_bottom = 2130837751;
		public static final int actionsheet_top_pressed = 2130837609;
		public static final int actionsheet_top_normal = 2130837608;
		public static final int slt_as_ios7_other_bt_middle = 2130837752;
		public static final int actionsheet_middle_normal = 2130837603;
		public static final int actionsheet_bottom_pressed = 2130837587;
		public static final int actionsheet_bottom_normal = 2130837586;
		public static final int actionsheet_black_btn = 2130837585;
		public static final int actionsheet_middle_pressed = 2130837604;
		public static final int actionsheet_red_btn = 2130837605;
		public static final int slt_as_ios7_other_bt_top = 2130837754;
		public static final int actionsheet_button_bottom_p = 2130837593;
		public static final int slt_as_ios7_other_bt_single = 2130837753;
		public static final int actionsheet_button_single_p = 2130837599;
		public static final int actionsheet_button_bottom = 2130837591;
		public static final int actionsheet_button_bottom_n = 2130837592;
		public static final int actionsheet_button1_press = 2130837590;
		public static final int actionsheet_button1_normal = 2130837589;
		public static final int actionsheet_button_top_p = 2130837602;
		public static final int actionsheet_button_single = 2130837597;
		public static final int actionsheet_button_single_n = 2130837598;
		public static final int actionsheet_button_top_n = 2130837601;
		public static final int as_other_bt_bg = 2130837617;
		public static final int actionsheet_single_pressed = 2130837607;
		public static final int actionsheet_single_normal = 2130837606;
		public static final int actionsheet_button_top = 2130837600;
		public static final int slt_as_ios7_cancel_bt = 2130837750;
		public static final int as_bg_ios6 = 2130837615;
		public static final int as_cancel_bt_bg = 2130837616;
		public static final int actionsheet_button1 = 2130837588;
		public static final int actionsheet_button_center = 2130837594;
		public static final int actionsheet_button_center_p = 2130837596;
		public static final int actionsheet_button_center_n = 2130837595;
		/**
		 * menu0, menu1 and menu2 are consecutive at 2130837717 to 2130837719. popup_blue
		 * (2130837728) comes just before popup_green (2130837729), the reverse of their written
		 * order.
		 */
		public static final int menu0 = 2130837717;
		public static final int menu1 = 2130837718;
		public static final int menu2 = 2130837719;
		public static final int popup_green = 2130837729;
		public static final int popup_blue = 2130837728;
		public static final int share_corners_bg = 2130837744;
		/**
		 * The toggle drawables are numbered alphabetically: toggle_btn 2130837788, toggle_button
		 * 2130837789, toggle_off 2130837790, toggle_on 2130837791.
		 */
		public static final int toggle_off = 2130837790;
		public static final int toggle_on = 2130837791;
		public static final int toggle_btn = 2130837788;
		public static final int toggle_button = 2130837789;
		public static final int sh_alert_dialog_bg = 2130837742;
		public static final int sb__bg = 2130837736;
		public static final int sb__btn_bg = 2130837737;
		public static final int sb__divider_bg = 2130837738;
		public static final int sh_middle_loading = 2130837743;
		public static final int circle_bg = 2130837645;
		public static final int btn_more = 2130837626;
	}
	/**
	 * Mipmap resource IDs, all of type byte 0x03. Mipmaps are a separate resource type from
	 * drawables, so these numbers never fall in the Drawable range.
	 */
	public static final class Mipmap {
		/**
		 * weixin_icon, 2130903107, is 0x7f030043, the highest mipmap entry here. back_to_top,
		 * 2130903042, is entry 2, the lowest.
		 */
		public static final int weixin_icon = 2130903107;
		public static final int qq_icon = 2130903092; 
		public static final int back_to_top = 2130903042;
		public static final int back_to_top_pressed = 2130903043;
		public static final int moments_icon = 2130903087;
		public static final int picc = 2130903088;
		public static final int view_loading = 2130903105;
		public static final int share_charity_bg = 2130903095;
		public static final int share_invite = 2130903096;
		public static final int share_shop_avatar_bg = 2130903097;
		public static final int share_shop_top_bg = 2130903098;
		public static final int home_guide_arrow_bottom = 2130903067;
		public static final int home_guide_arrow_left = 2130903068;
		public static final int home_guide_arrow_right = 2130903069;
		public static final int home_guide_arrow_top = 2130903070;
		public static final int home_shop_sold_out = 2130903073;
		public static final int home_discount_bg = 2130903059;
		public static final int home_best_new_bg = 2130903058;
		public static final int user_default_avatar = 2130903101;
		public static final int home_header_sawtooth = 2130903072;
		public static final int home_header_bg = 2130903071;
		/**
		 * home_goods_list_item_bg1 through bg7 hold the seven consecutive values 2130903060 to
		 * 2130903066 in numeric name order, even though bg4 to bg7 are written before bg1 to bg3.
		 */
		public static final int home_goods_list_item_bg4 = 2130903063;
		public static final int home_goods_list_item_bg5 = 2130903064;
		public static final int home_goods_list_item_bg6 = 2130903065;
		public static final int home_goods_list_item_bg7 = 2130903066;
		public static final int home_goods_list_item_bg1 = 2130903060;
		public static final int home_goods_list_item_bg2 = 2130903061;
		public static final int home_goods_list_item_bg3 = 2130903062;
	}
	/**
	 * Color resource IDs, type byte 0x0d, not ARGB values. They have to go through a color lookup
	 * such as ContextCompat.getColor before reaching setTextColor or setBackgroundColor. For
	 * example, white is 2131558510 = 0x7f0d006e; used directly as ARGB, it would be a
	 * half-transparent dark color with alpha 0x7f, not white.
	 */
	public static final class Color {
		public static final int white = 2131558510;
		public static final int black = 2131558412;
		public static final int brownishOrange = 2131558421;
		public static final int whitesmoke = 2131558511;
		public static final int redPink = 2131558492;
		public static final int carmine = 2131558432;
		public static final int green = 2131558456;
		public static final int yellow = 2131558512;
		public static final int tordero_violet = 2131558504;
		public static final int grey4 = 2131558461;
		public static final int grey5 = 2131558462;
		public static final int grey6 = 2131558463;
		public static final int grey3 = 2131558460;
		public static final int grey2 = 2131558459;
		public static final int grey1 = 2131558458;
		public static final int color_black_light = 2131558438;
		public static final int province_line_border = 2131558491;
		public static final int sb__background = 2131558498;
		public static final int sb__action_text_color = 2131558497;
		public static final int sb__text_color = 2131558499;
		public static final int sb__action_bg_color = 2131558496;
		/**
		 * bannerPointNormal (2131558410) and bannerPointSelect (2131558411) are the two lowest
		 * color entries here, one apart.
		 */
		public static final int bannerPointSelect = 2131558411;
		public static final int bannerPointNormal = 2131558410;
	}
	/**
	 * Style resource IDs (type byte 0x0a) of the dialog window animations and the loading dialog
	 * theme. They are styles, not anim resources, despite the class name.
	 */
	public static final class Anim {
		/**
		 * ShopDialog_Anim and progress_dialog are consecutive entries 0x7f0a00d0 and 0x7f0a00d1.
		 * They belong wherever a style or theme resource is expected, for instance a Dialog theme
		 * argument or Window.setWindowAnimations.
		 */
		public static final int ShopDialog_Anim = 2131362000;
		public static final int progress_dialog = 2131362001;
	}
	/**
	 * Attribute arrays of the custom views, attribute IDs of type byte 0x01. Each array is sorted
	 * ascending, and each index constant is a position in its array.
	 */
	public static final class Styleable {
		/**
		 * To read an attribute, pass the whole array to obtainStyledAttributes, then pass the
		 * matching index to the TypedArray getter. For CircleView,
		 * getDimension(CircleView_circle_view_stroke_width, ...) reads position 2, which is
		 * attribute 2130772485. An index from another view's group, or an array reordered without
		 * renumbering its indexes, quietly reads the wrong attribute.
		 */
		public static final int[] ActivityTitleBar = {2130772480};
		public static final int ActivityTitleBar_activity_bar_title = 0;
		public static final int[] BorderTextView = {2130772481, 2130772482};
		public static final int BorderTextView_border_color = 0;
		public static final int BorderTextView_border_width = 1;
		public static final int[] CircleView = {2130772483, 2130772484, 2130772485};
		public static final int CircleView_circle_view_radius = 0;
		public static final int CircleView_circle_view_stroke_color = 1;
		public static final int CircleView_circle_view_stroke_width = 2;
		/**
		 * The index constants follow the attribute names in alphabetical order, so
		 * earn_item_bottom_text is 3 and earn_item_top_text is 4. This matches the array order
		 * 2130772486 to 2130772490.
		 */
		public static final int[] EarnItem = {2130772486, 2130772487, 2130772488, 2130772489, 2130772490};
		public static final int EarnItem_earn_item_bg_disable = 0;
		public static final int EarnItem_earn_item_bg_normal = 1;
		public static final int EarnItem_earn_item_bg_pressed = 2;
		public static final int EarnItem_earn_item_bottom_text = 3;
		public static final int EarnItem_earn_item_top_text = 4;
		public static final int[] GiftItem = {2130772491, 2130772492, 2130772493};
		public static final int GiftItem_gift_item_icon = 0;
		public static final int GiftItem_gift_item_price = 1;
		public static final int GiftItem_gift_item_title = 2;
		public static final int[] ShopButton = {2130772494, 2130772495, 2130772496};
		public static final int ShopButton_shop_btn_icon = 0;
		public static final int ShopButton_shop_btn_positive = 1;
		public static final int ShopButton_shop_btn_title = 2;
		public static final int[] ShopCheckItem = {2130772497, 2130772498, 2130772499, 2130772500};
		public static final int ShopCheckItem_shop_check_item_icon = 0;
		public static final int ShopCheckItem_shop_check_item_name = 1;
		public static final int ShopCheckItem_shop_check_item_name_color = 2;
		public static final int ShopCheckItem_shop_check_item_selected = 3;
		/**
		 * ShopEditText_shop_edit_gravity is index 1, so it reads attribute 2130772502, the second
		 * value of its array.
		 */
		public static final int[] ShopEditText = {2130772501, 2130772502, 2130772503, 2130772504, 2130772505, 2130772506};
		public static final int ShopEditText_shop_edit_empty_text = 0;
		public static final int ShopEditText_shop_edit_gravity = 1;
		public static final int ShopEditText_shop_edit_hint = 2;
		public static final int ShopEditText_shop_edit_left_icon = 3;
		public static final int ShopEditText_shop_edit_right_icon = 4;
		public static final int ShopEditText_shop_edit_text_size = 5;
		/**
		 * ShopIconView has the largest array, twelve attributes, so its indexes run 0 to 11.
		 * shop_icon_text_size, at 11, reads 2130772518.
		 */
		public static final int[] ShopIconView = {2130772507, 2130772508, 2130772509, 2130772510, 2130772511, 2130772512, 2130772513, 2130772514, 2130772515, 2130772516, 2130772517, 2130772518};
		public static final int ShopIconView_shop_icon_first = 0;
		public static final int ShopIconView_shop_icon_gravity = 1;
		public static final int ShopIconView_shop_icon_image_normal = 2;
		public static final int ShopIconView_shop_icon_image_pressed = 3;
		public static final int ShopIconView_shop_icon_normal = 4;
		public static final int ShopIconView_shop_icon_normal_color = 5;
		public static final int ShopIconView_shop_icon_pressed = 6;
		public static final int ShopIconView_shop_icon_pressed_color = 7;
		public static final int ShopIconView_shop_icon_size = 8;
		public static final int ShopIconView_shop_icon_text = 9;
		public static final int ShopIconView_shop_icon_text_color = 10;
		public static final int ShopIconView_shop_icon_text_size = 11;
		/**
		 * UpdateInfoItem closes the run. Across the ten arrays, the 46 attribute IDs 2130772480 to
		 * 2130772525 are consecutive, and no two views share an attribute.
		 */
		public static final int[] UpdateInfoItem = {2130772519, 2130772520, 2130772521, 2130772522, 2130772523, 2130772524, 2130772525};
		public static final int UpdateInfoItem_update_info_img = 0;
		public static final int UpdateInfoItem_update_info_name_text = 1;
		public static final int UpdateInfoItem_update_info_name_text_size = 2;
		public static final int UpdateInfoItem_update_info_row_visibility = 3;
		public static final int UpdateInfoItem_update_info_value_color = 4;
		public static final int UpdateInfoItem_update_info_value_text = 5;
		public static final int UpdateInfoItem_update_info_value_text_size = 6;
	}
}
