package app.scrape2

object HexUnescaper {
    private val pattern = Regex("""\\x([0-9a-fA-F]{2})""")

    // Replaces "\xNN" escape sequences with the character of that byte.
    @JvmStatic
    fun unescapeHex(input: String): String {
        var result = input
        val matches = pattern.findAll(input)

        for (match in matches) {
            val hexItem = match.groups[0]?.value
            val hexValue = match.groups[1]?.value
            if (hexItem != null && hexValue != null) {
                // toInt(16) accepts the full range 00 to FF, so an escape such as "\xff"
                // maps to the character with that code.
                val character = hexValue.toInt(16).toChar()
                // replace swaps every copy of this escape at once.
                result = result.replace(hexItem, character.toString())
            }
        }

        return result
    }
}
