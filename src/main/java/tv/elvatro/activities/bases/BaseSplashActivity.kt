/*
 * Holds the splash screen until three asynchronous steps finish: the remote config fetch, the
 * consent answer and the premium check. Each step sets its own flag and calls proceedIfReady,
 * which navigates once all flags are true. Consent starts only after PermissionRequester reports
 * every permission granted. The Premiumer is bound in onStart, unbound in onStop and destroyed in
 * onDestroy. Navigation then opens the tutorial or MainActivity.
 */
package tv.elvatro.activities.bases

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.github.tslamic.prem.Premiumer
import st.lowlevel.consent.dialog2.ConsentDialogListener
import tv.elvatro.R
import tv.elvatro.activities.MainActivity
import tv.elvatro.consent.ConsentSettings
import tv.elvatro.consent.ConsentSync
import tv.elvatro.extensions.startActivity
import tv.elvatro.data.PermissionRequester
import tv.elvatro.data.TutorialLauncher
import tv.elvatro.preferences.AppSettings
import tv.elvatro.premium.PremiumerProvider
import tv.elvatro.purchase.premium.PremiumController
import tv.elvatro.remote.RemoteConfigHelper
import tv.elvatro.storage.migration.FolderMigration

abstract class BaseSplashActivity : AppCompatActivity(),
    ConsentDialogListener, PermissionRequester.Callback {

    private var configFetched = false
    private var consentAnswered = false
    private var premiumChecked = false
    private var navigating = false

    private fun fetchConfig() {
        RemoteConfigHelper.fetchConfig(::onConfigFetched)
    }

    private fun onConfigFetched() {
        configFetched = true
        proceedIfReady()
    }

    override fun onAllGranted() {
        requestConsent()
    }

    protected fun requestConsent() {
        ConsentSync.whenReady(::showConsentDialog)
    }

    private fun showConsentDialog() {
        // A false result means no form was shown, so consent counts as answered at once. Otherwise
        // the flag waits for the dialog to call onFlowFinished.
        if (!ConsentSettings.showConsentForm(this)) {
            onFlowFinished()
        }
    }

    override fun onFlowFinished() {
        consentAnswered = true
        proceedIfReady()
    }

    /**
     * Lazy creation lets this read consentListener, which is declared below. First use happens in
     * onStart, after all property initializers have run.
     */
    private val premiumer: Premiumer by lazy { PremiumerProvider.create(this, consentListener) }

    private val consentListener = object : PremiumController() {
        override fun setPurchased(purchased: Boolean) {
            super.setPurchased(purchased)
            markPremiumChecked()
        }

        override fun grantPremium() {
            super.grantPremium()
            markPremiumChecked()
        }
    }

    private fun markPremiumChecked() {
        // setPurchased and grantPremium can both report for the same check. This guard lets only
        // the first one trigger proceedIfReady.
        if (premiumChecked) return
        premiumChecked = true
        proceedIfReady()
    }

    /**
     * For example, config fetched and consent answered but no premium report yet gives false, so
     * nothing happens until markPremiumChecked runs. It is open so subclasses can change this
     * condition.
     */
    open fun isReadyToProceed(): Boolean = configFetched && consentAnswered && premiumChecked

    fun proceedIfReady() {
        if (isReadyToProceed()) {
            navigateOnce()
        }
    }

    private fun navigateOnce() {
        // proceedIfReady is public and is called from several callbacks, so this flag keeps the
        // tutorial or MainActivity from starting twice.
        if (navigating) return
        navigating = true
        navigateNext()
    }

    private fun navigateNext() {
        // In the tutorial branch this activity is not finished, so it stays beneath whatever the
        // launcher opens.
        if (!AppSettings.isTutorialDone) {
            TutorialLauncher.showTutorial(this)
            return
        }
        launchMain()
    }

    private fun launchMain() {
        startActivity(MainActivity::class)
        // Finishing removes the splash from the task, so back from MainActivity does not return
        // here.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        // The permission check and the config fetch start together. Consent waits for the
        // permission callback, while the config reports through onConfigFetched.
        permissionManager.checkPermissions()

        fetchConfig()
        FolderMigration.migrateOnce()
    }

    private val permissionManager by lazy {
        PermissionRequester(this, this)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwarding the result lets the requester decide whether to call onAllGranted.
        permissionManager.handleRequestResult(requestCode)
    }

    override fun onStart() {
        super.onStart()
        premiumer.bind()
    }

    override fun onStop() {
        super.onStop()
        premiumer.unbind()
    }

    override fun onDestroy() {
        super.onDestroy()
        premiumer.destroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only this request code is handled; any other result goes to super alone.
        if(requestCode == 7008){
            onPurchaseResult()
        }
    }

    private fun onPurchaseResult(){
        // This path marks the tutorial done and opens MainActivity directly, without consulting
        // isReadyToProceed or the navigating guard.
        AppSettings.isTutorialDone = true
        launchMain()
    }
}
