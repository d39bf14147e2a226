/*
 * Stand-in for the app's backend servers, groups (community) service: group types and lists, a group's detail,
 * members, joining and leaving, a post's detail, replies, likes, deleting, new posts (and whether a voice post may
 * be made), and reports. Every answer is computed from the Store's collections (seed.json: groups with their memberIds, groupTypes, posts with their
 * postStatisticalDO (authors' profiles as UserRoutes gives them), postReplies (one with the replies to it), postPraises, complainTypes; complaints are kept as sent) and the signed-in user
 * of the ticket; what a request writes shows in the next read.
 */
package cn.seltenix.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class GroupsRoutes {
    private GroupsRoutes() {
    }

    static void register(StubServer s) {
        s.route("/api/m/groups/v3/queryGroupType.ws", GroupsRoutes::groupTypes);
        s.route("/api/m/groups/v4/queryGroups.ws", GroupsRoutes::queryGroups);
        s.route("/api/m/auth/groups/v3/groupQuery.ws", GroupsRoutes::myGroups);
        // GroupApi.GROUP_QUERY / GROUP_LIST: a user's groups (UserIndexGroupsActivity with a userID), else every group
        s.route("/api/m/groups/v3/groupQuery.ws", GroupsRoutes::userGroups);
        s.route("/api/m/groups/v3/groupList.ws", GroupsRoutes::userGroups);
        s.route("/api/m/groups/v3/details.ws", GroupsRoutes::groupDetail);
        s.route("/api/m/auth/groups/group/v3/add.ws", GroupsRoutes::joinGroup);
        s.route("/api/m/auth/my/groups/v3/quit.ws", GroupsRoutes::quitGroup);
        s.route("/api/m/groups/v3/user.ws", GroupsRoutes::groupMembers);
        s.route("/api/m/groups/post/v3/query.ws", GroupsRoutes::postQuery);
        s.route("/api/m/groups/post/v3/detail.ws", GroupsRoutes::postDetail);
        s.route("/api/m/auth/my/info/v3/check.ws", GroupsRoutes::checkInfo);
        s.route("/api/m/auth/groups/post/v3/add.ws", GroupsRoutes::addPost);
        s.route("/api/m/auth/groups/post/v3/checkVoicePost.ws", GroupsRoutes::checkVoicePost);
        s.route("/api/m/auth/groups/post/v3/deletePost.ws", GroupsRoutes::deletePost);
        s.route("/api/m/groups/post/review/v3/waterfall_query.ws", GroupsRoutes::replies);
        s.route("/api/m/groups/post/review/v3/detail.ws", GroupsRoutes::replyDetail);
        s.route("/api/m/groups/post/review/v3/query.ws", GroupsRoutes::subReplies);
        s.route("/api/m/auth/groups/post/review/v3/add.ws", GroupsRoutes::addReply);
        s.route("/api/m/auth/groups/post/review/v3/delete.ws", GroupsRoutes::deleteReply);
        s.route("/api/m/auth/groups/post/praise/v3/add.ws", GroupsRoutes::praise);
        s.route("/api/m/auth/groups/post/praise/v3/cancel.ws", GroupsRoutes::cancelPraise);
        s.route("/api/m/complain/type/v3/query.ws", GroupsRoutes::complainTypes);
        s.route("/api/m/complain/v3/add.ws", GroupsRoutes::complain);
        s.route("/api/m/auth/groups/v3/checkGroup.ws", GroupsRoutes::checkGroup);
        s.route("/api/m/auth/groups/v3/createGroup.ws", GroupsRoutes::createGroup);
        s.route("/api/m/auth/groups/v3/delGroupUser.ws", GroupsRoutes::removeMembers);
        s.route("/api/m/auth/groups/v3/dismissGroup.ws", GroupsRoutes::dismissGroup);
        s.route("/api/m/auth/groups/v3/sendMessage.ws", GroupsRoutes::sendMessage);
        s.route("/api/m/groups/v3/groupsRanking.ws", GroupsRoutes::groupsRanking);
        s.route("/api/m/groups/v3/groupsJoin.ws", GroupsRoutes::joinGroup);
        s.route("/api/m/groups/v3/userRanking.ws", GroupsRoutes::userRanking);
        s.route("/api/m/groups/v3/userCareList.ws", GroupsRoutes::myFollows);
        s.route("/api/m/groups/v3/userExtendList.ws", GroupsRoutes::recommendedUsers);
        s.route("/api/m/groups/v3/attentionPostList.ws", GroupsRoutes::followedPosts);
        s.route("/api/m/groups/v3/toUser.ws", UserRoutes::follow);
        s.route("/api/m/auth/security/attend.ws", UserRoutes::follow);
        s.route("/api/m/groups/v3/userExtend.ws", GroupsRoutes::findProfile);
        s.route("/api/m/groups/v3/userList.ws", GroupsRoutes::findUsers);
        s.route("/api/m/groups/v3/guestUserList.ws", GroupsRoutes::findUsers);
        s.route("/api/m/groups/v3/postSearch.ws", GroupsRoutes::postSearch);
        s.route("/api/m/auth/my/drawschedule/v3/add.ws", GroupsRoutes::addDaily);
        s.route("/api/m/v1/que/queTopic/v190827/queryTopicList.ws", GroupsRoutes::questionTabs);
        s.route("/api/m/v1/que/queQuestion/v200630/queryHotQueList.ws", GroupsRoutes::latestQuestions);
        s.route("/api/m/v1/que/queQuestion/v191029/queryQueList.ws", GroupsRoutes::unansweredQuestions);
        s.route("/api/m/v1/que/queQuestion/v190827/queryTopicQueList.ws", GroupsRoutes::topicQuestions);
    }

    // ---- groups

    static Reply groupTypes(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("list", store.list("groupTypes").deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    /** groupType 1: newest first; 2: most members first; 3: those of typeID. */
    static Reply queryGroups(StubRequest req, Store store) {
        String groupType = req.param("groupType");
        String typeId = req.param("typeID");
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject g : objects(store.list("groups"))) {
            if (!pending(g) && (!"3".equals(groupType) || text(g, "typeID").equals(typeId))) {
                groups.add(g);
            }
        }
        if ("2".equals(groupType)) {
            groups.sort((a, b) -> Integer.compare(members(b).size(), members(a).size()));
        } else {
            groups.sort((a, b) -> Long.compare(longOf(b, "groupID"), longOf(a, "groupID")));
        }
        JsonObject user = store.userOfTicket(req.ticket);
        JsonArray items = new JsonArray();
        for (JsonObject g : groups) {
            items.add(shownGroup(g, user, store));
        }
        JsonObject datas = new JsonObject();
        datas.add("page", HomeRoutes.page(items, req, "groupID"));
        return Reply.json(Envelope.ok(datas));
    }

    /** The groups the signed-in user is a member of. */
    static Reply myGroups(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonArray list = new JsonArray();
        for (JsonObject g : objects(store.list("groups"))) {
            if (!pending(g) && isMember(g, user)) {
                list.add(shownGroup(g, user, store));
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    static Reply userGroups(StubRequest req, Store store) {
        String userId = req.param("userID");
        JsonObject of = userId == null ? null : store.userById(Long.parseLong(userId));
        JsonArray list = new JsonArray();
        for (JsonObject g : objects(store.list("groups"))) {
            if (!pending(g) && (userId == null || isMember(g, of))) {
                list.add(shownGroup(g, store.userOfTicket(req.ticket), store));
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    static Reply groupDetail(StubRequest req, Store store) {
        JsonObject group = group(store, req.param("groupID"));
        if (group == null) {
            return Reply.json(Envelope.fail("hlq-group-404", "圈子不存在"));
        }
        JsonObject shown = shownGroup(group, store.userOfTicket(req.ticket), store);
        JsonArray users = new JsonArray();
        for (JsonElement id : members(group)) {
            if (users.size() < 4) {
                users.add(groupUser(store, group, id.getAsLong()));
            }
        }
        shown.add("groupUserList", users);
        JsonObject datas = new JsonObject();
        datas.add("obj", shown);
        return Reply.json(Envelope.ok(datas));
    }

    static Reply joinGroup(StubRequest req, Store store) {
        JsonObject group = group(store, req.param("groupID"));
        if (group == null) {
            return Reply.json(Envelope.fail("hlq-group-404", "圈子不存在"));
        }
        JsonObject user = store.userOfTicket(req.ticket);
        synchronized (store) {
            if (!isMember(group, user)) {
                members(group).add(user.get("userId").getAsLong());
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    static Reply quitGroup(StubRequest req, Store store) {
        JsonObject group = group(store, req.param("groupID"));
        if (group == null) {
            return Reply.json(Envelope.fail("hlq-group-404", "圈子不存在"));
        }
        JsonObject user = store.userOfTicket(req.ticket);
        synchronized (store) {
            JsonArray ids = members(group);
            for (int i = ids.size() - 1; i >= 0; i--) {
                if (ids.get(i).getAsLong() == user.get("userId").getAsLong()) {
                    ids.remove(i);
                }
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    /** A group's members in the order they joined, paged ({page, list}). */
    static Reply groupMembers(StubRequest req, Store store) {
        JsonObject group = group(store, req.param("groupID"));
        JsonArray items = new JsonArray();
        if (group != null) {
            for (JsonElement id : members(group)) {
                items.add(groupUser(store, group, id.getAsLong()));
            }
        }
        JsonObject page = HomeRoutes.page(items, req, "userID");
        JsonObject datas = new JsonObject();
        datas.add("list", page.remove("dataList"));
        datas.add("page", page);
        return Reply.json(Envelope.ok(datas));
    }

    /** The group as the user sees it: its member and post counts, whether they joined. */
    static JsonObject shownGroup(JsonObject group, JsonObject user, Store store) {
        JsonObject g = group.deepCopy();
        g.remove("memberIds");
        g.addProperty("userNum", members(group).size());
        int posts = 0;
        for (JsonObject p : objects(store.list("posts"))) {
            if (text(p, "groupID").equals(text(group, "groupID"))) {
                posts++;
            }
        }
        g.addProperty("postNum", posts);
        g.addProperty("join", isMember(group, user));
        // 2: the viewer owns the group, 1: anyone else
        g.addProperty("creater", user != null && longOf(group, "createdUser") == user.get("userId").getAsLong() ? 2 : 1);
        return g;
    }

    private static JsonObject groupUser(Store store, JsonObject group, long userId) {
        JsonObject u = new JsonObject();
        u.addProperty("userID", userId);
        u.addProperty("createrFlag", userId == longOf(group, "createdUser") ? 1 : 0);
        u.add("userExtendDO", userExtend(store, userId));
        return u;
    }

    /** The signed-in user's group that awaits review (auditFlag 1), as a one-row list; none when there is none. */
    static Reply checkGroup(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        JsonArray list = new JsonArray();
        for (JsonObject g : objects(store.list("groups"))) {
            if (pending(g) && longOf(g, "createdUser") == user.get("userId").getAsLong()) {
                list.add(shownGroup(g, user, store));
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    private static final String[] GROUP_FIELDS = {"groupName", "remark", "provCityName", "proviceCode", "cityCode",
            "iconURL"};

    /**
     * Without a groupID: a new group of the signed-in user, waiting for review (auditFlag 1), with its type's name.
     * With one: the owner changes the fields sent (type, icon, remark).
     */
    static Reply createGroup(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        long userId = user.get("userId").getAsLong();
        JsonObject group;
        synchronized (store) {
            if (req.param("groupID") != null) {
                group = group(store, req.param("groupID"));
                if (group == null) {
                    return Reply.json(Envelope.fail("hlq-group-404", "圈子不存在"));
                }
                if (longOf(group, "createdUser") != userId) {
                    return Reply.json(Envelope.fail("hlq-group-403", "只有圈主可以修改圈子"));
                }
            } else {
                if (text(req.p, "groupName").isEmpty()) {
                    return Reply.json(Envelope.fail("hlq-group-001", "请填写圈子名称"));
                }
                long id = 1;
                for (JsonObject g : objects(store.list("groups"))) {
                    id = Math.max(id, longOf(g, "groupID") + 1);
                }
                group = new JsonObject();
                group.addProperty("groupID", id);
                group.addProperty("createdUser", userId);
                group.addProperty("auditFlag", 1);
                group.addProperty("isHot", 0);
                group.addProperty("typeFlag", 1);
                group.addProperty("createdOnStr", "刚刚");
                JsonArray ids = new JsonArray();
                ids.add(userId);
                group.add("memberIds", ids);
                store.list("groups").add(group);
            }
            for (String key : GROUP_FIELDS) {
                if (req.param(key) != null) {
                    group.addProperty(key, req.param(key));
                }
            }
            if (req.param("typeID") != null) {
                group.addProperty("typeID", Long.parseLong(req.param("typeID")));
                for (JsonObject t : objects(store.list("groupTypes"))) {
                    if (text(t, "typeID").equals(req.param("typeID"))) {
                        group.addProperty("typeName", text(t, "typeName"));
                    }
                }
            }
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", shownGroup(group, user, store));
        return Reply.json(Envelope.ok(datas).message(req.param("groupID") == null ? "圈子已提交，等待审核" : "修改成功"));
    }

    /** The owner removes the members of userIDList from the group (never themself). */
    static Reply removeMembers(StubRequest req, Store store) {
        JsonObject group = group(store, req.param("groupID"));
        if (group == null) {
            return Reply.json(Envelope.fail("hlq-group-404", "圈子不存在"));
        }
        long owner = longOf(group, "createdUser");
        if (owner != store.userOfTicket(req.ticket).get("userId").getAsLong()) {
            return Reply.json(Envelope.fail("hlq-group-403", "只有圈主可以移除成员"));
        }
        JsonArray gone = req.p.getAsJsonArray("userIDList");
        synchronized (store) {
            JsonArray ids = members(group);
            for (int i = ids.size() - 1; i >= 0; i--) {
                long id = ids.get(i).getAsLong();
                if (id != owner && gone != null && gone.contains(ids.get(i))) {
                    ids.remove(i);
                }
            }
        }
        return Reply.json(Envelope.ok(null).message("移除成功"));
    }

    /** The owner dissolves the group: it and its posts go. */
    static Reply dismissGroup(StubRequest req, Store store) {
        JsonObject group = group(store, req.param("groupID"));
        if (group == null) {
            return Reply.json(Envelope.fail("hlq-group-404", "圈子不存在"));
        }
        if (longOf(group, "createdUser") != store.userOfTicket(req.ticket).get("userId").getAsLong()) {
            return Reply.json(Envelope.fail("hlq-group-403", "只有圈主可以解散圈子"));
        }
        synchronized (store) {
            store.list("groups").remove(group);
            for (JsonObject p : objects(store.list("posts"))) {
                if (text(p, "groupID").equals(text(group, "groupID"))) {
                    store.list("posts").remove(p);
                }
            }
        }
        return Reply.json(Envelope.ok(null).message("圈子已解散"));
    }

    /** A group invitation (messageType 5, the group in resourceURL) or a text to the users of toUserIDs, kept. */
    static Reply sendMessage(StubRequest req, Store store) {
        JsonArray to = req.p.getAsJsonArray("toUserIDs");
        if (to == null || to.size() == 0) {
            return Reply.json(Envelope.fail("hlq-msg-001", "未选择任何用户"));
        }
        JsonObject m = new JsonObject();
        m.addProperty("fromUser", store.userOfTicket(req.ticket).get("userId").getAsLong());
        m.add("toUserIDs", to.deepCopy());
        for (String key : new String[] {"messageType", "resourceURL", "messageContent"}) {
            if (req.param(key) != null) {
                m.addProperty(key, req.param(key));
            }
        }
        synchronized (store) {
            store.list("groupMessages").add(m);
        }
        return Reply.json(Envelope.ok(null).message("发送成功"));
    }

    /** A new group until it is reviewed: listed only to its creator's checkGroup. */
    static boolean pending(JsonObject group) {
        return longOf(group, "auditFlag") == 1;
    }

    // ---- posts

    /** A user's posts (createdUser, as UserRoutes answers them), else a group's (essence) posts. */
    static Reply postQuery(StubRequest req, Store store) {
        return req.param("createdUser") != null ? UserRoutes.userPosts(req, store) : HomeRoutes.postWaterfall(req, store);
    }

    static Reply postDetail(StubRequest req, Store store) {
        JsonObject post = post(store, req.param("postID"));
        if (post == null) {
            return Reply.json(Envelope.fail("hlq-post-404", "帖子不存在或已被删除"));
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", shownPost(post, store.userOfTicket(req.ticket), store));
        return Reply.json(Envelope.ok(datas));
    }

    /** Whether the signed-in user's profile lets them post: it needs a nickname or a candidate name. */
    static Reply checkInfo(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        if (text(user, "nickName").isEmpty() && text(user, "kaoShengXM").isEmpty()) {
            return Reply.json(Envelope.fail("hlq-my-001", "请先完善个人资料"));
        }
        return Reply.json(Envelope.ok(null));
    }

    /** Whether the signed-in user may post a voice post in the group: its members may, others are refused. */
    static Reply checkVoicePost(StubRequest req, Store store) {
        JsonObject group = group(store, req.param("groupID"));
        if (group == null) {
            return Reply.json(Envelope.fail("hlq-group-404", "圈子不存在"));
        }
        if (!isMember(group, store.userOfTicket(req.ticket))) {
            return Reply.json(Envelope.fail("hlq-groups-034", "加入圈子后才能发语音帖"));
        }
        return Reply.json(Envelope.ok(null));
    }

    /** A new post of the signed-in member of the group, newest of all. */
    static Reply addPost(StubRequest req, Store store) {
        JsonObject group = group(store, req.param("groupID"));
        if (group == null) {
            return Reply.json(Envelope.fail("hlq-group-404", "圈子不存在"));
        }
        JsonObject user = store.userOfTicket(req.ticket);
        if (!isMember(group, user)) {
            return Reply.json(Envelope.fail("hlq-my-018", "加入圈子后才能发帖"));
        }
        String content = req.param("content");
        if ((content == null || content.trim().isEmpty()) && req.param("attachmentJSON") == null) {
            return Reply.json(Envelope.fail("hlq-post-001", "帖子内容不能为空"));
        }
        JsonObject post = new JsonObject();
        synchronized (store) {
            long id = 1;
            for (JsonObject p : objects(store.list("posts"))) {
                id = Math.max(id, longOf(p, "postID") + 1);
            }
            long userId = user.get("userId").getAsLong();
            post.addProperty("postID", id);
            post.addProperty("objId", id);
            post.addProperty("groupID", longOf(group, "groupID"));
            post.addProperty("groupName", text(group, "groupName"));
            post.addProperty("title", "");
            post.addProperty("content", content == null ? "" : content);
            for (String key : new String[] {"postType", "attachmentJSON", "radioDuration", "location"}) {
                if (req.param(key) != null) {
                    post.addProperty(key, req.param(key));
                }
            }
            post.addProperty("createdOnStr", "刚刚");
            post.addProperty("createdUser", userId);
            post.addProperty("userID", userId);
            post.addProperty("topFlag", 0);
            post.addProperty("fineFlag", 0);
            post.add("postStatisticalDO", stats(0, 0, 0));
            store.list("posts").add(post);
        }
        JsonObject datas = new JsonObject();
        datas.add("obj", shownPost(post, user, store));
        return Reply.json(Envelope.ok(datas));
    }

    /** A daily drawing of the signed-in user (its uploaded picture and words), newest of their dailies. */
    static Reply addDaily(StubRequest req, Store store) {
        if (req.param("picture") == null || text(req.p, "content").trim().isEmpty()) {
            return Reply.json(Envelope.fail("hlq-draw-001", "请上传图片并写下您的心情"));
        }
        JsonObject daily = new JsonObject();
        synchronized (store) {
            long id = 1;
            for (JsonObject d : objects(store.list("dailies"))) {
                id = Math.max(id, longOf(d, "drawScheduleID") + 1);
            }
            daily.addProperty("userId", store.userOfTicket(req.ticket).get("userId").getAsLong());
            daily.addProperty("drawScheduleID", id);
            daily.addProperty("scheduleDateStr",
                    new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
            for (String key : new String[] {"content", "picture", "location"}) {
                daily.addProperty(key, req.param(key) == null ? "" : req.param(key));
            }
            store.list("dailies").add(daily);
        }
        return Reply.json(Envelope.ok(null).message("发布成功"));
    }

    /** The posts whose text holds the keyword (content), newest first ({page, list}). */
    static Reply postSearch(StubRequest req, Store store) {
        String keyword = req.param("content");
        JsonObject user = store.userOfTicket(req.ticket);
        List<JsonObject> posts = objects(store.list("posts"));
        posts.sort((a, b) -> Long.compare(longOf(b, "postID"), longOf(a, "postID")));
        JsonArray items = new JsonArray();
        for (JsonObject p : posts) {
            if (keyword != null && !keyword.trim().isEmpty() && text(p, "content").contains(keyword.trim())) {
                items.add(shownPost(p, user, store));
            }
        }
        return pageReply(items, req, "postID");
    }

    /** Deletes one of the signed-in user's own posts. */
    static Reply deletePost(StubRequest req, Store store) {
        JsonObject post = post(store, req.param("postID"));
        JsonObject user = store.userOfTicket(req.ticket);
        if (post == null) {
            return Reply.json(Envelope.fail("hlq-post-404", "帖子不存在或已被删除"));
        }
        if (author(post) != user.get("userId").getAsLong()) {
            return Reply.json(Envelope.fail("hlq-post-403", "只能删除自己的帖子"));
        }
        synchronized (store) {
            store.list("posts").remove(post);
        }
        JsonObject datas = new JsonObject();
        return Reply.json(Envelope.ok(datas));
    }

    /** A post's replies, oldest first, each with its sub-replies ({page, list}). */
    static Reply replies(StubRequest req, Store store) {
        String postId = req.param("postID");
        JsonArray items = new JsonArray();
        for (JsonObject r : objects(store.list("postReplies"))) {
            if (text(r, "postID").equals(postId) && text(r, "reviewParentID").isEmpty()) {
                JsonObject shown = shownReply(r, store);
                JsonArray subs = new JsonArray();
                for (JsonObject sub : objects(store.list("postReplies"))) {
                    if (text(sub, "reviewParentID").equals(text(r, "reviewID"))) {
                        subs.add(shownReply(sub, store));
                    }
                }
                shown.add("reviewList", subs);
                items.add(shown);
            }
        }
        JsonObject page = HomeRoutes.page(items, req, "reviewID");
        JsonObject datas = new JsonObject();
        datas.add("list", page.remove("dataList"));
        datas.add("page", page);
        return Reply.json(Envelope.ok(datas));
    }

    /** One reply with its writer. */
    static Reply replyDetail(StubRequest req, Store store) {
        for (JsonObject r : objects(store.list("postReplies"))) {
            if (text(r, "reviewID").equals(String.valueOf(req.param("reviewID")))) {
                JsonObject datas = new JsonObject();
                datas.add("obj", shownReply(r, store));
                return Reply.json(Envelope.ok(datas));
            }
        }
        return Reply.json(Envelope.fail("hlq-review-404", "回复不存在"));
    }

    /** The replies to a reply (reviewParentID) of a post, oldest first, page by page. */
    static Reply subReplies(StubRequest req, Store store) {
        String parent = String.valueOf(req.param("reviewParentID"));
        JsonArray items = new JsonArray();
        for (JsonObject r : objects(store.list("postReplies"))) {
            if (text(r, "reviewParentID").equals(parent) && text(r, "postID").equals(String.valueOf(req.param("postID")))) {
                items.add(shownReply(r, store));
            }
        }
        JsonObject page = HomeRoutes.page(items, req, "reviewID");
        JsonObject datas = new JsonObject();
        datas.add("list", page.remove("dataList"));
        datas.add("page", page);
        return Reply.json(Envelope.ok(datas));
    }

    private static JsonObject shownReply(JsonObject reply, Store store) {
        JsonObject r = reply.deepCopy();
        r.add("userExtendInfo", userExtend(store, longOf(reply, "reviewer")));
        return r;
    }

    /** A reply of a member of the post's group to the post, or to a reply (reviewParentID, beReplayUser). */
    static Reply addReply(StubRequest req, Store store) {
        JsonObject post = post(store, req.param("postID"));
        if (post == null) {
            return Reply.json(Envelope.fail("hlq-post-404", "帖子不存在或已被删除"));
        }
        String content = req.param("content");
        if (content == null || content.trim().isEmpty()) {
            return Reply.json(Envelope.fail("hlq-review-001", "回复内容不能为空"));
        }
        JsonObject user = store.userOfTicket(req.ticket);
        JsonObject group = group(store, text(post, "groupID"));
        if (group != null && !isMember(group, user)) {
            return Reply.json(Envelope.fail("hlq-my-018", "加入圈子后才能回复，是否加入该圈子？"));
        }
        synchronized (store) {
            long id = 1;
            for (JsonObject r : objects(store.list("postReplies"))) {
                id = Math.max(id, longOf(r, "reviewID") + 1);
            }
            long userId = user.get("userId").getAsLong();
            JsonObject extend = userExtend(store, userId);
            JsonObject reply = new JsonObject();
            reply.addProperty("reviewID", id);
            reply.addProperty("postID", longOf(post, "postID"));
            reply.addProperty("content", content);
            reply.addProperty("reviewType", intParam(req, "reviewType", 1));
            reply.addProperty("reviewer", userId);
            reply.addProperty("reviewerName", text(extend, "nickName"));
            reply.addProperty("createdOnStr", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            String parent = req.param("reviewParentID");
            if (parent != null && !parent.equals("-1")) {
                reply.addProperty("reviewParentID", Long.parseLong(parent));
                String to = req.param("beReplayUser");
                if (to != null && !to.equals("-1")) {
                    reply.addProperty("beReplayUser", Long.parseLong(to));
                    reply.addProperty("beReplayUserName", text(userExtend(store, Long.parseLong(to)), "nickName"));
                }
            }
            if (req.param("radioDuration") != null) {
                reply.addProperty("radioDuration", intParam(req, "radioDuration", 0));
            }
            store.list("postReplies").add(reply);
            bump(post, "reviewNum", 1);
        }
        return Reply.json(Envelope.ok(null));
    }

    static Reply deleteReply(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        String id = req.param("reviewID");
        synchronized (store) {
            for (JsonObject r : objects(store.list("postReplies"))) {
                if (text(r, "reviewID").equals(id)) {
                    if (longOf(r, "reviewer") != user.get("userId").getAsLong()) {
                        return Reply.json(Envelope.fail("hlq-review-403", "只能删除自己的回复"));
                    }
                    store.list("postReplies").remove(r);
                    JsonObject post = post(store, text(r, "postID"));
                    if (post != null) {
                        bump(post, "reviewNum", -1);
                    }
                    return Reply.json(Envelope.ok(null));
                }
            }
        }
        return Reply.json(Envelope.fail("hlq-review-404", "回复不存在"));
    }

    static Reply praise(StubRequest req, Store store) {
        return setPraise(req, store, true);
    }

    static Reply cancelPraise(StubRequest req, Store store) {
        return setPraise(req, store, false);
    }

    /** Records or drops the signed-in user's like of the post; the post's praiseNum follows. */
    private static Reply setPraise(StubRequest req, Store store, boolean on) {
        JsonObject post = post(store, req.param("postID"));
        if (post == null) {
            return Reply.json(Envelope.fail("hlq-post-404", "帖子不存在或已被删除"));
        }
        long userId = store.userOfTicket(req.ticket).get("userId").getAsLong();
        synchronized (store) {
            JsonObject mine = praiseOf(store, longOf(post, "postID"), userId);
            if (on && mine == null) {
                JsonObject p = new JsonObject();
                p.addProperty("postID", longOf(post, "postID"));
                p.addProperty("userId", userId);
                store.list("postPraises").add(p);
                bump(post, "praiseNum", 1);
            } else if (!on && mine != null) {
                store.list("postPraises").remove(mine);
                bump(post, "praiseNum", -1);
            }
        }
        return Reply.json(Envelope.ok(null));
    }

    /** The post as the user sees it: its author's profile, whether they liked it. */
    static JsonObject shownPost(JsonObject post, JsonObject user, Store store) {
        JsonObject p = post.deepCopy();
        p.add("userExtendInfo", userExtend(store, author(post)));
        p.addProperty("praise", user != null
                && praiseOf(store, longOf(post, "postID"), user.get("userId").getAsLong()) != null);
        return p;
    }

    private static JsonObject praiseOf(Store store, long postId, long userId) {
        for (JsonObject p : objects(store.list("postPraises"))) {
            if (longOf(p, "postID") == postId && longOf(p, "userId") == userId) {
                return p;
            }
        }
        return null;
    }

    private static JsonObject stats(int browse, int praise, int review) {
        JsonObject s = new JsonObject();
        s.addProperty("browseNum", browse);
        s.addProperty("browseNumStr", String.valueOf(browse));
        s.addProperty("praiseNum", praise);
        s.addProperty("reviewNum", review);
        s.addProperty("shareNum", 0);
        return s;
    }

    private static void bump(JsonObject post, String key, int by) {
        JsonObject s = post.getAsJsonObject("postStatisticalDO");
        if (s == null) {
            s = stats(0, 0, 0);
            post.add("postStatisticalDO", s);
        }
        s.addProperty(key, Math.max(0, intOf(s, key, 0) + by));
    }

    // ---- reports

    static Reply complainTypes(StubRequest req, Store store) {
        JsonObject datas = new JsonObject();
        datas.add("list", store.list("complainTypes").deepCopy());
        return Reply.json(Envelope.ok(datas));
    }

    static Reply complain(StubRequest req, Store store) {
        String content = req.param("contentID");
        if (content == null || req.param("typeID") == null) {
            return Reply.json(Envelope.fail("complain-001", "请选择举报类型"));
        }
        JsonObject c = new JsonObject();
        for (String key : new String[] {"complainFlag", "typeID", "contentID", "complainContent"}) {
            c.addProperty(key, req.param(key));
        }
        JsonObject user = store.userOfTicket(req.ticket);
        c.addProperty("userId", user == null ? 0 : user.get("userId").getAsLong());
        synchronized (store) {
            store.list("complaints").add(c);
        }
        JsonObject datas = new JsonObject();
        return Reply.json(Envelope.ok(datas));
    }

    // ---- rankings and follows

    /** The groups with the most members first ({groupList, picList}: no pictures). */
    static Reply groupsRanking(StubRequest req, Store store) {
        JsonObject user = store.userOfTicket(req.ticket);
        List<JsonObject> groups = new ArrayList<>();
        for (JsonObject g : objects(store.list("groups"))) {
            if (!pending(g)) {
                groups.add(g);
            }
        }
        groups.sort((a, b) -> Integer.compare(members(b).size(), members(a).size()));
        JsonArray list = new JsonArray();
        groups.forEach(g -> list.add(shownGroup(g, user, store)));
        JsonObject datas = new JsonObject();
        datas.add("groupList", list);
        datas.add("picList", new JsonArray());
        return Reply.json(Envelope.ok(datas));
    }

    /** The users with the most posts first, each with the signed-in user's follow state ({userList, picList}). */
    static Reply userRanking(StubRequest req, Store store) {
        JsonObject me = store.userOfTicket(req.ticket);
        List<JsonObject> users = new ArrayList<>(store.users());
        users.sort((a, b) -> Integer.compare(postCount(store, b), postCount(store, a)));
        JsonArray list = new JsonArray();
        users.forEach(u -> list.add(person(store, me, u)));
        JsonObject datas = new JsonObject();
        datas.add("userList", list);
        datas.add("picList", new JsonArray());
        return Reply.json(Envelope.ok(datas));
    }

    private static int postCount(Store store, JsonObject user) {
        int n = 0;
        for (JsonObject p : objects(store.list("posts"))) {
            n += author(p) == user.get("userId").getAsLong() ? 1 : 0;
        }
        return n;
    }

    /** The users the signed-in user follows, newest first ({page, list} of follow rows). */
    static Reply myFollows(StubRequest req, Store store) {
        JsonObject me = store.userOfTicket(req.ticket);
        JsonArray items = new JsonArray();
        List<JsonObject> follows = objects(store.list("follows"));
        for (int i = follows.size() - 1; me != null && i >= 0; i--) {
            JsonObject f = follows.get(i);
            JsonObject other = store.userById(longOf(f, "toUserId"));
            if (longOf(f, "userId") == me.get("userId").getAsLong() && other != null) {
                JsonObject row = new JsonObject();
                row.addProperty("atteID", i + 1);
                row.addProperty("fromUser", longOf(f, "userId"));
                row.addProperty("toUser", longOf(f, "toUserId"));
                row.addProperty("toUserName", text(other, "nickName"));
                row.add("userExtendDO", person(store, me, other));
                items.add(row);
            }
        }
        return pageReply(items, req, "atteID");
    }

    /** Users to follow: everyone but the signed-in user that they don't follow yet. */
    static Reply recommendedUsers(StubRequest req, Store store) {
        JsonObject me = store.userOfTicket(req.ticket);
        JsonArray items = new JsonArray();
        for (JsonObject u : store.users()) {
            if (me == null || (u.get("userId").getAsLong() != me.get("userId").getAsLong()
                    && !UserRoutes.follows(store, me.get("userId").getAsLong(), u.get("userId").getAsLong()))) {
                items.add(person(store, me, u));
            }
        }
        return pageReply(items, req, "userID");
    }

    /** The posts of the users the signed-in user follows, newest first. */
    static Reply followedPosts(StubRequest req, Store store) {
        JsonObject me = store.userOfTicket(req.ticket);
        List<JsonObject> posts = objects(store.list("posts"));
        posts.sort((a, b) -> Long.compare(longOf(b, "postID"), longOf(a, "postID")));
        JsonArray items = new JsonArray();
        for (JsonObject p : posts) {
            if (me != null && UserRoutes.follows(store, me.get("userId").getAsLong(), author(p))) {
                items.add(shownPost(p, me, store));
            }
        }
        JsonObject reply = pageObject(items, req, "postID");
        reply.add("topList", new JsonArray());
        return Reply.json(Envelope.ok(reply));
    }

    // ---- discovering people (findType 1: same province, 2: same high school, 3: teachers)

    /**
     * The signed-in user's profile when it names what the findType looks by; when it doesn't: no obj, or for
     * schoolmates (2) an error, as the fellows and schoolmates screens each read it.
     */
    static Reply findProfile(StubRequest req, Store store) {
        JsonObject me = store.userOfTicket(req.ticket);
        JsonObject datas = new JsonObject();
        if (me != null && !findKey(me, req.param("findType")).isEmpty()) {
            datas.add("obj", person(store, me, me));
        } else if ("2".equals(req.param("findType"))) {
            return Reply.json(Envelope.fail("hlq-user-010", "请先完善您的学校信息"));
        }
        return Reply.json(Envelope.ok(datas));
    }

    /** The other users that the findType finds, paged ({page, userList}). */
    static Reply findUsers(StubRequest req, Store store) {
        JsonObject me = store.userOfTicket(req.ticket);
        String findType = req.param("findType");
        String mine = me == null ? "" : findKey(me, findType);
        JsonArray items = new JsonArray();
        for (JsonObject u : store.users()) {
            if (me != null && u.get("userId").getAsLong() == me.get("userId").getAsLong()) {
                continue;
            }
            boolean found = "3".equals(findType) ? longOf(u, "userStatus") == 2
                    : !mine.isEmpty() && mine.equals(findKey(u, findType));
            if (found) {
                items.add(person(store, me, u));
            }
        }
        JsonObject page = HomeRoutes.page(items, req, "userID");
        JsonObject datas = new JsonObject();
        datas.add("userList", page.remove("dataList"));
        datas.add("page", page);
        return Reply.json(Envelope.ok(datas));
    }

    /** What a findType compares: the province (first word of provCityName), or the high school. */
    private static String findKey(JsonObject user, String findType) {
        if ("2".equals(findType)) {
            return text(user, "highSchool");
        }
        if ("1".equals(findType)) {
            return text(user, "provCityName").split(" ")[0];
        }
        return "3".equals(findType) ? "teachers" : "";
    }

    /** A user's public profile with the signed-in user's follow state (attendFLag 0, 1 they follow me, 2, 3 both). */
    private static JsonObject person(Store store, JsonObject me, JsonObject user) {
        JsonObject profile = userExtend(store, user.get("userId").getAsLong());
        if (me != null) {
            long meId = me.get("userId").getAsLong();
            long userId = user.get("userId").getAsLong();
            profile.addProperty("attendFLag", (UserRoutes.follows(store, meId, userId) ? 2 : 0) + (UserRoutes.follows(store, userId, meId) ? 1 : 0));
        }
        return profile;
    }

    private static JsonObject pageObject(JsonArray items, StubRequest req, String idKey) {
        JsonObject page = HomeRoutes.page(items, req, idKey);
        JsonObject datas = new JsonObject();
        datas.add("list", page.remove("dataList"));
        datas.add("page", page);
        return datas;
    }

    private static Reply pageReply(JsonArray items, StubRequest req, String idKey) {
        return Reply.json(Envelope.ok(pageObject(items, req, idKey)));
    }

    // ---- questions and answers

    /** The Q&A index's tabs: latest (-2), unanswered (-1), then the topic categories. */
    static Reply questionTabs(StubRequest req, Store store) {
        JsonArray list = new JsonArray();
        list.add(tab(-2, "最新"));
        list.add(tab(-1, "待回答"));
        for (JsonObject c : objects(store.list("topicCategories"))) {
            list.add(tab(longOf(c, "topicCategoryID"), text(c, "topicCategoryName")));
        }
        JsonObject datas = new JsonObject();
        datas.add("list", list);
        return Reply.json(Envelope.ok(datas));
    }

    private static JsonObject tab(long id, String name) {
        JsonObject t = new JsonObject();
        t.addProperty("topicCategoryID", id);
        t.addProperty("topicCategoryName", name);
        return t;
    }

    static Reply latestQuestions(StubRequest req, Store store) {
        return questions(req, store, q -> true);
    }

    static Reply unansweredQuestions(StubRequest req, Store store) {
        return questions(req, store, q -> text(q, "answerDes").isEmpty());
    }

    /** The questions with a topic of the category topicCateID. */
    static Reply topicQuestions(StubRequest req, Store store) {
        String category = req.param("topicCateID");
        return questions(req, store, q -> {
            JsonArray topics = q.getAsJsonArray("topicList");
            for (int i = 0; topics != null && i < topics.size(); i++) {
                if (text(topics.get(i).getAsJsonObject(), "topicCategoryID").equals(category)) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The questions that pass, newest first, paged ({page}). */
    private static Reply questions(StubRequest req, Store store, java.util.function.Predicate<JsonObject> keep) {
        List<JsonObject> qs = new ArrayList<>();
        for (JsonObject q : objects(store.list("questions"))) {
            if (keep.test(q)) {
                qs.add(q);
            }
        }
        qs.sort((a, b) -> Long.compare(longOf(b, "createdOn"), longOf(a, "createdOn")));
        JsonArray items = new JsonArray();
        qs.forEach(q -> items.add(q.deepCopy()));
        JsonObject datas = new JsonObject();
        datas.add("page", HomeRoutes.page(items, req, "queID"));
        return Reply.json(Envelope.ok(datas));
    }

    // ---- people

    /**
     * The public profile of a user (UserRoutes.profile) with what a post's or reply's author always carries: status
     * and identity flag (1) and year (0) when the account names none.
     */
    static JsonObject userExtend(Store store, long userId) {
        JsonObject u = store.userById(userId);
        JsonObject e = u == null ? new JsonObject() : UserRoutes.profile(store, u);
        e.addProperty("userID", userId);
        if (!e.has("nickName")) {
            e.addProperty("nickName", u == null ? "" : Store.text(u, "loginName"));
        }
        for (String key : new String[] {"userStatus", "userFlag"}) {
            if (!e.has(key)) {
                e.addProperty(key, 1);
            }
        }
        if (!e.has("yearNum")) {
            e.addProperty("yearNum", 0);
        }
        return e;
    }

    /** The author of a post: createdUser, or userID in the older rows. */
    static long author(JsonObject post) {
        return post.has("createdUser") ? longOf(post, "createdUser") : longOf(post, "userID");
    }

    // ---- helpers

    static JsonObject group(Store store, String groupId) {
        for (JsonObject g : objects(store.list("groups"))) {
            if (text(g, "groupID").equals(groupId)) {
                return g;
            }
        }
        return null;
    }

    static JsonObject post(Store store, String postId) {
        for (JsonObject p : objects(store.list("posts"))) {
            if (text(p, "postID").equals(postId)) {
                return p;
            }
        }
        return null;
    }

    static JsonArray members(JsonObject group) {
        JsonArray ids = group.getAsJsonArray("memberIds");
        if (ids == null) {
            ids = new JsonArray();
            group.add("memberIds", ids);
        }
        return ids;
    }

    static boolean isMember(JsonObject group, JsonObject user) {
        if (user == null) {
            return false;
        }
        for (JsonElement id : members(group)) {
            if (id.getAsLong() == user.get("userId").getAsLong()) {
                return true;
            }
        }
        return false;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        synchronized (a) {
            for (JsonElement e : a) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static String text(JsonObject o, String key) {
        String t = Store.text(o, key);
        return t == null ? "" : t;
    }

    static int intOf(JsonObject o, String key, int dflt) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? dflt : e.getAsInt();
    }

    static long longOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    static int intParam(StubRequest req, String name, int dflt) {
        String v = req.param(name);
        try {
            return v == null ? dflt : Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }
}
