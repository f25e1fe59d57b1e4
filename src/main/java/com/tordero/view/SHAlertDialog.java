/*
 * Builds a simple alert with optional title, message and up to two buttons, shown through a
 * DialogFragment. A static map links each Activity to the SHAlertDialog whose fields describe the
 * dialog. show() registers this instance and adds a fresh fragment. The fragment then looks the
 * instance up by activity when its view is created. Setters should run before show(), because the
 * fragment reads the fields only at view creation. dismiss() and the fragment's onStop() both
 * remove the map entry.
 */
package com.tordero.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tordero.core.util.DensityUtil;

import java.util.HashMap;
import java.util.Map;

public class SHAlertDialog {
  private Activity activity;
  private Context appContext;
  private String tipText;
  String titleText;
  String leftText, rightText;
  View.OnClickListener leftClickListener;
  View.OnClickListener rightClickListener;
  private MyDialogFragment dialogFragment;
  private int dialogWidth;

  /**
   * Maps each Activity to the dialog its fragment will read. The constructor and show() add
   * entries; dismiss() and the fragment's onStop() remove them.
   */
  static Map<Activity, SHAlertDialog> instances = new HashMap<>();

  /**
   * Returns the dialog already registered for this activity, or builds a new one, which registers
   * itself in the constructor.
   */
  public static SHAlertDialog getInstance(Activity activity) {
    if (instances.containsKey(activity)) {
      return instances.get(activity);
    }
    return new SHAlertDialog(activity);
  }

  public SHAlertDialog(Activity activity) {
    appContext = activity.getApplicationContext();
    this.activity = activity;
    // The default width is 240dp converted to pixels for this device. setDialogWidth replaces it
    // with a raw pixel value.
    dialogWidth = DensityUtil.dp2px(appContext, 240.0F);
    instances.put(activity, this);
  }

  public SHAlertDialog setDialogWidth(int dialogWidth) {
    this.dialogWidth = dialogWidth;
    return this;
  }

  public SHAlertDialog setRightText(String rightText) {
    this.rightText = rightText;
    return this;
  }

  public SHAlertDialog setTipText(String tipText) {
    this.tipText = tipText;
    return this;
  }

  public SHAlertDialog setRightClickListener(View.OnClickListener listener) {
    this.rightClickListener = listener;
    return this;
  }

  /**
   * Dismisses any fragment this object showed earlier, so one object shows at most one of its
   * fragments at a time. The transaction is committed allowing state loss, so it does not throw if
   * the activity state was already saved.
   */
  public void show() {
    if (dialogFragment != null)
      dialogFragment.dismiss();
    // The entry may have been removed by dismiss() or a fragment's onStop() since construction.
    // Re-adding it lets the new fragment find this instance.
    instances.put(activity, this);
    dialogFragment = new MyDialogFragment();
    dialogFragment.setActivity(activity);
    FragmentTransaction ft = activity.getFragmentManager().beginTransaction();
    ft.add(dialogFragment, "MyDialogFragment");
    ft.commitAllowingStateLoss();
  }

  /**
   * The entry is removed before dismissing. A fragment whose view is created afterwards then finds
   * no instance and closes itself.
   */
  public void dismiss() {
    instances.remove(activity);
    if (dialogFragment != null)
      dialogFragment.dismissAllowingStateLoss();
  }

  /**
   * Holds no dialog content of its own. It reads the fields of the SHAlertDialog registered for
   * its activity when its view is built.
   */
  public static class MyDialogFragment extends DialogFragment {

    private Activity activity;

    public void setActivity(Activity activity) {
      this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // Requests a window without a title bar. This has to happen before the window's content is
      // set.
      getDialog().getWindow().requestFeature(DialogFragment.STYLE_NO_TITLE);
      View v = inflater.inflate(AppResources.LayoutIds.sh_alert_dialog, null);
      LinearLayout rootView = (LinearLayout) v.findViewById(AppResources.ViewIds.root_view);
      TextView textLeft = (TextView) v.findViewById(AppResources.ViewIds.sh_alert_left);
      TextView textRight = (TextView) v.findViewById(AppResources.ViewIds.sh_alert_right);
      TextView title = (TextView) v.findViewById(AppResources.ViewIds.sh_alert_title);
      TextView tipText = (TextView) v.findViewById(AppResources.ViewIds.sh_alert_tip);
      View hLine = v.findViewById(AppResources.ViewIds.sh_alert_horizontal_line);
      View vLine = v.findViewById(AppResources.ViewIds.sh_alert_vertical_line);

      SHAlertDialog shAlertDialog = instances.get(activity);
      // A missing entry means the dialog was dismissed or its fragment stopped. The fragment then
      // closes itself and supplies no view.
      if (shAlertDialog == null) {
        setShowsDialog(false);
        dismissAllowingStateLoss();
        return null;
      }
      // Fixes the root width to dialogWidth pixels and lets the height follow the content.
      rootView.setLayoutParams(new LinearLayout.LayoutParams(shAlertDialog.dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
      if (!TextUtils.isEmpty(shAlertDialog.titleText)) {
        title.setText(shAlertDialog.titleText);
        title.setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(shAlertDialog.tipText)) {
        tipText.setText(shAlertDialog.tipText);
        tipText.setVisibility(View.VISIBLE);
      }
      // The horizontal divider shows when at least one button has text. The vertical divider shows
      // only when both buttons have text.
      if (!TextUtils.isEmpty(shAlertDialog.leftText) || !TextUtils.isEmpty(shAlertDialog.rightText)) {
        hLine.setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(shAlertDialog.leftText) && !TextUtils.isEmpty(shAlertDialog.rightText)) {
        vLine.setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(shAlertDialog.leftText)) {
        textLeft.setText(shAlertDialog.leftText);
        textLeft.setVisibility(View.VISIBLE);
      }
      if (!TextUtils.isEmpty(shAlertDialog.rightText)) {
        textRight.setText(shAlertDialog.rightText);
        textRight.setVisibility(View.VISIBLE);
      }
      // Listeners are attached even when a button stays hidden; a null listener leaves that button
      // without one.
      textLeft.setOnClickListener(shAlertDialog.leftClickListener);
      textRight.setOnClickListener(shAlertDialog.rightClickListener);
      return v;
    }

    @Override
    public void onStop() {
      super.onStop();
      // After stop, a recreated view for this activity closes itself unless show() registers an
      // instance again.
      instances.remove(activity);
    }
  }


}
