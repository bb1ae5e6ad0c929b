/*
 * Entry screen that sets an empty LinearLayout as its content, records itself in the static
 * instance field and starts StartViewFlipperActivity at once. onDestroy clears instance only while
 * it still points to this object, so a newer instance is never wiped.
 */
package org.melrodex.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

/**
 * 启动入口
 *
 */
public class StartActivity extends Activity {
    public static StartActivity instance = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout linLayout = new LinearLayout(this);
        setContentView(linLayout);
        //首次启动应用界面
        instance = this;
        startActivity(new Intent(StartActivity.this, StartViewFlipperActivity.class));
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }
}
