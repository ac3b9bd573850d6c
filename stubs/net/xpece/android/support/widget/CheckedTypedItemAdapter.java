// Stand-in for xpece support-spinner's CheckedTypedItemAdapter (not served): the constructor
// adapters2.BaseSpinnerAdapter calls, handing on to the platform's ArrayAdapter.
package net.xpece.android.support.widget;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class CheckedTypedItemAdapter<T> extends ArrayAdapter<T> {

    public CheckedTypedItemAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
        super(context, resource, textViewResourceId, objects);
    }
}
