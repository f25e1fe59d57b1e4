package com.tordero.shop.module.earning.fragment.view;

import android.app.DialogFragment;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.tordero.core.cache.DiskCache;
import com.tordero.charityshop.R;
import com.tordero.shop.common.config.ConfigStore;

/**
 * Full-screen dialog that shows the commission rule text. onCreateView styles the window, loads
 * the text from ConfigStore, writes a copy to DiskCache and wires the close button. onStart then
 * stretches the window to the display size.
 */
public class EarnRuleDialog extends DialogFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        // A translucent background colour is set on the window, so the activity behind the dialog
        // stays visible through it.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x4C000000));
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = inflater.inflate(R.layout.earn_rule_dialog, container);
        TextView contentView = (TextView) layout.findViewById(R.id.earn_rule_content);
        // The rule text comes from the "commissionStatement" config entry, and the same string is
        // stored in DiskCache under "home"/"earning_rule" before it is shown.
        String ruleContent = ConfigStore.getString("commissionStatement");
        DiskCache.putString("home", "earning_rule", ruleContent);
        contentView.setText(ruleContent);
        layout.findViewById(R.id.earn_rule_pop_close).setOnClickListener(this::onCloseClicked);
        return layout;
    }

    final void onCloseClicked(View v){
        // dismissAllowingStateLoss does not throw when the activity has already saved its state,
        // so a tap on close late in the lifecycle still closes the dialog.
        dismissAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Width and height are read from the activity's current display metrics each time the
        // dialog starts, so the window covers the whole screen.
        getDialog().getWindow().setLayout(displayMetrics.widthPixels, displayMetrics.heightPixels);
    }
}
