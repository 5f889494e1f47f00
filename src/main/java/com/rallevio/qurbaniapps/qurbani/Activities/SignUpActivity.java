/*
 * Runs a three-step phone flow that either registers a new account or, when the launching intent
 * sets is_forget_action, resets a password. The action button's current label marks the step. In
 * the phone step the backend is asked whether the number exists, then an SMS code is sent through
 * Firebase phone auth and a 60-second countdown starts. In the code step the user signs in with
 * the resulting credential. The final step posts the account or the new password and opens
 * MainActivity. The Firebase callbacks store the verification id and resend token that the code
 * step and the resend link read later.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.FirebaseTooManyRequestsException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.hbb20.CountryCodePicker;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.SnackbarUtil;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.receiver.ConnectivityReceiver;
import com.rallevio.qurbaniapps.qurbani.utils.PinEntryEditText;
import com.rallevio.qurbaniapps.qurbani.utils.TabAnimationUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * class of signUp screen .
 */
public class SignUpActivity extends BaseActivity {

    private TextView timerText, resendText, mobileHintText;
    private Button actionButton;
    private PinEntryEditText codeInput;
    /**
     * Set by onCodeSent and needed by verifyCode to build the credential; it stays null until
     * Firebase reports a sent code.
     */
    private String verificationId;
    /**
     * Token from the latest onCodeSent, passed back to Firebase when the user taps the resend
     * link.
     */
    private PhoneAuthProvider.ForceResendingToken resendToken;
    private LinearLayout moveToLoginLayout, addNumberLayout, verificationLayout, createAccountLayout;
    private EditText phoneInput, nameInput, passwordInput, confirmPasswordInput;
    private RelativeLayout rootLayout;
    private CountryCodePicker countryCodePicker;
    /**
     * forgetAction picks the password-reset flow over sign-up for the whole screen. formValid
     * starts true, validateInputs can only lower it, and the click handler sets it back to true
     * after each failed check.
     */
    private boolean forgetAction, formValid = true;
    private FirebaseAuth firebaseAuth;
    /**
     * Created in onCreate and shared by the first send and every resend, so both report into the
     * same handlers.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks;
    private ApiClient apiClient;

    /**
     * Counts down 60 seconds in one-second ticks; it starts when the code step opens and restarts
     * on each resend.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the remainder, so 45999 ms left shows as 45.
            timerText.setText(getResources().getString(R.string.wait_for_code) + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            // Only the text changes here; the resend link's listener does not check the timer and
            // stays usable.
            timerText.setText(getResources().getString(R.string.time_out));
        }
    };

    /**
     * check whether the number is already registered.
     *
     * @param number entered by user
     */
    private void checkPhoneExists(final String number) {
        // The backend answers "-1" when the number is already registered. Sign-up stops on "-1"
        // and reset stops on any other reply, so each flow goes on only in the opposite case.
        // Example: with forgetAction true and reply "-1", neither early return fires and the
        // screen moves to the code step.
        HashMap<String, String> params = new HashMap<>();
        params.put("phoneno", number);
        AppControler.showLoadingDialog(SignUpActivity.this);
        apiClient.postRequestWithParams(params, "https://backend.example/v1/users/alreadyexist", new StringCallback() {
            @Override
            public void onSuccess(String response) {
                if (response.equals("-1")) {
                    if (!forgetAction) {
                        phoneInput.setError(getResources().getString(R.string.number_already_exists));
                        SnackbarUtil.showLongSnackbar(rootLayout, getResources().getString(R.string.number_already_exists));
                        AppControler.dismissLoadingDialog();
                        return;
                    }
                } else if (forgetAction) {
                    AppControler.dismissLoadingDialog();
                    phoneInput.setError(getResources().getString(R.string.number_not_exists));
                    SnackbarUtil.showLongSnackbar(rootLayout, getResources().getString(R.string.number_not_registered));
                    return;
                }
                // Switches to the code step. The button is greyed and unclickable until the code
                // field changes, and its label becomes verify_code so the next click routes to
                // verifyCode.
                AppControler.dismissLoadingDialog();
                TabAnimationUtils.animateOut(getApplicationContext(), addNumberLayout);
                addNumberLayout.setVisibility(View.GONE);
                TabAnimationUtils.animateIn(getApplicationContext(), verificationLayout);
                verificationLayout.setVisibility(View.VISIBLE);
                actionButton.setBackgroundColor(getResources().getColor(R.color.grey_40));
                actionButton.setClickable(false);
                actionButton.setText(getResources().getString(R.string.verify_code));
                // The SMS is sent only after the existence check passes, and the countdown starts
                // alongside it.
                sendVerificationSms();
                countDownTimer.start();
            }

            @Override
            public void onError(String error) {
                SnackbarUtil.showLongSnackbar(rootLayout, error);
                AppControler.dismissLoadingDialog();
            }
        });
    }

    /**
     * verify the code sent to number.
     */
    private void verifyCode() {

        AppControler.showLoadingDialog(SignUpActivity.this);
        try {
            // Builds the credential from the id saved in onCodeSent and the typed code. Any
            // exception while building it or starting sign-in lands in the catch below and is
            // shown as invalid credentials.
            PhoneAuthCredential credential = PhoneAuthProvider.getCredential(verificationId, codeInput.getText().toString());
            // Passing the activity ties the completion listener to this screen's lifecycle.
            firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                @Override
                public void onComplete(Task<AuthResult> task) {
                    if (task.isSuccessful()) {
                        // The label set here decides the next click: update leads to
                        // resetPassword, create to createAccount. The name field is hidden in
                        // reset because validateInputs skips it in that flow.
                        if (forgetAction) {
                            nameInput.setVisibility(View.GONE);
                            actionButton.setText(getResources().getString(R.string.update));
                        } else {
                            actionButton.setText(getResources().getString(R.string.create));
                        }
                        TabAnimationUtils.animateOut(getApplicationContext(), verificationLayout);
                        verificationLayout.setVisibility(View.GONE);
                        TabAnimationUtils.animateIn(getApplicationContext(), createAccountLayout);
                        createAccountLayout.setVisibility(View.VISIBLE);
                        actionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                        actionButton.setClickable(true);
                        AppControler.dismissLoadingDialog();
                    } else {
                        // A rejected code keeps the user on the code step to retry or resend.
                        AppControler.dismissLoadingDialog();
                        SnackbarUtil.showLongSnackbar(rootLayout, getResources().getString(R.string.code_match));
                    }

                }
            });
        } catch (Exception e) {
            Log.i("exception-sign-up", e.toString());
            AppControler.dismissLoadingDialog();
            SnackbarUtil.showLongSnackbar(rootLayout, getResources().getString(R.string.invalid_cradentials));
        }
    }

    /**
     * resend the verification code.
     *
     * @param phone number entered by User
     * @param token phone authentication token
     */
    private void resendVerificationCode(String phone, PhoneAuthProvider.ForceResendingToken token) {
        // Uses the same 60-second timeout and callbacks as the first send, plus the token from
        // onCodeSent. The caller builds the number the same way sendVerificationSms does.
        PhoneAuthProvider.getInstance().verifyPhoneNumber(phone, 60, TimeUnit.SECONDS, this, verificationCallbacks, token);
    }

    /**
     * create account on the server.
     */
    private void createAccount() {
        AppControler.showLoadingDialog(SignUpActivity.this);
        Map<String, String> params = new HashMap<>();
        // The phone is posted as typed, without the country code that was prefixed for the SMS.
        params.put("phoneno", phoneInput.getText().toString());
        params.put("password", passwordInput.getText().toString());
        params.put("nickname", nameInput.getText().toString());
        apiClient.postRequestWithParams(params, "https://backend.example/v1/users/createuser", new StringCallback() {
            @Override
            public void onSuccess(String response) {
                // Any reply other than "-1" counts as success.
                if (response.equals("-1")) {
                    SnackbarUtil.showLongSnackbar(rootLayout, getResources().getString(R.string.server_error));
                    AppControler.dismissLoadingDialog();
                } else {
                    try {
                        // On success this screen finishes and MainActivity opens. The catch
                        // repeats that navigation, so an error while dismissing or toasting still
                        // leaves the screen.
                        AppControler.dismissLoadingDialog();
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.succsessfully_signup), Toast.LENGTH_LONG).show();
                        finish();
                        Intent intent = new Intent(SignUpActivity.this, MainActivity.class);
                        startActivity(intent);
                    } catch (Exception ex) {
                        finish();
                        Intent intent = new Intent(SignUpActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onError(String error) {
                // Only the snackbar call is guarded, so the dialog is dismissed even if showing
                // the message throws.
                try {
                    SnackbarUtil.showLongSnackbar(rootLayout, error);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                AppControler.dismissLoadingDialog();
            }
        });
    }

    /**
     * reset password on the server.
     */
    private void resetPassword() {

        AppControler.showLoadingDialog(SignUpActivity.this);
        Map<String, String> params = new HashMap<>();
        // Posts the typed phone and the new password; as in createAccount, "-1" is the only
        // failure reply.
        params.put("phoneno", phoneInput.getText().toString());
        params.put("password", passwordInput.getText().toString());
        apiClient.postRequestWithParams(params, "https://backend.example/v1/users/forgetpassword", new StringCallback() {
            @Override
            public void onSuccess(String response) {
                if (response.equals("-1")) {
                    SnackbarUtil.showLongSnackbar(rootLayout, getResources().getString(R.string.server_error));
                    AppControler.dismissLoadingDialog();
                } else {
                    AppControler.dismissLoadingDialog();
                    finish();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.password_updated), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(SignUpActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String error) {
                SnackbarUtil.showLongSnackbar(rootLayout, error);
                AppControler.dismissLoadingDialog();
            }
        });
    }

    /**
     * validate the form fields.
     *
     * @return true if all fields are valid
     */
    private boolean validateInputs() {
        // The name is required only for sign-up, since the reset flow hides that field.
        if (!forgetAction) {
            if (nameInput.getText().toString().isEmpty()) {
                nameInput.setError(getResources().getString(R.string.enter_user_name));
                formValid = false;
            }
        }
        // Every check runs even after one fails, so each bad field gets its own error. A
        // five-character password such as abc12 fails here.
        if (passwordInput.getText().toString().length() < 6) {
            passwordInput.setError(getResources().getString(R.string.password_lenght));
            formValid = false;
        }
        if (confirmPasswordInput.getText().toString().length() < 6) {
            confirmPasswordInput.setError(getResources().getString(R.string.password_lenght));
            formValid = false;
        }
        // Returns the shared flag, which this method can only lower. The click handler restores it
        // to true after each false result, so each call starts from true.
        return formValid;
    }

    /**
     * trigger the verification sms.
     */
    public void sendVerificationSms() {
        try {
            String code = countryCodePicker.getSelectedCountryCode().toString();
            String number = phoneInput.getText().toString();
            // Prefixes "+" and the picker's digits to the typed number, so picker 44 with input
            // 07000000000 gives +4407000000000. The outcome arrives in verificationCallbacks.
            PhoneAuthProvider.getInstance().verifyPhoneNumber("+" + code + number,
                    60,
                    TimeUnit.SECONDS, this,
                    verificationCallbacks);
            Log.d("wwe1", "send message succesful");
        } catch (Exception ex) {
            // A failure to start the request is only logged, and the screen stays on the code
            // step.
            Log.d("wwe", ex + "");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        // Defaults to sign-up when the launching intent has no is_forget_action extra.
        forgetAction = getIntent().getBooleanExtra("is_forget_action", false);
        apiClient = new ApiClient(this.getApplicationContext());
        firebaseAuth = FirebaseAuth.getInstance();
        moveToLoginLayout = findViewById(R.id.moveto_login_ll);
        actionButton = findViewById(R.id.action_button);
        // Stays unclickable until the phone watcher sees exactly 11 characters.
        actionButton.setClickable(false);
        mobileHintText = findViewById(R.id.entr_mobile_tv);
        phoneInput = findViewById(R.id.etPhone);
        nameInput = findViewById(R.id.user_name_et);
        passwordInput = findViewById(R.id.new_password_et);
        confirmPasswordInput = findViewById(R.id.confirm_password_et);
        countryCodePicker = findViewById(R.id.ccp);
        rootLayout = findViewById(R.id.rel_parent_layout);
        codeInput = findViewById(R.id.txt_pin_entry);
        addNumberLayout = findViewById(R.id.add_number_layout);
        verificationLayout = findViewById(R.id.verfication_layout);
        timerText = findViewById(R.id.time_counter);
        resendText = findViewById(R.id.resend_code);
        createAccountLayout = findViewById(R.id.create_account_layout);
        // ORs the underline flag into the existing paint flags, so the other flags are kept.
        resendText.setPaintFlags(resendText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if (forgetAction) {
            mobileHintText.setText("Enter your phone number");
        } else {
            mobileHintText.setText("Create New Account");
        }
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resendVerificationCode("+" + countryCodePicker.getSelectedCountryCode().toString() + phoneInput.getText().toString(), resendToken);
                // Cancelling and then starting restarts the countdown from 60 seconds for the
                // resent code.
                countDownTimer.cancel();
                countDownTimer.start();
            }
        });

        moveToLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SignUpActivity.this, MainActivity.class));
                finish();
            }
        });

        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                // The step is read by comparing the button label with string resources, so a label
                // that matches none of them makes the click do nothing. Branches that return give
                // their own feedback; the others fall through and show msg in one snackbar at the
                // end.
                if (actionButton.getText().toString().equals(getResources().getString(R.string.next))) {
                    // Requires exactly 11 characters, the same length the phone watcher needs to
                    // enable the button.
                    if (phoneInput.getText().length() == 11) {
                        checkPhoneExists(phoneInput.getText().toString());
                        return;
                    } else {
                        msg = getResources().getString(R.string.number_format);
                        phoneInput.setError(getResources().getString(R.string.valid_number));
                    }

                } else if (actionButton.getText().toString().equals(getResources().getString(R.string.verify_code))) {
                    // A code of any other length clears the field. Clearing fires the code
                    // watcher, which enables the button again.
                    if (codeInput.getText().toString().toString().length() == 6) {
                        verifyCode();
                        return;
                    } else {
                        SnackbarUtil.showLongSnackbar(rootLayout, getResources().getString(R.string.valid_number));
                        codeInput.setError(getResources().getString(R.string.valid_number));
                        codeInput.setText(null);
                        return;
                    }
                } else if (actionButton.getText().toString().equals(getResources().getString(R.string.create))) {
                    if (validateInputs()) {
                        if (passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                            createAccount();
                            return;
                        } else {
                            msg = getResources().getString(R.string.password_mathc);
                        }
                    } else {
                        // Restores the flag so the next validateInputs call starts from true.
                        formValid = true;
                        return;
                    }
                } else if (actionButton.getText().toString().equals(getResources().getString(R.string.update))) {
                    if (validateInputs()) {
                        if (passwordInput.getText().toString().equals(confirmPasswordInput.getText().toString())) {
                            resetPassword();
                            return;
                        } else {
                            msg = getResources().getString(R.string.password_mathc);
                        }
                    } else {
                        formValid = true;
                        return;
                    }
                } else {
                    return;
                }
                SnackbarUtil.showLongSnackbar(rootLayout, msg);
            }
        });

        // Assigned after the click listener but still inside onCreate, so it is set before any
        // click can reach sendVerificationSms or the resend link.
        verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                SnackbarUtil.showLongSnackbar(rootLayout, getResources().getString(R.string.verification_code_sent));
                verificationId = s;
                resendToken = forceResendingToken;
            }

            @Override
            public void onVerificationCompleted(PhoneAuthCredential credential) {
                // Only fills in the code when Firebase supplies one. The user still presses the
                // button to sign in, and filling the field enables that button through the code
                // watcher.
                String code = credential.getSmsCode();
                if (code != null) {
                    codeInput.setText(code);
                }
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {
                Log.d("Error", e.toString());
                SnackbarUtil.showLongSnackbar(rootLayout, getResources().getString(R.string.verification_failed));
                // A general failure snackbar always appears first; a more specific message follows
                // for an invalid number or an SMS quota error.
                if (e instanceof FirebaseAuthInvalidCredentialsException) {
                    SnackbarUtil.showLongSnackbar(rootLayout, getResources().getString(R.string.invalid_number));
                } else if (e instanceof FirebaseTooManyRequestsException) {
                    Toast.makeText(SignUpActivity.this, getResources().getString(R.string.sms_limits), Toast.LENGTH_LONG).show();
                }
            }
        };

        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is enabled only at exactly 11 characters, so typing a twelfth
                // character greys it again.
                if (phoneInput.getText().toString().length() == 11) {
                    actionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                    actionButton.setClickable(true);
                } else {
                    actionButton.setBackgroundColor(getResources().getColor(R.color.grey_40));
                    actionButton.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change enables the button; the six-digit length is checked on click instead.
                actionButton.setClickable(true);
                actionButton.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Clears the callback held by ConnectivityReceiver so it no longer points at this screen
        // once the screen stops.
        ConnectivityReceiver.setCallback(null);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so pending ticks do not write to the timer text after the
        // screen is destroyed.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
