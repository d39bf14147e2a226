/*
 * Stand-in for the app's backend servers, account security: image codes (a picture per sid that shows its code, kept
 * in the Store's "captchas" as {sid, code}, asked for before an SMS code when the app sends a sid), SMS codes (kept
 * in the Store's "smsCodes" as {phone, code}; a test reads the code there as a user reads the message), sign-in with
 * an SMS code, confirming a PC sign-in from a scanned code, binding, unbinding and changing the phone, registration
 * by phone (code checked first, then the password) and by ID number, changing the password, the security question
 * (set, asked, answered) and setting a new password after a question, phone or email check. Codes mailed to an email
 * address (six digits) are kept in "smsCodes" under the address; a bind mail sent is kept in "bindMails" as
 * {userId, email}; the email is changed with an SMS code sent to the account's phone. Binding an ID number: the
 * account's rebind applications ("rebindApplies", none seeded), the candidate register looked up by ID number (the
 * accounts' stdInfo), and the bind itself (refused with the holder's record when another account holds the number). Accounts are the Store's
 * users; a new one gets the next userId and its IM account (ImRoutes).
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.security.SecureRandom;

final class AccountRoutes {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CODE_LETTERS = "ABCDEFGHJKMNPQRSTUVWXYZ23456789";
    /** CODE_LETTERS' shapes, 5x7 dots: seven rows a letter, each two hex digits whose low five bits are its dots. */
    private static final String[] GLYPHS = {"0E1111111F1111", "1E11111E11111E", "0E11101010110E", "1C12111111121C",
        "1F10101E10101F", "1F10101E101010", "0E11101711110F", "1111111F111111", "0702020202120C", "11121418141211",
        "111B1515111111", "11111915131111", "1E11111E101010", "0E11111115120D", "1E11111E141211", "0F10100E01011E",
        "1F040404040404", "1111111111110E", "11111111110A04", "1111111515150A", "11110A040A1111", "1111110A040404",
        "1F01020408101F", "0E11010204081F", "1F02040201110E", "02060A121F0202", "1F101E0101110E", "0608101E11110E",
        "1F010204080808", "0E11110E11110E", "0E11110F01020C"};

    private AccountRoutes() {
    }

    static void register(StubServer s) {
        s.route("/authcode", AccountRoutes::imageCode);
        s.route("/api/m/security/sms_code_for_smslogin.ws", AccountRoutes::smsForLogin);
        s.route("/api/m/security/sms_code.ws", AccountRoutes::smsCode);
        s.routeOpen("/api/m/auth/security/verifySmsCodeV4.ws", AccountRoutes::verifySms);
        s.route("/api/m/user/v4/regByPhone.ws", AccountRoutes::regByPhone);
        s.route("/api/m/user/v4/register.ws", AccountRoutes::regByIdNo);
        s.routeOpen("/api/m/auth/security/registerByUser.ws", AccountRoutes::regByIdNo);
        s.route("/api/m/auth/security/mod_pwd.ws", AccountRoutes::modPwd);
        s.route("/api/m/auth/user/get_userinfo.ws", AccountRoutes::userInfo);
        s.route("/api/m/auth/login/scan_confirm.ws", AccountRoutes::scanConfirm);
        s.routeOpen("/api/m/auth/security/bind_phone.ws", AccountRoutes::bindPhone);
        s.route("/api/m/auth/security/unbind_phone.ws", AccountRoutes::unbindPhone);
        s.route("/api/m/auth/security/change_phone.ws", AccountRoutes::changePhone);
        s.route("/api/m/auth/security/query_question.ws", AccountRoutes::queryQuestion);
        s.route("/api/m/auth/security/question_answer.ws", AccountRoutes::setQuestion);
        s.route("/api/m/security/get_question.ws", AccountRoutes::getQuestion);
        s.route("/api/m/security/verify_question.ws", AccountRoutes::verifyQuestion);
        s.route("/api/m/security/set_new_pwd.ws", AccountRoutes::setNewPwd);
        s.route("/api/m/security/verify_sms_code.ws", AccountRoutes::checkSmsForPwd);
        s.routeOpen("/api/m/auth/security/sendCodeToEmail.ws", AccountRoutes::emailCode);
        s.route("/api/m/security/verify_email_randomCode.ws", AccountRoutes::verifyEmailCode);
        s.route("/api/m/auth/user/getUserEmail.ws", AccountRoutes::userEmail);
        s.route("/api/m/auth/security/v4/send_email.ws", AccountRoutes::bindMail);
        s.route("/api/m/auth/security/v4/send_sms_change_email.ws", AccountRoutes::smsForEmailChange);
        s.route("/api/m/auth/security/v4/change_email.ws", AccountRoutes::changeEmail);
        s.route("/api/m/auth/security/get_bindIDCard_apply.ws", AccountRoutes::rebindApply);
        s.route("/api/m/user/verifyStuInfo.ws", AccountRoutes::candidateOfIdNo);
        s.route("/api/m/auth/security/bind_idcardNo.ws", AccountRoutes::bindIdNo);
    }

    // ---- image codes

    /** A new image code for the sid, kept in the Store; the picture shows it dark on light, each dot 3x3 px. */
    static Reply imageCode(StubRequest req, Store store) throws IOException {
        String sid = req.fields.get("sid");
        if (sid == null) {
            return Reply.status(400, "no sid");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            code.append(CODE_LETTERS.charAt(RANDOM.nextInt(31)));
        }
        JsonObject captcha = new JsonObject();
        captcha.addProperty("sid", sid);
        captcha.addProperty("code", code.toString());
        synchronized (store) {
            store.list("captchas").add(captcha);
        }
        return Reply.bytes("image/png", HomeRoutes.png(100, 40, (x, y) -> {
            int letter = (x - 7) / 18, col = (x - 7) % 18 / 3, row = (y - 10) / 3;
            if (x < 7 || letter > 4 || col > 4 || y < 10 || row > 6) {
                return 0xFFE0E0E0;
            }
            String rows = GLYPHS[CODE_LETTERS.indexOf(code.charAt(letter))];
            int dots = Integer.parseInt(rows.substring(2 * row, 2 * row + 2), 16);
            return (dots >> (4 - col) & 1) == 1 ? 0xFF202020 : 0xFFE0E0E0;
        }));
    }

    /** Uses up the image code of the sid: true when the code matches (case aside). */
    private static boolean takeImageCode(Store store, String sid, String code) {
        synchronized (store) {
            for (int i = store.list("captchas").size() - 1; i >= 0; i--) {
                JsonObject c = store.list("captchas").get(i).getAsJsonObject();
                if (c.get("sid").getAsString().equals(sid)) {
                    store.list("captchas").remove(i);
                    return code != null && c.get("code").getAsString().equalsIgnoreCase(code.trim());
                }
            }
            return false;
        }
    }

    // ---- SMS codes

    static Reply smsForLogin(StubRequest req, Store store) {
        String phone = req.param("phone");
        if (store.findUser(phone) == null) {
            return Reply.json(Envelope.fail("sms-002", "该手机号尚未注册"));
        }
        return sendCode(store, phone);
    }

    /** Type 3 registers a new phone, which must be free. A sid sent asks for its image code first. */
    static Reply smsCode(StubRequest req, Store store) {
        String phone = req.param("phone");
        if (req.param("sid") != null && !takeImageCode(store, req.param("sid"), req.param("authCode"))) {
            return Reply.json(Envelope.fail("AUTH_CODE_001", "动态码不正确"));
        }
        boolean registered = store.findUser(phone) != null;
        if ("3".equals(req.param("type")) && registered) {
            return Reply.json(Envelope.fail("sms-003", "该手机号已注册"));
        }
        return sendCode(store, phone);
    }

    private static Reply sendCode(Store store, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Reply.json(Envelope.fail("sms-001", "手机号码不正确"));
        }
        JsonObject sms = new JsonObject();
        sms.addProperty("phone", phone);
        sms.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
        synchronized (store) {
            dropCodes(store, phone);
            store.list("smsCodes").add(sms);
        }
        return Reply.json(Envelope.ok(null));
    }

    /** True when the code is the one last sent to the phone. */
    static boolean codeMatches(Store store, String phone, String code) {
        for (JsonElement e : store.list("smsCodes")) {
            JsonObject sms = e.getAsJsonObject();
            if (sms.get("phone").getAsString().equals(phone) && sms.get("code").getAsString().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** Uses up the code sent to the phone: true when it matched. */
    static boolean takeCode(Store store, String phone, String code) {
        synchronized (store) {
            if (phone == null || code == null || !codeMatches(store, phone, code)) {
                return false;
            }
            dropCodes(store, phone);
            return true;
        }
    }

    private static void dropCodes(Store store, String phone) {
        for (int i = store.list("smsCodes").size() - 1; i >= 0; i--) {
            if (store.list("smsCodes").get(i).getAsJsonObject().get("phone").getAsString().equals(phone)) {
                store.list("smsCodes").remove(i);
            }
        }
    }

    /** Checks the code before registration; the phone counts as checked until it is registered. */
    static Reply verifySms(StubRequest req, Store store) {
        String phone = req.param("phone");
        if (!takeCode(store, phone, req.param("smsCode"))) {
            return Reply.json(Envelope.fail("SMS_004", "短信验证码不正确"));
        }
        synchronized (store) {
            store.list("checkedPhones").add(phone);
        }
        return Reply.json(Envelope.ok(null));
    }

    // ---- registration

    static Reply regByPhone(StubRequest req, Store store) {
        String phone = req.param("phone");
        synchronized (store) {
            if (phone == null || !store.list("checkedPhones").contains(new JsonPrimitive(phone))) {
                return Reply.json(Envelope.fail("reg-001", "请先验证手机号"));
            }
            if (store.findUser(phone) != null) {
                return Reply.json(Envelope.fail("reg-002", "该手机号已注册"));
            }
            JsonObject user = newUser(store, phone, req.param("yongHuKL"));
            user.addProperty("mobile", phone);
            store.list("checkedPhones").remove(new JsonPrimitive(phone));
        }
        return Reply.json(Envelope.ok(null).message("注册成功"));
    }

    /** Registers an ID number (with its security question when sent; a sid sent asks for its image code first). */
    static Reply regByIdNo(StubRequest req, Store store) {
        String idNo = req.param("shenFenZH");
        if (req.param("sid") != null && !takeImageCode(store, req.param("sid"), req.param("authCode"))) {
            return Reply.json(Envelope.fail("AUTH_CODE_001", "动态码不正确"));
        }
        synchronized (store) {
            if (idNo == null || idNo.trim().isEmpty()) {
                return Reply.json(Envelope.fail("reg-003", "请输入证件号码"));
            }
            if (store.findUserByIdNo(idNo.trim()) != null || store.findUser(idNo.trim()) != null) {
                return Reply.json(Envelope.fail("usr-101122", "该证件号码已注册，请直接登录"));
            }
            JsonObject user = newUser(store, idNo.trim(), req.param("yongHuKL"));
            user.addProperty("idNO", idNo.trim());
            user.addProperty("idType", Integer.parseInt(req.param("zhengJianLX")));
            if (req.param("wenTi") != null) {
                user.addProperty("wenTi", req.param("wenTi"));
                user.addProperty("daAn", req.param("daAn"));
            }
        }
        return Reply.json(Envelope.ok(null).message("注册成功"));
    }

    private static JsonObject newUser(Store store, String loginName, String password) {
        long id = 10001;
        while (store.userById(id) != null) {
            id++;
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", id);
        user.addProperty("loginName", loginName);
        user.addProperty("password", password);
        user.addProperty("idNO", "");
        user.addProperty("authFlag", 0);
        store.addUser(user);
        ImRoutes.account(store, id);
        return user;
    }

    // ---- PC sign-in by a scanned code

    /**
     * The phone's answer to a PC sign-in code (uuid): status 3 signs the PC in as the phone's user (a new session
     * kept with the code in "pcLogins"), 4 refuses it.
     */
    static Reply scanConfirm(StubRequest req, Store store) {
        String uuid = req.param("uuid");
        if (uuid == null || uuid.trim().isEmpty()) {
            return Reply.json(Envelope.fail("scan-001", "二维码已失效，请刷新后重新扫描"));
        }
        long userId = store.userOfTicket(req.ticket).get("userId").getAsLong();
        JsonObject login = new JsonObject();
        login.addProperty("uuid", uuid);
        login.addProperty("userId", userId);
        login.addProperty("status", "3".equals(req.param("status")) ? 3 : 4);
        if ("3".equals(req.param("status"))) {
            login.addProperty("ticket", store.openSession(userId));
        }
        synchronized (store) {
            store.list("pcLogins").add(login);
        }
        return Reply.json(Envelope.ok(null));
    }

    // ---- phone

    /** The signed-in account's record (UserDO): its phone and whether it is bound. */
    static Reply userInfo(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonObject obj = new JsonObject();
        obj.addProperty("yongHuID", user.get("userId").getAsLong());
        obj.addProperty("yongHuMing", Store.text(user, "loginName"));
        String mobile = Store.text(user, "mobile");
        obj.addProperty("shouJi", mobile);
        obj.addProperty("mobileAuthFlag", mobile == null || mobile.isEmpty() ? 0 : 1);
        obj.addProperty("email", Store.text(user, "email"));
        obj.addProperty("shenFenZH", Store.text(user, "idNO"));
        JsonObject datas = new JsonObject();
        datas.add("obj", obj);
        return Reply.json(Envelope.ok(datas));
    }

    /**
     * Type 2 (signed out, recovering a password): after the image code of the sid, sends a code to a registered
     * phone. Otherwise binds the phone that the code was sent to to the signed-in account.
     */
    static Reply bindPhone(StubRequest req, Store store) {
        String phone = req.param("phone");
        String code = req.param("smsCode");
        if ("2".equals(req.param("type"))) {
            if (req.param("sid") != null && !takeImageCode(store, req.param("sid"), req.param("authCode"))) {
                return Reply.json(Envelope.fail("AUTH_CODE_001", "动态码不正确"));
            }
            if (store.findUser(phone) == null) {
                return Reply.json(Envelope.fail("sms-002", "该手机号尚未注册"));
            }
            return sendCode(store, phone);
        }
        JsonObject user = store.userOfTicket(req.ticket);
        if (user == null) {
            return Reply.json(Envelope.fail("011", "登录状态已失效，请重新登录"));
        }
        return setPhone(store, user, phone, code, "绑定成功");
    }

    static Reply unbindPhone(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        if (!takeCode(store, Store.text(user, "mobile"), req.param("smsCode"))) {
            return Reply.json(Envelope.fail("SMS_004", "短信验证码不正确"));
        }
        synchronized (store) {
            user.remove("mobile");
        }
        return Reply.json(Envelope.ok(null).message("解绑成功"));
    }

    static Reply changePhone(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        if (!Store.text(user, "password").equals(req.param("password"))) {
            return Reply.json(Envelope.fail("pwd-001", "登录密码不正确"));
        }
        return setPhone(store, user, req.param("phone"), req.param("smsCode"), "手机号变更成功");
    }

    private static Reply setPhone(Store store, JsonObject user, String phone, String code, String message) {
        synchronized (store) {
            JsonObject holder = store.findUser(phone);
            if (holder != null && holder != user) {
                return Reply.json(Envelope.fail("phone-001", "该手机号已绑定其他账号"));
            }
            if (!takeCode(store, phone, code)) {
                return Reply.json(Envelope.fail("SMS_004", "短信验证码不正确"));
            }
            user.addProperty("mobile", phone);
        }
        return Reply.json(Envelope.ok(null).message(message));
    }

    // ---- password

    static Reply modPwd(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        synchronized (store) {
            if (!Store.text(user, "password").equals(req.param("yongHuKL"))) {
                return Reply.json(Envelope.fail("pwd-001", "原始密码不正确"));
            }
            user.addProperty("password", req.param("xingYongHuKL"));
        }
        return Reply.json(Envelope.ok(null).message("密码修改成功"));
    }

    /** The signed-in user's own security question and answer (none when not set). */
    static Reply queryQuestion(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonObject datas = new JsonObject();
        if (Store.text(user, "wenTi") != null) {
            JsonObject obj = new JsonObject();
            obj.addProperty("wenTi", Store.text(user, "wenTi"));
            obj.addProperty("daAn", Store.text(user, "daAn"));
            datas.add("obj", obj);
        }
        return Reply.json(Envelope.ok(datas));
    }

    static Reply setQuestion(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        synchronized (store) {
            if (!Store.text(user, "password").equals(req.param("password"))) {
                return Reply.json(Envelope.fail("pwd-001", "登录密码不正确"));
            }
            user.addProperty("wenTi", req.param("wenTi"));
            user.addProperty("daAn", req.param("daAn"));
        }
        return Reply.json(Envelope.ok(null).message("安全问题设置成功"));
    }

    /** The question of the account with the ID number, for recovering its password. */
    static Reply getQuestion(StubRequest req, Store store) {
        JsonObject user = req.param("shenFenZH") == null ? null : store.findUserByIdNo(req.param("shenFenZH").trim());
        if (user == null || Store.text(user, "wenTi") == null) {
            return Reply.json(Envelope.fail("pwd-002", "该证件号码未设置安全问题"));
        }
        JsonObject obj = new JsonObject();
        obj.addProperty("shenFenZH", Store.text(user, "idNO"));
        obj.addProperty("wenTi", Store.text(user, "wenTi"));
        JsonObject datas = new JsonObject();
        datas.add("obj", obj);
        return Reply.json(Envelope.ok(datas));
    }

    static Reply verifyQuestion(StubRequest req, Store store) {
        if (answerOf(store, req.param("shenFenZH"), req.param("daAn")) == null) {
            return Reply.json(Envelope.fail("pwd-003", "安全问题答案不正确"));
        }
        return Reply.json(Envelope.ok(null));
    }

    private static JsonObject answerOf(Store store, String idNo, String answer) {
        JsonObject user = idNo == null ? null : store.findUserByIdNo(idNo.trim());
        return user != null && answer != null && answer.trim().equals(Store.text(user, "daAn")) ? user : null;
    }

    /** Checks the code sent to a registered phone, which stays valid for setting the new password. */
    static Reply checkSmsForPwd(StubRequest req, Store store) {
        String phone = req.param("phone");
        if (store.findUser(phone) == null || !codeMatches(store, phone, req.param("smsCode"))) {
            return Reply.json(Envelope.fail("SMS_004", "短信验证码不正确"));
        }
        return Reply.json(Envelope.ok(null));
    }

    /** Type 1: after the security question; 2: after an SMS code to the phone. */
    static Reply setNewPwd(StubRequest req, Store store) {
        JsonObject user;
        if ("1".equals(req.param("type"))) {
            user = answerOf(store, req.param("shenFenZH"), req.param("daAn"));
        } else if ("2".equals(req.param("type"))) {
            user = store.findUser(req.param("phone"));
            user = user != null && takeCode(store, req.param("phone"), req.param("smsCode")) ? user : null;
        } else if ("3".equals(req.param("type"))) {
            user = userOfEmail(store, req.param("email"));
            user = user != null && takeCode(store, req.param("email"), req.param("smsCode")) ? user : null;
        } else {
            user = null;
        }
        if (user == null) {
            return Reply.json(Envelope.fail("pwd-004", "验证信息已失效，请重新验证"));
        }
        synchronized (store) {
            user.addProperty("password", req.param("yongHuKL"));
        }
        return Reply.json(Envelope.ok(null).message("密码设置成功"));
    }

    // ---- email

    private static JsonObject userOfEmail(Store store, String email) {
        for (JsonObject u : store.users()) {
            if (email != null && email.equalsIgnoreCase(Store.text(u, "email"))) {
                return u;
            }
        }
        return null;
    }

    /** Mails a six-digit code to an address that an account has bound (recovering a password). */
    static Reply emailCode(StubRequest req, Store store) {
        String email = req.param("email");
        if (userOfEmail(store, email) == null) {
            return Reply.json(Envelope.fail("email-001", "该邮箱尚未绑定账号"));
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("phone", email);
        mail.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        synchronized (store) {
            dropCodes(store, email);
            store.list("smsCodes").add(mail);
        }
        return Reply.json(Envelope.ok(null).message("验证码已发送至您的邮箱"));
    }

    /** Checks the mailed code; it stays valid for setting the new password. */
    static Reply verifyEmailCode(StubRequest req, Store store) {
        synchronized (store) {
            if (!codeMatches(store, req.param("email"), req.param("smsCode"))) {
                return Reply.json(Envelope.fail("email-002", "验证码不正确"));
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    static Reply userEmail(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.addProperty("email", Store.text(store.userOfTicket(req.ticket), "email"));
        return Reply.json(Envelope.ok(datas));
    }

    /** Sends the signed-in account a mail to confirm binding the address. */
    static Reply bindMail(StubRequest req, Store store) {
        String email = req.param("email");
        if (userOfEmail(store, email) != null) {
            return Reply.json(Envelope.fail("email-003", "该邮箱已绑定其他账号"));
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("userId", store.userOfTicket(req.ticket).get("userId").getAsLong());
        mail.addProperty("email", email);
        synchronized (store) {
            store.list("bindMails").add(mail);
        }
        return Reply.json(Envelope.ok(null));
    }

    /** An SMS code to the signed-in account's phone, for changing its email to a free address. */
    static Reply smsForEmailChange(StubRequest req, Store store) {
        if (userOfEmail(store, req.param("email")) != null) {
            return Reply.json(Envelope.fail("email-003", "该邮箱已绑定其他账号"));
        }
        return sendCode(store, Store.text(store.userOfTicket(req.ticket), "mobile"));
    }

    static Reply changeEmail(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        if (!takeCode(store, Store.text(user, "mobile"), req.param("smsCode"))) {
            return Reply.json(Envelope.fail("SMS_004", "短信验证码不正确"));
        }
        synchronized (store) {
            user.addProperty("email", req.param("email"));
        }
        return Reply.json(Envelope.ok(null).message("邮箱变更成功"));
    }

    // ---- ID number

    /** The account's latest application to rebind an old account, if it made one. */
    static Reply rebindApply(StubRequest req, Store store) {
        long userId = store.userOfTicket(req.ticket).get("userId").getAsLong();
        JsonObject datas = new JsonObject();
        synchronized (store) {
            for (JsonElement e : store.list("rebindApplies")) {
                if (e.getAsJsonObject().get("userId").getAsLong() == userId) {
                    datas.add("obj", e);
                }
            }
        }
        return Reply.json(Envelope.ok(datas));
    }

    /** The candidate register's record of an ID number (the candidate info an account filled in). */
    static Reply candidateOfIdNo(StubRequest req, Store store) {
        for (JsonObject u : store.users()) {
            JsonObject std = u.has("stdInfo") ? u.getAsJsonObject("stdInfo") : null;
            if (std != null && std.get("shenFenZH").getAsString().equalsIgnoreCase(req.param("shenFenZH"))) {
                JsonObject info = new JsonObject();
                info.addProperty("xingMing", Store.text(std, "kaoShengXM"));
                info.addProperty("xingBie", Store.text(std, "xingBie"));
                info.addProperty("gaoKaoSF", Store.text(std, "gaoKaoSF"));
                info.addProperty("gaoKaoSFH", Store.text(std, "gaoKaoSFH"));
                info.addProperty("kaoShengHao", Store.text(std, "kaoShengHao"));
                info.addProperty("shenFenZH", Store.text(std, "shenFenZH"));
                JsonObject datas = new JsonObject();
                datas.add("examQualify", info);
                return Reply.json(Envelope.ok(datas));
            }
        }
        return Reply.json(Envelope.fail("std-001", "未查询到考生信息"));
    }

    static Reply bindIdNo(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        String idNo = req.param("shenFenZH");
        synchronized (store) {
            JsonObject holder = store.findUserByIdNo(idNo);
            if (holder != null && holder != user) {
                JsonObject old = new JsonObject();
                old.addProperty("yongHuID", holder.get("userId").getAsString());
                old.addProperty("kaoShengXM", Store.text(holder, "kaoShengXM"));
                old.addProperty("shenFenZH", idNo);
                old.addProperty("zhengJianLX", Store.text(holder, "idType"));
                JsonObject datas = new JsonObject();
                datas.add("oldUser", old);
                return Reply.json(Envelope.ok(datas));
            }
            user.addProperty("idNO", idNo);
            user.addProperty("idType", Integer.parseInt(req.param("zhengJianLX")));
            user.addProperty("kaoShengXM", req.param("kaoShengXM"));
            user.addProperty("wenTi", req.param("wenTi"));
            user.addProperty("daAn", req.param("daAn"));
        }
        return Reply.json(Envelope.ok(null).message("绑定成功"));
    }
}
