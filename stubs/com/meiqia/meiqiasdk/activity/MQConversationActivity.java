// Stand-in for the Meiqia customer-service SDK (com.meiqia): a plain conversation screen that only
// shows its title; nothing is sent anywhere.
package com.meiqia.meiqiasdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MQConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("客服");
        title.setTextSize(18);
        setContentView(title);
    }
}
