/*
 * A Throwable subclass that carries only a message and no cause.
 */
package io.vallelin.locs.initialize

class ReflectionException(message: String) : Throwable(message)
