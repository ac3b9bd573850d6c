/*
 * Declares one lookup that produces an AdInfo from an Android Context.
 */
package io.bravovia.identifier.provider2;

import android.content.Context;

import io.bravovia.identifier.AdInfo;

public interface IdentifierProvider {
    AdInfo getIdentifier(Context context);
}
