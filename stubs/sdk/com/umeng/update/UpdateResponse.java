// Stand-in for the Umeng update SDK (com.umeng.update): a newer version's details.
package com.umeng.update;

public class UpdateResponse {
    public String version;
    public String log;
    public String url;
}
