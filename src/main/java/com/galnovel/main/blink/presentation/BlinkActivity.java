/*
 * Opens an activity that only logs "Blink" and finishes in onCreate, and createIntent is the
 * static way to build the intent that starts it.
 */
package com.galnovel.main.blink.presentation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class BlinkActivity extends AppCompatActivity {

    public static Intent createIntent(Context context) {
        Intent intent = new Intent(context, BlinkActivity.class);
        // NEW_TASK lets a non-activity context start it, and MULTIPLE_TASK, EXCLUDE_FROM_RECENTS
        // and NO_ANIMATION give each launch its own hidden, unanimated task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        timber.log.Timber.d("Blink");
        finish();
    }
}
