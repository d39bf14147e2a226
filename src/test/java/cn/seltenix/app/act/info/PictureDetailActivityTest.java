/*
 * A Robolectric test of the picture post page, run on a 360×640 dp screen set by the Config
 * qualifiers. open() starts the page through its link and adds an InfoListItem with ID 304 as the
 * "info" extra. rows() renders every adapter row, header views included, so checks also see rows
 * that are off screen. The test signs in and waits for the caption, the recommended news and the
 * empty-review message. It then sends an empty review (refused with a toast), a real review and a
 * like, and checks the like both in the stub server's store and in the row.
 */
package cn.seltenix.app.act.info;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.model.info.InfoListItem;
import cn.seltenix.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The picture post page (yks://page?name=info.PictureDetail), given the post it reads from its "info"
 * extra: the pictures' caption, counts and other news from the stand-in, its reviews, and a reader's
 * review and like.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class PictureDetailActivityTest {

    /** The texts of the list's rows, headers included. */
    static String rows(ListView list) {
        StringBuilder out = new StringBuilder();
        // Checking for a null adapter lets rows() be polled before the list is filled; in that
        // case it returns an empty string.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // getView with a null convertView inflates a fresh view for each position, independent
            // of what is currently laid out.
            out.append(texts(list.getAdapter().getView(i, null, list))).append('\n');
        }
        return out.toString();
    }

    /** The picture post's page, opened as its link starts it, with the post in its "info" extra. */
    static PictureDetailActivity open() {
        // linkStarts returns the intent that the link's route starts.
        Intent open = TestSupport.linkStarts("yks://page?name=info.PictureDetail");
        assertEquals(PictureDetailActivity.class.getName(), open.getComponent().getClassName());
        InfoListItem post = new InfoListItem();
        // ID 304 selects the picture post that the stub server serves.
        post.setInfoID(304L);
        return Robolectric.buildActivity(PictureDetailActivity.class, open.putExtra("info", post)).setup().get();
    }

    @Test
    public void picturePostShowsItsCaptionAndRecommendationsAndTakesAReviewAndALike() throws Exception {
        StubServer server = TestSupport.start();
        TestSupport.signIn(server, "student01");
        PictureDetailActivity detail = open();
        View page = detail.getWindow().getDecorView();
        ListView list = detail.findViewById(R.id.listView);
        assertTrue(waitFor(() -> texts(page).contains("一组学员的素描头像写生") && texts(page).contains("校考报名时间汇总")
                && rows(list).contains("暂无评论，快来抢沙发吧"), 8000));
        // "89" and 评论(0) are the counts the page shows for this post before any review is sent.
        assertTrue(texts(page).contains("图片详情") && texts(page).contains("89") && texts(page).contains("评论(0)"));

        detail.onClick(detail.findViewById(R.id.sendBtn));
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.replyContent)).setText("第二张的光影处理得真好");
        detail.onClick(detail.findViewById(R.id.sendBtn));
        assertTrue(waitFor(() -> rows(list).contains("第二张的光影处理得真好"), 8000));

        // likeLayout is looked up among the ListView's laid-out children, so it must fit on the
        // fixed screen size.
        detail.onClick(list.findViewById(R.id.likeLayout));
        // A like is counted as exactly one stored record in infoPraises, and the row's count must
        // then read 1.
        assertTrue(waitFor(() -> server.store().list("infoPraises").size() == 1, 5000));
        assertEquals("1", ((TextView) list.findViewById(R.id.likeNum)).getText().toString());
    }
}
