/*
 * One StringBuilder holds the typed digits, and the boxes are only ever drawn from it. Every
 * change to that buffer, whether a digit key, delete or clearAway, is followed by showBoxes, which
 * repaints all six boxes from its length. All keys share this one click listener, which maps a
 * view id back to a digit through its index in KEY_IDS. The finish callback fires on the step to
 * six digits, so a caller resets with clearAway before a new attempt.
 */
package com.example.hxx.huifintech.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.hxx.huifintech.R;

/**
 * The six-digit payment password pad: six boxes that show a dot for each digit typed, its own
 * digit keyboard (0-9 and delete), a cancel image and a "forgot password" text. When the sixth
 * digit is in, the OnPasswordInputFinish listener is told; the screen then reads the digits with
 * getStrPassword(). The screen decides what cancel and forgot do, through the views it gets from
 * getCancelImageView() and getForgetTextView().
 */
public class PasswordView extends RelativeLayout implements View.OnClickListener {

    /**
     * Sizes the box array and caps the buffer; BOX_IDS must hold this many ids, or the
     * constructor's loop runs past its end.
     */
    private static final int PASSWORD_LENGTH = 6;

    /**
     * Box i shows whether digit i has been typed, so the order of these ids decides which box
     * fills first.
     */
    private static final int[] BOX_IDS = {
            R.id.password_view_box_1, R.id.password_view_box_2, R.id.password_view_box_3,
            R.id.password_view_box_4, R.id.password_view_box_5, R.id.password_view_box_6};

    //下标即按键上的数字
    private static final int[] KEY_IDS = {
            R.id.password_view_key_0, R.id.password_view_key_1, R.id.password_view_key_2,
            R.id.password_view_key_3, R.id.password_view_key_4, R.id.password_view_key_5,
            R.id.password_view_key_6, R.id.password_view_key_7, R.id.password_view_key_8,
            R.id.password_view_key_9};

    private final TextView[] boxes = new TextView[PASSWORD_LENGTH];
    /**
     * Holds only the characters 0-9, and never more than six of them, as inputDigit enforces.
     */
    private final StringBuilder password = new StringBuilder();
    private ImageView cancelImg;
    private TextView forgetTxt;
    private OnPasswordInputFinish onPasswordInputFinish;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with attachToRoot true makes the layout's views children of the pad, so the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_password_view, this, true);
        // Taps on the empty part of the pad must not reach the views under it.
        setClickable(true);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            boxes[i] = (TextView) findViewById(BOX_IDS[i]);
        }
        for (int keyId : KEY_IDS) {
            findViewById(keyId).setOnClickListener(this);
        }
        findViewById(R.id.password_view_key_delete).setOnClickListener(this);
        cancelImg = (ImageView) findViewById(R.id.password_view_cancel_img);
        forgetTxt = (TextView) findViewById(R.id.password_view_forget_txt);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.password_view_key_delete) {
            if (password.length() > 0) {
                password.deleteCharAt(password.length() - 1);
                showBoxes();
            }
            return;
        }
        // The loop index is the digit, because KEY_IDS is ordered by the digit on the key; an id
        // that matches no key is ignored.
        for (int digit = 0; digit < KEY_IDS.length; digit++) {
            if (KEY_IDS[digit] == id) {
                inputDigit(digit);
                return;
            }
        }
    }

    /**
     * Adds one digit. Once six are in, further digits are ignored until delete or clearAway.
     */
    private void inputDigit(int digit) {
        if (password.length() >= PASSWORD_LENGTH) {
            return;
        }
        password.append(digit);
        showBoxes();
        // The equality test runs after the append, so the listener runs once per fill, on the
        // sixth digit; the guard above keeps a seventh digit from calling it again.
        if (password.length() == PASSWORD_LENGTH && onPasswordInputFinish != null) {
            onPasswordInputFinish.inputFinish();
        }
    }

    //已输入的位显示圆点，其余为空
    private void showBoxes() {
        // Empty boxes get an empty string, so the dot of a deleted digit disappears.
        String dot = getContext().getString(R.string.password_view_dot);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            boxes[i].setText(i < password.length() ? dot : "");
        }
    }

    /**
     * Sets the listener told when six digits have been typed.
     */
    public void setOnFinishInput(OnPasswordInputFinish onPasswordInputFinish) {
        this.onPasswordInputFinish = onPasswordInputFinish;
    }

    /**
     * The digits typed so far, in order ("" when none).
     */
    public String getStrPassword() {
        return password.toString();
    }

    /**
     * The cancel image at the top of the pad.
     */
    public ImageView getCancelImageView() {
        return cancelImg;
    }

    /**
     * The "forgot password" text.
     */
    public TextView getForgetTextView() {
        return forgetTxt;
    }

    /**
     * Clears the typed digits and the boxes, ready for a new attempt.
     */
    public void clearAway() {
        // setLength(0) empties the same builder in place, and showBoxes then blanks all six boxes.
        password.setLength(0);
        showBoxes();
    }
}
