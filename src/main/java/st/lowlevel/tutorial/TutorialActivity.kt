/*
 * Shows a paged tutorial built from a list of TutorialItem passed in the launching intent, and
 * returns RESULT_OK when the user finishes it. A lazily created TutorialPresenter, given this
 * activity as both context and view, drives the screen through the TutorialView callbacks below:
 * it fills the pager with fragments, swaps which buttons are visible, recolors the root and ends
 * the activity. The activity relays page selection and per-page transforms back to the presenter.
 * Launch through the companion's start or newIntent so that the items extra is present.
 */
package st.lowlevel.tutorial

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewpager.widget.ViewPager
import com.viewpagerindicator.CirclePageIndicator
import st.lowlevel.tutorial.c.TutorialPagerAdapter
import st.lowlevel.tutorial.e.TutorialPresenter
import st.lowlevel.tutorial.tutorial.TutorialView
import st.lowlevel.tutorial.models.TutorialItem

class TutorialActivity : AppCompatActivity(), TutorialView {

    /**
     * Built on first access, which happens in onCreate after setContentView, so the intent is
     * available to loadItems and the layout exists for any view callbacks.
     */
    private val presenter: TutorialPresenter by lazy {
        TutorialPresenter(this, this, loadItems())
    }

    private val buttonClickListener = View.OnClickListener {
        presenter.onFinish()
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrollStateChanged(state: Int) {
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        // The pos argument is not used; the pager's current item is reported instead.
        override fun onPageSelected(pos: Int) {
            presenter.onPageSelected(findViewById<ViewPager>(R.id.viewPager).currentItem)
        }
    }

    /**
     * Done and Skip share the finish listener; Next moves to the next page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tutorial_activity)
        applyFullscreenFlags()
        supportActionBar?.hide();
        presenter.updateAdapter()
        findViewById<Button>(R.id.buttonDone)?.setOnClickListener(buttonClickListener)
        findViewById<Button>(R.id.buttonSkip)?.setOnClickListener(buttonClickListener)
        findViewById<Button>(R.id.buttonNext)?.setOnClickListener {
            presenter.onPageReset()
        }
    }

    private fun loadItems(): List<TutorialItem> {
        // Throws if the activity was started without the extra, so launch only through newIntent
        // or start.
        return intent.getParcelableArrayListExtra(EXTRA_ITEMS)!!
    }

    override fun setBackgroundColor(color: Int) {
        findViewById<RelativeLayout>(R.id.rootView).setBackgroundColor(color)
    }

    override fun showLastPage() {
        // On the last page only Done is visible.
        findViewById<Button>(R.id.buttonDone)?.let { it.isGone = false }
        findViewById<Button>(R.id.buttonNext)?.let { it.isGone = true }
        findViewById<Button>(R.id.buttonSkip)?.let { it.isGone = true }
    }

    override fun showNextPage() {
        findViewById<Button>(R.id.buttonDone)?.let { it.isGone = true }
        findViewById<Button>(R.id.buttonNext)?.let { it.isGone = false }
        // isVisible = true has the same effect as isGone = false.
        findViewById<Button>(R.id.buttonSkip)?.let { it.isVisible = true }
    }

    override fun goToNextPage() {
        val pager = findViewById<ViewPager>(R.id.viewPager)
        // For example, if count is 3 and the current item is 1, the pager moves to item 2.
        if (pager.currentItem < presenter.count) {
            pager.setCurrentItem(pager.currentItem + 1)
        }
    }

    override fun showFragments(fragments: List<TutorialFragment>) {
        val pager = findViewById<ViewPager>(R.id.viewPager)
        pager.adapter = TutorialPagerAdapter(supportFragmentManager, fragments)
        // Passing true draws pages in reverse order; the presenter's onPageScrolled is called for
        // each page view with its scroll position.
        pager.setPageTransformer(true, presenter::onPageScrolled)
        findViewById<CirclePageIndicator>(R.id.pageIndicator)?.let {
            // The listener is registered on the indicator rather than the pager because
            // setViewPager makes the indicator the pager's listener, and it relays page events on.
            it.setOnPageChangeListener(pageChangeListener)
            it.setViewPager(findViewById<ViewPager>(R.id.viewPager))
        }
    }

    override fun finishWithResult() {
        // The caller of start receives this result with its requestCode.
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun applyFullscreenFlags() {
        // Skips window changes when the activity is already finishing.
        if (isFinishing) {
            return
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // These flags apply only on Lollipop and later; older versions keep the default
            // window.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    companion object Launcher {

        private const val EXTRA_ITEMS = "tutorial_items"

        fun start(activity: Activity, items: List<TutorialItem>, requestCode: Int) {
            activity.startActivityForResult(newIntent(activity, items), requestCode)
        }

        /**
         * The items are copied into an ArrayList because putParcelableArrayListExtra accepts only
         * that type.
         */
        fun newIntent(context: Context, items: List<TutorialItem>): Intent {
            return Intent(context, TutorialActivity::class.java)
                    .putParcelableArrayListExtra(EXTRA_ITEMS, ArrayList(items))
        }
    }

}
