/*
 * Holds int constants for the pay screen's view ids and layout ids, split into two nested classes
 * so callers write PayResources.IdRes.name or PayResources.LayoutRes.name. No code runs here: each
 * field is a static final int set from a literal, so the compiler copies the number into every
 * class that reads it, and a changed value reaches those classes only after they are recompiled.
 * Most names here also exist in AppResources with equal values, so the two files have to be edited
 * together to keep them equal.
 */
package com.tordero.shop.pay;

/**
 * Final, and its only members are the two nested constant classes, so nothing is read from an
 * instance; a file that imports both this IdRes and AppResources.IdRes by simple name does not
 * compile, so one of the two has to be written qualified.
 */
public final class PayResources {
	
	/**
	 * View ids, all with upper half 0x7f0e. The entries before visible are the pay-specific ones
	 * plus txt_title; everything from visible down repeats AppResources.IdRes value for value.
	 */
	public static final class IdRes {
		/**
		 * Same value as AppResources.IdRes.txt_title (0x7f0e0249). It is listed here with the pay
		 * entries rather than beside txt_save as in AppResources, but its position has no effect.
		 */
		public final static int txt_title = 0x7f0e0249;
		/**
		 * The seven pay_ ids fill 0x7f0e01e9 through 0x7f0e01ef with no gap, in declared order;
		 * the closest lower value in this class is txt_page_indicator at 0x7f0e01e8.
		 */
		public final static int pay_title_view = 0x7f0e01e9;
		public final static int pay_alipay_container = 0x7f0e01ea;
		public final static int pay_line = 0x7f0e01eb;
		public final static int pay_wechat_container = 0x7f0e01ec;
		public final static int pay_haitao_tip = 0x7f0e01ed;
		public final static int pay_btn = 0x7f0e01ee;
		public final static int pay_loading_view = 0x7f0e01ef;
		
		/**
		 * From here on, each value matches the field of the same name in AppResources.IdRes. This
		 * class declares no home_ or buyer_special_ ids, so those resolve only through
		 * AppResources.
		 */
		public static final int visible = 0x7f0e0060;

        /**
         * By lower half these sit near the bottom of the group: action_sheet_container to gridview
         * take 0x0005 to 0x000d without a gap, launch_product_query takes 0x000f, quit to split
         * take 0x0012 to 0x0018, and webview and none sit at 0x001c and 0x0022.
         */
        public static final int webview = 0x7f0e001c;
        public static final int action_sheet_container = 0x7f0e0005;
        /**
         * public final static and public static final mean the same in Java; the modifier order
         * varies across this class with no effect on any field.
         */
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
        
        
        /**
         * gone 0x7f0e005e, invisible 0x7f0e005f and visible 0x7f0e0060 are three adjacent values
         * even though visible is declared apart from the other two.
         */
        public static final int gone = 0x7f0e005e;
        public static final int invisible = 0x7f0e005f;
        
        /**
         * cbLoopViewPager at 0x7f0e01bf is one below loPageTurningPoint at 0x7f0e01c0 though
         * listed after it; declared order never changes a value.
         */
        public static final int loPageTurningPoint = 0x7f0e01c0;
        public static final int cbLoopViewPager = 0x7f0e01bf;
    
        /**
         * center, left and right take lower halves 0x0034, 0x0039 and 0x003a, while the four _mask
         * ids fall among the capture ids, e.g. top_mask at 0x7f0e00a4 lies between img_back
         * 0x7f0e00a3 and capture_crop_layout 0x7f0e00a5.
         */
        public final static int center = 0x7f0e0034;
        public final static int left = 0x7f0e0039;
        public final static int right = 0x7f0e003a;
        public final static int bottom_mask = 0x7f0e00a7;
        public final static int left_mask = 0x7f0e00a8;
        public final static int right_mask = 0x7f0e00a9;
        public final static int top_mask = 0x7f0e00a4;
        
        /**
         * centerCrop through focusCrop are seven consecutive values, 0x7f0e0045 to 0x7f0e004b, in
         * the order listed.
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
        
        
        
        public static final int capture_preview = 0x7f0e00a2;
        
        /**
         * With img_back and the four _mask ids, the capture_ ids cover every lower half from
         * 0x00a1 to 0x00a9.
         */
        public static final int capture_containter = 0x7f0e00a1;
        public static final int img_back = 0x7f0e00a3;
        public static final int capture_crop_layout = 0x7f0e00a5;
        public static final int capture_scan_line = 0x7f0e00a6;
        
        public static final int about_version_code = 0x7f0e0000;
        
        public static final int back_image = 0x7f0e0247;
        public static final int details_back = 0x7f0e0246;
        
        /**
         * The title-bar ids here span 0x7f0e0246 (details_back) to 0x7f0e024c (txt_save);
         * txt_title, declared at the top of the class, takes 0x0249 between left_text 0x0248 and
         * right_icon 0x024a.
         */
        public static final int txt_save = 0x7f0e024c;
        public static final int left_text = 0x7f0e0248;
        /**
         * 0x7F0e024b and 0x7f0e024b are the same int, since Java reads hex digits without regard
         * to case; the capital F on the lines below changes nothing either.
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
         * By value the sh_ ids run from sh_alert_title 0x024d to sh_setting_item_row 0x0259;
         * sh_setting_item_title at 0x0256 and sh_setting_item_image at 0x0258 leave 0x0255 and
         * 0x0257 to no field in this class.
         */
        public static final int sh_setting_item_title = 0x7F0e0256;
        public static final int sh_setting_item_root = 0x7F0e0254;
        public static final int sh_setting_item_image = 0x7F0e0258;
        public static final int sh_setting_item_row = 0x7F0e0259;
        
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
        /**
         * view_shop_edit names a view id here, 0x7f0e0307, and a layout id in LayoutRes,
         * 0x7f0400a5; the nested class written in the reference decides which int is read.
         */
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
	 * Layout ids, all with upper half 0x7f04. Apart from pay_activity, every entry repeats the
	 * value of the same name in AppResources.LayoutRes. None of the home_special_ or
	 * special_fragment layouts are declared here.
	 */
	public static final class LayoutRes {
		/**
		 * pay_activity takes 0x7f040070, one above page_indicator's 0x7f04006f; neither this class
		 * nor AppResources.LayoutRes gives that value to another name.
		 */
		public final static int pay_activity = 0x7f040070;
		
		public static final int fragment_activity = 0x7f040055;
		
		public static final int loading_dialog = 0x7f040063;

        public static final int activity_qr_scan = 0x7f04001d;
        
        
        public static final int detail_right_indicator = 0x7f04004f;
		/**
		 * include_viewpager (0x7f040060) and IdRes.visible (0x7f0e0060) share a lower half, but
		 * their upper halves differ, so the two ints are unequal and one cannot stand in for the
		 * other.
		 */
		public static final int include_viewpager = 0x7f040060;
		public static final int page_indicator = 0x7f04006f;
		public static final int sb__template = 0x7f040076;
    
	    /**
	     * These keep the values they have in AppResources.LayoutRes. The 0x7F spelling on the
	     * last two equals 0x7f.
	     */
	    public static final int sh_activity_common_title = 0x7f04007f;
	    public static final int sh_alert_dialog = 0x7f040080;
	    public static final int sh_image_text = 0x7f040081;
	    public static final int sh_listview_foot = 0x7F040082;
	    public static final int sh_setting_item = 0x7F040083;
	    
	    /**
	     * The view_ layouts take 0x7f04009e to 0x7f0400a8; no field here holds 0x7f0400a1, so
	     * view_gift_item at 0x7f0400a0 is followed by view_loading at 0x7f0400a2.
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
	
}
