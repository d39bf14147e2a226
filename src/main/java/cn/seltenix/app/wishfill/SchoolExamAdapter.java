/*
 * Lists the user's school exam scores in a RecyclerView. Data items of type 1 get score rows, and
 * type 99 gets an empty-hint row. A placeholder of type 99 is added through onEmpty when the list
 * is null or empty. Each bound row gets new delete and edit click listeners that hold this adapter
 * and the row's item.
 */
package cn.seltenix.app.wishfill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.seltenix.app.R;
import cn.seltenix.app.adapter.BaseRecyclerAdapter;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.ui.TipViewHolder;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SchoolExamAdapter extends BaseRecyclerAdapter<WishFillSchoolExamLocalInfo> {

    /**
     * Set through setListener and never assigned by this class otherwise.
     */
    OnSchoolExamActionListener listener;

    static class SchoolExamViewHolder extends RecyclerView.ViewHolder {
        private Button deleteButton;
        private TextView schoolNameText;
        private TextView profText;
        private TextView scoreText;
        private TextView scoreUnitText;
        private View rankLayout;
        private TextView rankText;
        private TextView editText;

        public SchoolExamViewHolder(View itemView) {
            super(itemView);
            deleteButton = (Button) itemView.findViewById(R.id.delete);
            schoolNameText = (TextView) itemView.findViewById(R.id.schName);
            profText = (TextView) itemView.findViewById(R.id.schExamProf);
            scoreText = (TextView) itemView.findViewById(R.id.schExamScore);
            scoreUnitText = (TextView) itemView.findViewById(R.id.schExamScoreUnit);
            rankLayout = itemView.findViewById(R.id.rankLayout);
            rankText = (TextView) itemView.findViewById(R.id.schExamRank);
            editText = (TextView) itemView.findViewById(R.id.schExamEdit);
        }
    }

    public SchoolExamAdapter(Context context, List<WishFillSchoolExamLocalInfo> data) {
        super(context, data, true);
    }

    @Override
    public int getItemViewType(int position) {
        // A null item is treated as an ordinary score row (type 1).
        WishFillSchoolExamLocalInfo examInfo = this.data.get(position);
        if (examInfo == null) {
            return 1;
        }
        return examInfo.getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SchoolExamViewHolder) {
            SchoolExamViewHolder exHolder = (SchoolExamViewHolder) holder;
            // Bail out when no item is available, leaving the recycled row as it was.
            WishFillSchoolExamLocalInfo examInfo = this.getItem(position);
            if (examInfo == null) {
                return;
            }

            String artsOrScienceLabel = WishFillUtils.getArtsOrSciencesLabel(examInfo);
            exHolder.schoolNameText.setText(examInfo.getSchoolName());
            // The profession name and the arts/science label are joined with one space.
            exHolder.profText.setText(examInfo.getProfName() + " " + artsOrScienceLabel);
            Integer enrollBasisType = examInfo.getEnrollBasisType();

            // With no enroll basis type the row shows the school exam score and no rank.
            if (enrollBasisType == null) {
                exHolder.scoreText.setText(WishFillUtils.formatScore(examInfo.getSchoolExamScore()));
                exHolder.scoreUnitText.setText("分");
                exHolder.rankLayout.setVisibility(View.GONE);
            } else {
                switch (enrollBasisType) {
                    case 2: {//用的是高考成绩
                        // Basis type 2 takes the college entrance exam score from the stored user
                        // info. When that info is null, the score shows "--" and the row still
                        // gets its own delete and edit listeners below.
                        WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();
                        exHolder.scoreText.setText(WishFillUtils.formatScore(userInfo == null ? null : userInfo.getCollEntrExamScore()));
                        exHolder.scoreUnitText.setText("分");
                        exHolder.rankLayout.setVisibility(View.GONE);
                    }
                    break;
                    // Type 4 shows the school exam score plus a rank when one exists.
                    case 4:
                    {
                        exHolder.scoreText.setText(WishFillUtils.formatScore(examInfo.getSchoolExamScore()));
                        exHolder.scoreUnitText.setText("分");
                        // Hidden first so a recycled row never keeps the rank of an earlier item.
                        exHolder.rankLayout.setVisibility(View.GONE);

                        Integer schoolExamRank = examInfo.getSchoolExamRank();
                        // A rank of null or 0 stays hidden, while for example a rank of 1520 shows
                        // as "1520".
                        if (schoolExamRank != null && schoolExamRank > 0) {
                            exHolder.rankLayout.setVisibility(View.VISIBLE);
                            exHolder.rankText.setText(schoolExamRank + "");
                        }

                    }
                    break;
                    default:
                        exHolder.scoreText.setText(WishFillUtils.formatScore(examInfo.getSchoolExamScore()));
                        exHolder.scoreUnitText.setText("分");
                        exHolder.rankLayout.setVisibility(View.GONE);
                        break;
                }
            }

            // For null and for every type except 2, the score text ends up as the school exam
            // score. Only type 2 keeps the user's entrance exam score.
            if (enrollBasisType == null || enrollBasisType != 2) {
                exHolder.scoreText.setText(WishFillUtils.formatScore(examInfo.getSchoolExamScore()));
            }

            // The position is captured at bind time, so it matches the data as bound.
            exHolder.deleteButton.setOnClickListener(new SchoolExamDeleteClickListener(this, position, examInfo));
            exHolder.editText.setOnClickListener(new SchoolExamEditClickListener(this, examInfo));
        }
    }

    @Override
    protected void onEmpty() {
        // Only acts when nothing is shown, so a non-empty list is left unchanged.
        if (this.data == null || this.data.size() == 0) {
            if (this.data == null) {
                this.data = new ArrayList<>();
            }
            // The type 99 item makes getItemViewType choose the empty-hint layout.
            this.data.add(this.createEmptyItem("暂无内容"));
            this.replaceData(this.data);
        }
    }

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 inflates a score row and type 99 inflates the empty hint. Any other type falls
        // back to the base adapter.
        if (viewType == 1) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_wish_fill_sch_score_management_v2_item, viewGroup, false);
            return new SchoolExamViewHolder(itemView);
        } else if (viewType == 99) {
            View emptyView = LayoutInflater.from(context).inflate(R.layout.list_wish_fill_sch_management_empty_item, viewGroup, false);
            return new TipViewHolder(emptyView);
        }
        return super.onCreateViewHolder(viewGroup, viewType);
    }

    /**
     * 设置监听器
     */
    public void setListener(OnSchoolExamActionListener listener) {
        // Replaces any listener set earlier, and null is accepted.
        this.listener = listener;
    }

    public interface OnSchoolExamActionListener {
        /**
         * Receives the row position and its item when a delete is requested.
         */
        void onSchoolExamDelete(int position, WishFillSchoolExamLocalInfo schoolExam);
    }

    /**
     * 创建空白的item
     */
    public WishFillSchoolExamLocalInfo createEmptyItem(String tip) {
        // The returned item has only its type set to 99, which selects the empty-hint row.
        WishFillSchoolExamLocalInfo exam = new WishFillSchoolExamLocalInfo();
        exam.setType(99);
        return exam;
    }

}
