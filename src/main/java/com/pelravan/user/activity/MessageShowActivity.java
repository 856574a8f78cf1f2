/*
 * Shows one message passed in by intent: its creation time, its content, and its source name as
 * the screen title.
 */
package com.pelravan.user.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.pelravan.user.R;
import com.pelravan.user.base.BaseActivity;
import com.pelravan.user.model.MessageBean;

public class MessageShowActivity extends BaseActivity {
    private TextView time,message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_message_show);
        time =(TextView) findViewById(R.id.time);
        message =(TextView) findViewById(R.id.message);
        initIntent();
    }
    private  void initIntent(){
        // Expects the "MessagePushBean" extra that MessageActivity puts; the result is used
        // without a null check, so the activity must be started with that extra.
        MessageBean messagePushBean =(MessageBean) getIntent().getSerializableExtra("MessagePushBean");
        time.setText(messagePushBean.getCreate_time());
        message.setText(messagePushBean.getMessage_content());
        setTitle(true,messagePushBean.getMessage_source_name());
    }
}
