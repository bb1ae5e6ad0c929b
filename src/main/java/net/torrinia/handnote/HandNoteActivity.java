/*
 * Hosts a handwritten-signature screen and returns the result to the caller. onCreate reads page
 * geometry, scroll, certificate data and the sign type from the launching intent, sets static
 * drawing limits and pen widths on OverlayInputView, and shows HandNoteView only in type 1. The
 * options menu handles colour, pen width (through PaintSizeActivity, which replies into
 * onActivityResult), clearing and completion. The back key, the exit item and completion all end
 * in finishWithData, which returns the signature bytes or null together with the original inputs.
 * Pen settings persist in the preferenceTest shared preferences.
 */
package net.torrinia.handnote;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.dratetro.azt.asignon.R;

import java.io.ByteArrayOutputStream;

import org.melrodex.ui.viewer.HintMessage;

/**
 * 手写签名
 * 
 */
public class HandNoteActivity extends Activity
{

    /**
     * Paint对象
     */
    Paint paint;

    // 获取默认偏好访问点
    SharedPreferences prefs = null;

    // 手写签名输入视图，类型②
    private OverlayInputView inputView;

    // 手写签名视图，类型①
    private HandNoteView signView;

    // 签名界面的宽度
    float viewWidth;

    // 签名界面的高度
    float viewHeight;

    // 水平方向滚动值
    float scrollX;

    // 编辑框缩放系数
    float zoom;

    // 竖直方向滚动值
    float scrollY;

    // 页码
    private int page;

    // 标记签名界面数据
    private int num;

    // 证书
    private byte[] pfxData;

    // 证书密码
    private String certPassword;

    // 当前手机银屏的X坐标
    private float zx;

    // 当前手机银屏的Y坐标，编辑框左之端的Y坐标
    private float zy;

    // 屏幕的高度
    float screenHeight;

    float bottomHeight;

    // 记录偏好文件的标面（类似id），在后面的 SharedPreferences文件中还会用到
    static String preferenceName = "preferenceTest";

    // 手写签名模式
    String signType;

    // 画笔模式名称
    private final String[] modeNames = new String[] {
            "笔峰模式", "常规模式"};

    // 记录画笔模式
    private int pathMode = 0;

    // 画笔粗细
    int sizeMode = 0;

    // 模糊效果
    private MaskFilter blurFilter;

    // 凹凸效果
    private MaskFilter embossFilter;

    // 记录画笔每个颜色，列并组成数组
    public int[] colors = {
        -16777216, -65536, -27136, -256,
        -16711936, -16711786, -16776961, -65281, -7368817
    };

    /**
     * 返回签名数据并结束当前界面
     */
    private void finishWithData(byte[] handWrittenData)
    {
        // Sends the page, position, certificate and num values received in onCreate back with the
        // signature, plus inputView's minX, minY, maxX and maxY and its bitmap size, all under
        // result code 3. handWrittenData is null for back and exit.
        Intent mintent = new Intent();
        mintent.putExtra("handWrittenData", handWrittenData);
        mintent.putExtra("minX", inputView.minX);
        mintent.putExtra("minY", inputView.minY);
        mintent.putExtra("maxX", inputView.maxX);
        mintent.putExtra("maxY", inputView.maxY);
        mintent.putExtra("pfxData", pfxData);
        mintent.putExtra("certPassword", certPassword);
        mintent.putExtra("page", page);
        mintent.putExtra("isIdeaOrWriteSign", signType);
        mintent.putExtra("zx", zx);
        mintent.putExtra("zy", zy);
        mintent.putExtra("bitmapWidth", inputView.bitmapWidth);
        mintent.putExtra("bitmapHeight", inputView.bitmapHeight);
        mintent.putExtra("num", num);
        setResult(3, mintent);
        finish();
    }

    /**
     * Reads the saved path mode and the maximum pen size (6 if never stored), then writes the size
     * back so the key always exists afterwards. Both static pen widths become half of it: a stored
     * 6 gives 3.0 and a stored 10 gives 5.0. Because these are statics, every OverlayInputView
     * shares them.
     */
    final void applyPreferences()
    {
        // 获取偏好参数
        prefs = getSharedPreferences(preferenceName, MODE_PRIVATE);
        // 获取保存的模式
        pathMode = prefs.getInt("pathMode", 0);
        // 默认值为6.
        int value = prefs.getInt("maxSizeScreen", 6);
        prefs.edit().putInt("maxSizeScreen", value).commit();
        OverlayInputView.maxPenWidth = 0.5f * value;
        OverlayInputView.penWidth = 0.5f * value;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Only result code 1 is handled, whatever the requestCode, and its extras must hold
        // maxSize.
        switch (resultCode) {
            case 1:
                Bundle bun = intent.getExtras();
                int maxScreen = bun.getInt("maxSize");
                // A missing or zero maxSize reads as 0 and is replaced by 6, so this path never
                // sets a pen width of zero.
                if (maxScreen == 0) {
                    maxScreen = 6;
                }
                prefs = getSharedPreferences(preferenceName, MODE_PRIVATE);
                prefs.edit().putInt("maxSizeScreen", maxScreen).commit();
                // Re-reading the preferences applies the new width to OverlayInputView at once,
                // without restarting the screen.
                applyPreferences();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.handtext);
        inputView = (OverlayInputView) findViewById(R.id.handtextinputview);
        signView = (HandNoteView) findViewById(R.id.handnoteview);

        // 获取页面参数
        Intent intent = getIntent();
        // Missing extras fall back to 0, except zoom, which defaults to 1.
        viewWidth = intent.getFloatExtra("viewWidth", 0);
        viewHeight = intent.getFloatExtra("viewHeight", 0);
        scrollX = intent.getFloatExtra("currentmoblieScrollX", 0);
        zoom = intent.getFloatExtra("zoom", 1);
        scrollY = intent.getFloatExtra("currentmoblieScrollY", 0);
        page = intent.getIntExtra("page", 0);
        num = intent.getIntExtra("num", 0);
        zx = intent.getFloatExtra("zx", 0);
        zy = intent.getFloatExtra("zy", 0);
        // screenheight arrives as an int extra and is widened to float.
        screenHeight = intent.getIntExtra("screenheight", 0);
        pfxData = intent.getByteArrayExtra("pfxData");
        certPassword = intent.getStringExtra("certPassword");
        bottomHeight = intent.getFloatExtra("bottomHeight", 0);
        // Sets OverlayInputView's vertical limits from the scroll offset. topLimit is -scrollY
        // when scrollY is zero or negative, and 0 otherwise. bottomLimit is viewHeight - scrollY,
        // minus 1 when distance > 0. Example: viewHeight 1000, scrollY -200 and screenHeight 1920
        // give topLimit 200, distance 720 and bottomLimit 1199. scrollY 300 and screenHeight 600
        // give topLimit 0, distance -100 and bottomLimit 700. The int casts drop fractions.
        if (scrollY <= 0) {
            OverlayInputView.topLimit = (int) (-scrollY);
            int distance = (int) (screenHeight - (viewHeight - scrollY));
            if (distance > 0) {
                OverlayInputView.bottomLimit = (int) (viewHeight - scrollY - 1);
            }
            else if (distance <= 0) {
                OverlayInputView.bottomLimit = (int) (viewHeight - scrollY);
            }
        }
        else if (scrollY > 0) {
            OverlayInputView.topLimit = 0;
            int distance = (int) (screenHeight - (viewHeight - scrollY));
            if (distance > 0) {
                OverlayInputView.bottomLimit = (int) (viewHeight - scrollY - 1);
            }
            else if (distance <= 0) {
                OverlayInputView.bottomLimit = (int) (viewHeight - scrollY);
            }
        }
        // 获取保存的模式
        applyPreferences();
        // 获取手写签名模式
        signType = intent.getStringExtra("isIdeaOrWriteSign");
        // 标记为手写签名模式
        OverlayInputView.signType = signType;
        // The default of "2" applies only to this activity's copy; OverlayInputView.signType
        // already holds the extra as it arrived.
        if (signType == null || "".equals(signType)) {
            signType = "2";
        }
        // Only type 1 makes signView visible; other types leave it as the layout declares.
        if ("1".equals(signType)) {
            signView.setVisibility(View.VISIBLE);
        }
        float[] direction = new float[] {
                1, 1, 1
        };

        // Light comes from direction (1, 1, 1) with ambient 0.4, specular 6 and blur radius 3.5;
        // the blur filter below uses radius 8 with NORMAL blur.
        embossFilter = new EmbossMaskFilter(direction, 0.4f, 6f, 3.5f);

        blurFilter = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);

    }

    // --------------创建应用菜单---------------//
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // menu1-设置菜单选项
        super.onCreateOptionsMenu(menu);
        // All items use order 0, so they appear in the order they are added; their ids are the
        // cases handled in onOptionsItemSelected.
        menu.add(0, 1, 0, "颜色").setShortcut(
                '3', 'c');
        menu.add(0, 6, 0, "笔宽");
        menu.add(0, 3, 0, "完成签名");
        menu.add(0, 5, 0, "清除");
        menu.add(0, 4, 0, "退出").setShortcut('9',
                'x');
        return true;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Views are released only in type 1; in type 2 nothing is released here.
        if ("1".equals(signType)) {
            inputView.release();
            signView.release();
        }
    }

    /**
     * 监听在View上绘图过程中Back键的按下 Listen Back press.
     * 
     * @param keyCode Key code.
     * @param event Key event.
     * @return True if the listener has consumed the event, false otherwise.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean result = false;

        switch (keyCode)
        {
            case KeyEvent.KEYCODE_BACK:
                // A repeat count of 0 reacts only to the first press of a held key, and that press
                // ends the screen with null data.
                if (event.getRepeatCount() == 0)
                {
                    finishWithData(null);
                }
                break;
            default:
                break;
        }
        return result;
    }

    // --------------选择应用菜单-------------//
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Before every menu action, this clears any Xfermode and restores full opacity on
        // inputView's paint, then hands the paint back through applyPaint.
        paint = inputView.getPaint();
        paint.setXfermode(null); // 重置画笔的遮罩效果
        paint.setAlpha(0xFF);
        inputView.applyPaint();
        boolean result = true;
        switch (item.getItemId())
        {

            case 1:
                // Offers the nine values in colors, and the pick is delivered to
                // ColorSelectedListener.
                new com.fenmevo.signature.colorpicker.ColorPickerBuilder(this).setTitle("选择一种颜色").setColors(colors).setOnColorSelectedListener(
                        new ColorSelectedListener(this)).create().show();
                break;

            case 2:
                // 设置样式
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("模式设置");
                // 设置一个单选列表
                builder.setSingleChoiceItems(modeNames, pathMode,
                        new ModeChoiceListener(this));
                builder.setPositiveButton(getString(R.string.ok),
                        new ModeConfirmListener(this));

                builder
                        .setNegativeButton(getString(R.string.cancel),
                                new ModeCancelListener(this));

                builder.create();
                builder.show();
                break;
            case 3:
                // Type 2 encodes inputView's bitmap as PNG, which is lossless, so the quality of
                // 100 has no effect. A null bitmap keeps the screen open and shows a hint.
                if ("2".equals(signType)) {
                    byte[] signDate = null;
                    Bitmap bitmap = inputView.getSignatureBitmap();
                    if (bitmap != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                        signDate = out.toByteArray();
                        finishWithData(signDate);

                    }
                    else {
                        HintMessage.presentation(this, "你没有签名，请签名");
                    }
                }
                else if ("1".equals(signType)) {
                    // Type 1 returns signView's own signature bytes as they are, and null keeps
                    // the screen open with a hint. For any other type this item does nothing.
                    byte[] signDate = null;
                    SharedPreferences p = getSharedPreferences(
                            "net.torrinia.handnote_preferences", MODE_PRIVATE);
                    String imageType = p.getString("imagetype", "PNG");
                    HandNoteView handNoteView = signView;
                    Bitmap.CompressFormat outputFormat = Bitmap.CompressFormat.PNG;
                    if (imageType.equals("JPEG")) {
                        outputFormat = Bitmap.CompressFormat.JPEG;
                    }
                    int quality = p.getInt("imagequality", 80);
                    signDate = handNoteView.getSignatureData();
                    if (signDate != null) {
                        finishWithData(signDate);
                    }
                    else {
                        HintMessage.presentation(this, "你没有签名，请签名");
                    }
                }
                break;
            case 4:
                finishWithData(null);
                break;
            case 5:
                // Type 2 clears and then resets inputView; type 1 only clears signView.
                if ("2".equals(signType)) {
                    inputView.clear();
                    inputView.reset();
                }
                else if ("1".equals(signType)) {
                    signView.clear();
                }
                break;
            case 6:
                // 获取保存的画笔最大宽度，默认值为6
                prefs = getSharedPreferences(preferenceName, MODE_PRIVATE);
                // Passes the stored maximum pen size to PaintSizeActivity with request code 1,
                // using 6 when it is unset or zero; the reply arrives in onActivityResult.
                int valueMax = prefs.getInt("maxSizeScreen", 6);
                if (valueMax == 0) {
                    valueMax = 6;
                }
                Intent mintent = new Intent();
                mintent.setClass(this, PaintSizeActivity.class);
                mintent.putExtra("maxSizeScreen", valueMax);
                startActivityForResult(mintent, 1);
                break;
            default:
                // Unknown ids go to the framework, and its result is returned.
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
