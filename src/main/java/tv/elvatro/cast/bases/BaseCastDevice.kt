/*
 * Provides the base for cast targets: a device object that holds at most one attached HTTP cast
 * service, forwards connect and player creation to overridable hooks, and can be passed between
 * components as a Parcelable. Call attachService before relying on the protected service getter.
 * disconnect runs the detach hook and then clears the reference. Only the concrete class name
 * crosses a Parcel, so a rebuilt device starts with no service attached.
 */
package tv.elvatro.cast.bases

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import common.reflect.ClassFactory
import tv.elvatro.cast.services.bases.BaseCastHttpService
import tv.elvatro.server.MediaServer

abstract class BaseCastDevice : Parcelable {
    /**
     * Not written to the Parcel, so it is lost when the device is parceled and recreated.
     */
    private var castService: BaseCastHttpService? = null
    protected val service: BaseCastHttpService? get() = castService

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Only the runtime class name is written; createFromParcel needs it to rebuild the
        // subclass by reflection.
        dest.writeString(javaClass.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    fun connect(context: Context) {
        onConnect(context)
    }

    fun createPlayer(context: Context, address: String) = onCreatePlayer(context, address)

    protected open fun onConnect(context: Context) {}

    protected open fun onCreatePlayer(context: Context, address: String): MediaServer? = null

    protected abstract fun onServiceAttached(service: BaseCastHttpService)

    abstract fun onServiceDetached(service: BaseCastHttpService)

    fun attachService(service: BaseCastHttpService) {
        // The field is set before the hook runs, so a subclass can already read service inside
        // onServiceAttached.
        castService = service
        onServiceAttached(service)
    }

    fun disconnect() {
        castService?.also {
            // The hook receives the old service before the field is cleared. With no service
            // attached, disconnect only resets the field.
            onServiceDetached(it)
        }
        castService = null
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseCastDevice> {
            override fun createFromParcel(source: Parcel): BaseCastDevice? {
                // A missing name yields null instead of throwing.
                val name = source.readString() ?: return null

                return try {
                    // Any exception during reflective creation, such as an unknown or
                    // non-instantiable class, also yields null.
                    ClassFactory.newInstance(name, BaseCastDevice::class.java)
                } catch (ignored: Exception) {
                    null
                }
            }

            override fun newArray(size: Int): Array<BaseCastDevice?> = arrayOfNulls(size)
        }
    }
}
