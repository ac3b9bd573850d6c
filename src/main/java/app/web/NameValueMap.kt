package app.web

/** Form parameter holding a [name] and a [value]. */
class NameValueMap(
    val name: String,
    val value: String
) : HashMap<String, String>()
