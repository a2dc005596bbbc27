/*
 * Supplies the video list view and presenter to Host through its two factory methods, each
 * building a new object bound to this activity.
 */
package sw;

import app.cleaner.VideoPresenter;
import app.cleaner.VideoView;
import app.cleaner.BasePresenter;
import app.cleaner.BaseView;
import app.cleaner.Host;

/** The video list screen. */
public class VideoListActivity extends Host {

    @Override
    protected BaseView createView() {
        return new VideoView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new VideoPresenter(this);
    }
}
