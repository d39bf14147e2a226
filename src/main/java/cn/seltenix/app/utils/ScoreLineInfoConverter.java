/*
 * Maps a ProvinceScoreLineDO onto a new WishFillProvinceScoreListInfo one field at a time, and
 * returns null when the input is null.
 */
package cn.seltenix.app.utils;

import cn.seltenix.app.model.wishfill.ProvinceScoreLineDO;
import cn.seltenix.app.model.wishfill.WishFillProvinceScoreListInfo;

public class ScoreLineInfoConverter {

    public static WishFillProvinceScoreListInfo toListInfo(ProvinceScoreLineDO psldo) {
        if (psldo == null) return null;
        WishFillProvinceScoreListInfo info = new WishFillProvinceScoreListInfo();
        info.setA(psldo.getA());
        info.setB(psldo.getA());
        info.setC(psldo.getC());
        info.setD(psldo.getC());
        info.setI(psldo.getI());
        // The source's data id becomes the list info's id, and further down the data year becomes
        // its year.
        info.setId(psldo.getDataId());
        info.setJ(psldo.getJ());
        info.setK(psldo.getJ());
        info.setL(psldo.getL());
        info.setV(psldo.getL());
        info.setQ(psldo.getQ());
        info.setW(psldo.getW());
        info.setH(psldo.getH());
        info.setN(psldo.getH());
        info.setX(psldo.getX());
        info.setY(psldo.getX());
        // The arts-or-sciences value and its display name come from the aos getters.
        info.setArtsOrSciences(psldo.getAos());
        info.setArtsOrSciencesStr(psldo.getAosName());
        // If a getter returns a null object, String.valueOf stores the text null instead of
        // leaving the field null.
        info.setJointProfTypeID(String.valueOf(psldo.getJointCategoryId()));
        info.setJointProfTypeName(String.valueOf(psldo.getJointCategoryName()));
        info.setProfTypeStatus(psldo.getProfTypeStatus());
        info.setProfTypeStatusStr(psldo.getProfTypeStatusName());
        info.setProvinceID(psldo.getProvinceId());
        info.setProvinceName(psldo.getProvinceName());
        info.setiNum(psldo.getiNum());
        info.sethNum(psldo.gethNum());
        info.setxNum(psldo.getxNum());
        info.setScoreExpression(psldo.getScoreExpression());
        info.setYear(psldo.getDataYear());
        return info;
    }
}
