/*
 * Shows a bottom sheet of text buttons over a dimmed full-screen backdrop, added directly to the
 * WindowManager. Builder collects the items, cancel text, listeners and theme, and build()
 * constructs the view and shows it at once. Construction reads theme attributes into a StyleConfig
 * before any child view exists, because buildContent takes every color, drawable and size from it.
 * Clicks on the backdrop, the cancel button and the items all reach onClick, told apart by ids
 * 100, 101 and 102 upward. Each click that is not ignored ends in dismiss(), which animates out
 * and removes the view from the window when the fade finishes.
 */
package com.tordero.actionsheet.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.actionsheet.ActionSheetResources;

/**
 * 来自IOS的ActionSheet
 */
public class ActionSheetView extends FrameLayout implements View.OnClickListener {

    public static final int styleIOS6 = ActionSheetResources.Style.ActionSheetStyleIOS6;
    public static final int styleIOS7 = ActionSheetResources.Style.ActionSheetStyleIOS7;
    /**
     * Starts true, and show() only acts while it is true. show() clears it and dismiss() sets it
     * again, so a second show() while showing does nothing.
     */
    protected boolean hidden = true;
    protected View maskView;
    protected LinearLayout contentLayout;
    protected WindowManager windowManager;
    protected Builder builder;
    protected StyleConfig styleConfig;
    /**
     * Cleared by onClick when an item is chosen, so that dismissal skips the dismiss listener.
     * Cancel, backdrop and back-key dismissals leave it true.
     */
    protected boolean notifyDismiss = true;

    public ActionSheetView(Context context, Builder builder) {
        super(context);
        this.builder = builder;
        init();
    }

    /**
     * StyleConfig must exist before createViews, because buildContent reads it for every child.
     */
    protected void init() {
        hideKeyboard();
        styleConfig = createStyleConfig();
        createViews();
    }

    @SuppressLint("NewApi")
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    /**
     * The backdrop is added first and the bottom-aligned content column second, so the column
     * draws above the backdrop and gets touches in its own area. Focus lets onKeyDown see the back
     * key once the view is in the window.
     */
    protected void createViews() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        maskView = new View(getContext());
        maskView.setBackgroundColor(0x88000000);
        maskView.setId(100);
        maskView.setOnClickListener(this);
        LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(maskView);

        contentLayout = new LinearLayout(getContext());
        lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.BOTTOM;
        contentLayout.setLayoutParams(lp);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        buildContent();
        addView(contentLayout);

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Builds the column top to bottom: an optional bold title, one button per item, then an
     * optional bold cancel button. A null title, items array or cancel text omits that part. Last,
     * it applies the sheet background and equal padding on all sides.
     */
    protected void buildContent() {
        if (builder.title != null) {
            TextView titleTv = new TextView(getContext());
            titleTv.getPaint().setFakeBoldText(true);
            titleTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleConfig.textSize);
            titleTv.setText(builder.title);
            titleTv.setTextColor(styleConfig.titleColor);
            titleTv.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = newItemParams();
            // The title's side and bottom margins use itemSpacing when it is positive and fall
            // back to borderWidth otherwise. At density 2.0 the default gives 4 px from 2 dp; with
            // itemSpacing themed to 0 it gives 10 px from 5 dp.
            int px = styleConfig.itemSpacing > 0 ? styleConfig.itemSpacing : styleConfig.borderWidth;
            lp.setMargins(px, 0, px, px);
            contentLayout.addView(titleTv, lp);
        }
        String[] items;
        if ((items = builder.items) != null) {
            for (int i = 0; i < items.length; i++) {
                Button bt = new Button(getContext());
                // Item ids start at 102, so they never collide with the backdrop (100) or the
                // cancel button (101); onClick turns the id back into the index.
                bt.setId(i + 102);
                bt.setOnClickListener(this);
                bt.setEnabled(true);
                bt.setTextColor(styleConfig.itemTextColor);
                bt.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleConfig.textSize);
                bt.setBackgroundDrawable(getItemBackground(items, i));
                bt.setText(items[i]);
                // Only the buttons after the first get a top margin, so itemSpacing separates
                // neighbours without adding space above the first item.
                if (i > 0) {
                    LinearLayout.LayoutParams lp = newItemParams();
                    lp.topMargin = styleConfig.itemSpacing;
                    contentLayout.addView(bt, lp);
                } else {
                    contentLayout.addView(bt);
                }
            }
        }
        if (builder.cancelText != null) {
            Button cancelBt = new Button(getContext());
            cancelBt.getPaint().setFakeBoldText(true);
            cancelBt.setTextSize(TypedValue.COMPLEX_UNIT_PX, styleConfig.textSize);
            cancelBt.setId(101);
            cancelBt.setBackgroundDrawable(styleConfig.cancelButtonBackground);
            cancelBt.setText(builder.cancelText);
            cancelBt.setTextColor(styleConfig.cancelButtonTextColor);
            LinearLayout.LayoutParams lp = newItemParams();
            lp.topMargin = styleConfig.cancelButtonMarginTop;
            cancelBt.setOnClickListener(this);
            contentLayout.addView(cancelBt, lp);
        }
        contentLayout.setBackgroundDrawable(styleConfig.backgroundDrawable);
        contentLayout.setPadding(styleConfig.padding, styleConfig.padding, styleConfig.padding, styleConfig.padding);
    }

    /**
     * Picks a background by position. A single item gets singleItemBackground. Otherwise the first
     * item gets the top background, the last gets the bottom one and the rest get the middle one:
     * three items give top, middle, bottom, and two give top, bottom. buildContent's loop never
     * calls this for an empty array.
     */
    private Drawable getItemBackground(String[] items, int position) {
        if (items.length == 1) {
            return styleConfig.singleItemBackground;
        }

        return items.length > 1 ? (position == 0 ? styleConfig.topItemBackground : (position == items.length - 1 ? styleConfig.bottomItemBackground : styleConfig.getMiddleItemBackground()))
                : null;
    }

    private LinearLayout.LayoutParams newItemParams() {
        return new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * 显示
     */
    public void show() {
        // The hidden flag turns repeat calls into no-ops. The view is added full-screen with a
        // transparent format only when it has no parent, and the show animation runs in either
        // case.
        if (hidden) {
            hidden = false;
            if ((this.getParent() == null)) {
                final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
                params.format = PixelFormat.TRANSPARENT;
                params.gravity = Gravity.LEFT | Gravity.TOP;
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.MATCH_PARENT;
                setVisibility(VISIBLE);
                windowManager.addView(this, params);
            }
            playShowAnimation();
        }
    }

    /**
     * The listener is called right away, while the exit animation is still running; the view
     * leaves the window only when that animation ends.
     */
    public void dismiss() {
        if (!hidden) {
            hidden = true;
            playDismissAnimation();
            if (notifyDismiss && builder.dismissListener != null) {
                builder.dismissListener.onDismiss(this);
            }
        }
    }

    private void playShowAnimation() {
        contentLayout.clearAnimation();
        maskView.clearAnimation();

        // The content slides from one of its own heights below its resting place up into place,
        // while the backdrop fades in, both over 200 ms. Running animations are cleared first, so
        // the new ones start from a known state.
        TranslateAnimation tAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF,
                1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        tAnimation.setDuration(200);

        AlphaAnimation aAnimation = new AlphaAnimation(0, 1);
        aAnimation.setDuration(200);

        contentLayout.startAnimation(tAnimation);
        maskView.startAnimation(aAnimation);
    }

    private void playDismissAnimation() {
        contentLayout.clearAnimation();
        TranslateAnimation tAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.0f);
        tAnimation.setDuration(200);

        maskView.clearAnimation();
        AlphaAnimation aAnimation = new AlphaAnimation(1, 0);
        aAnimation.setDuration(200);
        aAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);

                // Removal waits for the backdrop fade to finish and is skipped when the view no
                // longer has a parent.
                if (ActionSheetView.this.getParent() != null) {
                    windowManager.removeView(ActionSheetView.this);
                }
            }
        });

        contentLayout.startAnimation(tAnimation);
        maskView.startAnimation(aAnimation);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key dismisses the sheet and is consumed even when the builder is not
        // cancelable; other keys get the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
            dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // Clicks after dismiss has begun are ignored, so a quick second tap cannot report another
        // item or dismiss twice.
        if (hidden) {
            return;
        }
        //如果点击了背景板,切换到不可取消模式了,直接返回不处理
        if (v.getId() == 100 && builder.cancelable == false) {
            return;
        }
        // An item id maps back to its position by subtracting 102: the button at index 2 has id
        // 104 and is reported as 104 - 101 - 1 = 2. The item listener runs before dismiss.
        if (!(v.getId() == 101 || v.getId() == 100)) {//不是取消按钮和背景板
            if (builder.itemClickListener != null) {
                builder.itemClickListener.onItemClick(this, v.getId() - 101 - 1);
            }
            notifyDismiss = false;
        }
        dismiss();
    }

    /**
     * Starts from StyleConfig defaults and overrides only what the theme supplies. Drawables are
     * replaced only when non-null, and colors and sizes fall back to the current defaults. Values
     * come from the style that the theme's actionSheetStyle attribute points to, on the theme set
     * by Builder.setStyle.
     */
    protected StyleConfig createStyleConfig() {
        StyleConfig config = new StyleConfig(getContext());
        TypedArray array = getContext().getTheme().obtainStyledAttributes(null, ActionSheetResources.Styleable.ActionSheet, ActionSheetResources.Attr.actionSheetStyle, 0);
        Drawable drawable;
        if ((drawable = array.getDrawable(ActionSheetResources.Styleable.ActionSheet_actionSheetBackground)) != null) {
            config.backgroundDrawable = drawable;
        }
        if ((drawable = array.getDrawable(ActionSheetResources.Styleable.ActionSheet_cancelButtonBackground)) != null) {
            config.cancelButtonBackground = drawable;
        }
        if ((drawable = array.getDrawable(ActionSheetResources.Styleable.ActionSheet_topItemBackground)) != null) {
            config.topItemBackground = drawable;

        }
        if ((drawable = array.getDrawable(ActionSheetResources.Styleable.ActionSheet_middleItemBackground)) != null) {
            config.middleItemBackground = drawable;

        }
        if ((drawable = array.getDrawable(ActionSheetResources.Styleable.ActionSheet_bottomItemBackground)) != null) {
            config.bottomItemBackground = drawable;
        }
        if ((drawable = array.getDrawable(ActionSheetResources.Styleable.ActionSheet_singleItemBackground)) != null) {
            config.singleItemBackground = drawable;
        }

        config.titleColor = array.getColor(ActionSheetResources.Styleable.ActionSheet_titleColor, config.titleColor);
        config.cancelButtonTextColor = array.getColor(ActionSheetResources.Styleable.ActionSheet_cancelButtonTextColor, config.cancelButtonTextColor);
        config.itemTextColor = array.getColor(ActionSheetResources.Styleable.ActionSheet_actionSheetItemTextColor, config.itemTextColor);

        // getDimension returns float pixels, which are truncated here, so 12.75 becomes 12. Text
        // size uses getDimensionPixelSize instead.
        config.padding = (int) array.getDimension(ActionSheetResources.Styleable.ActionSheet_actionSheetPadding, config.padding);
        config.itemSpacing = (int) array.getDimension(ActionSheetResources.Styleable.ActionSheet_itemSpacing, config.itemSpacing);
        config.cancelButtonMarginTop = (int) array.getDimension(ActionSheetResources.Styleable.ActionSheet_cancelButtonMarginTop, config.cancelButtonMarginTop);
        config.textSize = array.getDimensionPixelSize(ActionSheetResources.Styleable.ActionSheet_actionSheetTextSize, (int) config.textSize);
        array.recycle();
        return config;
    }

    /**
     * Receives the sheet and the zero-based index of the chosen item, in setItems order.
     */
    public interface ItemClickListener {
        void onItemClick(ActionSheetView actionSheet, int item);
    }

    public interface DismissListener {
        void onDismiss(ActionSheetView actionSheet);
    }

    /**
     * Holds the resolved look of the sheet. The constructor fills pixel defaults, so a theme that
     * lacks an attribute still gives a usable sheet.
     */
    private static class StyleConfig {
        Context context;

        Drawable backgroundDrawable;
        Drawable cancelButtonBackground;

        Drawable topItemBackground;
        Drawable middleItemBackground;
        Drawable bottomItemBackground;
        Drawable singleItemBackground;

        int cancelButtonTextColor;

        int titleColor;
        int itemTextColor;
        int padding;

        //vertical spacing between item buttons
        int itemSpacing;
        //cancel button top spacing
        int cancelButtonMarginTop;
        float textSize;

        /**
         * Used only as the title margin when itemSpacing is not positive; no theme attribute sets
         * it.
         */
        int borderWidth;

        public StyleConfig(Context context) {
            this.context = context;

            backgroundDrawable = new ColorDrawable(Color.TRANSPARENT);
            cancelButtonBackground = new ColorDrawable(Color.BLACK);
            topItemBackground = middleItemBackground = bottomItemBackground = singleItemBackground = new ColorDrawable(Color.GRAY);

            cancelButtonTextColor = Color.WHITE;
            titleColor = Color.WHITE;
            itemTextColor = Color.BLACK;

            // Sizes are stored in pixels for the current density and truncated by dpToPx. At
            // density 1.5, padding 20 dp becomes 30 px and borderWidth 5 dp becomes 7 px.
            padding = dpToPx(20);
            itemSpacing = dpToPx(2);

            borderWidth = dpToPx(5);
            cancelButtonMarginTop = dpToPx(10);
            textSize = dpToPx(16);
        }

        private int dpToPx(int dp) {
            Resources r = context.getResources();
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
            return (int) px;
        }

        /**
         * Called once per middle button. When the middle background is a state list, a fresh
         * drawable is loaded from the theme on each call, so every middle button gets its own
         * instance. Top, bottom and single backgrounds are each set on at most one button per
         * sheet.
         */
        public Drawable getMiddleItemBackground() {
            //只有这个不能重用
            if (middleItemBackground instanceof StateListDrawable) {
                TypedArray array = context.getTheme().obtainStyledAttributes(null, ActionSheetResources.Styleable.ActionSheet, ActionSheetResources.Attr.actionSheetStyle, 0);
                middleItemBackground = array.getDrawable(ActionSheetResources.Styleable.ActionSheet_middleItemBackground);
                array.recycle();
            }
            return middleItemBackground;
        }
    }

    public static class Builder {
        private Context context;
        private String title;
        private String cancelText;
        private String[] items;
        private String tag = "ActionSheet";
        private ItemClickListener itemClickListener;
        private DismissListener dismissListener;
        private boolean cancelable = true;
        private boolean styleSet = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setItems(String... names) {
            this.items = names;
            return this;
        }

        /**
         * Changes the theme of the Builder's own context, which createStyleConfig reads later.
         * styleSet stops build from replacing the chosen style with the IOS7 default.
         */
        public Builder setStyle(int style) {
            styleSet = true;
            context.setTheme(style);
            return this;
        }

        public Builder setOnItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        /**
         * Applies the IOS7 style when none was set, and shows the sheet immediately. Calling
         * show() again on the result does nothing while it is showing.
         */
        public ActionSheetView build() {
            if (!styleSet) {
                setStyle(ActionSheetResources.Style.ActionSheetStyleIOS7);
            }
            ActionSheetView csv = new ActionSheetView(context, this);
            csv.show();
            return csv;
        }

    }

}
