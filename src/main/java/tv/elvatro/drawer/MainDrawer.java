package tv.elvatro.drawer;

import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;

import tv.elvatro.util.FontUtils;

public class MainDrawer extends PrimaryDrawerItem {

    /**
     * Every instance passes FontUtils' default typeface to the inherited withTypeface.
     */
    public MainDrawer() {
        withTypeface(FontUtils.INSTANCE.defaultTypeface());
    }

}
