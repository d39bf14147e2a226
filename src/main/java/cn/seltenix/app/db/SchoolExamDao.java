/*
 * Keeps a local SQLite copy of school-and-major exam records in the table
 * wishfill_school_exam_info_v2 and answers the wish-fill screens' queries against it. Rows go in
 * through insertAll, which binds each model field to INSERT_SQL inside one transaction. They come
 * out through queryList, which maps every column of a cursor row back onto a
 * WishFillSchoolExamLocalInfo. The option lookups (types, provinces, tags, attributes, score
 * limits) and queryByFilter share one base condition: schoolExamListId > 0 plus the user's
 * artsOrSciences set from artsOrSciencesCondition, so a screen offers only options that a later
 * filter can match. Writers that change scores or list membership, such as addToRemoteWishList and
 * updateWishListOrder, first update columns and then call refreshByIds, which reloads the touched
 * rows, recomputes probability through SchoolProbabilityCalculator and stores them again through
 * insertAll.
 */
package cn.seltenix.app.db;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;
import android.util.Log;

import cn.seltenix.app.core.FeatureFlags;
import cn.seltenix.app.core.LoginInfoCache;
import cn.seltenix.app.model.web.WishFillDetailJsonModel;
import cn.seltenix.app.model.wishfill.WishFillJointExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillLocalDataInfo;
import cn.seltenix.app.model.wishfill.WishFillSchoolExamLocalInfo;
import cn.seltenix.app.model.wishfill.WishFillSearchCondition;
import cn.seltenix.app.model.wishfill.WishFillUserInfo;
import cn.seltenix.app.model.wishfill.WishFillWishListInfo;
import cn.seltenix.app.model.wishfill.WishListInfo;
import cn.seltenix.app.model.wishfillv2.WishFillSchoolExamLocalV2Info;
import cn.seltenix.app.utils.JsonUtils;
import cn.seltenix.app.utils.ListUtils;
import cn.seltenix.app.utils.StringUtils;
import cn.seltenix.app.utils.stat.AnalyticsHelper;
import cn.seltenix.app.utils.wishfill.SchoolProbabilityCalculator;
import cn.seltenix.app.utils.wishfill.WishFillUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no instance state: every member is static, and each call fetches the writable database
 * from AppDatabaseHelper. The static block below runs once, when the class is first used, so the
 * table exists before any method here runs. The static synchronized writers share the class lock,
 * while deleteAll, removeFromSchoolList, deleteById and saveAll take no lock.
 */
public  class SchoolExamDao {
    private static final String LOG_TAG = "s";


    /**
     * The column list and the placeholders have to stay in the same order as the bind indexes in
     * insertAll. There are 94 columns and 94 placeholders: nine rows of ten plus four. For
     * example, placeholder 50 is schoolExamRank and placeholder 94 is zhfScaleType. REPLACE
     * INTO deletes any existing row with the same id before inserting, so a column left unbound is
     * stored as NULL rather than keeping its old value.
     */
    static String INSERT_SQL = "REPLACE INTO wishfill_school_exam_info_v2" +
            "(id,adContent,adFlag,artsOrSciences,artsOrSciencesStr,batch,batchName,competitionDegree,cultureExpression,dataYear,diploma,diplomaStr,enrollBasis,enrollBasisType,enrollBasisTypeStr,entrolScoreMin,expression,jointProfTypeID,jointProfTypeName,p0,profID,profName,examProfTypeName,profNo,profType,provinceID,provinceName,remark,schCityID,schCityName,schProvinceID,schProvinceName,schoolCusCode,schoolID,schoolName,schoolTagsName,wishProfName,wishProfNo,profQualifiedLine,profScoreFull,profControlLine,cultureControlLine,scoreLineA,scoreLineB,scoreLineC,scoreLineD,jointFullScore,collEntralFullScore,schoolExamScore,schoolExamRank,modelProfQualifiedLineAdopt,modelBatchLineCultureScoreAdopt,modelProfControlLineAdopt,modelCultureControlLineAdopt,modelEnglishLimitLineScoreAdopt,modelChineseLimitLineScoreAdopt,p2,p3,schoolExamListId,wishListId,zhf,probability,probabilityLevel,showOrder,typeID,typeName,chineseScoreLimit,englishScoreLimit,preEnrollScoreMin,lastYearEnrollScoreMin,archiveMinScore,preArchiveScoreMin,lastYearArchiveMinScore,enrollScoreMax,enrollScoreAvg,cultureScoreMin,cultureScoreMax,profScoreMin,profScoreMax,lastEnrollScoreMax,lastEnrollScoreAvg,lastCultureScoreMin,lastCultureScoreMax,lastProfScoreMin,lastProfScoreMax,noProbExplain,selectionRequirements,planNum,lastPlanNum,schoolAttribute,schoolAttributeName,addLocalWishList,addRemoteWishList,zhfScaleType" +
            ") values(" +
            "?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?,?,?,?,?,?,?," +
            "?,?,?,?)";

    static {
        try {
            // Runs at class load, before any other member is reached. CREATE TABLE IF NOT EXISTS
            // leaves an existing table and its rows untouched. This column list must match
            // INSERT_SQL and createTable, since compileStatement rejects a statement that names a
            // column the table lacks, and queryList reads every one of these columns by name.
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            // Columns declared double, integer, int or bigint get numeric affinity, which is why
            // insertAll can bind numbers as text: SQLite turns a bound string such as "512.5" into
            // a REAL when it is stored in a double column. profControlLine and cultureControlLine
            // carry no declared type, so they keep the text that insertAll binds, and queryList
            // turns them back into numbers through getDouble.
            db.execSQL("CREATE TABLE IF NOT EXISTS wishfill_school_exam_info_v2 (" +
                    "id bigint(20) NOT NULL PRIMARY KEY," +
                    "adContent varchar(100)," +
                    "adFlag integer," +
                    "artsOrSciences integer," +
                    "artsOrSciencesStr varchar(50)," +
                    "batch integer," +
                    "batchName varchar(100)," +
                    "competitionDegree double DEFAULT NULL," +//热度
                    "cultureExpression varchar(100)," +
                    "dataYear integer," +
                    "diploma integer," +
                    "diplomaStr varchar(20)," +
                    "enrollBasis varchar(30)," +//录取依据
                    "enrollBasisType integer," +//录取依据类型
                    "enrollBasisTypeStr varchar(30)," +//录取依据类型名称
                    "entrolScoreMin double," +
                    "expression varchar(100)," +
                    "jointProfTypeID varchar(100)," +
                    "jointProfTypeName varchar(100)," +
                    "p0 double," +
                    "profID varchar(30)," +
                    "profName varchar(100)," +
                    "examProfTypeName varchar(100)," +
                    "profNo varchar(30)," +
                    "profType varchar(30)," +
                    "provinceID varchar(100)," +
                    "provinceName varchar(100)," +
                    "remark varchar(100)," +
                    "schCityID varchar(100)," +
                    "schCityName varchar(120)," +
                    "schProvinceID varchar(100)," +
                    "schProvinceName varchar(120)," +
                    "schoolCusCode varchar(100)," +
                    "schoolID varchar(100)," +
                    "schoolName varchar(100)," +
                    "schoolTagsName varchar(100)," +
                    "wishProfName varchar(100)," +
                    "wishProfNo varchar(100)," +
                    "profQualifiedLine double," +
                    "profScoreFull double," +
                    "profControlLine," +//专业最低线
                    "cultureControlLine," +//文化最低线
                    "scoreLineA double," +
                    "scoreLineB double," +
                    "scoreLineC double," +
                    "scoreLineD double," +
                    "jointFullScore double," +
                    "collEntralFullScore double," +

                    "schoolExamScore double," +
                    "schoolExamRank integer," +
                    "modelProfQualifiedLineAdopt integer," +
                    "modelBatchLineCultureScoreAdopt integer," +
                    "modelProfControlLineAdopt integer," +
                    "modelCultureControlLineAdopt integer," +
                    "modelEnglishLimitLineScoreAdopt integer," +
                    "modelChineseLimitLineScoreAdopt integer," +
                    "p2 double," +
                    "p3 double," +


                    "schoolExamListId int," +
                    "wishListId int," +
                    "zhf double,probability double," +
                    "probabilityLevel integer," +

                    "showOrder integer," +
                    "typeID varchar(100)," +
                    "typeName varchar(100)," +

                    "chineseScoreLimit double," +
                    "englishScoreLimit double," +//限制英语分
                    "preEnrollScoreMin double," +
                    "lastYearEnrollScoreMin double," +
                    "archiveMinScore double," +
                    "preArchiveScoreMin double," +
                    "lastYearArchiveMinScore double," +

                    "enrollScoreMax double," +
                    "enrollScoreAvg double," +
                    "cultureScoreMin double," +
                    "cultureScoreMax double," +
                    "profScoreMin double," +
                    "profScoreMax double," +

                    "lastEnrollScoreMax double," +
                    "lastEnrollScoreAvg double," +
                    "lastCultureScoreMin double," +
                    "lastCultureScoreMax double," +
                    "lastProfScoreMin double," +
                    "lastProfScoreMax double," +

                    "noProbExplain varchar(256)," +//概率为null的原因
                    "selectionRequirements varchar(256)," +//选科要求
                    "planNum integer," +
                    "lastPlanNum integer," +
                    "schoolAttribute varchar(100)," +
                    "schoolAttributeName varchar(100)," +
                    "addLocalWishList integer," +
                    "addRemoteWishList integer," +
                    "zhfScaleType integer" +
                    ")");


        } catch (Exception e) {
            // A failure here is only logged. The class still loads, and later queries then fail
            // inside their own try blocks and return 0, null or false instead of throwing to the
            // caller.
            Log.d(LOG_TAG, "initializer: " + e.getMessage(), e);
        }
    }

    /**
     * 获取表内所有记录个数
     */
    public static int countAll() {
        // Returns 0 both for an empty table and when the query throws (for example after
        // dropTable), so a caller cannot tell the two apart from the result alone.
        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            String sql = "select count(*) from wishfill_school_exam_info_v2";
            cursor = db.rawQuery(sql, new String[]{});
            // count(*) always yields exactly one row, so moveToFirst needs no check. The long is
            // narrowed to int, which leaves any count below 2^31 unchanged.
            cursor.moveToFirst();
            count = Long.valueOf(cursor.getLong(0)).intValue();
        } catch (Exception e) {
            // 查询失败时返回 0
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }


    /**
     * 批量插入院校专业
     */
    public static synchronized boolean insertAll(
            List<WishFillSchoolExamLocalInfo> schoolExams) {
        // A null or empty list returns false without opening the database. False also comes back
        // when any statement throws, in which case nothing from this call is kept; true means the
        // transaction was committed.
        if (ListUtils.isEmpty(schoolExams)) {
            return false;
        }

        SQLiteDatabase database = null;
        SQLiteStatement stmt = null;
        try {
            database = AppDatabaseHelper.getInstance().getWritableDatabase();
            // The statement is compiled once and reused for every row. Because everything runs
            // inside one transaction, an exception escaping the loop skips
            // setTransactionSuccessful, and endTransaction in the finally block then rolls back
            // every row written so far in this call.
            stmt = database.compileStatement(INSERT_SQL);
            database.beginTransaction();
            for (int k = 0; k < schoolExams.size(); k++) {
                WishFillSchoolExamLocalInfo model = schoolExams.get(k);
                // A null entry is skipped without affecting the rows before or after it.
                if (model == null) {
                    continue;
                }


                // The id is the key that REPLACE matches on. If two models in one list share an
                // id, the later one overwrites the earlier, so only one row with that id remains.
                stmt.bindString(1, (String.valueOf(model.getId())));
                // Many slots below are bound only under a condition. They fall back to NULL when
                // skipped only because clearBindings runs after every row and resets all 94 slots.
                // Without that call, a skipped slot would silently reuse the previous row's value.
                if (!TextUtils.isEmpty(model.getAdContent())) {
                    stmt.bindString(2, model.getAdContent());
                }
                if (model.getAdFlag() != null)
                    stmt.bindString(3, String.valueOf(model.getAdFlag()));


                // These slots go through String.valueOf with no null check. If a getter returns a
                // null object, the column receives the four-letter text null rather than SQL NULL,
                // and queryList then reads that text back as it is.
                stmt.bindString(4, String.valueOf(model.getArtsOrSciences()));
                stmt.bindString(5, String.valueOf(model.getArtsOrSciencesStr()));

                stmt.bindString(6, String.valueOf(model.getBatch()));
                stmt.bindString(7, String.valueOf(model.getBatchName()));

                //热度
                stmt.bindString(8, String.valueOf(model.getCompetitionDegree()));

                // Blank expressions are stored as SQL NULL. queryList checks expression with
                // isNull, and reads cultureExpression with getString, so both come back as Java
                // null.
                String cultureExpression = model.getCultureExpression();
                if (!StringUtils.isBlank(cultureExpression)) {
                    stmt.bindString(9, cultureExpression);
                } else {
                    stmt.bindNull(9);
                }
                stmt.bindString(10, String.valueOf(model.getDataYear()));

                stmt.bindString(11, String.valueOf(model.getDiploma()));
                stmt.bindString(12, String.valueOf(model.getDiplomaStr()));

                //录取依据
                String enrollBasis = model.getEnrollBasis();
                if (!StringUtils.isBlank(enrollBasis)) {
                    stmt.bindString(13, enrollBasis);
                } else {
                    stmt.bindNull(13);
                }


                //录取依据类型
                Integer enrollBasisType = model.getEnrollBasisType();
                // Checking the boxed Integer keeps SQL NULL apart from the text null. queryList
                // reads this column through an isNull check, so a missing type comes back as null
                // rather than 0.
                if (!(enrollBasisType == null)) {
                    stmt.bindString(14, String.valueOf(enrollBasisType));
                } else {
                    stmt.bindNull(14);
                }
                //录取依据类型名称
                String enrollBasisTypeStr = model.getEnrollBasisTypeStr();
                if (!TextUtils.isEmpty(enrollBasisTypeStr)) {
                    stmt.bindString(15, enrollBasisTypeStr);
                } else {
                    stmt.bindNull(15);
                }

                //系统最低分
                Double entrolScoreMin = model.getEntrolScoreMin();
                // This score and the block of nullable Doubles further down always bind something,
                // either the value as text or an explicit NULL. Each therefore has a defined value
                // even if clearBindings were ever moved.
                if (null != entrolScoreMin) {
                    stmt.bindString(16, String.valueOf(entrolScoreMin));
                } else {
                    stmt.bindNull(16);
                }

                String expression = model.getExpression();
                if (!StringUtils.isBlank(expression)) {
                    stmt.bindString(17, expression);
                } else {
                    stmt.bindNull(17);
                }

                stmt.bindString(18, String.valueOf(model.getJointProfTypeID()));
                stmt.bindString(19, String.valueOf(model.getJointProfTypeName()));


                stmt.bindString(20, String.valueOf(model.getP0()));
                // profID is turned into text only when present, so a null id skips the bind and
                // leaves the column NULL. findByDetail and getBySchoolAndProf then match no such
                // row, because their bound text is never equal to NULL.
                String profID = model.getProfID() == null ? null : String.valueOf(model.getProfID());
                if (!StringUtils.isBlank(profID)) {
                    stmt.bindString(21, profID);
                }
                stmt.bindString(22, String.valueOf(model.getProfName()));

                //专业所属类别名称
                stmt.bindString(23, model.getExamProfTypeName());

                stmt.bindString(24, String.valueOf(model.getProfNo()));


                String profType = model.getProfType();
                if (!TextUtils.isEmpty(profType)) {
                    stmt.bindString(25, profType);
                }

                // Province and school-location fields are bound directly. Android's bindString
                // rejects null with an exception, so these getters must return non-null text for
                // every model. Otherwise the catch block returns false and the whole batch rolls
                // back.
                stmt.bindString(26, model.getProvinceID());
                stmt.bindString(27, model.getProvinceName());

                if (!TextUtils.isEmpty(model.getRemark())) {
                    stmt.bindString(28, model.getRemark());
                }

                stmt.bindString(29, model.getSchCityID());
                stmt.bindString(30, model.getSchCityName());

                stmt.bindString(31, model.getSchProvinceID());
                stmt.bindString(32, model.getSchProvinceName());

                if (!TextUtils.isEmpty(model.getSchoolCusCode())) {
                    stmt.bindString(33, model.getSchoolCusCode());
                }

                stmt.bindString(34, model.getSchoolID());
                stmt.bindString(35, model.getSchoolName());

                if (!TextUtils.isEmpty(model.getSchoolTagsName())) {
                    stmt.bindString(36, model.getSchoolTagsName());
                }
                stmt.bindString(37, model.getWishProfName());
                if (!TextUtils.isEmpty(model.getWishProfNo())) {
                    stmt.bindString(38, model.getWishProfNo());
                }


                // The four lines from here are stored only when strictly positive. A value of 0, a
                // negative value or null leaves NULL, which queryList reads back through getDouble
                // as 0.0. For example, a profQualifiedLine of -1.0 is read back as 0.0.
                Double profQualifiedLine = model.getProfQualifiedLine();
                if (null != profQualifiedLine && profQualifiedLine > 0)
                    stmt.bindString(39, String.valueOf(profQualifiedLine));

                Double profScoreFull = model.getProfScoreFull();
                if (null != profScoreFull && profScoreFull > 0)
                    stmt.bindString(40, String.valueOf(profScoreFull));

                Double profControlLine_ = model.getProfControlLine();
                if (null != profControlLine_ && profControlLine_ > 0) {//专业最低分
                    stmt.bindString(41, String.valueOf(profControlLine_));
                }
                Double cultureControlLine_ = model.getCultureControlLine();
                if (null != cultureControlLine_ && cultureControlLine_ > 0) {//文化最低分
                    stmt.bindString(42, String.valueOf(cultureControlLine_));
                }


                // Unlike the positive-only checks above, these four score lines and two full
                // scores are stored whatever their value, zero included.
                stmt.bindString(43, String.valueOf(model.getScoreLineA()));
                stmt.bindString(44, String.valueOf(model.getScoreLineB()));
                stmt.bindString(45, String.valueOf(model.getScoreLineC()));
                stmt.bindString(46, String.valueOf(model.getScoreLineD()));
                stmt.bindString(47, String.valueOf(model.getJointFullScore()));
                stmt.bindString(48, String.valueOf(model.getCollEntralFullScore()));

                //院校专业组模拟分
                if (model.getSchoolExamScore() != null) {
                    stmt.bindString(49, String.valueOf(model.getSchoolExamScore()));
                }
                //院校专业组模拟位次
                Integer schoolExamRank = model.getSchoolExamRank();
                // Rank is kept only above zero. A rank of 0 or null binds NULL, and queryList
                // reads NULL back through getInt as 0. So a stored NULL and a model rank of 0
                // round-trip to the same value.
                if (schoolExamRank != null && schoolExamRank > 0) {
                    stmt.bindString(50, String.valueOf(schoolExamRank));
                } else {//清除可能原本有的数据
                    stmt.bindNull(50);
                }

                // The six adopt flags are written as the text of their values. queryByFilter's
                // all-adopt option later requires each of them to equal 1, and
                // removeFromSchoolList resets four of them to 1.
                stmt.bindString(51, String.valueOf(model.getModelProfQualifiedLineAdopt()));
                stmt.bindString(52, String.valueOf(model.getModelBatchLineCultureScoreAdopt()));
                stmt.bindString(53, String.valueOf(model.getModelProfControlLineAdopt()));
                stmt.bindString(54, String.valueOf(model.getModelCultureControlLineAdopt()));
                stmt.bindString(55, String.valueOf(model.getModelEnglishLimitLineScoreAdopt()));
                stmt.bindString(56, String.valueOf(model.getModelChineseLimitLineScoreAdopt()));

                if (model.getP2() != null) {
                    stmt.bindString(57, String.valueOf(model.getP2()));
                }

                if (model.getP3() != null) {
                    stmt.bindString(58, String.valueOf(model.getP3()));
                }


                // schoolExamListId and wishListId are text on the model but int columns in the
                // table, so numeric text is stored as an integer. Many queries in this class keep
                // only rows whose schoolExamListId is above 0, and an empty id leaves NULL, which
                // never passes that test.
                if (!TextUtils.isEmpty(model.getSchoolExamListId())) {
                    stmt.bindString(59, model.getSchoolExamListId());
                }

                if (!TextUtils.isEmpty(model.getWishListId())) {
                    stmt.bindString(60, model.getWishListId());
                }


                // zhf, probability, probabilityLevel and showOrder are left NULL when absent.
                // queryList reads them with getDouble and getInt, without isNull checks, so a
                // missing probability comes back as 0.0.
                if (model.getZhf() != null)
                    stmt.bindString(61, String.valueOf(model.getZhf()));

                if (model.getProbability() != null)
                    stmt.bindString(62, String.valueOf(model.getProbability()));
                if (model.getProbabilityLevel() != null)
                    stmt.bindString(63, String.valueOf(model.getProbabilityLevel()));

                if (model.getShowOrder() != null)
                    stmt.bindString(64, String.valueOf(model.getShowOrder()));

                if (model.getTypeID() != null)
                    stmt.bindString(65, model.getTypeID());

                if (model.getTypeName() != null)
                    stmt.bindString(66, model.getTypeName());

                if (model.getChineseScoreLimit() != null)
                    stmt.bindString(67, String.valueOf(model.getChineseScoreLimit()));

                if (model.getEnglishScoreLimit() != null)
                    stmt.bindString(68, String.valueOf(model.getEnglishScoreLimit()));

                // From here through lastProfScoreMax, each nullable Double binds an explicit NULL
                // when absent. queryList checks isNull on the same columns, so these values
                // round-trip as null instead of collapsing to 0.0.
                Double preEnrollScoreMin = model.getPreEnrollScoreMin();
                if (null != preEnrollScoreMin) {
                    stmt.bindString(69, String.valueOf(preEnrollScoreMin));
                } else {
                    stmt.bindNull(69);
                }

                Double lastYearEnrollScoreMin = model.getLastYearEnrollScoreMin();
                if (null != lastYearEnrollScoreMin) {
                    stmt.bindString(70, String.valueOf(lastYearEnrollScoreMin));
                } else {
                    stmt.bindNull(70);
                }

                Double archiveMinScore = model.getArchiveMinScore();
                if (null != archiveMinScore) {
                    stmt.bindString(71, String.valueOf(archiveMinScore));
                } else {
                    stmt.bindNull(71);
                }

                Double preArchiveScoreMin = model.getPreArchiveScoreMin();
                if (null != preArchiveScoreMin) {
                    stmt.bindString(72, String.valueOf(preArchiveScoreMin));
                } else {
                    stmt.bindNull(72);
                }

                Double lastYearArchiveMinScore = model.getLastYearArchiveMinScore();
                if (null != lastYearArchiveMinScore) {
                    stmt.bindString(73, String.valueOf(lastYearArchiveMinScore));
                } else {
                    stmt.bindNull(73);
                }


                Double enrollScoreMax = model.getEnrollScoreMax();
                if (null != enrollScoreMax) {
                    stmt.bindString(74, String.valueOf(enrollScoreMax));
                } else {
                    stmt.bindNull(74);
                }

                Double enrollScoreAvg = model.getEnrollScoreAvg();
                if (null != enrollScoreAvg) {
                    stmt.bindString(75, String.valueOf(enrollScoreAvg));
                } else {
                    stmt.bindNull(75);
                }

                Double cultureScoreMin = model.getCultureScoreMin();
                if (null != cultureScoreMin) {
                    stmt.bindString(76, String.valueOf(cultureScoreMin));
                } else {
                    stmt.bindNull(76);
                }

                Double cultureScoreMax = model.getCultureScoreMax();
                if (null != cultureScoreMax) {
                    stmt.bindString(77, String.valueOf(cultureScoreMax));
                } else {
                    stmt.bindNull(77);
                }

                Double profScoreMin = model.getProfScoreMin();
                if (null != profScoreMin) {
                    stmt.bindString(78, String.valueOf(profScoreMin));
                } else {
                    stmt.bindNull(78);
                }

                Double profScoreMax = model.getProfScoreMax();
                if (null != profScoreMax) {
                    stmt.bindString(79, String.valueOf(profScoreMax));
                } else {
                    stmt.bindNull(79);
                }

                Double lastEnrollScoreMax = model.getLastEnrollScoreMax();
                if (null != lastEnrollScoreMax) {
                    stmt.bindString(80, String.valueOf(lastEnrollScoreMax));
                } else {
                    stmt.bindNull(80);
                }

                Double lastEnrollScoreAvg = model.getLastEnrollScoreAvg();
                if (null != lastEnrollScoreAvg) {
                    stmt.bindString(81, String.valueOf(lastEnrollScoreAvg));
                } else {
                    stmt.bindNull(81);
                }

                Double lastCultureScoreMin = model.getLastCultureScoreMin();
                if (null != lastCultureScoreMin) {
                    stmt.bindString(82, String.valueOf(lastCultureScoreMin));
                } else {
                    stmt.bindNull(82);
                }

                Double lastCultureScoreMax = model.getLastCultureScoreMax();
                if (null != lastCultureScoreMax) {
                    stmt.bindString(83, String.valueOf(lastCultureScoreMax));
                } else {
                    stmt.bindNull(83);
                }

                Double lastProfScoreMin = model.getLastProfScoreMin();
                if (null != lastProfScoreMin) {
                    stmt.bindString(84, String.valueOf(lastProfScoreMin));
                } else {
                    stmt.bindNull(84);
                }
                Double lastProfScoreMax = model.getLastProfScoreMax();
                if (null != lastProfScoreMax) {
                    stmt.bindString(85, String.valueOf(lastProfScoreMax));
                } else {
                    stmt.bindNull(85);
                }

                // Empty explanation and requirement texts are skipped, and are therefore NULL
                // after clearBindings. queryList returns them through getString as null.
                String noProbExplain = model.getNoProbExplain();
                if (!TextUtils.isEmpty(noProbExplain)) {
                    stmt.bindString(86, noProbExplain);
                }

                String selectionRequirements = model.getSelectionRequirements();
                if (!TextUtils.isEmpty(selectionRequirements)) {
                    stmt.bindString(87, selectionRequirements);
                }

                // planNum and lastPlanNum bind NULL explicitly when absent, and queryList reads
                // both with isNull checks, so a missing plan count stays null on the way back.
                Integer planNum = model.getPlanNum();
                if (null != planNum) {
                    stmt.bindString(88, String.valueOf(planNum));
                } else {
                    stmt.bindNull(88);
                }
                Integer lastPlanNum = model.getLastPlanNum();
                if (null != lastPlanNum) {
                    stmt.bindString(89, String.valueOf(lastPlanNum));
                } else {
                    stmt.bindNull(89);
                }


                String schAttribute = model.getSchoolAttribute();
                String schAttributeName = model.getSchoolAttributeName();

                // A blank attribute or name is stored as NULL. getSchoolAttributes drops rows
                // whose name is NULL, so such rows never appear among the offered attribute
                // filters.
                if (!StringUtils.isBlank(schAttribute))
                    stmt.bindString(90, schAttribute);
                else
                    stmt.bindNull(90);

                if (!StringUtils.isBlank(schAttributeName))
                    stmt.bindString(91, schAttributeName);
                else
                    stmt.bindNull(91);

                // The two flags are stored as text of their values. batchBindIds later sets
                // addRemoteWishList to 1 for rows sent to the server.
                stmt.bindString(92, String.valueOf(model.getAddLocalWishList()));
                stmt.bindString(93, String.valueOf(model.getAddRemoteWishList()));
                // queryByFilter matches this column against the scale types 1 to 3 offered by
                // buildZhfScaleList. A model with another value here never matches that filter.
                stmt.bindLong(94, model.getZhfScaleType());

                // executeInsert returns the new row id, or -1 on failure. A -1 is only logged and
                // the loop goes on, so one rejected row does not stop the batch, while a thrown
                // exception ends the loop and rolls everything back.
                long td = stmt.executeInsert();
                stmt.clearBindings();
                if (td < 0) {
                    //错误
                    Log.d("TAG", "批量插入异常");
                }
            }
            // Reached only after every row has been processed. It marks the transaction for
            // commit, and endTransaction performs the commit.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "insert: SQL" + e, e);
            return false;
        } finally {
            // The statement is closed before the transaction ends. endTransaction commits when
            // setTransactionSuccessful ran and rolls back otherwise. A failure inside
            // endTransaction is only printed and does not change the value already chosen for the
            // return.
            if (null != stmt) {
                stmt.close();
            }
            try {
                if (null != database) {
                    database.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 根据SchoolName查询院校专业列表
     */
    public static List<WishFillSchoolExamLocalInfo> searchSchools(String schoolName) {
        // buildSelectSql adds the user's province and artsOrSciences conditions and ends with 1=1,
        // so further conditions can be joined with and. Passing 0L for school and major skips
        // those two parts.
        String sql = buildSelectSql(null, 0L, 0L, null);
        String[] params = null;
        // An empty name adds no condition and leaves params null. queryList replaces the null with
        // an empty array.
        if (!TextUtils.isEmpty(schoolName)) {
            sql += " and schoolName like ? ";
            params = new String[]{"%" + schoolName + "%"};
        }
        // Grouping by schoolID yields one row per school. SQLite fills the other columns of each
        // group from one of its rows, so major-level fields in the result describe only that one
        // row.
        sql += " group by schoolID order by schoolID asc";
        return queryList(sql, params);
    }

    /**
     * 更新所有院校模拟分和位次信息
     */
    public static synchronized boolean updateSchoolExamScores(
            List<WishFillSchoolExamLocalInfo> schList) {
        // A null or empty list returns false without touching the table. True means the
        // transaction committed.
        if (ListUtils.isEmpty(schList)) {
            return false;
        }

        SQLiteDatabase database = null;
        SQLiteStatement stmt = null;
        try {
            database = AppDatabaseHelper.getInstance().getWritableDatabase();
            // Updates three columns on the row whose id equals each model's expression id. When no
            // row has that id, nothing changes and nothing is reported.
            String sql =
                    "UPDATE wishfill_school_exam_info_v2" +
                            " SET schoolExamScore = ?, schoolExamRank = ?, schoolExamListId = ?" +
                            " WHERE id = ? ";
            stmt = database.compileStatement(sql);
            database.beginTransaction();

            for (WishFillSchoolExamLocalInfo schoolExam : schList) {
                Long id = schoolExam.getId();
                //院校专业组模拟分
                stmt.bindString(1, String.valueOf(schoolExam.getSchoolExamScore()));
                //院校专业组模拟位次
                Integer enrollBasisType = schoolExam.getEnrollBasisType();
                // The rank is written only when enrollBasisType is 4. For any other type, and for
                // a null type, the rank column is set to NULL. So a model with type 2 and rank 150
                // ends up with no stored rank.
                if (enrollBasisType != null && enrollBasisType == 4) {
                    stmt.bindString(2, String.valueOf(schoolExam.getSchoolExamRank()));
                } else {
                    stmt.bindNull(2);
                }
                //说明添加到了院校专业组清单
                if (id != null) {
                    stmt.bindString(3, String.valueOf(schoolExam.getId()));
                }

                stmt.bindString(4, String.valueOf(schoolExam.getExpressionId()));
                // The result of executeInsert on this UPDATE is only checked for a negative value
                // and logged. A thrown exception is what rolls back the batch.
                long td = stmt.executeInsert();
                if (td < 0) {
                    //错误
                    Log.d("TAG", "插入校考清单批量更新异常，请检查是否存在问题");
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "updateAddToWishList: SQL" + e, e);
            return false;
        } finally {
            if (null != stmt) {
                stmt.close();
            }
            try {
                if (null != database) {
                    database.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 根据 ids刷新院校专业列表
     *
     * @param schoolExams 院校专业列表
     */
    private static void refreshByIds(List<WishFillSchoolExamLocalInfo> schoolExams) {
        // Builds an IN list from expression ids. Ids 5 and 7 give "5, 7, ", and cutting at the
        // last comma leaves "5, 7". The list must hold at least one model, because with no comma
        // lastIndexOf returns -1 and substring throws.
        StringBuffer idParams = new StringBuffer();
        for (WishFillSchoolExamLocalInfo se : schoolExams) {
            idParams.append(se.getExpressionId()).append(", ");
        }
        String sql = String.format("select * from wishfill_school_exam_info_v2 where id IN (%s)",
                idParams.substring(0, idParams.lastIndexOf(",")));
        // Rows are reloaded from the table rather than taken from the caller's models, so the
        // recalculation sees the scores just written. recalculateProbability then runs with 0.0
        // and 0 as its parameters and stores the results through insertAll.
        List<WishFillSchoolExamLocalInfo> schoolExamList = SchoolExamDao.queryList(sql, null);
        //重算概率并写回
        recalculateProbability(schoolExamList, 0.0, 0);
    }


    //获取可用的专业类别列表
    public static List<WishFillSchoolExamLocalInfo> getExamProfTypeNames() {
        // Only listed rows in the user's artsOrSciences set count, which is the same base
        // condition queryByFilter starts from. Every option offered here can therefore match at
        // least one row there.
        String sql = "select examProfTypeName from wishfill_school_exam_info_v2 where " + "schoolExamListId > 0" + " and " + artsOrSciencesCondition();
        // Grouping returns each distinct name once, sorted ascending. Rows with a NULL name form
        // one group of their own and come back as a model whose name is null.
        sql += " group by examProfTypeName ";
        sql += " order by examProfTypeName asc";

        List<WishFillSchoolExamLocalInfo> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = database.rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                WishFillSchoolExamLocalInfo model = new WishFillSchoolExamLocalInfo();
                String examProfTypeName = cursor.getString(cursor.getColumnIndex("examProfTypeName"));
                model.setExamProfTypeName(examProfTypeName);

                models.add(model);
            }
            // No matching rows give an empty list. Null comes back only when the query throws.
            return models;
        } catch (Exception e) {
            Log.e(LOG_TAG, "select: " + e.getMessage(), e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    //获取可用的院校地区列表
    public static List<WishFillSchoolExamLocalInfo> getProvinceList() {
        // Grouping by schProvinceID gives one entry per school province. The name is taken from
        // one row of each group, which is the same for every row as long as an id always pairs
        // with one name.
        String sql = "select schProvinceID,schProvinceName from wishfill_school_exam_info_v2 where " + "schoolExamListId > 0" + " and " + artsOrSciencesCondition();
        sql += " group by schProvinceID ";
        sql += " order by schProvinceID asc";

        List<WishFillSchoolExamLocalInfo> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = database.rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                WishFillSchoolExamLocalInfo model = new WishFillSchoolExamLocalInfo();
                String schProvinceID = cursor.getString(cursor.getColumnIndex("schProvinceID"));
                String schProvinceName = cursor.getString(cursor.getColumnIndex("schProvinceName"));
                model.setSchProvinceID(schProvinceID);
                model.setSchProvinceName(schProvinceName);
                models.add(model);
            }
            // As with the major types, an empty list means no matches and null means the query
            // failed.
            return models;
        } catch (Exception e) {
            Log.e(LOG_TAG, "select: " + e.getMessage(), e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }


    /**
     * 获取可用的院校属性列表
     */
    public static List<WishFillLocalDataInfo> getSchoolAttributes() {
        // distinct applies to the pair, so one attribute stored under two different names appears
        // twice. Rows whose name is NULL are left out.
        String sql = "select distinct schoolAttribute,schoolAttributeName from wishfill_school_exam_info_v2 where " + "schoolExamListId > 0" + " and " + artsOrSciencesCondition();
        sql += " and schoolAttributeName is not null";
        sql += " order by schoolAttribute asc";

        List<WishFillLocalDataInfo> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = database.rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                // Builds WishFillJointExamLocalInfo instances but uses them only through the
                // WishFillLocalDataInfo setters, so callers see only the attribute and its name.
                WishFillLocalDataInfo model = new WishFillJointExamLocalInfo();
                String schoolAttribute = cursor.getString(cursor.getColumnIndex("schoolAttribute"));
                String schoolAttributeName = cursor.getString(cursor.getColumnIndex("schoolAttributeName"));
                model.setSchoolAttribute(schoolAttribute);
                model.setSchoolAttributeName(schoolAttributeName);
                models.add(model);
            }
            // Unlike the two lookups above, no match here gives null rather than an empty list.
            if (models.size() == 0) {
                return null;
            }
            return models;
        } catch (Exception e) {
            Log.e(LOG_TAG, "select: " + e.getMessage(), e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    // 筛选：获取可用的院校标签列表
    public static List<String> getSchoolTagNames() {
        // Each schoolTagsName can hold several comma-separated tags. Rows are not grouped, so the
        // same text may arrive once per row and is deduplicated after splitting.
        String sql = "select schoolTagsName from wishfill_school_exam_info_v2 where " + "schoolExamListId > 0" + " and " + artsOrSciencesCondition();
        sql += " and schoolTagsName is not null";
        sql += " order by schoolTagsName asc";

        List<WishFillSchoolExamLocalInfo> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = database.rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                WishFillSchoolExamLocalInfo model = new WishFillSchoolExamLocalInfo();

                String schoolTagsName = cursor.getString(cursor.getColumnIndex("schoolTagsName"));
                model.setSchoolTagsName(schoolTagsName);
                models.add(model);
            }
            if (models.size() == 0) {
                return null;
            }
            // Joins all texts with a leading comma each. Rows "A,B" and "B, C" give ",A,B,B, C",
            // and the leading comma is cut off next.
            String tagStr = "";
            Iterator<WishFillSchoolExamLocalInfo> iterator = models.iterator();
            while (iterator.hasNext()) {
                WishFillSchoolExamLocalInfo tagNameModel = iterator.next();
                if (tagNameModel == null) {
                    continue;
                }

                String tags = tagNameModel.getSchoolTagsName();
                if (TextUtils.isEmpty(tags)) {
                    continue;
                }
                tagStr += ("," + tags);
            }
            if (tagStr.startsWith(",")) {
                tagStr = tagStr.substring(1);
            }
            // A trailing comma appears only if the last stored text itself ends with one. The cut
            // is taken from the length of the trimmed text.
            if (tagStr.endsWith(",")) {
                tagStr = tagStr.substring(0, tagStr.trim().length() - 1);
            }

            String[] arr_tags = tagStr.split(",");

            if (null != arr_tags && arr_tags.length != 0) {

                //去重
                List<String> tagNames = new ArrayList<>();
                // Empty pieces are skipped, and pieces are trimmed before the duplicate check, so
                // "B" and " B" count once. The result keeps first-seen order. In the example above
                // it becomes A, B, C.
                for (String tagName : arr_tags) {
                    if (TextUtils.isEmpty(tagName)) {
                        continue;
                    }
                    if (!tagNames.contains(tagName.trim())) {
                        tagNames.add(tagName.trim());
                    }
                }
                return tagNames;
            }
        } catch (Exception e) {
            Log.e(LOG_TAG, "select: " + e.getMessage(), e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        // Null comes back when no row has tags, or when the query throws.
        return null;
    }

    //获取可用的院校类型列表
    public static List<WishFillSchoolExamLocalInfo> getTypes() {
        // Grouping by typeID yields one entry per type, ordered by id, with the name taken from
        // one row of each group.
        String sql = "select typeID,typeName from wishfill_school_exam_info_v2 where " + "schoolExamListId > 0" + " and " + artsOrSciencesCondition();
        sql += " group by typeID ";
        sql += " order by typeID asc";

        List<WishFillSchoolExamLocalInfo> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = database.rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                WishFillSchoolExamLocalInfo model = new WishFillSchoolExamLocalInfo();
                String typeID = cursor.getString(cursor.getColumnIndex("typeID"));
                String typeName = cursor.getString(cursor.getColumnIndex("typeName"));
                model.setTypeID(typeID);
                model.setTypeName(typeName);
                models.add(model);
            }
            if (models.size() == 0) {
                return null;
            }

            //艺术类排到最前
            WishFillSchoolExamLocalInfo artModel = null;
            int artIndex = -1;
            for (int i = 0; i < models.size(); i++) {
                WishFillLocalDataInfo local = models.get(i);
                if (local == null) {
                    continue;
                }
                String typeName = local.getTypeName();
                if ("艺术".equals(typeName)) {
                    artIndex = i;
                    // The cast holds because every element was created above as a
                    // WishFillSchoolExamLocalInfo.
                    artModel = (WishFillSchoolExamLocalInfo) local;
                    break;
                }
            }
            if (artIndex != -1) {
                models.remove(artIndex);
                models.add(0, artModel);
            }
            return models;
        } catch (Exception e) {
            Log.e(LOG_TAG, "select: " + e.getMessage(), e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Offers the two literal labels that queryByFilter recognises in its score-limit step. A label
     * is offered only when at least one listed row in the user's set has that limit above 0. Each
     * label has its own count query, and a failing query counts as 0, which simply leaves that
     * label out.
     */
    public static List<String> getScoreLimitTags() {
        List<String> tags = new ArrayList<>();

        String condition = artsOrSciencesCondition();
        String sql = "select count(*) from wishfill_school_exam_info_v2"
                + " where schoolExamListId > 0 and englishScoreLimit is not null " +
                " and englishScoreLimit > 0" +
                " and " + condition;
        Cursor cursor = null;
        int count = 0;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            count = Long.valueOf(cursor.getLong(0)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (count > 0) {
            tags.add("限制英语分");
        }

        sql = "select count(*) from wishfill_school_exam_info_v2"
                + " where schoolExamListId > 0 " +
                "and chineseScoreLimit is not null " +
                " and chineseScoreLimit > 0 " +
                " and " + condition;
        // The counter and cursor are reset so that a failure in this second query cannot reuse the
        // first query's count.
        count = 0;
        cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            count = Long.valueOf(cursor.getLong(0)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (count > 0) tags.add("限制语文分");
        return tags;
    }

    /**
     * Builds the three fixed scale choices without reading the table. queryByFilter matches
     * getZhfScaleType of the chosen ones against the zhfScaleType column, and sends
     * getExpressionStr as the analytics label.
     */
    public static List<WishFillSchoolExamLocalInfo> buildZhfScaleList() {
        List<WishFillSchoolExamLocalInfo> list = new ArrayList<>();
        WishFillSchoolExamLocalInfo model = new WishFillSchoolExamLocalInfo();
        model.setZhfScaleType(1);
        model.setExpressionStr("偏重专业分");
        list.add(model);
        model = new WishFillSchoolExamLocalInfo();
        model.setZhfScaleType(2);
        model.setExpressionStr("偏重文化分");
        list.add(model);
        model = new WishFillSchoolExamLocalInfo();
        model.setZhfScaleType(3);
        model.setExpressionStr("比例相当");
        list.add(model);
        return list;
    }

    public static List<WishFillSchoolExamLocalInfo> getEnrollBasisTypes() {
        String sql = "select enrollBasisType,enrollBasisTypeStr from wishfill_school_exam_info_v2"
                + " where schoolExamListId > 0 and " + artsOrSciencesCondition();
        // One entry per enrollBasisType, sorted by type. Rows with a NULL type form one group of
        // their own.
        sql += " group by enrollBasisType ";
        sql += " order by enrollBasisType asc";

        List<WishFillSchoolExamLocalInfo> models = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase database = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = database.rawQuery(sql, new String[]{});
            while (cursor.moveToNext()) {
                WishFillSchoolExamLocalInfo model = new WishFillSchoolExamLocalInfo();
                // getInt runs without an isNull check, so the NULL group surfaces as type 0.
                // Choosing it in queryByFilter would then filter on enrollBasisType in (0), which
                // excludes the NULL rows it came from.
                int enrollBasisType = cursor.getInt(cursor.getColumnIndex("enrollBasisType"));

                String enrollBasisTypeStr = cursor.getString(cursor.getColumnIndex("enrollBasisTypeStr"));
                model.setEnrollBasisType(enrollBasisType);

                model.setEnrollBasisTypeStr(enrollBasisTypeStr);
                models.add(model);
            }
            // No matches give an empty list. Null means the query threw.
            return models;
        } catch (Exception e) {
            Log.e(LOG_TAG, "select: " + e.getMessage(), e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取 院校专业组列表，同一学校同一专业只会出现一次
     */
    public static List<WishFillSchoolExamLocalInfo> getSchoolExamList() {
        // Not restricted to the user's artsOrSciences set. Grouping by school, major and
        // artsOrSciences returns one arbitrary row per combination.
        String selectSql = "select * from wishfill_school_exam_info_v2 where schoolExamListId > 0 group by schoolID,profID,artsOrSciences";
        return queryList(selectSql, null);
    }

    @Deprecated
    public static List<WishFillSchoolExamLocalInfo> getWishList() {
        // Keeps rows with a positive wishListId, ordered by showOrder. getAll and getCount at the
        // end of the class both build on this query.
        String selectSql = "select * from wishfill_school_exam_info_v2"
                + " where wishListId is not null and wishListId > 0"
                + " order by showOrder asc";
        return queryList(selectSql, null);
    }

    /**
     * 根据 是文科 还是 理科 还是 文理兼收的条件获取数据
     */
    private static String artsOrSciencesCondition() {
        // Codes are compared as strings but the column as integers. "3" admits 1, 2 and 3. "1"
        // admits 1 and 3. Every other code, including null, admits 2 and 3. The result starts with
        // a space and is always placed directly after "and".
        String code = WishFillUtils.getUserArtsOrSciences();

        String condition = "";
        if ("3".equals(code)) {
            condition = " (artsOrSciences = 3 or artsOrSciences = 2 or artsOrSciences = 1)";
        } else if ("1".equals(code)) {
            condition = " (artsOrSciences = 3 or artsOrSciences = 1) ";
        } else {
            condition = " (artsOrSciences = 3 or artsOrSciences = 2) ";
        }
        return condition;
    }

    /**
     * 以第一个非空的 schoolExamListId 判断是否有效
     *
     * @param schoolExams 院校专业列表
     * @return {@code true } 有效
     */
    public static boolean hasValidSchoolExamListId(List<WishFillSchoolExamLocalInfo> schoolExams) {
        // Only the first entry with a non-empty id decides. ["", "12"] gives true, ["0", "12"]
        // gives false, and ["abc", "12"] gives false because parsing fails and the loop stops
        // there. A list with no usable id also returns false.
        if (schoolExams == null || schoolExams.size() == 0) {
            return false;
        }
        boolean valid = false;
        for (WishFillSchoolExamLocalInfo se : schoolExams) {
            if (se == null) {
                continue;
            }
            String schoolExamListId = se.getSchoolExamListId();
            if (TextUtils.isEmpty(schoolExamListId)) {
                continue;
            }
            try {
                valid = Long.parseLong(schoolExamListId) > 0;
            } catch (Exception e) {
                valid = false;
            }
            break;
        }
        return valid;
    }

    /**
     * 删除表
     */
    public static synchronized boolean dropTable() {
        // The static block does not run again in this process, so createTable must be called after
        // this before the next insert or query.
        String sql = "drop table if exists wishfill_school_exam_info_v2";
        return executeSql(sql, null);
    }

    /**
     * 按概率等级统计院校专业组记录个数
     */
    public static int countByProbabilityLevel(int probabilityLevel) {
        // The level is passed as a bound string. Because probabilityLevel has integer affinity,
        // SQLite converts the bound text before comparing, so "2" matches the stored 2.
        String sql = "select count(*) from wishfill_school_exam_info_v2"
                + " where probabilityLevel = ? and schoolExamListId > 0 and " + artsOrSciencesCondition();
        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(probabilityLevel)});
            cursor.moveToFirst();
            count = Long.valueOf(cursor.getLong(0)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Creates the table with the same DDL as the static block, and is the way to get the table
     * back after dropTable. Failures are only logged, like at class load.
     */
    public static synchronized void createTable() {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL("CREATE TABLE IF NOT EXISTS wishfill_school_exam_info_v2 (" +
                    "id bigint(20) NOT NULL PRIMARY KEY," +
                    "adContent varchar(100)," +
                    "adFlag integer," +
                    "artsOrSciences integer," +
                    "artsOrSciencesStr varchar(50)," +
                    "batch integer," +
                    "batchName varchar(100)," +
                    "competitionDegree double DEFAULT NULL," +//热度
                    "cultureExpression varchar(100)," +
                    "dataYear integer," +
                    "diploma integer," +
                    "diplomaStr varchar(20)," +
                    "enrollBasis varchar(30)," +//录取依据
                    "enrollBasisType integer," +//录取依据类型
                    "enrollBasisTypeStr varchar(30)," +//录取依据类型名称
                    "entrolScoreMin double," +
                    "expression varchar(100)," +
                    "jointProfTypeID varchar(100)," +
                    "jointProfTypeName varchar(100)," +
                    "p0 double," +
                    "profID varchar(30)," +
                    "profName varchar(100)," +
                    "examProfTypeName varchar(100)," +
                    "profNo varchar(30)," +
                    "profType varchar(30)," +
                    "provinceID varchar(100)," +
                    "provinceName varchar(100)," +
                    "remark varchar(100)," +
                    "schCityID varchar(100)," +
                    "schCityName varchar(120)," +
                    "schProvinceID varchar(100)," +
                    "schProvinceName varchar(120)," +
                    "schoolCusCode varchar(100)," +
                    "schoolID varchar(100)," +
                    "schoolName varchar(100)," +
                    "schoolTagsName varchar(100)," +
                    "wishProfName varchar(100)," +
                    "wishProfNo varchar(100)," +
                    "profQualifiedLine double," +
                    "profScoreFull double," +
                    "profControlLine," +//专业最低线
                    "cultureControlLine," +//文化最低线
                    "scoreLineA double," +
                    "scoreLineB double," +
                    "scoreLineC double," +
                    "scoreLineD double," +
                    "jointFullScore double," +
                    "collEntralFullScore double," +

                    "schoolExamScore double," +
                    "schoolExamRank integer," +
                    "modelProfQualifiedLineAdopt integer," +
                    "modelBatchLineCultureScoreAdopt integer," +
                    "modelProfControlLineAdopt integer," +
                    "modelCultureControlLineAdopt integer," +
                    "modelEnglishLimitLineScoreAdopt integer," +
                    "modelChineseLimitLineScoreAdopt integer," +
                    "p2 double," +
                    "p3 double," +


                    "schoolExamListId int," +
                    "wishListId int," +
                    "zhf double,probability double," +
                    "probabilityLevel integer," +

                    "showOrder integer," +
                    "typeID varchar(100)," +
                    "typeName varchar(100)," +

                    "chineseScoreLimit double," +
                    "englishScoreLimit double," +//限制英语分
                    "preEnrollScoreMin double," +
                    "lastYearEnrollScoreMin double," +
                    "archiveMinScore double," +
                    "preArchiveScoreMin double," +
                    "lastYearArchiveMinScore double," +

                    "enrollScoreMax double," +
                    "enrollScoreAvg double," +
                    "cultureScoreMin double," +
                    "cultureScoreMax double," +
                    "profScoreMin double," +
                    "profScoreMax double," +

                    "lastEnrollScoreMax double," +
                    "lastEnrollScoreAvg double," +
                    "lastCultureScoreMin double," +
                    "lastCultureScoreMax double," +
                    "lastProfScoreMin double," +
                    "lastProfScoreMax double," +

                    "noProbExplain varchar(256)," +//概率为null的原因
                    "selectionRequirements varchar(256)," +//选科要求
                    "planNum integer," +
                    "lastPlanNum integer," +
                    "schoolAttribute varchar(100)," +
                    "schoolAttributeName varchar(100)," +
                    "addLocalWishList integer," +
                    "addRemoteWishList integer," +
                    "zhfScaleType integer" +
                    ")");
        } catch (Exception e) {
            Log.d(LOG_TAG, "static initializer: " + e.getMessage(), e);
        }
    }

    /**
     * 按概率等级和批次统计不重复的院校专业个数
     */
    public static int countByProbabilityAndBatch(int probabilityLevel, int batch) {
        // The inner distinct runs over school and major ids and names, so several rows for one
        // pair count once. Three rows for one school and major under different artsOrSciences
        // values add 1, not 3.
        String sql = "select count(*) from (select distinct schoolID,schoolName,profID,profName " +
                "from wishfill_school_exam_info_v2"
                + " where probabilityLevel = ? and batch = ? and schoolExamListId > 0 and "
                + artsOrSciencesCondition();

        // Closes the subquery opened in the first line. Without it the statement does not parse,
        // and the catch returns 0.
        sql += ")";

        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = db.rawQuery(sql, new String[]{String.valueOf(probabilityLevel),
                    String.valueOf(batch)});
            cursor.moveToFirst();
            count = Long.valueOf(cursor.getLong(0)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 删除所有院校专业
     */
    public static boolean deleteAll() {
        // Empties the table but keeps it, unlike dropTable, so no createTable is needed
        // afterwards. Returns false only if the delete throws.
        String sql = "delete from wishfill_school_exam_info_v2";
        return executeSql(sql, null);
    }

    /**
     * 获取指定院校的记录个数
     *
     * @return int
     */
    public static int countBySchoolId(String schoolID) {
        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            // Counts every row of that school, listed or not. Any failure, including a bad
            // argument, is logged and yields 0.
            cursor = db.rawQuery("select count(*) from wishfill_school_exam_info_v2 where schoolID = ?", new String[]{schoolID});
            cursor.moveToFirst();
            count = Long.valueOf(cursor.getLong(0)).intValue();
        } catch (Exception e) {
            Log.e(LOG_TAG, "getCount: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    public static WishFillSchoolExamLocalInfo getById(Long id) {
        if (id == null) {
            return null;
        }
        // The Long prints as plain digits, so the text forms a valid numeric comparison. id is the
        // primary key, so at most one row can match.
        String sql = "select * from wishfill_school_exam_info_v2"
                + " where id = " + id;
        List<WishFillSchoolExamLocalInfo> schoolExamList = queryList(sql, new String[]{});
        if (null == schoolExamList || schoolExamList.size() == 0) {
            return null;
        }
        return schoolExamList.get(0);
    }

    /**
     * 根据service api 返回的院校专业组概要信息获取 table中 唯一的WishFillSchoolExamLocalInfo
     *
     * @param detail 院校专业组概要信息
     * @return WishFillSchoolExamLocalInfo
     */
    public static WishFillSchoolExamLocalInfo findByDetail(WishFillDetailJsonModel detail) {
        if (detail == null) {
            return null;
        }
        // Matches five identifying fields plus the listed-row check. Each detail getter passes
        // through String.valueOf, so a null field becomes the text null, matches no row, and the
        // method returns null.
        String schoolExamsSql = "select * from wishfill_school_exam_info_v2"
                + " where provinceID = ?"
                + " and jointProfTypeID = ?"
                + " and artsOrSciences = ?"
                + " and schoolID = ?"
                + " and profID = ?"
                + " and schoolExamListId > 0";
        List<WishFillSchoolExamLocalInfo> schoolExams = queryList(schoolExamsSql, new String[]{
                String.valueOf(detail.getProvinceID()),
                String.valueOf(detail.getJointProfTypeID()),
                String.valueOf(detail.getArtsOrSciences()),
                String.valueOf(detail.getSchoolID()),
                String.valueOf(detail.getProfID())});
        if (null == schoolExams || schoolExams.size() == 0) {
            return null;
        }
        // When several listed rows match, the first one in the table's scan order is returned.
        return schoolExams.get(0);
    }


    /**
     * 根据院校、专业和科类获取院校专业组列表
     *
     * @return List<WishFillSchoolExamLocalInfo>
     */
    public static List<WishFillSchoolExamLocalInfo> getBySchoolAndProf(String schoolID, String profID, String artsOrSciences) {
        String sql = "select * from wishfill_school_exam_info_v2"
                + " where schoolExamListId > 0 "
                + " and schoolID = ?"
                + " and profID = ?"
                + " and artsOrSciences = ?";
        // Returns every matching listed row, an empty list when none match, or null when the query
        // fails.
        List<WishFillSchoolExamLocalInfo> models = queryList(sql, new String[]{
                String.valueOf(schoolID), String.valueOf(profID), String.valueOf(artsOrSciences)});
        return models;
    }

    /**
     * 根据专业名称查询院校专业列表，并标记是否已加入志愿清单
     */
    public static List<WishFillSchoolExamLocalInfo> searchByProfName(String profName, Long groupId) {
        // The prefix already ends with and, so buildSelectSql's first added condition follows
        // directly and its trailing 1=1 closes the chain.
        String sql = buildSelectSql("select * from wishfill_school_exam_info_v2 where schoolExamListId > 0 and ",
                0L, 0L, null);

        String[] params = null;
        if (!TextUtils.isEmpty(profName)) {
            sql += " and profName like ? ";
            params = new String[]{"%" + profName + "%"};
        }
        // Without a direction, order by sorts ascending, and SQLite places rows with NULL
        // probability first.
        sql += " order by probability";
        List<WishFillSchoolExamLocalInfo> models = queryList(sql, params);
        if (models != null && models.size() != 0) {
            Iterator<WishFillSchoolExamLocalInfo> iterator = models.iterator();
            while (iterator.hasNext()) {
                WishFillSchoolExamLocalInfo model = iterator.next();
                if (model == null || model.getId() == null)
                    continue;

                // Runs one wish-list lookup per row, using expression type 2, the row id as text
                // and the caller's group. The cost grows with the number of results.
                boolean isAdd = WishFillWishListDao.existsForExpression(
                        2,
                        "" + model.getId(),
                        groupId);
                // A hit sets wishListId to the fixed text 10000 and a miss clears it. Only the
                // returned models change, not the table.
                if (isAdd) {
                    //本质代表有意愿清单数据id
                    model.setWishListId("10000");
                } else {
                    model.setWishListId(null);
                }
            }
        }
        return models;
    }


    /**
     * 根据院校、专业和科类条件获取院校专业列表
     */
    public static List<WishFillSchoolExamLocalInfo> getByCondition(Long schoolID, Long profID, String artsOrSciences) {
        // The null check is needed because buildSelectSql compares both ids with > 0, which
        // unboxes them. A profID of 0 skips the major condition, so school 12 with major 0 returns
        // all rows of that school in the user's province and arts set.
        if (schoolID == null || profID == null) {
            return null;
        }
        String sql = buildSelectSql(null, schoolID, profID, artsOrSciences);
        return queryList(sql, null);
    }

    /**
     * Example: with user province 11 and code 2, prefix null, ids 0L and arts null, the result is
     * select * … where (provinceID = '11' or …) and (artsOrSciences = '2' or artsOrSciences = 3)
     * and 1=1.
     */
    private static String buildSelectSql(String condition, Long schoolID, Long profID, String artsOrSciences) {
        // Without saved user info, neither the province condition nor the default artsOrSciences
        // condition is added.
        final WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();

        String provinceID = "";
        String originalArtsOrSciences = "";
        if (userInfo != null) {
            provinceID = userInfo.getProvinceID();
            originalArtsOrSciences = userInfo.getArtsOrSciences();
            userInfo.getJointProfTypeID();
        }

        // The default prefix ends with where and a space, and a caller's prefix ends with and.
        // Each condition added below therefore ends with "and ", and the closing 1=1 completes the
        // chain.
        if (TextUtils.isEmpty(condition)) {
            condition = "select * from wishfill_school_exam_info_v2 where ";
        }

        // Ids above 0 add an equality with the digits of the Long, and 0L skips it. A null Long
        // throws on unboxing at this comparison.
        if (schoolID > 0) {
            condition += "schoolID = " + schoolID + " and ";
        }

        if (profID > 0) {
            condition += "profID =" + profID + " and ";
        }

        // sqlEscapeString wraps the id in single quotes and doubles any quote inside, so it stays
        // one literal. Rows match on the user's own provinceID, or on the listed provinceID values
        // according to whether the school lies in the user's province.
        if (!TextUtils.isEmpty(provinceID)) {
            String provinceLiteral = DatabaseUtils.sqlEscapeString(provinceID);
            condition += "(provinceID = " + provinceLiteral +
                    " or ((schProvinceID = " + provinceLiteral + " and provinceID = 'Q') or " +
                    "(schProvinceID !=" + provinceLiteral + " and (provinceID = 'Q' or provinceID = 'W')" +
                    ")))" +
                    " and ";
        }

        // An explicit artsOrSciences wins over the user's code. Otherwise code "3" admits all
        // three values and any other code c admits c and 3. With neither value, no arts condition
        // is added.
        if (!TextUtils.isEmpty(artsOrSciences)) {
            condition += "artsOrSciences = " + DatabaseUtils.sqlEscapeString(artsOrSciences) + " and ";
        } else if (!TextUtils.isEmpty(originalArtsOrSciences)) {
            if ("3".equals(originalArtsOrSciences)) {
                condition += "(artsOrSciences = 1 or artsOrSciences = 2 or artsOrSciences = 3) and ";
            } else {
                condition += "(artsOrSciences = " + DatabaseUtils.sqlEscapeString(originalArtsOrSciences) + " or artsOrSciences = 3) and ";
            }
        }

        //保证sql完整
        condition += "1=1";
        // The finished SQL is logged only while the feature flag is on.
        if (FeatureFlags.isUrlRewriteActive()) {
            Log.d(LOG_TAG, "selectSchoolSql: " + condition);
        }
        return condition;
    }


    /**
     * 生效的院校专业筛选
     */
    public static List<WishFillSchoolExamLocalInfo> queryByFilter(WishFillSearchCondition filterModel, Long groupId) {
        // A null filter returns null without querying. Otherwise every step below appends to one
        // statement that starts from the same base condition as the option lookups.
        if (filterModel == null) {
            return null;
        }
        //1.搜索条件筛选,这个sql是必须的
        String sql = "select * from wishfill_school_exam_info_v2"
                + " where schoolExamListId > 0 and " + artsOrSciencesCondition();
        // args must follow the order in which ? placeholders appear in sql. Each step appends its
        // placeholders and their arguments together, so the steps can be reordered only as whole
        // blocks.
        List<String> args = new ArrayList<>();

        //2.概率等级和概率范围
        Integer probabilityLevel = filterModel.getProbabilityLevel();
        // The level is concatenated as digits, not bound. Each chosen filter also sends an
        // analytics event.
        if (probabilityLevel != null) {
            AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "筛选条件-稳保冲-" + probabilityLevel);
            sql += (" and probabilityLevel = " + probabilityLevel + " ");
        }

        Integer minProbability = filterModel.getMinProbability();
        Integer maxProbability = filterModel.getMaxProbability();
        // Both bounds are required, the minimum may be 0 and the maximum must be above 0. With 30
        // and 70, probabilities from 30 to 70 inclusive pass.
        if (minProbability != null && minProbability >= 0
                && maxProbability != null && maxProbability > 0) {
            AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "筛选条件-自定义概率-" + minProbability + "-" + maxProbability);
            sql += (" and probability >= " + minProbability + " and probability <= " + maxProbability + " ");
        }


        //3.批次
        List<WishFillLocalDataInfo> batchList = filterModel.getBatchList();
        if (batchList != null && batchList.size() > 0) {
            // Null entries are skipped, and each batch value becomes a bound placeholder through
            // inClause.
            List<Object> batchs = new ArrayList<>();
            for (int i = 0; i < batchList.size(); i++) {
                WishFillLocalDataInfo model = batchList.get(i);
                if (model != null) {
                    AnalyticsHelper.trackEvent("wish_fill_filter_onclick", model.getBatchName());
                    batchs.add(model.getBatch());
                }
            }
            sql += (" and batch in (" + inClause(batchs, args) + ") ");

        }

        //4.院校标签
        List<String> schoolTagsList = filterModel.getSchoolTagsList();
        // The tag alternatives are wrapped in parentheses so that their or stays inside the and
        // chain. Tags A and B give (schoolTagsName like ? or schoolTagsName like ?) with arguments
        // %A% and %B%.
        if (schoolTagsList != null && schoolTagsList.size() > 0) {
            //对 or 字符串添加()
            sql += " and (";
            boolean firstTag = true;
            for (int i = 0; i < schoolTagsList.size(); i++) {
                String schoolTags = schoolTagsList.get(i);
                if (TextUtils.isEmpty(schoolTags)) {
                    continue;
                }
                AnalyticsHelper.trackEvent("wish_fill_filter_onclick", schoolTags);
                if (firstTag) {
                    sql += "schoolTagsName like ?";
                    firstTag = false;
                } else {
                    sql += " or schoolTagsName like ?";
                }
                args.add("%" + schoolTags + "%");
            }
            sql += ")";
        }

        //5.院校属性
        List<WishFillLocalDataInfo> schoolAttributeList = filterModel.getSchoolAttributeList();
        // Each attribute becomes schoolAttribute = ?, joined by or inside parentheses. A null
        // attribute becomes = null, which matches no row.
        if (schoolAttributeList != null && schoolAttributeList.size() > 0) {
            sql += " and (";

            boolean firstAttribute = true;
            for (int i = 0; i < schoolAttributeList.size(); i++) {
                WishFillLocalDataInfo local = schoolAttributeList.get(i);
                if (local == null) {
                    continue;
                }
                List<Object> attribute = new ArrayList<>();
                attribute.add(local.getSchoolAttribute());
                if (firstAttribute) {
                    sql += "schoolAttribute" + " = " + inClause(attribute, args);
                    firstAttribute = false;
                } else {
                    sql += " or " + "schoolAttribute" + " = " + inClause(attribute, args);
                }
            }
            sql += ")";
        }


        //6.分数限制
        List<String> scoreLimitList = filterModel.getScoreLimitList();
        // Only the two literal labels from getScoreLimitTags add conditions. Any other label is
        // tracked but adds nothing, and choosing both labels requires both limits to be above 0.
        if (scoreLimitList != null && scoreLimitList.size() > 0) {
            for (String scoreLimit : scoreLimitList) {
                if (TextUtils.isEmpty(scoreLimit)) {
                    continue;
                }
                AnalyticsHelper.trackEvent("wish_fill_filter_onclick", scoreLimit);
                if ("限制英语分".equals(scoreLimit)) {
                    sql += (" and englishScoreLimit > 0 ");
                }

                if ("限制语文分".equals(scoreLimit)) {
                    sql += (" and chineseScoreLimit > 0 ");
                }
            }
        }

        //7.院校所在地区
        List<WishFillLocalDataInfo> schProvinceList = filterModel.getSchProvinceList();
        // School provinces are bound through inClause. A province model whose id is null adds a
        // literal null to the list, which matches no row.
        if (schProvinceList != null && schProvinceList.size() > 0) {
            List<Object> schProvinceIDs = new ArrayList<>();
            for (int i = 0; i < schProvinceList.size(); i++) {
                WishFillLocalDataInfo model = schProvinceList.get(i);
                if (model != null) {
                    AnalyticsHelper.trackEvent("wish_fill_filter_onclick", model.getSchProvinceName());
                    schProvinceIDs.add(model.getSchProvinceID());
                }
            }
            sql += (" and schProvinceID in (" + inClause(schProvinceIDs, args) + ") ");
        }

        //院校类型
        List<WishFillLocalDataInfo> typeList = filterModel.getTypeList();
        // Types are matched by typeID. The name is used only for the analytics event.
        if (typeList != null && typeList.size() > 0) {
            List<Object> typeIds = new ArrayList<>();
            for (int i = 0; i < typeList.size(); i++) {
                WishFillLocalDataInfo model = typeList.get(i);
                if (model != null) {
                    AnalyticsHelper.trackEvent("wish_fill_filter_onclick", model.getTypeName());
                    typeIds.add(model.getTypeID());
                }
            }
            sql += (" and typeID in (" + inClause(typeIds, args) + ") ");
        }

        //专业
        List<WishFillLocalDataInfo> profList = filterModel.getProfList();
        // Majors are matched by profID. The name is used only for the analytics event.
        if (profList != null && profList.size() > 0) {
            List<Object> profIds = new ArrayList<>();
            for (int i = 0; i < profList.size(); i++) {
                WishFillLocalDataInfo model = profList.get(i);
                if (model != null) {
                    AnalyticsHelper.trackEvent("wish_fill_filter_onclick", model.getProfName());
                    profIds.add(model.getProfID());
                }
            }
            sql += (" and profID in (" + inClause(profIds, args) + ") ");
        }
        //8.录取依据类型
        List<WishFillLocalDataInfo> enrollBasisTypeList = filterModel.getEnrollBasisTypeList();
        if (enrollBasisTypeList != null && enrollBasisTypeList.size() > 0) {
            List<Object> enrollBasisTypes = new ArrayList<>();
            for (int i = 0; i < enrollBasisTypeList.size(); i++) {
                WishFillLocalDataInfo model = enrollBasisTypeList.get(i);
                // Unlike the other lists, entries with a null type are skipped entirely, so they
                // add neither a placeholder nor a null.
                if (model != null && model.getEnrollBasisType() != null) {
                    AnalyticsHelper.trackEvent("wish_fill_filter_onclick", model.getEnrollBasisTypeStr());
                    enrollBasisTypes.add(model.getEnrollBasisType());
                }
            }
            sql += (" and enrollBasisType in (" + inClause(enrollBasisTypes, args) + ") ");
        }

        //9.专业所属类别名称
        List<WishFillLocalDataInfo> examProfTypeNameList = filterModel.getExamProfTypeNameList();
        if (examProfTypeNameList != null && examProfTypeNameList.size() > 0) {
            List<Object> examProfTypeNames = new ArrayList<>();
            for (int i = 0; i < examProfTypeNameList.size(); i++) {
                WishFillLocalDataInfo model = examProfTypeNameList.get(i);
                if (model != null) {
                    AnalyticsHelper.trackEvent("wish_fill_filter_onclick", model.getExamProfTypeName());
                    // String.valueOf turns a null name into the text null, which matches no stored
                    // name.
                    examProfTypeNames.add(String.valueOf(model.getExamProfTypeName()));
                }
            }
            sql += (" and examProfTypeName in (" + inClause(examProfTypeNames, args) + ") ");
        }

        //10.折合分计算比例

        List<WishFillLocalDataInfo> zhfScaleList = filterModel.getZhfScaleList();
        // Scale types come from buildZhfScaleList's choices and are matched against the
        // zhfScaleType column that insertAll writes.
        if (zhfScaleList != null && zhfScaleList.size() > 0) {
            List<Object> zhfScale = new ArrayList<>();
            for (int i = 0; i < zhfScaleList.size(); i++) {
                WishFillLocalDataInfo model = zhfScaleList.get(i);
                if (model != null) {
                    AnalyticsHelper.trackEvent("wish_fill_filter_onclick", model.getExpressionStr());
                    zhfScale.add(model.getZhfScaleType());
                }
            }
            sql += (" and zhfScaleType in (" + inClause(zhfScale, args) + ") ");
        }


        boolean isAllAdopt = filterModel.isAllAdopt();
        // Requires all six adopt flags to equal 1. Rows with any flag NULL or 0 are dropped.
        if (isAllAdopt) {
            sql += (" and modelProfQualifiedLineAdopt = 1" +
                    " and modelBatchLineCultureScoreAdopt = 1" +
                    " and modelProfControlLineAdopt = 1" +
                    " and modelCultureControlLineAdopt = 1" +
                    " and modelEnglishLimitLineScoreAdopt = 1" +
                    " and modelChineseLimitLineScoreAdopt = 1 ");
        }


        //11.排序
        Boolean probabilityAsc = filterModel.getProbabilityAsc();
        // Probability order, when set, becomes the first sort key. With no order set, rows come
        // back in the table's scan order.
        if (probabilityAsc != null) {
            if (probabilityAsc) {
                AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "概率-升序");
                sql += (" order by probability asc ");
            } else {
                AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "概率-降序");
                sql += (" order by probability desc ");
            }
        }


        Boolean competitionDegreeAsc = filterModel.getCompetitionDegreeAsc();
        if (competitionDegreeAsc != null) {
            // When probability order was already added, competitionDegree joins as a second key
            // after a comma; otherwise it opens the order by. Both ascending gives order by
            // probability asc ,competitionDegree asc.
            if (probabilityAsc != null) {
                if (competitionDegreeAsc) {
                    AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "热度-升序");
                    sql += (",competitionDegree asc ");
                } else {
                    AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "热度-降序");
                    sql += (",competitionDegree desc ");
                }
            } else {
                if (competitionDegreeAsc) {
                    AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "热度-升序");
                    sql += (" order by competitionDegree asc ");
                } else {
                    AnalyticsHelper.trackEvent("wish_fill_filter_onclick", "热度-降序");
                    sql += (" order by competitionDegree desc ");
                }
            }
        }


        // The bound arguments go in as strings, in placeholder order. Each returned row then gets
        // the same wish-list marking as in the name searches.
        List<WishFillSchoolExamLocalInfo> models = queryList(sql, args.toArray(new String[0]));
        if (models != null && models.size() != 0) {
            Iterator<WishFillSchoolExamLocalInfo> iterator = models.iterator();
            while (iterator.hasNext()) {
                WishFillSchoolExamLocalInfo model = iterator.next();
                if (model == null || model.getId() == null) {
                    continue;
                }
                Long id = model.getId();
                boolean isAdd = WishFillWishListDao.existsForExpression(
                        2,
                        "" + id,
                        groupId);
                if (isAdd) {
                    //本质代表有意愿清单数据id
                    model.setWishListId("10000");
                } else {
                    model.setWishListId(null);
                }
            }
        }

        // Null when the query failed, an empty list when nothing matched.
        return models;
    }

    /**
     * Values [1, null, 2] give "?,null,?" and append "1" and "2" to args. An empty list gives an
     * empty string, and a null inside IN never matches.
     */
    private static String inClause(List<Object> values, List<String> args) {
        StringBuilder placeholders = new StringBuilder();
        for (Object value : values) {
            if (placeholders.length() > 0) {
                placeholders.append(',');
            }
            if (value == null) {
                placeholders.append("null");
            } else {
                placeholders.append('?');
                args.add(String.valueOf(value));
            }
        }
        return placeholders.toString();
    }

    /**
     * 获取表内所有 院校专业组 记录个数
     *
     * @return int
     */
    public static int countSchoolExams() {
        // Counts listed rows only, across all artsOrSciences values. A failure is logged and
        // yields 0.
        String sql = "select count(*) from wishfill_school_exam_info_v2 where schoolExamListId > 0";
        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            count = Long.valueOf(cursor.getLong(0)).intValue();
        } catch (Exception e) {
            Log.e(LOG_TAG, "getCount: " + e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 根据院校ID获取 院校专业组列表
     *
     * @param schoolID 院校ID
     * @return List<WishFillSchoolExamLocalInfo>
     */
    public static List<WishFillSchoolExamLocalInfo> getBySchoolId(String schoolID) {
        // Highest probability comes first. Rows are not restricted to the user's artsOrSciences
        // set or province.
        String sql = "select * from wishfill_school_exam_info_v2"
                + " where schoolExamListId > 0 "
                + " and schoolID = ? "
                + " order by probability desc";
        return queryList(sql, new String[]{schoolID});
    }

    /**
     * 根据SchoolName查询院校专业列表，并标记是否已加入志愿清单
     */
    public static List<WishFillSchoolExamLocalInfo> searchBySchoolName(String schoolName, Long groupId) {
        // Works like searchByProfName but matches on schoolName, with the same per-row wish-list
        // marking and the same ascending probability order.
        String sql = buildSelectSql("select * from wishfill_school_exam_info_v2 where schoolExamListId > 0 and ",
                0L, 0L, null);

        String[] params = null;
        if (!TextUtils.isEmpty(schoolName)) {
            sql += " and schoolName like ? ";
            params = new String[]{"%" + schoolName + "%"};
        }
        sql += " order by probability"; //升序排序
        List<WishFillSchoolExamLocalInfo> models = queryList(sql, params);
        if (models != null && models.size() != 0) {
            Iterator<WishFillSchoolExamLocalInfo> iterator = models.iterator();
            while (iterator.hasNext()) {
                WishFillSchoolExamLocalInfo model = iterator.next();
                if (model == null || model.getId() == null)
                    continue;

                Long id = model.getId();
                boolean isAdd = WishFillWishListDao.existsForExpression(
                        2,
                        "" + id,
                        groupId);
                if (isAdd) {
                    //本质代表有意愿清单数据id
                    model.setWishListId("10000");
                } else {
                    model.setWishListId(null);
                }
            }
        }
        return models;
    }


    /**
     * 根据schoolID查询院校专业列表，同一专业同一学校只会出现一次
     */
    public static List<WishFillSchoolExamLocalInfo> getProfsBySchool(Long schoolID) {

        // Adds only the school condition to the user's province and arts filters, because profID
        // is passed as 0L.
        String sql = buildSelectSql(null,
                schoolID, 0L, null);
        final WishFillUserInfo userInfo = WishFillUtils.loadUserInfo();
        // With arts code "3", a major offered under two arts values appears once for each value.
        // Any other code gives one row per major.
        if (null != userInfo && userInfo.getArtsOrSciences() != null && "3".equals(userInfo.getArtsOrSciences())) {
            sql += " group by profID,artsOrSciences";
        } else {
            sql += " group by profID";
        }
        return queryList(sql, null);

    }

    /**
     * sql must return every table column, because each field is located by name. With a narrower
     * select list getColumnIndex returns -1, the read fails, and the method returns null.
     */
    private static List<WishFillSchoolExamLocalInfo> queryList(String sql, String[] params) {
        List<WishFillSchoolExamLocalInfo> models = new ArrayList<>();
        // A null params array is replaced by an empty one before rawQuery is called.
        if (params == null) {
            params = new String[]{};
        }
        Cursor cursor = null;
        try {
            final SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            cursor = db.rawQuery(sql, params);
            while (cursor.moveToNext()) {
                //id 可能超过 int 范围，用 long
                WishFillSchoolExamLocalInfo model = new WishFillSchoolExamLocalInfo();
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                // Columns read through getInt or getDouble without an isNull check come back as 0
                // when NULL. Only the columns checked with isNull below keep null on the model.
                int adFlag = cursor.getInt(cursor.getColumnIndex("adFlag"));
                String adContent = cursor.getString(cursor.getColumnIndex("adContent"));


                int artsOrSciences = cursor.getInt(cursor.getColumnIndex("artsOrSciences"));
                String artsOrSciencesStr = cursor.getString(cursor.getColumnIndex("artsOrSciencesStr"));
                int batch = cursor.getInt(cursor.getColumnIndex("batch"));
                String batchName = cursor.getString(cursor.getColumnIndex("batchName"));
                double competitionDegree = cursor.getDouble(cursor.getColumnIndex("competitionDegree"));
                String cultureExpression = cursor.getString(cursor.getColumnIndex("cultureExpression"));
                int dataYear = cursor.getInt(cursor.getColumnIndex("dataYear"));
                int diploma = cursor.getInt(cursor.getColumnIndex("diploma"));
                String diplomaStr = cursor.getString(cursor.getColumnIndex("diplomaStr"));

                String enrollBasis = cursor.getString(cursor.getColumnIndex("enrollBasis"));
                String enrollBasisTypeStr = cursor.getString(cursor.getColumnIndex("enrollBasisTypeStr"));
                Integer enrollBasisType = null;
                if (!cursor.isNull(cursor.getColumnIndex("enrollBasisType")))
                    enrollBasisType = cursor.getInt(cursor.getColumnIndex("enrollBasisType"));

                Double entrolScoreMin = null;
                if (!cursor.isNull(cursor.getColumnIndex("entrolScoreMin")))
                    entrolScoreMin = cursor.getDouble(cursor.getColumnIndex("entrolScoreMin"));

                String examProfTypeName = cursor.getString(cursor.getColumnIndex("examProfTypeName"));


                String expression = null;
                if (!cursor.isNull(cursor.getColumnIndex("expression")))
                    expression = cursor.getString(cursor.getColumnIndex("expression"));
                String jointProfTypeID = cursor.getString(cursor.getColumnIndex("jointProfTypeID"));
                String jointProfTypeName = cursor.getString(cursor.getColumnIndex("jointProfTypeName"));

                double p0 = cursor.getDouble(cursor.getColumnIndex("p0"));
                String profID = cursor.getString(cursor.getColumnIndex("profID"));
                String profName = cursor.getString(cursor.getColumnIndex("profName"));
                String profNo = cursor.getString(cursor.getColumnIndex("profNo"));
                String profType = cursor.getString(cursor.getColumnIndex("profType"));
                String provinceID = cursor.getString(cursor.getColumnIndex("provinceID"));
                String provinceName = cursor.getString(cursor.getColumnIndex("provinceName"));
                String remark = cursor.getString(cursor.getColumnIndex("remark"));
                String schCityID = cursor.getString(cursor.getColumnIndex("schCityID"));
                String schCityName = cursor.getString(cursor.getColumnIndex("schCityName"));
                String schProvinceID = cursor.getString(cursor.getColumnIndex("schProvinceID"));
                String schProvinceName = cursor.getString(cursor.getColumnIndex("schProvinceName"));
                String schoolCusCode = cursor.getString(cursor.getColumnIndex("schoolCusCode"));
                String schoolID = cursor.getString(cursor.getColumnIndex("schoolID"));
                String schoolName = cursor.getString(cursor.getColumnIndex("schoolName"));
                String schoolTagsName = cursor.getString(cursor.getColumnIndex("schoolTagsName"));

                String wishProfNo = cursor.getString(cursor.getColumnIndex("wishProfNo"));
                String wishProfName = cursor.getString(cursor.getColumnIndex("wishProfName"));

                double profQualifiedLine = cursor.getDouble(cursor.getColumnIndex("profQualifiedLine"));
                double profScoreFull = cursor.getDouble(cursor.getColumnIndex("profScoreFull"));
                double profControlLine = cursor.getDouble(cursor.getColumnIndex("profControlLine"));
                double cultureControlLine = cursor.getDouble(cursor.getColumnIndex("cultureControlLine"));
                String typeID = cursor.getString(cursor.getColumnIndex("typeID"));
                String typeName = cursor.getString(cursor.getColumnIndex("typeName"));

                Double chineseScoreLimit = null;
                if (!cursor.isNull(cursor.getColumnIndex("chineseScoreLimit")))
                    chineseScoreLimit = cursor.getDouble(cursor.getColumnIndex("chineseScoreLimit"));

                Double englishScoreLimit = null;
                if (!cursor.isNull(cursor.getColumnIndex("englishScoreLimit")))
                    englishScoreLimit = cursor.getDouble(cursor.getColumnIndex("englishScoreLimit"));
                double scoreLineA = cursor.getDouble(cursor.getColumnIndex("scoreLineA"));
                double scoreLineB = cursor.getDouble(cursor.getColumnIndex("scoreLineB"));
                double scoreLineC = cursor.getDouble(cursor.getColumnIndex("scoreLineC"));
                double scoreLineD = cursor.getDouble(cursor.getColumnIndex("scoreLineD"));
                double jointFullScore = cursor.getDouble(cursor.getColumnIndex("jointFullScore"));
                double collEntralFullScore = cursor.getDouble(cursor.getColumnIndex("collEntralFullScore"));
                double schoolExamScore = cursor.getDouble(cursor.getColumnIndex("schoolExamScore"));
                int schoolExamRank = cursor.getInt(cursor.getColumnIndex("schoolExamRank"));
                int modelProfQualifiedLineAdopt = cursor.getInt(cursor.getColumnIndex("modelProfQualifiedLineAdopt"));
                int modelBatchLineCultureScoreAdopt = cursor.getInt(cursor.getColumnIndex("modelBatchLineCultureScoreAdopt"));
                int modelProfControlLineAdopt = cursor.getInt(cursor.getColumnIndex("modelProfControlLineAdopt"));
                int modelCultureControlLineAdopt = cursor.getInt(cursor.getColumnIndex("modelCultureControlLineAdopt"));
                int modelEnglishLimitLineScoreAdopt = cursor.getInt(cursor.getColumnIndex("modelEnglishLimitLineScoreAdopt"));
                int modelChineseLimitLineScoreAdopt = cursor.getInt(cursor.getColumnIndex("modelChineseLimitLineScoreAdopt"));
                double p2 = cursor.getDouble(cursor.getColumnIndex("p2"));
                double p3 = cursor.getDouble(cursor.getColumnIndex("p3"));
                // The int column is read as text, so a stored 12 arrives as "12", which
                // hasValidSchoolExamListId can parse again.
                String schoolExamListId = cursor.getString(cursor.getColumnIndex("schoolExamListId"));
                String wishListId = cursor.getString(cursor.getColumnIndex("wishListId"));
                double zhf = cursor.getDouble(cursor.getColumnIndex("zhf"));
                int showOrder = cursor.getInt(cursor.getColumnIndex("showOrder"));
                double probability = cursor.getDouble(cursor.getColumnIndex("probability"));
                int probabilityLevel = cursor.getInt(cursor.getColumnIndex("probabilityLevel"));

                Double preEnrollScoreMin = null;
                if (!cursor.isNull(cursor.getColumnIndex("preEnrollScoreMin")))
                    preEnrollScoreMin = cursor.getDouble(cursor.getColumnIndex("preEnrollScoreMin"));

                Double lastYearEnrollScoreMin = null;
                if (!cursor.isNull(cursor.getColumnIndex("lastYearEnrollScoreMin")))
                    lastYearEnrollScoreMin = cursor.getDouble(cursor.getColumnIndex("lastYearEnrollScoreMin"));


                Double archiveMinScore = null;
                if (!cursor.isNull(cursor.getColumnIndex("archiveMinScore")))
                    archiveMinScore = cursor.getDouble(cursor.getColumnIndex("archiveMinScore"));

                Double preArchiveScoreMin = null;
                if (!cursor.isNull(cursor.getColumnIndex("preArchiveScoreMin")))
                    preArchiveScoreMin = cursor.getDouble(cursor.getColumnIndex("preArchiveScoreMin"));

                Double lastYearArchiveMinScore = null;
                if (!cursor.isNull(cursor.getColumnIndex("lastYearArchiveMinScore")))
                    lastYearArchiveMinScore = cursor.getDouble(cursor.getColumnIndex("lastYearArchiveMinScore"));

                Double enrollScoreMax = null;
                if (!cursor.isNull(cursor.getColumnIndex("enrollScoreMax")))
                    enrollScoreMax = cursor.getDouble(cursor.getColumnIndex("enrollScoreMax"));
                Double enrollScoreAvg = null;
                if (!cursor.isNull(cursor.getColumnIndex("enrollScoreAvg")))
                    enrollScoreAvg = cursor.getDouble(cursor.getColumnIndex("enrollScoreAvg"));

                Double cultureScoreMin = null;
                if (!cursor.isNull(cursor.getColumnIndex("cultureScoreMin")))
                    cultureScoreMin = cursor.getDouble(cursor.getColumnIndex("cultureScoreMin"));
                Double cultureScoreMax = null;
                if (!cursor.isNull(cursor.getColumnIndex("cultureScoreMax")))
                    cultureScoreMax = cursor.getDouble(cursor.getColumnIndex("cultureScoreMax"));

                Double profScoreMin = null;
                if (!cursor.isNull(cursor.getColumnIndex("profScoreMin")))
                    profScoreMin = cursor.getDouble(cursor.getColumnIndex("profScoreMin"));
                Double profScoreMax = null;
                if (!cursor.isNull(cursor.getColumnIndex("profScoreMax")))
                    profScoreMax = cursor.getDouble(cursor.getColumnIndex("profScoreMax"));

                Double lastEnrollScoreMax = null;
                if (!cursor.isNull(cursor.getColumnIndex("lastEnrollScoreMax")))
                    lastEnrollScoreMax = cursor.getDouble(cursor.getColumnIndex("lastEnrollScoreMax"));
                Double lastEnrollScoreAvg = null;
                if (!cursor.isNull(cursor.getColumnIndex("lastEnrollScoreAvg")))
                    lastEnrollScoreAvg = cursor.getDouble(cursor.getColumnIndex("lastEnrollScoreAvg"));

                Double lastCultureScoreMin = null;
                if (!cursor.isNull(cursor.getColumnIndex("lastCultureScoreMin")))
                    lastCultureScoreMin = cursor.getDouble(cursor.getColumnIndex("lastCultureScoreMin"));
                Double lastCultureScoreMax = null;
                if (!cursor.isNull(cursor.getColumnIndex("lastCultureScoreMax")))
                    lastCultureScoreMax = cursor.getDouble(cursor.getColumnIndex("lastCultureScoreMax"));

                Double lastProfScoreMin = null;
                if (!cursor.isNull(cursor.getColumnIndex("lastProfScoreMin")))
                    lastProfScoreMin = cursor.getDouble(cursor.getColumnIndex("lastProfScoreMin"));
                Double lastProfScoreMax = null;
                if (!cursor.isNull(cursor.getColumnIndex("lastProfScoreMax")))
                    lastProfScoreMax = cursor.getDouble(cursor.getColumnIndex("lastProfScoreMax"));
                String noProbExplain = cursor.getString(cursor.getColumnIndex("noProbExplain"));
                String selectionRequirements = cursor.getString(cursor.getColumnIndex("selectionRequirements"));
                Integer planNum = null;
                if (!cursor.isNull(cursor.getColumnIndex("planNum")))
                    planNum = cursor.getInt(cursor.getColumnIndex("planNum"));
                Integer lastPlanNum = null;
                if (!cursor.isNull(cursor.getColumnIndex("lastPlanNum")))
                    lastPlanNum = cursor.getInt(cursor.getColumnIndex("lastPlanNum"));

                String schoolAttribute = cursor.getString(cursor.getColumnIndex("schoolAttribute"));
                String schoolAttributeName = cursor.getString(cursor.getColumnIndex("schoolAttributeName"));

                int addLocalWishList = cursor.getInt(cursor.getColumnIndex("addLocalWishList"));
                int addRemoteWishList = cursor.getInt(cursor.getColumnIndex("addRemoteWishList"));


                model.setId(id);
                model.setAdFlag(adFlag);
                model.setAdContent(adContent);

                model.setArtsOrSciences(artsOrSciences);
                model.setArtsOrSciencesStr(artsOrSciencesStr);

                model.setBatch(batch);
                model.setBatchName(batchName);

                model.setCompetitionDegree(competitionDegree);
                model.setCultureExpression(cultureExpression);

                model.setDataYear(dataYear);

                model.setDiploma(diploma);
                model.setDiplomaStr(diplomaStr);

                model.setEnrollBasis(enrollBasis);
                model.setEnrollBasisTypeStr(enrollBasisTypeStr);
                model.setEnrollBasisType(enrollBasisType);
                model.setEntrolScoreMin(entrolScoreMin);
                model.setExamProfTypeName(examProfTypeName);
                model.setExpression(expression);
                model.setJointProfTypeID(jointProfTypeID);
                model.setJointProfTypeName(jointProfTypeName);
                model.setP0(p0);
                model.setProfID(profID);
                model.setProfName(profName);
                model.setProfNo(profNo);
                model.setProfType(profType);
                model.setProvinceID(provinceID);
                model.setProvinceName(provinceName);

                model.setRemark(remark);
                model.setSchCityID(schCityID);
                model.setSchCityName(schCityName);

                model.setSchProvinceID(schProvinceID);
                model.setSchProvinceName(schProvinceName);

                model.setSchoolCusCode(schoolCusCode);
                model.setSchoolID(schoolID);
                model.setSchoolName(schoolName);

                model.setSchoolTagsName(schoolTagsName);
                model.setWishProfNo(wishProfNo);

                model.setWishProfName(wishProfName);
                model.setProfQualifiedLine(profQualifiedLine);
                model.setProfScoreFull(profScoreFull);
                model.setProfControlLine(profControlLine);
                model.setCultureControlLine(cultureControlLine);

                model.setTypeID(typeID);
                model.setTypeName(typeName);

                model.setChineseScoreLimit(chineseScoreLimit);
                model.setEnglishScoreLimit(englishScoreLimit);
                model.setScoreLineA(scoreLineA);
                model.setScoreLineB(scoreLineB);
                model.setScoreLineC(scoreLineC);
                model.setScoreLineD(scoreLineD);
                model.setJointFullScore(jointFullScore);
                model.setCollEntralFullScore(collEntralFullScore);
                model.setSchoolExamScore(schoolExamScore);
                model.setSchoolExamRank(schoolExamRank);
                model.setModelProfQualifiedLineAdopt(modelProfQualifiedLineAdopt);
                model.setModelBatchLineCultureScoreAdopt(modelBatchLineCultureScoreAdopt);
                model.setModelProfControlLineAdopt(modelProfControlLineAdopt);
                model.setModelCultureControlLineAdopt(modelCultureControlLineAdopt);
                model.setModelEnglishLimitLineScoreAdopt(modelEnglishLimitLineScoreAdopt);
                model.setModelChineseLimitLineScoreAdopt(modelChineseLimitLineScoreAdopt);
                model.setP2(p2);
                model.setP3(p3);

                model.setSchoolExamListId(schoolExamListId);
                model.setWishListId(wishListId);
                model.setZhf(zhf);
                model.setShowOrder(showOrder);
                model.setProbability(probability);
                model.setProbabilityLevel(probabilityLevel);
                model.setPreEnrollScoreMin(preEnrollScoreMin);
                model.setLastYearEnrollScoreMin(lastYearEnrollScoreMin);
                model.setArchiveMinScore(archiveMinScore);
                model.setPreArchiveScoreMin(preArchiveScoreMin);
                model.setLastYearArchiveMinScore(lastYearArchiveMinScore);
                model.setEnrollScoreMax(enrollScoreMax);
                model.setEnrollScoreAvg(enrollScoreAvg);
                model.setCultureScoreMin(cultureScoreMin);
                model.setCultureScoreMax(cultureScoreMax);
                model.setProfScoreMin(profScoreMin);
                model.setProfScoreMax(profScoreMax);
                model.setLastEnrollScoreMax(lastEnrollScoreMax);
                model.setLastEnrollScoreAvg(lastEnrollScoreAvg);
                model.setLastCultureScoreMin(lastCultureScoreMin);
                model.setLastCultureScoreMax(lastCultureScoreMax);
                model.setLastProfScoreMin(lastProfScoreMin);
                model.setLastProfScoreMax(lastProfScoreMax);
                model.setNoProbExplain(noProbExplain);
                model.setSelectionRequirements(selectionRequirements);
                model.setPlanNum(planNum);
                model.setLastPlanNum(lastPlanNum);

                model.setSchoolAttribute(schoolAttribute);
                model.setSchoolAttributeName(schoolAttributeName);

                model.setAddLocalWishList(addLocalWishList);
                model.setAddRemoteWishList(addRemoteWishList);

                models.add(model);
            }
            // An empty list means no rows and null means the query threw. Callers check for both.
            return models;
        } catch (Exception e) {
            Log.e(LOG_TAG, "select: " + e.getMessage(), e);
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * @param schAllList 计算完成概率后，新的待写入的数据
     */
    public static void addToRemoteWishList(List<WishFillSchoolExamLocalInfo> schAllList,
                                           Map<Long, WishListInfo> wishListMap) {
        // A null or empty list returns at once. The scores are written before refreshByIds runs,
        // because the recalculation reloads rows from the table and must see the new values.
        if (schAllList == null || schAllList.size() == 0) {
            return;
        }

        //1、更新表内的院校分和位次，必须是所有条目
        SchoolExamDao.updateSchoolExamScores(schAllList);

        //2、更新add_to_wish_list到服务器的标志位
        if (wishListMap != null && wishListMap.size() > 0) {
            // Only the map's keys are used, as row ids to flag. refreshByIds then reloads every
            // model of schAllList by expression id, recalculates probability, and writes the rows
            // back through insertAll.
            SchoolExamDao.batchBindIds(
                    "UPDATE wishfill_school_exam_info_v2 SET addRemoteWishList = 1 WHERE id = ? ",
                    wishListMap);
        }
        //3、刷新相关schoolExam的当前院校专业组 概率
        refreshByIds(schAllList);
    }

    /**
     * 以 Map 的 key 作为唯一参数批量执行 sql
     *
     * @param sql       带一个占位符的 sql
     * @param detailMap Map<院校专业Id, WishListInfo>
     */
    public static synchronized boolean batchBindIds(String sql,
                                                    Map<Long, WishListInfo> detailMap) {
        // A null or empty map returns false. sql must hold exactly one placeholder, which receives
        // each key in turn.
        if (detailMap == null || detailMap.size() == 0) {
            return false;
        }

        SQLiteDatabase database = null;
        SQLiteStatement stmt = null;
        try {
            database = AppDatabaseHelper.getInstance().getWritableDatabase();
            stmt = database.compileStatement(sql);
            database.beginTransaction();

            Set<Long> keys = detailMap.keySet();
            for (Long id : keys) {
                // Null keys are skipped, and the map's values are never read.
                if (id == null) {
                    continue;
                }

                stmt.bindString(1, String.valueOf(id));
                long td = stmt.executeInsert();
                if (td < 0) {
                    //错误
                    Log.d("TAG", "插入志愿清单批量更新异常，请检查是否存在问题");
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "updateAddToWishList: SQL" + e, e);
            return false;
        } finally {
            if (null != stmt) {
                stmt.close();
            }
            try {
                if (null != database) {
                    database.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * 更新院校专业组
     */
    public static void updateWishListOrder(List<WishFillSchoolExamLocalInfo> schAllList, List<WishListInfo> wishLists) {
        // Same sequence as addToRemoteWishList. The scores are written first, then the list ids
        // and show order, and refreshByIds reads both back before recalculating.
        if (schAllList == null || schAllList.size() == 0) {
            return;
        }
        //1、更新表内的院校分和位次，必须是所有条目
        SchoolExamDao.updateSchoolExamScores(schAllList);

        //2、更新志愿清单id和显示序号
        if (!ListUtils.isEmpty(wishLists)) {
            // Each WishListInfo supplies, in placeholder order, its id as wishListId, its
            // showOrder, and its expression id as the row id.
            SchoolExamDao.batchUpdateWishListOrder(
                    "UPDATE wishfill_school_exam_info_v2 SET wishListId = ?,showOrder = ? WHERE id = ? ",
                    wishLists);
        }

        //3、刷新相关schoolExam的当前院校专业组 概率
        refreshByIds(schAllList);
    }

    /**
     * 从院校专业组清单中移除
     *
     * @param schoolExams 院校专业列表
     */
    public static void removeFromSchoolList(List<WishFillSchoolExamLocalInfo> schoolExams) {
        if (ListUtils.isEmpty(schoolExams)) {
            return;
        }
        // Builds the IN list the same way as refreshByIds. Expression ids 5 and 7 end up as "5,
        // 7".
        StringBuffer ids = new StringBuffer();

        for (WishFillSchoolExamLocalInfo schoolExam : schoolExams) {
            ids.append(schoolExam.getExpressionId()).append(", ");
        }

        // Resets list id, wish id, score and rank to 0, and sets four adopt flags to 1, leaving
        // the English and Chinese flags as they are. The rows then fail schoolExamListId > 0 and
        // wishListId > 0, so they drop out of the listed-row queries and getWishList.
        String sql = String.format("update wishfill_school_exam_info_v2" +
                        " set schoolExamListId = 0 , wishListId = 0" + " , schoolExamScore = 0 , schoolExamRank = 0," +
                        "  modelProfQualifiedLineAdopt = 1 " +
                        ",modelBatchLineCultureScoreAdopt = 1 " +
                        ", modelProfControlLineAdopt = 1 " +
                        ", modelCultureControlLineAdopt = 1 " +
                        "where id IN (%s)",
                ids.substring(0, ids.lastIndexOf(",")));
        // A failure is only logged, and the caller gets no result to check.
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            db.execSQL(sql, new String[]{});
        } catch (Exception e) {
            Log.d(LOG_TAG, "removeSchoolList: " + e.getMessage(), e);
        }
    }

    /**
     * 如果wishListId 值为null，认为是移出清单
     *
     * @param expressionID 院校整体模型的id
     * @param wishListId   清单id
     * @param showOrder    显示序号
     * @param groupNum     分组序号
     */
    public static void addToWishList(Long expressionID, Long wishListId, int showOrder, Long groupNum) {
        // A positive wishListId adds the expression to the wish list. Null, zero or negative
        // removes it.
        if (wishListId != null && wishListId > 0) { //add
            List<WishFillWishListInfo> wishList = new ArrayList<>();
            WishFillWishListInfo wishInfo = new WishFillWishListInfo();
            wishInfo.setExpressionId(expressionID);
            // The list id is kept only for a positive group number; otherwise it is stored as
            // null.
            if (groupNum != null && groupNum > 0) {
                wishInfo.setWishListId(String.valueOf(wishListId));
            } else {
                wishInfo.setWishListId(null);
            }

            // When the row is missing, the entry carries only the expression id and the list id.
            WishFillSchoolExamLocalInfo data = getById(expressionID);
            if (data != null) {
                wishInfo.setBatch(data.getBatch());
                wishInfo.setBatchName(data.getBatchName());
                wishInfo.setSchoolID(data.getSchoolID());
                wishInfo.setSchoolName(data.getSchoolName());
                wishInfo.setSchProvinceID(data.getSchProvinceID());
                wishInfo.setSchProvinceName(data.getSchProvinceName());
                wishInfo.setSchAreaID(data.getSchCityID());
                wishInfo.setSchAreaName(data.getSchCityName());
                wishInfo.setProfID(data.getProfID());
                wishInfo.setProfName(data.getProfName());
                wishInfo.setProbability(data.getProbability());
                wishInfo.setProbabilityLevel(data.getProbabilityLevel());
                // Type 2 is the same expression type that the search methods pass to
                // existsForExpression, so an entry added here is found by those lookups.
                wishInfo.setSchExamType(2);

                //showOrder 高位为院校序号，低四位为专业序号
                wishInfo.setSchShowOrder(showOrder / 10000);
                // showOrder 30012 gives school order 3 and major order 12. A value below 10000
                // gives school order 0.
                wishInfo.setProfShowOrder(showOrder % 10000);

                wishInfo.setModelProvinceBatchLineCultureScoreAdopt(data.getModelBatchLineCultureScoreAdopt());

                //分组id=0的一些处理
                if (groupNum != null && groupNum > 0) {
                    // A positive group number is stored as int. Without one, the entry is stamped
                    // with the cached user id and the current time in milliseconds.
                    wishInfo.setGroupNum(groupNum.intValue());
                } else {
                    wishInfo.setGroupNum(null);
                    wishInfo.setUserId(LoginInfoCache.getInstance().getUserId());
                    wishInfo.setCreatedOn(System.currentTimeMillis());
                }

            }
            wishList.add(wishInfo);
            // The single entry is written through the wish-list DAO's batch insert.
            WishFillWishListDao.insertBatch(wishList);
        } else {  //remove
            // Removal deletes by expression id and group. This table's row is left unchanged.
            WishFillWishListDao.deleteByExpression(String.valueOf(expressionID), groupNum);
        }
    }

    /**
     * 重算概率
     *
     * @param allSchoolExamList 院校专业列表
     * @param asyncCost         计算参数
     * @param syncType          同步类型
     */
    public static synchronized void recalculateProbability(List<WishFillSchoolExamLocalInfo> allSchoolExamList,
                                                           double asyncCost, int syncType) {
        // The calculator runs on the given list, and insertAll then stores whatever values the
        // list holds afterwards. insertAll is synchronized on the same class lock, and Java locks
        // are reentrant, so this nested call does not block.
        SchoolProbabilityCalculator.calculateProbabilities(allSchoolExamList, asyncCost, syncType);
        //概率改变后写回表
        insertAll(allSchoolExamList);
    }

    public static synchronized boolean batchUpdateWishListOrder(String sql,
                                                               List<WishListInfo> models) {
        // sql must hold three placeholders in the order wishListId, showOrder, id. An empty list
        // returns false.
        if (ListUtils.isEmpty(models)) {
            return false;
        }
        SQLiteDatabase database = null;
        SQLiteStatement stmt = null;
        try {
            database = AppDatabaseHelper.getInstance().getWritableDatabase();
            stmt = database.compileStatement(sql);
            database.beginTransaction();
            for (WishListInfo wishInfo : models) {
                // The null case binds NULL explicitly because clearBindings is never called
                // between rows. Without it, an unbound slot would keep the previous row's list id.
                if (wishInfo.getId() != null)
                    stmt.bindString(1, String.valueOf(wishInfo.getId()));
                else
                    stmt.bindNull(1);
                stmt.bindString(2, String.valueOf(wishInfo.getShowOrder()));
                stmt.bindString(3, String.valueOf(wishInfo.getExpressionId()));
                long td = stmt.executeInsert();
                if (td < 0) {
                    //错误
                    Log.d("TAG", "插入志愿清单批量更新异常，请检查是否存在问题");
                }
            }
            // All rows are committed together. A thrown exception skips this line, and
            // endTransaction rolls the batch back.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(LOG_TAG, "updateAddToWishList: SQL" + e, e);
            return false;
        } finally {
            if (null != stmt) {
                stmt.close();
            }
            try {
                if (null != database) {
                    database.endTransaction();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * 通用增、删、改方法
     *
     * @param sql      sql语句
     * @param bindArgs 替换占位符的参数
     */
    private static boolean executeSql(String sql, String[] bindArgs) {
        try {
            SQLiteDatabase db = AppDatabaseHelper.getInstance().getWritableDatabase();
            // Without arguments the plain execSQL is used; with arguments the values are bound to
            // the placeholders. The method returns true when no exception occurred, and false
            // after logging one.
            if (null == bindArgs || bindArgs.length == 0) {
                db.execSQL(sql);
            } else {
                db.execSQL(sql, bindArgs);
            }
            return true;
        } catch (Exception e) {
            Log.d(LOG_TAG, "update: " + e.getMessage(), e);
        }
        return false;
    }

    /**
     * Maps codes 1 to 6 onto fixed labels. Null or any other code yields the empty string.
     */
    public static String getTypeLabel(Integer gradeScoreType) {
        String gradeScoreStr = "";
        if (gradeScoreType == null) {
            return gradeScoreStr;
        }
        switch (gradeScoreType) {
            case 1:
                gradeScoreStr = "综合分";
                break;
            case 2:
                gradeScoreStr = "文化分";
                break;
            case 3:
                gradeScoreStr = "专业分";
                break;
            case 4:
                gradeScoreStr = "专业分排名";
                break;
            case 5:
                gradeScoreStr = "英语成绩";
                break;
            case 6:
                gradeScoreStr = "文化折算分";
                break;
            default:
                break;
        }
        return gradeScoreStr;
    }

    /**
     * The rows in the wish list (V2 records), in show order.
     */
    public static List<WishFillSchoolExamLocalV2Info> getAll() {
        // Builds on getWishList, so the result is the rows with a positive wishListId, in
        // showOrder order. It returns null when that query failed.
        List<WishFillSchoolExamLocalInfo> rows = getWishList();
        if (rows == null) {
            return null;
        }
        List<WishFillSchoolExamLocalV2Info> models = new ArrayList<>();
        for (WishFillSchoolExamLocalInfo row : rows) {
            // Both versions name their fields alike.
            models.add(JsonUtils.fromJson(JsonUtils.toJson(row), WishFillSchoolExamLocalV2Info.class));
        }
        return models;
    }

    /**
     * How many rows are in the wish list.
     */
    public static int getCount() {
        // Loads every wish-list row just to count them, and returns 0 when the query failed.
        List<WishFillSchoolExamLocalInfo> rows = getWishList();
        return rows == null ? 0 : rows.size();
    }

    /**
     * Takes the row with this id off the wish list: its wish list id becomes the one given (null
     * clears it). The school-exam row itself stays.
     */
    public static boolean deleteById(Long id, String wishListId) {
        // Returns false only when the update throws. An id with no matching row changes nothing
        // and still returns true.
        return executeSql("update wishfill_school_exam_info_v2 set wishListId = ? where id = ?", new String[]{wishListId, String.valueOf(id)});
    }

    /**
     * Stores the list's order as the rows' show order (1 for the first).
     */
    public static void saveAll(List<WishFillSchoolExamLocalV2Info> list) {
        // Each position gets its own update, outside any transaction. Ids 8, 3 and 5 receive
        // showOrder 1, 2 and 3. A failing update is logged by executeSql and the loop continues,
        // so a partial order can remain.
        for (int i = 0; i < list.size(); i++) {
            executeSql("update wishfill_school_exam_info_v2 set showOrder = ? where id = ?",
                    new String[]{String.valueOf(i + 1), String.valueOf(list.get(i).getId())});
        }
    }
}
