/*
 * Stand-in for Umeng's update service: the answer to an update check (status 0 update, 1 none, 2 no Wi-Fi,
 * 3 timeout; the stand-in answers 1).
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
