/*
 * Holds face landmark positions as float fractions, and createDefault builds a preset layout from
 * the width and offset constants. The fields are public and mutable, so callers read and write
 * them directly without accessors.
 */
package cn.seltenix.app.model;

import java.io.Serializable;

public class FaceInfoRate implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = -5976604805580516971L;
    public float faceLeft, faceRight, faceTop, faceBottom, leftEyeX,
            leftEyeY, rightEyeX, rightEyeY, noseX, noseY, headTop;

    public float mouthLeftX, mouthRightX, mouthLeftY, mouthRightY;

    // 人脸佔屏幕的比例
    public static final float DEFAULT_FACE_WIDTH = 0.56f;
    public static final float DEFAULT_FACE_HEIGHT = 0.6f;

    public static final float EVALUATE_EYE_TO_FACE_TOP = 0.1f;
    public static final float EVALUATE_EYE_TO_FACE_BOARDER = 0.1f;
    public static final float EVALUATE_FACE_TOP_TO_HEAD_TOP = 0.10f;

    /**
     * Worked values: faceLeft = (1 - 0.56) / 2 = 0.22, faceRight = 0.78, eyes at x 0.32 and 0.68
     * with y 0.43 + 0.1 = 0.53, headTop = 0.43 - 0.1 = 0.33; nose and mouth fields keep their
     * default of 0.
     */
    public static FaceInfoRate createDefault() {
        FaceInfoRate realFaceRate = new FaceInfoRate();

        realFaceRate.faceLeft = (1 - DEFAULT_FACE_WIDTH) / 2;
        realFaceRate.faceRight = realFaceRate.faceLeft + DEFAULT_FACE_WIDTH;
        realFaceRate.faceTop = 0.43f;
        realFaceRate.faceBottom = 0.8f;

        realFaceRate.leftEyeX = realFaceRate.faceLeft
                + EVALUATE_EYE_TO_FACE_BOARDER;
        realFaceRate.leftEyeY = realFaceRate.faceTop
                + EVALUATE_EYE_TO_FACE_TOP;
        realFaceRate.rightEyeX = realFaceRate.faceRight
                - EVALUATE_EYE_TO_FACE_BOARDER;
        realFaceRate.rightEyeY = realFaceRate.faceTop
                + EVALUATE_EYE_TO_FACE_TOP;
        realFaceRate.headTop = realFaceRate.faceTop
                - EVALUATE_FACE_TOP_TO_HEAD_TOP;

        return realFaceRate;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("faceLeft:" + faceLeft).append(",faceRight:" + faceRight).append(",faceTop:" + faceTop).append(",faceBottom:" + faceBottom)
                .append(",leftEyeX:" + leftEyeX).append(",leftEyeY:" + leftEyeY).append(",rightEyeX:" + rightEyeX).append(",rightEyeY:" + rightEyeY)
                .append(",noseX:" + noseX).append(",noseY:" + noseY).append(",headTop:" + headTop);

        return builder.toString();
    }

}
