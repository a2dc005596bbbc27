/*
 * Supplies the memory booster view and presenter to Host through its two factory methods, each
 * building a new object bound to this activity.
 */
package sw;

import app.cleaner.MemoryPresenter;
import app.cleaner.MemoryView;
import app.cleaner.BasePresenter;
import app.cleaner.BaseView;
import app.cleaner.Host;

/** The memory booster screen. */
public class MemoryBoosterActivity extends Host {

    @Override
    protected BaseView createView() {
        return new MemoryView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MemoryPresenter(this);
    }
}
