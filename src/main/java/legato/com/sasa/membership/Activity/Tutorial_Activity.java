package legato.com.sasa.membership.Activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import hk.com.sasa.membership.R;

import app.common.AppUtils;

/**
 * The tutorial. Opened from the More menu ("fromMoreSetting") it just closes; opened by the splash
 * for a new user it goes on to the login screen, passing the getAll version data on.
 */
public class Tutorial_Activity extends AppleLoginBaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutorial_activity);
        findViewById(R.id.btn_tutorial_start).setOnClickListener(v -> finishTutorial());
    }

    private void finishTutorial() {
        if (!getIntent().getBooleanExtra("fromMoreSetting", false)) {
            Intent intent = new Intent(this, LoginRegisterActivity.class);
            intent.putExtra("FRAGMENTTYPE", 1);
            intent.putExtra("jsonString", getIntent().getStringExtra("jsonString"));
            AppUtils.startActivityNoAnim(intent, this);
        }
        finish();
    }
}
