package cn.seltenix.app.utils;

import cn.seltenix.app.crypto.TripleDesCrypto;
import cn.seltenix.app.model.my.ProfScoreInfo;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class ScoreParser {
    private static NumberFormat scoreFormat;

    static {
        scoreFormat = new DecimalFormat("0.#");
    }

    private static String decodeScore(String scoreStr) {
        // Returns null for a missing prefix or when decryption throws; only the text after the
        // prefix is decrypted.
        if (scoreStr == null || !scoreStr.startsWith("yksscore://")) return null;
        String deStr = null;
        try {
            deStr = TripleDesCrypto.decrypt(scoreStr.substring("yksscore://".length()));
        } catch (Exception e) {
            return null;
        }
        return deStr;
    }

    private static ProfScoreInfo parseScoreInfo(String scoreStr) {
        if (scoreStr == null || scoreStr.length() == 0) return null;
        if (!scoreStr.startsWith("yksscore://")) return null;
        scoreStr = decodeScore(scoreStr);
        if (scoreStr == null) return null;
        // The pipe is escaped because split takes a regular expression.
        String[] strs = scoreStr.split("\\|");
        if (strs.length < 2) return null;
        if (strs == null || strs.length == 0) return null;
        ProfScoreInfo scoreInfo = new ProfScoreInfo();

        // The first field is always taken as the exam number.
        scoreInfo.setBaoKaoHao(strs[0]);

        int end = strs.length - 1;
        String obj = strs[end];
        // A last field starting with 总分: holds the total with an implied decimal point, three
        // characters before it: 总分:12345 becomes 123.45.
        if (obj.startsWith("总分:")) {
            scoreInfo.setZhuanYeFen(obj.substring(3, 6) + "." + obj.substring(6));
        } else {
            // Otherwise the last field is the conclusion and the one before it is the total, so
            // subjects stop two fields from the end.
            end = strs.length - 2;
            String pass = obj;
            if (pass.length() > 3) {
                // Drops a three-character label; fields of three characters or fewer are kept
                // whole.
                pass = pass.substring(3);
            }
            scoreInfo.setPassStr(pass);

            String obj2 = strs[strs.length - 2];
            String dwFen = obj2.substring(3);
            // A blank or literal "null" total leaves the total unset.
            if (dwFen != null && dwFen.trim().length() > 0 && !"null".equals(dwFen)) {
                scoreInfo.setZhuanYeFen(dwFen);
            }
        }

        // Subjects sit between the exam number and the trailing fields; e.g. [id, A:90, B:85,
        // 总分:17500] reads i = 1 and 2. Fields without a colon are skipped, and only positions 1 to
        // 6 are stored.
        for (int i = 1; i < end; i++) {
            String[] kemu = strs[i].split(":");
            if (kemu.length < 2) continue;
            if (i == 1) {
                scoreInfo.setKeMu1MC(kemu[0]);
                scoreInfo.setKeMu1(kemu[1]);
            } else if (i == 2) {
                scoreInfo.setKeMu2MC(kemu[0]);
                scoreInfo.setKeMu2(kemu[1]);
            } else if (i == 3) {
                scoreInfo.setKeMu3MC(kemu[0]);
                scoreInfo.setKeMu3(kemu[1]);
            } else if (i == 4) {
                scoreInfo.setKeMu4MC(kemu[0]);
                scoreInfo.setKeMu4(kemu[1]);
            } else if (i == 5) {
                scoreInfo.setKeMu5MC(kemu[0]);
                scoreInfo.setKeMu5(kemu[1]);
            } else if (i == 6) {
                scoreInfo.setKeMu6MC(kemu[0]);
                scoreInfo.setKeMu6(kemu[1]);
            }
        }
        return scoreInfo;
    }

    public static boolean showScoreDialog(String scoreStr, Runnable callback) {
        ProfScoreInfo scoreInfo = parseScoreInfo(scoreStr);
        if (scoreInfo == null) return false;

        String msgStr = formatScoreInfo(scoreInfo);
        if (msgStr == null || msgStr.trim().length() == 0) return false;
        DialogUtils.showDialog(msgStr, callback);
        return true;
    }

    private static String formatScoreInfo(ProfScoreInfo scoreInfo) {
        StringBuilder sb = new StringBuilder();
        // The exam-number line is always written; a subject line appears only if its name was
        // parsed, then the total if it is non-blank, and the conclusion comes last without a
        // newline.
        sb.append("准考证:" + scoreInfo.getBaoKaoHao() + "\n");
        if (scoreInfo.getKeMu1MC() != null) sb.append(scoreInfo.getKeMu1MC() + " " + scoreInfo.getKeMu1() + "\n");
        if (scoreInfo.getKeMu2MC() != null) sb.append(scoreInfo.getKeMu2MC() + " " + scoreInfo.getKeMu2() + "\n");
        if (scoreInfo.getKeMu3MC() != null) sb.append(scoreInfo.getKeMu3MC() + " " + scoreInfo.getKeMu3() + "\n");
        if (scoreInfo.getKeMu4MC() != null) sb.append(scoreInfo.getKeMu4MC() + " " + scoreInfo.getKeMu4() + "\n");
        if (scoreInfo.getKeMu5MC() != null) sb.append(scoreInfo.getKeMu5MC() + " " + scoreInfo.getKeMu5() + "\n");
        if (scoreInfo.getKeMu6MC() != null) sb.append(scoreInfo.getKeMu6MC() + " " + scoreInfo.getKeMu6() + "\n");
        String zhuanYeFen = scoreInfo.getZhuanYeFen();
        if (zhuanYeFen != null && zhuanYeFen.trim().length() > 0) {
            sb.append("总分 " + zhuanYeFen + "\n");
        }
        if (scoreInfo.getPassStr() != null) sb.append("结论 " + scoreInfo.getPassStr());
        return sb.toString();
    }


}
