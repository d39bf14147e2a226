package cn.seltenix.app.adapter.school;

import android.content.Context;

import cn.seltenix.app.adapter.EditTypeAdapter;

import java.util.List;

/**
 * The school-type names of a drop-down list (全部, 美术类...), one centred row each, as the edit
 * sheets' rows.
 */
public class SchoolTypeAdapter extends EditTypeAdapter {

    public SchoolTypeAdapter(Context context, List<String> typeNames) {
        super(context, typeNames);
    }
}
