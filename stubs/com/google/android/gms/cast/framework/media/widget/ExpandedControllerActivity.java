// Stand-in for the Google Cast framework (play-services-cast-framework, not served).
// The expanded controller is a plain activity here.
package com.google.android.gms.cast.framework.media.widget;

import androidx.appcompat.app.AppCompatActivity;

public class ExpandedControllerActivity extends AppCompatActivity {
}
