package cn.seltenix.app.core;

/**
 * Titles of the volunteer / direction setting page (SchoolProfDirectActivity).
 */
public class TitleHelper {

    public static class Titles {

        /**
         * Title of the group of majors not chosen yet; maxChoices of 0 or less means no limit.
         */
        public static String profTitle(int maxChoices) {
            return maxChoices > 0 ? "可选专业兼报（最多选择" + maxChoices + "个）" : "可选专业兼报";
        }

        /**
         * Title of the group of wishes not chosen yet; maxChoices of 0 or less means no limit.
         */
        public static String wishTitle(int maxChoices) {
            return maxChoices > 0 ? "可选志愿（最多填报" + maxChoices + "个）" : "可选志愿";
        }
    }
}
