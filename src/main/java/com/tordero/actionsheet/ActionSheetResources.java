/*
 * Holds the integer resource ids the action sheet looks up at runtime: theme style ids, attribute
 * ids, and a styleable table whose index constants locate each attribute in an obtained
 * TypedArray. ActionSheetView passes Styleable.ActionSheet with Attr.actionSheetStyle to
 * obtainStyledAttributes and then reads each value by its ActionSheet_ index, so the array order
 * and the index constants must stay in step.
 */
package com.tordero.actionsheet;

/**
 * Resource ids used by the action sheet.
 *
 * @see ActionSheetResources.Attr
 */
public final class ActionSheetResources {
    /**
     * Theme style ids. The two ActionSheetStyle entries are what ActionSheetView exposes as
     * styleIOS6 and styleIOS7, and Builder.setStyle hands them to Context.setTheme.
     */
    public static final class Style {
        public static final int AppBaseTheme = 2131361940;
        public static final int AppTheme = 2131361941;

        public static final int Snackbar = 2131361995;
        public static final int Snackbar_Text = 2131361996;
        public static final int Snackbar_Text_Action = 2131361922;
        public static final int ActionSheetStyleIOS6 = 2131361933;
        public static final int ActionSheetStyleIOS7 = 2131361934;
    }

    /**
     * Attribute ids of the action sheet style.
     *
     * @see ActionSheetResources
     */
    public static final class Attr {
        public static final int actionSheetStyle = 2130772012;
        public static final int actionSheetBackground = 2130771999;
        public static final int topItemBackground = 2130772001;
        public static final int middleItemBackground = 2130772002;
        public static final int bottomItemBackground = 2130772003;
        public static final int singleItemBackground = 2130772004;
        //cancel button background
        public static final int cancelButtonBackground = 2130772000;
        public static final int cancelButtonTextColor = 2130772005;
        public static final int titleColor = 2130772006;
        public static final int actionSheetItemTextColor = 2130772007;
        public static final int actionSheetPadding = 2130772008;
        //vertical spacing between item buttons
        public static final int itemSpacing = 2130772009;
        //cancel button top spacing
        public static final int cancelButtonMarginTop = 2130772010;
        public static final int actionSheetTextSize = 2130772011;
    }

    /**
     * Each ActionSheet_ constant is the position of its attribute in the ActionSheet array. For
     * example, ActionSheet_titleColor is 7 and element 7 of the array is Attr.titleColor.
     * Reordering the array without renumbering makes TypedArray reads return the wrong attribute.
     */
    public static final class Styleable {
        public static final int ActionSheet_actionSheetBackground = 0;
        public static final int ActionSheet_cancelButtonBackground = 1;
        public static final int ActionSheet_topItemBackground = 2;
        public static final int ActionSheet_middleItemBackground = 3;
        public static final int ActionSheet_bottomItemBackground = 4;
        public static final int ActionSheet_singleItemBackground = 5;
        public static final int ActionSheet_cancelButtonTextColor = 6;
        public static final int ActionSheet_titleColor = 7;
        public static final int ActionSheet_actionSheetItemTextColor = 8;
        public static final int ActionSheet_actionSheetPadding = 9;
        public static final int ActionSheet_itemSpacing = 10;
        public static final int ActionSheet_cancelButtonMarginTop = 11;
        public static final int ActionSheet_actionSheetTextSize = 12;
        public static final int ActionSheets_actionSheetStyle = 0;

        /**
         * Attribute set passed to obtainStyledAttributes. Its entries run in ascending id order
         * and in the same order as the indices above, so a new attribute needs both an entry here
         * and a matching index constant.
         */
        public static final int[] ActionSheet = {
                Attr.actionSheetBackground,
                Attr.cancelButtonBackground,
                Attr.topItemBackground,
                Attr.middleItemBackground,
                Attr.bottomItemBackground,
                Attr.singleItemBackground,
                Attr.cancelButtonTextColor,
                Attr.titleColor,
                Attr.actionSheetItemTextColor,
                Attr.actionSheetPadding,
                Attr.itemSpacing,
                Attr.cancelButtonMarginTop,
                Attr.actionSheetTextSize
        };

        /**
         * Single-entry set for the attribute that points at the sheet style;
         * ActionSheets_actionSheetStyle, 0, is its only index.
         */
        public static final int[] ActionSheets = {
                Attr.actionSheetStyle,
        };
    }

}
