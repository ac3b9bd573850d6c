/*
 * Launches the tutorial screen with a fixed list of four pages. Each page pairs a background
 * colour with an image, a title and body text, all given as resource ids.
 */
package tv.elvatro.data

import android.app.Activity
import st.lowlevel.tutorial.TutorialActivity
import st.lowlevel.tutorial.models.TutorialItem
import tv.elvatro.R

object TutorialLauncher {

    /**
     * Built once, when the object is first used, and passed again on every launch.
     */
    private val tutorialItems = arrayListOf(
            TutorialItem(R.color.primary_dark, image = R.drawable.tutorial_01, text = R.string.tutorial_01_text, title = R.string.tutorial_01_title),
            TutorialItem(R.color.green_primary_dark, image = R.drawable.tutorial_02, text = R.string.tutorial_02_text, title = R.string.tutorial_02_title),
            TutorialItem(R.color.pink_primary_dark, image = R.drawable.tutorial_03, text = R.string.tutorial_03_text, title = R.string.tutorial_03_title),
            TutorialItem(R.color.primary_dark, image = R.drawable.tutorial_04, text = R.string.tutorial_04_text, title = R.string.tutorial_04_title)
    )

    fun showTutorial(activity: Activity) {
        TutorialActivity.start(activity, tutorialItems, 7008)
    }
}
