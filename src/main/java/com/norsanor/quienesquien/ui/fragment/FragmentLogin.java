package com.norsanor.quienesquien.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.norsanor.quienesquien.R;
import com.norsanor.quienesquien.constants.CodeStatus;
import com.norsanor.quienesquien.listeners.onclicklistener.FragmentLoginOnClickListeners;
import com.norsanor.quienesquien.model.Person;
import com.norsanor.quienesquien.model.User;
import com.norsanor.quienesquien.ui.activities.ActivityAllApps;
import com.norsanor.quienesquien.ui.activities.ActivityLogin;
import com.norsanor.quienesquien.ui.widget.CircleImageView;
import com.norsanor.quienesquien.ui.widget.NorsanorToolbar;
import com.norsanor.quienesquien.utils.DeviceUtils;
import com.norsanor.quienesquien.utils.Preferences;
import com.norsanor.quienesquien.webservice.ServerRequest;
import com.norsanor.quienesquien.webservice.request.GetUserPictureRequest;
import com.norsanor.quienesquien.webservice.request.GetUsersAllRequest;
import com.norsanor.quienesquien.webservice.request.LoginRequest;
import com.norsanor.quienesquien.webservice.request.callback.OnPictureDownloadedCallback;
import com.norsanor.quienesquien.webservice.request.json.LoginRequestJson;
import com.norsanor.quienesquien.webservice.response.GetUserPictureResponse;
import com.norsanor.quienesquien.webservice.response.GetUsersAllResponse;
import com.norsanor.quienesquien.webservice.response.LoginResponse;
import com.norsanor.quienesquien.webservice.response.base.BaseResponse;

import io.realm.Realm;

public class FragmentLogin extends Fragment implements OnPictureDownloadedCallback {

    private static final String DEBUG_TAG = "FragmentLogin";

    private Activity activity;

    private View fragmentView;
    private LinearLayout editTextContent;
    private LinearLayout progressContent;
    private LinearLayout userContent;
    private TextView enterButton, progressTitle, userNameView;
    private EditText userEditText, passwordEditText;
    private boolean userIsLogin = false;
    private ProgressBar progressCircular;
    private ProgressBar progressBar;

    private NorsanorToolbar norsanorToolbar;

    private CircleImageView imageView;
    private User user;

    // cuenta email
    private static final String USER_NAME = "Username";
    private static final String PASSWORD = "Password";
    // dispositivo-plataforma
    private static final String DEVICE_ID = "DeviceId";
    private static final String DEVICE_TYPE = "DeviceType";
    private static final String ANDROID = "android";

    // tiempo de espera(ms)
    private static final int TIME_OUT = 400000;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The activity is captured once here, and all later UI and request calls use this
        // reference.
        activity = getActivity();
        norsanorToolbar = getNorsanorToolbar();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentView = getFragmentView(inflater, container);

        initViews();
        setOnclick();
        setNorsanorToolbar();

        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar and fullscreen flags are applied again every time the fragment comes back to
        // the foreground.
        setNorsanorToolbar();
        setFullscreen();
    }

    /**
     * Función usada para si el usuario está logueado pasar al menú, o si no hacer el login con
     * los datos introducidos
     */
    public void getUserOrGo(){
        if (this.userIsLogin){
            goToMenuAppActivity();
        } else {
            getEditTextInfo();
        }
    }

    /**
     * Función que muestre el error asociado a la respuesta de login
     * @param response respuesta recibida al hacer un login
     */
    public void showError(BaseResponse response){

        // A null response shows a generic error. Only code 101 brings the login fields back. Every
        // other code leaves the current view as it is.
        if(response != null){

            if(response.getCode().equalsIgnoreCase(CodeStatus.USER_AUTHENTICATED_ERROR)){
                Toast.makeText(activity, R.string.fragment_login_error_user_authenticated, Toast.LENGTH_SHORT).show();
            } else if (response.getCode().equalsIgnoreCase(CodeStatus.USER_NOT_AUTHENTICATED_ERROR)){
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
                showLoginContent();
            } else {
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, R.string.fragment_login_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Función que, cuando se loguea el usuario, guarda sus datos y pide los datos de usuarios
     * @param user objeto con la informacion del usuario {@link User}
     */
    public void successLogin(User user){
        // The login field is reduced to its part before "@" and replaces the server's user name
        // before it is stored, so that "Abc@def" is saved as "abc" and getPerson can later match
        // it against samaAccountName.
        user.setUserName(getNameClearEmail(String.valueOf(userEditText.getText())));
        this.user = user;
        Log.d("successLogin", user.getUserName());
        // almacenar en las preferencias los datos de usuario y el token
        setPreferencesUserToken(user);
        Log.d("successLogin", user.getUserName());
        hideLoginContentAndShowProgressBar();
        getUsersData(user.getToken(), DeviceUtils.getId(activity));
        Log.d("successLogin", DeviceUtils.getId(activity));
    }

    /**
     * Needs the user set by successLogin. The default avatar is set first so it stays visible when
     * the download returns no bitmap.
     */
    public void getImageProfile(){
        imageView.setImageResource(R.drawable.ic_avatar_red);
        getUserPicture(user.getToken(), DeviceUtils.getId(activity));
    }

    /**
     * Actualizar progress bar
     * @param value valor a dar al progress bar
     */
    public void updateProgressHorizontal(int value){
        progressBar.setProgress(value);
    }

    /**
     * Mostrar la barra de progreso horizontal en lugar de la circular
     */
    public void showProgressBarHorizontal() {

        progressBar.setVisibility(View.VISIBLE);
        progressCircular.setVisibility(View.GONE);
        progressTitle.setText(R.string.fragment_login_updating);
    }

    public void showErrorDownloading() {
        // Both progress bars are hidden and the login fields stay hidden, so only the error title
        // remains on screen.
        Log.e(DEBUG_TAG, "downloading error");
        progressTitle.setText(R.string.fragment_login_error);
        progressCircular.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Establecer el número máximo de iteraciones que se van a realizar
     * @param number número máximo de iteraciones
     */
    public void setProgressBarMax(int number) {
        progressBar.setMax(number);
    }

    @Override
    public void onPictureDownloaded(Bitmap bitmap) {

        // A null bitmap keeps the default avatar, and the welcome view is still shown.
        if(bitmap != null){
            imageView.setImageBitmap(bitmap);
        }
        updateUserInfo();
        showUserContent();
    }

    @Override
    public void onPictureDownloadFailed() {
    }


    //---------------------- PRIVATES --------------------------- //

    /**
     * Built fragment view
     *
     * @param inflater  Inflater used to get view
     * @param container ViewGroup that will contain the view
     * @return The fragment view
     */
    private View getFragmentView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    /**
     * Get activity's norsanor toolbar
     *
     * @return The norsanor toolbar of activity, null if none
     */
    private NorsanorToolbar getNorsanorToolbar() {

        // Returns null unless the host is ActivityLogin, so every use of the toolbar checks for
        // null.
        if (activity != null && activity instanceof ActivityLogin) {
            return ((ActivityLogin) activity).getNorsanorToolbar();
        }

        return null;
    }

    /**
     * Set norsanor toolbar's information
     */
    private void setNorsanorToolbar() {

        if (norsanorToolbar != null) {
            norsanorToolbar.hide();
            norsanorToolbar.setMenu();
        }
    }


    /**
     * Inicializar los objetos en la vista del fragment
     */
    private void initViews() {

        userEditText = (EditText)this.fragmentView.findViewById(R.id.login_edittext_user);
        passwordEditText = (EditText)this.fragmentView.findViewById(R.id.login_edittext_password);
        enterButton = (TextView)this.fragmentView.findViewById(R.id.login_enter_button);
        editTextContent = (LinearLayout)this.fragmentView.findViewById(R.id.login_edittext_content);
        userContent = (LinearLayout)this.fragmentView.findViewById(R.id.login_user_content);
        userNameView = (TextView)this.fragmentView.findViewById(R.id.login_user_name);
        progressCircular = (ProgressBar)this.fragmentView.findViewById(R.id.login_progress_circular);
        progressBar = (ProgressBar)this.fragmentView.findViewById(R.id.login_progress_bar);
        progressContent = (LinearLayout)this.fragmentView.findViewById(R.id.login_progress_content);
        progressTitle = (TextView)this.fragmentView.findViewById(R.id.login_progress_title);
        imageView = (CircleImageView)this.fragmentView.findViewById(R.id.login_imageView);

    }

    /**
     * Inicializa los botones con el listener
     */
    private void setOnclick(){
        enterButton.setOnClickListener(new FragmentLoginOnClickListeners(this));
    }


    /**
     * Modo fullscreen
     */
    private void setFullscreen(){
        // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and FULLSCREEN hides that
        // bar.
        int mUIFlag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        activity.getWindow().getDecorView().setSystemUiVisibility(mUIFlag);
    }

    /**
     * Recoger usuario y contraseña introducidos y hacer el login
     */
    private void getEditTextInfo() {
        String user = String.valueOf(userEditText.getText());
        String password = String.valueOf(passwordEditText.getText());

        // TextUtils.isEmpty checks only length, so fields holding only spaces still pass and are
        // sent to the server.
        if(!TextUtils.isEmpty(user) && !TextUtils.isEmpty(password)) {
            callServerLogin(DeviceUtils.getId(activity), user, password);
        } else {
            Toast.makeText(activity, R.string.fragment_login_empty_text, Toast.LENGTH_SHORT).show();
        }
    }

    private void updateUserInfo(){
        String person = getPerson();
        userNameView.setText(String.format(activity.getString(R.string.fragment_login_welcome), person));
        enterButton.setText(R.string.fragment_login_next_button);
        enterButton.setBackground(activity.getResources().getDrawable(R.drawable.login_button_background_unselectable));
        // From here on, a tap on the button goes to the menu instead of logging in again.
        userIsLogin = true;
    }

    /**
     * Esconde los botones de login y la barra de progreso para mostrar el nombre del usuario y el texto
     */
    private void showUserContent(){
        userContent.setVisibility(View.VISIBLE);
        editTextContent.setVisibility(View.GONE);
        enterButton.setVisibility(View.VISIBLE);
        progressContent.setVisibility(View.GONE);
    }

    /**
     * Esconde la barra de progreso y vuelve a mostrar los campos de login
     */
    private void showLoginContent(){
        // Unlike showUserContent, this brings the user and password fields back so the user can
        // try again.
        userContent.setVisibility(View.VISIBLE);
        editTextContent.setVisibility(View.VISIBLE);
        enterButton.setVisibility(View.VISIBLE);
        progressContent.setVisibility(View.GONE);
    }

    /**
     * Modificar texto y vista del login para mostrar la barra de progreso
     */
    private void hideLoginContentAndShowProgressBar() {

        enterButton.setVisibility(View.GONE);
        editTextContent.setVisibility(View.GONE);
        progressContent.setVisibility(View.VISIBLE);
    }

    /**
     * Guardar el usuario y el token a las preferencias para usarlo después
     *
     * @param user información del usuario
     */
    private void setPreferencesUserToken(User user) {

        Preferences preferences = Preferences.getInstance();
        preferences.setPreference(activity, "user_token", user.getToken());
        // The name is saved in lower case, and getPerson queries Realm with exactly this value.
        preferences.setPreference(activity, "user_name", user.getUserName().toLowerCase());
        // A new session: the next launch must not clear it as the logout asked.
        preferences.setPreference(activity, "log_out", false);
    }

    /**
     * Hacer la petición de login
     */
    private void callServerLogin(String deviceId, String username, String password) {

        ServerRequest serverRequest = ServerRequest.getInstance(activity);
        LoginRequestJson requestBody = new LoginRequestJson(username, password, deviceId, ANDROID);
        LoginRequest loginRequest = new LoginRequest(new LoginResponse(this), requestBody);
        // Caching is off so that a repeated login always goes to the server and is never answered
        // from the Volley cache.
        loginRequest.setShouldCache(false);
        loginRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        serverRequest.addToRequestQueue(loginRequest);
    }

    /**
     * Obtener los datos de usuario a través de WS
     *
     * @param token bearer token para la autenticación en WS
     */
    private void getUsersData(String token, String deviceId) {

        ServerRequest serverRequest = ServerRequest.getInstance(activity);
        GetUsersAllRequest getUsersAllRequest = new GetUsersAllRequest(new GetUsersAllResponse(this), token, deviceId);
        // Caching is off here too, so that every login fetches a fresh user list.
        getUsersAllRequest.setShouldCache(false);
        getUsersAllRequest.setRetryPolicy(new DefaultRetryPolicy(TIME_OUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        serverRequest.addToRequestQueue(getUsersAllRequest);

    }

    private void getUserPicture(String token, String deviceId){
        ServerRequest serverRequest = ServerRequest.getInstance(activity);
        String userName = user.getUserName();
        GetUserPictureRequest getPicture = new GetUserPictureRequest(new GetUserPictureResponse(this, userName), token, deviceId, userName);
        serverRequest.addToRequestQueue(getPicture);
    }

    /**
     * Pasar a la siguiente acitivity
     */
    public void goToMenuAppActivity() {

        Intent i = new Intent(getActivity(), ActivityAllApps.class);
        startActivity(i);
        // Finishing the host activity means going back from the menu does not return to the login
        // screen.
        getActivity().finish();
    }

    private String getPerson(){

        // Returns "" when no Person matches, so the welcome text is then formatted with an empty
        // name.
        Realm realm = Realm.getDefaultInstance();
        Preferences preferences = Preferences.getInstance();
        String userName = preferences.getPreferenceString(activity, "user_name", "");
        Person person = realm.where(Person.class).equalTo("samaAccountName", userName).findFirst();
        String name = "";
        if(person != null){
            name = person.getName();
        }
        realm.close();
        return name;
    }

    private String getNameClearEmail(String cadenaEmail) {

        if(!TextUtils.isEmpty(cadenaEmail)) {
            if (cadenaEmail.contains("@")) {
                int start = cadenaEmail.indexOf("@");
                return cadenaEmail.substring(0, start);
            } else {
                return cadenaEmail;
            }
        }else{
            return "";
        }
    }

}
