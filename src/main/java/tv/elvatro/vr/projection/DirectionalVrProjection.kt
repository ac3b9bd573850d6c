package tv.elvatro.vr.projection

import android.content.Context
import com.asha.vrlib.l.c_2
import com.asha.vrlib.m.k_2
import com.asha.vrlib.n.d_2
import com.asha.vrlib.p.e.j_2
import tv.elvatro.vr.sphere.SphereMesh

class DirectionalVrProjection(private val direction: c_2) : j_2(direction) {

    private var renderer: com.asha.vrlib.n.a? = null

    override fun c() = renderer

    // angleY = 180
    override fun b() = k_2.c().apply { a(180f) }

    /**
     * Each call makes a new SphereMesh. Before the first call, c() returns null.
     */
    override fun b(context: Context) {
        renderer = SphereMesh(direction)
        d_2.a(context, renderer)
    }
}
