/*
 * Contract for building an AdvertisingId from an Android Context.
 */
package tv.elvatro.extractor.api;

import android.content.Context;

import tv.elvatro.identifier.AdvertisingId;

public interface ProviderFactory {
    AdvertisingId create(Context context);
}
