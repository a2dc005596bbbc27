package app.cleaner;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A screen's content. The host builds it in order: createView, initViews, onCreate; the presenter
 * then updates it through onUpdate.
 */
public abstract class BaseView<P extends BasePresenter> extends FrameLayout {

    protected P presenter;
    protected App app;
    private int state;

    public BaseView(Context context) {
        super(context);
        app = (App) context.getApplicationContext();
    }

    public Host getHost() {
        return (Host) getContext();
    }

    public abstract View createView(Context context);

    public abstract void initViews(View rootView);

    public abstract void onUpdate(int state, Object obj);

    public void onCreate() {
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getString(int id, Object... args) {
        return getContext().getString(id, args);
    }
}
