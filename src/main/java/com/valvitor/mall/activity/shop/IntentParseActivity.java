/*
 * Handles a URI opened from a browser. Only the path "/groupOrder" leads anywhere: it opens the
 * group order detail with the found_id query parameter. With no tracked activities it builds a
 * back stack through TaskStackBuilder, otherwise it starts the target directly. It always finishes
 * itself afterwards.
 */
package com.valvitor.mall.activity.shop;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.valvitor.mall.activity.common.AppActivityManager;
import com.valvitor.mall.utils.StringUtils;

import java.util.Stack;

/**
 * 解析浏览器传回来的参数
 * */
public class IntentParseActivity extends AppCompatActivity {

    private String TAG = IntentParseActivity.class.getSimpleName();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The background is cleared before super, so this screen, which finishes at once, draws no
        // window background.
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        Log.i(TAG,"onCreate");
        Intent intent = getIntent();
        Intent starIntent = null;
        if (intent != null){
            Uri uri_data = intent.getData();
            if(intent != null && uri_data != null && !StringUtils.getInstance().isEmpty(uri_data.getPath())){
                if(uri_data.getPath().equals("/groupOrder")){
                    starIntent = new Intent(this,SPGroupOrderDetailActivity.class);
                    String found_id = uri_data.getQueryParameter("found_id");
                    starIntent.putExtra("found_id", found_id);
                }
                if (starIntent != null) {
                    // With CLEAR_TOP and SINGLE_TOP, an existing detail screen in the task is
                    // reused and the activities above it are removed.
                    starIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    Stack<Activity> activityStack = AppActivityManager.getInstance().getActivityStack();
                    if(activityStack == null || activityStack.isEmpty()) {
                        TaskStackBuilder.create(IntentParseActivity.this).addParentStack(starIntent.getComponent()).addNextIntent(starIntent).startActivities();
                    } else {
                        startActivity(starIntent);
                    }
                }
            }
        }
        // Runs on every path, including unknown paths and a missing URI, so nothing is ever shown.
        finish();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG,"onNewIntent");
    }
}
