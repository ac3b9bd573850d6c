package tv.elvatro.activities

import com.google.android.gms.cast.framework.media.widget.ExpandedControllerActivity

/**
 * The Cast framework's expanded controller, opened from the media notification and the cast
 * controls.
 */
class CastControlsActivity : ExpandedControllerActivity()
