/*
 * Holds a fixed list of two consent items and reports which of them still lack recorded consent.
 * One shared instance exposes the list. getPendingItems checks it against ConsentRepository on
 * every call, so its result follows whatever the repository holds at that moment.
 */
package tv.elvatro.consent;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

import st.lowlevel.consent.ConsentRepository;
import st.lowlevel.consent.models.ConsentItem;

import tv.elvatro.common.R;

public final class ConsentRegistry {

    public static final ConsentRegistry INSTANCE = new ConsentRegistry();

    /**
     * Built once at class load and shared by every caller; the order here is the order callers
     * see.
     */
    private static final List<ConsentItem> defaultItems = CollectionsKt.listOf(new ConsentItem[]{
            new ConsentItem(
                    "personalizedAds",
                    R.string.consent_personalized_ads,
                    R.string.consent_personalized_ads_summary
            ),
            new ConsentItem(
                    "analytics",
                    R.string.consent_analytics,
                    R.string.consent_analytics_summary
            )
    });

    private ConsentRegistry() {
    }

    public final List<ConsentItem> getDefaultItems() {
        return defaultItems;
    }

    public final List<ConsentItem> getPendingItems() {
        // A new list is built on each call and keeps the default order; it is empty when every key
        // already has consent.
        List<ConsentItem> result = new ArrayList<>();
        for (ConsentItem item : defaultItems) {
            if (!ConsentRepository.hasConsent(item.key)) {
                result.add(item);
            }
        }
        return result;
    }
}
