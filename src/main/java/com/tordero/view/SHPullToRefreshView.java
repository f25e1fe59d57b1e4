/*
 * A vertical LinearLayout that wraps one content child with a hidden header above it and a footer
 * below it, for pull-to-refresh and pull-to-load-more. The header is hidden by a negative
 * topMargin equal to its height, and every drag moves that one margin. Raising the margin reveals
 * the header; lowering it below minus the header height pushes the content up and reveals the
 * footer. onInterceptTouchEvent uses shouldInterceptTouch to decide whether a vertical drag starts
 * at the content's top or bottom edge, and records pullDirection. onTouchEvent then moves the
 * margin and, on release, either snaps back or triggers a refresh. headerState and footerState use
 * 2 for pull, 3 for release and 4 for refreshing; while either is 4, no new drag is intercepted
 * until the caller invokes completeHeaderRefresh or completeFooterRefresh.
 */
package com.tordero.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tordero.image.SHGifImageView;
import com.tordero.view.refresh.RefreshResources.RefreshDrawableIds;
import com.tordero.view.refresh.RefreshResources.RefreshLayoutIds;
import com.tordero.view.refresh.RefreshResources.RefreshStyleable;
import com.tordero.view.refresh.RefreshResources.RefreshViewIds;

import java.util.Date;

/**
 * 下拉刷新view 支持多种头部刷新样式 分为 1girl 2arrow + progressBar 3arrow
 */
public class SHPullToRefreshView extends LinearLayout {
    // 头部和脚布局view
    private View headerView;
    private View footerView;
    // 内容view Scrollview or ListView 等
    private AdapterView<?> adapterView;

    /**
     * ScrollView, WebView, other ViewGroup and plain View content each get their own field.
     * shouldInterceptTouch checks them in the order adapter, scroll, web, other view, view group,
     * and uses the first one that is set.
     */
    private ScrollView scrollView;

    private WebView webView;

    private ViewGroup viewGroup;

    private View otherView;

    private LayoutInflater inflater;
    /**
     * Texts for the header and footer tips in the pull, release and refreshing states. The setters
     * only replace the field, so text already on screen changes only when the next state change
     * calls setText.
     */
    private String headerPullLabel = "下拉即可刷新";
    private String headerReleaseLabel = "松开即可刷新";
    private String headerRefreshLabel = "正在刷新";
    private String footerPullLabel = "上拉加载更多";
    private String footerReleaseLabel = "释放加载更多";
    private String footerRefreshLabel = "正在加载更多";

    // header 布局
    private LinearLayout headerArrowContainer;
    private RelativeLayout headerArrowPbLayout;
    private RelativeLayout headerGirlContainer;
    private LinearLayout headerArrowPbContainer;
    /**
     * Measured once, when the header and footer are created; every threshold is in these pixel
     * heights. The header's resting topMargin is -headerHeight, and the footer is fully revealed
     * at -(headerHeight + footerHeight).
     */
    private int headerHeight;
    private int footerHeight;
    // 箭头图片标题等
    private ImageView headerArrow;
    private TextView headerArrowTip;
    private TextView headerArrowTime;

    private ProgressBar headerArrowLoading;

    private ProgressBar headerArrowPbLoading;
    private ImageView headerPbArrow;
    private TextView headerArrowPbTip;
    private TextView headerArrowPbTime;
    private SHRoundProgressBar headerRoundProgress;
    private SHGifImageView headerGirlGif;

    private ImageView footerImage;
    private TextView footerTip;
    private ProgressBar footerLoading;

    private RotateAnimation rotateDownAnim;
    private RotateAnimation rotateUpAnim;
    /**
     * lastX is set only on down and is compared only while intercepting; lastY is also advanced on
     * each move in onTouchEvent.
     */
    private int lastY;
    private int lastX;
    /**
     * Set only inside shouldInterceptTouch and never reset, so it keeps the last intercepted
     * direction; its initial value 0 means pull-up.
     */
    private int pullDirection;// 当前拉动方向 0：上 1：下
    /**
     * 4 is set by triggerHeaderRefresh and returns to 2 only through completeHeaderRefresh;
     * footerState works the same way with triggerFooterRefresh and completeFooterRefresh.
     */
    private int headerState;// 头部状态 2：下拉状态 3：松开状态 4：刷新状态
    private int footerState;// 底部状态 2：上拉状态 3：松开状态 4：刷新状态
    /**
     * Style 1 only: pullHeader sets it to three quarters of the first margin of a drag, and the
     * release handler triggers when the margin is at or above it. The other styles use 0 instead.
     */
    private int headerTriggerMargin = 0;// 样式1触发刷新的header topMargin
    /**
     * Cleared on the first style-1 move and set back only by triggerHeaderRefresh, so a drag
     * released below the threshold leaves the earlier trigger margin in place for the next drag.
     */
    private boolean firstPull = true;// 是否是第一次下拉
    /**
     * Pixels of header revealed, headerHeight plus topMargin. It is kept between moves so
     * updatePullState can set the arrow to 180 degrees once the margin leaves the partly-hidden
     * range.
     */
    private int headerPullDistance = 0;// header拉动距离

    private SHPullToRefreshView.OnHeaderRefreshListener headerRefreshListener;
    private SHPullToRefreshView.OnFooterRefreshListener footerRefreshListener;

    private SHPullToRefreshView.OnPullDistanceListener pullDistanceListener;

    private boolean enableRefresh = true;// 控制是否支持下拉刷新
    private boolean enableLoadMore = true;// 控制是否支持加载更多
    private boolean showTime = false;// 是否显示刷新时间
    /**
     * Stays 0 when the view is built from code without attributes, so no style-specific branch
     * runs; from XML it defaults to 3.
     */
    private int headerRefreshType = 0;// 头部样式 1:girl 2:arrow+pb 3:arrow


    /**
     * Building from code leaves headerRefreshType at 0. The footer and the content lookup are
     * added in onFinishInflate, which LayoutInflater calls after inflating children.
     */
    public SHPullToRefreshView(Context context) {
        super(context);
        init();
    }

    public SHPullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read before init because initHeader uses headerRefreshType to choose the
        // header look and the progress maximum.
        readAttributes(context, attrs);
        init();
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray array = theme.obtainStyledAttributes(attrs, RefreshStyleable.PullToRefreshView, 0, 0);
            headerRefreshType = array.getInt(RefreshStyleable.PullToRefreshView_headerRefreshType, 3);
            array.recycle();
        }
    }

    private void init() {
        setOrientation(LinearLayout.VERTICAL);// 设置该linearlayout为垂直布局
        // Footer arrow flip from 0 to -180 degrees and back, about the image centre, 180 ms each,
        // with fillAfter so the arrow keeps its end angle.
        rotateDownAnim = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnim.setInterpolator(new LinearInterpolator());
        rotateDownAnim.setDuration(180);
        rotateDownAnim.setFillAfter(true);
        rotateUpAnim = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        rotateUpAnim.setInterpolator(new LinearInterpolator());
        rotateUpAnim.setDuration(180);
        rotateUpAnim.setFillAfter(true);
        inflater = LayoutInflater.from(getContext());
        // 添加刷新界面
        initHeader();
    }

    /**
     * 添加头部刷新布局到LinearLayout最顶部 调用measureChild（）自己测量头部布局的高度
     * 并用负的topMargin把头部隐藏
     */
    private void initHeader() {
        // Inflated with this view as root but not attached, so the XML layout parameters are kept
        // for measureChild. It is added before any XML children exist, which makes it child 0.
        headerView = inflater.inflate(RefreshLayoutIds.refresh_header, this, false);
        // girl+箭头
        headerGirlContainer = (RelativeLayout) headerView.findViewById(RefreshViewIds.header_girl_container);
        headerGirlGif = (SHGifImageView) headerView.findViewById(RefreshViewIds.header_girl_gif);
        headerArrowPbContainer = (LinearLayout) headerView.findViewById(RefreshViewIds.header_arrowpb_container);
        headerArrowPbLayout = (RelativeLayout) headerView.findViewById(RefreshViewIds.header_arrowpb);
        headerRoundProgress = (SHRoundProgressBar) headerView.findViewById(RefreshViewIds.header_arrowpb_pb);
        headerArrowPbLoading = (ProgressBar) headerView.findViewById(RefreshViewIds.header_arrowpb_loading);
        headerPbArrow = (ImageView) headerView.findViewById(RefreshViewIds.header_arrowpb_arrow);
        headerPbArrow.setScaleType(ImageView.ScaleType.MATRIX);
        headerArrowPbTip = (TextView) headerView.findViewById(RefreshViewIds.header_arrowpb_tip);
        headerArrowPbTime = (TextView) headerView.findViewById(RefreshViewIds.header_arrowpb_time);
        // arrow
        headerArrowContainer = (LinearLayout) headerView.findViewById(RefreshViewIds.header_arrow_container);
        headerArrow = (ImageView) headerView.findViewById(RefreshViewIds.header_arrow);
        headerArrow.setScaleType(ImageView.ScaleType.MATRIX);
        headerArrowLoading = (ProgressBar) headerView.findViewById(RefreshViewIds.header_arrow_loading);
        headerArrowTip = (TextView) headerView.findViewById(RefreshViewIds.header_arrow_tip);
        headerArrowTime = (TextView) headerView.findViewById(RefreshViewIds.header_arrow_time);
        // Visibility is set before measuring so the GONE containers of unused styles do not add to
        // headerHeight.
        updateHeaderVisibility();
        measureChild(headerView);// 测量View
        headerHeight = headerView.getMeasuredHeight();
        if (2 == headerRefreshType) {
            // The progress max equals the header height so updatePullState can pass the revealed
            // pixels directly; the ring is full when the header is fully shown.
            headerRoundProgress.setMax(headerHeight);
        }
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, headerHeight);
        params.topMargin = -headerHeight;// 负的topMargin隐藏头部
        addView(headerView, params);
    }

    private void updateHeaderVisibility() {
        // Style 1 shows the girl view and the arrow-pb container but hides its arrow-pb layout;
        // style 2 shows the arrow-pb layout; style 3 shows only the plain arrow container. Any
        // other value matches no case and keeps the inflated visibility.
        switch (headerRefreshType) {
            case 1:
                headerGirlContainer.setVisibility(VISIBLE);
                headerArrowPbContainer.setVisibility(VISIBLE);
                headerArrowPbLayout.setVisibility(GONE);
                headerArrowContainer.setVisibility(GONE);
                break;
            case 2:
                headerGirlContainer.setVisibility(GONE);
                headerArrowPbContainer.setVisibility(VISIBLE);
                headerArrowPbLayout.setVisibility(VISIBLE);
                headerArrowContainer.setVisibility(GONE);
                break;
            case 3:
                headerGirlContainer.setVisibility(GONE);
                headerArrowPbContainer.setVisibility(GONE);
                headerArrowPbLayout.setVisibility(GONE);
                headerArrowContainer.setVisibility(VISIBLE);
                break;
        }


    }

    // 自己测量view
    private void measureChild(View child) {
        // 没有布局参数时按 -1 -2 测量
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(-1, -2);
        }
        // This one-argument helper is an overload, separate from ViewGroup.measureChild. It runs
        // before layout, so a parent spec of 0 is passed, which gives an UNSPECIFIED width spec
        // and measures the width without a parent limit.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
        int lpHeight = lp.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly. MATCH_PARENT or WRAP_CONTENT fall back to
        // UNSPECIFIED, which yields the content's natural height; a wrap_content header with 60 px
        // of content measures 60.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    View.MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
        }
        // 测量子View的高度和宽度
        child.measure(childWidthSpec, childHeightSpec);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The footer is added after the XML children are attached, so it becomes the last child
        // and the content sits between header and footer.
        initFooter();
        // 查找内容view
        findContentView();
    }

    private void initFooter() {
        // 添加底部刷新布局
        footerView = inflater.inflate(RefreshLayoutIds.refresh_footer, this, false);
        // 箭头
        footerImage = (ImageView) footerView.findViewById(RefreshViewIds.img_footer);
        footerTip = (TextView) footerView.findViewById(RefreshViewIds.txt_footer_tip);
        // 刷新圈圈
        footerLoading = (ProgressBar) footerView.findViewById(RefreshViewIds.pb_footer_refresh);
        measureChild(footerView);
        footerHeight = footerView.getMeasuredHeight();
        // 宽度填满 高度footerHeight
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, footerHeight);
        // 添加到viewpullToRefresh的LinearLayout布局里
        addView(footerView, params);
    }

    // 查找内容view
    private void findContentView() {
        int childCount = getChildCount();
        // Header plus footer make two children, so fewer than three means no content child was
        // declared.
        if (childCount < 3) {
            throw new IllegalArgumentException("SHPullToRefreshView can only contain one view!");
        }
        // 判断子view的类型
        for (int i = 0; i < childCount - 1; i++) {
            final View view = getChildAt(i);
            if (view == footerView || view == headerView) {
                continue;
            }
            if (view instanceof AdapterView<?>) {
                adapterView = (AdapterView<?>) view;
            } else if (view instanceof ScrollView) {
                scrollView = (ScrollView) view;
            } else if (view instanceof WebView) {
                webView = (WebView) view;
            } else if (view instanceof ViewGroup) {
                viewGroup = (ViewGroup) view;
            } else {
                otherView = view;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int y = (int) e.getRawY();
        int x = (int) e.getRawX();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:// 当手指按下的时候
                lastY = y;
                lastX = x;
                break;
            case MotionEvent.ACTION_MOVE:// 当手指在屏幕上滑动的时候
                // lastY is not advanced here, so m is the total vertical travel since the finger
                // went down; down at 500 and now at 530 gives m = 30, a pull down.
                int m = y - lastY;
                int dx = (0 + Math.abs(x - lastX));
                int dy = (0 + Math.abs(m));
                // Only drags at least as vertical as they are horizontal are considered, which
                // leaves horizontal swipes to the content. Once this returns true, the rest of the
                // gesture goes to onTouchEvent.
                if (dy >= dx && shouldInterceptTouch(m)) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 判断此次手势是否被拦截
     *
     * @param y 位移
     * @return 是否拦截
     */
    private boolean shouldInterceptTouch(int y) {
        // Returns true and sets pullDirection only when the drag starts at the matching edge of
        // the content and that direction is enabled; a displacement of 0 never intercepts.
        boolean flag = false;
        // No new pull starts while a header or footer refresh is running.
        if (headerState == 4 || footerState == 4) {
            return false;
        }
        if (null != adapterView) {
            if (y > 0) {// 下拉
                if (!enableRefresh) {
                    return false;
                }
                // An empty list has no child 0, so nothing is intercepted.
                View child = adapterView.getChildAt(0);
                // 如果滚动到顶部
                if (child != null) {
                    // At the top means the first visible position is 0 and its view starts exactly
                    // at the top, or within 8 px of the list's top padding.
                    if (adapterView.getFirstVisiblePosition() == 0 && child.getTop() == 0) {
                        pullDirection = 1;
                        flag = true;
                    } else {
                        int top = child.getTop();
                        int padding = adapterView.getPaddingTop();
                        if (adapterView.getFirstVisiblePosition() == 0 && Math.abs(top - padding) <= 8) {
                            pullDirection = 1;
                            flag = true;
                        }
                    }
                }
            } else if (y < 0) {// 上拉
                if (!enableLoadMore) {
                    return false;
                }
                View child = adapterView.getChildAt(adapterView.getChildCount() - 1);
                if (child != null) {
                    // 如果滚动到底部
                    if (child.getBottom() <= getHeight() && adapterView.getLastVisiblePosition() == adapterView.getCount() - 1) {
                        pullDirection = 0;
                        flag = true;
                    }
                }
            }
        } else if (null != scrollView) {
            View child = scrollView.getChildAt(0);
            if (y > 0 && scrollView.getScrollY() == 0) { // 下拉
                if (!enableRefresh) {
                    return false;
                }
                pullDirection = 1;
                flag = true;
            } else if (y < 0 && (child.getMeasuredHeight() <= getHeight() + scrollView.getScrollY())) {
                if (!enableLoadMore) {
                    return false;
                }
                pullDirection = 0;
                flag = true;
            }
        } else if (null != webView) {
            if (y > 0 && webView.getScrollY() == 0) { // 下拉
                if (!enableRefresh) {
                    return false;
                }
                pullDirection = 1;
                flag = true;
            } else if (y < 0
                    && (webView.getContentHeight() <= getHeight()
                    + webView.getScrollY())) {
                if (!enableLoadMore) {
                    return false;
                }
                pullDirection = 0;
                flag = true;
            }
        } else if (null != otherView) {
            // For a plain view, any upward drag intercepts, with no bottom check.
            if (y > 0 && otherView.getScrollY() == 0) { // 下拉到最顶部
                if (!enableRefresh) {
                    return false;
                }
                pullDirection = 1;
                flag = true;
            } else if (y < 0) {// 上拉
                if (!enableLoadMore) {
                    return false;
                }
                pullDirection = 0;
                flag = true;
            }
        } else if (null != viewGroup) {
            if (y > 0 && viewGroup.getScrollY() == 0) { // 下拉
                if (!enableRefresh) {
                    return false;
                }
                pullDirection = 1;
                flag = true;
            } else if (y < 0 && (viewGroup.getMeasuredHeight() <= getHeight() + viewGroup.getScrollY())) {
                if (!enableLoadMore) {
                    return false;
                }
                pullDirection = 0;
                flag = true;
            }
        }

        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int y = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The header topMargin carries the whole drag. A margin of 0 or more means the
                // header is fully out; a margin below -headerHeight means the footer is being
                // revealed.
                int offset = getHeaderTopMargin();
                int pullHeight = headerHeight + footerHeight;
                // On release, the listener receives released = true, with the absolute margin as
                // progress and header plus footer height as the maximum.
                if (pullDistanceListener != null) {
                    pullDistanceListener.onProgressChanged(Math.abs(offset), pullHeight, true);
                }
                if (pullDirection == 1) {// head view
                    if (1 == headerRefreshType) {
                        // Style 1 triggers at its stored trigger margin; the other styles trigger
                        // only once the header is fully out, at topMargin 0 or more. A header of
                        // 100 released at -10 snaps back to -100.
                        if (offset >= headerTriggerMargin) {
                            triggerHeaderRefresh();
                        } else {
                            setHeaderTopMargin(-headerHeight);
                        }
                    } else {
                        if (offset >= 0) { // 执行到刷新状态
                            triggerHeaderRefresh();
                        } else {
                            setHeaderTopMargin(-headerHeight);
                        }
                    }
                } else if (pullDirection == 0) {// footer view
                    // Pull-up loads more once the footer is fully revealed. A header of 100 and a
                    // footer of 60 need a margin of -160 or lower; otherwise the margin returns to
                    // -100.
                    if (Math.abs(offset) >= pullHeight) {
                        triggerFooterRefresh();
                    } else {
                        setHeaderTopMargin(-headerHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:// 当手指在屏幕上滑动的时候
                // Movement since the last event. The first move handled here measures from the
                // down point, because interception did not advance lastY.
                int deltaY = y - lastY;
                if (pullDirection == 1) {// 下拉headview
                    Log.i("PullToRefreshView", " pull down!parent view move!");
                    pullHeader(deltaY);
                } else if (pullDirection == 0) {// 上拉footerview
                    Log.i("PullToRefreshView", "pull up!parent view move!");
                    pullFooter(deltaY);
                }
                lastY = y;
                break;
        }
        return super.onTouchEvent(event);
    }

    private void pullHeader(int deltaY) {
        // Style 1 fixes its trigger from the first margin of the drag. A header of 200 with a
        // first move of +20 gives a margin of -190 and a trigger of -190 * 3 / 4 = -142, so
        // releasing with 58 px or more showing refreshes.
        int offset = adjustHeaderMargin(deltaY);
        if (1 == headerRefreshType) {
            if (firstPull) {
                firstPull = false;
                headerTriggerMargin = offset * 3 / 4;
            }
            updatePullState(offset, headerTriggerMargin);
        } else {
            updatePullState(offset, 0);
        }
    }

    /**
     * 更新下拉刷新状态
     *
     * @param offset  正常时候是负数
     * @param trigger 触发刷新的临界值
     */
    private void updatePullState(int offset, int trigger) {
        float percent;
        if (3 == headerRefreshType) {
            // For style 3 the trigger is 0. While the header is partly hidden, the arrow turns in
            // proportion to the revealed part: a header of 100 at margin -40 reveals 60, so the
            // arrow turns 0.6 * 180 = 108 degrees. Outside that range it is set to 180 while the
            // stored distance is below full height.
            if (offset < trigger && Math.abs(offset) <= headerHeight) {
                headerPullDistance = headerHeight + offset;
                percent = headerPullDistance * 1.0f / headerHeight;
                rotateArrow(headerArrow, percent * 180);
            } else if (headerPullDistance < headerHeight) {
                rotateArrow(headerArrow, 180);
            }

            // Passing the trigger switches to the release label once per crossing. A margin equal
            // to the trigger, or at or below -headerHeight, changes neither the label nor the
            // state.
            if (offset > trigger && headerState != 3) {
                headerArrowTip.setText(getHeaderReleaseLabel());
                if (getShowTime()) {
                    headerArrowTime.setVisibility(View.VISIBLE);
                }
                headerState = 3;
            } else if (offset < trigger && offset > -headerHeight) {
                headerArrowTip.setText(getHeaderPullLabel());
                headerState = 2;
            }
        } else {
            if (2 == headerRefreshType) {
                // Style 2 also fills the ring with the revealed pixels, which is why its max is
                // headerHeight.
                if (offset < trigger && Math.abs(offset) <= headerHeight) {
                    headerPullDistance = headerHeight + offset;
                    headerRoundProgress.setProgress(headerPullDistance);
                    percent = headerPullDistance * 1.0f / headerHeight;
                    rotateArrow(headerPbArrow, percent * 180);
                } else if (headerPullDistance < headerHeight) {
                    headerRoundProgress.setProgress(headerHeight);
                    rotateArrow(headerPbArrow, 180);
                }
            }
            // Styles 1 and 2, and any other value, share the arrow-pb tip and time views.
            if (offset > trigger && headerState != 3) {
                headerArrowPbTip.setText(getHeaderReleaseLabel());
                if (getShowTime()) {
                    headerArrowPbTime.setVisibility(View.VISIBLE);
                }
                headerState = 3;
            } else if (offset < trigger && offset > -headerHeight) {
                headerArrowPbTip.setText(getHeaderPullLabel());
                headerState = 2;
            }

        }
    }

    /**
     * The second argument is an angle in degrees, not a fraction. The image views use
     * ScaleType.MATRIX, so this matrix alone sets their drawn rotation and size.
     */
    private void rotateArrow(ImageView headerArrow, float percent) {
        if (null != headerArrow) {
            Drawable drawable = headerArrow.getDrawable();
            if (null != drawable) {
                // The drawable must be a BitmapDrawable. Once a refresh starts the drawable is
                // null, so nothing rotates until completeHeaderRefresh sets the image again.
                BitmapDrawable bd = (BitmapDrawable) drawable;
                Bitmap bitmap = bd.getBitmap();
                Matrix matrix = new Matrix();
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();
                // The bitmap is rotated about its centre, then scaled to a width of 10 dp for
                // style 2 or 25 dp for style 3. At density 2, a 50 px bitmap becomes 20 px wide
                // for style 2.
                matrix.postRotate(percent, w / 2, h / 2);
                if (2 == headerRefreshType) {
                    float sizePercent = dpToPx(10) * 1.0f / w;
                    matrix.postScale(sizePercent, sizePercent);
                }
                if (3 == headerRefreshType) {
                    float sizePercent = dpToPx(25) * 1.0f / w;
                    matrix.postScale(sizePercent, sizePercent);
                }
                headerArrow.setImageMatrix(matrix);
            }
        }
    }

    private int dpToPx(int dp) {
        // The cast truncates the converted value toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp,
                getResources().getDisplayMetrics());
    }

    private void pullFooter(int deltaY) {
        // Pull-up reuses the header margin: the footer is revealed by the amount the margin falls
        // below -headerHeight.
        int offset = adjustHeaderMargin(deltaY);
        if (pullDistanceListener != null) {
            pullDistanceListener.onProgressChanged(Math.abs(offset), headerHeight + footerHeight, false);
            // Reports released = false and the footer's revealed distance: a header of 100 at
            // margin -130 with a footer of 60 gives progress 130 of 160 and a distance of 30.
            pullDistanceListener.onDistanceChanged(Math.abs(offset) - headerHeight);
        }
        // The release state is entered once per crossing of the full footer height; below it, the
        // pull label and state 2 are set on every move.
        if (Math.abs(offset) >= headerHeight + footerHeight && footerState != 3) {
            footerTip.setText(getFooterReleaseLabel());
            footerImage.clearAnimation();
            footerImage.startAnimation(rotateDownAnim);
            footerState = 3;
        } else if (Math.abs(offset) < (headerHeight + footerHeight)) {
            footerImage.clearAnimation();
            footerImage.startAnimation(rotateDownAnim);
            footerTip.setText(getFooterPullLabel());
            footerState = 2;
        }
    }

    /**
     * 调整header_view的margin
     *
     * @param deltaY 需要调整的距离
     * @return 调整后的topMargin
     */
    private int adjustHeaderMargin(int deltaY) {
        LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
        // The drag is halved, so a margin of -100 with deltaY +40 becomes -80.
        float margin = layoutParams.topMargin + deltaY * 0.5f;
        // During a pull-up, moving back down stops once the margin is between -headerHeight and 0,
        // so a footer drag does not reveal the header.
        if (deltaY > 0 && pullDirection == 0
                && layoutParams.topMargin < 0
                && Math.abs(layoutParams.topMargin) <= headerHeight) {
            return layoutParams.topMargin;
        }
        // During a pull-down, moving up stops once the header is fully hidden again. Both checks
        // read the margin before the move, so one step can pass the limit by up to half its delta.
        if (deltaY < 0 && pullDirection == 1
                && layoutParams.topMargin < 0
                && Math.abs(layoutParams.topMargin) >= headerHeight) {
            return layoutParams.topMargin;
        }
        layoutParams.topMargin = (int) margin;
        headerView.setLayoutParams(layoutParams);
        invalidate();
        return layoutParams.topMargin;
    }

    /**
     * 触发刷新
     */
    public void triggerHeaderRefresh() {
        // State 4 is set first so shouldInterceptTouch rejects new drags, and margin 0 shows the
        // whole header. Callers can also use this to start a refresh without a drag.
        headerState = 4;
        setHeaderTopMargin(0);
        // The listener runs before the views below switch to the loading look, so those changes
        // happen after onRefresh returns.
        if (headerRefreshListener != null) {
            headerRefreshListener.onRefresh(this);
        }
        if (1 == headerRefreshType) {
            // Style 1 re-arms its trigger margin for the next drag.
            firstPull = true;
            headerArrowPbTip.setText(getHeaderRefreshLabel());
        } else if (2 == headerRefreshType) {
            headerRoundProgress.setVisibility(GONE);
            headerPbArrow.setVisibility(GONE);
            headerPbArrow.clearAnimation();
            // Clearing the drawable makes rotateArrow do nothing until completeHeaderRefresh sets
            // the image again.
            headerPbArrow.setImageDrawable(null);
            headerArrowPbLoading.setVisibility(VISIBLE);
            headerArrowPbTip.setText(getHeaderRefreshLabel());
        } else if (3 == headerRefreshType) {
            headerArrow.setVisibility(GONE);
            headerArrow.clearAnimation();
            headerArrow.setImageDrawable(null);
            headerArrowLoading.setVisibility(VISIBLE);
            headerArrowTip.setText(getHeaderRefreshLabel());
        }
    }

    private void triggerFooterRefresh() {
        footerState = 4;
        // Keeps the footer exactly revealed while loading. The listener is called last, after the
        // loading views are shown.
        setHeaderTopMargin(-(headerHeight + footerHeight));
        footerImage.setVisibility(View.GONE);
        footerImage.clearAnimation();
        footerImage.setImageDrawable(null);
        footerLoading.setVisibility(View.VISIBLE);
        footerTip.setText(getFooterRefreshLabel());
        if (footerRefreshListener != null) {
            footerRefreshListener.onLoadMore(this);
        }
    }

    /**
     * 设置header的topMargin
     *
     * @param topMargin 新的topMargin
     */
    private void setHeaderTopMargin(int topMargin) {
        // Unlike adjustHeaderMargin, sets the margin directly, with no halving and no limits.
        LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        headerView.setLayoutParams(layoutParams);
        invalidate();
    }

    /**
     * 刷新完成
     */
    public void completeHeaderRefresh() {
        // Hides the header and returns to the pull state, so new drags can be intercepted again.
        // The timestamp is written only when showTime is on.
        setHeaderTopMargin(-headerHeight);
        headerState = 2;
        if (getShowTime()) {
            setLastUpdated("最近更新:" + new Date().toLocaleString());
        }
        if (1 == headerRefreshType) {
            // Style 1 sets the refreshing label here. Styles 2 and 3 restore the arrow drawable,
            // hide the spinner and show the pull label.
            headerArrowPbTip.setText(getHeaderRefreshLabel());
        } else if (2 == headerRefreshType) {
            headerRoundProgress.setVisibility(VISIBLE);
            headerPbArrow.setVisibility(VISIBLE);
            headerPbArrow.setImageResource(RefreshDrawableIds.header_arrow_purple);
            headerArrowPbLoading.setVisibility(GONE);
            headerArrowPbTip.setText(getHeaderPullLabel());
        } else if (3 == headerRefreshType) {
            headerArrow.setVisibility(VISIBLE);
            headerArrow.setImageResource(RefreshDrawableIds.header_arrow_grey);
            headerArrowLoading.setVisibility(GONE);
            headerArrowTip.setText(getHeaderPullLabel());
        }
    }

    /**
     * 加载更多完成
     */
    public void completeFooterRefresh() {
        // Returns the margin to -headerHeight, which hides the footer, then restores the arrow and
        // tip and sets state 2.
        setHeaderTopMargin(-headerHeight);
        footerImage.setVisibility(View.VISIBLE);
        footerImage.setImageResource(RefreshDrawableIds.footer_arrow_grey);
        footerTip.setText(getFooterPullLabel());
        footerLoading.setVisibility(View.GONE);
        if (getShowTime()) {
            setLastUpdated("");
        }
        footerState = 2;
    }

    /**
     * 设置刷新视图的最近更新时间
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        // Null hides the time line, and any other text, including an empty one, shows it. Style 1
        // and unknown styles ignore this call.
        if (2 == headerRefreshType) {
            if (lastUpdated != null) {
                headerArrowPbTime.setVisibility(View.VISIBLE);
                headerArrowPbTime.setText(lastUpdated);
            } else
                headerArrowPbTime.setVisibility(View.GONE);
        } else if (3 == headerRefreshType) {
            if (lastUpdated != null) {
                headerArrowTime.setVisibility(View.VISIBLE);
                headerArrowTime.setText(lastUpdated);
            } else {
                headerArrowTime.setVisibility(View.GONE);
            }
        }
    }

    public boolean getShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * 设置移动距离监听类
     */
    public void setDisYListener(OnPullDistanceListener listener) {
        // The listener hears about footer drags and every release, but not about header drags.
        pullDistanceListener = listener;
    }

    /**
     * 当下拉刷新时触发的事件
     */
    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerRefreshListener = listener;
    }

    /**
     * 当上拉加载时触发的事件
     */
    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerRefreshListener = listener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadMore(boolean enable) {
        enableLoadMore = enable;
    }

    public String getHeaderPullLabel() {
        return headerPullLabel;
    }

    public void setHeaderPullLabel(String headerPullLabel) {
        this.headerPullLabel = headerPullLabel;
    }

    public String getHeaderReleaseLabel() {
        return headerReleaseLabel;
    }

    public void setHeaderReleaseLabel(String headerReleaseLabel) {
        this.headerReleaseLabel = headerReleaseLabel;
    }

    public String getHeaderRefreshLabel() {
        return headerRefreshLabel;
    }

    public void setHeaderRefreshLabel(String headerRefreshLabel) {
        this.headerRefreshLabel = headerRefreshLabel;
    }

    public String getFooterPullLabel() {
        return footerPullLabel;
    }

    public void setFooterPullLabel(String footerPullLabel) {
        this.footerPullLabel = footerPullLabel;
    }

    public String getFooterReleaseLabel() {
        return footerReleaseLabel;
    }

    public void setFooterReleaseLabel(String footerReleaseLabel) {
        this.footerReleaseLabel = footerReleaseLabel;
    }

    public String getFooterRefreshLabel() {
        return footerRefreshLabel;
    }

    public void setFooterRefreshLabel(String footerRefreshLabel) {
        this.footerRefreshLabel = footerRefreshLabel;
    }

    public void setFooterVisible(boolean isvisi) {
        if (isvisi) {
            footerView.setVisibility(View.VISIBLE);
        } else {
            // Hiding does not change footerHeight, so the pull-up thresholds still include it.
            footerView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the style-1 container, whichever style is active.
     */
    public RelativeLayout getHeaderBackgroud() {
        return headerGirlContainer;
    }

    public SHGifImageView getHeaderGif() {
        return headerGirlGif;
    }

    /**
     * 当下拉时
     */
    public interface OnHeaderRefreshListener {
        void onRefresh(SHPullToRefreshView view);
    }

    /**
     * 当上拉时
     */
    public interface OnFooterRefreshListener {
        void onLoadMore(SHPullToRefreshView view);
    }

    /**
     * 设置移动距离监听类
     */
    public interface OnPullDistanceListener {
        /**
         * progress is the absolute header topMargin and max is headerHeight plus footerHeight;
         * released is true only from the release handler.
         */
        void onProgressChanged(int progress, int max, boolean released);

        /**
         * Pixels of footer revealed; negative until the margin passes -headerHeight.
         */
        void onDistanceChanged(int dis);
    }

    private int getHeaderTopMargin() {
        // Read on release to decide between snapping back and triggering a refresh.
        LayoutParams params = (LayoutParams) headerView.getLayoutParams();
        return params.topMargin;
    }
}
