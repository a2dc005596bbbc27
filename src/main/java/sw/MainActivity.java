/*
 * Supplies the main view and presenter to Host and passes two callbacks on to the presenter: the
 * end of an interstitial opens the info dialog, and back is handled by the presenter.
 */
package sw;

import app.cleaner.BasePresenter;
import app.cleaner.BaseView;
import app.cleaner.Host;
import app.cleaner.MainPresenter;
import app.cleaner.MainView;

/** The main screen, the app's start. */
public class MainActivity extends Host {

    @Override
    protected BaseView createView() {
        return new MainView(this);
    }

    @Override
    protected BasePresenter createPresenter() {
        return new MainPresenter(this);
    }

    @Override
    public void onInterstitialFinished() {
        ((MainPresenter) presenter).showInfoDialog();
    }

    /**
     * There is no super call, so the default back step does not run here.
     */
    @Override
    public void onBackPressed() {
        ((MainPresenter) presenter).onBackPressed();
    }
}
