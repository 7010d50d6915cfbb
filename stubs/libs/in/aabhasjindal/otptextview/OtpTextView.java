// Stand-in for the OtpTextView library, written for this project: only the members the app calls.
package in.aabhasjindal.otptextview;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** A field where the member types the OTP: one numeric EditText. */
public class OtpTextView extends LinearLayout {

    private final EditText otpField;

    public OtpTextView(Context context) {
        this(context, null);
    }

    public OtpTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        otpField = new EditText(context);
        otpField.setInputType(InputType.TYPE_CLASS_NUMBER);
        addView(otpField, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOTP(String otp) {
        otpField.setText(otp);
    }

    public String getOtp() {
        return otpField.getText().toString();
    }
}
