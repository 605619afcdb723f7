package com.zalrinix.module.common.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The library's base screen; the app's BaseActivity and BaseFullScreenActivity build on it.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
