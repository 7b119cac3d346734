/*
 * Walks a user through a list of questions, plays each question's audio, records a spoken answer
 * as an AMR file, and uploads it Base64-encoded with the question's id. Questions arrive from the
 * presenter in setElectricalEnergyIssueData. Button clicks start and stop the MediaRecorder on a
 * single-thread executor. Results return to the main thread as numbered messages to the handler
 * field, whose codes 1 to 14 drive the UI changes. A string tag on the record button remembers the
 * step, and only the value "1" (upload done) is read back to choose between advancing and
 * recording.
 */
package com.example.hxx.huifintech.view.period.electricity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.GetAppAllQuestionRes;
import com.example.hxx.huifintech.bean.res.SubmitRecordingRes;
import com.example.hxx.huifintech.mvp.presenter.BrainpowerElectricityPresenter;
import com.example.hxx.huifintech.mvp.viewinf.BrainpowerElectricityViewInf;
import com.example.hxx.huifintech.util.DeleteFileUtil;
import com.example.hxx.huifintech.util.NetworkUtil;
import com.example.hxx.huifintech.util.TextUtil;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registered with ARouter under this path; the class is both the click listener for its own
 * buttons and the view interface the presenter reports back to.
 */
@Route(path = "/app/BrainpowerElectricityActivity")
public class BrainpowerElectricityActivity extends UIPageActivity implements View.OnClickListener, BrainpowerElectricityViewInf {

    /**
     * Only assigned in getPresenter, so every question fetch and upload depends on getPresenter
     * having run before initData.
     */
    private BrainpowerElectricityPresenter brainpowerElectricityPresenter;
    private TextView recordingStateTxt;
    private Chronometer timeTxt;
    private TextView issueTxt;
    private TextView answerTxt;
    private ImageView recordingPlayImg;
    private RelativeLayout recordingPlayRetakeLayout;
    private RelativeLayout recordingPlayAnewLayout;
    private RelativeLayout recordingCancelLayout;
    private ImageView recordingPlayAnewImg;
    /**
     * Bound to the main looper; used to post UI work and logs from the executor thread, as
     * recorderFial does.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by question playback (doPlayIssue) and answer replay (doPlay); the one started last
     * owns the reference, and both stop methods release it and set it to null.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True only between a successful start in doPlay and completion, error or stopPlayer;
     * playRecorder uses it to toggle between playing and stopping.
     */
    private boolean mIsPlaying = false;
    /**
     * Set on the executor thread once MediaRecorder.start succeeds and cleared when stopping; the
     * record button treats true as "this click stops recording".
     */
    private boolean isRecorderThread = false;
    private MediaRecorder mMediaRecorder;
    /**
     * Named after the start time in milliseconds under the external storage recording folder; kept
     * after stopping so it can be replayed and uploaded.
     */
    private File mRecorderFile; // 录音输出的文件
    /**
     * One thread, so start, stop, replay and question-audio tasks run one after another in the
     * order they were submitted.
     */
    private ExecutorService mExecutorService;// 录音的线程单例
    private List<GetAppAllQuestionRes.DataBean> issueData;
    /**
     * Index into issueData in step-through mode; it only grows, after an upload succeeded and the
     * button is pressed again.
     */
    private int mark = 0;//当前题目序号
    /**
     * Countdown shown on the chronometer during replay; cancelled when replay stops, the page
     * advances, a retake starts or the page is destroyed.
     */
    private CountDownTimer countTimer = null;
    /**
     * Chronometer text saved before replay, so message 5 and onFinish can restore it after the
     * countdown overwrote it.
     */
    private String recordedTimeText = null;
    private long startRecorderTime;//录音开始时间
    private long stopRecorderTime;// 录音结束时间
    /**
     * Parsed with Integer.parseInt as an index into issueData wherever it is used; null means
     * step-through mode.
     */
    private String position;//为了判断 是从哪个页面进行录音的。
    private String courseOrderId;
    /**
     * Time of a stop click, compared with startRecorderTime to enforce the two-second minimum.
     */
    private long mixRecorderTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.huifintech_electricity_title));
        setContentViewItem(R.layout.activity_brainpower_electricity);
        init();
    }


    /**
     * Binds the views and registers this activity as click listener for the back icon, record
     * button, retake, replay and cancel layouts before setting up data.
     */
    private void init() {
        ((ImageView) findViewById(R.id.title_back_overall_img)).setOnClickListener(this);
        recordingStateTxt = (TextView) findViewById(R.id.recording_state_txt);
        timeTxt = findViewById(R.id.time_txt);
        issueTxt = (TextView) findViewById(R.id.issue_txt);
        answerTxt = (TextView) findViewById(R.id.answer_txt);
        recordingPlayImg = (ImageView) findViewById(R.id.recording_play_img);
        recordingPlayImg.setOnClickListener(this);
        recordingPlayRetakeLayout = findViewById(R.id.recording_play_retake_layout);
        recordingPlayRetakeLayout.setOnClickListener(this);
        recordingPlayAnewLayout = findViewById(R.id.recording_play_anew_layout);
        recordingPlayAnewLayout.setOnClickListener(this);
        recordingCancelLayout = findViewById(R.id.recording_cancel_layout);
        recordingCancelLayout.setOnClickListener(this);
        recordingPlayAnewImg = (ImageView) findViewById(R.id.recording_play_anew_img);
        initData();
    }


    /**
     * Without the "RecordingListActivity" extra it shows the consent dialog, which leads to the
     * permission check and then the fetch; with it the record and cancel buttons appear at once
     * and questions are fetched directly.
     */
    private void initData() {
        // Any tag other than "1" lets the first click start recording.
        recordingPlayImg.setTag(R.id.tag_1, "0");
        mExecutorService = Executors.newSingleThreadExecutor();
        position = getIntent().getStringExtra("RecordingListActivity");
        courseOrderId = getIntent().getStringExtra("courseOrderId");
        if (position == null) {
            setDialog();
        } else {
            recordingPlayImg.setVisibility(View.VISIBLE);//录音按钮显示出来
            recordingCancelLayout.setVisibility(View.VISIBLE);
            brainpowerElectricityPresenter.getElectricalEnergyIssueData(this, courseOrderId);//数据请求
        }
    }

    /**
     * Non-cancelable dialog: cancel closes the page, confirm moves on to recordingPermission.
     */
    private void setDialog() {
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.electricity_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel_btn);
        TextView confirmBtn = (TextView) dialogView.findViewById(R.id.confirm_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                recordingPermission();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        // Called after show(), so the inflated layout replaces the content the dialog sets up when
        // first shown.
        dialog.setContentView(dialogView);
        // Pads the dialog window left and right by the dp_20 dimension.
        window.getDecorView().setPadding(getResources().getDimensionPixelSize(R.dimen.dp_20), 0, getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
    }

    @Override
    public void onClick(View view) {
        // Every case except the cancel layout first removes pending message 2, so a scheduled
        // auto-stop cannot fire after the user has left the recording step.
        switch (view.getId()) {
            case R.id.title_back_overall_img:
                handler.removeMessages(2);//标题栏返回按钮被点击，移除15秒后自动停止录音的消息
                onFinishRecording();
                break;
            case R.id.recording_play_retake_layout:
                handler.removeMessages(2);//重新录音按钮被点击，移除15秒后自动停止录音的消息
                againRecording();
                break;
            case R.id.recording_play_anew_layout:
                handler.removeMessages(2);//再次播放按钮被点击，移除15秒后自动停止录音的消息
                playRecorder();
                break;
            case R.id.recording_cancel_layout:
                finish();
                break;
            //开始录音，结束录音，或进入下一题
            case R.id.recording_play_img:
                recordingCancelLayout.setVisibility(View.INVISIBLE); //按钮被点击，取消按钮消失
                handler.removeMessages(2);//移除15秒后自动停止录音的消息
                // 上传成功后点击，进入下一题或返回录音列表
                if (recordingPlayImg.getTag(R.id.tag_1) != null && recordingPlayImg.getTag(R.id.tag_1).toString().equals("1")) {
                    // Advance branch for tag "1". mark is incremented in list mode too, where the
                    // page then finishes without reading it.
                    mark++;//记录是否到了最后一题
                    if (countTimer != null) {//停止计时器
                        countTimer.cancel();
                    }
                    timeTxt.setBase(SystemClock.elapsedRealtime());//时间复位
                    stopPlayer();//停止播放录音
                    // Tag "5" is not "1", so a further click goes to the recording branch instead
                    // of advancing twice.
                    recordingPlayImg.setTag(R.id.tag_1, "5");
                    if (position != null) {
                        ARouter.getInstance().build("/app/RecordingListActivity").withString("courseOrderId", courseOrderId).navigation(getContext());
                        finish();
                        return;
                    } else {
                        // Example: with three questions, after answering index 2 mark becomes 3,
                        // which is not below 3, so the page goes back to the recording list.
                        if (mark < issueData.size()) {
                            // The button stays hidden until message 11 or 12 reports that the
                            // question audio ended or failed, so recording cannot overlap question
                            // playback.
                            recordingPlayImg.setVisibility(View.GONE);//隐藏录音按钮
                            updateProblems();//更新问题
                            recordingPlayImg.setImageResource(R.drawable.prepare_recording);
                            recordingPlayRetakeLayout.setVisibility(View.INVISIBLE);// 取消重新录音
                            recordingPlayAnewLayout.setVisibility(View.INVISIBLE);// 取消再次播放
                            recordingPlayAnewImg.setImageResource(R.drawable.recording_play_anew); //播放按钮停止状态
                            recordingStateTxt.setText("问题播放中");//设置text

                            stopPlayer();
                            playIssue(mark);//播放问题录音
                        } else {
                            ARouter.getInstance().build("/app/RecordingListActivity").withString("courseOrderId", courseOrderId).navigation(getContext());
                            finish();
                        }
                    }
                    return;
                }
                // A click while recording stops it only once at least two whole seconds have
                // passed.
                if (isRecorderThread) {
                    mixRecorderTime = System.currentTimeMillis();
                    // The cast binds before the division: 1900 ms gives 1 and is refused, 2500 ms
                    // gives 2 and the recording stops.
                    int recorderSeconds = (int) (mixRecorderTime - startRecorderTime) / 1000;//时间转换成秒数
                    if (recorderSeconds < 2) {
                        // Recording keeps running; message 2 was removed above, so from here only
                        // a later click stops it.
                        isRecorderThread = true;
                        ToastUtil.showShort(getContext(), R.string.recording_min_two);
                        return;
                    }
                    isRecorderThread = false;
                    timeTxt.stop();//计时器停止
                    stopRecorder();//停止录音
                } else {
                    // Covers the first click, a retake (tag "2") and a failed start (tag "4").
                    startRecorder();//开始录音
                }
                break;
            default:
                break;
        }
    }

    //重新录音
    private void againRecording() {
        // Resets the page to ready-to-record for the same question without touching mark; used by
        // the retake button and by message 10 after a failed upload.
        if (countTimer != null) {
            countTimer.cancel();
        }
        timeTxt.setBase(SystemClock.elapsedRealtime());
        recordingPlayRetakeLayout.setVisibility(View.INVISIBLE);
        recordingPlayAnewLayout.setVisibility(View.INVISIBLE);
        recordingPlayAnewImg.setImageResource(R.drawable.recording_play_anew);
        recordingPlayImg.setImageResource(R.drawable.prepare_recording);//录音状态图标
        // Tag "2" is not "1", so the next record-button click starts a new recording.
        recordingPlayImg.setTag(R.id.tag_1, "2");
        recordingStateTxt.setText(getResources().getString(R.string.prepare_recording));
        stopPlayer();
    }

    //更改题目文本及进行下一题录音
    @SuppressLint("SetTextI18n")
    private void updateProblems() {
        // Guard keeps mark equal to the size from indexing past the list; the number shown is
        // 1-based, so index 0 shows as 1.
        if (mark < issueData.size()) {
            issueTxt.setText(getString(R.string.Q) + (mark + 1) + getString(R.string.dwukropek) + issueData.get(mark).getQuestion());//显示问题
            answerTxt.setText(getString(R.string.A) + (mark + 1) + getString(R.string.dwukropek) + issueData.get(mark).getAnswertemplet());//显示答案模板
        }
    }

    /**
     * Queues the start on the executor; releasing first keeps at most one MediaRecorder instance
     * alive.
     */
    private void startRecorder() {
        Log.e("state", "正在说话");
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                releaseRecorder();
                if (!doStart()) {
                    handler.removeMessages(2);//录音失败，移除15秒后自动停止录音的消息
                    recorderFial();
                } else { //录音成功，15秒后自动停止录音
                    // Message 2 fires on the main thread after 15000 ms and stops the recording
                    // unless a click removed it first.
                    handler.sendEmptyMessageDelayed(2, 1000 * 15);
                }
            }
        });

    }

    /**
     * Skips a null recorder, so it can run after both stopping and destroying.
     */
    private void releaseRecorder() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
    }

    /**
     * Runs on the executor thread; UI changes go through handler messages 7 (show loading), 1
     * (recording UI) and 8 (hide loading on failure).
     */
    private boolean doStart() {
        handler.sendEmptyMessage(7);
        try {
            // Clears the whole recording folder when an earlier file exists, so only the newest
            // answer stays on disk.
            deleteFile();
            mMediaRecorder = new MediaRecorder();
            // The name is the current time in milliseconds, so each attempt gets a new file.
            mRecorderFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/recording/" + System.currentTimeMillis() + ".amr");
            if (!mRecorderFile.getParentFile().exists()) {
                mRecorderFile.getParentFile().mkdirs();
            }
            mRecorderFile.createNewFile();

            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare and start; a wrong order throws and lands in the catch.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 从麦克风采集声音
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//AMR NB音频文件
            // 8000 Hz is the sampling rate of AMR narrowband.
            mMediaRecorder.setAudioSamplingRate(8000);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);// 设置所录制的声音的编码格式
            mMediaRecorder.setAudioEncodingBitRate(96000);
            mMediaRecorder.setOutputFile(mRecorderFile.getAbsolutePath());

            mMediaRecorder.prepare();
            mMediaRecorder.start();
            // Set only after start succeeded, so a failed start leaves the button in start mode.
            isRecorderThread = true;//是否录音线程中录音
            startRecorderTime = System.currentTimeMillis();
            // startRecorderTime is set before message 1, so the two-second check measures from the
            // real start.
            handler.sendEmptyMessage(1);
            return true;
        } catch (Exception e) {
            Log.e("state", "录音失败，请重试");
        }
        // Reached only through the catch; message 8 hides the loading shown by message 7.
        handler.sendEmptyMessage(8);
        return false;

    }

    /**
     * Runs on the executor: stops the recorder, encodes the file and hands the upload to the main
     * thread as message 9, whose bundle carries the question id and the Base64 text.
     */
    private boolean doStop() {
        try {
            mMediaRecorder.stop();
            stopRecorderTime = System.currentTimeMillis();
            // Whole seconds, truncated, used only for the log below.
            final int recorderSeconds = (int) (stopRecorderTime - startRecorderTime) / 1000;
            String fileString = null;
            // List mode uses the question at the index given by position; step-through mode uses
            // mark.
            String questionId = position != null ? String.valueOf(issueData.get(Integer.parseInt(position)).getSeqid()) : String.valueOf(issueData.get(mark).getSeqid());
            try {
                // If encoding throws, fileString stays null and is still sent with message 9.
                fileString = encodeBase64File(mRecorderFile.getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Message message = Message.obtain();   //用Message把数据传过去
            Bundle bundle = new Bundle();
            bundle.putString("questionId", questionId);
            bundle.putString("fileString", fileString);
            message.setData(bundle);
            message.what = 9;
            handler.sendMessage(message);

            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Log.e("state", "录制成功：" + recorderSeconds + "秒");
                }
            });
        } catch (Exception e) {
            // A failing stop, such as stop() on a null or unstarted recorder, only hides loading
            // through message 8; the result stays true.
            handler.sendEmptyMessage(8);
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Called from the executor thread: deletes saved recordings, forgets the file and sets tag
     * "4", then posts the UI reset to the main looper.
     */
    private void recorderFial() {
        deleteFile();
        mRecorderFile = null;
        recordingPlayImg.setTag(R.id.tag_1, "4");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                loadEnd();
                ToastUtil.showShort(getContext(), "录音时间需大于两秒，请点击按钮重新录音");
                Log.e("state", "录音失败请重新录音");
                recordingStateTxt.setText("录音失败");
                timeTxt.stop();
                timeTxt.setBase(SystemClock.elapsedRealtime());
                recordingPlayImg.setImageResource(R.drawable.prepare_recording);
            }
        });
    }

    /**
     * Shares the executor with startRecorder, so a stop runs after any start queued before it; the
     * recorder is released after doStop.
     */
    private void stopRecorder() {
        Log.e("state", "停止录音");
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                if (!doStop()) {
                    recorderFial();
                }
                releaseRecorder();
            }
        });
    }

//播放录音，录音文件路径mRecorderFile

    public void playRecorder() {
        // Replay toggle. Example: chronometer "00:07" gives 7, a countdown of 6500 ms ticking
        // every second and starting at 6; only the part after the colon is read, and the 15-second
        // auto-stop keeps recordings under a minute.
        if (!mIsPlaying) {
            recordedTimeText = timeTxt.getText().toString();
            final String recordedTime = recordedTimeText;
            String timeStr = timeTxt.getText().toString();
            String[] split = timeStr.split(":");
            int second = Integer.parseInt(split[1]);
            countTimer = new CountDownTimer(second * 1000 - 500, 1000) {
                @SuppressLint("SetTextI18n")
                @Override
                public void onTick(long millisUntilFinished) {
                    // Skips updates once the activity is finishing.
                    if (!isFinishing()) {
                        // The cast applies before dividing, giving whole seconds left; the length
                        // check picks the prefix for one- or two-digit numbers.
                        String secondsLeft = String.valueOf((int) millisUntilFinished / 1000);
                        if (secondsLeft.length() == 2) {
                            timeTxt.setText(getString(R.string.two_zero) + secondsLeft);
                        } else {
                            timeTxt.setText(getString(R.string.three_zero) + secondsLeft);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // Puts back the recorded duration once the countdown ends.
                    timeTxt.setText(recordedTime);
                }
            };
            // Playback is prepared on the executor while the countdown starts right away on the
            // main thread.
            mExecutorService.submit(new Runnable() {
                @Override
                public void run() {
                    doPlay(mRecorderFile);
                }
            });
            if (countTimer != null) {
                countTimer.start();
            }
        } else {
            // A click while playing releases the player, and message 5 restores the replay icon,
            // status and saved time.
            stopPlayer();
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Runs on the executor; reports the start with message 6, and the end, an error or an
     * exception with message 5, all handled on the main thread.
     */
    private void doPlay(File recorderFile) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(recorderFile.getAbsolutePath());
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(false);
            // Clears mIsPlaying before releasing the finished player.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mIsPlaying = false;
                    stopPlayer();
                    Log.e("state", "播放完毕");
                    handler.sendEmptyMessage(5);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    mIsPlaying = false;
                    stopPlayer();
                    handler.sendEmptyMessage(5);
                    Log.e("state", "播放失败");
                    // Returning true marks the error handled, so MediaPlayer does not also call
                    // the completion listener.
                    return true;
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Set only after start() returns.
            mIsPlaying = true;
            handler.sendEmptyMessage(6);
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayer();
            handler.sendEmptyMessage(5);
        }
    }

    /**
     * Clears the flag before releasing, so playRecorder treats the next click as a start even when
     * no player exists.
     */
    private void stopPlayer() {
        mIsPlaying = false;

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Deletes the whole recording folder, not just the current file, and only once this page has
     * created a file.
     */
    private void deleteFile() {// 删除文件
        if (mRecorderFile != null) {
            DeleteFileUtil.deleteDirectory(Environment.getExternalStorageDirectory().getAbsolutePath() + "/recording/");
        }
    }

    /**
     * Removes the auto-stop and countdown, stops playback, then queues doStop; shutdownNow
     * afterwards interrupts running work and drops queued tasks not yet started, and the recorder
     * is released last.
     */
    @Override
    protected void onDestroy() {
        handler.removeMessages(2);//页面销毁，移除15秒后自动停止录音的消息
        if (countTimer != null) {
            countTimer.cancel();
            countTimer = null;
        }
        timeTxt.setBase(SystemClock.elapsedRealtime());
        stopPlayer();// 停止播放
        stopRecorder();// 停止录音
        super.onDestroy();
        deleteFile();// 删除文件
        mExecutorService.shutdownNow();// 停止线程
        releaseRecorder();// 释放录音资源
    }

    /**
     * The index is fixed when the task is queued; the task runs after any earlier executor work.
     */
    private void playIssue(final int index) {
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Runs on the executor so prepare() on the question URL stays off the main thread.
                // A question without audio is told like one whose audio fails.
                if (issueData != null && TextUtil.noEmpty(issueData.get(index).getQuestionurl())) {
                    doPlayIssue(issueData.get(index).getQuestionurl());
                } else {
                    handler.sendEmptyMessage(12);
                }
            }
        });
    }

    /**
     * Runs on the executor for a question's audio source; completion sends 11 and any failure 12,
     * both of which show the record button. mIsPlaying is not touched, so replay state is
     * unaffected.
     */
    private void doPlayIssue(String filePath) {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlayerIssue();
                    Log.e("state", "播放完毕");
                    handler.sendEmptyMessage(11);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    stopPlayerIssue();
                    handler.sendEmptyMessage(12);
                    Log.e("state", "播放失败");
                    return true;
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlayerIssue();
            handler.sendEmptyMessage(12);
        }
    }

    /**
     * Unlike stopPlayer it leaves mIsPlaying unchanged.
     */
    private void stopPlayerIssue() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

    }

    /**
     * Created during construction on the main thread, so the no-argument constructor binds it to
     * the main looper and every case below runs there, even for messages sent from the executor.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @SuppressLint("SetTextI18n")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Recording has started.
                case 1:
                    timeTxt.setBase(SystemClock.elapsedRealtime());//计时器清零
                    // The base is set one second back so the chronometer reads one second at once;
                    // it overrides the line above.
                    timeTxt.setBase(SystemClock.elapsedRealtime() - 1000);//设置计时器从一开始
                    timeTxt.start();//计时器开始
                    recordingPlayImg.setImageResource(R.drawable.is_recording);//录音状态图标
                    recordingPlayImg.setTag(R.id.tag_1, "3");
                    recordingStateTxt.setText("正在录音");
                    // Hides the loading shown by message 7 in doStart.
                    handler.sendEmptyMessage(8);
                    break;
                // Sent only by startRecorder, 15 s after a successful start; clearing the flag
                // makes the next click start rather than stop.
                case 2:
                    isRecorderThread = false;
                    timeTxt.stop();//计时器停止
                    stopRecorder();//停止录音
                    break;
                // Shows the question text once the list arrives; list mode uses the position index
                // and the ready icon, step-through mode shows the question at mark.
                case 3:
                    if (position != null) {
                        recordingPlayImg.setImageResource(R.drawable.prepare_recording);
                        issueTxt.setText(getString(R.string.Q) + (Integer.parseInt(position) + 1) + getString(R.string.dwukropek) + issueData.get(Integer.parseInt(position)).getQuestion());//显示问题
                        answerTxt.setText(getString(R.string.A) + (Integer.parseInt(position) + 1) + getString(R.string.dwukropek) + issueData.get(Integer.parseInt(position)).getAnswertemplet());//显示答案模板
                    } else {
                        updateProblems();
                    }
                    break;
                // Tag "1" makes the next record-button click advance to the next question or back
                // to the list.
                case 4: //录音上传成功
                    recordingStateTxt.setText("准备播放");
                    recordingPlayAnewLayout.setVisibility(View.VISIBLE);// 显示再次播放
                    recordingPlayRetakeLayout.setVisibility(View.VISIBLE);// 显示重新录音
                    recordingPlayImg.setImageResource(R.drawable.recording_play_next);
                    recordingPlayImg.setTag(R.id.tag_1, "1");
                    break;
                // Shared by replay end, replay error and a manual stop; the text restored is the
                // duration saved in playRecorder.
                case 5://再次播放录音暂停
                    recordingPlayAnewImg.setImageResource(R.drawable.recording_play_anew);
                    recordingStateTxt.setText(getResources().getString(R.string.ready_to_play));
                    if (countTimer != null) {
                        countTimer.cancel();
                    }
                    timeTxt.setText(recordedTimeText);
                    break;
                case 6://再次播放录音开始
                    recordingPlayAnewImg.setImageResource(R.drawable.audio_playback);
                    recordingStateTxt.setText(getResources().getString(R.string.be_playing));
                    break;
                case 7://显示加载
                    loadStart();
                    break;
                case 8://结束加载
                    loadEnd();
                    break;
                // Upload built from the bundle doStop filled; the presenter answers through
                // setUploadAppMediaResourceData or setUploadAppMediaResourceBackFailure.
                case 9://上传录音文件
                    Bundle bundle = msg.getData();
                    brainpowerElectricityPresenter.getUploadAppMediaResourceData((Activity) getContext(), bundle.getString("questionId"), courseOrderId, bundle.getString("fileString"));
                    break;
                // Upload failures and request failures both land here; the page returns to
                // ready-to-record for the same question.
                case 10://上传失败后做的一系类UI上的恢复
                    againRecording();
                    break;
                case 11: //播放问题结束后的回调 准备录音界面的UI
                    recordingStateTxt.setText(R.string.prepare_recording);
                    recordingPlayImg.setVisibility(View.VISIBLE);
                    break;
                case 12: //播放问题失败，仍可录音作答
                    ToastUtil.showLong(getContext(), "播放问题失败");
                    recordingStateTxt.setText(R.string.prepare_recording);
                    recordingPlayImg.setVisibility(View.VISIBLE);
                    break;
                // 13 and 14 only set the status text; setElectricalEnergyIssueData sends one of
                // them before playing the question or, in list mode, before recording.
                case 13:
                    recordingStateTxt.setText("问题播放中");
                    break;
                case 14:
                    recordingStateTxt.setText("准备录音");
                    break;
            }
        }
    };

    /**
     * Only reached from the consent dialog; fetches questions at once when all three permissions
     * are held or the device is below API 23, otherwise asks with request code 1 and waits for
     * onRequestPermissionsResult.
     */
    private void recordingPermission() {
        //声明需要动态申请的权限
        String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        //判断当前手机SDK的版本号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //如果当前组件版本大于等于23
            //检查该权限是否已经获取
            int recordAudioPermission = ContextCompat.checkSelfPermission(this, permissions[0]);
            // Each check returns PERMISSION_GRANTED or PERMISSION_DENIED; one denial is enough to
            // ask for all three again.
            int writeStoragePermission = ContextCompat.checkSelfPermission(this, permissions[1]);
            int readStoragePermission = ContextCompat.checkSelfPermission(this, permissions[2]);
            //权限是否已经 授权
            if (recordAudioPermission != PackageManager.PERMISSION_GRANTED || writeStoragePermission != PackageManager.PERMISSION_GRANTED || readStoragePermission != PackageManager.PERMISSION_GRANTED) {
                //权限没有授权，申请权限
                //1 是请求码，返回的结果也是1
                requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            } else {
                brainpowerElectricityPresenter.getElectricalEnergyIssueData(this, courseOrderId);//数据请求
            }
        } else {
            brainpowerElectricityPresenter.getElectricalEnergyIssueData(this, courseOrderId);//安装时已授权，直接请求数据
        }
    }

    //如果 requestCode 和返回的 requestCode 一致，并且用户对该权限授权了，请求数据；否则提示用户去开启权限。
    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults follow the requested order (audio, write, read). All three must be
        // granted. Any refusal is told in a toast; the page asks again when it is opened again.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
            brainpowerElectricityPresenter.getElectricalEnergyIssueData(this, courseOrderId);//数据请求
        } else {
            ToastUtil.showShort(getContext(), "请至权限中心打开本应用的录音访问权限");
        }
    }


    //Base64编码recordingFile录音文件
    public static String encodeBase64File(String recordingFile) throws IOException {
        // Reads the whole file into one array sized from its length and returns Base64 text;
        // DEFAULT flags wrap lines at 76 characters, so a 3000-byte file gives 4000 characters
        // plus line breaks.
        File file = new File(recordingFile);
        FileInputStream fis = new FileInputStream(file);
        byte[] b = new byte[(int) file.length()];
        fis.read(b);
        fis.close();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Confirmation for leaving mid-session: cancel keeps the page, confirm opens MainActivity with
     * "succeed" set to 3 and closes this page.
     */
    private void onFinishRecording() {
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        TextView title_main_heading = (TextView) dialogView.findViewById(R.id.title_main_heading);
        TextView cancel_btn = (TextView) dialogView.findViewById(R.id.cancel_btn);
        TextView confirm_btn = (TextView) dialogView.findViewById(R.id.confirm_btn);
        title_main_heading.setText("您确定要终止录音吗");
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ARouter.getInstance()
                        .build("/app/MainActivity")
                        .withInt("succeed", 3)
                        .navigation(getContext());
                finish();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(dialogView);
        window.getDecorView().setPadding(getResources().getDimensionPixelSize(R.dimen.dp_20),
                0,
                getResources().getDimensionPixelSize(R.dimen.dp_20),
                0);
    }

    /**
     * 监听 Back 事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key-down opens the confirmation dialog; super.onKeyDown is never called.
        if (KeyEvent.ACTION_DOWN == event.getAction()) {
            if (KeyEvent.KEYCODE_BACK == keyCode) {
                //终止录音
                onFinishRecording();
            }
        }
        // false is returned for every key.
        return false;
    }

    /**
     * Creates the page's presenter and adds it to the base class's list; this is the only place
     * brainpowerElectricityPresenter is assigned.
     */
    @Override
    public List<BasePresenter> getPresenter() {
        super.getPresenter();
        brainpowerElectricityPresenter = new BrainpowerElectricityPresenter();
        basePresenterList.add(brainpowerElectricityPresenter);
        return basePresenterList;
    }

    @Override
    public void setElectricalEnergyIssueData(List<GetAppAllQuestionRes.DataBean> bean) {
        // A null or empty list is ignored, so nothing on the page changes.
        if (bean != null && bean.size() > 0) {
            issueData = bean;
            if (position == null) {
                // 13 goes first, so a question that fails at once (12) is not overwritten by it.
                handler.sendEmptyMessage(13);
                playIssue(0);//第一次播放问题，因为从录音列表跳转过来的没有听问题
            } else {
                handler.sendEmptyMessage(14);
            }
            // Queued after 13 or 14, so the question text is set after the status text on the main
            // thread.
            handler.sendEmptyMessage(3);
        }
    }

    @Override
    public void setUploadAppMediaResourceData(SubmitRecordingRes bean) {
        // A null response is ignored, leaving the page waiting with the loading hidden or shown as
        // before.
        if (bean != null) {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * Message 10 resets the page so the same question can be recorded again.
     */
    @Override
    public void setUploadAppMediaResourceBackFailure() {
        handler.sendEmptyMessage(10);
    }

    @Override
    public void setFailure() {
        super.showFailure();
        // Both branches send 10, so with or without network the page returns to ready-to-record
        // after the base class shows its failure.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            handler.sendEmptyMessage(10);
        } else {
            handler.sendEmptyMessage(10);
        }
    }
}
