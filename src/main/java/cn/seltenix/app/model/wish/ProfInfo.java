/*
 * Holds a list of ProfInfoItem records, each describing one question entry with its channel,
 * contact, question text and type, handling flag and result, reporter, school, and a set of
 * timestamps with text forms. The outer class only stores and returns the list reference.
 * ProfInfoItem is a static nested class, so items can be created on their own as new
 * ProfInfo.ProfInfoItem() without an outer instance.
 */
package cn.seltenix.app.model.wish;

import java.util.List;

public class ProfInfo {

    private List<ProfInfoItem> list;

    public List<ProfInfoItem> getList() {
        return list;
    }

    public void setList(List<ProfInfoItem> list) {
        this.list = list;
    }

    /**
     * Numeric fields are primitives, so unset values read as 0 rather than null, and a 0 in fid,
     * schoolId or reporter cannot be told apart from a missing one. As with the outer class,
     * setters store values unchanged, and nothing keeps createdOn in step with createdOnStr,
     * modifiedOn with modifiedOnStr, or inSource with inSourceStr.
     */
    public static class ProfInfoItem{
        //渠道类型
        private int channelType;
        //联系方式
        private String contact;
        //时间描述
        private String createTimeShow;
        //创建时间（时间戳）
        private long createdOn;
        //创建时间（文本）
        private String createdOnStr;
        //处理结果
        private String dealDesc;
        //处理标志
        private int dealFlag;
        //专业ID
        private int fid;
        //流程消息来源
        private String inSource;
        //流程消息来源
        private String inSourceStr;
        //最新修改时间（时间戳）
        private long modifiedOn;
        //最新修改时间（文本）
        private String modifiedOnStr;
        //提问描述
        private String qDesc;
        //提问类型
        private int qType;
        //回复时间描述
        private String replyTimeShow;
        //回复时间
        private String replyTimeStr;
        //提问者ID
        private int reporter;
        //学校ID
        private int schoolId;
        //学校名称
        private String schoolName;

        public int getChannelType() {
            return channelType;
        }

        public String getContact() {
            return contact;
        }

        public String getCreateTimeShow() {
            return createTimeShow;
        }

        public long getCreatedOn() {
            return createdOn;
        }

        public String getCreatedOnStr() {
            return createdOnStr;
        }

        public String getDealDesc() {
            return dealDesc;
        }

        /**
         * dealFlag is an int with no allowed range checked here, and dealDesc, the matching text
         * result, is set separately.
         */
        public int getDealFlag() {
            return dealFlag;
        }

        public int getFid() {
            return fid;
        }

        public String getInSource() {
            return inSource;
        }

        public String getInSourceStr() {
            return inSourceStr;
        }

        public long getModifiedOn() {
            return modifiedOn;
        }

        public String getModifiedOnStr() {
            return modifiedOnStr;
        }

        /**
         * The accessors are named getQDesc and setQDesc; JavaBeans introspection keeps a name
         * whose first two letters are capitals as it is, so tools using it see the property QDesc,
         * not the field name qDesc.
         */
        public String getQDesc() {
            return qDesc;
        }

        /**
         * Same naming as getQDesc: the property seen through getQType and setQType is QType.
         */
        public int getQType() {
            return qType;
        }

        /**
         * replyTimeShow and replyTimeStr are two separate text forms of the reply time, with no
         * raw numeric field behind them in this class.
         */
        public String getReplyTimeShow() {
            return replyTimeShow;
        }

        public String getReplyTimeStr() {
            return replyTimeStr;
        }

        public int getReporter() {
            return reporter;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setCreateTimeShow(String createTimeShow) {
            this.createTimeShow = createTimeShow;
        }

        public void setCreatedOn(long createdOn) {
            this.createdOn = createdOn;
        }

        public void setCreatedOnStr(String createdOnStr) {
            this.createdOnStr = createdOnStr;
        }

        public void setDealDesc(String dealDesc) {
            this.dealDesc = dealDesc;
        }

        public void setDealFlag(int dealFlag) {
            this.dealFlag = dealFlag;
        }

        public void setFid(int fid) {
            this.fid = fid;
        }

        public void setInSource(String inSource) {
            this.inSource = inSource;
        }

        public void setInSourceStr(String inSourceStr) {
            this.inSourceStr = inSourceStr;
        }

        public void setModifiedOn(long modifiedOn) {
            this.modifiedOn = modifiedOn;
        }

        public void setModifiedOnStr(String modifiedOnStr) {
            this.modifiedOnStr = modifiedOnStr;
        }

        public void setQDesc(String qDesc) {
            this.qDesc = qDesc;
        }

        public void setQType(int qType) {
            this.qType = qType;
        }

        public void setReplyTimeShow(String replyTimeShow) {
            this.replyTimeShow = replyTimeShow;
        }

        public void setReplyTimeStr(String replyTimeStr) {
            this.replyTimeStr = replyTimeStr;
        }

        public void setReporter(int reporter) {
            this.reporter = reporter;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public void setSchoolName(String schoolName) {
            this.schoolName = schoolName;
        }
    }
}
