// Stand-in for the sign-in service of the app framework: an account field and a login button that
// log in through the in-process server and return the token under the extra "resultKey" names.
package com.zsxf.framework.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zsxf.framework.bean.req.ReqLoginBean;
import com.zsxf.framework.bean.resp.RespLoginBean;
import com.zsxf.framework.request.RequestLogin;

import okhttp3.Call;

public class LoginBaseActivity extends AppCompatActivity {
    private EditText account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        account = new EditText(this);
        account.setHint("请输入账号");
        Button login = new Button(this);
        login.setText("登录");
        login.setOnClickListener(v -> login());
        root.addView(account);
        root.addView(login);
        setContentView(root);
    }

    private void login() {
        String name = account.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_SHORT).show();
            return;
        }
        ReqLoginBean bean = new ReqLoginBean();
        bean.setAppId(getIntent().getStringExtra("myAppId"));
        bean.setLoginType("1");
        bean.setOpenId(name);
        bean.setNickName(name);
        RequestLogin.login(bean, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(LoginBaseActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                RespLoginBean resp = new Gson().fromJson(response, RespLoginBean.class);
                if ("0".equals(resp.getCode())) {
                    setResult(RESULT_OK, new Intent().putExtra(getIntent().getStringExtra("resultKey"), resp.getData()));
                    finish();
                } else {
                    Toast.makeText(LoginBaseActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
