/*
 * Queues an APK download with the system DownloadManager into a per-package folder under external
 * storage, then records it twice. The download id goes into default shared preferences keyed by
 * package name, and a DownloadModel row keyed by event id replaces any earlier row for that event.
 */
package com.drabeno.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.drabeno.service.db.EntityQuery;
import com.telvirio.www.entity.DownloadModel;

import java.io.File;

/** Starts an APK download and records it for DownloadActivity's polling. */
public class Downloader {
    private final Context context;

    public Downloader(Context context) {
        this.context = context;
    }

    public void download(long eventId, String url, String name, String icon, String pkg) {
        File file = new File(Environment.getExternalStorageDirectory() + "/download/" + pkg,
                StringUtils.getFileName(url, ".apk"));
        // The folder must exist before DownloadManager writes to it; mkdirs does nothing when it
        // already exists.
        file.getParentFile().mkdirs();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationUri(Uri.fromFile(file));
        request.setTitle(name);
        DownloadManager manager = (DownloadManager) context
                .getSystemService(Context.DOWNLOAD_SERVICE);
        long downloadId = manager.enqueue(request);
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong(pkg, downloadId).commit();

        EntityQuery<DownloadModel> query = new EntityQuery<DownloadModel>(DownloadModel.class);
        try {
            // Deleting first makes the save below act as an upsert; a failed delete is ignored and
            // the save still runs.
            query.delete("id=?", String.valueOf(eventId));
        } catch (Exception e) {
        }
        DownloadModel model = new DownloadModel();
        model.id = eventId;
        model.name = name;
        model.packname = pkg;
        model.srcpic = icon;
        model.zhuangtai = "1";
        model.setDid = downloadId;
        query.save(model);
    }
}
