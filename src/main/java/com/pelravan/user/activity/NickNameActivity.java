/*
 * Edits the user's nickname. It shows the current name from the launch intent, offers a clear
 * button, and on save sends a user_edit_info request through NickNamePresenter. initView must run
 * before initIntent, which writes into nick_name, and init creates the presenter that the save
 * button uses.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.presenter.NickNamePresenter;
import com.pelravan.user.util.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class NickNameActivity extends BaseActivity {
    private ImageView delete_all;
    public TextView nick_name;
    public TextView save_btn;
    public int sexNo;
    private NickNamePresenter nickNamePresenter;
    public String nickName;
    public String headPic;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_nickname);
        initView();
        initIntent();
        init();
        setTitle(true,"修改昵称");
    }
    private void initView(){
        delete_all =(ImageView)findViewById(R.id.delete_all);
        nick_name =(TextView)findViewById(R.id.nick_name);
        save_btn=(TextView)findViewById(R.id.save_btn);
    }
    private  void initIntent(){
        // The launching intent must carry extras with "nick_name"; getExtras() is used without a
        // null check.
        nickName =getIntent().getExtras().getString("nick_name");
        nick_name.setText(nickName);
        // Focusing the field selects the whole old name, so typing replaces it.
        nick_name.setSelectAllOnFocus(true);

    }
    @Override
    public void init() {
        nickNamePresenter =new NickNamePresenter(this);
        delete_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nick_name.setText("");
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is rejected; a name made only of spaces has a length of at
                // least 1 and is sent.
                if(nick_name.getText().length()<1){
                    showToast("昵称不能为空");
                    return;
                }
                Map<String,Object> params = new HashMap<>();
                params.put("action","user_edit_info");
                params.put("user_id",SPUtil.getShareString("userId"));
                // The text is sent exactly as entered, along with the user id stored under
                // "userId".
                params.put("nick_name",nick_name.getText().toString());
                nickNamePresenter.editInf(params);
            }
        });
    }
}
