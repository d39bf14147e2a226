package cn.seltenix.app.adapter4;

import android.view.View;

import cn.seltenix.app.shop.model.GoodsCommentInfo;

class CommentUserIdClickListenerAlt implements View.OnClickListener{

    final GoodsCommentAdapter2 owner;
    final GoodsCommentInfo info;

    CommentUserIdClickListenerAlt(GoodsCommentAdapter2 owner, GoodsCommentInfo info){
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onClick(View view) {
        GoodsCommentAdapter2.handleUserIdClick(owner, info);
    }
}
