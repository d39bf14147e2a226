/*
 * Shows school exam scores in a RecyclerView, one row per exam with school, major,
 * arts-or-sciences label and a score with its unit. Each exam's enroll basis type picks where the
 * score comes from and whether the unit is "分" (points) or "名" (rank). Row buttons hand off to
 * DeleteExamClickListener, which calls the ExamDeleteListener set through setListener, and to
 * EditExamClickListener, which opens the edit screen. The adapter never removes rows itself;
 * deleting is left to that listener.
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
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import java.util.List;

public class ExamScoreAdapter extends BaseRecyclerAdapter<WishFillSchoolExamLocalInfo> {

    @Override
    protected void onEmpty() {

    }

    /**
     * Set through setListener and called by DeleteExamClickListener without a null check.
     */
    ExamDeleteListener listener;

    public ExamScoreAdapter(Context context, List<WishFillSchoolExamLocalInfo> data) {
        super(context, data);
    }

    class ExamViewHolder extends RecyclerView.ViewHolder {
        private Button deleteButton;
        private TextView schoolNameText;
        private TextView profNameText;
        private TextView scoreText;
        private TextView scoreUnitText;
        private TextView editButton;

        public ExamViewHolder(View itemView) {
            super(itemView);

            deleteButton = (Button) itemView.findViewById(R.id.delete);
            schoolNameText = (TextView) itemView.findViewById(R.id.schName);
            profNameText = (TextView) itemView.findViewById(R.id.schExamProf);
            scoreText = (TextView) itemView.findViewById(R.id.schExamScore);
            scoreUnitText = (TextView) itemView.findViewById(R.id.schExamScoreUnit);
            editButton = (TextView) itemView.findViewById(R.id.schExamEdit);
        }
    }

    public interface ExamDeleteListener {
        public void onDeleteExam(int position, WishFillSchoolExamLocalInfo examInfo);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ExamViewHolder) {
            ExamViewHolder examViewHolder = (ExamViewHolder) holder;

            // A null item leaves the row as the holder last showed it, listeners included.
            WishFillSchoolExamLocalInfo exam = getItem(position);

            if (exam == null) {
                return;
            }

            // The cast means every item must also be a WishFillLocalDataInfo, or the bind throws
            // ClassCastException.
            String artsOrSciences = WishFillUtils.getArtsOrSciencesLabel((WishFillLocalDataInfo) exam);
            examViewHolder.schoolNameText.setText(exam.getSchoolName());
            // Major name and label are joined by a single space.
            examViewHolder.profNameText.setText(exam.getProfName() + " " + artsOrSciences);

            Integer enrollBasisType = exam.getEnrollBasisType();
            // No type behaves like type 1: the exam's own score in points.
            if (enrollBasisType == null) {
                examViewHolder.scoreText.setText(WishFillUtils.formatScore(exam.getSchoolExamScore()));
                examViewHolder.scoreUnitText.setText("分");
            } else {
                // Unboxing here cannot meet null, since that case was handled above.
                switch (enrollBasisType) {
                    case 1:
                        examViewHolder.scoreText.setText(WishFillUtils.formatScore(exam.getSchoolExamScore()));
                        examViewHolder.scoreUnitText.setText("分");
                        break;
                    case 2:
                        // Type 2 takes the score from the stored user info. If there is none, the
                        // score shows "--" and the row still gets its own listeners below.
                        WishFillUserInfo wishFillUserInfo = WishFillUtils.loadUserInfo();
                        examViewHolder.scoreText.setText(WishFillUtils.formatScore(wishFillUserInfo == null ? null : wishFillUserInfo.getCollEntrExamScore()));
                        examViewHolder.scoreUnitText.setText("分");
                        break;
                    // Type 4 reads the same score field but labels it "名", showing the value as a
                    // rank instead of points.
                    case 4:
                        examViewHolder.scoreText.setText(WishFillUtils.formatScore(exam.getSchoolExamScore()));
                        examViewHolder.scoreUnitText.setText("名");
                        break;
                    // Any other value, such as 3, falls back to the exam's score in points.
                    default:
                        examViewHolder.scoreText.setText(WishFillUtils.formatScore(exam.getSchoolExamScore()));
                        examViewHolder.scoreUnitText.setText("分");
                        break;
                }
            }

            // Rewrites the text for every type except 2 with the exam's own score, the same value
            // the switch already set; type 2 keeps the user-info score.
            if (enrollBasisType == null || enrollBasisType != 2) {
                examViewHolder.scoreText.setText(WishFillUtils.formatScore(exam.getSchoolExamScore()));
            }

            // New listeners each bind, so a recycled holder carries its current position and exam.
            examViewHolder.deleteButton.setOnClickListener(new DeleteExamClickListener(this, position, exam));

            examViewHolder.editButton.setOnClickListener(new EditExamClickListener(this, exam));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamViewHolder(LayoutInflater.from(context).inflate(R.layout.list_wish_fill_sch_score_management_item, parent, false));
    }

    public void setListener(ExamDeleteListener listener) {
        this.listener = listener;
    }
}
