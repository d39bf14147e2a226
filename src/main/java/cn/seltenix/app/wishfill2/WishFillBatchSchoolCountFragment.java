/*
 * Shows how many wish items of one admission batch fall under each probability level, both as
 * counts and as a four-slice pie chart. Tapping a slice or a layout opens the filtered list.
 * newInstance stores the batch as an argument and onCreate reads it back. onCreateView binds the
 * chart and draws it, and onBeforeLoad redraws it once the view exists. Both tap paths call
 * openFilterList with a level code: 3 sprint, 2 safe, 1 fallback, 4 no probability. bindViews
 * assigns only the chart, so the count views are written through a null check.
 */
package cn.seltenix.app.wishfill2;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.act.wishfill.WishFillFilterListActivity;
import cn.seltenix.app.db.JointExamDao;
import cn.seltenix.app.db.SchoolExamDao;
import cn.seltenix.app.fragment.BaseFragment;
import cn.seltenix.app.model.YksUserBaseModel;
import cn.seltenix.app.model.wishfill.WishFillProvinceBatchLineListInfo;
import cn.seltenix.app.utils.ActivityLauncher;
import cn.seltenix.app.utils.AppPrefs;
import cn.seltenix.app.utils.DeviceUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

/**
 * Implements the chart's selection listener, so slice taps arrive in onValueSelected.
 */
@Deprecated
public class WishFillBatchSchoolCountFragment extends BaseFragment implements
        OnChartValueSelectedListener {

    /**
     * Batch read from the "selected_batch" argument. Its batch number selects the counts, and the
     * whole object is forwarded to the filter list.
     */
    private WishFillProvinceBatchLineListInfo batchInfo;

    private PieChart pieChart;

    private TextView titleView;
    private TextView descView;
    private TextView reachCountView;
    private TextView safeCountView;
    private TextView sprintCountView;

    /**
     * Shows the level-4 count; a count of zero or below is written as "0".
     */
    private TextView otherCountView;

    /**
     * The batch is stored as a Serializable argument so it survives fragment recreation; onCreate
     * reads it back under the same key.
     */
    public static WishFillBatchSchoolCountFragment newInstance(WishFillProvinceBatchLineListInfo batchInfo) {
        Bundle args = new Bundle();
        args.putSerializable("selected_batch", batchInfo);
        WishFillBatchSchoolCountFragment fragment = new WishFillBatchSchoolCountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both steps run on every refresh, so chart styling and the listener are set again before new
     * data is drawn.
     */
    private void refreshPage() {
        setupChart();
        updateChart(batchInfo.getBatch());
    }

    private void setupChart() {

        pieChart.setUsePercentValues(true);
        Description description = pieChart.getDescription();
        description.setEnabled(false);

        pieChart.setExtraOffsets(5, 10, 5, 5);
        // This second call replaces the offsets set just above. The padding that takes effect is
        // 20 on the left and right and 0 on the top and bottom.
        pieChart.setExtraOffsets(20f, 0f, 20f, 0f);

        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setCenterText("祝您高中！");

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // The hole covers 58% of the radius and the translucent ring reaches 61%, leaving a 3%
        // band of white at alpha 110 around the hole.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        // With rotation off and tap highlighting on, a tap selects a slice and reaches
        // onValueSelected instead of spinning the chart.
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(true);

        // add a selection listener
        pieChart.setOnChartValueSelectedListener(this);

        // The legend is set up and then disabled, so none is drawn; each slice's label carries its
        // level name and count.
        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setEnabled(false);
    }

    private void bindViews() {
        pieChart = (PieChart) findView(R.id.chart1);
    }

    /**
     * Skips the redraw until onCreateView has built the view; that method draws the first time
     * itself.
     */
    @Override
    public void onBeforeLoad() {
        if (rootView == null) {
            return;
        }
        refreshPage();
    }

    /**
     * Fills the title and description from preferences, and falls back to built-in texts when a
     * preference is empty or absent.
     */
    public void showDefaultText() {

        String type = AppPrefs.getStringPref(getContext(), "wish_fill_no_probability_type_name");
        String desc = AppPrefs.getStringPref(getContext(), "wish_fill_no_probability_type_desc");
        // The preferences are read before this check, but nothing is written when there is no
        // view.
        if (rootView == null) {
            return;
        }
        if (TextUtils.isEmpty(type)) {
            type = "新增类院校专业";
        }

        if (TextUtils.isEmpty(desc)) {
            desc = "包括院校新增专业、统校考变化、其他政策变动专业等";
        }
        titleView.setText(type);
        descView.setText(desc);
    }

    /**
     * Maps each layout to the same level codes used in updateChart. The purchase status is keyed
     * by the current user id and read at click time.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        Long userId = YksUserBaseModel.getInstance().getUserId();
        boolean buyStatus = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" + userId);
        if (id == R.id.sprintLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "冲刺院校");
            openFilterList(3, buyStatus);
        } else if (id == R.id.safeLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "稳妥院校");
            openFilterList(2, buyStatus);
        } else if (id == R.id.paulendLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "保底院校");
            openFilterList(1, buyStatus);
        } else if (id == R.id.othersProbabilityLayout) {
            AnalyticsHelper.trackEvent("wish_fill_main_onclick", "无概率院校");
            openFilterList(4, buyStatus);
        }
    }

    @Override
    public String getPageName() {
        return "根据批次显示院校个数";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, batchInfo stays null.
        if (args == null) {
            return;
        }
        batchInfo = (WishFillProvinceBatchLineListInfo) args.getSerializable("selected_batch");
        if (batchInfo == null) {
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, then bound and drawn at once, so the chart has data on first
        // display.
        rootView = inflater.inflate(R.layout.fragment_wish_fill_batch_sch_num_v2, null);
        bindViews();
        refreshPage();
        return rootView;
    }

    @Override
    public void onNothingSelected() {
        Log.i("PieChart", "nothing selected");
    }

    /**
     * Recovers the level code from the label prefix, because every label is the level name, a
     * newline and the count. For example, "冲刺\n12" leads to level 3.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        if (e == null) {
            return;
        }
        Log.i("VAL SELECTED",
                "Value: " + e.getY() + ", xIndex: " + e.getX()
                        + ", DataSet index: " + h.getDataSetIndex());
        // The chart only ever receives PieEntry data from updateChart, so the cast holds.
        PieEntry pieEntry = (PieEntry) e;
        String label = pieEntry.getLabel();
        Long userId = YksUserBaseModel.getInstance().getUserId();
        boolean buyStatus = AppPrefs.getBoolPref("wish_fill_group_service_buy_status_" + userId);
        if (label.startsWith("冲刺")) {
            openFilterList(3, buyStatus);
        } else if (label.startsWith("稳妥")) {
            openFilterList(2, buyStatus);
        } else if (label.startsWith("保底")) {
            openFilterList(1, buyStatus);
        } else if (label.startsWith("新增")) {
            openFilterList(4, buyStatus);
        }
    }


    private void updateChart(Integer batch) {
        // A null batch leaves both the chart and the counts as they were.
        if (batch == null) {
            return;
        }
        // probability levels: 3 sprint, 2 safe, 1 fallback, 4 no probability
        int sprintCount = WishFillUtils.countWishItemsByTypeAndYear(3, batch);
        int safeCount = WishFillUtils.countWishItemsByTypeAndYear(2, batch);
        int reachCount = WishFillUtils.countWishItemsByTypeAndYear(1, batch);
        int otherCount = WishFillUtils.countWishItemsByTypeAndYear(4, batch);
        setTextIfPresent(sprintCountView, sprintCount + "");
        setTextIfPresent(safeCountView, safeCount + "");
        setTextIfPresent(reachCountView, reachCount + "");
        if (otherCount > 0) {
            setTextIfPresent(otherCountView, otherCount + "");
        } else {
            setTextIfPresent(otherCountView, "0");
        }

        // Every slice gets the value 25, so the four slices are equal quarters whatever the
        // counts; the counts appear only in the labels. The x value of each entry is set to its
        // level code.
        ArrayList<PieEntry> yValues = new ArrayList<>();
        PieEntry pieEntry0 = new PieEntry(25f, "稳妥\n" + safeCount);
        pieEntry0.setX(2f);
        yValues.add(pieEntry0);
        PieEntry pieEntry1 = new PieEntry(25f, "保底\n" + reachCount);
        pieEntry1.setX(1f);
        yValues.add(pieEntry1);
        PieEntry pieEntry2 = new PieEntry(25f, "冲刺\n" + sprintCount);
        pieEntry2.setX(3f);
        yValues.add(pieEntry2);
        PieEntry pieEntry3 = new PieEntry(25f, "新增\n" + otherCount);
        pieEntry3.setX(4f);
        yValues.add(pieEntry3);

        PieDataSet dataSet = new PieDataSet(yValues, "Election Results");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        // Colours are applied in entry order: safe red, fallback blue, sprint black, new green.
        colors.add(Color.RED);
        colors.add(Color.BLUE);
        colors.add(Color.BLACK);
        colors.add(Color.GREEN);

        dataSet.setColors(colors);
        // Values sit outside the slices. Each link line starts at 80% of the radius and runs 0.2
        // then 0.4 in length.
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setData(data);

        // undo all highlights
        pieChart.highlightValues(null);

        // invalidate triggers the redraw with the new data and the cleared highlight.
        pieChart.invalidate();
    }

    /**
     * Returns without opening anything unless a user id of at least 1 exists. Otherwise it sends
     * the level, the purchase status, the trial status (0 when unset) and a flag for empty local
     * data. The batch is added when present.
     */
    private void openFilterList(int probabilityLevel, boolean buyStatus) {
        final Long userId = YksUserBaseModel.getInstance().getUserId();
        if (userId == null || userId < 1) {
            return;
        }
        Intent intent = new Intent(DeviceUtils.getCurrentContext(), WishFillFilterListActivity.class);
        intent.putExtra("probabilityLevel", probabilityLevel);
        intent.putExtra("buyStatus", buyStatus);
        int userTryStatus = AppPrefs.getIntPrefOrZero("wish_fill_user_try_status_" + userId);
        intent.putExtra("userTryStatus", userTryStatus);
        // The flag is true only when the joint-exam and school-exam counts sum to zero, for
        // example 0 + 0.
        boolean dataEmpty = JointExamDao.countAll() + SchoolExamDao.countSchoolExams() == 0;
        intent.putExtra("profTypeNoData", dataEmpty);
        if (batchInfo != null) {
            intent.putExtra("batchInfo", batchInfo);
        }
        ActivityLauncher.start(intent);
    }

    /**
     * Writes only to views that are bound; null views are skipped.
     */
    private void setTextIfPresent(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text);
        }
    }
}
