/*
 * Lists the recordings fetched for the order id passed as "courseOrderId". The user can play each
 * recording's answer URL, ask to retake one, quit, or submit the order. Presenter callbacks only
 * store data and post a message to a main-thread Handler: message 1 builds the list adapter, and
 * message 2 shows a toast and opens SucceedActivity. One MediaPlayer serves all rows, with
 * mPosition and mIsPlaying recording which row last started and whether it is playing. Quitting
 * and retaking share one confirmation dialog, which stops playback before leaving for MainActivity
 * or BrainpowerElectricityActivity.
 */
package com.example.hxx.huifintech.view.period.electricity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.base.http.BasePresenter;
import com.example.hxx.huifintech.bean.res.GeneralSubmitRes;
import com.example.hxx.huifintech.bean.res.RecordingListRes;
import com.example.hxx.huifintech.mvp.presenter.RecordingListPresenter;
import com.example.hxx.huifintech.mvp.viewinf.RecordingListViewInf;
import com.example.hxx.huifintech.util.RecycleViewDivider;
import com.example.hxx.huifintech.util.ToastUtil;
import com.example.hxx.huifintech.view.UIPageActivity;
import com.example.hxx.huifintech.view.adapter.QuickAdapter;

import java.io.IOException;
import java.util.List;

@Route(path = "/app/RecordingListActivity")
public class RecordingListActivity extends UIPageActivity implements RecordingListViewInf{
    private RecyclerView recyclerView;
    private QuickAdapter<RecordingListRes.DataBean> recordingListAdapter;
    /**
     * Created in getPresenter. init calls it without a null check, so getPresenter must have run
     * before onCreate reaches init.
     */
    private RecordingListPresenter recordingListPresenter;
    private ImageView submitImg;
    private ImageView backImg;
    private RelativeLayout submitLayout;
    private String orderId;
    /**
     * Set by setRecordingListData only for a non-empty list, then read by the handler when it
     * builds the adapter.
     */
    private List<RecordingListRes.DataBean> listData;

    /**
     * Released and set back to null by stopPlayer. doPlay creates a fresh one for every play, so
     * playback always starts from the beginning.
     */
    private MediaPlayer mediaPlayer;
    private boolean mIsPlaying = false;
    /**
     * Row that last started playback. It starts at 1, so a first tap on row 1 takes the same-row
     * branch, finds nothing playing, and simply plays.
     */
    private int mPosition = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.huifintech_electricity_title));
        setContentViewItem(R.layout.activity_recording_list);

        init();
    }

    private void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        submitImg = (ImageView) findViewById(R.id.submit_img);
        backImg = (ImageView) findViewById(R.id.title_back_overall_img);

        backImg.setOnClickListener(this);
        submitImg.setOnClickListener(this);

        submitLayout = (RelativeLayout) findViewById(R.id.submit_layout);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecycleViewDivider(getContext()));

        Intent intent = getIntent();
        orderId = intent.getStringExtra("courseOrderId");

        // The results return through setRecordingListData and setSubmitElectricityNuclearData,
        // which only post messages. All view changes happen in the handler.
        recordingListPresenter.getRecordingListData(this,orderId);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            switch (msg.what){
                case 1:    //回放列表
                    // Each non-empty list builds a new adapter that replaces any earlier one. The
                    // submit bar appears only then, since message 1 is posted only for a non-empty
                    // list.
                    recordingListAdapter = new QuickAdapter<RecordingListRes.DataBean>(listData) {

                        @Override
                        public void convert(VH holder, RecordingListRes.DataBean data, int position) {
                            setPlayerList(holder,data,position);
                        }

                        @Override
                        public int getLayoutId(int position) {
                            return R.layout.recording_list_item;
                        }
                    };

                    recyclerView.setAdapter(recordingListAdapter);
                    submitLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:     //提交电信核
                    ToastUtil.showShort(getContext(),R.string.order_submitted_successfully);
                    // This page is not finished here, so it stays on the back stack beneath the
                    // success page.
                    ARouter.getInstance().build("/app/SucceedActivity").navigation(getContext());
                    break;
            }
        }
    };

    //回放列表
    private void setPlayerList(QuickAdapter.VH holder, final RecordingListRes.DataBean data, final int position) {
        holder.setText(R.id.recording_one,data.getSummary());
        holder.setText(R.id.time_txt,data.getCreatetime());

        final ImageView anew_img = (ImageView) holder.itemView.findViewById(R.id.recording_list_anew_img);
        // The play icon is reset on every bind, so a recycled row never keeps another row's
        // playing icon. notifyItemChanged(mPosition) relies on this rebind to reset the previous
        // row's icon.
        anew_img.setImageResource(R.drawable.recording_play_anew);

        //回放
        holder.itemView.findViewById(R.id.replay_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: row 3 is playing and row 5 is tapped. Since 3 ≠ 5, row 3 is rebound
                // with the play icon, the player is released, and row 5 starts. Tapping row 5
                // again finds the same row playing, so it stops. A third tap plays row 5 again
                // from the start.
                if(mPosition != position){
                    if(mediaPlayer != null && mIsPlaying){
                        recordingListAdapter.notifyItemChanged(mPosition);
                        stopPlayer();
                    }
                    doPlay(data,anew_img,position);
                }else{
                    if(!mIsPlaying){
                        doPlay(data,anew_img,position);
                    }else{
                        stopPlayer();
                        anew_img.setImageResource(R.drawable.recording_play_anew);
                    }
                }
            }
        });

        //重录
        holder.itemView.findViewById(R.id.recording_list_retake_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retaking goes through the same confirmation dialog as quitting, with type 2 and
                // this row's position.
                onFinishRecording(2,position);
            }
        });
    }

    private void doPlay(RecordingListRes.DataBean data, final ImageView anew_img, int position){
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(data.getAnswerurl());
            mediaPlayer.setVolume(1, 1);
            mediaPlayer.setLooping(false);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mIsPlaying = false;
                    stopPlayer();
                    Log.e("state","播放完毕");
                    anew_img.setImageResource(R.drawable.recording_play_anew);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning true marks the error as handled, so MediaPlayer does not also call
                    // the completion listener.
                    mIsPlaying = false;
                    stopPlayer();
                    anew_img.setImageResource(R.drawable.recording_play_anew);
                    Log.e("state","播放失败");
                    return true;
                }
            });
            // Prepared in the background, as a remote answer may take long to buffer, and started
            // once prepared; mIsPlaying covers the buffering too. On IOException the player is
            // released and the icon is reset.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();
            mIsPlaying = true;
            anew_img.setImageResource(R.drawable.audio_playback);
            // Recorded only once the answer is being prepared, so a failed play leaves the
            // previous position.
            mPosition = position;
        } catch (IOException e) {
            e.printStackTrace();
            stopPlayer();
            anew_img.setImageResource(R.drawable.recording_play_anew);
        }
    }

    //停止播放
    private void stopPlayer() {
        // Can be called when nothing is playing: with a null player it only clears the flag. It is
        // called on row switches, completion, errors, dialog confirmation and onDestroy.
        mIsPlaying = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_overall_img: //返回
                onFinishRecording(1,0);
                break;
            case R.id.submit_img: //提交
                setDialog();
                break;
        }
    }

    //1.结束录音  2.重录 两种状态的提示框
    private void onFinishRecording(final int type, final int position) {
        View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        TextView title = (TextView) dialogView.findViewById(R.id.title_main_heading);
        TextView cancel = (TextView) dialogView.findViewById(R.id.cancel_btn);
        TextView confirm = (TextView) dialogView.findViewById(R.id.confirm_btn);
        // Type 1 asks to end the recording session, and any other type asks to retake a recording.
        if(type == 1){
            title.setText("您确定要终止录音吗？");
        }else{
            title.setText("您确定要重录此录音吗？");
        }
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Playback stops before leaving either way. Quitting finishes this page and passes
                // succeed=3 to MainActivity. Retaking leaves this page open and passes the row
                // position as a decimal string, so row 2 is sent as "2".
                stopPlayer();
                if(type == 1){ //终止录音
                    ARouter.getInstance().build("/app/MainActivity").withInt("succeed",3).navigation(getContext());
                    finish();
                }else{ //重录
                    ARouter.getInstance().build("/app/BrainpowerElectricityActivity")
                            .withString("courseOrderId",getIntent().getStringExtra("courseOrderId"))
                            .withString("RecordingListActivity",position+"")
                            .navigation(getContext());
                }
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(dialogView);
        window.getDecorView().setPadding(getResources().getDimensionPixelSize(R.dimen.dp_20), 0, getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
    }

    /*
   点击手机返回键后的操作
    */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so no key reaches the default handling here, and a back
        // press only opens the quit confirmation.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && KeyEvent.KEYCODE_BACK == keyCode) {
            onFinishRecording(1,0);
        }
        return false;
    }

    //提示框
    private void setDialog() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.submit_electricity_dialog, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));

        TextView cancel = (TextView) view.findViewById(R.id.cancel_btn);
        TextView confirm = (TextView) view.findViewById(R.id.confirm_btn);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The order id taken from the intent in init is submitted together with the fixed
                // platform value "android". The response arrives in
                // setSubmitElectricityNuclearData.
                recordingListPresenter.getSubmitElectricityNuclearData((Activity) getContext(),orderId,"android");
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        dialog.setContentView(view);
        window.getDecorView().setPadding(getResources().getDimensionPixelSize(R.dimen.dp_20), 0, getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
    }

    @Override
    public List<BasePresenter> getPresenter() {
        // The returned list is basePresenterList with this page's presenter added. The return
        // value of super.getPresenter is not used.
        super.getPresenter();
        recordingListPresenter = new RecordingListPresenter();
        basePresenterList.add(recordingListPresenter);

        return basePresenterList;
    }

    @Override
    public void setRecordingListData(List<RecordingListRes.DataBean> data) {
        // A null or empty list is ignored: no adapter is set and the submit bar is not shown.
        if(data != null && data.size()>0){
            listData = data;
            handler.sendEmptyMessage(1);
        }
    }

    @Override
    public void setSubmitElectricityNuclearData(GeneralSubmitRes data) {
        // Any non-null response is treated as success, and its contents are not inspected.
        if(data != null){
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity is destroyed, so a recording that is still
        // preparing or playing stops with it.
        stopPlayer(); //销毁停止播放
        super.onDestroy();
    }
}
