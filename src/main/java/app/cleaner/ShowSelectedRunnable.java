/*
 * Shows the selected-size row and hides the scanning row; updateSelection posts it 50 ms later.
 */
package app.cleaner;

import android.view.View;

class ShowSelectedRunnable implements Runnable {
  final JunkCleanView view;

  ShowSelectedRunnable(JunkCleanView view1) {
    this.view = view1;
  }

  @Override
  public void run() {
    this.view.selectedLayout.setVisibility(View.VISIBLE);
    this.view.scanningLayout.setVisibility(View.INVISIBLE);
  }
}
