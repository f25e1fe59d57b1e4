/*
 * Holds int identifiers for refresh layouts, drawables and views, plus styleable attribute arrays
 * with their index constants, grouped into nested constant classes with no methods or state. Some
 * names recur across nested classes with different values, so the nested class a caller names
 * decides which identifier it gets.
 */
package com.tordero.view.refresh;

public final class RefreshResources {


    /**
     * RefreshLayoutIds.refresh_footer and RefreshDrawableIds.refresh_footer share a name but
     * differ in value. The same holds for RefreshDrawableIds.header_girl_gif and
     * RefreshViewIds.header_girl_gif.
     */
    public static final class RefreshLayoutIds {
        public static final int refresh_header = 2130968692;
        public static final int refresh_footer = 2130968691;
    }

    public static final class RefreshDrawableIds {
        public static final int header_loading_grey = 2130837694;
        public static final int header_loading_purple = 2130837695;
        public static final int header_arrow_grey = 2130837690;
        public static final int header_arrow_purple = 2130837691;
        public static final int footer_loading_grey = 2130837689;
        public static final int footer_arrow_grey = 2130837688;
        public static final int header_girl_gif = 2130837693;

        public static final int refresh_header_grey = 2130837732;
        public static final int refresh_header_purple = 2130837733;
        public static final int refresh_footer = 2130837731;
        public static final int header_girl_bg = 2130837692;
    }

    public static final class RefreshViewIds {

        public static final int header_girl_container = 2131624441;
        public static final int header_girl_gif = 2131624442;
        public static final int header_arrowpb_container = 2131624443;
        public static final int header_arrowpb = 2131624444;
        public static final int header_arrowpb_pb = 2131624445;
        public static final int header_arrowpb_arrow = 2131624447;
        public static final int header_arrowpb_loading = 2131624446;
        public static final int header_arrowpb_time = 2131624449;
        public static final int header_arrowpb_tip = 2131624448;


        public static final int header_arrow_container = 2131624450;
        public static final int header_arrow = 2131624451;
        public static final int header_arrow_loading = 2131624452;
        public static final int header_arrow_tip = 2131624453;
        public static final int header_arrow_time = 2131624454;


        public static final int pb_footer_refresh = 2131624438;
        public static final int img_footer = 2131624439;
        public static final int txt_footer_tip = 2131624440;


        /**
         * From none to center, these fields repeat, value for value, the same-named fields of
         * AppResources.ViewIds. They are separate fields, so changing one set leaves the other as
         * it is.
         */
        public static final int none = 2131623970;
        public static final int centerCrop = 2131624005;
        public static final int centerInside = 2131624006;
        public static final int fitCenter = 2131624007;
        public static final int fitEnd = 2131624008;
        public static final int fitStart = 2131624009;
        public static final int fitXY = 2131624010;
        public static final int focusCrop = 2131624011;
        public static final int center = 2131623988;

        public static final int ARROW_TEXT = 2131624019;
        public static final int GIRL = 2131624020;
        public static final int PB_ARROW_TEXT = 2131624021;

        public static final int FILL = 2131624022;
        public static final int STROKE = 2131624023;
    }

    public static final class RefreshStyleable {
        /**
         * This array has a single attribute, read at index 0, which is the value
         * PullToRefreshView_headerRefreshType holds.
         */
        public static final int [] PullToRefreshView= new int[] {2130772257};
        public static final int PullToRefreshView_headerRefreshType = 0x00000000;

        /**
         * This array holds eight attribute identifiers, read through a TypedArray at indices 0 to
         * 7, written in hex below. SHRoundProgressBar_style = 0x00000007 is 7 and reads the last
         * entry, 2130772266.
         */
        public static final int[] SHRoundProgressBar = new int[]{2130772259, 2130772260, 2130772261, 2130772262, 2130772263, 2130772264, 2130772265, 2130772266};
        /**
         * Each index must equal the position of its attribute in the array above, or the
         * TypedArray read returns a different attribute's value.
         */
        public static final int SHRoundProgressBar_roundColor = 0x00000000;
        public static final int SHRoundProgressBar_roundProgressColor = 0x00000001;
        public static final int SHRoundProgressBar_roundWidth = 0x00000002;
        public static final int SHRoundProgressBar_textColor = 0x00000003;
        public static final int SHRoundProgressBar_textSize = 0x00000004;
        public static final int SHRoundProgressBar_max = 0x00000005;
        public static final int SHRoundProgressBar_textIsDisplayable = 0x00000006;
        public static final int SHRoundProgressBar_style = 0x00000007;
    }
}
