// Stand-in for the prem billing library's builder (io.github.tslamic.prem), not served.
// The built Premiumer talks to no store: on bind it reports billing available and the purchase
// state, which is "not paid" unless a test calls setPaidForTest(true).
package io.github.tslamic.prem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class PremiumerBuilder {
    private static volatile boolean paid;

    /** For tests only: what the stand-in store answers from now on. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    private PremiumerListener listener = new SimplePremiumerListener();

    private PremiumerBuilder() {}

    public static PremiumerBuilder with(Context context) {
        return new PremiumerBuilder();
    }

    public PremiumerBuilder sku(String sku) {
        return this;
    }

    public PremiumerBuilder listener(PremiumerListener listener) {
        this.listener = listener;
        return this;
    }

    public Premiumer build() {
        final PremiumerListener l = listener;
        return new Premiumer() {
            @Override public void bind() {
                l.onBillingAvailable();
                if (paid) l.onHideAds(); else l.onShowAds();
            }

            @Override public void unbind() {}

            @Override public void destroy() {}

            @Override public boolean purchase(Activity activity) {
                l.onPurchaseRequestFailed();
                return false;
            }

            @Override public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
                return false;
            }
        };
    }
}
