package cn.seltenix.app.adapter.letter;

import cn.seltenix.app.model.my.ProfSelectedInfo;

/**
 * Actions on one registration record shown as a header (the record detail page); the header is
 * bound by utils.ProfUtils.bindHeader, whose buttons call these. The records list itself is
 * adapter.Letter.ProfAdapter.
 */
public class ProfAdapter {

    public interface ProfAdapterListener {
        //缴费
        void showPayDialog(ProfSelectedInfo profInfo);

        //打印准考证
        void printProof(ProfSelectedInfo profInfo);

        void onIgnore(ProfSelectedInfo profInfo);

        //确认报考
        void confirmRegistration(ProfSelectedInfo profInfo);

        //选择考试时间
        void chooseSchedule(ProfSelectedInfo profInfo);

        //打开学校报考页
        void openSchool(ProfSelectedInfo profInfo);
    }
}
