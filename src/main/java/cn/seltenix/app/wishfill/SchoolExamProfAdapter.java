/*
 * Lists the majors of a school and reports a tap on a major's name to a
 * SchoolExamProfSelectListener. Each row shows the display name when it has text and falls back to
 * the plain major name otherwise. The adapter keeps no selection of its own; the listener decides
 * what a pick means.
 */
package cn.seltenix.app.wishfill;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.wishfill.SchoolExamProfInfo;

import java.util.List;

/**
 * @description : 学校下的专业列表
 */
public class SchoolExamProfAdapter extends BaseRecyclerAdapter<SchoolExamProfInfo> {
    /**
     * Called by the click listener with no null check, so it has to be set before rows can be
     * tapped.
     */
    SchoolExamProfSelectListener selectListener;

    public SchoolExamProfAdapter(Context ctx, List<SchoolExamProfInfo> data) {
        super(ctx, data, false);
    }


    @Override
    protected void onEmpty() {

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SchoolExamProfInfo model = data.get(position);
        bindItem((SchoolExamProfViewHolder) holder, model);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context)
                .inflate(R.layout.list_school_exam_prof_select_item, parent, false);
        return new SchoolExamProfViewHolder(itemView);
    }

    public void setSelectListener(SchoolExamProfSelectListener listener) {
        selectListener = listener;
    }

    private void bindItem(SchoolExamProfViewHolder holder, SchoolExamProfInfo model) {
        String pName = model.getShowProfName();
        // A null or empty display name falls back to getProfName.
        if(!TextUtils.isEmpty(pName)) {
            holder.nameText.setText(pName);
        }else {
            holder.nameText.setText(model.getProfName());
        }
        // Only the name text reacts to taps, not the whole row.
        holder.nameText.setOnClickListener(new SchoolExamProfClickListener(this,model));
    }


    /**
     * Rows are built only in onCreateViewHolder, which the cast in onBindViewHolder relies on.
     */
    class SchoolExamProfViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        private SchoolExamProfViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.profName);
        }
    }

    public interface SchoolExamProfSelectListener{
        void onProfSelected(SchoolExamProfInfo profInfo);
    }
}
