package cn.seltenix.app.model.discover;

import java.io.Serializable;

/**
 * A discussion group type as the server lists it (DiscussGroupTypeResp); no screen reads its fields.
 */
public class DiscussGroupTypeInfo implements Serializable {
}
