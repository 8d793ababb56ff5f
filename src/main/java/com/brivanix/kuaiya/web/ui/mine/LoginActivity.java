/*
 * Shows a login screen with a username field, a password field and a button. initViews looks up
 * the three views in the layout named by getLayoutId and sends the button's clicks to this
 * activity's onClick.
 */
package com.brivanix.kuaiya.web.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.brivanix.kuaiya.filez.R;
import com.brivanix.kuaiya.ws.component.activity.BaseActivity;

public class LoginActivity extends BaseActivity {
    private EditText passwordInput;
    private Button loginButton;
    private EditText usernameInput;

    @Override
    public void initViews() {
        usernameInput = findViewById(R.id.br);
        passwordInput = findViewById(R.id.bq);
        loginButton = findViewById(R.id.as);
        loginButton.setOnClickListener(LoginActivity.this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.ad;
    }
}
