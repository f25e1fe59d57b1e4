/*
 * Calls finish in onCreate, so the activity closes without showing anything, and a caller waiting
 * for a result gets RESULT_CANCELED with no data.
 */
package com.tordero.scan;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the QR code scanner: scanning drives the camera device, which is not here, so it
 * finishes at once with no result (RESULT_CANCELED).
 */
public class ScanActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
