/*
 * Screen that shows one news entry: the start fragment gets its id from the ex_news_id extra, and
 * the title comes from ex_news_name.
 */
package com.mirotra.customer.core.news.activities;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.ui.base.BaseDrawerActivity;
import news.ui.NewsDetailFragment;

public class NewsActivity extends BaseDrawerActivity {
    private static final String TAG = "NewsActivity";

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected Fragment createStartFragment() {
        return NewsDetailFragment.newInstance(getIntent().getStringExtra("ex_news_id"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String name = getIntent().getStringExtra("ex_news_name");
        // Keeps the default title when the name extra is missing or empty.
        if (!TextUtils.isEmpty(name))
            setTitle(name);
    }
}
