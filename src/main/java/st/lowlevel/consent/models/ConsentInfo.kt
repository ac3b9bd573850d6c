/*
 * Persists one consent decision as an ObjectBox entity holding its key, granted flag and date.
 */
package st.lowlevel.consent.models

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id
import java.util.Date

@Entity
class ConsentInfo {

    var date: Date = Date()
        private set
    var isGranted: Boolean = false
        private set
    var key: String = ""
        private set

    @Id(assignable = true)
    var id: Long = 0

    constructor()

    @JvmOverloads
    constructor(key: String, granted: Boolean, date: Date = Date()) {
        this.date = date
        this.isGranted = granted
        this.key = key
        // The id is taken from the key's hash code, so each key maps to one fixed id; distinct
        // keys with equal hashes would share it.
        this.id = key.hashCode().toLong()
    }
}
