// Small replacement for st.lowlevel.licenseview (not served): a list of the licences read from
// xml resources of the form <licenses><license name=".." license=".." url=".."/></licenses>.
package st.lowlevel.licenseview;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.xmlpull.v1.XmlPullParser;

public class LicenseView extends ListView {
    private final List<String> entries = new ArrayList<>();
    private final ArrayAdapter<String> adapter;

    public LicenseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, entries);
        setAdapter(adapter);
    }

    public void addLicenses(int xmlRes) {
        try (XmlResourceParser parser = getResources().getXml(xmlRes)) {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "license".equals(parser.getName())) {
                    String name = parser.getAttributeValue(null, "name");
                    String license = parser.getAttributeValue(null, "license");
                    String url = parser.getAttributeValue(null, "url");
                    entries.add(name + "\n" + license + (url != null ? "\n" + url : ""));
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read licences", e);
        }
        adapter.notifyDataSetChanged();
    }

    public void sort() {
        Collections.sort(entries, String.CASE_INSENSITIVE_ORDER);
        adapter.notifyDataSetChanged();
    }
}
