/*
 * Wraps an ImportError so an import failure can be thrown and caught.
 */
package tv.elvatro.importer.error

class ImportException(val error: ImportError) : Exception()
