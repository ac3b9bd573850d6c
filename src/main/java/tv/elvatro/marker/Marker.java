package tv.elvatro.marker;

/**
 * Empty tag interface; implementing it adds no methods to a type.
 */
public interface Marker {
}
