/*
 * Outcomes of a permission request, including leaving or returning from a settings screen.
 */
package com.zalrinix.module.common.permission;

public interface IRequestPermission {
    void onSuccess();
    void onFailed();
    void onSettingCancel();
    void onSettingComeback();
}
