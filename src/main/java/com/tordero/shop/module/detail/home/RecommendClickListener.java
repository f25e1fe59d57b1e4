/*
 * Click listener tied to the single RecommendBean given to create; each click passes that bean and
 * the clicked view to the presenter's openRecommend.
 */
package com.tordero.shop.module.detail.home;

import android.view.View;

import com.tordero.shop.module.detail.home.entities.DetailHomeEntity;

final class RecommendClickListener implements View.OnClickListener {

    private final DetailHomeView presenter;
    /**
     * This is the bean reference itself, so changes made to the bean's fields later are visible
     * when the click fires.
     */
    private final DetailHomeEntity.RecommendBean recommend;

    private RecommendClickListener(DetailHomeView presenter, DetailHomeEntity.RecommendBean recommend) {
        this.presenter = presenter;
        this.recommend = recommend;
    }

    public static View.OnClickListener create(DetailHomeView presenter, DetailHomeEntity.RecommendBean recommend) {
        return new RecommendClickListener(presenter, recommend);
    }

    @Override
    public void onClick(View view) {
        presenter.openRecommend(recommend, view);
    }
}
