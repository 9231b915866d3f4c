/*
 * Fetches one image on a worker thread and hands the result to a Handler. run calls download,
 * which decodes a Drawable from a local file and first fills that file from the URL only when the
 * file does not already exist. The Drawable, which may be null, is sent as the message object,
 * with what set to the request code so that one handler can tell several downloads apart. copy
 * streams the bytes and returns how many it moved, and download checks that count against the
 * declared content length.
 */
package com.zendetec.imageswitcher;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadImageThread extends Thread{
    String url;
    File fileName;
    int requsetCode;
    Handler handler;
    Context context;

    public DownloadImageThread(String url, File fileName, Handler handler, Context context, int requestCode) {
        this.url = url;
        this.fileName = fileName;
        this.handler = handler;
        this.context = context;
        this.requsetCode = requestCode;
    }

    @Override
    public void run() {
        // obtainMessage takes a message already aimed at this handler, so the handler's own thread
        // receives the result while download runs here.
        Message msg = handler.obtainMessage();
        msg.obj = download();
        msg.what = requsetCode;
        handler.sendMessage(msg);
    }

    private Drawable download() {
        // An existing file is treated as a cache hit and is decoded without any network access.
        if (fileName.exists()) return Drawable.createFromPath(fileName.getAbsolutePath());
        try {

            URL u = new URL(url);
            URLConnection connection = u.openConnection();
            // The length is -1 when the server declares none.
            int length = connection.getContentLength();

            // Create the target file's parent directory if it does not exist
            File parent = fileName.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }

            // The input is opened first, so an error answer leaves no empty file behind.
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(fileName);
            int bytesCopied = copy(in, out);
            // A mismatch is only logged and the file is still decoded: 50000 declared and 42000
            // copied logs both numbers. A length of -1 skips the check.
            if (bytesCopied != length && length != -1) {
                Log.e("DownloadThread", "Download incomplete bytesCopied=" + bytesCopied + ", length" + length);
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is reached after success and after an IOException alike; createFromPath gives null
        // for a missing or undecodable file.
        return Drawable.createFromPath(fileName.getAbsolutePath());
    }

    private static int copy(InputStream in, OutputStream out) {
        byte[] buffer = new byte[8 * 1024];
        BufferedInputStream bin = new BufferedInputStream(in, 8 * 1024);
        BufferedOutputStream bout = new BufferedOutputStream(out, 8 * 1024);
        int count = 0, n = 0;
        try {
            // Each read returns up to 8192 bytes, or -1 at end of stream, and count adds the n
            // actually read.
            while ((n = bin.read(buffer, 0, buffer.length)) != -1) {
                bout.write(buffer, 0, n);
                count += n;
            }
            bout.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the buffered wrappers also closes the streams they wrap, so the caller's
            // streams are closed when copy returns.
            try {
                bout.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                bin.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If a read or write fails partway, count holds only the bytes handled before the failure,
        // so download sees a shortfall.
        return count;
    }
}
