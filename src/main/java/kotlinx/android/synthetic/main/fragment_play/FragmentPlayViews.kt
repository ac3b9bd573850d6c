/*
 * Gives a fragment the views of its play form by id. Each access calls requireView, so it throws
 * before the fragment's view exists or after it is destroyed. It also repeats findViewById every
 * time, because nothing is cached.
 */
package kotlinx.android.synthetic.main.fragment_play

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import tv.elvatro.R

// The views of layout fragment_play, looked up in the fragment's view.
val Fragment.editUrl: EditText get() = requireView().findViewById(R.id.editUrl)
val Fragment.editSubtitle: EditText get() = requireView().findViewById(R.id.editSubtitle)
val Fragment.spinnerHost: Spinner get() = requireView().findViewById(R.id.spinnerHost)
val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Fragment.buttonPlay: View get() = requireView().findViewById(R.id.buttonPlay)
