// Stand-in for the Umeng update SDK (com.umeng.update): the update result listener.
package com.umeng.update;

public interface UmengUpdateListener {
    void onUpdateReturned(int status, UpdateResponse response);
}
