/*
 * Keeps the looked-up views of one entry row so ProfDirectAdapter can rebind a recycled row
 * without searching it again. bind runs on every getView and resets every view and both handlers
 * for the new entry. An entry of type 1 is shown as chosen, and the listener passed to bind
 * decides what a tap or long press does.
 */
package cn.seltenix.app.adapter.prof;

import android.view.View;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.model.my.ProfDirectInfo;

/**
 * Views of one entry row of the volunteer/direction setting list. A tap picks or drops the
 * entry, a long press picks it with its directions put in order first.
 */
public class ProfDirectAdapterHolder {

    public interface ItemSelectListener {
        void onItemSelected(ProfDirectInfo item);

        void onItemLongClick(ProfDirectInfo item);
    }

    private final View itemView;
    private final TextView orderView;
    private final TextView nameView;
    private final TextView dirsView;
    private final View checkView;

    public ProfDirectAdapterHolder(View itemView) {
        this.itemView = itemView;
        orderView = (TextView) itemView.findViewById(R.id.order);
        nameView = (TextView) itemView.findViewById(R.id.name);
        dirsView = (TextView) itemView.findViewById(R.id.profDirs);
        checkView = itemView.findViewById(R.id.check);
    }

    /**
     * @param order position within the chosen group (from 1), or 0 for an entry not chosen
     */
    public void bind(final ProfDirectInfo item, int order, final ItemSelectListener listener) {
        boolean chosen = item.getType() != null && item.getType() == 1;
        // The number appears only for a chosen entry with a positive order, so order 0 hides it
        // even on a chosen entry.
        orderView.setVisibility(chosen && order > 0 ? View.VISIBLE : View.GONE);
        orderView.setText(String.valueOf(order));
        nameView.setText(item.getZhuanYeMC());
        checkView.setSelected(chosen);
        String dirs = item.getProfDirList();
        // Example: "A|B" with showProfDirs on shows "方向：A > B". A null or empty string, or
        // showProfDirs off, hides the line.
        if (item.isShowProfDirs() && dirs != null && dirs.length() > 0) {
            dirsView.setVisibility(View.VISIBLE);
            dirsView.setText("方向：" + dirs.replace("|", " > "));
        } else {
            dirsView.setVisibility(View.GONE);
        }
        // Both handlers are replaced on each bind so a recycled row reports the entry it shows
        // now.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onItemSelected(item);
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener the long press is left unconsumed. Returning true marks it as
                // handled, so no tap follows it.
                if (listener == null) return false;
                listener.onItemLongClick(item);
                return true;
            }
        });
    }
}
