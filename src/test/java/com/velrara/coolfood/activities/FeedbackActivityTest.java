/*
 * Tests the feedback screen backed by the feedback SDK's default thread. thread() builds a new
 * FeedbackAgent on each call, and the tests rely on its default thread seeing comments added
 * through earlier calls. openFeedback launches the main screen, drains the activities it started
 * on launch, switches to the Me tab, clicks the feedback row and takes the started
 * FeedbackActivity. The tests read the activity's listView, hintView, contentView, sendButton,
 * inputText and animating fields directly to check the row layout, the hint/send-panel swap and
 * the send flow.
 */
package com.velrara.coolfood.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.feedback.Comment;
import com.avos.avoscloud.feedback.FeedbackAgent;
import com.avos.avoscloud.feedback.FeedbackThread;
import com.velrara.coolfood.R;
import com.velrara.coolfood.TestSupport;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubhost.AppStart;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Rule
    public final TestSupport testSupport = new TestSupport();

    @Test
    public void listsTheUsersCommentsAndTheRepliesWithTheirImages() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG gives the reply an image attachment to load.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        thread().add(new Comment("送餐太慢了"));
        // The DEV comment type marks this comment as a reply, and the AVFile makes it carry the
        // image.
        thread().add(new Comment("已经加派骑手", Comment.CommentType.DEV, new AVFile("reply.png", png.toByteArray())));
        FeedbackActivity feedback = openFeedback();
        // The list fills asynchronously, so the test waits for both rows.
        assertTrue(AppStart.waitFor(() -> feedback.listView.getChildCount() == 2, 2000));
        assertTrue(AppStart.texts(feedback).containsAll(List.of("意见反馈", "送餐太慢了", "已经加派骑手")));
        View mine = feedback.listView.getChildAt(0);
        View reply = feedback.listView.getChildAt(1);
        // Masking with HORIZONTAL_GRAVITY_MASK drops the vertical bits, so only the side is
        // compared: the user's comment on the right, the reply on the left.
        assertEquals(Gravity.RIGHT, ((LinearLayout) mine).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.LEFT, ((LinearLayout) reply).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        // A comment without a file hides its image view entirely.
        assertEquals(View.GONE, mine.findViewById(R.id.iv_image).getVisibility());
        ImageView image = reply.findViewById(R.id.iv_image);
        // The attachment loads asynchronously. Once it is shown, tapping it opens a dialog.
        assertTrue(AppStart.waitFor(() -> image.getDrawable() != null, 2000));
        assertTrue(image.isShown());
        image.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void typingSwapsTheHintForTheSendPanelAndBlankTextSwapsBack() throws Exception {
        FeedbackActivity feedback = openFeedback();
        assertTrue(feedback.hintView.isShown());
        assertFalse(feedback.sendButton.isShown());
        feedback.inputText.setText("饭凉了");
        // One setText starts both animations together: the hint leaving and the send panel
        // arriving. The wait lets them end, with the hint GONE.
        assertNotNull(feedback.hintView.getAnimation());
        assertNotNull(feedback.contentView.getAnimation());
        assertTrue(AppStart.waitFor(() -> feedback.hintView.getVisibility() == View.GONE, 2000));
        assertTrue(feedback.sendButton.isShown());
        // animating is back to false once the swap finishes, so a later text change can start the
        // reverse swap.
        assertFalse(feedback.animating.get());
        // Text made only of spaces counts as blank, so the panels swap back.
        feedback.inputText.setText("  ");
        assertNotNull(feedback.contentView.getAnimation());
        assertTrue(feedback.hintView.isShown());
        assertTrue(AppStart.waitFor(() -> feedback.contentView.getVisibility() == View.GONE, 2000));
        assertFalse(feedback.animating.get());
    }

    @Test
    public void sendAddsTheCommentSyncsClearsAndScrollsToItButBlankSendsNothing() throws Exception {
        // Twenty earlier comments put the new one at position 20 and make the list long enough
        // that it must scroll to reach it.
        for (int i = 0; i < 20; i++) {
            thread().add(new Comment("第" + i + "条"));
        }
        FeedbackActivity feedback = openFeedback();
        feedback.inputText.setText("abc");
        AppStart.waitFor(() -> feedback.sendButton.isShown(), 2000);
        // Quick tap while the text has just become blank: nothing is sent.
        feedback.inputText.setText("   ");
        feedback.sendButton.performClick();
        assertEquals(20, thread().getCommentsList().size());
        // The blank text is cleared from the field even though no comment is added.
        assertEquals("", feedback.inputText.getText().toString());
        feedback.inputText.setText("请加辣");
        // The wait covers both the button appearing and the swap animation ending, so the click is
        // not made while animating is still set.
        AppStart.waitFor(() -> feedback.sendButton.isShown() && !feedback.animating.get(), 2000);
        feedback.sendButton.performClick();
        // The count grows from 20 to 21, and the new comment sits at the last index, 20.
        assertEquals(21, thread().getCommentsList().size());
        assertEquals("请加辣", thread().getCommentsList().get(20).getContent());
        assertEquals("", feedback.inputText.getText().toString());
        // The list scrolls so that row 20, the new comment, is the last one visible.
        assertTrue(AppStart.waitFor(() -> feedback.listView.getLastVisiblePosition() == 20, 3000));
        assertTrue(AppStart.texts(feedback).contains("请加辣"));
        // The send's sync has sent it: a further sync has nothing left to send.
        List<Comment> unsent = new ArrayList<>(List.of(new Comment("")));
        thread().sync(new FeedbackThread.SyncCallback() {
            @Override
            public void onCommentsFetch(List<Comment> comments, AVException e) {
            }

            @Override
            public void onCommentsSend(List<Comment> comments, AVException e) {
                unsent.clear();
                unsent.addAll(comments);
            }
        });
        // A condition that is never true makes this a 100 ms pause that still lets the sync
        // callback run.
        AppStart.waitFor(() -> false, 100);
        assertTrue(unsent.isEmpty());
    }

    private static FeedbackThread thread() {
        return new FeedbackAgent(RuntimeEnvironment.getApplication()).getDefaultThread();
    }

    /** Me tab, then its feedback row; the advert popup that the main screen asks for first is passed by. */
    private static FeedbackActivity openFeedback() throws Exception {
        MainActivity main = AppStart.launch(MainActivity.class);
        // The main screen starts an activity on launch. The test waits for it, then drains every
        // started activity so that next() later finds only the feedback screen.
        AppStart.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 5000);
        while (shadowOf(main).getNextStartedActivity() != null) {
            // dropped
        }
        ((RadioButton) main.findViewById(R.id.rbtn_me)).setChecked(true);
        AppStart.waitFor(() -> main.findViewById(R.id.ll_feedback) != null && main.findViewById(R.id.ll_feedback).isShown(), 2000);
        main.findViewById(R.id.ll_feedback).performClick();
        return AppStart.next(main, FeedbackActivity.class);
    }
}
