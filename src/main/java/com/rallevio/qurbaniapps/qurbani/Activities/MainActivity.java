/*
 * Login screen that signs a user in either by phone and password or through Facebook, then stores
 * the account in SessionManager and opens HomeActivity. onCreate skips the screen when a valid
 * Facebook token or a saved login flag already exists; otherwise it wires the Facebook button to a
 * Graph "me" request. The Graph result is sent to registerFacebookUser, or to checkFacebookUser
 * when registration data cannot be read, while the phone path goes from validateInputs to
 * loginWithPhone. Every successful path calls saveUserSession, then sendFcmToken, then sets the
 * login flag before starting HomeActivity.
 */
package com.rallevio.qurbaniapps.qurbani.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.rallevio.qurbaniapps.qurbani.R;
import com.rallevio.qurbaniapps.qurbani.SnackbarUtil;
import com.rallevio.qurbaniapps.qurbani.ToastUtil;
import com.rallevio.qurbaniapps.qurbani.app.AppControler;
import com.rallevio.qurbaniapps.qurbani.app.BaseActivity;
import com.rallevio.qurbaniapps.qurbani.network.ApiClient;
import com.rallevio.qurbaniapps.qurbani.network.StringCallback;
import com.rallevio.qurbaniapps.qurbani.session.SessionManager;
import com.rallevio.qurbaniapps.qurbani.model.MyUser;
import com.rallevio.qurbaniapps.qurbani.utils.JsonResponseParser;

import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivity {
    /**
     * Created in onCreate and shared by the login button registration and onActivityResult, so it
     * must exist before either runs.
     */
    private CallbackManager callbackManager;
    private EditText phoneInput;
    private EditText passwordInput;
    /**
     * Only loginWithPhone assigns this, and only when the server returns a non-empty nickname;
     * otherwise the previous value, possibly null, is what gets saved.
     */
    private String nickname;
    private ApiClient apiClient;
    private RelativeLayout parentLayout;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Forwards the result of the Facebook login screen so the callback registered on the login
        // button in onCreate is invoked.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Looks up an existing account by Facebook id alone; a "-1" reply means no account, which only
     * closes the loading dialog without a message. Any other reply is parsed as the user and saved
     * with the fb flag "Y" and the Facebook picture URL instead of a server image.
     */
    private void checkFacebookUser(String fb_id,String fb_file_url) {
        HashMap<String, String> params = new HashMap<>();
        params.put("fb_id", fb_id);
        String URL = "https://backend.example/v1/users/checkfbid";
        apiClient.postRequestWithParams(params,URL, new StringCallback() {
            @Override
            public void onSuccess(String Response) {

                if (Response.equals("-1")){
                    //Not Found
                    AppControler.dismissLoadingDialog();
                } else {

                    MyUser user = new JsonResponseParser().parseUser(Response);
                    saveUserSession("Y",String.valueOf(user.getId()),user.getPhoneno(),fb_file_url,user.getNickname());
                    sendFcmToken(String.valueOf(user.getId()), FirebaseInstanceId.getInstance().getToken());
                    AppControler.dismissLoadingDialog();
                    SessionManager.getInstance(getApplicationContext()).setLoginStatus(true);
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String error) {
                    AppControler.dismissLoadingDialog();
                    SnackbarUtil.showLongSnackbar(parentLayout, error);
            }
        });
    }

    /**
     * Creates an account from Facebook data: the phone field carries whatever the caller passes
     * (the Graph email) and the password is sent empty. A "-1" reply shows the generic error
     * toast; any other reply is parsed as the new user and handled exactly like a found account in
     * checkFacebookUser.
     */
    private void registerFacebookUser(String fb_id,String phone,String nickname,String fb_file_url) {
        HashMap<String,String> params = new HashMap<>();
        params.put("fb_id",fb_id);
        params.put("phoneno",phone);
        params.put("password","");
        params.put("nickname" , nickname);
        params.put("imgUri", fb_file_url);
        String URL = "https://backend.example/v1/users/createuser";
        apiClient.postRequestWithParams(params,URL, new StringCallback() {
            @Override
            public void onSuccess(String Response) {
                if (Response.equals("-1")){
                    AppControler.dismissLoadingDialog();
                    ToastUtil.showToast(MainActivity.this, getResources().getString(R.string.wrong_msg));
                } else {

                    MyUser user = new JsonResponseParser().parseUser(Response);
                    saveUserSession("Y",String.valueOf(user.getId()),user.getPhoneno(),fb_file_url,user.getNickname());
                    sendFcmToken(String.valueOf(user.getId()), FirebaseInstanceId.getInstance().getToken());
                    AppControler.dismissLoadingDialog();
                    SessionManager.getInstance(getApplicationContext()).setLoginStatus(true);
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void onError(String error) {
                SnackbarUtil.showLongSnackbar(parentLayout, error);
                AppControler.dismissLoadingDialog();
            }
        });

    }
    /**
     * Posts the typed phone and password; this endpoint signals failure with "1", unlike the "-1"
     * used by the other endpoints here. The loading dialog opened here is closed on every outcome.
     */
    private void loginWithPhone() {
        final HashMap<String,String> params = new HashMap<>();
        params.put("phoneno",phoneInput.getText().toString());
        params.put("password",passwordInput.getText().toString());
        AppControler.showLoadingDialog(this);
        String URL = "https://backend.example/v1/users/checklogin";
        apiClient.postRequestWithParams(params,URL, new StringCallback() {
            @Override
            public void onSuccess(String Response) {
                if (Response.equals("1")){
                    AppControler.dismissLoadingDialog();
                    ToastUtil.showToast(MainActivity.this, getResources().getString(R.string.wrong_msg));
                } else {
                    JsonResponseParser parser = new JsonResponseParser();
                    MyUser user = parser.parseUser(Response);

                    if (!user.getNickname().isEmpty()){
                        nickname = user.getNickname();
                    }
                    // A literal "null" string or an empty image path is stored as "N/A", so the
                    // session never holds an empty image URI from this path.
                    if ("null".equals(user.getImagePath()) || user.getImagePath().isEmpty()){
                        user.setImagePath("N/A");
                    }

                    saveUserSession("N",String.valueOf(user.getId()),user.getPhoneno(),user.getImagePath(),nickname);
                    sendFcmToken(String.valueOf(user.getId()), FirebaseInstanceId.getInstance().getToken());
                    AppControler.dismissLoadingDialog();
                    SessionManager.getInstance(getApplicationContext()).setLoginStatus(true);
                    Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                    startActivity(intent);
                    // Removes the login screen from the back stack after a phone login; the
                    // Facebook paths start HomeActivity without finishing.
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                    AppControler.dismissLoadingDialog();
                    SnackbarUtil.showLongSnackbar(parentLayout, error);

            }
        });

    }
    /**
     * Saves the token locally before posting it, so the session has it even if the request fails;
     * the reply is reported only by a toast and does not hold up navigation, since callers start
     * HomeActivity straight after.
     */
    private void sendFcmToken(final String id , String token){
        SessionManager.getInstance(getApplicationContext()).setToken(token);
        HashMap<String,String> hashMap = new HashMap<>();
        hashMap.put("id" , id);
        hashMap.put("token" ,token);
        String URL = "https://backend.example/v1/users/setToken";
        apiClient.postRequestWithParams(hashMap, URL, new StringCallback() {
            @Override
            public void onSuccess(String Response) {
                if (Response.equals("-1")){
                    ToastUtil.showToast(getApplicationContext(), "Not Success");
                }
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(getApplicationContext(), "Error");
            }
        });
    }
    /**
     * Writes the five session fields; fb_login is "Y" from the Facebook paths and "N" from the
     * phone path.
     */
    private void saveUserSession(String fb_login,String id, String phoneno, String imgUri , String nickname) {

        SessionManager.getInstance(getApplicationContext()).setFbLogin(fb_login);
        SessionManager.getInstance(getApplicationContext()).setId(id);
        SessionManager.getInstance(getApplicationContext()).setPhoneno(phoneno);
        SessionManager.getInstance(getApplicationContext()).setImgUri(imgUri);
        SessionManager.getInstance(getApplicationContext()).setNickname(nickname);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        // Initialised before any callback reads FirebaseInstanceId for the push token.
        FirebaseApp.initializeApp(getApplicationContext());

        callbackManager = CallbackManager.Factory.create();
        //Facebook Connections
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A non-expired Facebook token takes priority; otherwise the login flag stored by a
        // previous successful login also skips straight to HomeActivity.
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else if (SessionManager.getInstance(getApplicationContext()).isLoginStatus()){
            Intent intent = new Intent(getApplicationContext(),HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }

        // Created after the redirect check; every request method in this class uses it, so they
        // must not run before onCreate reaches here.
        apiClient = new ApiClient(getApplicationContext());

//progress bar
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setTitle(getResources().getString(R.string.Authenticating));
        progressDialog.setMessage(getResources().getString(R.string.please_wait));


        //field Initialization
        phoneInput = findViewById(R.id.user_name);
        passwordInput = findViewById(R.id.password);
        parentLayout = findViewById(R.id.rv_parent_layout);
        LoginButton loginButton = findViewById(R.id.login_button);
        // The email permission matters because the Graph email is used as the phone value when
        // registering.
        loginButton.setPermissions(Arrays.asList("email", "public_profile"));


        //Facebook Login Callback
        try {


            loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onCancel() {
                    ToastUtil.showToast(getApplicationContext(),getResources().getString(R.string.login_canceled));
                    AppControler.dismissLoadingDialog();
                }

                @Override
                public void onError(FacebookException error) {
                    ToastUtil.showToast(getApplicationContext(), error.getMessage());
                    AppControler.dismissLoadingDialog();
                    Log.d("meee",error.getMessage());
                }

                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The dialog opened here is closed by checkFacebookUser or
                    // registerFacebookUser, or by the error branches below.
                    AppControler.showLoadingDialog(MainActivity.this);
                    GraphRequest request = GraphRequest.newMeRequest(
                            loginResult.getAccessToken(),
                            new GraphRequest.GraphJSONObjectCallback() {
                                @Override
                                public void onCompleted(JSONObject object, GraphResponse response) {
                                    // getString throws JSONException when a field is absent; for
                                    // example, an account without an email lands in the
                                    // JSONException branch, which logs out of Facebook and asks
                                    // for phone signup instead of registering.
                                    try {
                                        String fb_id = object.getString("id");
                                        String email = object.getString("email");
                                        String phoneno = email;
                                        String nickname = object.getString("first_name")+" "+object.getString("last_name");
                                        String fb_file_url = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                        registerFacebookUser(fb_id,phoneno,nickname,fb_file_url);
                                    } catch (JSONException e) {
                                        try {
                                            AppControler.dismissLoadingDialog();
                                            LoginManager.getInstance().logOut();
                                            SnackbarUtil.showLongSnackbar(parentLayout,"Please SignUp with your phone number!");

                                        }catch (Exception e1){

                                            e1.printStackTrace();
                                        }

                                    } catch (Exception e) {
                                        // Any non-JSON failure retries with only the id and
                                        // picture and checks for an existing account; if even that
                                        // throws, the generic error is shown.
                                        try {
                                            String fb_id = object.getString("id");
                                            String fb_file_url = object.getJSONObject("picture").getJSONObject("data").getString("url");
                                            checkFacebookUser(fb_id,fb_file_url);
                                        }catch (Exception e1){
                                            e1.printStackTrace();
                                            AppControler.dismissLoadingDialog();
                                            SnackbarUtil.showLongSnackbar(parentLayout, getResources().getString(R.string.wrong_msg));
                                        }

                                    }

                                }


                            });
                    Bundle parameters = new Bundle();
                    // These fields feed the parsing above: first and last name joined with a space
                    // become the nickname, and picture.type(large) supplies picture.data.url.
                    parameters.putString("fields", "first_name , last_name , email , id , picture.type(large)");
                    request.setParameters(parameters);
                    request.executeAsync();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Login Method to validate user Input
    public void onClickLogin(View v){
        // Only the view with id fab triggers a login, and only after both inputs pass validation.
        switch (v.getId()){
            case  R.id.fab:
                if (validateInputs()){
                    loginWithPhone();
                }
                break;
        }
    }

    public void onClickForgetPass(View v){
        switch (v.getId()){
            case  R.id.forget_password_tx:
                // Opens the same SignUpActivity as onClickSignUp; the is_forget_action extra set
                // to true is what separates the password-reset case.
                Intent intent = new Intent(getApplicationContext(),SignUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("is_forget_action",true);
                startActivity(intent);
                break;
        }
    }

    /**
     * Checks both fields without returning early, so both errors can show at once: an empty phone
     * and the password "abc" (3 characters, below 6) set two errors and return false.
     */
    private boolean validateInputs() {
        boolean valid = true;
        if (phoneInput.getText().toString().isEmpty()) {
            phoneInput.setError(getResources().getString(R.string.enter_number));
            valid = false;
        }
        if (passwordInput.getText().toString().length() < 6) {
            passwordInput.setError(getResources().getString(R.string.password_lenght));
            valid = false;
        }
        return valid;
    }




    //Intent to SignUp
    public void onClickSignUp(View v) {
        switch (v.getId()){
            case R.id.singup_button:
                Intent intent = new Intent(getApplicationContext(),SignUpActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // false marks a normal signup, in contrast with onClickForgetPass.
                intent.putExtra("is_forget_action",false);
                startActivity(intent);
                break;
        }
    }
}
