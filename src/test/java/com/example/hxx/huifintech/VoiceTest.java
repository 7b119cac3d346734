package com.example.hxx.huifintech;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.hxx.huifintech.view.MainActivity;
import com.example.hxx.huifintech.view.period.datadatum.SucceedActivity;
import com.example.hxx.huifintech.view.period.electricity.BrainpowerElectricityActivity;
import com.example.hxx.huifintech.view.period.electricity.RecordingListActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class VoiceTest extends AppTest {

    private JSONObject order;

    /** A logged-in user's order 8001, its questions' audio playable, the microphone and storage granted. */
    @Before
    public void order() {
        order = JSON.parseObject("{\"courseOrderId\":\"8001\",\"status\":0,\"eduName\":\"新东方\","
                + "\"coursewareName\":\"雅思\",\"loanAmount\":\"12000.00\",\"stagesCount\":\"12\",\"answers\":{}}");
        order.put("userId", logIn("13800000008"));
        backend.orders.put("8001", order);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Each question URL gets a 1000 ms MediaInfo with no preparation delay, so a question
        // prepares at once and ends once 1 s of looper time has passed.
        for (int i = 1; i <= 3; i++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.address() + "voice/question?seqid=" + i),
                    new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    private void answered(String... seqids) {
        for (String seqid : seqids) {
            // Puts a stored answer for each seqid into the order, as if uploaded. The createtime's
            // day is the seqid itself, so the seqid must be one digit, and the list test checks
            // that time on its second row.
            order.getJSONObject("answers").put(seqid, JSON.parseObject("{\"file\":\"IyFBTVIK\",\"createtime\":\"2024-05-0" + seqid + " 10:00:00\"}"));
        }
    }

    private BrainpowerElectricityActivity voice() {
        BrainpowerElectricityActivity voice = launch(BrainpowerElectricityActivity.class,
                new Intent(app, BrainpowerElectricityActivity.class).putExtra("courseOrderId", "8001"));
        // Presses confirm on the alert dialog the page shows once launched.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_btn).performClick();
        return voice;
    }

    /** Lets the question's audio play to its end, after which the record button shows. */
    private void hear(Activity voice) {
        waitFor("question audio", () -> {
            // Each round advances the looper 500 ms and then checks, so a 1000 ms question shows
            // the record button after a few rounds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shown(voice, R.id.recording_play_img);
        });
    }

    /** Starts recording and plays the microphone: writes what was said where the app records. */
    private byte[] record(Activity voice, String said) throws Exception {
        click(voice, R.id.recording_play_img);
        waitFor("recording", () -> text(voice, R.id.recording_state_txt).equals("正在录音"));
        // The AMR file header followed by the spoken text, UTF-8 encoded; these exact bytes are
        // what the upload must carry.
        byte[] amr = ("#!AMR\n" + said).getBytes(StandardCharsets.UTF_8);
        // The app's output file must already exist in the recording folder of external storage
        // once the state reads recording; the test overwrites the first listed file with its own
        // bytes.
        File[] files = new File(Environment.getExternalStorageDirectory(), "recording").listFiles();
        Files.write(files[0].toPath(), amr);
        return amr;
    }

    /** Lets the recorder stop by itself after 15 s and waits for the upload. */
    private void uploaded(Activity voice) {
        // Exactly 15 s of looper time, the auto-stop's mark; the wait then covers the upload until
        // the state text reads ready-to-play.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor("upload", () -> text(voice, R.id.recording_state_txt).equals("准备播放"));
    }

    private byte[] stored(String seqid) {
        return Base64.getMimeDecoder().decode(order.getJSONObject("answers").getJSONObject(seqid).getString("file"));
    }

    private RecordingListActivity list() {
        RecordingListActivity list = launch(RecordingListActivity.class,
                new Intent(app, RecordingListActivity.class).putExtra("courseOrderId", "8001"));
        waitFor("answers", () -> shown(list, R.id.submit_img));
        return list;
    }

    @Test
    public void eachQuestionPlays_shortRecordingIsRefused_answersUploadAndTheListOpens() throws Exception {
        BrainpowerElectricityActivity voice = voice();
        for (int i = 1; i <= 3; i++) {
            hear(voice);
            assertTrue(text(voice, R.id.issue_txt).startsWith("Q" + i + ":请"));
            byte[] amr = record(voice, "answer " + i);
            // The first question also covers the two-second minimum: stopping at once is refused
            // with a toast and recording goes on; after a real 2 s wait the second tap stops it
            // and uploads.
            if (i == 1) {
                click(voice, R.id.recording_play_img);
                assertEquals("录音时间需大于两秒", ShadowToast.getTextOfLatestToast());
                // Real time, with the looper clock untouched, so the test expects the minimum to
                // be measured on the wall clock.
                Thread.sleep(2000);
                click(voice, R.id.recording_play_img);
                waitFor("upload", () -> text(voice, R.id.recording_state_txt).equals("准备播放"));
            } else {
                uploaded(voice);
            }
            assertArrayEquals(amr, stored(String.valueOf(i)));
            if (i == 2) {
                // The second answer's template is filled from the order's eduName and
                // coursewareName.
                assertEquals("A2:我报读的是新东方的雅思。", text(voice, R.id.answer_txt));
            }
            // After an upload the same button moves on to the next question; after the third it
            // opens the list with the same order id.
            click(voice, R.id.recording_play_img);
        }
        assertEquals("8001", follow(voice, RecordingListActivity.class).getIntent().getStringExtra("courseOrderId"));
    }

    @Test
    public void aQuestionWhoseAudioFailsOrIsMissingIsToldAndCanStillBeAnswered() throws Exception {
        // Preparing question 1's URL now throws, so the page must report the failure, show the
        // prepare-recording state and still allow a recording.
        ShadowMediaPlayer.addException(DataSource.toDataSource(backend.address() + "voice/question?seqid=1"), new IOException("network down"));
        BrainpowerElectricityActivity failed = voice();
        waitFor("failure", () -> "播放问题失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(app.getString(R.string.prepare_recording), text(failed, R.id.recording_state_txt));
        record(failed, "answer 1");

        // Replaces the handler for 10041, since the registry is a map keyed by code, with one
        // question whose audio URL is empty; the record button must still appear.
        backend.api("10041", (request, body) -> JSON.parseArray("[{\"question\":\"请说出您的姓名。\",\"answertemplet\":\"我叫……\","
                + "\"questionurl\":\"\",\"seqid\":\"1\"}]"));
        BrainpowerElectricityActivity missing = voice();
        waitFor("question 1", () -> text(missing, R.id.issue_txt).startsWith("Q1:"));
        waitFor("record button", () -> shown(missing, R.id.recording_play_img));
    }

    @Test
    public void listShowsTheAnswers_reRecordingOneReturnsToIt_submitOpensTheSuccessPage() throws Exception {
        answered("1", "2", "3");
        RecordingListActivity list = list();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        assertEquals(3, rows.getChildCount());
        assertEquals("请说出您报读的培训机构和课程。", ((TextView) rows.getChildAt(1).findViewById(R.id.recording_one)).getText().toString());
        assertEquals("2024-05-02 10:00:00", ((TextView) rows.getChildAt(1).findViewById(R.id.time_txt)).getText().toString());

        // Retaking row 1 asks for confirmation and then reopens the voice page on question 2
        // alone; after the upload, the button leads back to a fresh list.
        rows.getChildAt(1).findViewById(R.id.recording_list_retake_layout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_btn).performClick();
        BrainpowerElectricityActivity voice = follow(list, BrainpowerElectricityActivity.class);
        waitFor("question 2", () -> text(voice, R.id.issue_txt).startsWith("Q2:"));
        byte[] amr = record(voice, "again");
        uploaded(voice);
        assertArrayEquals(amr, stored("2"));
        click(voice, R.id.recording_play_img);
        RecordingListActivity again = follow(voice, RecordingListActivity.class);

        waitFor("answers", () -> shown(again, R.id.submit_img));
        click(again, R.id.submit_img);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor("submitted", () -> "订单提交成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, order.getIntValue("status"));
        follow(again, SucceedActivity.class);
    }

    @Test
    public void anAnswerBuffersWithoutHoldingTheList_anotherRowStopsTheOneStillBuffering() {
        answered("1", "2", "3");
        for (String seqid : new String[]{"1", "2"}) {
            // Answers 1 and 2 last 1000 ms after a 3000 ms preparation delay, long enough to tap a
            // second row while the first is still buffering.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(backend.address() + "voice/answer?orderId=8001&seqid=" + seqid),
                    new ShadowMediaPlayer.MediaInfo(1000, 3000));
        }
        RecordingListActivity list = list();
        RecyclerView rows = list.findViewById(R.id.recycler_view);
        long before = SystemClock.uptimeMillis();
        rows.getChildAt(0).findViewById(R.id.replay_layout).performClick();
        // ShadowMediaPlayer's synchronous prepare moves the clock forward by the preparation
        // delay, so an unchanged uptime shows that the tap returned before buffering ended.
        assertEquals("the tap held the screen while the answer buffered", before, SystemClock.uptimeMillis());
        rows.getChildAt(1).findViewById(R.id.replay_layout).performClick();
        // Tapping row 1 stops row 0's buffering: row 0 shows the replay icon again and row 1 shows
        // the playback icon.
        idle();
        assertEquals(R.drawable.recording_play_anew, icon(rows, 0));
        assertEquals(R.drawable.audio_playback, icon(rows, 1));
        // 5 s covers row 1's 3 s preparation and 1 s of playing, after which its icon returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(R.drawable.recording_play_anew, icon(rows, 1));
    }

    private static int icon(RecyclerView rows, int row) {
        return shadowOf(((ImageView) rows.getChildAt(row).findViewById(R.id.recording_list_anew_img)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void submittingWithAnUnansweredQuestionIsRefused() {
        answered("1", "2");
        RecordingListActivity list = list();
        click(list, R.id.submit_img);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_btn).performClick();
        waitFor("refusal", () -> "提交失败，请添加客服微信咨询".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, order.getIntValue("status"));
        assertNull(nextStarted(list));
    }

    @Test
    public void successPageSavesTheQrCodeToTheGallery_thenLeadsHome() {
        SucceedActivity done = launch(SucceedActivity.class);
        click(done, R.id.eventually_submit);
        // The first insert on the content resolver went to the external images table, that is, the
        // gallery.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, shadowOf(app.getContentResolver()).getInsertStatements().get(0).getUri());
        assertFalse(shown(done, R.id.eventually_submit));
        click(done, R.id.back_main_btn);
        follow(done, MainActivity.class);
        assertTrue(done.isFinishing());
    }

    @Test
    public void aRefusedPermissionIsToldNotAskedAgainAtOnce_onTheQuestionsAndOnTheSuccessPage() {
        // Denied instead of granted, overriding @Before; the toast must name the recording
        // permission on the voice page and the storage permission on the success page.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        BrainpowerElectricityActivity voice = voice();
        refuse(voice);
        assertEquals("请至权限中心打开本应用的录音访问权限", ShadowToast.getTextOfLatestToast());

        SucceedActivity done = launch(SucceedActivity.class);
        refuse(done);
        assertEquals("请至权限中心打开本应用的存储访问权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBackKeyWhileRecordingAsksFirst_thenThePageGoesWithoutItsPendingAutoStop() throws Exception {
        ActivityController<BrainpowerElectricityActivity> controller = Robolectric.buildActivity(BrainpowerElectricityActivity.class,
                new Intent(app, BrainpowerElectricityActivity.class).putExtra("courseOrderId", "8001")).setup();
        BrainpowerElectricityActivity voice = controller.get();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_btn).performClick();
        hear(voice);
        record(voice, "leaving");
        voice.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(voice.isFinishing());
        // The page is taken down fully before the clock passes the 15 s auto-stop, so a stop still
        // in the queue would now run on a destroyed page.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // After those 15 s, the next started activity must still be the main screen with the
        // personal tab checked.
        assertTrue(((RadioButton) follow(voice, MainActivity.class).findViewById(R.id.personal_center)).isChecked());
    }

    @Test
    public void leavingMidWayAsksFirst_thenOpensThePersonalTab() {
        BrainpowerElectricityActivity voice = voice();
        hear(voice);
        click(voice, R.id.title_back_overall_img);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(voice.isFinishing());
        MainActivity main = follow(voice, MainActivity.class);
        assertTrue(((RadioButton) main.findViewById(R.id.personal_center)).isChecked());
    }
}
