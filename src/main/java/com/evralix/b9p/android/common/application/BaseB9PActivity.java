package com.evralix.b9p.android.common.application;

import android.os.Bundle;

public class BaseB9PActivity extends BaseActivity
{

    protected BestApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = BestApplication.getInstance();
    }
}
