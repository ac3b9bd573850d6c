package tv.elvatro.drawer;

import com.mikepenz.materialdrawer.i.h_2;

import tv.elvatro.util.FontUtils;

public class MainDrawer extends h_2 {

    /**
     * Every instance passes FontUtils' default typeface to the inherited b.
     */
    public MainDrawer() {
        b(FontUtils.INSTANCE.defaultTypeface());
    }

}
