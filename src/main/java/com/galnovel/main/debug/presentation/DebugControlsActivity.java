/*
 * Declares an activity whose onCreate only calls the superclass, so it sets no content and holds
 * no state.
 */
package com.galnovel.main.debug.presentation;

import android.app.Activity;
import android.os.Bundle;

public class DebugControlsActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
