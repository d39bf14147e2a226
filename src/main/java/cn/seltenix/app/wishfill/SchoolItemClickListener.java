/*
 * Reports a clicked school row to the adapter's selection listener.
 */
package cn.seltenix.app.wishfill;

import android.view.View;

class SchoolItemClickListener implements View.OnClickListener {
    final SchoolSearchAdapter adapter;
    final int position;

    SchoolItemClickListener(SchoolSearchAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Read at click time, so a listener set after binding is still used.
        SchoolSearchAdapter.OnSchoolSelectedListener listener = adapter.selectionListener;
        if (listener != null) {
            // The item is looked up by the stored position when clicked, not when bound.
            listener.onSchoolSelected(adapter.data.get(position), position);
        }
    }
}
