/*
 * Fluent entry point for opening activities. with(context) wraps the context in a Navigator, and
 * each of its open methods returns a new intent builder for one activity.
 */
package tv.elvatro.activities;

import android.content.Context;

public class Henson {

    private Henson() {
    }

    public static Navigator with(Context context) {
        return new Navigator(context);
    }

    public static class Navigator {
        /**
         * Passed unchanged to every builder the navigator creates.
         */
        private Context context;

        private Navigator(Context context) {
            this.context = context;
        }

        public IxritraActivity$$IntentBuilder openIxritra() {
            return new IxritraActivity$$IntentBuilder(context);
        }

        public EmbedActivity$$IntentBuilder openEmbed() {
            return new EmbedActivity$$IntentBuilder(context);
        }

        public ListActivity$$IntentBuilder openList() {
            return new ListActivity$$IntentBuilder(context);
        }

        public PlayerActivity$$IntentBuilder openPlayer() {
            return new PlayerActivity$$IntentBuilder(context);
        }
    }
}
