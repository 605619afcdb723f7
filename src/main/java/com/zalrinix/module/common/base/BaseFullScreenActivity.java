/*
 * Full-screen base activity: after the parent's onCreate has run, it hides the system navigation
 * bar through MobileUtil.
 */
package com.zalrinix.module.common.base;

import android.os.Bundle;

import androidx.annotation.Keep;

import com.zalrinix.module.common.utils.MobileUtil;

@Keep
public abstract class BaseFullScreenActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobileUtil.hideNavigation(this);
    }
}
