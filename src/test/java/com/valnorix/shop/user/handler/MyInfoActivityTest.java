package com.valnorix.shop.user.handler;

import static com.valnorix.shop.TestUsers.latestToast;
import static com.valnorix.shop.TestUsers.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnorix.shop.AppTest;
import com.valnorix.shop.R;
import com.valnorix.shop.TestUsers;
import com.valnorix.shop.common.AppStatic;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * U6: my profile shows the user, and a photo taken with the camera and cropped becomes the user's head picture. The
 * host plays the device's camera and crop apps: it writes a picture where each was asked to and answers OK.
 */
public class MyInfoActivityTest extends AppTest {

    /** The logged-in user lives in static fields shared with the next test classes: log out as the settings screen does. */
    @After
    public void logOut() {
        AppStatic.setUser(null);
        AppStatic.setToken("");
    }

    @Test
    public void photoTakenAndCroppedIsUploadedAsTheHeadPicture() throws Exception {
        String phone = "13905000061";
        TestUsers.login(phone);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the profile screen the login opens for a new member is left unopened
        }
        // the user allowed the camera in the common settings
        MySettingCommonActivity settings = Robolectric.buildActivity(MySettingCommonActivity.class, new Intent()).setup().get();
        settings.findViewById(R.id.switch_use_camera).performClick();
        // The switch alone grants nothing here; the runtime CAMERA permission is granted
        // separately.
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Registers a camera activity so ACTION_IMAGE_CAPTURE resolves in the package manager.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class, new Intent()).setup().get();
        assertEquals(phone, ((TextView) info.findViewById(R.id.nickname_tv)).getText().toString());
        info.findViewById(R.id.iv_user_avatar).performClick();
        // Finds the 拍摄 option by its text anywhere in the dialog's view tree.
        View take = withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍摄");
        assertNotNull(take);
        take.performClick();

        ShadowActivity.IntentForResult shoot = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shoot.intent.getAction());
        // The picture must exist at EXTRA_OUTPUT before the result arrives, because the app reads
        // the file on an OK result.
        writePicture(shoot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        // The data is null because the picture is in the file, not in the result intent.
        shadowOf(info).receiveResult(shoot.intent, Activity.RESULT_OK, null);

        // The crop screen is started asynchronously after the photo is handled.
        waitFor(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        writePicture(crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, null);
        waitFor(() -> "头像设置成功".equals(latestToast()));
    }

    /** Writes a picture to the file a file: Uri or the app's FileProvider Uri (its external-path root) names. */
    private static void writePicture(Uri where) throws Exception {
        // A file: Uri is used as is. For a FileProvider Uri the "/external/" prefix is stripped
        // and the rest is resolved under external storage, e.g. "/external/Pictures/a.jpg" becomes
        // the Pictures/a.jpg file there. A path shorter than the prefix throws.
        File file = "file".equals(where.getScheme()) ? new File(where.getPath())
                : new File(Environment.getExternalStorageDirectory(), where.getPath().substring("/external/".length()));
        // A blank 200×200 RGB JPEG.
        ImageIO.write(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB), "jpg", file);
    }

    /**
     * Depth-first, giving the first match in child order, or null when none matches.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
