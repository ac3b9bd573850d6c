/*
 * Finds the pause and replay buttons, the seek bar and the position and duration labels by id
 * inside the receiving view. Nothing is cached, so each access searches the view tree again.
 */
package kotlinx.android.synthetic.main.media_controller.view

import android.view.View
import android.widget.ImageButton
import android.widget.SeekBar
import android.widget.TextView
import tv.elvatro.R

// The views of layout media_controller, as the code reads them.
val View.buttonPause: ImageButton get() = findViewById(R.id.buttonPause)
val View.buttonReplay: View get() = findViewById(R.id.buttonReplay)
val View.seekBar: SeekBar get() = findViewById(R.id.seekBar)
val View.textDuration: TextView get() = findViewById(R.id.textDuration)
val View.textPosition: TextView get() = findViewById(R.id.textPosition)
