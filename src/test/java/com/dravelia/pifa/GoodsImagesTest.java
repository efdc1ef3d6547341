/*
 * Exercises DpCheckImgAndCartActivity in two modes. A goods JSON under json2 gives a pager over
 * all the goods images plus sizes, number and a bottom bar, while a bare imageUrl gives one image
 * with the indicator and bottom bar hidden. The action tests click the bottom links and read back
 * what they start: the chat page with seller and goods ids, and the add-to-cart screen with the
 * goods wrapped in a goodsToCart message. The album save needs the ShadowAlbum shadow and an
 * existing album parent directory.
 */
package com.dravelia.pifa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.dravelia.pifa.activity.index.DpCheckImgAndCartActivity;
import com.dravelia.pifa.activity.index.DpH5BuyingActivity;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.view.checkpicture.DpHackyViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The goods image screen opened from a page's showGoodsImg / showSinglePic. */
@RunWith(RobolectricTestRunner.class)
public class GoodsImagesTest {

    /**
     * Three images, index 1 and five sku entries with L twice produce the page count, starting
     * page and size text checked below.
     */
    static final String GOODS = "{\"goods\":{\"goodsId\":\"g1001\",\"goodsNo\":\"A1001\",\"shopId\":\"101\",\"sellerId\":\"s101\","
            + "\"index\":1,\"images\":[{\"imgUrl_640_850\":\"http://img.shop.example/goods/g1001-1.png\"},"
            + "{\"imgUrl_640_850\":\"http://img.shop.example/goods/g1001-2.png\"},{\"imgUrl_640_850\":\"http://img.shop.example/goods/g1001-3.png\"}],"
            + "\"sku\":[{\"size\":\"L\"},{\"size\":\"100\"},{\"size\":\"S\"},{\"size\":\"28\"},{\"size\":\"L\"}]}}";

    private DpCheckImgAndCartActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.buildActivity(DpCheckImgAndCartActivity.class,
                new Intent().putExtra("json2", GOODS)).setup().get();
    }

    @Test
    public void pagesImagesFromIndexAndShowsSizesAndNumber() {
        DpHackyViewPager pager = activity.findViewById(R.id.check_img_vp);
        assertEquals(3, pager.getAdapter().getCount());
        // The pager opens at the goods' index, 1, which is the second of the three images.
        assertEquals(1, pager.getCurrentItem());
        // Sizes are deduplicated and ordered with letters first, then numbers ascending: L, 100,
        // S, 28, L becomes L/S/28/100.
        assertEquals("尺码：L/S/28/100", ((TextView) activity.findViewById(R.id.size_list_tv)).getText().toString());
        assertEquals("货号：A1001", ((TextView) activity.findViewById(R.id.goodNo_tv)).getText().toString());
        // tapping the picture closes the screen
        pager.getChildAt(0).findViewById(R.id.check_big_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void singleImageModeShowsOnlyThatImage() {
        DpCheckImgAndCartActivity single = Robolectric.buildActivity(DpCheckImgAndCartActivity.class,
                new Intent().putExtra("imageUrl", "http://img.shop.example/goods/g1001-1.png")).setup().get();
        assertEquals(1, ((DpHackyViewPager) single.findViewById(R.id.check_img_vp)).getAdapter().getCount());
        // Single-image mode has nothing to page through or act on, so the indicator and the bottom
        // bar are both hidden.
        assertEquals(View.GONE, single.findViewById(R.id.check_image_indicator_vp).getVisibility());
        assertEquals(View.GONE, single.findViewById(R.id.check_image_bottom_ll).getVisibility());
    }

    @Test
    public void contactSellerOpensChatWithIds() {
        activity.findViewById(R.id.check_img_contact_boss_ll).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(DpH5Activity.class.getName(), chat.getComponent().getClassName());
        String url = chat.getStringExtra("url");
        // The chat url carries sellerId, the goods id as messagecontent, messageType good and
        // shopId in that order, followed by a session id.
        assertTrue(url, url.startsWith(ApiUrls.messageChatUrl + "?sellerId=s101&messagecontent=g1001&messageType=good&shopId=101&sessionId1="));
        // The session id is exactly 32 digits and ends the url.
        assertTrue(url, url.matches(".*sessionId1=[0-9]{32}"));
    }

    /** The host's MediaStore can't decode a file to insert it into the album: the album takes it as it is. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowAlbum {
        /**
         * Returns a content uri only when a file exists at path, and null otherwise, so the screen
         * sees success only after it has written the file.
         */
        @Implementation
        protected static String insertImage(ContentResolver resolver, String path, String name, String description) {
            return new File(path).exists() ? "content://media/external/images/media/1" : null;
        }
    }

    @Test
    @Config(shadows = ShadowAlbum.class)
    public void savePictureWritesJpegAndToasts() throws Exception {
        // the album path is fixed when the class loads, in the storage of the sandbox's first test: make it exist
        java.lang.reflect.Field path = DpCheckImgAndCartActivity.class.getDeclaredField("albumDirectory");
        // The field is private and static, so access is opened first and it is read with a null
        // target.
        path.setAccessible(true);
        File album = new File((String) path.get(null));
        // Creates the album's parent directories; mkdirs does nothing if they already exist.
        album.getParentFile().mkdirs();
        activity.findViewById(R.id.check_img_save_pic_ll).performClick();
        // The save is awaited by polling up to 5000 ms for its success toast.
        assertTrue(TestSupport.idleUntil(() -> "图片保存成功！".equals(ShadowToast.getTextOfLatestToast()), 5000));
        File[] files = album.listFiles();
        // Exactly one file shows that the save wrote a single picture into the album.
        assertEquals(1, files.length);
        byte[] head = java.nio.file.Files.readAllBytes(files[0].toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the saved file is a JPEG.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        // After saving, the size and number overlay is left invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.check_img_size_and_no_ll).getVisibility());
    }

    @Test
    public void addToCartOpensCartScreenAndClosesOnOk() {
        activity.findViewById(R.id.check_img_add_cart_ll).performClick();
        Intent cart = shadowOf(activity).getNextStartedActivity();
        assertEquals(DpH5BuyingActivity.class.getName(), cart.getComponent().getClassName());
        // The cart screen receives the goods JSON wrapped as the params of a goodsToCart message.
        assertEquals("{\"method\":\"goodsToCart\",\"params\":" + GOODS + "}", cart.getStringExtra("goodsJson"));
        // A cancelled result leaves this screen open; only RESULT_OK from the cart screen closes
        // it.
        shadowOf(activity).receiveResult(cart, Activity.RESULT_CANCELED, null);
        assertTrue(!activity.isFinishing());
        shadowOf(activity).receiveResult(cart, Activity.RESULT_OK, null);
        assertTrue(activity.isFinishing());
    }
}
