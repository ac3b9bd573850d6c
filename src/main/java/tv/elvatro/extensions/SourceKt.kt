package tv.elvatro.extensions

fun okio.BufferedSource.readNonEmptyLine(): String? {
    var line: String?
    do {
        // Blank and whitespace-only lines are skipped, and the line is returned trimmed.
        line = readUtf8Line()?.trim()
    } while (line != null && line.isEmpty())
    return line
}

fun okio.BufferedSource.readUtf8Lines(action: (String) -> Unit) {
    while (true) {
        // Lines go to action untrimmed, empty ones included, until readUtf8Line() returns null.
        action(readUtf8Line() ?: return)
    }
}
