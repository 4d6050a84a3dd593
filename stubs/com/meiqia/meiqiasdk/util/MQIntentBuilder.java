// Stand-in for the Meiqia customer-service SDK (com.meiqia): the intent that opens the
// conversation screen.
package com.meiqia.meiqiasdk.util;

import android.content.Context;
import android.content.Intent;

public class MQIntentBuilder {
    private final Intent intent;

    public MQIntentBuilder(Context context, Class<?> conversationActivity) {
        intent = new Intent(context, conversationActivity);
    }

    public Intent build() {
        return intent;
    }
}
