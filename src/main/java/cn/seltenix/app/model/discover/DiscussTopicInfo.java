package cn.seltenix.app.model.discover;

import java.io.Serializable;

/**
 * The topic part of a user index answer (UserIndexResp.topic); no screen reads its fields.
 */
public class DiscussTopicInfo implements Serializable {
}
