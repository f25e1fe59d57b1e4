/*
 * Dialog listing three share targets and a cancel button. A pick posts SharedEvent(true),
 * dismisses the dialog and tells the optional OnShareListener which target was chosen: 0 for
 * weixin, 1 for moments, 2 for qq. Each pick first clears finishOnStop, so only a cancel or
 * another dismissal finishes the host, and only when that host is a ShareActivity.
 */
package com.tordero.shop.module.share;

import android.view.View;
import android.widget.TextView;

import com.tordero.core.event.EventBus;
import com.tordero.shop.common.view.BaseDialogFragment;
import com.tordero.shop.module.share.event.SharedEvent;
import com.tordero.shop.resource.R;

public class ShareDialogFragment extends BaseDialogFragment {

    private View weixinView;
    private View momentsView;
    private View qqView;
    private TextView cancelView;

    @Override
    public void initViews(View view) {
        weixinView = view.findViewById(R.id.share_weixin);
        momentsView = view.findViewById(R.id.share_moments);
        qqView = view.findViewById(R.id.share_qq);
        cancelView = (TextView) view.findViewById(R.id.share_cancel);

        bindClicks();
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_dialog;
    }

    private void bindClicks() {
        weixinView.setOnClickListener(ShareDialogWeixinClickListener.create(this));
        momentsView.setOnClickListener(ShareDialogMomentsClickListener.create(this));
        qqView.setOnClickListener(ShareDialogCancelClickListener.create(this));
        cancelView.setOnClickListener(ShareDialogDismissClickListener.create(this));
    }

    final void onWeixinClick(View view) {
        // Cleared before dismissing, so the following onStop leaves the host activity running.
        finishOnStop = false;
        EventBus.getInstance().post(new SharedEvent(true));
        dismissAllowingStateLoss();
        notifyChoice(0);
    }

    final void onMomentsClick(View view) {
        finishOnStop = false;
        EventBus.getInstance().post(new SharedEvent(true));
        dismissAllowingStateLoss();
        notifyChoice(1);
    }

    final void onQqClick(View view) {
        finishOnStop = false;
        EventBus.getInstance().post(new SharedEvent(true));
        dismissAllowingStateLoss();
        notifyChoice(2);
    }

    final void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * Does nothing when no listener was set; callers pass 0, 1 or 2.
     */
    private void notifyChoice(int index) {
        if (listener != null) {
            listener.onShare(index);
        }
    }

    boolean finishOnStop = true;

    @Override
    public void onStop() {
        super.onStop();
        if (finishOnStop) {
            finishHost();
        }
    }

    private void finishHost() {
        // The instanceof check limits this to ShareActivity hosts; any other activity showing the
        // dialog stays open.
        if (activity != null && !activity.isFinishing() && activity instanceof ShareActivity) {
            activity.finish();
        }
    }

    private OnShareListener listener;

    public void setListener(OnShareListener listener) {
        this.listener = listener;
    }

    public interface OnShareListener {
        void onShare(int type);
    }
}
