/*
 * Turns each incoming Firebase message into a local notification. The data payload may carry an
 * image url and a redirect value. The redirect is attached to an intent that reopens MainActivity,
 * and the image is downloaded and decoded for a big-picture style. Messages without a notification
 * part are dropped after the data is read, and the rest go to Constant.triggerNotification.
 */
package com.renrania.Service;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.renrania.MainActivity;
import com.renrania.Utils.Constant;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        sendNotification(remoteMessage);
    }

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.i("Token is", s);
    }

    private void sendNotification(RemoteMessage remoteMessage) {

        Intent intent =new Intent(this, MainActivity.class);
        // Starting an activity from a service context needs NEW_TASK; CLEAR_TASK makes
        // MainActivity the root of a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Bitmap bigPicture=null;
        Map<String, String> notificationHashMap = remoteMessage.getData();
        String image_url = "";
        if ( remoteMessage.getData() != null) {
            if (notificationHashMap .containsKey(Constant.PUSH_BIG_IMAGE))
                image_url = notificationHashMap.get(Constant.PUSH_BIG_IMAGE);

            // The redirect value is copied unchanged under the same key, so MainActivity can read
            // it from the intent extras.
            if (notificationHashMap .containsKey(Constant.PUSH_PAGE_REDIRECT)) {
                String url = notificationHashMap.get(Constant.PUSH_PAGE_REDIRECT);
                Bundle data =  new Bundle();
                data.putString(Constant.PUSH_PAGE_REDIRECT,url);
                intent.putExtras(data);
            }
        }
        // A push with only data has no title or text to show.
        if (remoteMessage.getNotification() == null) {
            return;
        }
        Log.i("Title :::",remoteMessage.getNotification().getTitle());
        try {
            // The image is fetched synchronously on the calling thread. Any failure, or a stream
            // BitmapFactory cannot decode, leaves bigPicture null, and the notification is then
            // shown without the picture.
            if (!TextUtils.isEmpty(image_url)) {
                URL url_value = new URL(image_url);
                InputStream image = (InputStream) url_value.getContent();
                bigPicture = BitmapFactory.decodeStream(image);
                image.close();
            }

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Constant.triggerNotification(this,remoteMessage.getNotification().getTitle(),remoteMessage.getNotification().getBody(),bigPicture,intent);
    }
}
