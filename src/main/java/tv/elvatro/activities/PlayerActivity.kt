/*
 * Plays one Vimedia in a player screen and adds speed, info and sleep-timer menu items to the
 * flavor base activity. The media field must be injected before createMediaHandler runs, because
 * PlayerFactory reads it. The sleep timer is a single RxJava subscription held in disposable:
 * starting a timer cancels any earlier one, and onDestroy cancels it so closePlayer does not fire
 * after the activity is gone.
 */
package tv.elvatro.activities

import android.view.Menu
import android.view.MenuItem
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.util.concurrent.TimeUnit
import st.lowlevel.consent.extensions.showAllowingStateLoss
import tv.elvatro.R
import tv.elvatro.activities.player.BasePlayerFlavorActivity
import tv.elvatro.args.folder.SleepTimerDialog
import tv.elvatro.args.folder.VideoInfoDialog
import tv.elvatro.player.media.PlayerFactory
import tv.elvatro.player.speed.SpeedMenu
import tv.elvatro.widgets.MaterialToolbar
import garnorix.models.Vimedia

class PlayerActivity : BasePlayerFlavorActivity() {

    lateinit var media: Vimedia

    private var disposable: Disposable? = null

    private val materialToolbar: MaterialToolbar?
        get() = findViewById(R.id.toolbar)

    override fun createMediaHandler() = PlayerFactory.create(this, media)

    override fun setupVideoView() {
        super.setupVideoView()
        materialToolbar?.setTitleMarquee()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)

        // The speed item may be missing from the inflated menu; its submenu callback sets the
        // playback speed on the video view.
        menu.findItem(R.id.itemSpeed)?.let {
            SpeedMenu.populateSubMenu(it, ::onSpeedSelected)
        }

        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelSleepTimer()
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.itemInfo -> {
            VideoInfoDialog().showAllowingStateLoss(this)
            true
        }
        R.id.itemTimer -> {
            SleepTimerDialog.show(this) { disableAt ->
                startSleepTimer(disableAt)
            }
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    private fun onSpeedSelected(speed: Float) {
        videoView?.speed = speed
    }

    private fun startSleepTimer(disableAt: Long) {
        cancelSleepTimer()

        // A value of zero or less only cancels the running timer and starts no new one.
        if (disableAt <= 0) {
            return
        }

        // With disableAt = 30 the Single emits after thirty minutes and is observed on the main
        // thread, where closePlayer then runs.
        val observable = Single
                .timer(disableAt, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())

        disposable = observable.subscribeBy {
            closePlayer()
        }
    }

    private fun cancelSleepTimer() {
        disposable?.dispose()
    }
}
