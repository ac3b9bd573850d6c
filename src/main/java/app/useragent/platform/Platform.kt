/*
 * The desktop operating systems a user agent can be built for.
 */
package app.useragent.platform

enum class Platform {
    LINUX,
    MACOS,
    WINDOWS
}
