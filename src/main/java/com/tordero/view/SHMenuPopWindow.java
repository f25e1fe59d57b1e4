/*
 * Holds a static map from Activity to SHMenuPopWindow, and a dialog fragment that returns its held
 * view in a window without a title. The fragment removes its activity's entry when it stops.
 */
package com.tordero.view;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class SHMenuPopWindow {
  public static class MyDialogFragment extends DialogFragment {
    private View view;
    private Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      getDialog().getWindow().requestFeature(DialogFragment.STYLE_NO_TITLE);

      return view;
    }

    @Override
    public void onStop() {
      super.onStop();
      // Stopping drops this activity's entry from the shared map.
      instances.remove(activity);
    }
  }

  static Map<Activity, SHMenuPopWindow> instances = new HashMap<>();

}
