/*
 * Base Activity that, after the parent's onCreate, caches the BestApplication instance in app for
 * subclasses.
 */
package com.evralix.b9p.android.common.application;

import android.os.Bundle;

import com.evralix.mobile.android.core.base.BaseActivity;

public class BaseB9PActivity extends BaseActivity
{

    protected BestApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = BestApplication.getInstance();
    }
}
