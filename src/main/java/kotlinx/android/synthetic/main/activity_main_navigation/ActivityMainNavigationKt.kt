package kotlinx.android.synthetic.main.activity_main_navigation

import android.app.Activity
import com.google.android.material.bottomnavigation.BottomNavigationView
import tv.elvatro.R

/**
 * The view of activity_main_navigation that BaseNavigationActivity reaches by its id.
 */
val Activity.bottomNavigation: BottomNavigationView
    get() = findViewById(R.id.bottomNavigation)
