/*
 * Names a drive module class by its fully qualified name, paired with a string resource id, so the
 * pair can cross a Parcel and later become a live module by reflection. The backup, clean and
 * restore instances are each built on first access and then shared. Equality and hashing use both
 * fields, so separately made items for the same class and text compare equal.
 */
package tv.elvatro.drive.items

import android.os.Parcel
import android.os.Parcelable
import tv.elvatro.common.R
import tv.elvatro.drive.bases.BaseDriveModule
import tv.elvatro.drive2.DriveBackup
import tv.elvatro.drive2.DriveClean
import tv.elvatro.drive2.DriveRestore
import kotlin.reflect.KClass

class DriveItem(private val className: String, val textId: Int) : Parcelable {

    constructor(clazz: KClass<out BaseDriveModule>, textId: Int) : this(clazz.java.name, textId)

    /**
     * Loads the class by name and calls its no-argument constructor; this throws if the class is
     * missing or lacks that constructor, and the cast throws if it is not a BaseDriveModule.
     */
    fun createModule(): BaseDriveModule {
        val clazz = Class.forName(className)
        return clazz.newInstance() as BaseDriveModule
    }

    override fun equals(other: Any?) = this === other || other is DriveItem &&
            className == other.className &&
            textId == other.textId

    override fun hashCode() = className.hashCode() * 31 + textId.hashCode()

    override fun toString(): String {
        return "DriveItem(className=$className, textId=$textId)"
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(className)
        dest.writeInt(textId)
    }

    companion object {
        val BACKUP get() = backupLazy.value
        val CLEAN get() = cleanLazy.value
        val RESTORE get() = restoreLazy.value

        private val backupLazy = lazy { DriveItem(DriveBackup::class, R.string.drive_backup_message) }
        private val cleanLazy = lazy { DriveItem(DriveClean::class, R.string.drive_clean_message) }
        private val restoreLazy = lazy { DriveItem(DriveRestore::class, R.string.drive_restore_message) }

        @JvmField
        val CREATOR = object : Parcelable.Creator<DriveItem> {
            // Reads the fields in the order writeToParcel writes them, string then int; a null
            // class name throws here.
            override fun createFromParcel(source: Parcel) = DriveItem(requireNotNull(source.readString()), source.readInt())

            override fun newArray(size: Int): Array<DriveItem?> = arrayOfNulls(size)
        }
    }
}
