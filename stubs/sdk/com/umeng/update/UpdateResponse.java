/*
 * Stand-in for Umeng's update service: the description of an update (there never is one).
 */
package com.umeng.update;

public class UpdateResponse {

    UpdateResponse() {
    }
}
