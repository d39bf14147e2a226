/*
 * RecyclerView holder that keeps the TextView found by the id tip in the item view.
 */
package cn.seltenix.app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;

public class TipViewHolder extends RecyclerView.ViewHolder {

	public TextView tipView;

	public TipViewHolder(View v) {
		super(v);
		tipView = v.findViewById(R.id.tip);
	}
}
