/*
 * A click handler for a junk group header: it flips the group's checked flag and copies the new
 * state to every child. It then stores the group back in the adapter's list, recomputes the
 * selected size and refreshes the list.
 */
package app.cleaner;

import android.view.View;

class GroupSelectListener implements View.OnClickListener {
  final JunkAdapter adapter;
  final JunkGroup group;
  final int position;

  GroupSelectListener(JunkAdapter adapter1, JunkGroup group1, int position1) {
    adapter = adapter1;
    group = group1;
    position = position1;
  }

  @Override
  public void onClick(View view) {
    group.setChecked(!group.isChecked());
    // A group without a children list only flips its own flag.
    if (group.getChildren() != null) {
      if (group.isChecked()) {
        for (int i = 0; i < group.getChildren().size(); i++) {
          group.getChild(i).setChecked(true);
        }
      } else {
        for (int i = 0; i < group.getChildren().size(); i++) {
          group.getChild(i).setChecked(false);
        }
      }
    }
    // Writes back at the position captured when the listener was made, so that position must still
    // index this group.
    adapter.groups.set(position, group);
    adapter.computeSelectedSize();
    adapter.notifyDataSetChanged();
  }
}
