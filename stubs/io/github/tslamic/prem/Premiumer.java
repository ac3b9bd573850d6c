// Stand-in for the prem billing library (io.github.tslamic.prem), which the registry does not serve.
// Billing is a store service: this answers "billing available, not paid" on bind.
package io.github.tslamic.prem;

import android.app.Activity;
import android.content.Intent;

public interface Premiumer {
    void bind();

    void unbind();

    void destroy();

    boolean purchase(Activity activity);

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
