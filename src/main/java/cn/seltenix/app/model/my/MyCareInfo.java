/*
 * Holds one followed entry as two independent references, an info list item and a post, each set
 * and read on its own; neither has a default, so callers should null-check both.
 */
package cn.seltenix.app.model.my;

import cn.seltenix.app.model.groups.PostInfo;
import cn.seltenix.app.model.info.InfoListItem;

import java.io.Serializable;

/**
 * 我的关注：资讯或帖子
 */
public class MyCareInfo implements Serializable {

	private InfoListItem infoDO;//资讯实体
	private PostInfo postDO;//帖子实体

	public InfoListItem getInfoDO() {
		return infoDO;
	}

	public PostInfo getPostDO() {
		return postDO;
	}

	public void setInfoDO(InfoListItem infoDO) {
		this.infoDO = infoDO;
	}

	public void setPostDO(PostInfo postDO) {
		this.postDO = postDO;
	}
}
