/*
 * Turns scanner callbacks into Messages sent to the presenter's host, each with what set to the
 * scanning-options id and an event in obj, so view updates run when the host delivers them to
 * onMessage. Group indices follow initGroups' order: 0 caches, 1 obsolete APKs, 2 temp files, 3
 * logs. It also keeps the presenter's running byte totals: onScanStarted zeroes them, each found
 * file or cache adds its size and sends new totals, and onFilesScanned sets scanFinished. After
 * that, found caches are also reported by name.
 */
package app.cleaner;

import android.os.Message;

import java.math.BigDecimal;
import java.util.ArrayList;

import net.barakkang564.swift.clean.R;

class JunkScanCallback implements JunkScanner.ScanListener {
  final JunkCleanPresenter presenter;

  JunkScanCallback(JunkCleanPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void onScanStarted() {
    Message message = Message.obtain();
    message.what = R.id.msg_app_junk_list_scanning_options;
    message.obj = new ScanStartEvent();
    presenter.getHost().sendMessage(message);
    // The counters are reset for the new scan; the start message itself only makes the view reset
    // its adapter.
    presenter.groupSize = 0L;
    presenter.totalSize = 0L;
    presenter.scanFinished = false;
  }

  @Override
  public void onCacheScanned(ArrayList<JunkItem> caches) {
    Message message1 = Message.obtain();
    message1.what = R.id.msg_app_junk_list_scanning_options;
    // State 0 marks the cache group scanned, which also shows the selected row; the size sent next
    // is the sum of all cached items.
    message1.obj = new ScanStateEvent(0);
    presenter.getHost().sendMessage(message1);
    Message message2 = Message.obtain();
    message2.what = R.id.msg_app_junk_list_scanning_options;
    message2.obj = new ScanListEvent(0, presenter.formatTotalSize(caches));
    presenter.getHost().sendMessage(message2);
  }

  @Override
  public void onFilesScanned(ArrayList<JunkItem> apks, ArrayList<JunkItem> logs, ArrayList<JunkItem> temps) {
    Message message0 = Message.obtain();
    message0.what = R.id.msg_app_junk_list_scanning_options;
    // The three file groups are marked scanned in the order 1, 3, 2, then given their summed sizes
    // with the same indices.
    message0.obj = new ScanStateEvent(1);
    presenter.getHost().sendMessage(message0);
    Message message1 = Message.obtain();
    message1.what = R.id.msg_app_junk_list_scanning_options;
    message1.obj = new ScanStateEvent(3);
    presenter.getHost().sendMessage(message1);
    Message message2 = Message.obtain();
    message2.what = R.id.msg_app_junk_list_scanning_options;
    message2.obj = new ScanStateEvent(2);
    presenter.getHost().sendMessage(message2);
    Message message3 = Message.obtain();
    message3.what = R.id.msg_app_junk_list_scanning_options;
    message3.obj = new ScanListEvent(1, presenter.formatTotalSize(apks));
    presenter.getHost().sendMessage(message3);
    Message message4 = Message.obtain();
    message4.what = R.id.msg_app_junk_list_scanning_options;
    message4.obj = new ScanListEvent(3, presenter.formatTotalSize(logs));
    presenter.getHost().sendMessage(message4);
    Message message5 = Message.obtain();
    message5.what = R.id.msg_app_junk_list_scanning_options;
    message5.obj = new ScanListEvent(2, presenter.formatTotalSize(temps));
    presenter.getHost().sendMessage(message5);
    // From here on, onCacheFound also reports each cached item by name.
    presenter.scanFinished = true;
  }

  @Override
  public void onScanFinished(ScanResult result) {
    Message message = Message.obtain();
    message.what = R.id.msg_app_junk_list_scanning_options;
    message.obj = new ScanResultEvent(result);
    presenter.getHost().sendMessage(message);
  }

  @Override
  public void onFileFound(JunkItem item) {
    // Both totals grow by the same size, because they are reset together and added to together.
    presenter.totalSize += item.getSize();
    presenter.groupSize += item.getSize();
    // Bytes to megabytes rounded half up to two places, for example 1572864 bytes gives 1.5.
    // String concatenation prints the double as is, so the text is "1.5", and 2 MB shows as "2.0".
    double totalMb = presenter.totalSize / 1024D / 1024D;
    BigDecimal bd = new BigDecimal(totalMb);
    double totalMbFormatted = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    Message message = Message.obtain();
    message.what = R.id.msg_app_junk_list_scanning_options;
    // The selected-size event carries the formatted groupSize and the raw byte count, which
    // decides whether the optimize button shows.
    message.obj = new ComputeSizeEvent(
        SizeFormatter.format(presenter.groupSize).toString(), presenter.groupSize);
    presenter.getHost().sendMessage(message);
    message = Message.obtain();
    message.what = R.id.msg_app_junk_list_scanning_options;
    String totalMbFormattedStr = "" + totalMbFormatted;
    message.obj = new TotalSizeEvent(totalMbFormattedStr);
    presenter.getHost().sendMessage(message);
    message = Message.obtain();
    message.what = R.id.msg_app_junk_list_scanning_options;
    // Type 1 makes the view show this file's path as scan progress.
    message.obj = new ScanItemEvent(1, item);
    presenter.getHost().sendMessage(message);
  }

  @Override
  public void onCacheFound(JunkItem item) {
    // Before file groups are reported, cached items only add to the totals and are not named in
    // the scanning row.
    if (presenter.scanFinished) {
      Message message = Message.obtain();
      message.what = R.id.msg_app_junk_list_scanning_options;
      message.obj = new ScanItemEvent(0, item);
      presenter.getHost().sendMessage(message);
    }
    presenter.totalSize += item.getSize();
    presenter.groupSize += item.getSize();
    double totalMb = presenter.totalSize / 1024D / 1024D;
    BigDecimal bd = new BigDecimal(totalMb);
    double totalMbFormatted = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    Message message = Message.obtain();
    message.what = R.id.msg_app_junk_list_scanning_options;
    message.obj = new ComputeSizeEvent(SizeFormatter.format(presenter.groupSize).toString(),
        presenter.groupSize);
    presenter.getHost().sendMessage(message);
    message = Message.obtain();
    message.what = R.id.msg_app_junk_list_scanning_options;
    String totalMbFormattedStr = "" + totalMbFormatted;
    message.obj = new TotalSizeEvent(totalMbFormattedStr);
    presenter.getHost().sendMessage(message);
  }
}
