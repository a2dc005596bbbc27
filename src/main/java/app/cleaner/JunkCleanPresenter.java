/*
 * Drives the junk screen. On create it preloads an ad, gives the view the four junk groups and
 * starts a scan once storage read permission is held, asking for it otherwise. Scan progress
 * arrives as Messages whose obj is an event object; onMessage routes them to onScanEvent, which
 * calls one view method per event class. totalSize, groupSize and scanFinished are written by
 * JunkScanCallback during a scan and read here when the result event arrives. It also handles
 * ad-loaded and accessibility messages, cleaning, rating and teardown.
 */
package app.cleaner;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.barakkang564.swift.clean.R;

public class JunkCleanPresenter extends BasePresenter<JunkCleanView> {
  /**
   * Running byte totals for the current scan. JunkScanCallback.onScanStarted zeroes them and each
   * found item adds its size, so both grow by the same amounts.
   */
  long totalSize;
  long groupSize;
  /**
   * Set at the end of onFilesScanned. Before that, cached items found are counted but not shown by
   * name.
   */
  boolean scanFinished;

  public JunkCleanPresenter(Host host) {
    super(host);
  }

  /**
   * Sums the byte sizes of the items and formats the sum. An empty list formats zero.
   */
  String formatTotalSize(ArrayList<JunkItem> items) {
    long size = 0L;
    Iterator<JunkItem> iterator = items.iterator();
    while (iterator.hasNext()) {
      JunkItem item = iterator.next();
      size += item.getSize();
    }
    return SizeFormatter.format(size);
  }

  /**
   * Does nothing without a view. Each event class maps to one view call, and an object of any
   * other class is ignored.
   */
  private void onScanEvent(Object object) {
    if (view == null) {
      return;
    }
    if (object instanceof GroupClickEvent) {
      GroupClickEvent clickEvent = (GroupClickEvent) object;
      view.toggleGroup(clickEvent.isExpanded(), clickEvent.getGroupPosition());
    } else if (object instanceof ScanStartEvent) {
      view.refreshAdapter();
    } else if (object instanceof ScanStateEvent) {
      ScanStateEvent scanStateEvent = (ScanStateEvent) object;
      view.updateSelection(scanStateEvent.getGroup());
    } else if (object instanceof ScanListEvent) {
      ScanListEvent scanListEvent = (ScanListEvent) object;
      view.updateChildSize(scanListEvent.getGroup(), scanListEvent.getSize());
    } else if (object instanceof ScanResultEvent) {
      // The result's total is overwritten with the presenter's running total, the sum of every
      // item reported during this scan.
      ScanResult scanResult = ((ScanResultEvent) object).getResult();
      scanResult.setTotalSize(totalSize);
      view.onScanComplete(scanResult);
    } else if (object instanceof TotalSizeEvent) {
      TotalSizeEvent totalSizeEvent = (TotalSizeEvent) object;
      view.setItemTotalJunk(totalSizeEvent.getText());
    } else if (object instanceof ComputeSizeEvent) {
      ComputeSizeEvent computeSizeEvent = (ComputeSizeEvent) object;
      view.updateSelectedSize(computeSizeEvent.getSizeText(), computeSizeEvent.getSize());
    } else if (object instanceof ScanItemEvent) {
      ScanItemEvent scanItemEvent = (ScanItemEvent) object;
      // Type 1 shows a found file's path and type 0 a cached item's title; other types are
      // dropped.
      if (scanItemEvent.getType() == 1 && view != null) {
        view.setCurrentOverScanJunk(scanItemEvent.getItem());
      } else if (scanItemEvent.getType() == 0 && view != null) {
        view.setCurrentSysCacheScanJunk(scanItemEvent.getItem());
      }
    }
  }

  /**
   * A new JunkScanCallback bound to this presenter is made for each scan, and its onScanStarted
   * resets the shared counters.
   */
  private void startScan() {
    app.getJunkScanner().stop();
    app.getJunkScanner().scan(new JunkScanCallback(this));
  }

  /**
   * Builds one group per name/icon pair; the two arrays are parallel and must stay the same length
   * and order.
   */
  private void initGroups() {
    new JunkRenderer(getHost());
    ArrayList groups = new ArrayList();
    int[] groupNames = {
        R.string.cache_junk,
        R.string.useless_apk,
        R.string.temp_file,
        R.string.log
    };
    int[] groupIcons = {
        R.drawable.junk_system_cache,
        R.drawable.junk_obsolete_apk,
        R.drawable.junk_temp_file,
        R.drawable.junk_log_file
    };
    // The index order (cache, APK, temp, log) gives the group positions 0 to 3 that scan events
    // use. Each group starts checked, scanning and with a blank size.
    for (int i = 0; i < groupNames.length; i++) {
      JunkGroup group = new JunkGroup();
      group
          .setTitle(ResourceUtils.getString(app, groupNames[i]))
          .setChecked(true)
          .setSize("")
          .setScanning(true)
          .setIcon(groupIcons[i]);
      groups.add(group);
    }
    // onUpdate(1, ...) creates the view's adapter, which later scan events rely on.
    view.onUpdate(1, groups);
  }

  // Opens the system app details page for every app of the cache group.
  private void openCacheDetails() {
    app.getAccessibilityController().setActive(true);
    // Requires the adapter to exist and group 0 to have a non-null children list.
    Iterator<JunkItem> iterator = view.getJunkAdapter().getGroups().get(0).getChildren().iterator();
    while (iterator.hasNext()) {
      JunkItem child = iterator.next();
      Intent intent = new Intent();
      intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
      intent.setData(Uri.fromParts("package", child.getAppInfo().getPackageName(), null));
      getHost().startActivity(intent);
    }
  }

  @Override
  public void onCreate() {
    // With the junksaverinterval preference set, the scan, ad preload and groups are all skipped
    // and the view goes straight to its completion animation.
    if (!Prefs.getInstance().getBoolean("junksaverinterval")) {
      app.getAdManager().load(MessageType.JUNK_SCANNED);
      initGroups();
      if (!PermissionUtils.isGranted(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE })) {
        String[] permissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // When permission is missing, no scan is started from here.
        PermissionRequester.request(getHost(), null, 0, permissions);
      } else {
        startScan();
      }
    }
  }

  @Override
  public void onMessage(Message message) {
    switch (message.what) {
      case R.id.msg_app_accessibility_service_enable:
        // Cache detail pages are opened only once the named accessibility service reports enabled.
        if (AccessibilityChecker.isEnabled(CleanerAccessibilityService.class.getName())) {
          openCacheDetails();
        }
        break;
      case R.id.msg_ad_common_scene_loaded: {
        View adView;
        // The obj is the ad scene key: the scanned-screen ad goes to onUpdate(2) and the
        // completed-screen ad to onUpdate(3).
        if (MessageType.JUNK_SCANNED.getKey().equals(message.obj)) {
          adView = app.getAdManager().getNativeAds().getView(MessageType.JUNK_SCANNED);
          if (adView != null) {
            view.onUpdate(2, adView);
          }
        } else if (MessageType.JUNK_COMPLETED.getKey().equals(message.obj)) {
          adView = app.getAdManager().getNativeAds().getView(MessageType.JUNK_COMPLETED);
          if (adView != null) {
            view.onUpdate(3, adView);
          }
        } else {
          // An unrecognized key returns without marking arg1.
          return;
        }
        message.arg1 = R.id.msg_mob_message_end;
        break;
      }
      case R.id.msg_app_junk_list_scanning_options:
        onScanEvent(message.obj);
        break;
      // Compute-size and group-click events can come directly under their own ids, and they reach
      // the same view methods as through onScanEvent.
      case R.id.msg_app_junk_list_compute_size:
        if (view != null && message.obj instanceof ComputeSizeEvent) {
          ComputeSizeEvent computeSizeEvent = (ComputeSizeEvent) message.obj;
          view.updateSelectedSize(computeSizeEvent.getSizeText(), computeSizeEvent.getSize());
        }
        break;
      case R.id.msg_app_junk_list_group_click:
        if (view != null && message.obj instanceof GroupClickEvent) {
          GroupClickEvent clickEvent = (GroupClickEvent) message.obj;
          view.toggleGroup(clickEvent.isExpanded(), clickEvent.getGroupPosition());
        }
        break;
      default:
        break;
    }
  }

  public void clean(List<JunkGroup> groups) {
    app.getJunkScanner().clean(getHost(), groups);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
  }

  @Override
  public void onEvent(Event event, EventSource eventSource, Object object) {
    // Only CleanEvent is handled, and it handles itself.
    if (event instanceof CleanEvent) {
      event.handle();
    }
  }

  @Override
  public void onResume() {
    view.onResume();
  }

  @Override
  public void onPause() {
  }

  @Override
  public void onDestroy() {
    // Drops queued scan messages so none are delivered after teardown, then releases the scanner,
    // turns the accessibility controller off and destroys both ad scenes.
    getHost().removeMessages(R.id.msg_app_junk_list_scanning_options);
    app.getJunkScanner().release();
    app.getAccessibilityController().setActive(false);
    app.getAdManager().destroy(MessageType.JUNK_SCANNED);
    app.getAdManager().destroy(MessageType.JUNK_COMPLETED);
  }

  @Override
  public void onStop() {
  }

  public void rescan() {
    startScan();
  }

  public void finishActivity() {
    getHost().finish();
  }

  public void rateApp() {
    // Any exception while building or starting the intent is swallowed.
    try {
      Uri uri = Uri.parse("http://market.android.com/details?id=" + app.getPackageName());
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      // With the store package installed, the intent is pinned to it. Otherwise the method goes on
      // only if some activity resolves a plain web view intent.
      if (PackageUtils.isInstalled("com.android.vending")) {
        intent.setPackage("com.android.vending");
      } else {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com"));
        if (app.getPackageManager().resolveActivity(browserIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
          return;
        }
      }
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      getHost().startActivity(intent);
    } catch (Exception ex) {
    }
  }
}
