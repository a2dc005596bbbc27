/*
 * A click handler for one junk item row: it flips the item's checked flag, mirrors it on the row's
 * checkbox and has the adapter recompute the selected size.
 */
package app.cleaner;

import android.view.View;

class ChildSelectListener implements View.OnClickListener {
  final JunkAdapter adapter;
  final JunkItem child;
  final JunkAdapter.ChildHolder holder;

  ChildSelectListener(JunkAdapter adapter1, JunkItem child1, JunkAdapter.ChildHolder holder1) {
    adapter = adapter1;
    child = child1;
    holder = holder1;
  }

  @Override
  public void onClick(View view) {
    child.setChecked(!child.isChecked());
    holder.checkBox.setSelected(child.isChecked());
    adapter.computeSelectedSize();
  }
}
