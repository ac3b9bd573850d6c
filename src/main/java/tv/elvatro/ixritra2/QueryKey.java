/*
 * Each enum constant carries a lowercase string, "id" or "url", which getValue returns.
 */
package tv.elvatro.ixritra2;

public enum QueryKey {

    ID("id"),
    URL("url");

    private final String value;

    QueryKey(String value) {
        this.value = value;
    }

    public final String getValue() { return this.value;}
}
