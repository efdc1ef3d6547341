/*
 * Full-screen image viewer for one goods item, with actions to contact the seller, save the
 * picture and add to cart. With an "imageUrl" extra it shows that one image and hides the
 * indicator and bottom bar. Otherwise it parses the "json2" extra into goodsInfo and shows its
 * image list from the stored index, with sizes and goods number. Saving draws the picture panel
 * into a bitmap on the UI thread, then runs saveRunnable on a new thread. Adding to cart starts
 * DpH5BuyingActivity with request code 61, and a RESULT_OK reply closes this screen. A static
 * instance points at the live activity between onCreate and onDestroy.
 */
package com.dravelia.pifa.activity.index;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravelia.pifa.DpH5Activity;
import com.dravelia.pifa.R;
import com.dravelia.pifa.app.DpBaseActivity;
import com.dravelia.pifa.app.DpBaseFrameLayout;
import com.dravelia.pifa.app.DpBaseLinearLayout;
import com.dravelia.pifa.app.DpBaseRelativeLayout;
import com.dravelia.pifa.baseutils.dataparse.DpJsonHelper;
import com.dravelia.pifa.config.ApiUrls;
import com.dravelia.pifa.model.GoodsImageModel;
import com.dravelia.pifa.model.GoodsModel;
import com.dravelia.pifa.model.GoodsSkuModel;
import com.dravelia.pifa.view.checkpicture.DpCirclePageIndicatorForHackyViewPager;
import com.dravelia.pifa.view.checkpicture.DpHackyViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 查看大图（左右滑动图片），可联系店家、保存图片、加入购物车
 */
@ContentView(R.layout.activity_dp_check_img_and_cart)
public class DpCheckImgAndCartActivity extends DpBaseActivity implements View.OnClickListener{
    private static String tag = DpCheckImgAndCartActivity.class.getSimpleName();
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
	 */
	public static Activity instance=null;
    private GoodsModel goodsInfo;                                                            // 商品详情Bean

    @ViewInject(R.id.check_img_vp) private DpHackyViewPager imageViewPager;                  // 商品图片浏览
    @ViewInject(R.id.check_image_indicator_vp) private DpCirclePageIndicatorForHackyViewPager imageIndicator;      // 图片指示器
    @ViewInject(R.id.check_image_bottom_ll) private DpBaseLinearLayout bottomLayout;         // 图片底部（抬头商品信息）
    @ViewInject(R.id.size_list_tv) private TextView sizeListText;                            // 底部尺码列表字符串
    @ViewInject(R.id.goodNo_tv) private TextView goodNoText;                                 // 底部货号字符串
    @ViewInject(R.id.check_img_contact_boss_ll) private DpBaseLinearLayout contactBossLayout;// 联系店家
    @ViewInject(R.id.check_img_save_pic_ll) private DpBaseLinearLayout savePicLayout;        // 保存图片
    @ViewInject(R.id.check_img_add_cart_ll) private DpBaseLinearLayout addCartLayout;        // 加入购物车
    @ViewInject(R.id.check_img_size_and_no_ll) private DpBaseRelativeLayout sizeAndNoLayout; // 底部尺码和编码
    @ViewInject(R.id.check_img_save_picture_fl) private DpBaseFrameLayout picturePanel;      // 图片显示布局

    private int startPosition;                                                               // 图片开始滑动时对应的位置
    private ArrayList<GoodsImageModel> imageList;                                            // 商品图片List
    private ArrayList<GoodsSkuModel> skuList;                                                // 商品尺码List
    /**
     * Thirty-two random decimal digits, built in onCreate and sent as sessionId1 in the chat URL.
     */
    private String sessionId;                                                                // 和商家聊天的会话id（随机数32位）
    private String goodsJson=null;                                                           // 商品json数据
    private String bossChatParams;                                                           // 和商家聊天的参数
    private String cartJson;                                                                 // 商品加入购物车

    Bitmap screenshot;  // 截取的图片
    String saveResultMessage;        // 保存结果提示

    /**
     * The path ends in "/", so a file name can be appended directly, as saveBitmap does.
     */
    private static final String albumDirectory = Environment.getExternalStorageDirectory() + "/批发圈相册/";
    /**
     * Formatted once, when the activity object is constructed, not once per save.
     */
    String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis())) + ".jpg";   // 保存的文件名称

    private String imageUrl = null;                                                           // 单张图片地址（有值时只显示该图）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Hidden so that the image pager fills the screen.
		getSupportActionBar().hide();
        instance=this;
        
        // 随机生成会话id(32位)
        SecureRandom random = new SecureRandom();
        String sessionId = "";
        // Each pass appends one digit from 0 to 9, giving a 32-character string such as "0481...".
        for(int i=0; i<32 ;i++){
            sessionId +=random.nextInt(10);
        }
        this.sessionId=sessionId;
        // 获取传递过来的参数

		imageUrl = getIntent().getStringExtra("imageUrl");
        // The raw goods JSON is kept, because the add-to-cart action embeds it unchanged as
        // "params".
        goodsJson = getIntent().getStringExtra("json2");

        // 解析商品数据
        if(null!=goodsJson) getDataFromJson(goodsJson);
        // 设置点击事件
        contactBossLayout.setOnClickListener(this);
        savePicLayout.setOnClickListener(this);
        addCartLayout.setOnClickListener(this);
        // A single image URL takes precedence: one page only, with the indicator and size/number
        // bar hidden.
        if (null != imageUrl) {
            imageIndicator.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

            GoodsImageModel mainImageModel =new GoodsImageModel();
            ArrayList<GoodsImageModel> mainImageList = new ArrayList<GoodsImageModel>();

            if (null != imageUrl) {
                mainImageModel.setImgUrl(imageUrl);
                mainImageList.add(mainImageModel);
                imageViewPager.setAdapter(new ImagePagerAdapter(mainImageList));
            }
        } else {
            // 设置图片及起始位置
            startPosition = goodsInfo.getIndex();
            imageViewPager.setAdapter(new ImagePagerAdapter(goodsInfo.getImagesList()));
            imageViewPager.setCurrentItem(startPosition);
            imageIndicator.setViewPager(imageViewPager);

            sizeListText.setText("尺码：" + joinSizes(goodsInfo.getSkuList()));
            goodNoText.setText("货号：" + goodsInfo.getGoodsNo());
        }
    }

    /**
     * Builds the size line. Duplicates are removed, non-numeric sizes are kept in their original
     * order, and numeric sizes come after them. Example: M, 38, S, 40, 38, M becomes "M/S/38/40".
     * A null list gives "".
     */
    private String joinSizes(ArrayList<GoodsSkuModel> skuList) {
        if (skuList == null) return "";
        StringBuilder sb = new StringBuilder();
        ArrayList<String> sizeList = new ArrayList<String>();

        // Walking j downward from the end removes later duplicates while the first occurrence
        // stays at index i.
        for (int i = 0; i < skuList.size(); i++) sizeList.add(skuList.get(i).getSize());

        // 去重
        for (int i = 0; i < sizeList.size(); i++)
            for (int j = sizeList.size() - 1; j > i; j--)
                if (sizeList.get(j).equals(sizeList.get(i))) sizeList.remove(j);

        // 分离数字和字符
        ArrayList<String> digitSizeList = new ArrayList<String>();
        // The pattern also matches an empty string, so an empty size is grouped with the numeric
        // ones.
        for (int i = 0; i < sizeList.size(); i++)
            if (sizeList.get(i).matches("^[0-9]*$")) digitSizeList.add(sizeList.get(i));

        // 数字升序
        Collections.sort(digitSizeList);
        // The final order of the numeric sizes is the one StringIntComparator gives. The first
        // sort is a plain string sort.
        Collections.sort(digitSizeList, new StringIntComparator(this));  // 字符串升序和数字升序存在差别，后者才是需要的
        for (int i = 0; i < sizeList.size(); i++) {
            if (!sizeList.get(i).matches("^[0-9]*$")) sb.append(sizeList.get(i) + "/");
        }
        for (int i = 0; i < digitSizeList.size(); i++) {
            sb.append(digitSizeList.get(i) + "/");
        }

        // 移除最后的"/"符号
        String sizes = sb.toString();
        try {
            // Drops the trailing "/". With no sizes the string is empty, substring(0, -1) throws,
            // and the catch returns "".
            sizes = sizes.substring(0, sizes.length() - 1);
        } catch (Exception e) {
            sizes = "";
        }
        return sizes;
    }

    /**
     *  Json数据转Model 封装到对象
     */
    private void getDataFromJson(String json) {
        // A null or "{}" string leaves goodsInfo null, and the caller then relies on imageUrl.
        if (null == json || json.equals("{}")) {
            goodsInfo = null;
            return;
        }
        try {
            JSONObject data = DpJsonHelper.getJSONObject(new JSONObject(json), "goods");
            // goodsInfo is assigned before the setters run, so an exception part way through
            // leaves it partly filled rather than null.
            goodsInfo = new GoodsModel();
            goodsInfo.setDpCode(DpJsonHelper.getString(data, "dpCode"));
            goodsInfo.setIndex(DpJsonHelper.getInt(data, "index"));
            goodsInfo.setGoodsId(DpJsonHelper.getString(data, "goodsId"));
            goodsInfo.setGoodsName(DpJsonHelper.getString(data, "goodsName"));
            goodsInfo.setGoodsNo(DpJsonHelper.getString(data, "goodsNo"));
            goodsInfo.setInventory(DpJsonHelper.getInt(data, "inventory"));
            goodsInfo.setPrice(DpJsonHelper.getDouble(data, "price"));
            goodsInfo.setShopId(DpJsonHelper.getString(data, "shopId"));
            goodsInfo.setSellerId(DpJsonHelper.getString(data, "sellerId"));
            goodsInfo.setShow(DpJsonHelper.getBoolean(data, "show").booleanValue());
            goodsInfo.setImagesList(parseImages(data, "images"));   // 商品图片数据解析
            goodsInfo.setSkuList(parseSkus(data, "sku"));         // 商品尺码数据解析
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 商品图片数据解析
    private ArrayList<GoodsImageModel> parseImages(JSONObject json, String key) {
        // With a null object, the current imageList field is returned unchanged. Otherwise the
        // field is replaced by a new list, which is empty when the key is missing.
        if (json == null) return imageList;
        JSONArray array = DpJsonHelper.getJSONArray(json, key);
        imageList = new ArrayList<GoodsImageModel>();

        if (array == null) return imageList;
        for (int i = 0; i < array.length(); i++) {
            try {
                // A bad element is logged and skipped, so the other images still load.
                imageList.add(parseImage(array.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return imageList;
    }

    // 商品图片Json数据读取
    private GoodsImageModel parseImage(JSONObject json) {
        GoodsImageModel image = new GoodsImageModel();
        // Only the 640x850 image URL is read from each image entry.
        image.setImgUrl(DpJsonHelper.getString(json, "imgUrl_640_850"));  // 图片地址
        return image;
    }

    // 商品尺码数据解析
    private ArrayList<GoodsSkuModel> parseSkus(JSONObject json, String key) {
    // Same pattern as parseImages: a null object returns the current skuList field, and a missing
    // array gives an empty list.
    if (json == null) return skuList;
        JSONArray array = DpJsonHelper.getJSONArray(json, key);
        skuList = new ArrayList<GoodsSkuModel>();
        if (array == null) return skuList;
        for (int i = 0; i < array.length(); i++) {
            try {
                skuList.add(parseSku(array.getJSONObject(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return skuList;
    }

    // 商品尺码Json数据读取
    private GoodsSkuModel parseSku(JSONObject json) {
        GoodsSkuModel sku = new GoodsSkuModel();
        sku.setId(DpJsonHelper.getString(json, "id"));
        sku.setCode(DpJsonHelper.getString(json, "code"));
        sku.setColor(DpJsonHelper.getString(json, "color"));
        sku.setSize(DpJsonHelper.getString(json, "size"));
        return sku;
    }


    /**
     *  按钮事件
     */
    @Override
    public void onClick(View view) {
    	// Each branch reads goodsInfo or goodsJson, which come only from the json2 extra.
    	switch (view.getId()) {
        case R.id.check_img_contact_boss_ll:    // 联系店家
            Intent intent=new Intent(DpCheckImgAndCartActivity.this,DpH5Activity.class);
            // Query string for the chat page: seller id, goods id as the message content, message
            // type "good", shop id, and this screen's random session id.
            bossChatParams="?sellerId=" + goodsInfo.getSellerId() + "&messagecontent=" + goodsInfo.getGoodsId() + "&messageType=good" + "&shopId="+goodsInfo.getShopId()+ "&sessionId1="+sessionId;
            intent.putExtra("url", ApiUrls.messageChatUrl+bossChatParams);
            intent.putExtra("isShowCart", true);
            startActivity(intent);
            break;
        // The size/number layout is shown and the indicator hidden only while drawing, so the
        // saved picture has the sizes and goods number but not the page dots.
        case R.id.check_img_save_pic_ll:        // 保存图片功能实现
            // 截图时显示尺码和货号
            sizeAndNoLayout.setVisibility(View.VISIBLE);
            imageIndicator.setVisibility(View.GONE);

            // 将View绘制为Bitmap

            Bitmap bitmap = Bitmap.createBitmap(picturePanel.getWidth(), picturePanel.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            picturePanel.draw(canvas);
            screenshot = bitmap;

            // 存储到SD卡里
            if (screenshot != null) {
                // The file is written off the UI thread. The views are restored right after,
                // because draw() above has already run synchronously.
                new Thread(saveRunnable).start();
            }


            // 还原隐藏
            sizeAndNoLayout.setVisibility(View.INVISIBLE);
            imageIndicator.setVisibility(View.VISIBLE);
            break;


      // Wraps the goods JSON as {"method":"goodsToCart","params":...}. goodsJson is inserted
      // unchanged, so it must itself be valid JSON.
      case R.id.check_img_add_cart_ll:                // 加入购物车
          Intent h5Intent = new Intent(this, DpH5BuyingActivity.class);
          StringBuffer sb = new StringBuffer();
          sb.append("{").append("\"method\":").append("\"goodsToCart\",")
                  .append("\"params\":").append(goodsJson).append("}");
          cartJson=sb.toString();

          h5Intent.putExtra("goodsJson", cartJson);
          // Request code 61 is the one onActivityResult checks to close this screen.
          startActivityForResult(h5Intent, 61); // 需要对结果处理
          break;
    }
    }
    /**
     * Created together with the activity and given a reference to it.
     */
    Handler handler = new ToastHandler(this);

    /**
     * Created once per activity and started on a fresh Thread at each save.
     */
    private Runnable saveRunnable = new SaveImageTask(this);

    final class ImagePagerAdapter extends PagerAdapter {
        private ArrayList<GoodsImageModel> images;
        private LayoutInflater inflater;
        /**
         * Outer activity reference, reachable from the adapter.
         */
        final DpCheckImgAndCartActivity activity = DpCheckImgAndCartActivity.this;

        ImagePagerAdapter(ArrayList<GoodsImageModel> images) {
            this.images = images;
            this.inflater = DpCheckImgAndCartActivity.this.getLayoutInflater();
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }

        @Override
        public final int getCount()
        {
            // The list must be non-null, or paging fails here.
            return this.images.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position)
        {
            // Inflated with attachToRoot false, because the pager adds the page view itself below.
            View imageLayout = this.inflater.inflate(R.layout.item_viewpager_image, container, false);
            SimpleDraweeView imageView = (SimpleDraweeView)imageLayout.findViewById(R.id.check_big_img);

            imageView.setOnClickListener(new FinishClickListener(this));
            // Progressive rendering lets a progressive JPEG show in growing detail while it
            // downloads. Passing the old controller lets the view reuse it.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(this.images.get(position).getImgUrl())).setProgressiveRenderingEnabled(true).build();
            imageView.setController(Fresco.newDraweeControllerBuilder()
                    .setImageRequest(request)
                    .setOldController(imageView.getController()).build());

            container.addView(imageLayout, 0);
            // The page view itself is the key object, which is why isViewFromObject compares by
            // equality and destroyItem casts it back to a View.
            return imageLayout;
        }

        @Override
        public final boolean isViewFromObject(View view, Object object)
        {
            return view.equals(object);
        }
    }

    public final void saveBitmap(Bitmap bitmap, String imagename) {
        File file = new File(albumDirectory);
        // mkdir creates only the last directory level, not any missing parents.
        if (!file.exists()) file.mkdir();
        File fileImage = new File(albumDirectory + imagename);

        try {
            BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(fileImage));
            try {
                // JPEG at quality 80. The finally block closes the stream even if compress or
                // flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            // Write failures are only printed, and the method still goes on to the gallery insert
            // below.
            Log.i("test", "正在保存。。。。");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Adds the saved file to the system image store, under the file name as title.
            MediaStore.Images.Media.insertImage(this.getContentResolver(), fileImage.getAbsolutePath(), imagename, null);     // 保存在相册
            Log.i("test", "正在通知更新。。。。");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Asks the media scanner to scan the album directory, so gallery apps pick up the new
        // file.
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + albumDirectory)));

        Log.i("test", "通知图库。。。。");
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to request 61, from the cart screen, closes this viewer. Other
        // results are ignored.
        if (resultCode== Activity.RESULT_OK) {
            switch (requestCode) {
                case 61:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared so the static field does not keep a reference to a destroyed activity.
        instance = null;
    }
}
