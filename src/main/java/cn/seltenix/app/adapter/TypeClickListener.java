/*
 * Applies single-choice toggling when a type row or its checkbox is tapped: the previous
 * selection's flag is cleared, the tapped entry is flipped, the adapter redraws and the listener
 * is told. Taps are ignored while the adapter has no listener.
 */
package cn.seltenix.app.adapter;

import android.view.View;

import cn.seltenix.app.model.TypeInfo;

 class TypeClickListener implements View.OnClickListener {
    final int position;
    final TypeInfo info;
    final TypeAdapter owner;

    TypeClickListener(TypeAdapter owner, TypeInfo info, int position) {
        this.owner = owner;
        this.info = info;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            if (owner.selected != null) {
                // This is a reference comparison: tapping the entry that is already selected
                // deselects it and reports null with the tapped position.
                if ((owner.selected == info)) {
                    owner.selected.setSelected(false);
                    owner.selected = null;
                    owner.notifyDataSetChanged();
                    owner.listener.onSelect(null, position);
                    return;
                }
            }
            // With A selected, tapping B clears A here; B is then flagged and tracked, and
            // onSelect(B) follows.
            if (owner.selected != null)
                owner.selected.setSelected(false);
            if (info.isSelected()) {
                owner.selected = null;
                info.setSelected(false);
            } else {
                owner.selected = info;
                info.setSelected(true);
            }
            owner.notifyDataSetChanged();
            owner.listener.onSelect(info, position);
        }
    }

}
