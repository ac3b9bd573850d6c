package st.lowlevel.tutorial.tutorial

import st.lowlevel.tutorial.TutorialFragment

/**
 * What the tutorial presenter asks of its screen.
 */
interface TutorialView {
    fun setBackgroundColor(color: Int)
    fun showLastPage()
    fun showNextPage()
    fun goToNextPage()
    fun showFragments(fragments: List<TutorialFragment>)
    fun finishWithResult()
}
