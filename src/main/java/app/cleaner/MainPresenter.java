/*
 * Presents the main screen. It polls the scanner for storage, memory and CPU data every 3 seconds
 * while the screen is resumed, and scans images, audio and video once per resume. It pushes loaded
 * scan results to the view by numeric slot and reports media totals to the tracker. It also reacts
 * to ad messages and handles the rating, feedback and exit actions. Messages go out through the
 * host, come back in onMessage, and start scanner work whose completion arrives as events in
 * onEvent.
 */
package app.cleaner;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import java.io.File;
import java.util.List;

import net.barakkang564.swift.clean.R;

public class MainPresenter extends BasePresenter<MainView>
{
    public MainPresenter(Host host)
    {
        super(host);
    }

    @Override
    public void onCreate()
    {
        AdManager.getInstance().bind(getHost());
        // The interstitial is skipped only when an intent exists and explicitly carries
        // "With_Interstitial" as false. A null intent, or an intent without the extra (default
        // true), leaves the interstitial to finish through the SPLASH close message.
        if (!(getHost().getIntent() == null || getHost().getIntent().getBooleanExtra("With_Interstitial", true)))
        {
            getHost().onInterstitialFinished();
        }
    }

    @Override
    public void onMessage(Message m)
    {
        switch (m.what)
        {
            case R.id.msg_app_main_update_storage_info:
                // The message is rescheduled before the scan runs, so storage, memory and CPU keep
                // polling every 3000 ms until onPause removes them. Image, audio and video
                // messages are not rescheduled and run once per resume.
                getHost().sendMessageDelayed(R.id.msg_app_main_update_storage_info, 3000);
                app.getScanner().updateStorageInfo(getHost());
                return;
            case R.id.msg_app_main_update_memory_info:
                getHost().sendMessageDelayed(R.id.msg_app_main_update_memory_info, 3000);
                app.getScanner().scanMemory(getHost());
                return;
            case R.id.msg_app_main_update_cpu_info:
                getHost().sendMessageDelayed(R.id.msg_app_main_update_cpu_info, 3000);
                app.getScanner().updateCpuInfo(getHost());
                return;
            case R.id.msg_app_main_update_image_folder_info:
                app.getScanner().updateImageFolderInfo(getHost());
                return;
            case R.id.msg_app_main_update_audio_info:
                app.getScanner().scanAudio(getHost());
                return;
            case R.id.msg_app_main_update_video_info:
                app.getScanner().scanVideo(getHost());
                return;
            case R.id.msg_ad_common_scene_loaded:
            {
                // Native-ad loads for other scenes are ignored, and the early return also leaves
                // arg1 unmarked.
                if (!MessageType.MAIN.getKey().equals(m.obj))
                {
                    return;
                }
                View view = app.getAdManager().getNativeAds().getView(MessageType.MAIN);
                if (view != null)
                {
                    this.view.onUpdate(6, view);
                }
                // break rather than return, so only the handled ad cases fall through to marking
                // arg1 below.
                break;
            }
            case R.id.msg_ad_interstitial_closed:
                // Only a closed SPLASH interstitial counts as the end of the launch interstitial.
                if (!MessageType.SPLASH.getKey().equals(m.obj))
                {
                    return;
                }
                getHost().onInterstitialFinished();
                break;
            default:
                return;
        }

        // Mark the ad message as handled
        m.arg1 = R.id.msg_mob_message_end;
    }

    @Override
    public void onEvent(Event event, EventSource source, Object data)
    {
        // Each branch fires only on status 0, so a failed scan leaves the view's previous value in
        // place. The view receives the latest cached result from the scanner, not the event
        // payload.
        if ((event instanceof CpuLoadedEvent) && event.getStatus() == 0)
        {
            view.onUpdate(3, app.getScanner().getResults().getCpuInfo());
        }
        else if ((event instanceof MemoryLoadedEvent) && event.getStatus() == 0)
        {
            view.onUpdate(2, app.getScanner().getResults().getMemoryInfo());
        }
        else if ((event instanceof StorageLoadedEvent) && event.getStatus() == 0)
        {
            view.onUpdate(1, app.getScanner().getResults().getStorageInfo());
        }
        else if ((event instanceof ImageFolderLoadedEvent) && event.getStatus() == 0)
        {
            List _imageFolderItems = app.getScanner().getResults().getImageFolders();
            // Only the folder count is tracked here; image folders are not pushed to the view.
            Tracker.getInstance().track("imageFolders", _imageFolderItems.size() + " ");
        }
        else if ((event instanceof AudioLoadedEvent) && event.getStatus() == 0)
        {
            List<AudioItem> _items = app.getScanner().getResults().getAudioItems();
            long _totalSize = 0;
            // Sums the reported item sizes. For example, three items of 1, 2 and 3 MB give 6 MB
            // before formatting.
            for (int index = 0; index < _items.size(); index++)
            {
                _totalSize += _items.get(index).getSize();
            }
            Tracker.getInstance().track("audioSize", SizeFormatter.format(_totalSize).toString() + " ");
        }
        else if ((event instanceof VideoLoadedEvent) && event.getStatus() == 0)
        {
            List<VideoItem> items = app.getScanner().getResults().getVideoItems();
            long _totalSize = 0;
            for (int index = 0; index < items.size(); index++)
            {
                // Video sizes come from the file on disk, not from the item. File.length() returns
                // 0 for a missing file, so deleted videos add nothing.
                _totalSize += new File(items.get(index).getPath()).length();
            }
            Tracker.getInstance().track("videoSize", SizeFormatter.format(_totalSize).toString() + " ");
        }
    }

    @Override
    public void loadData()
    {
        // Starts loading the MAIN native ad, which later arrives as the scene-loaded message
        // handled in onMessage.
        app.getAdManager().load(MessageType.MAIN);
        boolean isCleanerEnabled = app.getSettings().getSwitches().isAutoCleanEnabled();
        boolean isChargerEnabled = app.getSettings().getSwitches().isChargingEnabled();
        boolean isSwipeEnabled = app.getSettings().getSwitches().isSwipeEnabled();
        // Each feature switch is logged as "open" or "close" under its own label on every data
        // load.
        app.logEvent("fun", isCleanerEnabled ? "open" : "close", "main_nav_smart_clean");
        app.logEvent("fun", isChargerEnabled ? "open" : "close", "main_nav_smart_charge");
        app.logEvent("fun", isSwipeEnabled ? "open" : "close", "main_nav_easy_swipe");
        app.logEvent("fun", OverlayPermission.isGranted(app) ? "open" : "close", "main_alert_window");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Reacts to request code 1000 whatever the resultCode is, so a cancelled result also
        // updates the view and shows the BACK_MAIN ad.
        if (1000 == requestCode)
        {
            view.onUpdate(7, null);
            app.getAdManager().get(MessageType.BACK_MAIN).show();
        }
    }

    @Override
    public void onResume()
    {
        // Queues every refresh at once. The first three then keep themselves scheduled through
        // onMessage.
        getHost().sendMessage(R.id.msg_app_main_update_memory_info);
        getHost().sendMessage(R.id.msg_app_main_update_storage_info);
        getHost().sendMessage(R.id.msg_app_main_update_cpu_info);
        getHost().sendMessage(R.id.msg_app_main_update_image_folder_info);
        getHost().sendMessage(R.id.msg_app_main_update_audio_info);
        getHost().sendMessage(R.id.msg_app_main_update_video_info);
        view.onResume();
    }

    @Override
    public void onPause()
    {
        // Only the three self-rescheduling messages need removing, because the one-shot media
        // messages do not repost themselves.
        getHost().removeMessages(R.id.msg_app_main_update_storage_info);
        getHost().removeMessages(R.id.msg_app_main_update_memory_info);
        getHost().removeMessages(R.id.msg_app_main_update_cpu_info);
        view.onPause();
    }

    @Override
    public void onDestroy()
    {
        getHost().cleanUp();
    }

    public void showInfoDialog()
    {
        getHost().showDialog(new InfoDialog());
    }

    public void onBackPressed()
    {
        // The host finishes before the view is updated with slot 8, so that update runs while the
        // activity is already finishing.
        getHost().finish();
        view.onUpdate(8, null);
    }

    public void requestSwipeToggle()
    {
        view.onUpdate(8, null);
    }

    public void closeView()
    {
        getHost().finish();
    }

    public void openMarketRating()
    {
        try
        {
            // The market URL carries this app's package name, so the listing opened is the app's
            // own.
            Uri uri = Uri.parse("http://market.android.com/details?id=" + app.getPackageName());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Try Google play
            if (PackageUtils.isInstalled("com.android.vending"))
            {
                // Pinning the package sends the link to the store app instead of showing a
                // chooser.
                intent.setPackage("com.android.vending");
            }
            else
            {
                // Google Play is not installed, so only go on if a web browser can handle links
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.google.com"));
                // Probes with a generic https intent to find out whether any activity can open web
                // links at all.
                if (app.getPackageManager().resolveActivity(browserIntent,
                        PackageManager.MATCH_DEFAULT_ONLY) == null)
                {
                    return;
                }
            }

            // NEW_TASK lets the intent start even when the host is not an activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getHost().startActivity(intent);
        }
        catch (Exception exception)
        {
            // Ignore
        }
    }

    public void sendFeedbackEmail()
    {
        // ACTION_SENDTO with a mailto URI limits the handlers to email apps. The subject comes
        // from the nav_feed string resource.
        Intent _intent = new Intent(Intent.ACTION_SENDTO);
        _intent.setData(Uri.parse("mailto:feedback@app.example"));
        _intent.putExtra(Intent.EXTRA_SUBJECT, ResourceUtils.getString(getHost(), R.string.nav_feed));
        try
        {
            getHost().startActivity(_intent);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }
}
