/*
 * Shows a help page of fourteen collapsible question rows, each built from a clickable header
 * layout, an answer text and an arrow image that share one ID prefix, such as one_hint,
 * one_content and one_img. onCreate sets the page title and layout. Then init looks up all
 * forty-two views and registers the activity itself as the click listener on the fourteen headers.
 * Each header click reaches onClick, which reads the matching answer's current visibility to
 * choose a direction: it either shows the text and turns the arrow from 0 to 90 degrees, or hides
 * the text and turns the arrow back. The answer's visibility is the only open or closed state
 * kept, and the arrow and text change in the same branch through rotateAnim.
 */
package com.example.hxx.huifintech.view.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.hxx.huifintech.R;
import com.example.hxx.huifintech.view.UIPageActivity;

/**
 * ARouter registers this screen under this path. SettingActivity opens it by building the same
 * string, so the two must stay equal.
 */
@Route(path = "/app/HelpCenterActivity")
public class HelpCenterActivity extends UIPageActivity {

    /**
     * Fourteen numbered triples follow, one per question row. The header RelativeLayout receives
     * clicks, the TextView holds the answer whose visibility is toggled, and the ImageView is the
     * arrow that is rotated. All of them are filled in init and read only from onClick.
     */
    private RelativeLayout oneHint;
    private TextView oneContent;
    private ImageView oneImg;
    private RelativeLayout twoHint;
    private TextView twoContent;
    private ImageView twoImg;
    private RelativeLayout threeHint;
    private TextView threeContent;
    private ImageView threeImg;
    private RelativeLayout fourHint;
    private TextView fourContent;
    private ImageView fourImg;
    private RelativeLayout fiveHint;
    private TextView fiveContent;
    private ImageView fiveImg;
    private RelativeLayout sixHint;
    private TextView sixContent;
    private ImageView sixImg;
    private RelativeLayout sevenHint;
    private TextView sevenContent;
    private ImageView sevenImg;
    private RelativeLayout eightHint;
    private TextView eightContent;
    private ImageView eightImg;
    private RelativeLayout nineHint;
    private TextView nineContent;
    private ImageView nineImg;
    private RelativeLayout tenHint;
    private TextView tenContent;
    private ImageView tenImg;
    private RelativeLayout elevenHint;
    private TextView elevenContent;
    private ImageView elevenImg;
    private RelativeLayout twelveHint;
    private TextView twelveContent;
    private ImageView twelveImg;
    private RelativeLayout thirteenHint;
    private TextView thirteenContent;
    private ImageView thirteenImg;
    private RelativeLayout fourteenHint;
    private TextView fourteenContent;
    private ImageView fourteenImg;

    /**
     * Order matters here: the title is set, then the layout is installed, and only then does init
     * look the views up by ID, because they belong to R.layout.activity_help_center.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageName(getString(R.string.help_center));
        setContentViewItem(R.layout.activity_help_center);
        init();
    }

    /**
     * Binds every row by ID. Only the fourteen header layouts get a listener; the answer and arrow
     * views are changed only from onClick. If a header ID is missing from the layout, findViewById
     * returns null and the setOnClickListener call after it throws.
     */
    private void init(){
        oneHint = (RelativeLayout)findViewById(R.id.one_hint);
        // Passing this works because the activity is a View.OnClickListener through
        // UIPageActivity. All fourteen headers share the one onClick and are told apart by their
        // view ID.
        oneHint.setOnClickListener(this);
        twoHint= (RelativeLayout)findViewById(R.id.two_hint);
        twoHint.setOnClickListener(this);
        threeHint= (RelativeLayout)findViewById(R.id.three_hint);
        threeHint.setOnClickListener(this);
        fourHint= (RelativeLayout)findViewById(R.id.four_hint);
        fourHint.setOnClickListener(this);
        fiveHint= (RelativeLayout)findViewById(R.id.five_hint);
        fiveHint.setOnClickListener(this);
        sixHint= (RelativeLayout)findViewById(R.id.six_hint);
        sixHint.setOnClickListener(this);
        sevenHint= (RelativeLayout)findViewById(R.id.seven_hint);
        sevenHint.setOnClickListener(this);
        eightHint= (RelativeLayout)findViewById(R.id.eight_hint);
        eightHint.setOnClickListener(this);
        nineHint= (RelativeLayout)findViewById(R.id.nine_hint);
        nineHint.setOnClickListener(this);
        tenHint= (RelativeLayout)findViewById(R.id.ten_hint);
        tenHint.setOnClickListener(this);
        elevenHint= (RelativeLayout)findViewById(R.id.eleven_hint);
        elevenHint.setOnClickListener(this);
        twelveHint= (RelativeLayout)findViewById(R.id.twelve_hint);
        twelveHint.setOnClickListener(this);
        thirteenHint= (RelativeLayout)findViewById(R.id.thirteen_hint);
        thirteenHint.setOnClickListener(this);
        fourteenHint= (RelativeLayout)findViewById(R.id.fourteen_hint);
        fourteenHint.setOnClickListener(this);

        // Answer views get no listener. The visibility each one has in the layout sets its row's
        // starting state, and onClick acts only when that state is GONE or VISIBLE.
        oneContent = (TextView)findViewById(R.id.one_content);
        twoContent = (TextView)findViewById(R.id.two_content);
        threeContent = (TextView)findViewById(R.id.three_content);
        fourContent = (TextView)findViewById(R.id.four_content);
        fiveContent = (TextView)findViewById(R.id.five_content);
        sixContent = (TextView)findViewById(R.id.six_content);
        sevenContent = (TextView)findViewById(R.id.seven_content);
        eightContent = (TextView)findViewById(R.id.eight_content);
        nineContent = (TextView)findViewById(R.id.nine_content);
        tenContent = (TextView)findViewById(R.id.ten_content);
        elevenContent = (TextView)findViewById(R.id.eleven_content);
        twelveContent = (TextView)findViewById(R.id.twelve_content);
        thirteenContent = (TextView)findViewById(R.id.thirteen_content);
        fourteenContent = (TextView)findViewById(R.id.fourteen_content);

        // Arrow images are only animated, never clicked, so they need no listener.
        oneImg = (ImageView)findViewById(R.id.one_img);
        twoImg = (ImageView)findViewById(R.id.two_img);
        threeImg = (ImageView)findViewById(R.id.three_img);
        fourImg = (ImageView)findViewById(R.id.four_img);
        fiveImg = (ImageView)findViewById(R.id.five_img);
        sixImg = (ImageView)findViewById(R.id.six_img);
        sevenImg = (ImageView)findViewById(R.id.seven_img);
        eightImg = (ImageView)findViewById(R.id.eight_img);
        nineImg = (ImageView)findViewById(R.id.nine_img);
        tenImg = (ImageView)findViewById(R.id.ten_img);
        elevenImg = (ImageView)findViewById(R.id.eleven_img);
        twelveImg = (ImageView)findViewById(R.id.twelve_img);
        thirteenImg = (ImageView)findViewById(R.id.thirteen_img);
        fourteenImg = (ImageView)findViewById(R.id.fourteen_img);
    }

    /**
     * Handles every header click by view ID, with the same logic for each row. If the answer is
     * GONE, the arrow turns from 0 to 90 degrees and the text becomes VISIBLE. If it is VISIBLE,
     * the arrow turns from 90 back to 0 and the text becomes GONE. Two taps on row one therefore
     * give 0→90 and then 90→0, leaving the row as it began.
     */
    @Override
    public void onClick(View v) {
        // The base class handles the click first, before the row switch runs. IDs not listed below
        // pass through the switch with no row changed.
        super.onClick(v);
        switch (v.getId()){
            case R.id.one_hint:
                // An answer view set to INVISIBLE matches neither this branch nor the next, so
                // tapping its header changes nothing.
                if(oneContent.getVisibility() == View.GONE){
                    rotateAnim(oneImg,0,90);
                    oneContent.setVisibility(View.VISIBLE);
                }else if(oneContent.getVisibility() == View.VISIBLE){
                    // The closing turn starts at 90 because setFillAfter kept the opening turn at
                    // its end angle. Starting from that same angle keeps the arrow from jumping
                    // when the turn begins.
                    rotateAnim(oneImg,90,0);
                    oneContent.setVisibility(View.GONE);
                }
                // Each case ends in break so that one tap toggles only its own row.
                break;
            // Rows two through fourteen repeat the row-one pattern with their own answer and arrow
            // views. A new row needs its own field triple, lookups in init, a listener and a case
            // like these.
            case R.id.two_hint:
                if(twoContent.getVisibility() == View.GONE){
                    rotateAnim(twoImg,0,90);
                    twoContent.setVisibility(View.VISIBLE);
                }else if(twoContent.getVisibility() == View.VISIBLE){
                    rotateAnim(twoImg,90,0);
                    twoContent.setVisibility(View.GONE);
                }
                break;
            case R.id.three_hint:
                if(threeContent.getVisibility() == View.GONE){
                    rotateAnim(threeImg,0,90);
                    threeContent.setVisibility(View.VISIBLE);
                }else if(threeContent.getVisibility() == View.VISIBLE){
                    rotateAnim(threeImg,90,0);
                    threeContent.setVisibility(View.GONE);
                }
                break;
            case R.id.four_hint:
                if(fourContent.getVisibility() == View.GONE){
                    rotateAnim(fourImg,0,90);
                    fourContent.setVisibility(View.VISIBLE);
                }else if(fourContent.getVisibility() == View.VISIBLE){
                    rotateAnim(fourImg,90,0);
                    fourContent.setVisibility(View.GONE);
                }
                break;
            case R.id.five_hint:
                if(fiveContent.getVisibility() == View.GONE){
                    rotateAnim(fiveImg,0,90);
                    fiveContent.setVisibility(View.VISIBLE);
                }else if(fiveContent.getVisibility() == View.VISIBLE){
                    rotateAnim(fiveImg,90,0);
                    fiveContent.setVisibility(View.GONE);
                }
                break;
            case R.id.six_hint:
                if(sixContent.getVisibility() == View.GONE){
                    rotateAnim(sixImg,0,90);
                    sixContent.setVisibility(View.VISIBLE);
                }else if(sixContent.getVisibility() == View.VISIBLE){
                    rotateAnim(sixImg,90,0);
                    sixContent.setVisibility(View.GONE);
                }
                break;
            case R.id.seven_hint:
                if(sevenContent.getVisibility() == View.GONE){
                    rotateAnim(sevenImg,0,90);
                    sevenContent.setVisibility(View.VISIBLE);
                }else if(sevenContent.getVisibility() == View.VISIBLE){
                    rotateAnim(sevenImg,90,0);
                    sevenContent.setVisibility(View.GONE);
                }
                break;
            case R.id.eight_hint:
                if(eightContent.getVisibility() == View.GONE){
                    rotateAnim(eightImg,0,90);
                    eightContent.setVisibility(View.VISIBLE);
                }else if(eightContent.getVisibility() == View.VISIBLE){
                    rotateAnim(eightImg,90,0);
                    eightContent.setVisibility(View.GONE);
                }
                break;
            case R.id.nine_hint:
                if(nineContent.getVisibility() == View.GONE){
                    rotateAnim(nineImg,0,90);
                    nineContent.setVisibility(View.VISIBLE);
                }else if(nineContent.getVisibility() == View.VISIBLE){
                    rotateAnim(nineImg,90,0);
                    nineContent.setVisibility(View.GONE);
                }
                break;
            case R.id.ten_hint:
                if(tenContent.getVisibility() == View.GONE){
                    rotateAnim(tenImg,0,90);
                    tenContent.setVisibility(View.VISIBLE);
                }else if(tenContent.getVisibility() == View.VISIBLE){
                    rotateAnim(tenImg,90,0);
                    tenContent.setVisibility(View.GONE);
                }
                break;
            case R.id.eleven_hint:
                if(elevenContent.getVisibility() == View.GONE){
                    rotateAnim(elevenImg,0,90);
                    elevenContent.setVisibility(View.VISIBLE);
                }else if(elevenContent.getVisibility() == View.VISIBLE){
                    rotateAnim(elevenImg,90,0);
                    elevenContent.setVisibility(View.GONE);
                }
                break;
            case R.id.twelve_hint:
                if(twelveContent.getVisibility() == View.GONE){
                    rotateAnim(twelveImg,0,90);
                    twelveContent.setVisibility(View.VISIBLE);
                }else if(twelveContent.getVisibility() == View.VISIBLE){
                    rotateAnim(twelveImg,90,0);
                    twelveContent.setVisibility(View.GONE);
                }
                break;
            case R.id.thirteen_hint:
                if(thirteenContent.getVisibility() == View.GONE){
                    rotateAnim(thirteenImg,0,90);
                    thirteenContent.setVisibility(View.VISIBLE);
                }else if(thirteenContent.getVisibility() == View.VISIBLE){
                    rotateAnim(thirteenImg,90,0);
                    thirteenContent.setVisibility(View.GONE);
                }
                break;
            // Within each case, the answer view and arrow must belong to the same row. A mixed
            // pair would turn one row's arrow while opening another row's text.
            case R.id.fourteen_hint:
                if(fourteenContent.getVisibility() == View.GONE){
                    rotateAnim(fourteenImg,0,90);
                    fourteenContent.setVisibility(View.VISIBLE);
                }else if(fourteenContent.getVisibility() == View.VISIBLE){
                    rotateAnim(fourteenImg,90,0);
                    fourteenContent.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Turns v from fromDegrees to toDegrees about its own centre, using a pivot at 0.5 of its
     * width and height, over 150 ms.
     */
    private void rotateAnim(View v, float fromDegrees, float toDegrees) {
        // RELATIVE_TO_SELF makes the two 0.5 values fractions of the arrow's own width and height
        // rather than pixels. The turn therefore stays centred whatever size the image is.
        Animation anim = new RotateAnimation(fromDegrees, toDegrees,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Each call builds a new animation, so a tap during a running turn replaces the old one on
        // that view. The new turn still starts from the fixed angle passed in, not from where the
        // old one had reached.
        anim.setDuration(150);
        // Without fill-after, the arrow would snap back to its drawn angle when the 150 ms end,
        // and an open row's arrow would no longer point at 90 degrees. A view animation like this
        // changes only how the view is drawn, not its properties.
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

}
