package cn.seltenix.app.shop.act;

import static cn.seltenix.app.TestSupport.texts;
import static cn.seltenix.app.TestSupport.openLink;
import static cn.seltenix.app.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import cn.seltenix.app.R;
import cn.seltenix.app.TestSupport;
import cn.seltenix.app.act.YksActivity;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The lecture hall (yks://ArtSchoolRoomIndex) and the audio guides (yks://artFMIndex?categoryId=). */
@RunWith(RobolectricTestRunner.class)
public class ArtSchoolRoomIndexActivityTest {

    @Before
    public void setUp() throws Exception {
        // Starts the server and signs in before each test, since both screens load their lists
        // from it.
        TestSupport.signIn(TestSupport.start(), "student01");
    }

    @Test
    public void hallShowsItsRecommendsCoursesGuidesAndRoomsAndOpensTheGuides() throws Exception {
        ArtSchoolRoomIndexActivity hall = openLink(ArtSchoolRoomIndexActivity.class, "yks://ArtSchoolRoomIndex");
        View root = hall.getWindow().getDecorView();
        // The hall's content loads asynchronously; waiting for one guide title first lets the
        // remaining checks use a plain contains.
        assertTrue(waitFor(() -> texts(root).contains("素描头像常见问题"), 8000));
        assertTrue(texts(root).containsAll(Arrays.asList("推荐 统考冲刺讲座", "速写入门", "考前答疑直播")));
        android.view.ViewGroup recommends = hall.findViewById(R.id.recommendRecyclerView);
        // Only rows currently laid out as children are checked, and each logo gets its own wait of
        // up to 8000 ms for its image to load.
        for (int i = 0; i < recommends.getChildCount(); i++) {
            android.widget.ImageView logo = recommends.getChildAt(i).findViewById(R.id.recommendLogo);
            assertTrue(waitFor(() -> logo.getDrawable() != null, 8000));
        }
        hall.findViewById(R.id.audioSeeAll).performClick();
        // The click only records the start; the guides screen is then built from that recorded
        // intent.
        Intent guides = shadowOf(hall).getNextStartedActivity();
        assertEquals(ArtFMIndexActivity.class.getName(), guides.getComponent().getClassName());
        ArtFMIndexActivity fm = Robolectric.buildActivity(ArtFMIndexActivity.class, guides).setup().get();
        View fmRoot = fm.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(fmRoot).contains("素描头像常见问题"), 8000));
        assertTrue(texts(fmRoot).containsAll(Arrays.asList("最近更新", "素描讲评", "色彩讲评")));
    }

    @Test
    public void categoryLinkOpensThatCategorysGuides() throws Exception {
        // The categoryId from the link must narrow the guides, so the expected title comes from
        // category 32.
        ArtFMIndexActivity fm = openLink(ArtFMIndexActivity.class, "yks://artFMIndex?categoryId=32");
        View fmRoot = fm.getWindow().getDecorView();
        assertTrue(waitFor(() -> texts(fmRoot).contains("色彩冷暖关系"), 8000));
    }
}
