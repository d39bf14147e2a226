/*
 * Collects the app's server endpoints and web-page addresses as string constants, grouped into
 * nested classes by feature area. Nearly every value appends a relative path to a base URL read
 * from FeatureFlags.ServiceUrls, so the server a constant reaches is set by the base field it
 * names, not by the class it sits in. There are no methods and no mutable state. Callers use a
 * value as it is, fill its %s placeholders with String.format, or append an id to a value ending
 * in '='. Unless the bases are compile-time constants, each nested class builds its strings once,
 * on first access, so the bases must hold their final values by then.
 */
package cn.seltenix.app.core;

/**
 * 请求地址
 */

public class ReqApi {

    /**
     * 在线考试-视频、照片认证接口通信地址
     */
    public static class ExamApi {
        /**
         * 提交视频认证
         */
        public static final String COMMVIDEO = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/commitVideo.ws";
        /**
         * 设备号上传接口
         */
        public static final String UDEVICE = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/device/upload.ws";
        /**
         * 在线考试
         */
        public static final String ONLINEEXAM = FeatureFlags.ServiceUrls.tplUrl + "#/auth/online/exam";
        /**
         * 照片认证
         */
        public static final String ATTESTPHOTO = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/attestPhoto.ws";
        /**
         * The path is appended with no separator, so the result is a well-formed address only if
         * stuUrl ends with '/'. If stuUrl were null, Java string concatenation would produce a
         * value starting with "null" instead of failing.
         */
        public static final String ADMIT_SCHOOL_EXAM = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/admitSchoolExam.ws";
        /**
         * This sits under the same auth/video prefix on stuUrl as the photo and video endpoints
         * above. The prefix, not the constant's name, decides which server route is hit.
         */
        public static final String APPLY_DETAIL = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/applyDetail.ws";
        /**
         * Paired with APPLY_DETAIL. The list and detail endpoints differ only in the final file
         * name, so a change to the shared prefix has to be made on both lines.
         */
        public static final String APPLY_EXAM_LIST = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/applyExamList.ws";
        /**
         * CONFIRM_APPLY, DELETE_APPLY, MODIFY_APPLY and submitApply all share the stuUrl base and
         * the auth/video prefix. They are separate endpoints, told apart only by the file name at
         * the end.
         */
        public static final String CONFIRM_APPLY = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/confirmApply.ws";
        /**
         * This is distinct from SELECT_SCHEDULE and from EXAM_SCHEDULE further down, even though
         * all three concern schedules. Each points to its own file name under the same prefix.
         */
        public static final String CONFIRM_SCHEDULE = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/confirmSchedule.ws";
        public static final String DELETE_APPLY = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/deleteApply.ws";
        /**
         * This uses the prof stem like the PROF_* constants below, but it is a separate delete
         * endpoint, not a variant of PROF_APPLY.
         */
        public static final String DELETE_PROF = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/deleteProf.ws";
        /**
         * This is the only ExamApi constant whose path names an exam room. It is unrelated to the
         * live-queue endpoints, which use the examVideoUrl base.
         */
        public static final String EXAM_ROOM = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/examRoom.ws";
        /**
         * EXAM_SCHEDULE holds exactly the same string as examSchedule further down. Either name
         * reaches the same endpoint, so a path change must be applied to both to keep them equal.
         */
        public static final String EXAM_SCHEDULE = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/examSchedule.ws";
        /**
         * JOIN_EXAM appends to stuUrl. The ONLINEEXAM page above is instead built on tplUrl, so
         * the two can point at different hosts.
         */
        public static final String JOIN_EXAM = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/joinExam.ws";
        /**
         * MODIFY_APPLY, MODIFY_APPLY_CANCEL and MODIFY_APPLY_LIST share the modifyApply stem. Only
         * the suffix on the file name separates the submit, cancel and list calls.
         */
        public static final String MODIFY_APPLY = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/modifyApply.ws";
        public static final String MODIFY_APPLY_CANCEL = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/modifyApplyCancel.ws";
        public static final String MODIFY_APPLY_LIST = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/modifyApplyList.ws";
        /**
         * This sits under auth/video on stuUrl like its neighbours. Compare ADMIT_SCHOOL_EXAM,
         * which has a different file name under the same prefix.
         */
        public static final String MY_ADMIT = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/myAdmit.ws";
        /**
         * MY_CALENDAR, MY_ADMIT and SELECTED_LIST are user-scoped lists kept under the same
         * prefix. They change host together whenever stuUrl changes.
         */
        public static final String MY_CALENDAR = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/myCalendar.ws";
        /**
         * This is paired with ONLINE_CONFIRM_LIST on the next line. The pair differ only by the
         * List suffix in the file name.
         */
        public static final String ONLINE_CONFIRM = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/onlineConfirm.ws";
        public static final String ONLINE_CONFIRM_LIST = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/onlineConfirmList.ws";
        /**
         * PAPER and PROVINCE_PAPER are two separate endpoints. The province variant has its own
         * file name and does not take a parameter in the URL.
         */
        public static final String PAPER = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/paper.ws";
        public static final String PROF_ADD_NOTICE = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/profAddNotice.ws";
        /**
         * PROF_APPLY submits, while PROF_APPLY_LIST on the next line lists. Both append to stuUrl
         * under auth/video.
         */
        public static final String PROF_APPLY = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/profApply.ws";
        public static final String PROF_APPLY_LIST = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/profApplyList.ws";
        /**
         * PROF_DIRECT_LIST, PROF_SCORE_DETAIL and PROF_SCORE_LIST follow the same pattern. Any
         * argument, such as an id, is not part of the string, so it has to travel in the request
         * body or query that the caller adds.
         */
        public static final String PROF_DIRECT_LIST = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/profDirectList.ws";
        public static final String PROF_SCORE_DETAIL = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/profScoreDetail.ws";
        public static final String PROF_SCORE_LIST = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/profScoreList.ws";
        /**
         * This differs from PAPER only by the province prefix in the file name. Both resolve
         * against stuUrl.
         */
        public static final String PROVINCE_PAPER = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/provincePaper.ws";
        /**
         * RECOMMEND_SCHOOLS and SEARCH_SCHOOLS live in ExamApi on stuUrl. They are not the
         * SchoolApi or WishApi school searches, which use wishUrl and probUrl.
         */
        public static final String RECOMMEND_SCHOOLS = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/recommendSchools.ws";
        /**
         * REEXAM_ORDER_CREATE and REEXAM_ORDER_LIST share a stem. Neither goes through the PayApi
         * base, because both append to stuUrl.
         */
        public static final String REEXAM_ORDER_CREATE = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/reexamOrderCreate.ws";
        public static final String REEXAM_ORDER_LIST = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/reexamOrderList.ws";
        /**
         * SAVE_PROF_ORDER and SAVE_PROF_VOL are separate save endpoints. Only the final word of
         * the file name distinguishes them.
         */
        public static final String SAVE_PROF_ORDER = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/saveProfOrder.ws";
        public static final String SAVE_PROF_VOL = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/saveProfVol.ws";
        /**
         * SCHEDULE_LIST, SELECT_SCHEDULE and CONFIRM_SCHEDULE form a family of schedule endpoints
         * under one prefix. Each one is a distinct file.
         */
        public static final String SCHEDULE_LIST = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/scheduleList.ws";
        public static final String SEARCH_SCHOOLS = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/searchSchools.ws";
        /**
         * SEGMENT is appended like every other ExamApi path. The short name carries no more
         * meaning than the file name it maps to.
         */
        public static final String SEGMENT = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/segment.ws";
        public static final String SELECTED_LIST = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/selectedList.ws";
        public static final String SELECT_SCHEDULE = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/selectSchedule.ws";
        /**
         * SITE_LIST holds the same value as siteList below. It differs from SchoolApi.SITE_LIST,
         * which is built on wishUrl, so refer to it through its nested class. A static import of
         * both names would be ambiguous at the point of use.
         */
        public static final String SITE_LIST = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/siteList.ws";
        /**
         * SITE_PROF_LIST and SITE_SELECTED_LIST extend the site stem with their own file names.
         * They are not filtered versions of SITE_LIST reached through parameters.
         */
        public static final String SITE_PROF_LIST = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/siteProfList.ws";
        public static final String SITE_SELECTED_LIST = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/siteSelectedList.ws";
        /**
         * STD_INFO reads and SUBMIT_STD_INFO on the next line writes. Both are on stuUrl under
         * auth/video.
         */
        public static final String STD_INFO = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/stdInfo.ws";
        public static final String SUBMIT_STD_INFO = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/submitStdInfo.ws";
        /**
         * This is the lower-case twin of EXAM_SCHEDULE with an identical string. Java identifiers
         * are case-sensitive, so both fields exist side by side.
         */
        public static final String examSchedule = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/examSchedule.ws";
        /**
         * Among ExamApi's paths, this is the only one whose file name is a register call.
         */
        public static final String registerExam = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/registerExam.ws";
        /**
         * This is the lower-case twin of SITE_LIST with an identical string. Both names resolve to
         * the same endpoint.
         */
        public static final String siteList = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/siteList.ws";
        /**
         * submitApply differs from CONFIRM_APPLY and MODIFY_APPLY only in the final file name. All
         * three go to the auth/video prefix on stuUrl.
         */
        public static final String submitApply = FeatureFlags.ServiceUrls.stuUrl + "api/m/auth/video/submitApply.ws";
    }

    /**
     * 实时通信-直播排队接口地址
     */
    public static class LiveQueueApi {
        /**
         * 获取RTC令牌接口
         */
        public static final String getRtcToken = FeatureFlags.ServiceUrls.examVideoUrl + "api/m/auth/rtc/v20200408/getToken.ws";
        /**
         * 排队结束接口
         */
        public static final String closeInterval = FeatureFlags.ServiceUrls.examVideoUrl + "api/m/auth/live/stuQueue/refreshClose.ws";
        /**
         * 最新排队学生信息接口
         */
        public static final String intervalStatus = FeatureFlags.ServiceUrls.examVideoUrl + "api/m/auth/live/stuQueue/intervalStatus.ws";
    }

    /**
     * 学校列表接口通信地址
     */
    public static class SchoolApi {
        //学校查询
        public static final String QUERY = FeatureFlags.ServiceUrls.guideUrl + "api/m/school/query.ws";
        //留学条件筛选
        public static final String CONDITION = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191112/query.ws";
        //留学中英文筛选
        public static final String SCHOOLLIST = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/abroadSchoolList.ws";
        //留学热门筛选
        public static final String HOTLIST = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/abroadHotSchoolList.ws";
        /**
         * 取消订阅
         */
        public static final String CANCELSUBSCRIBE = FeatureFlags.ServiceUrls.guideUrl + "api/m/auth/guide/schoolSubscribe/cancel.ws";
        /**
         * 添加订阅
         */
        public static final String ADDSUBSCRIBE = FeatureFlags.ServiceUrls.guideUrl + "api/m/auth/guide/schoolSubscribe/add.ws";
        /**
         * 我的订阅学校列表
         */
        public static final String MYSUBSCHOOL = FeatureFlags.ServiceUrls.guideUrl + "api/m/auth/guide/schoolSubscribe/mySubSchoolList.ws";

        /**
         * 保存学校订阅优先级
         */
        public static final String SAVESORTSUB = FeatureFlags.ServiceUrls.guideUrl + "api/m/auth/guide/schoolSubscribe/saveSortSub.ws";

        /**
         * 热门学校查询
         */
        public static final String HOTQUERY = FeatureFlags.ServiceUrls.guideUrl + "api/m/school/query/hot.ws";

        /**
         * 学校筛选参数
         */
        public static final String PARAMSQUERY = FeatureFlags.ServiceUrls.guideUrl + "api/m/school/params/query.ws";

        /**
         * 国内学校详情地址
         */
        public static final String SCHOOLDETAIL = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/schooldetails?schoolID=%s&schoolType=%s";

        /**
         * 留学生学校详情地址
         */
        public static final String SCHOOLABROAD = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/schoolabroad?schoolID=%s";

        /**
         * 检测用户权限
         */
        public static final String CHECKAUTHORIZA = FeatureFlags.ServiceUrls.wishUrl + "api/m/auth/v1/study/userAuthorization/checkUserAuthorization.ws";

        /**
         * 留学回调
         */
        public static final String CALLBACK = FeatureFlags.ServiceUrls.wishUrl + "api/m/auth/v1/study/userAuthorization/callBackCommit.ws";

        /**
         * 留学中英文学校列表
         */
        public static final String STUDYSCHOOLLIST = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/v190827/studySchoolList.ws";

        /**
         * 个人是否订阅留学学校列表
         */
        public static final String GETUSERSUBABROADSCHOOL = FeatureFlags.ServiceUrls.wishUrl + "api/m/auth/school/abroad/queryUserSubAbroadSchool.ws";

        /**
         * 话题列表
         */
        public static final String TOPTICLIST = FeatureFlags.ServiceUrls.publicUrl + "api/m/toptic/v191112/queryTopticList.ws";

        /**
         * 资讯列表
         */
        public static final String INFOLIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/abroad/v191112/InfoList.ws";

        /**
         * 隐私保护
         */
        public static final String ENCODE = FeatureFlags.ServiceUrls.wishUrl + "api/m/auth/v1/study/wishStudyAdviser/encryptCall.ws";
        /**
         * SchoolApi mixes bases. This constant and 18 of the other 22 below it use wishUrl and the
         * abroad/v191221 prefix. INFO_PAGE_QUERY, SCHOOL_INDEX, checkAuthorization and
         * queryUserSubAbroad use guideUrl instead, so check the base before reusing a path.
         */
        public static final String ASK_LIST = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/askList.ws";
        /**
         * This is the submit counterpart to ASK_LIST. Both live under the same abroad prefix, so
         * moving that prefix means editing both lines.
         */
        public static final String ASK_SUBMIT = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/askSubmit.ws";
        /**
         * This is the wishUrl list of colleges by country. It is separate from
         * SUBSCRIBE_COLLEGE_LIST, which lists subscribed colleges.
         */
        public static final String COUNTRY_COLLEGE_LIST = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/countryCollegeList.ws";
        /**
         * This uses guideUrl with the auth/guide/schoolSubscribe prefix that CANCELSUBSCRIBE,
         * ADDSUBSCRIBE, MYSUBSCHOOL and SAVESORTSUB use above. It is not InfoApi.INFO_PAGE_QUERY,
         * which is on infoUrl.
         */
        public static final String INFO_PAGE_QUERY = FeatureFlags.ServiceUrls.guideUrl + "api/m/auth/guide/schoolSubscribe/infoPageQuery.ws";
        /**
         * MY_ASK_LIST is the user's own list of asks, next to the general ASK_LIST. Both are on
         * wishUrl.
         */
        public static final String MY_ASK_LIST = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/myAskList.ws";
        /**
         * This is not interchangeable with schoolIndex below. SCHOOL_INDEX is on guideUrl under
         * schoolSubscribe, while the lower-case one is on wishUrl under the abroad prefix.
         */
        public static final String SCHOOL_INDEX = FeatureFlags.ServiceUrls.guideUrl + "api/m/auth/guide/schoolSubscribe/schoolIndex.ws";
        /**
         * This is distinct from WishApi.SEARCH_SCHOOL on probUrl and from IndexApi.SCHOOL_SEARCH
         * on indexUrl. The three searches reach different servers.
         */
        public static final String SEARCH_SCHOOL = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/searchSchool.ws";
        /**
         * This is the wishUrl site list, different from ExamApi.SITE_LIST on stuUrl. Qualify it as
         * SchoolApi.SITE_LIST.
         */
        public static final String SITE_LIST = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/siteList.ws";
        /**
         * SITE_SEARCH searches sites, while SITE_LIST above lists them. Both share the abroad
         * prefix.
         */
        public static final String SITE_SEARCH = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/siteSearch.ws";
        /**
         * This returns the study-abroad type list on wishUrl. It is not the WishApi
         * profession-type list.
         */
        public static final String STUDY_ABROAD_TYPE_LIST = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/studyAbroadTypeList.ws";
        /**
         * This is not ADDSUBSCRIBE above. SUBSCRIBE_ADD is on wishUrl under the abroad prefix,
         * while ADDSUBSCRIBE is on guideUrl under schoolSubscribe.
         */
        public static final String SUBSCRIBE_ADD = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/subscribeAdd.ws";
        /**
         * SUBSCRIBE_COLLEGE_LIST and SUBSCRIBE_LIST on the next line are separate list endpoints.
         * Only the file name differs.
         */
        public static final String SUBSCRIBE_COLLEGE_LIST = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/subscribeCollegeList.ws";
        public static final String SUBSCRIBE_LIST = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/subscribeList.ws";
        /**
         * SUBSCRIBE_SCHOOL holds the same string as subscribeSchool further down. Both names reach
         * one endpoint.
         */
        public static final String SUBSCRIBE_SCHOOL = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/subscribeSchool.ws";
        /**
         * This is the wishUrl ordering call. SAVESORTSUB above stores ordering on guideUrl
         * instead.
         */
        public static final String SUBSCRIBE_SORT = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/subscribeSort.ws";
        /**
         * This is not InfoApi.ATTEND_USER, which appends to infoUrl under api/m/v3/info.
         */
        public static final String attendUser = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/attendUser.ws";
        /**
         * This is on guideUrl under schoolSubscribe. CHECKAUTHORIZA above is a different path on
         * wishUrl, so the two are not aliases.
         */
        public static final String checkAuthorization = FeatureFlags.ServiceUrls.guideUrl + "api/m/auth/guide/schoolSubscribe/checkAuthorization.ws";
        /**
         * The generic name list is also used by PayApi.list. Refer to this one as SchoolApi.list.
         */
        public static final String list = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/list.ws";
        /**
         * This is on guideUrl. GETUSERSUBABROADSCHOOL above is a separate wishUrl path under
         * auth/school/abroad.
         */
        public static final String queryUserSubAbroad = FeatureFlags.ServiceUrls.guideUrl + "api/m/auth/guide/schoolSubscribe/queryUserSubAbroad.ws";
        /**
         * This is the wishUrl counterpart named like SCHOOL_INDEX. The two differ in base and
         * prefix.
         */
        public static final String schoolIndex = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/schoolIndex.ws";
        /**
         * This is a query over subscriptions, distinct from SUBSCRIBE_LIST and
         * SUBSCRIBE_COLLEGE_LIST, which have their own file names.
         */
        public static final String subscribeQuery = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/subscribeQuery.ws";
        /**
         * This is the lower-case twin of SUBSCRIBE_SCHOOL with an identical string.
         */
        public static final String subscribeSchool = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/subscribeSchool.ws";
        /**
         * This undoes subscribeSchool on wishUrl. CANCELSUBSCRIBE above cancels on guideUrl
         * instead.
         */
        public static final String unsubscribeSchool = FeatureFlags.ServiceUrls.wishUrl + "api/m/school/abroad/v191221/unsubscribeSchool.ws";
    }

    /**
     * Account endpoints. loginUrl and logoutUrl are copied from AuthUrls rather than built here.
     * The rest append to userUrl, except the auth-resource and service-order constants, which use
     * serviceUrl.
     */
    public static class UserApi {
        /**
         * 登录接口
         */
        public static final String loginUrl = AuthUrls.loginUrl;
        /**
         * 退出登录接口
         */
        public static final String logoutUrl = AuthUrls.logoutUrl;
        /**
         * 身份证号码校验,用户信息校验
         */
        public static final String VERIFYSTUINFO = FeatureFlags.ServiceUrls.userUrl + "api/m/user/verifyStuInfo.ws";
        /**
         * 绑定考资
         */
        public static final String BINDEXAMQUALIFY = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/student/qualify/bindexamqualify.ws";
        //注册
        public static final String REGISTER = FeatureFlags.ServiceUrls.userUrl + "api/m/user/v4/register.ws";
        //注册老接口
        public static final String REGISTER_USER = FeatureFlags.ServiceUrls.userUrl + "api/m/user/register.ws";
        //手机号注册
        public static final String REGBYPHONE = FeatureFlags.ServiceUrls.userUrl + "api/m/user/v4/regByPhone.ws";
        /**
         * 获取安全问题接口
         */
        public static final String GETQUESTION = FeatureFlags.ServiceUrls.userUrl + "api/m/security/get_question.ws";
        /**
         * 验证安全问题接口
         */
        public static final String VERIFYQUESTION = FeatureFlags.ServiceUrls.userUrl + "api/m/security/verify_question.ws";
        /**
         * 设置新密码接口(忘记密码相关接口)
         */
        public static final String SETNEWPWD = FeatureFlags.ServiceUrls.userUrl + "api/m/security/set_new_pwd.ws";
        /**
         * 校验短信验证码接口
         */
        public static final String VERIFYSMS = FeatureFlags.ServiceUrls.userUrl + "api/m/security/verify_sms_code.ws";

        /**
         * 查询密保问题接口
         */
        public static final String QUERYQUESTION = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/query_question.ws";
        /**
         * 提交密保问题接口
         */
        public static final String QUESTIONANSWER = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/question_answer.ws";

        /**
         * 修改密码相关接口
         */
        public static final String MODPWD = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/mod_pwd.ws";
        /**
         * 获取用户账户信息
         */
        public static final String GETUSERINFO = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/user/get_userinfo.ws";
        /**
         * 绑定手机(首次绑定)
         */
        public static final String BINDPHONE = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/bind_phone.ws";
        /**
         * 解绑手机号
         */
        public static final String UNBINDPHONE = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/unbind_phone.ws";
        /**
         * 换绑手机号
         */
        public static final String CHANGEPHONE = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/change_phone.ws";
        /**
         * 绑定身份证
         */
        public static final String BINDIDCARD = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/bind_idcardNo.ws";

        /**
         * 短信验证码
         */
        public static final String SMSCODEFORPWD = FeatureFlags.ServiceUrls.userUrl + "api/m/security/sms_code.ws";
        /**
         * 发送验证码到用户邮箱
         */
        public static final String SENDCODETOUSEREMAIL = FeatureFlags.ServiceUrls.userUrl + "api/m/security/sendCode_To_UserEmail.ws";

        /**
         * 验证用户邮箱验证码有效性
         */
        public static final String VERIFYEMAILRANDOMCODE = FeatureFlags.ServiceUrls.userUrl + "api/m/security/verify_email_randomCode.ws";

        /**
         * 校验短信验证码接口(v4)
         */
        public static final String VERIFYSMSV140227 = FeatureFlags.ServiceUrls.userUrl + "api/m/security/v4/verify_sms_code.ws";

        /**
         * 短信验证码登录时发送验证码
         */
        public static final String SMSCODEFORLOGIN = FeatureFlags.ServiceUrls.userUrl + "api/m/security/sms_code_for_smslogin.ws";

        //二维码授权地址
        public static final String AUTHCODE = FeatureFlags.ServiceUrls.userUrl + "authcode?sid=";

        /**
         * 扫码登录请求接口
         */
        public static final String SCANREQUEST = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/login/scan_request.ws";

        /**
         * 扫码登录请求确认
         */
        public static final String SCANCONFIRM = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/login/scan_confirm.ws";

        /**
         * 获取学生信息
         */
        public static final String GETSTUINFO = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/user/get_stuinfo.ws";

        /**
         * 获取简单的学生信息
         */
        public static final String GETSIMPLESTUINFO = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/user/get_simple_stuinfo.ws";

        /**
         * 查询认证资源
         */
        public static final String QUERYAUTHRES = FeatureFlags.ServiceUrls.serviceUrl + "api/m/auth/service/v4/query_auth_res.ws";

        /**
         * 提交认证资源
         */
        public static final String COMMITAUTHRES = FeatureFlags.ServiceUrls.serviceUrl + "api/m/auth/service/v191119/commit_auth_res.ws";
        /**
         * 上传认证资源
         */
        public static final String UPLOADAUTHRES = FeatureFlags.ServiceUrls.serviceUrl + "api/m/auth/service/upload_auth_res.ws";

        /**
         * 上传认证资源(v191119)
         */
        public static final String UPLOADAUTHRES2 = FeatureFlags.ServiceUrls.serviceUrl + "api/m/auth/service/v191119/upload_auth_res.ws";

        //我的服务
        public static final String MY_SERVICES = FeatureFlags.ServiceUrls.serviceUrl + "api/m/auth/service/my_services.ws";

        //创建订单
        public static final String ADDSERVICEORDER = FeatureFlags.ServiceUrls.serviceUrl + "api/m/auth/service/add_service_order_new.ws";

        //审核填写信息
        public static final String AUDITDATA = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/manager/audit/audit_data.ws";

        /**
         * 获取绑定身份证申请详情
         */
        public static final String GETBINDIDCARDAPPLY = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/get_bindIDCard_apply.ws";
        /**
         * 老用户绑定身份证号
         */
        public static final String BINDOLDUSERIDCARDNO = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/bind_oldUser_idcardNo.ws";

        /**
         * 发送邮箱验证邮件
         */
        public static final String SENDEMAIL = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/v4/send_email.ws";

        /**
         * 获取绑定邮箱
         */
        public static final String GETUSEREMAIL = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/user/getUserEmail.ws";
        /**
         *换绑邮箱第一步
         */
        public static final String SENDSMSCHANGEEMAIL = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/v4/send_sms_change_email.ws";
        /**
         * 换绑邮箱第二步
         */
        public static final String CHANGEEMAIL = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/v4/change_email.ws";
        /**
         * ATTEND starts a run of constants, through verifySmsCodeV4, that all append to the
         * api/m/auth/security prefix on userUrl. It is not GroupApi.ATTEND, which is on
         * befexamUrl.
         */
        public static final String ATTEND = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/attend.ws";
        /**
         * Three classes define BUY_SERVICE: this userUrl endpoint, PayApi.BUY_SERVICE on payUrl,
         * and WishApi.BUY_SERVICE, which is a web page on tplUrl. Qualify it with the class name.
         */
        public static final String BUY_SERVICE = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/buyService.ws";
        /**
         * This is a userUrl endpoint. GroupApi.GROUP_CARE and CARE_LIST on befexamUrl are
         * unrelated paths.
         */
        public static final String CARE = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/care.ws";
        /**
         * LETTER_DELETE, LETTER_LIST, MY_LETTER_LIST and SEND_LETTER share the letter stem under
         * auth/security. Each one is its own file.
         */
        public static final String LETTER_DELETE = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/letterDelete.ws";
        public static final String LETTER_LIST = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/letterList.ws";
        /**
         * This is built from userUrl, whereas loginUrl at the top of this class is taken from
         * AuthUrls. The two fields come from separate sources.
         */
        public static final String LOGIN = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/login.ws";
        /**
         * This is the userUrl message list. GroupApi.MESSAGE_QUERY on befexamUrl is a different
         * endpoint.
         */
        public static final String MESSAGE_LIST = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/messageList.ws";
        public static final String MY_LETTER_LIST = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/myLetterList.ws";
        /**
         * REG_BY_IDNUM sits under auth/security. REGISTER, REGISTER_USER and REGBYPHONE above are
         * under api/m/user without the auth segment.
         */
        public static final String REG_BY_IDNUM = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/regByIdnum.ws";
        /**
         * V4 appears only as a suffix of the file name. The path has no separate v4 directory
         * segment, unlike VERIFYSMSV140227.
         */
        public static final String RZ_LIST_V4 = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/rzListV4.ws";
        /**
         * The name SAVE is generic. Its path is simply save.ws under auth/security on userUrl.
         */
        public static final String SAVE = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/save.ws";
        /**
         * This is the userUrl resource save. The auth-resource upload constants above use
         * serviceUrl instead.
         */
        public static final String SAVE_RESOURCE = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/saveResource.ws";
        public static final String SEND_LETTER = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/sendLetter.ws";
        /**
         * SUBMIT, SUBMIT_RES and SUBMIT_RZ_INFO are three separate submit endpoints under one
         * prefix. AppApi.SUBMIT is yet another, on monitorUrl.
         */
        public static final String SUBMIT = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/submit.ws";
        public static final String SUBMIT_RES = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/submitRes.ws";
        public static final String SUBMIT_RZ_INFO = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/submitRzInfo.ws";
        /**
         * This is not ADDSERVICEORDER above, which posts to serviceUrl. This one is on userUrl
         * under auth/security.
         */
        public static final String addServiceOrderID = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/addServiceOrderID.ws";
        /**
         * Both this and BINDOLDUSERIDCARDNO are on userUrl under auth/security, but their file
         * names differ: bindOldUserIdCard here and bind_oldUser_idcardNo there.
         */
        public static final String bindOldUserIdCard = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/bindOldUserIdCard.ws";
        /**
         * registerByUser has no counterpart with the same file name among the api/m/user
         * registration paths above.
         */
        public static final String registerByUser = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/registerByUser.ws";
        /**
         * This is under auth/security. SENDCODETOUSEREMAIL above uses api/m/security with no auth
         * segment and a different file name.
         */
        public static final String sendCodeToEmail = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/sendCodeToEmail.ws";
        /**
         * This is on userUrl. UPLOADAUTHRES2 above carries the same version label in its path, but
         * on serviceUrl.
         */
        public static final String uploadAuthResV191119 = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/uploadAuthResV191119.ws";
        /**
         * This is on userUrl as the file verifySmsCodeV4.ws. VERIFYSMSV140227 above reaches
         * api/m/security/v4/verify_sms_code.ws, a different path.
         */
        public static final String verifySmsCodeV4 = FeatureFlags.ServiceUrls.userUrl + "api/m/auth/security/verifySmsCodeV4.ws";
    }

    /**
     * QuestionApi mixes two kinds of address. Its data endpoints are on befexamUrl, while SEARCH,
     * ASK, QUESTIONDETAIL, ANSWER and TOPICDETAIL are tplUrl pages. Two of those pages carry a
     * single %s for String.format.
     */
    public static class QuestionApi {
        /**
         * 问题列表获取接口(老版本)
         */
        @Deprecated
        public static final String QUERYQUELIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/v1/que/queQuestion/queryQueList.ws";

        /**
         * 查询我的问答
         */
        public static final String QUERYUSERQUELIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/v1/que/queQuestion/queryUserQueList.ws";

        /**
         * 问答搜索页面
         */
        public static final String SEARCH = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/qsearch";

        /**
         * 提问页面
         */
        public static final String ASK = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/qask";

        /**
         * 问题详情
         */
        public static final String QUESTIONDETAIL = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/qdetail?queID=%s";

        //回答
        public static final String ANSWER = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/qanda";

        //话题详情
        public static final String TOPICDETAIL = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/qtopic?topicID=%s";
        /**
         * 话题内容查询接口
         */
        public static final String queryTopicQueList = FeatureFlags.ServiceUrls.befexamUrl + "api/m/v1/que/queQuestion/v190827/queryTopicQueList.ws";
        /**
         * 话题列表查询接口
         */
        public static final String queryTopicList = FeatureFlags.ServiceUrls.befexamUrl + "api/m/v1/que/queTopic/v190827/queryTopicList.ws";

        /**
         * 问题列表获取接口
         */
        public static final String QUERYQUELISTV191029 = FeatureFlags.ServiceUrls.befexamUrl + "api/m/v1/que/queQuestion/v191029/queryQueList.ws";

        /**
         * 旧版热门问题获取接口
         */
        @Deprecated
        public static final String QUERYHOTQUELIST190827 = FeatureFlags.ServiceUrls.befexamUrl + "api/m/v1/que/queQuestion/v190827/queryHotQueList.ws";

        /**
         * 热门问题获取接口
         */
        public static final String QUERYHOTQUELIST200630 = FeatureFlags.ServiceUrls.befexamUrl + "api/m/v1/que/queQuestion/v200630/queryHotQueList.ws";
        /**
         * QUESTION_LIST has no version segment, unlike QUERYQUELISTV191029 above. The two point at
         * different paths under queQuestion.
         */
        public static final String QUESTION_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/v1/que/queQuestion/questionList.ws";
        /**
         * This differs from QUERYUSERQUELIST in file name, though both use the queQuestion prefix
         * on befexamUrl.
         */
        public static final String userQuestionList = FeatureFlags.ServiceUrls.befexamUrl + "api/m/v1/que/queQuestion/userQuestionList.ws";
    }
    //首页页面
    public static class IndexApi {
        /**
         * 旧版首页接口
         */
        @Deprecated
        public static final String RECOMMENDOLD = FeatureFlags.ServiceUrls.indexUrl + "api/m/v1/index/recommend.ws";
        /**
         * 首页
         */
        public static final String RECOMMENDV190617 = FeatureFlags.ServiceUrls.indexUrl + "api/m/v1/index/v190617/recommend.ws";
        //查询首页模块接口
        public static final String QUERYINDEX = FeatureFlags.ServiceUrls.indexUrl + "api/m/index/v190528/queryIndex.ws";
        //搜索接口
        public static final String SEARCH = FeatureFlags.ServiceUrls.indexUrl + "api/m/v2/index/search.ws";
        //资讯分类列表接口
        public static final String INFOCATELIST = FeatureFlags.ServiceUrls.indexUrl + "api/m/v1/index/queryInfoCateList.ws";
        //艺考课程推荐接口
        public static final String ARTCOURSERECOMMEND = FeatureFlags.ServiceUrls.indexUrl + "api/m/v1/index/queryArtCourseRecommend.ws";
        //菜单资讯图片查询接口
        public static final String MENUNEWSPECTURE = FeatureFlags.ServiceUrls.indexUrl + "api/m/v1/index/queryMenuNewsPicture.ws";
        /**
         * Like the rest of IndexApi, this appends to indexUrl under api/m/v1/index.
         */
        public static final String BK_INDEX_IMAGES = FeatureFlags.ServiceUrls.indexUrl + "api/m/v1/index/bkIndexImages.ws";
        /**
         * COMMON_SEARCH is under v1/index. SEARCH above is under api/m/v2/index, so the two are
         * not versions of one path.
         */
        public static final String COMMON_SEARCH = FeatureFlags.ServiceUrls.indexUrl + "api/m/v1/index/commonSearch.ws";
        /**
         * The V4 in HOME_V4 is only part of the file name. The path still uses the v1 segment.
         */
        public static final String HOME_V4 = FeatureFlags.ServiceUrls.indexUrl + "api/m/v1/index/homeV4.ws";
        /**
         * This is the indexUrl school search. SchoolApi.SEARCH_SCHOOL and WishApi.SEARCH_SCHOOL
         * are on other bases.
         */
        public static final String SCHOOL_SEARCH = FeatureFlags.ServiceUrls.indexUrl + "api/m/v1/index/schoolSearch.ws";
        /**
         * This is not MENUNEWSPECTURE. That constant's file is queryMenuNewsPicture.ws, this one's
         * is menuNewsPicture.ws.
         */
        public static final String menuNewsPicture = FeatureFlags.ServiceUrls.indexUrl + "api/m/v1/index/menuNewsPicture.ws";
    }

    /**
     * Every constant in GroupApi appends to befexamUrl. Pointing befexamUrl elsewhere therefore
     * moves this whole class, together with QuestionApi's data endpoints and ColumnApi, which
     * share that base.
     */
    public static class GroupApi {
        //---- 发现模块 start----

        //推荐关注用户
        public static final String RECOMMENDATTENTION = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/attention/queryRecommendAttention.ws";
        /**
         * 关注页面
         */
        public static final String GROUP_CARE = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/index/v1/care.ws";

        //资讯列表
        public static final String GROUP_INFO_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/info/v3/query.ws";
        /**
         * 资讯评论瀑布流
         */
        public static final String INFO_REVIEW_WATERFALL_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/info/review/v3/waterfall_query.ws";
        /**
         * 查询资讯评论详情
         */
        public static final String INFO_REVIEW_DETAIL = FeatureFlags.ServiceUrls.befexamUrl + "api/m/info/review/v3/detail.ws";
        /**
         * 查询资讯评论列表
         */
        public static final String INFO_REVIEW_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/info/review/v3/query.ws";
        /**
         * 提交资讯评论
         */
        public static final String ADD_INFO_REVIEW = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/info/review/v3/add.ws";
        /**
         * 删除资讯评论
         */
        public static final String DELETE_INFO_REVIEW = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/info/review/v3/delete.ws";
        //---- 发现模块 end----

        //----社群模块 start----
        /**
         * 群组查询
         */
        public static final String GROUP_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/groupQuery.ws";
        //查询学校下群组列表
        public static final String SCHOOL_GROUP_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/school/group/v3/query.ws";
        //查询个人群组列表
        public static final String AUTH_GROUP_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/v3/groupQuery.ws";

        /**
         * 群组详情
         */
        public static final String GROUPDETAILS = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/details.ws";
        /**
         * 加入群组
         */
        public static final String ADD_GROUP = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/group/v3/add.ws";
        /**
         * 群组成员
         */
        public static final String GROUP_USER = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/user.ws";
        /**
         * 群组帖子列表
         */
        public static final String POST_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/post/v3/query.ws";
        /**
         * 群组帖子瀑布流
         */
        public static final String POST_WATERFALL_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/post/v3/waterfall_query.ws";
        /**
         * 热门帖子
         */
        public static final String POST_HOT = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/post/v3/hot.ws";
        /**
         * 根据帖子id获取查询帖子详情
         */
        public static final String POST_DETAIL = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/post/v3/detail.ws";
        /**
         * (帖子)查询评论详情
         */
        public static final String POST_REVIEW_DETAIL = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/post/review/v3/detail.ws";
        /**
         * (帖子)查询评论列表
         */
        public static final String POST_REVIEW_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/post/review/v3/query.ws";
        /**
         * (帖子)查询评论瀑布流
         */
        public static final String POST_REVIEW_WATERFALL = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/post/review/v3/waterfall_query.ws";
        /**
         * (帖子)提交评论
         */
        public static final String ADD_POST_REVIEW = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/post/review/v3/add.ws";
        /**
         * 通过帖子Id删除
         */
        public static final String DELETE_POST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/post/v3/deletePost.ws";
        /**
         * 通过对象Id删除
         */
        public static final String DELETEPOSTONLY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/post/v3/delete.ws";
        /**
         * (帖子)删除评论
         */
        public static final String DELETE_POST_REVIEW = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/post/review/v3/delete.ws";
        /**
         * 语音发帖前校验接口
         */
        public static final String CHECKVOICEPOST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/post/v3/checkVoicePost.ws";
        /**
         * 发表帖子
         */
        public static final String ADDPOST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/post/v3/add.ws";
        /**
         * 帖子点赞
         */
        public static final String PRAISE_POST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/post/praise/v3/add.ws";
        /**
         * 帖子取消点赞
         */
        public static final String CANCEL_PRAISE_POST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/post/praise/v3/cancel.ws";
        /**
         * 查询我的朋友列表
         */
        public static final String QUERY_FRIENDS = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/attention/v3/queryFriends.ws";
        /**
         * 查询粉丝列表
         */
        public static final String QUERY_FANS = FeatureFlags.ServiceUrls.befexamUrl + "api/m/my/attention/v3/queryFans.ws";
        /**
         * 查询关注列表
         */
        public static final String MY_ATTENTION_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/my/attention/v3/query.ws";
        /**
         * 关注用户
         */
        public static final String ADD_ATTENTION = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/attention/v3/add.ws";
        /**
         * 取消关注
         */
        public static final String CANCEL_ATTENTION = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/attention/v3/cancel.ws";
        /**
         * 判断我是否完善要用到的资料
         */
        public static final String CHECK_INFO = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/info/v3/check.ws";
        /**
         * 获取我的个人信息
         */
        public static final String GET_INFO = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/info/v3/get.ws";
        /**
         * 修改学校备注
         */
        public static final String UPDATE_SCHOOL_REMARK = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/info/updateSchoolRemark.ws";
        /**
         * 查看他人资料
         */
        public static final String GET_INFOV3 = FeatureFlags.ServiceUrls.befexamUrl + "api/m/my/info/info/v3/get.ws";
        /**
         * 编辑个人简介
         */
        public static final String ADDINFO = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/info/v3/add.ws";
        /**
         * 我看过列表
         */
        public static final String VISIT_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/visit/v191126/query.ws";
        /**
         * 保存访问记录
         */
        public static final String VISIT_ADD = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/visit/v191126/add.ws";
        /**
         * 私信列表查询
         */
        public static final String PRIVATECHATQUERYUSER = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/privatechat/v4/query/user.ws";
        /**
         * Im的配置
         */
        public static final String IM_CONFIG = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/im/v1/config.ws";

        /**
         * 添加私信
         */
        public static final String PRIVATECHAT_ADD = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/privatechat/v3/add.ws";
        /**
         * 退出群组
         */
        public static final String QUIT_GROUP = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/groups/v3/quit.ws";
        /**
         * 收藏列表
         */
        public static final String COLLECT_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/collect/v3/query.ws";
        /**
         * 添加收藏
         */
        public static final String COLLECT_ADD = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/collect/v3/add.ws";
        /**
         * 取消收藏
         */
        public static final String COLLECT_CANCEL = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/collect/v3/cancel.ws";
        /**
         * 投诉类型
         */
        public static final String COMPLAIN_TYPE = FeatureFlags.ServiceUrls.befexamUrl + "api/m/complain/type/v3/query.ws";
        /**
         * 投诉/举报
         */
        public static final String COMPLAIN_ADD = FeatureFlags.ServiceUrls.befexamUrl + "api/m/complain/v3/add.ws";
        /**
         * 消息列表
         */
        public static final String MESSAGE_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/message/v3/query.ws";
        /**
         * 设置消息已读
         */
        public static final String MESSAGE_READ = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/message/v3/read.ws";
        /**
         * 删除消息
         */
        public static final String MESSAGE_DELETE = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/message/v3/delete.ws";
        /**
         * 删除私信聊天
         */
        public static final String DELETED_PRIVATECHAT_USER = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/privatechat/v3/deleted/user.ws";
        /**
         * 添加我的美术进度
         */
        public static final String DRAWSCHEDULE_ADD = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/drawschedule/v3/add.ws";
        /**
         * 用户的美术进度
         */
        public static final String DRAWSCHEDULE_USER_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/user/drawschedule/v3/query.ws";
        /**
         * 我的美术进度
         */
        public static final String DRAWSCHEDULE_QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/drawschedule/v3/query.ws";
        /**
         * 获取凭证信息
         */
        public static final String GETCREDENTIALS = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/info/v3/getCredentials.ws";
        /**
         * 推荐页面
         */
        public static final String RECOMMENDPAGE = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/base/page/v3/recommendPage.ws";
        /**
         * 保存推荐页面
         */
        public static final String SAVERECOMMENDPAGE = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/base/page/v3/saveRecommendPage.ws";
        /**
         * 推荐群组
         */
        public static final String RECOMMENDGROUP = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/recommendGroup.ws";
        /**
         * 校验群组
         */
        public static final String CHECKGROUP = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/v3/checkGroup.ws";
        /**
         * 群组创建
         */
        public static final String CREATEGROUP = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/v3/createGroup.ws";
        /**
         * 群组解散
         */
        public static final String DISMISSGROUP = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/v3/dismissGroup.ws";
        /**
         * 移出群组成员
         */
        public static final String DELGROUPUSER = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/v3/delGroupUser.ws";
        /**
         * 弹窗检查接口
         */
        public static final String CHECKPOP = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/info/v20200616/checkPop.ws";
        /**
         * 添加用户状态
         */
        public static final String ADDUSERSTATUS = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/my/info/v4/addUserStatus.ws";
        /**
         * 查询群组类型
         */
        public static final String QUERYGROUPTYPE = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/queryGroupType.ws";
        /**
         * 查询群组列表
         */
        public static final String QUERYGROUPS = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v4/queryGroups.ws";
        /**
         * 加精帖子
         */
        public static final String SETFINEPOST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/post/v3/setFinePost.ws";
        /**
         * 添加关注或取消关注：topic
         */
        public static final String ADDORCANCELTOPICATTENTION = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/hulaquan/topic/topicUserAttention/v2/addOrCancelTopicAttention.ws";
        /**
         * 查询话题关注列表
         */
        public static final String QUERYTOPICATTENTIONLIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/v1/hulaquan/topic/topicAttention/queryTopicAttentionList.ws";
        //----社群模块 end----

        //----发现活动模块 start----

        /**
         * 添加预约
         */
        public static final String ADDRESERVE = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/v1/vcloud/reserve/addReserve.htm";
        /**
         * 取消预约
         */
        public static final String CANCELRESERVE = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/v1/vcloud/reserve/cancelReserve.htm";
        /**
         * 关注的问题列表
         */
        public static final String ATTENTIONQUELIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/que/attention/v190902/attentionQueList.ws";


        /**
         * 更新帖子浏览数
         */
        public static final String UPDATE_POST_BROWSE_NUM = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/post/v191015/updatePostBrowseNum.ws";
        //----发现活动模块 end----
        public static final String ALL_POST_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/allPostList.ws";
        /**
         * This is befexamUrl under api/m/groups/v3. UserApi.ATTEND is a different endpoint on
         * userUrl.
         */
        public static final String ATTEND = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/attend.ws";
        /**
         * ATTENTION_POST_LIST is a v3 groups endpoint. ATTENTIONQUELIST above covers questions
         * under a separate que/attention path.
         */
        public static final String ATTENTION_POST_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/attentionPostList.ws";
        /**
         * CANCEL_ATTEND reverses ATTEND on the same prefix. CANCEL_ATTENTION above is an older
         * my/attention path.
         */
        public static final String CANCEL_ATTEND = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/cancelAttend.ws";
        /**
         * CARE_LIST lists under groups/v3, while GROUP_CARE above is auth/index/v1/care.
         * USER_CARE_LIST adds a user stem.
         */
        public static final String CARE_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/careList.ws";
        /**
         * DAILY_LIST, MY_DAILY_LIST and USER_DAILY_LIST are three separate files. The subject of
         * the list lives in the file name, not in a parameter in the URL.
         */
        public static final String DAILY_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/dailyList.ws";
        public static final String FANS_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/fansList.ws";
        /**
         * GROUPS_JOIN and GROUP_JOIN a few lines down differ by a single letter, in both name and
         * file. Pick carefully, because both exist.
         */
        public static final String GROUPS_JOIN = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/groupsJoin.ws";
        /**
         * GROUPS_POST_LAST and GROUPS_POST_LAST_CARED are distinct endpoints. The Cared suffix is
         * a separate file, not a flag.
         */
        public static final String GROUPS_POST_LAST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/groupsPostLast.ws";
        public static final String GROUPS_POST_LAST_CARED = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/groupsPostLastCared.ws";
        /**
         * GROUPS_RANKING ranks groups, while USER_RANKING further down ranks users. Both are under
         * groups/v3.
         */
        public static final String GROUPS_RANKING = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/groupsRanking.ws";
        public static final String GROUP_JOIN = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/groupJoin.ws";
        /**
         * GROUP_LIST is under groups/v3, while QUERYGROUPS above is under groups/v4. They are
         * different endpoints.
         */
        public static final String GROUP_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/groupList.ws";
        /**
         * This differs from QUERYGROUPTYPE above, which uses the file queryGroupType.ws on the
         * same v3 prefix.
         */
        public static final String GROUP_TYPE_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/groupTypeList.ws";
        /**
         * GROUP_USERS and GROUP_USER above differ by one letter and map to groupUsers.ws and
         * user.ws.
         */
        public static final String GROUP_USERS = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/groupUsers.ws";
        public static final String GUEST_USER_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/guestUserList.ws";
        /**
         * HOT_POST_LIST is hotPostList.ws, while POST_HOT above is groups/post/v3/hot.ws. They are
         * separate paths.
         */
        public static final String HOT_POST_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/hotPostList.ws";
        /**
         * MY_COLLECTION is under groups/v3. COLLECT_QUERY above is auth/my/collect/v3.
         */
        public static final String MY_COLLECTION = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/myCollection.ws";
        public static final String MY_DAILY_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/myDailyList.ws";
        /**
         * MY_POSTS and USER_POST_LIST split the viewer's own posts from another user's posts into
         * two files.
         */
        public static final String MY_POSTS = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/myPosts.ws";
        /**
         * POST_LIST is under groups/v3, while POST_QUERY above is groups/post/v3/query.ws.
         */
        public static final String POST_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/postList.ws";
        /**
         * POST_SEARCH is the only search path in GroupApi.
         */
        public static final String POST_SEARCH = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/postSearch.ws";
        public static final String TO_USER = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/toUser.ws";
        public static final String USER_CARE_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/userCareList.ws";
        public static final String USER_DAILY_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/userDailyList.ws";
        /**
         * USER_EXTEND, USER_EXTEND_LIST and USER_EXT_CHECK share the user-extension stem. They map
         * to three separate files.
         */
        public static final String USER_EXTEND = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/userExtend.ws";
        public static final String USER_EXTEND_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/userExtendList.ws";
        public static final String USER_EXT_CHECK = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/userExtCheck.ws";
        /**
         * USER_LIST and GUEST_USER_LIST are separate lists on the same v3 prefix.
         */
        public static final String USER_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/userList.ws";
        public static final String USER_POST_LIST = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/userPostList.ws";
        public static final String USER_RANKING = FeatureFlags.ServiceUrls.befexamUrl + "api/m/groups/v3/userRanking.ws";
        /**
         * This sits under api/m/auth/groups/v3, unlike the api/m/groups/v3 block just above.
         * sendMessage on the next line shares this auth prefix.
         */
        public static final String infoQuery = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/v3/infoQuery.ws";
        /**
         * This is the groups sendMessage path. PRIVATECHAT_ADD above, under my/privatechat, is a
         * different endpoint.
         */
        public static final String sendMessage = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/groups/v3/sendMessage.ws";
    }

    //----资讯模块 start----
    public static class InfoApi {
        /**
         * 留学首页
         */
        public static final String STUDYABROADINDEX = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/studyAbroadIndex.ws";
        /**
         * 添加、取消标签接口
         */
        public static final String ADDORCANCELINTEREST = FeatureFlags.ServiceUrls.infoUrl + "api/m/auth/v1/info/infoInterest/addOrCancelInterest.ws";
        /**
         * 添加、取消收藏接口
         */
        public static final String ADDORCANCELCOLLECTION = FeatureFlags.ServiceUrls.infoUrl + "api/m/auth/v1/info/collection/addOrCancelCollection.ws";
        /**
         * 查询收藏列表接口
         */
        public static final String QUERYCOLLECTIONLIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/auth/v1/info/collection/queryInfoCollectionList.ws";
        /**
         * 添加点赞、取消点赞接口
         */
        public static final String ADDORCANCELPRAISE = FeatureFlags.ServiceUrls.infoUrl + "api/m/auth/v1/info/praise/addOrCancelPraise.ws";
        /**
         * 资讯详情
         */
        public static final String INFODETAIL = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/v190910/getInfoDetail.ws";
        /**
         * 预览资讯详情
         */
        public static final String PREVIEWINFODETAIL = FeatureFlags.ServiceUrls.infoUrl + "api/m/v2/info/getPreviewInfoDetail.ws";
        /**
         * 根据资讯id查询评论列表
         */
        public static final String QUERYCOMMENTLIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/v1/info/comment/queryInfoCommentList.ws";
        /**
         * 根据评论ID删除当前用户的评论
         */
        public static final String DELETECOMMENT = FeatureFlags.ServiceUrls.infoUrl + "api/m/auth/v1/info/comment/deleteInfoComment.ws";
        /**
         * 添加资讯评论
         */
        public static final String ADDCOMMENT = FeatureFlags.ServiceUrls.infoUrl + "api/m/auth/v1/info/comment/addInfoComment.ws";
        /**
         * 资讯分类列表
         */
        public static final String CATEGORYLIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/v1/info/category/queryInfoCategoryList.ws";
        /**
         * 根据资讯评论ID查询评论详情
         */
        public static final String COMMENTDETAIL = FeatureFlags.ServiceUrls.infoUrl + "api/m/v1/info/comment/getInfoCommentDetail.ws";
        /**
         * 查询资讯评论
         */
        public static final String QUERYCOMMNT = FeatureFlags.ServiceUrls.infoUrl + "api/m/v1/info/comment/queryInfoComment.ws";
        /**
         * 资讯列表
         */
        public static final String QUERYINFOLIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/info/v191015/queryInfoList.ws";
        /**
         * 资讯列表(废弃版本)
         */
        @Deprecated
        public static final String QUERYINFOLISTV3 = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/queryInfoList.ws";
        /**
         * 资讯列表(废弃版本)
         */
        @Deprecated
        public static final String QUERYINFOLISTV4 = FeatureFlags.ServiceUrls.infoUrl + "api/m/v4/info/queryInfoList.ws";
        /**
         * 作者个人中心查询资讯列表
         */
        public static final String QUERYAUTHORINFOLIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/v2/info/queryInfoListForAuthor.ws";
        /**
         * 推荐资讯接口
         */
        public static final String RECOMMENDINFOLIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/queryRecommendInfoList.ws";
        /**
         * 添加分享数
         */
        public static final String ADDSHARE = FeatureFlags.ServiceUrls.infoUrl + "api/m/v1/info/share/addShare.ws";

        /**
         * 音频列表
         */
        public static final String AUDIOINFOLIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/v1/audio/audioInfo/audioInfoList.ws";
        /**
         * 推荐音频
         */
        public static final String RECOMMENDAUDIOINFO = FeatureFlags.ServiceUrls.infoUrl + "api/m/v1/audio/audioInfo/recommendAudioInfo.ws";
        /**
         * 音频分类列表
         */
        public static final String AUDIOCATEGORYLIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/v1/audio/audioInfo/queryAudioCategoryList.ws";


        /**
         * 导学购买状态
         */
        public static final String GUIDEBUYSTATE = FeatureFlags.ServiceUrls.guideUrl + "api/m/auth/guide/goods/guideBuyState.ws";
        /**
         * ALL_AUDIO_LIST is under api/m/v3/info. AUDIOINFOLIST above is under v1/audio/audioInfo.
         */
        public static final String ALL_AUDIO_LIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/allAudioList.ws";
        /**
         * This is not SchoolApi.attendUser on wishUrl. Same idea, different base and prefix.
         */
        public static final String ATTEND_USER = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/attendUser.ws";
        /**
         * CATEGORY_AUDIO_LIST is a list file under v3/info, separate from AUDIOCATEGORYLIST, which
         * lists the categories themselves.
         */
        public static final String CATEGORY_AUDIO_LIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/categoryAudioList.ws";
        /**
         * The upper-case name takes the v190910 path, while collectionAdd further down has no
         * version segment. The case of the identifier is what picks between the two endpoints.
         */
        public static final String COLLECTION_ADD = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/v190910/collectionAdd.ws";
        /**
         * This follows the same split as COLLECTION_ADD: the v190910 path here, the unversioned
         * path in collectionCancel.
         */
        public static final String COLLECTION_CANCEL = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/v190910/collectionCancel.ws";
        /**
         * HEADLINE_LIST is a v3/info endpoint with no counterpart among the older constants above.
         */
        public static final String HEADLINE_LIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/headlineList.ws";
        /**
         * This is the reverse of the collection pair. Here the upper-case name has no version
         * segment, and the lower-case infoPageQuery carries v190910.
         */
        public static final String INFO_PAGE_QUERY = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/infoPageQuery.ws";
        /**
         * This is on infoUrl. GroupApi.INFO_REVIEW_QUERY has a similar name but is on befexamUrl
         * under info/review/v3.
         */
        public static final String INFO_REVIEW_LIST = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/v190910/infoReviewList.ws";
        /**
         * INFO_REVIEW_PUBLISH and INFO_REVIEW_LIST share the v190910 segment. reviewAdd and
         * reviewList below omit it.
         */
        public static final String INFO_REVIEW_PUBLISH = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/v190910/infoReviewPublish.ws";
        /**
         * MY_CARE_INFO is under v3/info on infoUrl. It is unrelated to GroupApi's care endpoints.
         */
        public static final String MY_CARE_INFO = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/myCareInfo.ws";
        /**
         * REVIEW_PRAISE praises a review under v190910. ADDORCANCELPRAISE above toggles praise
         * under auth/v1/info/praise.
         */
        public static final String REVIEW_PRAISE = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/v190910/reviewPraise.ws";
        /**
         * This is the unversioned twin of COLLECTION_ADD. The two strings differ only by the
         * v190910 segment.
         */
        public static final String collectionAdd = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/collectionAdd.ws";
        /**
         * This is the unversioned twin of COLLECTION_CANCEL.
         */
        public static final String collectionCancel = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/collectionCancel.ws";
        /**
         * This carries v190910, while INFO_PAGE_QUERY does not. Swapping the two names changes the
         * endpoint.
         */
        public static final String infoPageQuery = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/v190910/infoPageQuery.ws";
        /**
         * infoPreview is under v3/info. PREVIEWINFODETAIL above uses
         * api/m/v2/info/getPreviewInfoDetail.ws.
         */
        public static final String infoPreview = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/infoPreview.ws";
        /**
         * This uses the auth/v1/info/comment prefix shared with DELETECOMMENT and ADDCOMMENT, not
         * the v3 prefix of its neighbours.
         */
        public static final String queryComment = FeatureFlags.ServiceUrls.infoUrl + "api/m/auth/v1/info/comment/queryComment.ws";
        /**
         * Its file name is about audio, but it sits under the auth/v1/info/comment prefix.
         * RECOMMENDAUDIOINFO above is under v1/audio/audioInfo.
         */
        public static final String recommendAudio = FeatureFlags.ServiceUrls.infoUrl + "api/m/auth/v1/info/comment/recommendAudio.ws";
        /**
         * reviewAdd, reviewDelete and reviewList have no version segment. INFO_REVIEW_PUBLISH and
         * INFO_REVIEW_LIST carry v190910.
         */
        public static final String reviewAdd = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/reviewAdd.ws";
        public static final String reviewDelete = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/reviewDelete.ws";
        public static final String reviewList = FeatureFlags.ServiceUrls.infoUrl + "api/m/v3/info/reviewList.ws";
    }
//----资讯模块 end----

//----心愿模块 start----
    public static class WishApi {
        /**
         * 老版本首页接口
         */
        @Deprecated
        public static final String WISHINDEX = FeatureFlags.ServiceUrls.probUrl + "api/m/wishFill/index.ws";
        //v190624版本首页接口
        public static final String WISHINDEXV190624 = FeatureFlags.ServiceUrls.probUrl + "api/m/wishFill/v190624/index.ws";
        //用户购买状态
        public static final String USERBUYSTATUS = FeatureFlags.ServiceUrls.probUrl + "api/m/wishFill/v190531/userBuyStatus.ws";
        //老版本查询用户的接口，避免使用
        @Deprecated
        public static final String QUERYUSER = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishFill/v190521/queryUser.ws";
        /**
         * 查询用户的接口
         */
        public static final String GETUSER = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wish/user/v200630/getUser.ws";
        /**
         * V3.2.3老版查询分数表达式接口
         */
        @Deprecated
        public static final String SCOREETPRESSIONVERSIONOLD = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishFill/v3_2_3/getScoreExpressionVersion.ws";
        //新版查询分数表达式接口
        public static final String SCOREETPRESSIONVERSION = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishFill/v200225/getScoreExpressionVersion.ws";
        //老版本 查询省份列表信息接口
        @Deprecated
        public static final String PROVICEINFOSCORELIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/provinceInfoScore/provinceList.ws";
        /**
         * 查询分数线省份列表信息接口
         */
        public static final String PROVICESCORELINELIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/provinceScoreLine/provinceList.ws";
        //获取修改次数
        public static final String MODIFYNUN = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/province/getModifyNum.ws";
        /**
         * 查询文理科和专业类型列表接口
         */
        public static final String AOSANDPROFTYPELIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/provinceScoreLine/aosAndProfTypeList.ws";
        //老版本查询专业类型和文理科列表接口
        @Deprecated
        public static final String PROFTYPEANDARTSLIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/provinceInfoScore/profTypeAndArtsOrsciencesList.ws";
        //老版本保存用户接口
        @Deprecated
        public static final String SAVEUSERINFO = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wish/user/saveUserInfo.ws";
        //老版本，保存用户
        @Deprecated
        public static final String SAVEUSERINFOV200519 = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wish/user/v200519/saveUserInfo.ws";
        //保存用户
        public static final String SAVEUSER = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wish/user/v200630/saveUser.ws";
        //心愿单列表查询接口
        public static final String QUERYUSERWISHLIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/queryUserWishList.ws";
        //心愿单列表查询
        public static final String QUERYUSERWISHLISTV200630 = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v200630/queryUserWishList.ws";
        //增加用户心愿单列表接口
        public static final String ADDUSERWISHLIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v200630/addUserWishList.ws";
        //添加用户心愿
        public static final String ADDUSERWISH = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v200630/addUserWish.ws";
        //添加心愿单接口
        public static final String ADDWISHLIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/addWishList.ws";
        //删除用户心愿单列表接口
        public static final String DELETEUSERWISHLIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/deleteUserWishList.ws";
        /**
         * 批量删除接口
         */
        public static final String BATCHDELETE = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/batchDelete.ws";
        //查询学生考试计划接口
        public static final String LISTSCHOOLEXAMLIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/schoolExamList/v3_2_6/listSchoolExamList.ws";
        //删除学生考试计划接口
        public static final String DELSCHOOLEXAMLIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/schoolExamList/v3_2_6/delSchoolExamList.ws";
        /**
         * 心愿单排序接口
         */
        @Deprecated
        public static final String ORDERUSERWISHLIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/orderUserWishList.ws";
        /**
         * 心愿单批量排序接口
         */
        public static final String BATCHORDERWISHLIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/batchOrderWishList.ws";
        @Deprecated
        public static final String ADDSCHOOLEXAMLISTOLD = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/schoolExamList/v3_2_6/addSchoolExamList.ws";
        /**
         * 添加学校考试计划接口
         */
        public static final String ADDSCHOOLEXAMLIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/schoolExamList/v200630/addSchoolExamList.ws";
        /**
         * 录取政策详情
         */
        public static final String ADMISSPOLICYDETAIL = FeatureFlags.ServiceUrls.probUrl + "api/m/admissPolicy/detail.ws";
        /**
         * 获得分享内容接口
         */
        public static final String CALCULATESHARE = FeatureFlags.ServiceUrls.probUrl + "api/m/calculate/share.ws";
        //服务列表
        public static final String SERVERLIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/toB/student/serverList.ws";

        /**
         * 分析页面
         */
        public static final String ANALYPAGE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/wish/analy?groupNum=%s";

        //填报视频地址
        public static final String WISHVIDEO = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/wish/video";
        //综合工具页面
        public static final String INTEGRATETOOL = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/integratetool";
        //性格测试地址
        public static final String CHARACTERINTRODUCE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/character/introduce";
        //入口页面
        public static final String INFOENTER = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/infoEnter?serverId=%s";
        //查询分数线
        public static final String SCORELINES = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/scoreLines?params=%s,%s,%s";
        //获取公告信息
        public static final String NEWDATANOTICELIST = FeatureFlags.ServiceUrls.probUrl + "api/m/newDataNotice/list.ws";
        //用户横幅
        public static final String USERBANNER = FeatureFlags.ServiceUrls.probUrl + "api/m/prob/common/banner/userBanner.ws";
        //推荐视频列表
        public static final String VIDEORECOMMENDLIST = FeatureFlags.ServiceUrls.probUrl + "api/m/prob/videoRecommend/v200519/videoList.ws";
        //菜单列表
        public static final String PROBMENULIST = FeatureFlags.ServiceUrls.probUrl + "api/m/prob/probMenu/v200519/menuList.ws";

        /**
         * ADD_LOCAL_WISH and ADD_WISH have no version segment. WISH_ADD further down adds under
         * v3_2_6 instead.
         */
        public static final String ADD_LOCAL_WISH = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/addLocalWish.ws";
        public static final String ADD_WISH = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/addWish.ws";
        /**
         * This is a tplUrl page, not an API call, unlike UserApi.BUY_SERVICE and
         * PayApi.BUY_SERVICE. Open it in a page view rather than sending a request to it.
         */
        public static final String BUY_SERVICE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/buyService";
        /**
         * BUY_STATUS is under auth/wishList. USERBUYSTATUS above uses the wishFill/v190531 path.
         */
        public static final String BUY_STATUS = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/buyStatus.ws";
        /**
         * CALC_ZHF is the API endpoint. ZHF_CALCULATE and zhfCalculateUrl further down are tplUrl
         * pages.
         */
        public static final String CALC_ZHF = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/calcZhf.ws";
        /**
         * This deletes under wishList/v3_2_6. DELSCHOOLEXAMLIST above uses the schoolExamList
         * prefix instead.
         */
        public static final String DELETE_SCHOOL_EXAM = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/deleteSchoolExam.ws";
        /**
         * DELETE_WISH, DEL_WISH and DEL_WISH_LIST are three distinct paths. The first has no
         * version segment, and the other two sit under v3_2_6.
         */
        public static final String DELETE_WISH = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/deleteWish.ws";
        public static final String DEL_WISH = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/delWish.ws";
        public static final String DEL_WISH_LIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/delWishList.ws";
        /**
         * EXPRESS_VERSION is unversioned, while expressVersion further down sits under v200630.
         * Only the identifier's case separates them.
         */
        public static final String EXPRESS_VERSION = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/expressVersion.ws";
        /**
         * FEEDBACK_ADD and FEEDBACK_LIST share the v3_2_6 prefix. Neither is the system feedback
         * page in WebApi.
         */
        public static final String FEEDBACK_ADD = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/feedbackAdd.ws";
        public static final String FEEDBACK_LIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/feedbackList.ws";
        /**
         * GOODS_INFO is a probUrl wish-list endpoint, not one of the ShopApi goods calls on
         * shopUrl.
         */
        public static final String GOODS_INFO = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/goodsInfo.ws";
        /**
         * This is a page with three %s slots, filled in order as provinceID, artsOrSciences and
         * jointProfTypeID. For example, format(HISTORICAL_LINE, "11", "1", "5") gives tplUrl +
         * "hlq/#/historicalLine?provinceID=11&artsOrSciences=1&jointProfTypeID=5". Passing fewer
         * than three arguments throws MissingFormatArgumentException.
         */
        public static final String HISTORICAL_LINE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/historicalLine?provinceID=%s&artsOrSciences=%s&jointProfTypeID=%s";
        /**
         * HISTORICAL_SCORE is the API endpoint. historicalScoreUrl further down is the page with
         * three placeholders.
         */
        public static final String HISTORICAL_SCORE = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/historicalScore.ws";
        /**
         * HOT_SCH is a page, while HOT_SCHOOLS on the next line is the probUrl data endpoint.
         */
        public static final String HOT_SCH = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/hotSch";
        public static final String HOT_SCHOOLS = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/hotSchools.ws";
        /**
         * MBTI_TEST and mbtiUrl further down map to different routes: mbtiTest and mbtiUrl.
         */
        public static final String MBTI_TEST = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/mbtiTest";
        /**
         * ORDER_CREATE is a wish-list order path on probUrl. PayApi's endpoints on payUrl are
         * separate.
         */
        public static final String ORDER_CREATE = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/orderCreate.ws";
        /**
         * POLICY_INFO is the API endpoint. policyInfoUrl further down is a page.
         */
        public static final String POLICY_INFO = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/policyInfo.ws";
        /**
         * This page takes no argument. WebApi.PROBABILITY is a different route that needs a
         * schoolID through %s.
         */
        public static final String PROBABILITY_V2 = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/probabilityV2";
        public static final String PROF_INFO = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/profInfo.ws";
        /**
         * PROF_TYPE_LIST is unversioned under wishList. AOSANDPROFTYPELIST above is under
         * provinceScoreLine.
         */
        public static final String PROF_TYPE_LIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/profTypeList.ws";
        /**
         * SCHOOL_CONDITION, SCHOOL_CONDITION_LABEL and SCHOOL_CONDITION_LABELS are three files.
         * The last two differ only by a trailing s.
         */
        public static final String SCHOOL_CONDITION = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/schoolCondition.ws";
        public static final String SCHOOL_CONDITION_LABEL = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/schoolConditionLabel.ws";
        public static final String SCHOOL_CONDITION_LABELS = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/schoolConditionLabels.ws";
        /**
         * SCHOOL_EXAM_LIST is under wishList/v3_2_6. LISTSCHOOLEXAMLIST above is under
         * schoolExamList/v3_2_6.
         */
        public static final String SCHOOL_EXAM_LIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/schoolExamList.ws";
        /**
         * SCHOOL_EXAM_PAGE is unversioned, unlike SCHOOL_EXAM_LIST on the line before.
         */
        public static final String SCHOOL_EXAM_PAGE = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/schoolExamPage.ws";
        public static final String SCHOOL_LABELS = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/schoolLabels.ws";
        /**
         * SEARCH_SCHOOL is unversioned, while SEARCH_SCHOOLS on the next line is under v3_2_6. The
         * trailing S changes the path.
         */
        public static final String SEARCH_SCHOOL = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/searchSchool.ws";
        public static final String SEARCH_SCHOOLS = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/searchSchools.ws";
        /**
         * SORT_WISH and SORT_WISH_LIST are distinct. Both are also separate from
         * BATCHORDERWISHLIST and ORDERUSERWISHLIST above.
         */
        public static final String SORT_WISH = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/sortWish.ws";
        public static final String SORT_WISH_LIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/sortWishList.ws";
        /**
         * UPDATE_COLL_ENTR_EXAM_SCORE and UPDATE_JOINT_EXAM_SCORE write two different score kinds
         * through two separate files.
         */
        public static final String UPDATE_COLL_ENTR_EXAM_SCORE = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/updateCollEntrExamScore.ws";
        public static final String UPDATE_JOINT_EXAM_SCORE = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/updateJointExamScore.ws";
        /**
         * USER_INFO, WISH_FILL_USER_INFO and WISH_USER_INFO are three user-info paths. Only the
         * first lacks the v3_2_6 segment.
         */
        public static final String USER_INFO = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/userInfo.ws";
        /**
         * WISH_ADD and WISH_DELETE are under v3_2_6. ADD_WISH and DELETE_WISH above are
         * unversioned.
         */
        public static final String WISH_ADD = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/wishAdd.ws";
        public static final String WISH_DELETE = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/wishDelete.ws";
        /**
         * This is distinct from EXPRESS_VERSION and expressVersion, with the file name
         * wishFillExpressVersion.ws.
         */
        public static final String WISH_FILL_EXPRESS_VERSION = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/wishFillExpressVersion.ws";
        public static final String WISH_FILL_USER_INFO = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/wishFillUserInfo.ws";
        public static final String WISH_INFO = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/wishInfo.ws";
        /**
         * WISH_LIST is unversioned under auth/wishList. The QUERYUSERWISHLIST constants above use
         * other file names.
         */
        public static final String WISH_LIST = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/wishList.ws";
        /**
         * WISH_LIST_ADD and WISH_LIST_DELETE are under v3_2_6 and differ from ADDWISHLIST and
         * DELETEUSERWISHLIST above.
         */
        public static final String WISH_LIST_ADD = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/wishListAdd.ws";
        public static final String WISH_LIST_DELETE = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/wishListDelete.ws";
        /**
         * WISH_SUBMIT is the only submit path for wishes in WishApi, separate from submitScores
         * further down.
         */
        public static final String WISH_SUBMIT = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/wishSubmit.ws";
        public static final String WISH_USER_INFO = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/wishUserInfo.ws";
        /**
         * This is a page route, paired with the CALC_ZHF API endpoint. zhfCalculateUrl further
         * down is a different page route.
         */
        public static final String ZHF_CALCULATE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/zhfCalculate";
        /**
         * deleteScores and submitScores share the v3_2_6 prefix. They change scores, not wish-list
         * entries.
         */
        public static final String deleteScores = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/deleteScores.ws";
        /**
         * This is the v200630 path. EXPRESS_VERSION is the unversioned one.
         */
        public static final String expressVersion = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v200630/expressVersion.ws";
        /**
         * Its three %s slots mirror HISTORICAL_LINE, in the order provinceID, artsOrSciences,
         * jointProfTypeID. Arguments are inserted verbatim, so values holding '&' or '#' must be
         * encoded by the caller, and a null argument becomes the text "null".
         */
        public static final String historicalScoreUrl = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/historicalScore?provinceID=%s&artsOrSciences=%s&jointProfTypeID=%s";
        /**
         * This is a page route named mbtiUrl, different from the mbtiTest route in MBTI_TEST.
         */
        public static final String mbtiUrl = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/mbtiUrl";
        /**
         * This is under auth/wishList/v200630. MODIFYNUN above is on a separate auth/province
         * path.
         */
        public static final String modifyNum = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v200630/modifyNum.ws";
        public static final String policyInfoUrl = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/policyInfoUrl";
        /**
         * This is the v200630 wishList path. PROVICESCORELINELIST above is under
         * auth/provinceScoreLine.
         */
        public static final String provinceScoreLineList = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v200630/provinceScoreLineList.ws";
        /**
         * This is under wishList/v200630. SCOREETPRESSIONVERSION above uses wishFill/v200225 with
         * the file getScoreExpressionVersion.ws.
         */
        public static final String scoreExpressionVersion = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v200630/scoreExpressionVersion.ws";
        public static final String submitScores = FeatureFlags.ServiceUrls.probUrl + "api/m/auth/wishList/v3_2_6/submitScores.ws";
        /**
         * This is a page route, not the same route as ZHF_CALCULATE.
         */
        public static final String zhfCalculateUrl = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/zhfCalculateUrl";
    }
//----心愿模块 end----

//----商城模块 start----
    public static class ShopApi {
        /**
         * This is the first of the shopUrl endpoints. BOOKINFO, BOOKDETAIL, BOOKPREVIEW and
         * BOOKPREVIEWDETAIL all sit under shop/goodsDetail.
         */
        public static final String BOOKINFO = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/bookInfo.ws";
        public static final String BOOKPREVIEW = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/bookPreview.ws";
        /**
         * EVALUATIONLIST and EVALUATIONADD further down share the shop/evaluation prefix.
         */
        public static final String EVALUATIONLIST = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/evaluation/list.ws";
        /**
         * RECORDADD and YKSRECORDDETAIL share the shop/record prefix.
         */
        public static final String RECORDADD = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/record/add.ws";
        /**
         * MYBOOKSHELFLIST, MYBOOKSHELFADD and MYBOOKSHELFDELETE form the bookshelf trio under
         * shop/bookShelf/myBookShelf.
         */
        public static final String MYBOOKSHELFLIST = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/bookShelf/myBookShelf/list.ws";
        /**
         * This is the logged-in category query. QUERYONELEVEL_PUBLIC further down is the same file
         * without the auth segment.
         */
        public static final String QUERYONELEVEL = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/category/queryOneLevel.ws";
        /**
         * This is the logged-in counterpart of QUERYTWOLEVEL_PUBLIC.
         */
        public static final String QUERYTWOLEVEL = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/category/queryTwoLevel.ws";
        /**
         * GOODSLIST is under auth. GOODSLISTBYCATEGORYID further down is public and filtered by
         * category in its file name.
         */
        public static final String GOODSLIST = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/goodsList.ws";
        public static final String MYBOOKSHELFADD = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/bookShelf/myBookShelf/add.ws";
        /**
         * BOOKDETAIL and BOOKINFO are separate files under goodsDetail. The same holds for
         * COURSEDETAIL and COURSEINFO.
         */
        public static final String BOOKDETAIL = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/bookDetail.ws";
        public static final String BOOKPREVIEWDETAIL = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/bookPreviewDetail.ws";
        /**
         * EVALUATIONADD is the write side of EVALUATIONLIST.
         */
        public static final String EVALUATIONADD = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/evaluation/add.ws";
        /**
         * This removes from the bookshelf. It pairs with MYBOOKSHELFADD.
         */
        public static final String MYBOOKSHELFDELETE = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/bookShelf/myBookShelf/delete.ws";
        /**
         * COURSEDETAIL and COURSEINFO are the course analogues of BOOKDETAIL and BOOKINFO.
         */
        public static final String COURSEDETAIL = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/courseDetail.ws";
        public static final String COURSEINFO = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/courseInfo.ws";
        //视频播放地址
        public static final String VIDEOPLAY = FeatureFlags.ServiceUrls.filecenterUrl + "api/m/auth/video/play.ws";
        /**
         * This is on the shop/record prefix with RECORDADD. The name is used as it stands.
         */
        public static final String YKSRECORDDETAIL = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/record/yksRecordDetail.ws";
        /**
         * UPDATEREADTIME is the only constant under shop/readProgress.
         */
        public static final String UPDATEREADTIME = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/readProgress/updateReadTime.ws";
        /**
         * GOODSSHARECOUNTADD and GOODSVIEWADD share the shop/goodsCount prefix.
         */
        public static final String GOODSSHARECOUNTADD = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsCount/goodsShareCountAdd.ws";
        /**
         * This is a banner list on shopUrl under auth/v1/sys/banner. BannerApi.QUERYPICTURELIST on
         * publicUrl is a separate endpoint.
         */
        public static final String BANNERLIST = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/sys/banner/list.ws";
        public static final String GOODSVIEWADD = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsCount/goodsViewAdd.ws";
        /**
         * RECOMMENDGOODSLIST, GOODSLISTBYCATEGORYID, both _PUBLIC category queries and
         * SEARCHGOODSLIST omit the auth segment. The comment on QUERYONELEVEL_PUBLIC ties that
         * missing segment to needing no login.
         */
        public static final String RECOMMENDGOODSLIST = FeatureFlags.ServiceUrls.shopUrl + "api/m/v1/shop/goodsDetail/recommendGoodsList.ws";
        /**
         * This lists goods by category without the auth segment.
         */
        public static final String GOODSLISTBYCATEGORYID = FeatureFlags.ServiceUrls.shopUrl + "api/m/v1/shop/goodsDetail/goodsListByCategoryId.ws";
        //无需登录的分类查询
        public static final String QUERYONELEVEL_PUBLIC = FeatureFlags.ServiceUrls.shopUrl + "api/m/v1/shop/category/queryOneLevel.ws";
        /**
         * The no-login note above QUERYONELEVEL_PUBLIC applies here too. This is the public form
         * of QUERYTWOLEVEL.
         */
        public static final String QUERYTWOLEVEL_PUBLIC = FeatureFlags.ServiceUrls.shopUrl + "api/m/v1/shop/category/queryTwoLevel.ws";
        /**
         * SEARCHGOODSLIST is the only goods search in ShopApi and needs no auth segment.
         */
        public static final String SEARCHGOODSLIST = FeatureFlags.ServiceUrls.shopUrl + "api/m/v1/shop/goodsDetail/searchGoodsList.ws";
        /**
         * BUY_ORDERS and the order constants below sit under auth/v1/shop/goodsDetail.
         */
        public static final String BUY_ORDERS = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/buyOrders.ws";
        public static final String GOODS_CATEGORY = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/goodsCategory.ws";
        public static final String GOODS_COMMENT_LIST = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/goodsCommentList.ws";
        /**
         * ORDER_INFO, PERFECT_ORDER and PRE_ORDER_INFO are separate files. preOrder and payOrder
         * further down are two more.
         */
        public static final String ORDER_INFO = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/orderInfo.ws";
        public static final String PERFECT_ORDER = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/perfectOrder.ws";
        public static final String PRE_ORDER_INFO = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/preOrderInfo.ws";
        /**
         * goodsDetail has the same name as its parent path segment, so the resulting path ends in
         * goodsDetail/goodsDetail.ws.
         */
        public static final String goodsDetail = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/goodsDetail.ws";
        /**
         * oneLevelCategory is under goodsDetail, while oneLevelCategoryNew is under
         * bookShelf/myBookShelf. The New suffix also changes the prefix.
         */
        public static final String oneLevelCategory = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/oneLevelCategory.ws";
        public static final String oneLevelCategoryNew = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/bookShelf/myBookShelf/oneLevelCategoryNew.ws";
        /**
         * This is the shop order list. PayApi.list on payUrl is another list endpoint.
         */
        public static final String orderList = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/orderList.ws";
        /**
         * payOrder is on shopUrl. PayApi.GOPAY, the payment entry on payUrl, is a different path.
         */
        public static final String payOrder = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/payOrder.ws";
        /**
         * This is on shopUrl. VIDEOPLAY above is on filecenterUrl under auth/video.
         */
        public static final String playVideo = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/playVideo.ws";
        /**
         * preOrder and PRE_ORDER_INFO differ in file name: preOrder.ws and preOrderInfo.ws.
         */
        public static final String preOrder = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/preOrder.ws";
        /**
         * skuList is the only SKU path in ShopApi.
         */
        public static final String skuList = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/skuList.ws";
        /**
         * twoLevelCategory is under goodsDetail, while twoLevelCategoryNew is under
         * bookShelf/myBookShelf. This mirrors the one-level pair.
         */
        public static final String twoLevelCategory = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/goodsDetail/twoLevelCategory.ws";
        public static final String twoLevelCategoryNew = FeatureFlags.ServiceUrls.shopUrl + "api/m/auth/v1/shop/bookShelf/myBookShelf/twoLevelCategoryNew.ws";
    }
//----商城模块 end----

//----文件模块 start----
    public static class FileApi {
        /**
         * 文件上传接口
         */
        public static final String UPLOADFILE = FeatureFlags.ServiceUrls.filecenterUrl + "api/m/auth/file/upload.ws";
        /**
         * 文件上传接口
         */
        public static final String UPLOADFILE_PUBLIC = FeatureFlags.ServiceUrls.filecenterUrl + "api/m/file/upload.ws";
        //考试视频文件上传接口
        public static final String UPLOADEXAMVIDEO = FeatureFlags.ServiceUrls.filecenterUrl + "api/m/auth/file/examvideo/upload.ws";

        //活体检测后生成token
        public static final String DESCRIBEVERIFYTOKEN = FeatureFlags.ServiceUrls.filecenterUrl + "api/m/auth/FDBioOnly/describeVerifyToken.ws";
        /**
         * app展示文档地址
         */
        public static final String NOTICE = FeatureFlags.ServiceUrls.sysUrl + "api/m/notice/getNotice.ws";
        //语音合成的token地址
        public static final String SPEECHACCESSTOKEN = FeatureFlags.ServiceUrls.filecenterUrl + "api/m/auth/speechSynthesizer/accessToken.ws";

        /**
         * 老版本Oss上传相关接口
         */
        @Deprecated
        public static final String OSSUPLOADINFOOLD = FeatureFlags.ServiceUrls.filecenterUrl + "api/m/auth/file/ossUploadInfo.ws";
        //新版本Oss上传相关接口
        public static final String OSSUPLOADINFO = FeatureFlags.ServiceUrls.filecenterUrl + "api/m/auth/file/v202006/ossUploadInfo.ws";

        /**
         * RES_UPLOAD is on filecenterUrl under auth/file. UPLOADFILE and UPLOADEXAMVIDEO above use
         * other file names.
         */
        public static final String RES_UPLOAD = FeatureFlags.ServiceUrls.filecenterUrl + "api/m/auth/file/resUpload.ws";
    }
//----广告接口 start----
    public static class AdvertApi {
        /**
         * The check endpoint carries v4, while CLICKADVERTISE on the next line carries v3. Moving
         * one version segment does not move the other.
         */
        public static final String CHECKADVERTISE = FeatureFlags.ServiceUrls.advertUrl + "api/m/adv/advert/v4/check_advertise.ws";
        /**
         * This reports a click under api/m/adv/advert/v3 on advertUrl.
         */
        public static final String CLICKADVERTISE = FeatureFlags.ServiceUrls.advertUrl + "api/m/adv/advert/v3/click_advertise.ws";

    }

//----广告接口 end----

    //省份查询
    public static class ProvinceApi {
        /**
         * QUERYPROVINCE and QUERYZONE share the auth/province prefix on provinceUrl.
         */
        public static final String QUERYPROVINCE = FeatureFlags.ServiceUrls.provinceUrl + "api/m/auth/province/query.ws";
        /**
         * This queries zones with the file query_zone.ws under the same prefix as QUERYPROVINCE.
         */
        public static final String QUERYZONE = FeatureFlags.ServiceUrls.provinceUrl + "api/m/auth/province/query_zone.ws";
    }

    //专栏
    public static class ColumnApi {
        /**
         * QUERY and INFOS use column/v3, while DETAIL and HISTORYDETAIL use column/v4. The
         * segments differ within one class.
         */
        public static final String QUERY = FeatureFlags.ServiceUrls.befexamUrl + "api/m/column/v3/query.ws";
        /**
         * DETAIL and HISTORYDETAIL share column/v4 and are separate files.
         */
        public static final String DETAIL = FeatureFlags.ServiceUrls.befexamUrl + "api/m/column/v4/detail.ws";
        public static final String HISTORYDETAIL = FeatureFlags.ServiceUrls.befexamUrl + "api/m/column/v4/historyDetail.ws";
        /**
         * SUBSCRIBE and CANCELSUBSCRIBE share auth/columnSubs/v3. This is a different path from
         * SchoolApi.CANCELSUBSCRIBE.
         */
        public static final String SUBSCRIBE = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/columnSubs/v3/columnSubs.ws";
        public static final String CANCELSUBSCRIBE = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/columnSubs/v3/columnSubsCancel.ws";
        /**
         * INFOS lists a column's items under column/v3 on befexamUrl.
         */
        public static final String INFOS = FeatureFlags.ServiceUrls.befexamUrl + "api/m/column/v3/infos.ws";
        /**
         * MYCOLUMNS and MY_COLUMN on the next line map to myColumns.ws and myColumn.ws, two
         * separate files.
         */
        public static final String MYCOLUMNS = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/columnSubs/v3/myColumns.ws";
        public static final String MY_COLUMN = FeatureFlags.ServiceUrls.befexamUrl + "api/m/auth/columnSubs/v3/myColumn.ws";
    }

    /**
     * 网页地址
     */
    public static class WebApi {
        /**
         * WebApi holds page addresses, not API calls. The part after '#' is a URL fragment, which
         * browsers keep on the client and do not send in the HTTP request, so the route and any
         * query after it are read by the page itself.
         */
        public static final String PLATAGREEMENT = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/platAgreement";
        /**
         * This has no hlq/ prefix, so it resolves against the root of tplUrl. SIGNUPINFO on the
         * next line is the same route without the auth segment.
         */
        public static final String AUTHSIGNUPINFO = FeatureFlags.ServiceUrls.tplUrl + "#/auth/signUpinfo";
        public static final String SIGNUPINFO = FeatureFlags.ServiceUrls.tplUrl + "#/signUpinfo";
        /**
         * This ends with '=', so the caller appends the id. For example, GROUPS + "42" gives
         * tplUrl + "hlq/#/groups?groupID=42". The id is appended raw, so characters such as '&'
         * would start a new parameter.
         */
        public static final String GROUPS = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/groups?groupID=";
        /**
         * Like GROUPS, the postId is appended by concatenation, not by String.format.
         */
        public static final String POSTSHARE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/postShare?postId=";
        public static final String COLUMN = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/column";
        /**
         * The infoID is appended to the trailing '='.
         */
        public static final String INFORMATION = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/information?infoID=";
        public static final String ARTENJOYCARD = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/ArtEnjoyCard";
        /**
         * HELP_TYPE1, HELP_TYPE3 and HELP_TYPE4 differ only in the fixed type value. No formatting
         * or appending is needed.
         */
        public static final String HELP_TYPE1 = FeatureFlags.ServiceUrls.tplUrl + "#/help?type=1";
        public static final String HELP_TYPE4 = FeatureFlags.ServiceUrls.tplUrl + "#/help?type=4";
        public static final String HELP_TYPE3 = FeatureFlags.ServiceUrls.tplUrl + "#/help?type=3";
        public static final String SYSFEEDBACK = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/sysFeedBack";
        /**
         * This route is Inforperfect under the tplUrl root. infoPerfect further down is a separate
         * route under hlq/.
         */
        public static final String INFORPERFECT = FeatureFlags.ServiceUrls.tplUrl + "#/Inforperfect";
        public static final String IDENTITYENTER = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/identityEnter";
        public static final String CALLRECORD = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/student/callrecord";
        /**
         * BOOKSHARE and COURSESHARE use the artschool/ root instead of hlq/, and take a goodsId
         * appended to the trailing '='.
         */
        public static final String BOOKSHARE = FeatureFlags.ServiceUrls.tplUrl + "artschool/#/bookShare?goodsId=";
        public static final String COURSESHARE = FeatureFlags.ServiceUrls.tplUrl + "artschool/#/courseShare?goodsId=";
        /**
         * This takes two %s slots in the order detailID, then schName. For example,
         * format(SCHOOLDETAIL, "8", "Art") gives "...schoolDeatail?detailID=8&schName=Art". It
         * differs from SchoolApi.SCHOOLDETAIL, which uses schoolID and schoolType.
         */
        public static final String SCHOOLDETAIL = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/schoolDeatail?detailID=%s&schName=%s";
        public static final String ORDERDETAIL = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/order/detail";
        /**
         * WISHPACK and WISHPACKAGE further down hold identical strings, so either name opens the
         * same page.
         */
        public static final String WISHPACK = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/wishpack";
        public static final String QUERYRESULTS = FeatureFlags.ServiceUrls.tplUrl + "#/auth/queryResults";
        /**
         * The single %s receives desUserID. xzqLink at the end of this class is a different route
         * keyed by key.
         */
        public static final String XZQ = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/xzq?desUserID=%s";
        public static final String MYCOUPON = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/mycoupon";
        public static final String RECOMMENDED = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/recommened";
        public static final String MYSERVICES = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/myservices";
        public static final String INVITERECORD = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/inviterecord";
        public static final String DRAWINGAPPLY = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/drawingApply";
        /**
         * The id is appended to the trailing '='. This is not formatted.
         */
        public static final String DRAWAPPLYDETAIL = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/drawApplyDeta?id=";
        public static final String PASSIDCARD = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/passIdCard";
        /**
         * This is an identical string to WISHPACK. wishPackAgain further down is a different
         * route.
         */
        public static final String WISHPACKAGE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/wishpack";
        public static final String WISHAPPLYTRIAL = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/wish/apply/trial";
        public static final String QUESTIONS = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/questions";
        /**
         * ZYDETAILS and ZYDETAILSV2 differ by the v2 segment after auth. The names are used as
         * they stand.
         */
        public static final String ZYDETAILS = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/zyDetails";
        public static final String ZYDETAILSV2 = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/v2/zyDetails";
        /**
         * LIVEINDEX and LIVEROOM two lines down hold identical strings. Both expect a roomId
         * through %s.
         */
        public static final String LIVEINDEX = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/liveIndex?roomId=%s";
        /**
         * The three %s slots are filled in order as dingDanLX, dingDanID, price. For example,
         * format(PAYORDERDETAIL, "2", "1001", 9.90) gives
         * "...dingDanLX=2&dingDanID=1001&price=9.9", because %s renders a double through its
         * toString.
         */
        public static final String PAYORDERDETAIL = FeatureFlags.ServiceUrls.tplUrl + "#/auth/orderDetail?dingDanLX=%s&dingDanID=%s&price=%s";
        public static final String LIVEROOM = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/liveIndex?roomId=%s";
        /**
         * This already carries fromApp=true, so any extra parameter a caller adds must start with
         * '&', not '?'.
         */
        public static final String LIVELIST = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/liveList?fromApp=true";
        public static final String IDENTCOLLEGE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/identcollege";
        public static final String CULTURALTRAIN = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/cultural/train";
        public static final String EXAMREMINDBUYENTER = FeatureFlags.ServiceUrls.tplUrl + "#/auth/examRemindBuyEnter";
        /**
         * Argument order matters: the first %s fills xueXiaoMC and the second fills xueXiaoID.
         * Swapping them silently produces a wrong but well-formed address.
         */
        public static final String JUDGEBMLIST = FeatureFlags.ServiceUrls.tplUrl + "#/auth/judgeBmListForApp?xueXiaoMC=%s&xueXiaoID=%s";
        /**
         * FORGETPWDBYID and FORGETPWDBYEMAIL route to forget/password/id and /email.
         * forgetPasswordId and forgetPasswordEmail further down are separate routes.
         */
        public static final String FORGETPWDBYID = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/forget/password/id";
        public static final String FORGETPWDBYEMAIL = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/forget/password/email";
        /**
         * The single %s receives feedId. Any '%' inside tplUrl itself would be read as a format
         * directive, so the base must contain none.
         */
        public static final String FEEDBACKPUSH = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/feedbackPush?feedId=%s";
        public static final String SYSACCOUNT = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/sysAccount";
        public static final String MYPAY = FeatureFlags.ServiceUrls.tplUrl + "#/auth/mypay";
        //注册协议，带时间戳避免缓存
        public static final String REGPROTOCOL = "https://img.exam-portal.example/reg_protocol.html?t=" + System.currentTimeMillis();
        /**
         * BINDAPPLY and APPLYPROCESS are auth pages under hlq/ with no parameters.
         */
        public static final String BINDAPPLY = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/bind/apply";
        public static final String APPLYPROCESS = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/apply/process";
        public static final String HOTSCHOOL = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/auth/hotSchool";
        public static final String ACTIVITY_LIST = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/activityList";
        public static final String ART_ASSISTANT = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/artAssistant";
        public static final String BAO_MING = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/baoMing";
        public static final String CONSULT_RECORD = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/consultRecord";
        public static final String CUSTOMER_SERVICE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/customerService";
        /**
         * This takes the same three placeholders as WishApi.HISTORICAL_LINE, in the same order,
         * but opens the historyScoreLine route instead.
         */
        public static final String HISTORY_SCORE_LINE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/historyScoreLine?provinceID=%s&artsOrSciences=%s&jointProfTypeID=%s";
        public static final String INFO_SHARE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/infoShare";
        public static final String OVERSEAS_SERVICE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/overseasService";
        public static final String OVERSEAS_SIGN_UP = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/overseasSignUp";
        /**
         * This needs a schoolID through its single %s. WishApi.PROBABILITY_V2 is a parameterless
         * route.
         */
        public static final String PROBABILITY = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/probability?schoolID=%s";
        public static final String PURCHASE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/purchase";
        /**
         * Order is schoolID first, then provinceID. SCHOOL_PROFILE below reverses the pattern,
         * putting the name first.
         */
        public static final String SCHOOL_GUIDE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/schoolGuide?schoolID=%s&provinceID=%s";
        /**
         * This takes one %s for schoolID.
         */
        public static final String SCHOOL_INFO = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/schoolInfo?schoolID=%s";
        /**
         * The first %s is schoolName and the second is schoolID. Passing an id first yields a
         * wrong but well-formed address.
         */
        public static final String SCHOOL_PROFILE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/schoolProfile?schoolName=%s&schoolID=%s";
        public static final String WISH_BUY = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/wishBuy";
        public static final String WISH_FILL_BUY = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/wishFillBuy";
        public static final String WISH_FILL_GUIDE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/wishFillGuide";
        public static final String WISH_FILL_HELP = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/wishFillHelp";
        public static final String WISH_FILL_PROTOCOL = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/wishFillProtocol";
        //考试承诺书
        public static final String EXAM_PROTOCOL = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/examProtocol";
        /**
         * WISH_FILL_PURCHASE, WISH_FILL_BUY, WISH_BUY and PURCHASE are four distinct routes. Each
         * opens its own page.
         */
        public static final String WISH_FILL_PURCHASE = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/wishFillPurchase";
        public static final String WISH_PAY_TIP = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/wishPayTip";
        /**
         * This is distinct from WISHAPPLYTRIAL above, which routes to auth/wish/apply/trial.
         */
        public static final String applyTrial = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/applyTrial";
        public static final String bookShareLink = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/bookShareLink";
        public static final String buyUrl = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/buyUrl";
        public static final String columnPage = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/columnPage";
        public static final String courseShareLink = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/courseShareLink";
        public static final String enjoyCard = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/enjoyCard";
        /**
         * This is a separate route from FORGETPWDBYEMAIL, though both relate to email recovery.
         */
        public static final String forgetPasswordEmail = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/forgetPasswordEmail";
        public static final String forgetPasswordId = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/forgetPasswordId";
        public static final String groupsLink = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/groupsLink";
        public static final String infoPerfect = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/infoPerfect";
        public static final String infoShareUrl = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/infoShareUrl";
        public static final String informationLink = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/informationLink";
        /**
         * This takes roomId through %s like LIVEINDEX but opens the liveIndexAgain route.
         */
        public static final String liveIndexAgain = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/liveIndexAgain?roomId=%s";
        public static final String signUpInfoPublic = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/signUpInfoPublic";
        public static final String wishPackAgain = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/wishPackAgain";
        /**
         * The single %s fills key. XZQ above takes desUserID instead.
         */
        public static final String xzqLink = FeatureFlags.ServiceUrls.tplUrl + "hlq/#/xzqLink?key=%s";
    }

    //---- SDK相关接口 start----
    public static class AppApi {
        /**
         * ADDTRACE, USERINSTALL, USERACTION, LIST and SUBMIT are on monitorUrl. CHECKVERSION and
         * SECRETKEYCIPHER use sysUrl, and the tag and callback endpoints use noticeUrl.
         */
        public static final String ADDTRACE = FeatureFlags.ServiceUrls.monitorUrl + "api/m/app/add_trace.ws";
        //老版本启动数据接口,暂不使用
        @Deprecated
        public static final String SAVESTARTUPDATA = FeatureFlags.ServiceUrls.monitorUrl + "api/m/app/saveStartUpData.ws";

        /**
         * 安装激活接口
         */
        public static final String USERINSTALL = FeatureFlags.ServiceUrls.monitorUrl + "api/m/app/saveUserInstallOpenData.ws";
        /**
         * USERACTION reports to monitorUrl under api/m/app with no auth segment.
         */
        public static final String USERACTION = FeatureFlags.ServiceUrls.monitorUrl + "api/m/app/userAction.ws";
        //app版本更新检测接口
        public static final String CHECKVERSION = FeatureFlags.ServiceUrls.sysUrl + "api/m/app/check_version.ws";
        //获取密钥加密数据接口
        public static final String SECRETKEYCIPHER = FeatureFlags.ServiceUrls.sysUrl + "api/m/auth/sys/get_secretkey_cipher.ws";

        //更新推送确认数量
        public static final String UPDATECONFIRMNUM = FeatureFlags.ServiceUrls.noticeUrl + "api/m/auth/push/v190910/updateConfirmNum.ws";
        //上传推送标签
        public static final String MODTAG = FeatureFlags.ServiceUrls.noticeUrl + "api/m/auth/message/mod_tag.ws";

        /**
         * 推送日志已读
         */
        public static final String READPUSHLOG = FeatureFlags.ServiceUrls.auditUrl + "api/m/auth/helper/pushlog/read.ws";
        /**
         * MODHLQTAG and MODTAG above share the auth/message prefix on noticeUrl, with separate
         * file names.
         */
        public static final String MODHLQTAG = FeatureFlags.ServiceUrls.noticeUrl + "api/m/auth/message/mod_hlq_tag.ws";
        //学校新闻查询接口
        public static final String SCHOOLNEwsQUERY = FeatureFlags.ServiceUrls.sysUrl + "api/m/schoolNews/query.ws";
        /**
         * This uses the v4 path. SCHOOLNEwsQUERY above is the unversioned query on the same sysUrl
         * base.
         */
        public static final String SCHOOLNEWSQUERYV4 = FeatureFlags.ServiceUrls.sysUrl + "api/m/schoolNews/v4/query.ws";

        //登录后回调
        public static final String loginCallback = FeatureFlags.ServiceUrls.noticeUrl + "api/m/auth/message/loginCallback.ws";
        /**
         * LIST and SUBMIT are bare names on monitorUrl. Qualify them as AppApi.LIST and
         * AppApi.SUBMIT, because UserApi also has a SUBMIT.
         */
        public static final String LIST = FeatureFlags.ServiceUrls.monitorUrl + "api/m/app/list.ws";
        public static final String SUBMIT = FeatureFlags.ServiceUrls.monitorUrl + "api/m/app/submit.ws";
        /**
         * This is on sysUrl. USERINSTALL above reaches saveUserInstallOpenData.ws on monitorUrl, a
         * different file on a different base.
         */
        public static final String saveInstallOpenData = FeatureFlags.ServiceUrls.sysUrl + "api/m/app/saveInstallOpenData.ws";
    }
//---- SDK相关接口 end----

    //----支付模块 start----
    public static class PayApi {
        /**
         * 查询订单
         */
        public static final String QUERYORDER = FeatureFlags.ServiceUrls.payUrl + "api/m/auth/pay/query_order.ws";
        /**
         * 检测订单支付方式
         */
        public static final String CHECKORDERPAYWAY = FeatureFlags.ServiceUrls.payUrl + "api/m/auth/pay/check_order_payway.ws";
        /**
         * 检测订单状态
         */
        public static final String CHECKORDERSTATUS = FeatureFlags.ServiceUrls.payUrl + "api/m/auth/pay/check_order_status.ws";
        /**
         * 发起支付
         */
        public static final String GOPAY = FeatureFlags.ServiceUrls.payUrl + "pay/goToPay.ws";

        /**
         * 获取cx首页
         */
        public static final String CXINDEX = FeatureFlags.ServiceUrls.payUrl + "api/m/auth/pay/get_cx_index.ws";

        /**
         * This is the payUrl service purchase, distinct from the userUrl and tplUrl BUY_SERVICE
         * constants.
         */
        public static final String BUY_SERVICE = FeatureFlags.ServiceUrls.payUrl + "api/m/auth/pay/buyService.ws";
        /**
         * REFUND_APPLY and REFUND_INFO share the auth/pay prefix on payUrl.
         */
        public static final String REFUND_APPLY = FeatureFlags.ServiceUrls.payUrl + "api/m/auth/pay/refundApply.ws";
        public static final String REFUND_INFO = FeatureFlags.ServiceUrls.payUrl + "api/m/auth/pay/refundInfo.ws";
        /**
         * This is the payUrl list. SchoolApi.list is a separate wishUrl endpoint with the same
         * simple name.
         */
        public static final String list = FeatureFlags.ServiceUrls.payUrl + "api/m/auth/pay/list.ws";
    }
//----支付模块 end----

    //快捷入口与轮播图
    public static class BannerApi {
        /**
         * UPDATEQUICKCLICK and QUERYPICTURELIST both use publicUrl, under v1/quickAccess and
         * v1/banner.
         */
        public static final String UPDATEQUICKCLICK = FeatureFlags.ServiceUrls.publicUrl + "api/m/v1/quickAccess/updateQuickClick.ws";
        /**
         * This is the publicUrl picture list, separate from ShopApi.BANNERLIST on shopUrl.
         */
        public static final String QUERYPICTURELIST = FeatureFlags.ServiceUrls.publicUrl + "api/m/v1/banner/queryPictureList.ws";
    }

}
