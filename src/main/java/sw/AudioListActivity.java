/*
 * Supplies the audio list view and presenter to Host through its two factory methods, each
 * building a new object bound to this activity.
 */
package sw;

import app.cleaner.AudioPresenter;
import app.cleaner.AudioView;
import app.cleaner.BasePresenter;
import app.cleaner.BaseView;
import app.cleaner.Host;

/** The audio list screen. */
public class AudioListActivity extends Host {

    @Override
    protected BaseView createView() {
        return new AudioView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new AudioPresenter(this);
    }
}
