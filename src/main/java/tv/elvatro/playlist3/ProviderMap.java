/*
 * A HashMap from String keys to Playlist values in which each overridden Map method is final,
 * rejects keys or values of the wrong type, and forwards to a named helper that calls the HashMap
 * implementation. getOrCreate builds on this: it looks a key up through get and inserts a new
 * Playlist only when none is stored.
 */
package tv.elvatro.playlist3;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class ProviderMap extends HashMap<String, Playlist> {

    public Set<Map.Entry<String, Playlist>> entries() {
        return super.entrySet();
    }

    public Set<String> keys() {
        return super.keySet();
    }

    public int count() {
        return super.size();
    }

    public Collection<Playlist> valueList() {
        return super.values();
    }

    public boolean containsEntry(Playlist value) {
        return super.containsValue(value);
    }

    public boolean containsProvider(String key) {
        return super.containsKey(key);
    }

    public Playlist getEntry(String key) {
        return super.get(key);
    }

    public Playlist removeEntry(String key) {
        return super.remove(key);
    }

    public boolean removeIfMatches(String key, Playlist value) {
        return super.remove(key, value);
    }

    public Playlist getEntryOrDefault(String key, Playlist defaultValue) {
        return super.getOrDefault(key, defaultValue);
    }

    /**
     * A null or empty key returns null and adds nothing; otherwise the first getOrCreate("a") on
     * an empty map stores a new Playlist, and a second call returns that same instance.
     */
    public final Playlist getOrCreate(String key) {
        if ((key == null) || (key.length() == 0)) return null;

        Playlist entry = get(key);

        if (entry == null) {
            entry = new Playlist();
            put(key, entry);
        }

        return entry;
    }

    @Override
    public final boolean containsKey(Object key) {
        if (key instanceof String) return containsProvider((String) key);
        else return false;
    }

    @Override
    public final boolean containsValue(Object value) {
        if (value instanceof Playlist) return containsEntry((Playlist) value);
        else return false;
    }

    @Override
    public final Set<Entry<String, Playlist>> entrySet() {
        return entries();
    }

    @Override
    public final Playlist get(Object key) {
        if (key instanceof String) return getEntry((String) key);
        else return null;
    }

    @Override
    public final Playlist getOrDefault(Object key, Playlist defaultValue) {
        // Unlike get and containsKey, a null key is passed on to HashMap here, so a value stored
        // under null through the inherited put can be returned.
        if ((key == null) || (key instanceof String)) {
            return getEntryOrDefault((String) key, defaultValue);
        }

        // don't delegate to HashMap for non-String keys
        return defaultValue;
    }

    @Override
    public final Set<String> keySet() {
        return keys();
    }

    @Override
    public final Playlist remove(Object key) {
        if (key instanceof String) return removeEntry((String) key);
        else return null;
    }

    @Override
    public final int size() {
        return count();
    }

    @Override
    public final Collection<Playlist> values() {
        return valueList();
    }

    @Override
    public final boolean remove(Object key, Object value) {
        // Both key and value may be null; any other non-String key or non-Playlist value returns
        // false without touching the map.
        if (((key == null) || (key instanceof String)) && ((value == null) || (value instanceof Playlist))) {
            return removeIfMatches((String) key, (Playlist) value);
        }

        return false;
    }

}
