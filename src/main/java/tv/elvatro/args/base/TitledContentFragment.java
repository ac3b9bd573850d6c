/*
 * Abstract dialog fragment that holds an optional title and content string, which argument
 * injectors fill through the final setters. It keeps its instance across configuration changes
 * and, on view teardown, asks subclasses to drop their view references.
 */
package tv.elvatro.args.base;

import android.os.Bundle;

import com.hannesdorfmann.fragmentargs.annotation.Arg;

public abstract class TitledContentFragment extends androidx.fragment.app.DialogFragment {


    @Arg(key = "title", required = false)
    private String title;
    @Arg(key = "content", required = false)
    private String content;


    // Called from onDestroyView so subclasses can drop their view references.
    public abstract void releaseViews();

    public final String getContent() {
        return content;
    }

    public final void setContent(String mContent) {
        this.content = mContent;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String mTitle) {
        this.title = mTitle;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps title and content, even values set through the setters,
        // when the host is recreated.
        this.setRetainInstance(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the superclass teardown, so subclasses clear references only once the view is
        // already gone.
        releaseViews();
    }

}
