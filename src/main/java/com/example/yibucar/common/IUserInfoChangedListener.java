/*
 * Callback with no arguments, called once per registered listener by
 * GlobalController.notifyUserInfoChanged.
 */
package com.example.yibucar.common;

public interface IUserInfoChangedListener {
    public void onChanged();
}
