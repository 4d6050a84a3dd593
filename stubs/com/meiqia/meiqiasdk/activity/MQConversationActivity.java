// Stand-in for the Meiqia customer-service SDK (com.meiqia): a plain conversation screen. Messages
// typed here are listed on the screen; none is sent anywhere.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class MQConversationActivity extends Activity {
    private TextView messages;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("客服");
        title.setTextSize(18);
        root.addView(title);
        ScrollView scroll = new ScrollView(this);
        messages = new TextView(this);
        messages.setText("您好，请问有什么可以帮您？");
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        input = new EditText(this);
        root.addView(input);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() > 0) {
                    messages.append("\n" + text);
                    input.setText("");
                }
            }
        });
        root.addView(send);
        setContentView(root);
    }
}
