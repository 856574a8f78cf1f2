/*
 * Exercises UploadIdcardActivity and UploadLicenseActivity for a logged-in user, using the picking
 * helpers of EnterpriseCertificationActivityTest. Each picked or captured photo is uploaded, its
 * key is written to the user's company record and the screen shows the picture; company reads the
 * record back through RetrofitMethod after each step. It also leaves the id card screen while its
 * stored pictures are still being fetched, and recreates the licence screen while the gallery is
 * open, delivering the gallery result to the new instance.
 */
package com.pelravan.user.activity;

import static com.pelravan.user.TestSupport.waitFor;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.leave;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.openGallery;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.pickFromGallery;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.picture;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.storedWidth;
import static com.pelravan.user.activity.EnterpriseCertificationActivityTest.takeWithCamera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import com.pelravan.user.R;
import com.pelravan.user.TestSupport;
import com.pelravan.user.model.AuthenticationDetailBean2;
import com.pelravan.user.retrofit.RetrofitMethod;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The older photo editors: a picked photo goes to the OSS stand-in and its key to company_authentication. */
@RunWith(RobolectricTestRunner.class)
public class UploadIdcardActivityTest {

    @Test
    public void idCardFrontAndLicenceAreUploadedStoredAndShown() throws Exception {
        String userId = TestSupport.login();
        UploadIdcardActivity idCard = Robolectric.buildActivity(UploadIdcardActivity.class).setup().get();
        pickFromGallery(idCard, R.id.rl_front);
        // The front's placeholder text is hidden once the picture is shown.
        waitFor("the front to be shown", () -> idCard.frontText.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, idCard.frontImg.getVisibility());
        // The id card front is stored under a key starting with head_view/.
        assertTrue(company(userId).getId_card_front().startsWith("head_view/"));
        // The back picture's current tag is kept so the wait below can see it change once the
        // captured photo is shown.
        Object back = idCard.behindImg.getTag();
        takeWithCamera(idCard, R.id.rl_behing);
        waitFor("the back to be stored and shown", () -> idCard.behindImg.getTag() != back);
        // The camera photo is stored at a width of 640.
        assertEquals(640, storedWidth(company(userId).getId_card_back()));
        // Opened again and left before the stored pictures are fetched.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        leave(Robolectric.buildActivity(UploadIdcardActivity.class).create(), before);

        // The licence screen is recreated (turned) while the gallery is open.
        ActivityController<UploadLicenseActivity> licences = Robolectric.buildActivity(UploadLicenseActivity.class).setup();
        // The gallery is opened from the first instance, and its request intent is what the
        // recreated instance receives a result for.
        ShadowActivity.IntentForResult pick = openGallery(licences.get(), R.id.rl_license);
        UploadLicenseActivity licence = licences.recreate().get();
        // Cleared so the success toast checked below comes from this upload.
        ShadowToast.reset();
        shadowOf(licence).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(licence))));
        waitFor("the licence key to be stored and shown",
            () -> "修改成功".equals(TestSupport.lastToast()) && licence.licenseText.getVisibility() == View.GONE);
        assertTrue(company(userId).getLicense_picture().startsWith("license_view/"));
        // The id card front key is still there after the licence is saved.
        assertTrue(company(userId).getId_card_front().startsWith("head_view/"));
    }

    private static AuthenticationDetailBean2 company(String userId) {
        // TestSupport.call runs the same RetrofitMethod request the app uses and returns the
        // reply, whose data is the company record.
        return TestSupport.<AuthenticationDetailBean2>call(s -> RetrofitMethod.getInstance().getCompany(s, userId)).getData();
    }
}
