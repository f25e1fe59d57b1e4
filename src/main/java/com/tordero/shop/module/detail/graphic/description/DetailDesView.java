/*
 * Renders name/value rows and toggles two extra views in response to DetailDesEvent posts on the
 * shared event bus. initData looks up the row container and the two views, then subscribes to the
 * event. Each event rebuilds the rows through showDescription, shows haitaoLine and
 * haitaoGaozhishu when isHaiTao is true, and hides them otherwise. The subscription is stored so
 * onDestroy can release it. An event can only be handled correctly after initData has stored the
 * views it touches.
 */
package com.tordero.shop.module.detail.graphic.description;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.core.event.EventBus;
import com.tordero.shop.common.base.BaseFragment;
import com.tordero.shop.common.base.BaseRequestPresenter;
import com.tordero.shop.common.base.BaseViewModel;
import com.tordero.shop.module.detail.graphic.description.event.DetailDesEvent;
import com.tordero.shop.res.R;

import java.util.Map;

import rx.Subscription;
import rx.functions.Action1;

public class DetailDesView extends BaseViewModel {

    private LinearLayout itemContainer;
    private View haitaoLine;
    private View haitaoGaozhishu;

    /**
     * Kept only so onDestroy can unsubscribe it.
     */
    Subscription subscription;

    public DetailDesView(BaseFragment fragment) {
        super(fragment);
    }

    @Override
    protected BaseRequestPresenter createPresenter() {
        return initPresenter();
    }

    @Override
    public void initData() {
        itemContainer = (LinearLayout) findView(R.id.detail_des_item_container);
        haitaoLine = findView(R.id.detail_des_haitao_line);
        haitaoGaozhishu = findView(R.id.detail_des_haitao_gaozhishu);

        subscription = EventBus.getInstance().subscribe(DetailDesEvent.class, new Action1<DetailDesEvent>() {
            @Override
            public void call(DetailDesEvent detailDesEvent) {
                onDesEvent(detailDesEvent);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                onError(throwable);
            }
        });
    }

    private void onDesEvent(DetailDesEvent event) {
        showDescription(event.des);

        // Hidden views use GONE rather than INVISIBLE, so they take no layout space.
        if (event.isHaiTao) {
            haitaoLine.setVisibility(View.VISIBLE);
            haitaoGaozhishu.setVisibility(View.VISIBLE);
        } else {
            haitaoLine.setVisibility(View.GONE);
            haitaoGaozhishu.setVisibility(View.GONE);
        }
    }

    static void onError(Throwable e) {

    }

    @Override
    public void refreshView() {

    }

    protected DetailDesPresenter initPresenter() {
        return new DetailDesPresenter(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribe(subscription);
    }

    public void showDescription(Map<String, String> des) {

        // A null map leaves the current rows in place. An empty map clears them and adds none.
        if(des != null){

            itemContainer.removeAllViews();

            // Rows follow the map's own iteration order. A LinkedHashMap keeps insertion order,
            // while a HashMap gives no fixed order.
            for (Map.Entry<String, String> item : des.entrySet()) {
                // Each entry gets its own freshly inflated row. It is inflated without a parent
                // and attached by addView below.
                View itemView = View.inflate(context, R.layout.detail_des_item, null);
                TextView itemName = (TextView) itemView.findViewById(R.id.detail_des_item_name);
                TextView itemValue = (TextView) itemView.findViewById(R.id.detail_des_item_value);

                // An empty or null key or value is skipped, so that TextView keeps the text the
                // layout gives it.
                if (!TextUtils.isEmpty(item.getKey())) {
                    itemName.setText(item.getKey());
                }
                if (!TextUtils.isEmpty(item.getValue())) {
                    itemValue.setText(item.getValue());
                }

                itemContainer.addView(itemView);
            }
        }
    }

}
