/*
 * Concrete application class, which picks the ads initializer and so also gets the cast setup.
 */
package tv.elvatro

class Application : WiseApplication() {

    override fun createInitializer(): AppInitializer = AdsInitializer()

}
