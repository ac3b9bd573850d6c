package tv.elvatro.extensions

fun k.e_2.readNonEmptyLine(): String? {
    var line: String?
    do {
        // Blank and whitespace-only lines are skipped, and the line is returned trimmed.
        line = d()?.trim()
    } while (line != null && line.isEmpty())
    return line
}

fun k.e_2.readUtf8Lines(action: (String) -> Unit) {
    while (true) {
        // Lines go to action untrimmed, empty ones included, until d() returns null.
        action(d() ?: return)
    }
}
