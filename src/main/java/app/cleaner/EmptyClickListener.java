/*
 * A click handler that holds an adapter and does nothing when clicked.
 */
package app.cleaner;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
  final JunkAdapter adapter;

  EmptyClickListener(JunkAdapter adapter1) {
    adapter = adapter1;
  }

  @Override
  public void onClick(View view) {
  }
}
