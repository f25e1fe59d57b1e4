/*
 * Header for one day page, showing a day number, a weekday label, a title and previous and next
 * buttons. Position 1 stands for today, and each step moves the date by one day in a fixed GMT+8
 * zone. The header begins at position 1 and then tracks SpecialIndexEvent messages from the shared
 * EventBus, while its buttons only post SpecialEvent requests. Subscriptions are opened on
 * construction and on attach, and released on detach.
 */
package com.tordero.shop.module.special.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordero.core.event.EventBus;
import com.tordero.shop.common.view.ShopIconView;
import com.tordero.shop.module.special.event.SpecialDateEvent;
import com.tordero.shop.module.special.event.SpecialEvent;
import com.tordero.shop.module.special.event.SpecialIndexEvent;
import com.tordero.shop.res2.AppResources;

import java.util.Calendar;
import java.util.TimeZone;

import rx.Subscription;

public class HomeSpecialHeaderView extends RelativeLayout {

    Context context;

    /**
     * Pager position being drawn; updateHeader's branches cover 0 through 3. It is changed only by
     * setIndex and onIndexEvent.
     */
    int currentIndex;
    /**
     * Non-null while subscribed. onDetachedFromWindow resets it to null so that subscribeEvents
     * can subscribe again.
     */
    Subscription dateSubscription;
    Subscription indexSubscription;

    private ShopIconView lastButton;
    private LinearLayout dateLayout;
    private TextView weekText;
    private TextView dayText;
    private TextView titleText;
    private TextView englishTitleText;
    private ShopIconView nextButton;

    public HomeSpecialHeaderView(Context context) {
        super(context);
        initViews(context, null);
    }

    public HomeSpecialHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public HomeSpecialHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Opens again the subscriptions that onDetachedFromWindow released when the view was removed.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        subscribeEvents();
    }

    /**
     * Called both from initViews and on attach. The null checks keep the attach call from
     * registering a second handler for the same event type.
     */
    private void subscribeEvents() {
        if (dateSubscription == null) {
            dateSubscription = EventBus.getInstance().subscribe(SpecialDateEvent.class, event -> {
                onDateEvent((SpecialDateEvent) event);

            }, throwable -> {
                logDateError(throwable);
            });
        }
        if (indexSubscription == null) {
            indexSubscription = EventBus.getInstance().subscribe(SpecialIndexEvent.class, event -> {
                onIndexEvent((SpecialIndexEvent) event);
            }, throwable -> {
                logIndexError(throwable);
            });
        }
    }

    private void onDateEvent(SpecialDateEvent event) {
        // The event carries dayIndex, one less than the pager position; other pages are ignored.
        if (currentIndex - 1 == event.index) {
            showDate(event.day, event.week);
        }
    }

    private static void logDateError(Throwable throwable) {

    }

    /**
     * Adopts the broadcast position and redraws. For example, index 0 shows yesterday's date,
     * hides the previous button and shows the yesterday title.
     */
    private void onIndexEvent(SpecialIndexEvent event) {
        currentIndex = event.index;
        updateHeader(currentIndex);
    }

    private static void logIndexError(Throwable throwable) {

    }

    /**
     * setIndex has to run after the views are looked up, because updateHeader writes to them. This
     * makes the header show today straight away.
     */
    private void initViews(Context context, AttributeSet attrs) {
        inflate(context, AppResources.LayoutRes.home_special_list_header, this);
        this.context = context;
        lastButton = (ShopIconView) findViewById(AppResources.IdRes.home_list_header_last);
        dateLayout = (LinearLayout) findViewById(AppResources.IdRes.home_list_header_date);
        weekText = (TextView) findViewById(AppResources.IdRes.home_list_header_week);
        dayText = (TextView) findViewById(AppResources.IdRes.home_list_header_day);
        titleText = (TextView) findViewById(AppResources.IdRes.home_list_header_title);
        englishTitleText = (TextView) findViewById(AppResources.IdRes.home_list_header_EN_title);
        nextButton = (ShopIconView) findViewById(AppResources.IdRes.home_list_header_next);
        setIndex(1);
        subscribeEvents();
    }

    /**
     * Builds the date as now shifted by (index - 1) days, then sets the title and button
     * visibility from index.
     */
    private void updateHeader(final int index) {

        Calendar calendar = Calendar.getInstance();
        // The zone is applied before add and get so that the day number and weekday are computed
        // in GMT+8 whatever the device's zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        // Index 2 adds 1 day and index 3 adds 2. Calendar carries across month ends, so adding 2
        // on the 30th of a 30-day month shows 2.
        calendar.add(Calendar.DATE, index - 1);
        int day = calendar.get(Calendar.DATE);
        dayText.setText(String.valueOf(day));
        int week = calendar.get(Calendar.DAY_OF_WEEK);
        switch (week) {
            case Calendar.SUNDAY:
                weekText.setText("星期日");
                break;
            case Calendar.MONDAY:
                weekText.setText("星期一");
                break;
            case Calendar.TUESDAY:
                weekText.setText("星期二");
                break;
            case Calendar.WEDNESDAY:
                weekText.setText("星期三");
                break;
            case Calendar.THURSDAY:
                weekText.setText("星期四");
                break;
            case Calendar.FRIDAY:
                weekText.setText("星期五");
                break;
            case Calendar.SATURDAY:
                weekText.setText("星期六");
                break;
        }
        // Only position 0 hides the previous button and only position 3 hides the next one.
        // Positions 0 and 1 do not touch the next button.
        if (index == 0) {
            lastButton.setVisibility(GONE);
            titleText.setText("昨日特卖");
            englishTitleText.setText("ON SALE");
        } else if (index == 1) {
            lastButton.setVisibility(VISIBLE);
            titleText.setText("今日特卖");
            englishTitleText.setText("SALES FOR TODAY");
        } else {
            lastButton.setVisibility(VISIBLE);
            titleText.setText("特卖预告");
            englishTitleText.setText("ON SALE");
            if (index == 3) {
                nextButton.setVisibility(GONE);
            } else {
                nextButton.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * The click handlers are static method references, so they capture no view state and post the
     * same request whatever the position.
     */
    private void setIndex(int index) {
        currentIndex = index;
        updateHeader(index);
        lastButton.setOnClickListener(HomeSpecialHeaderView::onPreviousClick);
        nextButton.setOnClickListener(HomeSpecialHeaderView::onNextClick);

    }

    /**
     * Asks for the previous page. The header changes only when the answering SpecialIndexEvent
     * comes back over the bus.
     */
    private static void onPreviousClick(View view) {
        EventBus.getInstance().post(new SpecialEvent(false, true));
    }

    private static void onNextClick(View view) {
        EventBus.getInstance().post(new SpecialEvent(true, false));
    }

    /**
     * Receives the day and weekday from onDateEvent. The displayed date comes only from
     * updateHeader.
     */
    public void showDate(int date, String dateInWeek) {
    }

    /**
     * Each subscription is released and set to null only while it is still active. This allows the
     * next attach to subscribe again.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dateSubscription != null && !dateSubscription.isUnsubscribed()) {
            dateSubscription.unsubscribe();
            dateSubscription = null;
        }
        if (indexSubscription != null && !indexSubscription.isUnsubscribed()) {
            indexSubscription.unsubscribe();
            indexSubscription = null;
        }
    }

}
