/*
 * Drives a three-tab filter (target, prof, budget) whose options are shown in one shared
 * two-column grid. createView inflates the tab bar and gives every tab one FilterTabClickListener.
 * bindPanel wires the dropdown view's grid and its reset and submit buttons. Each tab owns a list
 * that is built on first use, and selectedView records which list the grid shows, so reset, hide
 * and header refresh act on that one tab. Target and prof choices are restored from shared
 * preferences for the matching country and saved back on submit. Budget choices live only in
 * memory.
 */
package cn.seltenix.app.utils.filter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.seltenix.app.R;
import cn.seltenix.app.model.school.FilterDataItem;
import cn.seltenix.app.school.adapter.FilterAdapter;
import cn.seltenix.app.utils.DeviceUtils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FilterPanel {

    /**
     * Country the panel was opened for. An empty id is turned into null so that comparisons and
     * saveSelection treat empty and absent alike.
     */
    private String countryId;
    /**
     * Target and prof ids restored from preferences, or null. They only decide which option the
     * list builders pre-select and which tab createView highlights; later picks live in the option
     * items.
     */
    private Integer targetId;
    private Integer profId;
    /**
     * Each option list is built on first access and then reused, so the selection flags on its
     * items survive tab switches.
     */
    private List<FilterDataItem> targetItems;
    private List<FilterDataItem> profItems;
    private List<FilterDataItem> budgetItems;
    /**
     * Dropdown view passed to bindPanel, holding the grid and the buttons. While it is null, tab
     * clicks only toggle the tab header and never show or hide anything.
     */
    View panelView;
    View targetView, profView, budgetView;
    TextView targetText, profText, budgetText;
    ImageView targetImg, profImg, budgetImg;
    FilterAdapter adapter;
    private XRecyclerView conditionList;
    /**
     * Tab clicked last, used to know which list the grid shows; null until the first tab click.
     */
    View selectedView;
    FilterSubmitListener submitListener;

    /**
     * Turns empty ids into null, then restores target and prof only when this country matches the
     * saved one. getIntPref gives -1 for a missing key or when there is no activity, so the > 0
     * checks leave the fields null in those cases. Example: built with "3" while preferences hold
     * "3", both ids are restored; if preferences hold "5", nothing is restored.
     */
    public FilterPanel(String countryId) {
        if (countryId == null || countryId.length() == 0) {
            countryId = null;
        }
        this.countryId = countryId;

        String preferredCountryId = PrefsHelper.getStringPref("lx_countryID");
        if (preferredCountryId == null || preferredCountryId.length() == 0) {
            preferredCountryId = null;
        }

        // Saved selections apply only to the country they were saved for
        if ((countryId == null && preferredCountryId == null) || (countryId != null && countryId.equals(preferredCountryId))) {
            int targetId = PrefsHelper.getIntPref("lx_target");
            if (targetId > 0) {
                this.targetId = targetId;
            }

            int profId = PrefsHelper.getIntPref("lx_prof");
            if (profId > 0) {
                this.profId = profId;
            }
        }
    }

    /**
     * Looks up the reset and submit buttons in the dropdown view. A layout without one of them
     * simply leaves that button unbound.
     */
    private void bindButtons() {
        if (panelView != null) {
            View resetButton = panelView.findViewById(R.id.resetBtn);
            if (resetButton != null) {
                resetButton.setOnClickListener(new ResetClickListener(this));
            }

            View submitButton = panelView.findViewById(R.id.submitBtn);
            if (submitButton != null) {
                submitButton.setOnClickListener(new SubmitClickListener(this));
            }
        }
    }

    /**
     * One listener instance serves all three tabs and tells them apart by reference, so createView
     * must have set the tab views first.
     */
    private void bindTabs() {
        FilterTabClickListener listener = new FilterTabClickListener(this);
        targetView.setOnClickListener(listener);
        profView.setOnClickListener(listener);
        budgetView.setOnClickListener(listener);
    }

    /**
     * Unchecks every option in the list the grid currently shows, then hands the same list back to
     * the adapter so it redraws. Other tabs' lists and the tab headers are left unchanged; hide
     * later brings the header in line through refreshTab.
     */
    final void clearSelection() {
        if (selectedView == null) {
            return;
        }
        List<FilterDataItem> items = null;
        int id = selectedView.getId();
        if (id == R.id.targetLayout) {
            items = getTargetItems();
        } else if (id == R.id.profLayout) {
            items = getProfItems();
        } else if (id == R.id.budgetLayout) {
            items = getBudgetItems();
        } else {
            return;
        }

        for (FilterDataItem option : items) {
            option.setSelected(false);
        }
        adapter.setData(items);
    }

    /**
     * Builds four budget options with ids 1 to 4 in title order. None starts selected, because
     * budget is never restored from preferences.
     */
    final List<FilterDataItem> getBudgetItems() {
        if (budgetItems != null) {
            return budgetItems;
        }

        budgetItems = new ArrayList<>();
        String[] titles = {
                "5-10万/年",
                "10-20万/年",
                "20-30万/年",
                "30-50万/年"
        };
        for (int i = 0; i < titles.length; i++) {
            int index = i + 1;
            FilterDataItem option = new FilterDataItem();
            option.setId(index);
            option.setTitle(titles[i]);
            budgetItems.add(option);
        }
        return budgetItems;
    }

    /**
     * Returns the id of the first selected option, or null when none is selected or the list was
     * never built. getProfId and getTargetId follow the same steps for their lists.
     */
    final Integer getBudgetId() {
        if (budgetItems == null) {
            return null;
        }

        for (FilterDataItem option : budgetItems) {
            if (option.isSelected()) {
                return option.getId();
            }
        }
        return null;
    }

    /**
     * Builds six options with ids 1 to 6 and pre-selects the one whose id equals the restored
     * profId. With profId 2, the second title starts selected.
     */
    final List<FilterDataItem> getProfItems() {
        if (profItems != null) {
            return profItems;
        }

        this.profItems = new ArrayList<>();
        String[] titles = {"设计", "美术", "传媒", "音乐", "舞蹈", "非美术类"};
        for (int index = 0; index < titles.length; index++) {
            FilterDataItem option = new FilterDataItem();
            int id = index + 1;
            option.setId(id);
            option.setTitle(titles[index]);

            // Comparing this.profId with id unboxes the Integer, and the null check before it
            // keeps that from throwing.
            if (profId != null && profId > 0 && this.profId == id) {
                option.setSelected(true);
            }
            profItems.add(option);
        }

        return profItems;
    }

    final Integer getProfId() {
        if (profItems == null) {
            return null;
        }

        for (FilterDataItem option : profItems) {
            if (option.isSelected()) {
                return option.getId();
            }
        }
        return null;
    }

    /**
     * Builds three target options with ids 1 to 3 and pre-selects the restored targetId.
     * initRecycler calls this, so the target list exists once bindPanel has set up the grid.
     */
    final List<FilterDataItem> getTargetItems() {
        if (targetItems != null) {
            return targetItems;
        }

        this.targetItems = new ArrayList<>();
        String[] titles = {"大学本科", "研究生", "高中"};
        for (int index = 0; index < titles.length; index++) {
            FilterDataItem option = new FilterDataItem();
            int targetId = index + 1;
            option.setId(targetId);
            option.setTitle(titles[index]);

            if (this.targetId != null && this.targetId > 0 && this.targetId == targetId) {
                option.setSelected(true);
            }
            targetItems.add(option);
        }

        return targetItems;
    }

    final Integer getTargetId() {
        if (targetItems == null) {
            return null;
        }

        for (FilterDataItem option : targetItems) {
            if (option.isSelected()) {
                return option.getId();
            }
        }
        return null;
    }

    /**
     * Runs only once: a non-null conditionList means the grid is already set up, so repeated
     * bindPanel calls do not stack decorations. With no panel view it does nothing, and the next
     * bindPanel tries again.
     */
    private void initRecycler() {
        if (conditionList != null) {
            return;
        }

        if (panelView == null) {
            return;
        }
        conditionList = (XRecyclerView) panelView.findViewById(R.id.conditionRecyclerView);
        // Two columns, so the options are laid out in pairs.
        GridLayoutManager manager = new GridLayoutManager(DeviceUtils.getCurrentContext(), 2);

        // Pull-to-refresh is turned off because the grid only shows local option lists.
        conditionList.setPullRefreshEnabled(false);
        ColorDrawable drawable = new ColorDrawable(0xFFE8E8E8);
        GridDividerDecoration decoration = new GridDividerDecoration(drawable, LinearLayout.VERTICAL, 1);
        conditionList.addItemDecoration(decoration);

        conditionList.setLayoutManager(manager);
        Context ctx = DeviceUtils.getCurrentContext();
        // The adapter starts on the target list, and tab clicks later swap lists through setData.
        adapter = new FilterAdapter(ctx, getTargetItems());
        conditionList.setAdapter(adapter);
    }

    /**
     * Before hiding, the last tab's header is recomputed so that it stays highlighted only if its
     * list still has a selection.
     */
    public void hide() {
        if (panelView == null) {
            return;
        }

        refreshTab(selectedView);
        panelView.setVisibility(View.GONE);
    }

    /**
     * Highlights a tab with an up arrow if any option in its list is selected. Otherwise it shows
     * a down arrow and clears the highlight. Reading the list through its getter builds the list
     * if needed, and an unknown view id leaves everything untouched.
     */
    final void refreshTab(View tab) {
        if (tab == null) {
            return;
        }

        List<FilterDataItem> items = null;
        TextView tabText = null;
        ImageView arrow = null;
        int id = tab.getId();
        if (id == R.id.targetLayout) {
            items = getTargetItems();
            tabText = targetText;
            arrow = targetImg;
        } else if (id == R.id.profLayout) {
            items = getProfItems();
            tabText = profText;
            arrow = profImg;
        } else if (id == R.id.budgetLayout) {
            items = getBudgetItems();
            tabText = budgetText;
            arrow = budgetImg;
        } else {
            return;
        }

        for (FilterDataItem option : items) {
            if (option.isSelected()) {
                tabText.setSelected(true);
                arrow.setImageResource(R.mipmap.ic_courses_up);
                return;
            }
        }
        arrow.setImageResource(R.mipmap.ic_courses_down);
        tabText.setSelected(false);
    }

    /**
     * Attaches the dropdown view and wires its grid and buttons. Call it before any tab click,
     * because the click handler uses the adapter created here.
     */
    public void bindPanel(View view) {
        panelView = view;
        initRecycler();
        bindButtons();
    }

    public void setSubmitListener(FilterSubmitListener listener) {
        this.submitListener = listener;
    }

    /**
     * Inflates the tab bar at full screen width and a fixed dimension height, then caches the
     * tabs, labels and arrows that the listeners reach into. Tabs with a restored id start
     * highlighted with an up arrow, matching the option their list will pre-select.
     */
    public View createView() {
        View view = View.inflate(DeviceUtils.getCurrentContext(), R.layout.layout_study_abroad_filter, null);
        int width = DeviceUtils.getScreenWidth();
        int height = (int) DeviceUtils.getActivity().getResources().getDimension(R.dimen.abroad_filter_height);
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(width, height));

        targetView = view.findViewById(R.id.targetLayout);
        profView = view.findViewById(R.id.profLayout);
        budgetView = view.findViewById(R.id.budgetLayout);

        targetText = (TextView) view.findViewById(R.id.target);
        profText = (TextView) view.findViewById(R.id.prof);
        budgetText = (TextView) view.findViewById(R.id.budget);

        targetImg = (ImageView) view.findViewById(R.id.targetImg);
        profImg = (ImageView) view.findViewById(R.id.profImg);
        budgetImg = (ImageView) view.findViewById(R.id.budgetImg);

        if (targetId != null && targetId > 0) {
            targetText.setSelected(true);
            targetImg.setImageResource(R.mipmap.ic_courses_up);
        }
        if (profId != null && profId > 0) {
            profText.setSelected(true);
            profImg.setImageResource(R.mipmap.ic_courses_up);
        }

        bindTabs();
        return view;
    }

    /**
     * Reads the saved country id and turns an empty or missing value into null.
     */
    public static String getCountryId() {
        String preferredCountryId = PrefsHelper.getStringPref("lx_countryID");
        if (preferredCountryId == null || preferredCountryId.length() == 0) {
            return null;
        }
        return preferredCountryId;
    }

    /**
     * Returns true as soon as one option is selected; an empty list gives false.
     */
    final boolean hasSelection(List<FilterDataItem> options) {
        for (FilterDataItem option : options) {
            if (option.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Receives the selected ids, each null when its tab has nothing selected or its list was never
     * built.
     */
    public interface FilterSubmitListener {
        void onSubmit(Integer targetId, Integer profId, Integer budgetId);
    }

    /**
     * Stores the country along with the target and prof ids, removing each key whose value is null
     * or, for the country, empty. The budget id is not saved, so it is never restored.
     */
    final void saveSelection(Integer targetId, Integer profId) {
        if (countryId != null && countryId.length() != 0) {
            PrefsHelper.putPref("lx_countryID", countryId);
        } else {
            PrefsHelper.removePref("lx_countryID");
        }

        if (targetId == null) {
            PrefsHelper.removePref("lx_target");
        } else {
            PrefsHelper.putIntPref("lx_target", targetId);
        }

        if (profId == null) {
            PrefsHelper.removePref("lx_prof");
        } else {
            PrefsHelper.putIntPref("lx_prof", profId);
        }
    }
}
