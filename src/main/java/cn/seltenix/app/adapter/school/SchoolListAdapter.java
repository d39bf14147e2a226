package cn.seltenix.app.adapter.school;

import android.content.Context;

import cn.seltenix.app.model.school.AskSchoolInfo;

import java.util.List;

/**
 * The school list of the 招办 screen (act.bm.AskSchoolsActivity): the rows of HotSchoolAdapter, with
 * the listener and list calls under the names that screen uses.
 */
public class SchoolListAdapter extends HotSchoolAdapter {

    public interface SchoolItemListener extends HotSchoolAdapter.Callback {
    }

    public SchoolListAdapter(Context context, List<AskSchoolInfo> list) {
        super(context, list);
    }

    public void setListener(SchoolItemListener listener) {
        setCallback(listener);
    }

    public void setList(List<AskSchoolInfo> list) {
        setItems(list);
    }

    public void appendList(List<AskSchoolInfo> list) {
        appendItems(list);
    }
}
