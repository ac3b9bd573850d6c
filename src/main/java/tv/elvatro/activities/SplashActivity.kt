/*
 * Splash screen that keeps BaseSplashActivity's behavior unchanged.
 */
package tv.elvatro.activities

import tv.elvatro.activities.bases.BaseSplashActivity

class SplashActivity : BaseSplashActivity()
