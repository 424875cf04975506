package com.qihoo.tvstore.daemon.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpException;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.HttpRequestHandler;

/**
 * /getpackageicon?packagename=PKG: the installed app's icon as PNG; 404 when it is not installed.
 */
public class AppIconServer implements HttpRequestHandler {
    private final Context context;

    public AppIconServer(Context context) {
        this.context = context;
    }

    @Override
    public void handle(HttpRequest request, HttpResponse response, HttpContext httpContext) throws HttpException, IOException {
        String pkg = Uri.parse(request.getRequestLine().getUri()).getQueryParameter("packagename");
        Drawable icon;
        try {
            icon = context.getPackageManager().getApplicationIcon(pkg);
        } catch (Exception e) {
            response.setStatusCode(HttpStatus.SC_NOT_FOUND);
            return;
        }
        int w = Math.max(1, icon.getIntrinsicWidth()), h = Math.max(1, icon.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        icon.setBounds(0, 0, w, h);
        icon.draw(new Canvas(bitmap));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        entity.setContentType("image/png");
        response.setStatusCode(HttpStatus.SC_OK);
        response.setEntity(entity);
    }
}
