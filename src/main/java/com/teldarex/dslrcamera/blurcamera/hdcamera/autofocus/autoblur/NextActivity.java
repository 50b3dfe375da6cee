/*
 * Runs a photo-editing screen that loads one image, sizes a GPU-rendered preview to the display,
 * and lets the user add overlays, tattoo, emoji and cap stickers, GPU filter effects and text
 * before saving the result. onCreate reads the image from the "imageSaveLocation" extra into
 * AdsHelper.cachedBitmap, builds every list and wires six tab handlers. Each tab handler closes
 * the other open panels through the hide* methods and toggles its own, all sharing the two slide
 * animations. Overlays are composited by applyOverlay onto the cached bitmap, effects swap the
 * GPUImageView filter, and saving runs SaveImageTask, which merges stickers with the layout's
 * drawing cache and writes a PNG. Many views, the dialog and the saved-file state sit in static
 * fields that each onCreate overwrites.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.e.b.a.a.AdRequest;
import c.e.b.a.a.AdSize;
import c.e.b.a.a.AdView;
import c.e.b.a.a.InterstitialAd;
import com.bumptech.glide.Glide;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import app.editor.ui.ActivityActionListener;
import app.editor.ui.CapOpenListener;
import app.editor.ui.EffectNameList;
import app.editor.ui.EffectOpenListener;
import app.editor.ui.EffectSliderFactory;
import app.editor.ui.EmojiOpenListener;
import app.editor.ui.FadeAnimationListener;
import app.editor.ui.FilterAdapter;
import app.editor.ui.FilterCallback;
import app.editor.ui.FilterSelectListener;
import app.editor.ui.FilterTools;
import app.editor.ui.FilterType;
import app.editor.ui.FontSelectListener;
import app.editor.ui.GalleryItemClickListener;
import app.editor.ui.GalleryPageClickListener;
import app.editor.ui.ItemSelectListener;
import app.editor.ui.OverlayOpenListener;
import app.editor.ui.SaveClickListener;
import app.editor.ui.SaveProgressCallback;
import app.editor.ui.ScanCompletedListener;
import app.editor.ui.StickerClickListener;
import app.editor.ui.TattooOpenListener;
import app.editor.ui.TextOpenListener;
import app.editor.ui.TextStickerListener;
import app.editor.ui.model.ImageItem;
import app.editor.ui.model.TattooItem;
import blur.util.AdsHelper;
import blur.util.TouchListener;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common.StickerBtn;

import example.com.gpuimage.GPUImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NextActivity extends AppCompatActivity {
    /**
     * Transfer mode applyOverlay uses when drawing an overlay on the image. It starts at OVERLAY,
     * the same mode toBlendMode returns for index 0 or for any index it does not know.
     */
    public PorterDuff.Mode blendMode = PorterDuff.Mode.OVERLAY;
    /**
     * Path read from the "imageSaveLocation" intent extra. It stays null when the activity starts
     * without extras, and onCreate then falls back to AdsHelper.cachedBitmap.
     */
    public String imageSaveLocation;
    /**
     * Shared by every applyOverlay call. Each call resets it and then applies one uniform scale,
     * so scales from earlier overlays never pile up.
     */
    public Matrix matrix = new Matrix();
    public RecyclerView recyclerViewFontList;
    /**
     * Boogaloo face loaded in onCreate and set on the six tab labels and on every overlay-type
     * row. Because it is static, OverlayTypeAdapter always reads the face loaded by the latest
     * onCreate.
     */
    public static Typeface typeface;
    public RecyclerView recyclerViewTattoo;
    public TattooAdapter tattooAdapter;
    public static RecyclerView recyclerViewEmoji;
    public EmojiAdapter emojiAdapter;
    public RecyclerView recyclerViewCap;
    public CapAdapter capAdapter;
    public StickerGridAdapter stickerGridAdapter;
    public GridView gridView;
    /**
     * Filter currently on gpuImageView. It is null until the first effect is picked, and the
     * effect callback then always installs the incoming filter.
     */
    public GPUImageFilter imageFilter;
    public RelativeLayout mainLayout;
    public ImageView imgSelectedColor, btnDone, btnSave;
    public ImageView btnBack;
    public LinearLayout selectOverlay, selectTattoo, selectCap, selectEffect, selectEmoji, selectText;
    public static ImageView ivAddTextSelect, ivAddOverlaySelect, ivTattooSelect, ivAddEffectSelect, ivCapSelect, ivAddEmojiSelect;
    public static TextView tvOverlay, tvTattoo, tvCap, tvEffect, tvEmoji, tvText;
    public TextView textLabel;
    /**
     * Sticker canvas over the preview. It is static, so closeAllPanels, saveImage and
     * SaveImageTask reach the instance found by the latest onCreate.
     */
    public static StickerBtn stickerView;
    public ImageView simpleImage;
    public static GPUImageView gpuImageView;
    /**
     * Bitmap written by the last save. SaveImageTask sets it to null first, then fills it from
     * either the sticker merge or the filtered drawing cache.
     */
    public static Bitmap finalBitmap;
    /**
     * Dialog built in onCreate with the screen kept on and back-button cancel turned off.
     */
    public static ProgressDialog progressDialog;
    /**
     * Set to true in onBackPressed and never cleared here, so once set it stays true for the life
     * of the process.
     */
    public static boolean backPressed;
    /**
     * Folder and file of the most recent save. Both are reassigned by each SaveImageTask run.
     */
    public static File saveDir;
    public static File savedFile;
    public AdRequest adRequest;
    public AdView adView;
    public InterstitialAd interstitialAd;
    public FrameLayout frameTxt;
    public static LinearLayout llAddTattoo, llAddEffect, llAddEmoji, llStickerFilter, llAddText, llAddOverlay;
    public static ImageView ivAddOverlay, ivTattoo, ivAddEffect, ivCap, ivAddEmoji;

    public static EditText edtAddText;
    public static ImageView ivAddText;
    public static RecyclerView recyclerViewStick, recyclerViewEffect;
    public RecyclerView recyclerViewOverlay, recyclerViewOverlayType;
    public AssetManager assetManager;
    public List<String> fontNames;
    public static LinearLayout llAddCap;
    public Animation animDownToTop;
    public Animation animTopToDown;
    public String fileName;
    /**
     * Built from the current filter and replaced only when the effect callback installs a filter
     * of a new class.
     */
    public static EffectSliderFactory effectSliderFactory;
    public OverlayTypeAdapter overlayTypeAdapter;
    /**
     * One icon per effect, 37 in all. They follow the same order as the names and types the effect
     * tab handler adds to FilterTools.effectList.
     */
    public static Integer[] filterIcons = {
            R.drawable.opacity,
            R.drawable.i1977,
            R.drawable.amaro,
            R.drawable.brannan,
            R.drawable.earlybird,
            R.drawable.hefe,
            R.drawable.hudson,
            R.drawable.inkwell,
            R.drawable.lomo,
            R.drawable.lordkelvin,
            R.drawable.nashville,
            R.drawable.rise,
            R.drawable.sierra,
            R.drawable.sutro,
            R.drawable.toaster,
            R.drawable.valencia,
            R.drawable.walden,
            R.drawable.xproll,

            R.drawable.grayscale,
            R.drawable.sharpness,
            R.drawable.invert,
            R.drawable.hue,
            R.drawable.contrast,
            R.drawable.gamma,
            R.drawable.brightness,
            R.drawable.sepia,
            R.drawable.sobel_edge_detection,
            R.drawable.posterize,
            R.drawable.grouped_filters,
            R.drawable.saturation,
            R.drawable.exposure,
            R.drawable.highlight_shadow,
            R.drawable.monochrome,
            R.drawable.rgb,
            R.drawable.vignette,
            R.drawable.tonecurve,
            R.drawable.lookup
    };
    /**
     * Drawable ids of the overlay thumbnails. Index 0 is R.drawable.none and indexes 1 to 19 are
     * ol1 to ol19, so a list position equals the index applyOverlay receives.
     */
    public List<Integer> overlayIds;
    public OverlayAdapter overlayAdapter;

    public FontAdapter fontAdapter;
    /**
     * Largest preview box in pixels. For portrait images onCreate derives it from the screen size
     * divided by 1.4 or 1.8.
     */
    public int maxHeight;
    public int screenWidth;
    public int screenHeight;
    /**
     * Pixel size of the loaded bitmap, stored as floats so the divisions in onCreate give
     * fractional scales.
     */
    public float bitmapWidth;
    public float bitmapHeight;
    /**
     * Screen size over bitmap size. The smaller of the two fits the whole image on screen.
     */
    public float scaleX;
    public float scaleY;
    /**
     * Max box over bitmap size. The smaller of the two fits the image inside the reduced box used
     * for portrait images.
     */
    public float fitScaleX;
    public float fitScaleY;
    public int maxWidth;
    /**
     * Starts at -1, which lies outside every index of filterIcons.
     */
    public static int selectedFilterIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next);

        adRequest = new AdRequest.Builder().a();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.a(getResources().getString(R.string.interstitial_next_activity));

        // The banner view is created in code, added to lay_adview and given
        // AdsHelper.rewardedAdUnitId as its unit id.
        LinearLayout layAdView = findViewById(R.id.lay_adview);
        adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(AdsHelper.rewardedAdUnitId);
        layAdView.addView(adView);
        adView.a(adRequest);
        btnBack = (ImageView) findViewById(R.id.ivBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        progressDialog = new ProgressDialog(NextActivity.this, R.style.MyTheme);
        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        progressDialog.setCancelable(false);

        // The three sticker collections are static fields of StickerBtn. Clearing them here
        // removes any entries left from an earlier editor session before the sticker view is
        // looked up.
        StickerBtn.stickerItems.clear();
        StickerBtn.stickerBitmaps.clear();
        StickerBtn.stickerStates.clear();

        // Needs Boogaloo-Regular.ttf at the root of assets; createFromAsset throws when the asset
        // is absent.
        typeface = Typeface.createFromAsset(getAssets(), "Boogaloo-Regular.ttf");
        llAddTattoo = (LinearLayout) findViewById(R.id.ll_addTattoo);
        llAddEffect = (LinearLayout) findViewById(R.id.ll_addEffect);
        llAddEmoji = (LinearLayout) findViewById(R.id.ll_addEmoji);
        llStickerFilter = (LinearLayout) findViewById(R.id.ll_stckfilter);
        llAddText = (LinearLayout) findViewById(R.id.ll_addText);
        llAddOverlay = (LinearLayout) findViewById(R.id.ll_addOverlay);
        llAddCap = (LinearLayout) findViewById(R.id.ll_addCap);

        selectCap = (LinearLayout) findViewById(R.id.selectCap);
        selectEffect = (LinearLayout) findViewById(R.id.selectEffect);
        selectEmoji = (LinearLayout) findViewById(R.id.addEmoji);
        selectOverlay = (LinearLayout) findViewById(R.id.selectoverlay);
        selectTattoo = (LinearLayout) findViewById(R.id.selectTattoo);
        selectText = (LinearLayout) findViewById(R.id.addText);

        ivAddTextSelect = (ImageView) findViewById(R.id.iv_addTextSelect);
        ivAddOverlay = (ImageView) findViewById(R.id.iv_addoverlay);

        //Set Text Panel Id
        edtAddText = findViewById(R.id.edt_addText);
        ivAddText = findViewById(R.id.iv_addText);

        //Set Overlay Panel Id
        ivAddOverlaySelect = (ImageView) findViewById(R.id.iv_addoverlaySelect);

        //Set Tattoo Panel Id
        ivTattoo = (ImageView) findViewById(R.id.iv_Tattoo);
        ivTattooSelect = (ImageView) findViewById(R.id.iv_Tattoo_select);

        //Set Effect Panel Id
        ivAddEffect = (ImageView) findViewById(R.id.iv_addEffect);
        ivAddEffectSelect = (ImageView) findViewById(R.id.iv_addEffectSelect);

        //Set Cap Panel Id
        ivCap = (ImageView) findViewById(R.id.iv_Cap);
        ivCapSelect = (ImageView) findViewById(R.id.iv_Cap_select);

        //Set Emoji Panel Id
        ivAddEmoji = (ImageView) findViewById(R.id.iv_addEmoji);
        ivAddEmojiSelect = (ImageView) findViewById(R.id.iv_addEmojiSelect);

        tvCap = (TextView) findViewById(R.id.tv_Cap);
        tvEffect = (TextView) findViewById(R.id.tv_Effect);
        tvEmoji = (TextView) findViewById(R.id.tv_Emoji);
        tvText = (TextView) findViewById(R.id.tv_Text);
        tvOverlay = (TextView) findViewById(R.id.tv_overlay);
        tvTattoo = (TextView) findViewById(R.id.tv_Tattoo);

        tvCap.setTypeface(typeface);
        tvEffect.setTypeface(typeface);
        tvEmoji.setTypeface(typeface);
        tvText.setTypeface(typeface);
        tvOverlay.setTypeface(typeface);
        tvTattoo.setTypeface(typeface);

        btnDone = (ImageView) findViewById(R.id.btn_done);
        btnSave = (ImageView) findViewById(R.id.img_save);

        btnSave.setOnClickListener(new SaveClickListener(this));
        frameTxt = (FrameLayout) findViewById(R.id.frame_txt);
        gridView = (GridView) findViewById(R.id.gridView);
        stickerView = (StickerBtn) findViewById(R.id.sticker_view);
        mainLayout = (RelativeLayout) findViewById(R.id.main_layout);
        simpleImage = (ImageView) findViewById(R.id.simpleimage);
        gpuImageView = (GPUImageView) findViewById(R.id.gpuimage);

        // Display size in pixels. It sets the upper bound for the preview in the sizing block
        // further down.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;

        // Eleven emoji category thumbnails, each built with the same second argument 65.
        // EmojiAdapter shows them in this order.
        ArrayList<ImageItem> emojiCategories = new ArrayList<>();
        emojiCategories.add(new ImageItem(R.drawable.s1, 65));
        emojiCategories.add(new ImageItem(R.drawable.s2, 65));
        emojiCategories.add(new ImageItem(R.drawable.s3, 65));
        emojiCategories.add(new ImageItem(R.drawable.s4, 65));
        emojiCategories.add(new ImageItem(R.drawable.s5, 65));
        emojiCategories.add(new ImageItem(R.drawable.s6, 65));
        emojiCategories.add(new ImageItem(R.drawable.s7, 65));
        emojiCategories.add(new ImageItem(R.drawable.s8, 65));
        emojiCategories.add(new ImageItem(R.drawable.sticker_sunglass, 65));
        emojiCategories.add(new ImageItem(R.drawable.s10, 65));
        emojiCategories.add(new ImageItem(R.drawable.s11, 65));

        // Two tattoo categories. sticker_sunglass also appears in the emoji list, with a different
        // second argument.
        ArrayList<TattooItem> tattooCategories = new ArrayList<>();
        tattooCategories.add(new TattooItem(R.drawable.sticker_tattoo, 19));
        tattooCategories.add(new TattooItem(R.drawable.sticker_sunglass, 12));

        overlayIds = new ArrayList<>();
        fontNames = new ArrayList<>();
        assetManager = this.getAssets();

        /*TattooRecyclerview*/
        recyclerViewTattoo = (RecyclerView) findViewById(R.id.recyclerView_Tattoo);
        recyclerViewTattoo.setHasFixedSize(true);
        // The setOrientation call right after the constructor wins, so the list scrolls
        // horizontally.
        LinearLayoutManager tattooLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        tattooLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewTattoo.setLayoutManager(tattooLayoutManager);
        tattooAdapter = new TattooAdapter(tattooCategories);
        recyclerViewTattoo.setAdapter(tattooAdapter);

        /*EffectRecyclerView*/
        recyclerViewEffect = (RecyclerView) findViewById(R.id.recyclerView_effect);
        recyclerViewEffect.setHasFixedSize(true);
        LinearLayoutManager effectLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        effectLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewEffect.setLayoutManager(effectLayoutManager);

        /*EmojiRecyclerview*/
        recyclerViewEmoji = (RecyclerView) findViewById(R.id.recyclerView_emoji);
        recyclerViewEmoji.setHasFixedSize(true);
        LinearLayoutManager emojiLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        emojiLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewEmoji.setLayoutManager(emojiLayoutManager);
        emojiAdapter = new EmojiAdapter(emojiCategories);
        recyclerViewEmoji.setAdapter(emojiAdapter);

        /*CapRecyclerView*/
        recyclerViewCap = (RecyclerView) findViewById(R.id.recyclerView_Cap);
        recyclerViewCap.setHasFixedSize(true);
        LinearLayoutManager capLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        capLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewCap.setLayoutManager(capLayoutManager);
        capAdapter = new CapAdapter(this, 21, 12);
        recyclerViewCap.setAdapter(capAdapter);


        // These three lists get only layout managers here. Their adapters are attached after the
        // bitmap check, so they stay empty when onCreate finishes early.
        recyclerViewOverlay = (RecyclerView) findViewById(R.id.recyler_overlay);
        recyclerViewOverlay.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewOverlayType = (RecyclerView) findViewById(R.id.recyler_overlay_type);
        recyclerViewOverlayType.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerViewFontList = (RecyclerView) findViewById(R.id.recycler_font_list);
        recyclerViewFontList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));


        // getExtras returns null when the intent carries no extras, and then imageSaveLocation
        // keeps its null default.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            this.imageSaveLocation = extras.getString("imageSaveLocation");
        }
        try {
            // A missing extra leaves imageSaveLocation null, and new File(null) then throws; the
            // bitmap the caller left in AdsHelper.cachedBitmap is used then. An image that cannot
            // be read drops the earlier one. The sizing further down reads its width and height,
            // so without a bitmap the editor closes.
            AdsHelper.cachedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.fromFile(new File(imageSaveLocation)));
            // Reached only when the decode succeeded, so cachedBitmap is non-null here.
            Log.e("Next : ", " width : "+AdsHelper.cachedBitmap.getWidth() +" height : "+AdsHelper.cachedBitmap.getHeight());
        } catch (Exception e) {
            if (imageSaveLocation != null) {
                AdsHelper.cachedBitmap = null;
            }
        }
        if (AdsHelper.cachedBitmap == null) {
            finish();
            return;
        }

        /*Panel Animations*/
        animDownToTop = AnimationUtils.loadAnimation(this, R.anim.down_to_top_swipe);
        animTopToDown = AnimationUtils.loadAnimation(this, R.anim.top_to_down_swipe);


        //Text color names and values
        String[] colorNames = new String[]{"Yellow", "Gold", "LightPink", "Orange", "LightSalmon", "Coral", "HotPink", "Tomato", "OrangeRed", "DeepPink",
                "Magenta", "Red", "Salmon", "SandyBrown", "Violet", "DarkSalmon", "Tan", "Chocolate", "Peru", "IndianRed", "MediumVioletRed", "DarkKhaki", "RosyBrown", "MediumOrchid",
                "DarkGoldenrod", "FireBrick", "GreenYellow", "YellowGreen", "DarkOrchid", "PaleGreen", "DarkViolet", "Maroon", "Aquamarine",
                "LawnGreen", "MediumSlateBlue", "SlateGray", "White", "OliveDrab", "MediumTurquoise"};

        int[] colorValues = new int[]{getResources().getColor(R.color.Yellow),
                getResources().getColor(R.color.Gold),
                getResources().getColor(R.color.LightPink),
                getResources().getColor(R.color.Orange),
                getResources().getColor(R.color.LightSalmon),
                getResources().getColor(R.color.Coral),

                getResources().getColor(R.color.HotPink),
                getResources().getColor(R.color.Tomato),
                getResources().getColor(R.color.OrangeRed),
                getResources().getColor(R.color.DeepPink),
                getResources().getColor(R.color.Magenta),
                getResources().getColor(R.color.Red),
                getResources().getColor(R.color.Salmon),
                getResources().getColor(R.color.SandyBrown),
                getResources().getColor(R.color.Violet),
                getResources().getColor(R.color.DarkSalmon),
                getResources().getColor(R.color.Tan),
                getResources().getColor(R.color.Chocolate),
                getResources().getColor(R.color.Peru),
                getResources().getColor(R.color.IndianRed),

                getResources().getColor(R.color.MediumVioletRed),
                getResources().getColor(R.color.DarkKhaki),
                getResources().getColor(R.color.RosyBrown),
                getResources().getColor(R.color.MediumOrchid),
                getResources().getColor(R.color.DarkGoldenrod),
                getResources().getColor(R.color.FireBrick),
                getResources().getColor(R.color.GreenYellow),
                getResources().getColor(R.color.YellowGreen),
                getResources().getColor(R.color.DarkOrchid),
                getResources().getColor(R.color.PaleGreen),
                getResources().getColor(R.color.DarkViolet),
                getResources().getColor(R.color.Maroon),
                getResources().getColor(R.color.Aquamarine),
                getResources().getColor(R.color.LawnGreen),
                getResources().getColor(R.color.MediumSlateBlue),
                getResources().getColor(R.color.SlateGray),
                getResources().getColor(R.color.White),
                getResources().getColor(R.color.OliveDrab),
                getResources().getColor(R.color.MediumTurquoise)};

        // Sticker list with a horizontal layout manager only; no adapter is attached to it here.
        recyclerViewStick = (RecyclerView) findViewById(R.id.recyclerView_stick);
        recyclerViewStick.setHasFixedSize(true);
        LinearLayoutManager stickLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        stickLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerViewStick.setLayoutManager(stickLayoutManager);

        // The colour swatch and the done button delegate to listener classes that receive this
        // activity.
        imgSelectedColor = (ImageView) findViewById(R.id.img_selected_color);
        imgSelectedColor.setOnClickListener(new ActivityActionListener(this));
        btnDone.setOnClickListener(new TextStickerListener(this));

        //Set Overlay Type
        overlayTypeAdapter = new OverlayTypeAdapter(this);
        recyclerViewOverlayType.setAdapter(overlayTypeAdapter);
        recyclerViewOverlayType.addOnItemTouchListener(new TouchListener(this, new FilterSelectListener(this)));

        // Twenty entries: none followed by ol1 to ol19. OverlayAdapter and applyOverlay both index
        // this list by position.
        overlayIds.add(R.drawable.none);
        overlayIds.add(R.drawable.ol1);
        overlayIds.add(R.drawable.ol2);
        overlayIds.add(R.drawable.ol3);
        overlayIds.add(R.drawable.ol4);
        overlayIds.add(R.drawable.ol5);
        overlayIds.add(R.drawable.ol6);
        overlayIds.add(R.drawable.ol7);
        overlayIds.add(R.drawable.ol8);
        overlayIds.add(R.drawable.ol9);
        overlayIds.add(R.drawable.ol10);
        overlayIds.add(R.drawable.ol11);
        overlayIds.add(R.drawable.ol12);
        overlayIds.add(R.drawable.ol13);
        overlayIds.add(R.drawable.ol14);
        overlayIds.add(R.drawable.ol15);
        overlayIds.add(R.drawable.ol16);
        overlayIds.add(R.drawable.ol17);
        overlayIds.add(R.drawable.ol18);
        overlayIds.add(R.drawable.ol19);


        overlayAdapter = new OverlayAdapter(this, overlayIds);
        recyclerViewOverlay.setAdapter(overlayAdapter);
        // Row touches go to ItemSelectListener, wrapped in TouchListener like the other lists.
        recyclerViewOverlay.addOnItemTouchListener(new TouchListener(this, new ItemSelectListener(this)));

        //Update Font List
        fontAdapter = new FontAdapter(this, loadFontNames());
        recyclerViewFontList.setAdapter(fontAdapter);

        // The text box starts in the first listed font. This needs at least one file under
        // assets/fonts, because get(0) throws on an empty list.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/" +  fontNames.get(0));
        edtAddText.setTypeface(typeFace);

        recyclerViewFontList.addOnItemTouchListener(new TouchListener(this, new FontSelectListener(this)));


        // The original bitmap goes into the GPU view first. applyOverlay later replaces it with
        // composited copies built from cachedBitmap, never from the view's current image.
        gpuImageView.setImage(AdsHelper.cachedBitmap);
        bitmapWidth = AdsHelper.cachedBitmap.getWidth();
        bitmapHeight = AdsHelper.cachedBitmap.getHeight();

        screenWidth = width;
        screenHeight = height;
        Log.e("height=", String.valueOf(height));
        // Portrait images are fitted into a box smaller than the screen
        if (height > 1280) maxWidth = (int) (width / 1.4);
        else maxWidth = (int) (width / 1.8);

        if (height > 1280) maxHeight = (int) (height / 1.4);
        else maxHeight = (int) (height / 1.8);


        // Float division, because bitmapWidth and bitmapHeight are floats. A 4000x3000 bitmap on
        // 1080x2340 gives scaleX 0.27 and scaleY 0.78.
        scaleX = screenWidth / bitmapWidth;
        scaleY = screenHeight / bitmapHeight;

        fitScaleX = maxWidth / bitmapWidth;
        fitScaleY = maxHeight / bitmapHeight;

        // Taking the minimum keeps the aspect ratio and makes the limiting side fit exactly.
        float best = Math.min(scaleX, scaleY);
        float smallFit = Math.min(fitScaleX, fitScaleY);

        ViewGroup.LayoutParams imageParams = gpuImageView.getLayoutParams();

        // Square or landscape images use the full-screen scale: 4000x3000 on 1080x2340 becomes
        // 1080x810. Portrait images use the reduced box: 3000x4000 gives fitScaleX 0.257 and
        // fitScaleY 0.418, so the preview is 771x1028.
        if (bitmapWidth >= bitmapHeight) {
            imageParams.width = Math.round(bitmapWidth * best);
            imageParams.height = Math.round(bitmapHeight * best);
        } else {
            imageParams.width = Math.round(bitmapWidth * smallFit);
            imageParams.height = Math.round(bitmapHeight * smallFit);
            Log.e("width=", String.valueOf(imageParams.width));
            Log.e("height=", String.valueOf(imageParams.height));
        }
        gpuImageView.setLayoutParams(imageParams);

        //Set MainLayout Size
        ViewGroup.LayoutParams params = mainLayout.getLayoutParams();
        // main_layout gets exactly the size the preview just got, and SaveImageTask later captures
        // its drawing cache.
        if (bitmapWidth >= bitmapHeight) {
            params.width = Math.round(bitmapWidth * best);
            params.height = Math.round(bitmapHeight * best);
        } else {
            params.width = Math.round(bitmapWidth * smallFit);
            params.height = Math.round(bitmapHeight * smallFit);
            Log.e("width=", String.valueOf(imageParams.width));
            Log.e("height=", String.valueOf(imageParams.height));
        }
        mainLayout.setLayoutParams(params);

        // Every tab handler follows one pattern: hide each other open panel, then toggle its own.
        // Opening starts animTopToDown with a tab-specific open listener, shows the panel at once,
        // swaps in the selected icon and recolours the label. Unlike the other tabs, this one
        // leaves the sticker selection in place.
        selectOverlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llAddEffect.getVisibility() == View.VISIBLE) {
                    hideEffectPanel();
                }
                if (llAddEmoji.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                }

                if (llAddTattoo.getVisibility() == View.VISIBLE) {
                    hideTattooPanel();
                }
                if (llAddText.getVisibility() == View.VISIBLE) {
                    hideTextPanel();
                }
                if (llAddCap.getVisibility() == View.VISIBLE) {
                    hideCapLayout(NextActivity.this);
                }
                // The sticker filter panel has no close animation; it is simply set to GONE.
                if (llStickerFilter.getVisibility() == View.VISIBLE) {
                    llStickerFilter.setVisibility(View.GONE);
                }
                if (llAddOverlay.getVisibility() == View.VISIBLE) {
                    hideOverlayPanel();
                } else {
                    llAddOverlay.startAnimation(animTopToDown);
                    animTopToDown.setAnimationListener(new OverlayOpenListener(NextActivity.this));
                    llAddOverlay.setVisibility(View.VISIBLE);
                    ivAddOverlay.setVisibility(View.GONE);
                    ivAddOverlaySelect.setVisibility(View.VISIBLE);
                    tvOverlay.setTextColor(Color.parseColor("#ffffff"));
                }


            }
        });

        // The cap tab closes through hideCapLayout, whose FadeAnimationListener handles the end
        // state. If the panel is INVISIBLE rather than VISIBLE or GONE, neither branch runs and
        // the tap only closes the other panels.
        selectCap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (llAddOverlay.getVisibility() == View.VISIBLE) {
                    hideOverlayPanel();
                }
                if (llAddEffect.getVisibility() == View.VISIBLE) {
                    hideEffectPanel();
                }
                if (llAddEmoji.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                }
                if (llAddText.getVisibility() == View.VISIBLE) {
                    hideTextPanel();
                }
                if (llAddTattoo.getVisibility() == View.VISIBLE) {
                    hideTattooPanel();
                }
                if (llStickerFilter.getVisibility() == View.VISIBLE) {
                    llStickerFilter.setVisibility(View.GONE);
                }
                if (llAddCap.getVisibility() == View.VISIBLE) {
                    Log.e("Select Tattoo", "Is clicked ------------- If Visible");

                    // The sticker grid is hidden in both branches, so opening or closing caps
                    // never leaves the grid showing.
                    gridView.setVisibility(View.GONE);
                    hideCapLayout(NextActivity.this);
                } else if (llAddCap.getVisibility() == View.GONE) {
                    Log.e("Select Tatto", "Is clicked ------------- If Invisible");

                    // Clearing the sticker selection before a panel opens is shared by the cap,
                    // tattoo, effect, emoji and text tabs.
                    stickerView.clearSelection();
                    llAddCap.startAnimation(animTopToDown);
                    animTopToDown.setAnimationListener(new CapOpenListener(NextActivity.this));

                    gridView.setVisibility(View.GONE);
                    llAddCap.setVisibility(View.VISIBLE);
                    ivCap.setVisibility(View.GONE);
                    ivCapSelect.setVisibility(View.VISIBLE);
                    tvCap.setTextColor(Color.parseColor("#ffffff"));

                }
            }
        });
        // Same toggle as the cap tab, but closing goes through hideTattooPanel, which resets the
        // tab icon and label once the animation ends.
        selectTattoo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llAddOverlay.getVisibility() == View.VISIBLE) {
                    hideOverlayPanel();
                }
                if (llAddEffect.getVisibility() == View.VISIBLE) {
                    hideEffectPanel();
                }
                if (llAddEmoji.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                }
                if (llAddText.getVisibility() == View.VISIBLE) {
                    hideTextPanel();
                }
                if (llAddCap.getVisibility() == View.VISIBLE) {
                    hideCapLayout(NextActivity.this);
                }
                if (llStickerFilter.getVisibility() == View.VISIBLE) {
                    llStickerFilter.setVisibility(View.GONE);
                }
                if (llAddTattoo.getVisibility() == View.VISIBLE) {
                    Log.e("Select Tattoo", "Is clicked ------------- If Visible");
                    hideTattooPanel();
                } else if (llAddTattoo.getVisibility() == View.GONE) {
                    Log.e("Select Tatto", "Is clicked ------------- If Invisible");
                    stickerView.clearSelection();
                    llAddTattoo.startAnimation(animTopToDown);
                    animTopToDown.setAnimationListener(new TattooOpenListener(NextActivity.this));
                    llAddTattoo.setVisibility(View.VISIBLE);
                    ivTattoo.setVisibility(View.GONE);
                    ivTattooSelect.setVisibility(View.VISIBLE);
                    tvTattoo.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
        // The whole filter list and its adapter are rebuilt on every tap of this tab, even when
        // the tap closes the panel. FilterTools.effectList is replaced with a fresh list each
        // time, so its entries never double up.
        selectEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llAddOverlay.getVisibility() == View.VISIBLE) {
                    hideOverlayPanel();
                }

                if (llAddEmoji.getVisibility() == View.VISIBLE) {
                    hideEmojiPanel();
                }
                if (llAddText.getVisibility() == View.VISIBLE) {
                    hideTextPanel();
                }
                if (llAddTattoo.getVisibility() == View.VISIBLE) {
                    hideTattooPanel();
                }
                if (llAddCap.getVisibility() == View.VISIBLE) {
                    hideCapLayout(NextActivity.this);
                }
                if (llStickerFilter.getVisibility() == View.VISIBLE) {
                    llStickerFilter.setVisibility(View.GONE);
                }

                // Callback the FilterAdapter calls with the filter built for the tapped row. It
                // compares classes rather than instances to decide whether to swap.
                FilterCallback adjusterCallback = new FilterCallback() {
                    @Override
                    public void onFilterChanged(GPUImageFilter filter) {
                        GPUImageFilter current = imageFilter;
                        // The filter is swapped only when none is set yet or the new one has a
                        // different class. Picking the same filter type again keeps the current
                        // instance and its EffectSliderFactory, so slider adjustments survive. A
                        // null filter never replaces an existing filter; it only triggers a
                        // re-render.
                        if (current == null || (filter != null && !current.getClass().equals(filter.getClass()))) {
                            imageFilter = filter;
                            gpuImageView.setFilter(imageFilter);
                            effectSliderFactory = new EffectSliderFactory(imageFilter);
                        }
                        // A re-render is requested on every call, so changes made to the kept
                        // filter instance still reach the screen.
                        gpuImageView.requestRender();
                    }
                };

                // Effect names paired with their filter types
                FilterTools.effectList = new EffectNameList();
                // names and types are filled pair by pair. Entry i of names labels entry i of
                // types, 37 pairs in the same order as filterIcons.
                FilterTools.effectList.names.add("Normal");
                FilterTools.effectList.types.add(FilterType.OPACITY);
                FilterTools.effectList.names.add("1977");
                FilterTools.effectList.types.add(FilterType.I_1977);
                FilterTools.effectList.names.add("Amaro");
                FilterTools.effectList.types.add(FilterType.I_AMARO);
                FilterTools.effectList.names.add("Brannan");
                FilterTools.effectList.types.add(FilterType.I_BRANNAN);
                FilterTools.effectList.names.add("Earlybird");
                FilterTools.effectList.types.add(FilterType.I_EARLYBIRD);
                FilterTools.effectList.names.add("Hefe");
                FilterTools.effectList.types.add(FilterType.I_HEFE);
                FilterTools.effectList.names.add("Hudson");
                FilterTools.effectList.types.add(FilterType.I_HUDSON);
                FilterTools.effectList.names.add("Inkwell");
                FilterTools.effectList.types.add(FilterType.I_INKWELL);
                FilterTools.effectList.names.add("Lomo");
                FilterTools.effectList.types.add(FilterType.I_LOMO);
                FilterTools.effectList.names.add("LordKelvin");
                FilterTools.effectList.types.add(FilterType.I_LORDKELVIN);
                FilterTools.effectList.names.add("Nashville");
                FilterTools.effectList.types.add(FilterType.I_NASHVILLE);
                FilterTools.effectList.names.add("Rise");
                FilterTools.effectList.types.add(FilterType.I_RISE);
                FilterTools.effectList.names.add("Sierra");
                FilterTools.effectList.types.add(FilterType.I_SIERRA);
                FilterTools.effectList.names.add("sutro");
                FilterTools.effectList.types.add(FilterType.I_SUTRO);
                FilterTools.effectList.names.add("Toaster");
                FilterTools.effectList.types.add(FilterType.I_TOASTER);
                FilterTools.effectList.names.add("Valencia");
                FilterTools.effectList.types.add(FilterType.I_VALENCIA);
                FilterTools.effectList.names.add("Walden");
                FilterTools.effectList.types.add(FilterType.I_WALDEN);
                FilterTools.effectList.names.add("Xproll");
                FilterTools.effectList.types.add(FilterType.I_XPROII);
                FilterTools.effectList.names.add("Grayscale");
                FilterTools.effectList.types.add(FilterType.GRAYSCALE);
                FilterTools.effectList.names.add("Sharpness");
                FilterTools.effectList.types.add(FilterType.SHARPEN);
                FilterTools.effectList.names.add("Invert");
                FilterTools.effectList.types.add(FilterType.INVERT);
                FilterTools.effectList.names.add("Hue");
                FilterTools.effectList.types.add(FilterType.HUE);
                FilterTools.effectList.names.add("Contrast");
                FilterTools.effectList.types.add(FilterType.CONTRAST);
                FilterTools.effectList.names.add("Gamma");
                FilterTools.effectList.types.add(FilterType.GAMMA);
                FilterTools.effectList.names.add("Brightness");
                FilterTools.effectList.types.add(FilterType.BRIGHTNESS);
                FilterTools.effectList.names.add("Sepia");
                FilterTools.effectList.types.add(FilterType.SEPIA);
                FilterTools.effectList.names.add("Sobel Edge Detection");
                FilterTools.effectList.types.add(FilterType.SOBEL_EDGE_DETECTION);
                FilterTools.effectList.names.add("Posterize");
                FilterTools.effectList.types.add(FilterType.POSTERIZE);
                FilterTools.effectList.names.add("Grouped filters");
                FilterTools.effectList.types.add(FilterType.FILTER_GROUP);
                FilterTools.effectList.names.add("Saturation");
                FilterTools.effectList.types.add(FilterType.SATURATION);
                FilterTools.effectList.names.add("Exposure");
                FilterTools.effectList.types.add(FilterType.EXPOSURE);
                FilterTools.effectList.names.add("Highlight Shadow");
                FilterTools.effectList.types.add(FilterType.HIGHLIGHT_SHADOW);
                FilterTools.effectList.names.add("Monochrome");
                FilterTools.effectList.types.add(FilterType.MONOCHROME);
                FilterTools.effectList.names.add("RGB");
                FilterTools.effectList.types.add(FilterType.RGB);
                FilterTools.effectList.names.add("Vignette");
                FilterTools.effectList.types.add(FilterType.VIGNETTE);
                FilterTools.effectList.names.add("ToneCurve");
                FilterTools.effectList.types.add(FilterType.TONE_CURVE);
                FilterTools.effectList.names.add("Lookup (Amatorka)");
                FilterTools.effectList.types.add(FilterType.LOOKUP_AMATORKA);

                // The names are copied into a new array before Arrays.asList, so the adapter gets
                // a fixed-size list that later changes to effectList.names do not affect.
                List<String> effectNames = FilterTools.effectList.names;
                FilterAdapter filterAdapter = new FilterAdapter(NextActivity.this, Arrays.asList(effectNames.toArray(new String[effectNames.size()])), adjusterCallback);
                LinearLayoutManager filterLayoutManager = new LinearLayoutManager(NextActivity.this, LinearLayoutManager.HORIZONTAL, false);
                // effectRecyclerView returns the static recyclerViewEffect, the same list onCreate
                // gave a manager; that manager is replaced here on each tap.
                effectRecyclerView().setLayoutManager(filterLayoutManager);
                effectRecyclerView().setAdapter(filterAdapter);

                if (llAddEffect.getVisibility() == View.VISIBLE) {
                    Log.e("Select Effect", "Is clicked ------------- If Visible");
                    hideEffectPanel();
                } else if (llAddEffect.getVisibility() == View.GONE) {
                    Log.e("Select Effect", "Is clicked ------------- If Invisible");
                    // Opening a panel clears the sticker selection first, as the cap and tattoo
                    // tabs do.
                    stickerView.clearSelection();
                    llAddEffect.startAnimation(animTopToDown);
                    animTopToDown.setAnimationListener(new EffectOpenListener(NextActivity.this));
                    llAddEffect.setVisibility(View.VISIBLE);
                    ivAddEffect.setVisibility(View.GONE);
                    ivAddEffectSelect.setVisibility(View.VISIBLE);
                    tvEffect.setTextColor(Color.parseColor("#ffffff"));
                }
            }
        });
        // Same pattern as the tattoo tab. hideEmojiPanel also hides the sticker grid before its
        // close animation.
        selectEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (llAddOverlay.getVisibility() == View.VISIBLE) {
                    hideOverlayPanel();
                }

                if (llAddEffect.getVisibility() == View.VISIBLE) {
                    hideEffectPanel();
                }
                if (llAddText.getVisibility() == View.VISIBLE) {
                    hideTextPanel();
                }
                if (llAddTattoo.getVisibility() == View.VISIBLE) {
                    hideTattooPanel();
                }
                if (llAddCap.getVisibility() == View.VISIBLE) {
                    hideCapLayout(NextActivity.this);
                }
                if (llStickerFilter.getVisibility() == View.VISIBLE) {
                    llStickerFilter.setVisibility(View.GONE);
                }

                if (llAddEmoji.getVisibility() == View.VISIBLE) {
                    Log.e("Select Emoji", "Is clicked ------------- If Visible");
                    hideEmojiPanel();
                } else if (llAddEmoji.getVisibility() == View.GONE) {
                    Log.e("Select Emoji", "Is clicked ------------- If Invisible");
                    stickerView.clearSelection();
                    llAddEmoji.startAnimation(animTopToDown);
                    animTopToDown.setAnimationListener(new EmojiOpenListener(NextActivity.this));
                    llAddEmoji.setVisibility(View.VISIBLE);
                    ivAddEmoji.setVisibility(View.GONE);
                    ivAddEmojiSelect.setVisibility(View.VISIBLE);
                    tvEmoji.setTextColor(Color.parseColor("#ffffff"));
                }

            }
        });
        // The text tab tests GONE before VISIBLE. Opening recolours its label to #949393 rather
        // than white, while the other tabs use white.
        selectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    if (llAddOverlay.getVisibility() == View.VISIBLE) {
                        hideOverlayPanel();
                    }

                    if (llAddEffect.getVisibility() == View.VISIBLE) {
                        hideEffectPanel();
                    }
                    if (llAddEmoji.getVisibility() == View.VISIBLE) {
                        hideEmojiPanel();
                    }
                    if (llAddTattoo.getVisibility() == View.VISIBLE) {
                        hideTattooPanel();
                    }
                    if (llAddCap.getVisibility() == View.VISIBLE) {
                        hideCapLayout(NextActivity.this);
                    }
                    if (llStickerFilter.getVisibility() == View.VISIBLE) {
                        llStickerFilter.setVisibility(View.GONE);
                    }
                    if (llAddText.getVisibility() == View.GONE) {
                        stickerView.clearSelection();
                        llAddText.startAnimation(animTopToDown);
                        animTopToDown.setAnimationListener(new TextOpenListener(NextActivity.this));
                        llAddText.setVisibility(View.VISIBLE);
                        ivAddText.setVisibility(View.GONE);
                        ivAddTextSelect.setVisibility(View.VISIBLE);
                        tvText.setTextColor(Color.parseColor("#949393"));
                    } else if (llAddText.getVisibility() == View.VISIBLE) {
                        hideTextPanel();
                    }
                }
            }
        });
    }

    /**
     * Builds and shows a colour dialog through the builder object c_2. The title and the "ok" and
     * "cancel" buttons are set through builder.a, and the dialog created from it is shown at the
     * end. Only okListener has an effect: it sets the text colour of edtAddText to the colour it
     * receives. The cancel listener and the colour-selected listener have empty bodies.
     */
    public final void showColorPicker() {
        c.d.a.j.c_2 builder = new c.d.a.j.c_2(this);
        builder.a.setTitle("Choose Color");
        int defaultColor = getResources().getColor(R.color.orange_progresstint);
        // The first slot of builder.n is seeded with the orange_progresstint colour. builder.n is
        // then read below for the initial colours and the previews.
        builder.n[0] = defaultColor;
        c.d.a.k.c_2 renderer = c.d.a.k.c_2.a(c.d.a.c_2.c_3.FLOWER);
        builder.c_4.setRenderer(renderer);
        builder.c_4.setDensity(12);
        c.d.a.e_2 colorSelectedListener = new c.d.a.e_2() {
            public void a(int selectedColor) {
            }
        };
        builder.c_4.a(colorSelectedListener);
        c.d.a.j.a_2 okListener = new c.d.a.j.a_2() {
            public void a(DialogInterface dialogInterface, int selectedColor, Integer[] allColors) {
                edtAddText.setTextColor(selectedColor);
            }
        };
        builder.a.setPositiveButton("ok", new c.d.a.j.b_2(builder, okListener));
        DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        };
        builder.a.setNegativeButton("cancel", cancelListener);
        Context context = builder.a.getContext();
        c.d.a.c_2 pickerView = builder.c_4;
        Integer[] initialColors = builder.n;
        // The picker view gets the colour array and the index builder.b computes from it before
        // any optional section is added.
        pickerView.a(initialColors, builder.b(initialColors).intValue());
        // Each of the four optional sections below is built only when its flag on builder is set.
        // They are appended to builder.b in this order.
        if (builder.h) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    c.d.a.j.c_2.a(context, c.d.a.f_2.default_slider_height));
            builder.d = new c.d.a.l.c_2(context);
            builder.d.setLayoutParams(params);
            builder.b.addView(builder.d);
            builder.c_4.setLightnessSlider(builder.d);
            builder.d.setColor(builder.a(builder.n));
        }
        if (builder.i) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    c.d.a.j.c_2.a(context, c.d.a.f_2.default_slider_height));
            builder.e = new c.d.a.l.b_2(context);
            builder.e.setLayoutParams(params);
            builder.b.addView(builder.e);
            builder.c_4.setAlphaSlider(builder.e);
            builder.e.setColor(builder.a(builder.n));
        }
        if (builder.j) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            builder.f = (EditText) View.inflate(context, c.d.a.h.picker_edit, null);
            builder.f.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
            builder.f.setSingleLine();
            builder.f.setVisibility(View.GONE);
            // Length limit is 9 characters when builder.i is set and 7 otherwise, so it depends on
            // whether the builder.i section above was added.
            int maxLength = builder.i ? 9 : 7;
            builder.f.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            builder.b.addView(builder.f, params);
            builder.f.setText(c.d.a.c_2.a(builder.a(builder.n), builder.i));
            builder.c_4.setColorEdit(builder.f);
        }
        if (builder.k) {
            builder.g = (LinearLayout) View.inflate(context, c.d.a.h.color_preview, null);
            builder.g.setVisibility(View.GONE);
            builder.b.addView(builder.g);
            // The preview loop stops at whichever comes first: the end of builder.n, index
            // reaching builder.l, or a null entry. With five colours and builder.l at 3, at most
            // three previews are added.
            if (builder.n.length != 0) {
                int index = 0;
                while (true) {
                    Integer[] colors = builder.n;
                    if (index >= colors.length || index >= builder.l || colors[index] == null) {
                        break;
                    }
                    LinearLayout colorLayout = (LinearLayout) View.inflate(context, c.d.a.h.color_selector, null);
                    ((ImageView) colorLayout.findViewById(c.d.a.g.image_preview))
                            .setImageDrawable(new ColorDrawable(builder.n[index].intValue()));
                    builder.g.addView(colorLayout);
                    index++;
                }
            } else {
                ((ImageView) View.inflate(context, c.d.a.h.color_selector, null))
                        .setImageDrawable(new ColorDrawable(Color.WHITE));
            }
            builder.g.setVisibility(View.VISIBLE);
            builder.c_4.a(builder.g, builder.b(builder.n));
        }
        builder.a.create().show();
    }

    /**
     * Hides the sticker grid, clears the sticker selection and closes every open panel; the
     * sticker grid calls it before adding a sticker. The cap panel is not animated here: only its
     * tab icon and label are reset, so llAddCap keeps its visibility. The effect and text panels
     * are closed with the same listeners hideEffectPanel and hideTextPanel use.
     */
    public void closeAllPanels() {
        gridView.setVisibility(View.GONE);
        stickerView.clearSelection();
        if (llAddOverlay.getVisibility() == View.VISIBLE) {
            hideOverlayPanel();
        }
        if (llAddTattoo.getVisibility() == View.VISIBLE) {
            hideTattooPanel();
        }
        if (ivCapSelect.getVisibility() == View.VISIBLE) {
            ivCap.setVisibility(View.VISIBLE);
            ivCapSelect.setVisibility(View.GONE);
            tvCap.setTextColor(Color.parseColor("#ffffff"));
        }
        if (llAddEffect.getVisibility() == View.VISIBLE) {
            llAddEffect.startAnimation(animDownToTop);
            animDownToTop.setAnimationListener(new TabOneAnimationListener(NextActivity.this));
        }
        if (llAddEmoji.getVisibility() == View.VISIBLE) {
            hideEmojiPanel();
        }
        if (llAddText.getVisibility() == View.VISIBLE) {
            llAddText.startAnimation(animDownToTop);
            animDownToTop.setAnimationListener(new TabTwoAnimationListener(NextActivity.this));
        }

    }

    /**
     * Clearing first means repeated calls do not duplicate entries. AssetManager.list returns bare
     * file names, which is why callers prefix "fonts/". On IOException the message is logged and
     * the list comes back empty.
     */
    public List<String> loadFontNames() {
        fontNames.clear();
        try {
            String[] fontsArray = assetManager.list("fonts");
            for (int i = 0; i < fontsArray.length; i++) {
                fontNames.add(fontsArray[i]);
            }
        } catch (IOException e) {
            Log.e("LLLLLL", e.getMessage());
        }
        return fontNames;
    }


    /**
     * try-with-resources closes the stream on every path. The result is null when the asset cannot
     * be opened or BitmapFactory cannot decode it.
     */
    public final Bitmap loadAssetBitmap(Context context, String strName) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try (InputStream input = assetManager.open(strName)) {
            bitmap = BitmapFactory.decodeStream(input);
        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * default is placed before case 0 and falls through to it, so any index outside 1 to 4 maps to
     * OVERLAY; for example, both -1 and 7 return OVERLAY.
     */
    public final PorterDuff.Mode toBlendMode(int selectedMode) {
        switch (selectedMode) {
            default:
            case 0:
                return PorterDuff.Mode.OVERLAY;
            case 1:
                return PorterDuff.Mode.SCREEN;
            case 2:
                return PorterDuff.Mode.DARKEN;
            case 3:
                return PorterDuff.Mode.LIGHTEN;
            case 4:
                return PorterDuff.Mode.ADD;
        }
    }

    /**
     * Static entry point taking the activity explicitly, so code holding only a NextActivity
     * reference can map an index to a mode.
     */
    public static PorterDuff.Mode blendModeFor(NextActivity activity, int selectedMode) {
        return activity.toBlendMode(selectedMode);
    }

    /**
     * Static counterpart of showColorPicker, taking the activity explicitly.
     */
    public static void openColorPicker(NextActivity activity) {
        activity.showColorPicker();
    }

    @Override
    public void onBackPressed() {
        // The three AdsHelper selections hold the highlighted row of the overlay-type, overlay and
        // font lists. Zeroing them makes the next editor session start with the first entry of
        // each list highlighted.
        backPressed = true;
        // After these resets, the next editor session highlights the first row of each of the
        // three lists.
        AdsHelper.selectedBlendMode = 0;
        AdsHelper.selectedOverlay = 0;
        AdsHelper.selectedFont =0;
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The count grows on every resume, the first one after onCreate included, and only then is
        // AdsHelper.showRateDialog called.
        AdsHelper.resumeCount++;
        AdsHelper.showRateDialog(this);
    }

    /**
     * Returns the static effect list so the effect tab handler and other callers reach the same
     * instance.
     */
    public static RecyclerView effectRecyclerView() {
        return recyclerViewEffect;
    }

    /**
     * Static, so it takes the activity to reach its animation. It starts the close animation on
     * the static llAddCap and installs FadeAnimationListener to run when the animation ends.
     */
    public static void hideCapLayout(NextActivity nextActivity) {
        llAddCap.startAnimation(nextActivity.animDownToTop);
        nextActivity.animDownToTop.setAnimationListener(new FadeAnimationListener(nextActivity));
    }

    /**
     * Runs the save in three steps. onPreExecute shows progress, doInBackground reads the rendered
     * bitmap from gpuImageView off the UI thread, and onPostExecute, back on the UI thread,
     * composes, writes, scans and then requests the interstitial.
     */
    public class SaveImageTask extends AsyncTask<String, String, String> {
        public final NextActivity outer = NextActivity.this;
        public Bitmap bitmap;

        @Override
        @SuppressLint("WrongThread")
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // simpleImage receives the bitmap from doInBackground before main_layout's drawing
                // cache is captured below.
                simpleImage.setImageBitmap(bitmap);
                finalBitmap = null;
                mainLayout.setDrawingCacheEnabled(true);
                // With at least one sticker, the drawing cache is passed to mergeStickers. With
                // none, it goes to getFilteredBitmap on the GPU view.
                if (stickerView.getTotalSize() > 0) {
                    finalBitmap = stickerView.mergeStickers(mainLayout.getDrawingCache());
                } else {
                    finalBitmap = gpuImageView.getFilteredBitmap(mainLayout.getDrawingCache());
                }

                Log.e("Save final : ", " width : "+finalBitmap.getWidth() +" height : "+finalBitmap.getHeight());
                try {
                    // showProgress is called with false before the file work starts, so its
                    // matching call with true came from onPreExecute.
                    AdsHelper.showProgress(NextActivity.this, false);

                    // The target folder is the external storage root plus the app name, and mkdirs
                    // creates any missing parent folders.
                    saveDir = new File(Environment.getExternalStorageDirectory() + "/" + NextActivity.this.getString(R.string.app_name));
                    if (!saveDir.exists()) {
                        saveDir.mkdirs();
                    }
                    // Each file name comes from the current time in milliseconds, for example
                    // IMG_1700000000000.png, so successive saves do not overwrite each other.
                    fileName = "IMG_" + System.currentTimeMillis() + ".png";
                    savedFile = new File(saveDir.getAbsolutePath() + "/" + fileName);
                    Log.e("path...", "" + savedFile.getAbsolutePath());
                    FileOutputStream fileOutputStream = null;
                    // Only FileNotFoundException is handled here: it shows "Image not saved" and
                    // returns before the scan, the dialog and the ad. Other exceptions reach the
                    // catch below, which only prints the stack trace.
                    try {
                        fileOutputStream = new FileOutputStream(savedFile);
                        finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                        fileOutputStream.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        Toast.makeText(NextActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The scan callback is given this task, and the success toast appears right
                    // away without waiting for the scan to finish.
                    MediaScannerConnection.scanFile(NextActivity.this, new String[]{savedFile.toString()}, null, new ScanCompletedListener(this));
                    Toast.makeText(NextActivity.this, "Image Saved to SD Card", Toast.LENGTH_SHORT).show();
                    // The full path of the file just written is kept in AdsHelper.savedImagePath for
                    // later use.
                    AdsHelper.savedImagePath = saveDir.getAbsolutePath() + "/" + fileName;

                    // The file just written is decoded back as ARGB_8888, and the copy is read
                    // only by the log line. If decoding returns null, getWidth throws, the catch
                    // below ends the method, and the dialog and ad steps are skipped.
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    Bitmap bitmap = BitmapFactory.decodeFile(saveDir.getAbsolutePath()+ "/" + fileName, options);
                    Log.e("Save : ", " width : "+bitmap.getWidth() +" height : "+bitmap.getHeight());

                    // This local dialog is separate from the static progressDialog. It is not
                    // cancelable, and SaveProgressCallback is the only place it is handed on.
                    final ProgressDialog progressDialog = new ProgressDialog(NextActivity.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    AdRequest request = new AdRequest.Builder().a();
                    interstitialAd.a_23.a(request.a);
                    interstitialAd.a(new SaveProgressCallback(this, progressDialog));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                Log.e("Error Parsing Result", " : Login " + e);
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            AdsHelper.showProgress(NextActivity.this, true);
        }

        @Override
        public String doInBackground(String... strings) {
            // Reads the GPU view's rendered bitmap into the task's field, where onPostExecute
            // picks it up. The returned String is always null and is not used.
            bitmap = gpuImageView.getBitmap();
            return null;
        }
    }

    /**
     * Clears the sticker selection and shows the original cached bitmap in simpleImage before the
     * task starts. The task later replaces that image with the filtered bitmap.
     */
    public void saveImage(View view) {
        stickerView.clearSelection();
        simpleImage.setImageBitmap(AdsHelper.cachedBitmap);
        new SaveImageTask().execute();
    }

    /**
     * Closes the text panel with the shared close animation; TabTwoAnimationListener handles the
     * end state. Unlike the emoji, tattoo and overlay versions, it does not hide the sticker grid.
     */
    public final void hideTextPanel() {
        llAddText.startAnimation(animDownToTop);
        animDownToTop.setAnimationListener(new TabTwoAnimationListener(NextActivity.this));
    }

    /**
     * Same as hideTextPanel but for the effect panel, with TabOneAnimationListener handling the
     * end state.
     */
    public final void hideEffectPanel() {
        llAddEffect.startAnimation(animDownToTop);
        animDownToTop.setAnimationListener(new TabOneAnimationListener(NextActivity.this));
    }

    /**
     * Visibility changes only when the animation ends, so the panel still reads VISIBLE while it
     * slides away. A tab tap in that window calls this method again rather than opening the panel.
     */
    public final void hideEmojiPanel() {
        gridView.setVisibility(View.GONE);
        llAddEmoji.startAnimation(animDownToTop);
        animDownToTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // End state for a closed tab: panel GONE, plain icon shown, selected icon hidden,
                // label back to white.
                llAddEmoji.setVisibility(View.GONE);
                ivAddEmoji.setVisibility(View.VISIBLE);
                ivAddEmojiSelect.setVisibility(View.GONE);
                tvEmoji.setTextColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same close sequence as hideEmojiPanel, applied to the tattoo panel and its tab icons and
     * label.
     */
    public final void hideTattooPanel() {
        gridView.setVisibility(View.GONE);
        llAddTattoo.startAnimation(animDownToTop);
        animDownToTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAddTattoo.setVisibility(View.GONE);
                ivTattoo.setVisibility(View.VISIBLE);
                ivTattooSelect.setVisibility(View.GONE);
                tvTattoo.setTextColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Same close sequence as hideEmojiPanel, applied to the overlay panel and its tab icons and
     * label.
     */
    public final void hideOverlayPanel() {
        gridView.setVisibility(View.GONE);
        llAddOverlay.startAnimation(animDownToTop);
        animDownToTop.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAddOverlay.setVisibility(View.GONE);
                ivAddOverlay.setVisibility(View.VISIBLE);
                ivAddOverlaySelect.setVisibility(View.GONE);
                tvOverlay.setTextColor(Color.parseColor("#ffffff"));
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Shows count cap thumbnails loaded from the asset folder named by folderId. Taps go to
     * StickerClickListener with this adapter and the tapped position.
     */
    public class CapAdapter extends RecyclerView.Adapter<CapAdapter.CapViewHolder> {
        public final NextActivity outer = NextActivity.this;

        public int index;
        public Context context;
        public int count;
        public int folderId;

        @Override
        public CapViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // Inflating with a null parent means the item root's layout parameters from XML are
            // not applied.
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.sticker_item, null);
            CapAdapter.CapViewHolder categoryViews = new CapAdapter.CapViewHolder(view);
            return categoryViews;
        }

        @Override
        public void onBindViewHolder(@NonNull CapViewHolder holder, int position) {
            Glide.with(NextActivity.this)
                    .load("file:///android_asset/" + folderId + "/" + position + ".png")
                    .into(holder.image);
            // A new listener is set on each bind, so a recycled row always reports its current
            // position.
            holder.image.setOnClickListener(new StickerClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            return count;
        }

        public class CapViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public CapViewHolder(@NonNull View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.imgSticker);

            }
        }

        public CapAdapter(Context context, int count, int folderId) {
            this.context = context;
            this.count = count;
            this.folderId = folderId;
        }
    }

    /**
     * Shows the emoji category thumbnails from drawable ids. Each tap hands this adapter and the
     * position to GalleryItemClickListener.
     */
    public class EmojiAdapter extends RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder> {
        public final NextActivity outer = NextActivity.this;


        public ArrayList<ImageItem> items;

        public EmojiAdapter(ArrayList<ImageItem> items) {
            this.items = items;

        }

        @NonNull
        @Override
        public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_recycler_item, null);
            EmojiAdapter.EmojiViewHolder categoryViews = new EmojiAdapter.EmojiViewHolder(view);
            return categoryViews;
        }


        @Override
        public void onBindViewHolder(final @NonNull EmojiViewHolder holder, final int position) {
            final ImageItem object = items.get(position);

            // Glide loads the drawable resource id into the row, which suits recycling because
            // every bind sets a fresh image.
            Glide.with(NextActivity.this).load(object.drawableId).into(holder.image);
            holder.image.setOnClickListener(new GalleryItemClickListener(this, position));


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class EmojiViewHolder extends RecyclerView.ViewHolder {


            public ImageView image;

            public EmojiViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.img_frame_1);
                // The image is made visible on creation, whatever visibility the layout file gives
                // it.
                image.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same structure as EmojiAdapter over TattooItem entries, but taps go to
     * GalleryPageClickListener.
     */
    public class TattooAdapter extends RecyclerView.Adapter<TattooAdapter.TattooViewHolder> {
        public final NextActivity outer = NextActivity.this;


        public ArrayList<TattooItem> items;

        public TattooAdapter(ArrayList<TattooItem> items) {
            this.items = items;

        }

        @NonNull
        @Override
        public TattooViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.frame_recycler_item, null);
            TattooAdapter.TattooViewHolder categoryViews = new TattooAdapter.TattooViewHolder(view);
            return categoryViews;
        }


        @Override
        public void onBindViewHolder(final @NonNull TattooViewHolder holder, final int position) {
            final TattooItem object = items.get(position);

            Glide.with(NextActivity.this).load(object.drawableId).into(holder.image);
            holder.image.setOnClickListener(new GalleryPageClickListener(this, position));


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public class TattooViewHolder extends RecyclerView.ViewHolder {


            public ImageView image;

            public TattooViewHolder(View itemView) {
                super(itemView);
                image = (ImageView) itemView.findViewById(R.id.img_frame_1);
                image.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Grid adapter for asset stickers numbered 0 to count-1 in the folder folderId. getItem and
     * getItemId return placeholders, and only getCount and getView carry data.
     */
    public class StickerGridAdapter extends BaseAdapter {

        public int selectedPosition;
        public Context context;
        public LayoutInflater inflater;
        public int count;
        public int folderId;

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            final StickerViewHolder holder;
            // A fresh view stores its holder as its tag, and a recycled view reads the holder
            // back, so findViewById runs once per view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sticker_item, parent, false);
                holder = new StickerViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.imgSticker);

                convertView.setTag(holder);
            } else {
                holder = (StickerViewHolder) convertView.getTag();
            }
            // The thumbnail path matches the one the tap handler decodes, so the bitmap added as a
            // sticker is the image shown in the cell.
            Glide.with(NextActivity.this)
                    .load("file:///android_asset/" + folderId + "/" + position + ".png")
                    .into(holder.image);
            // The click listener is replaced on each getView, so a recycled cell adds the sticker
            // for its current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    closeAllPanels();
                    selectedPosition = position;
                    stickerView.setVisibility(View.VISIBLE);
                    stickerView.addSticker(loadAssetBitmap(NextActivity.this, "" + folderId + "/" + position + ".png"));
                }
            });

            return convertView;
        }

        public class StickerViewHolder {
            public ImageView image;
        }

        public StickerGridAdapter(final Context context, int count, int folderId) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            this.count = count;
            this.folderId = folderId;
            System.err.println("stId==" + folderId);
        }
    }

    /**
     * Lists the font files under assets/fonts, showing each row in its own typeface and
     * highlighting the row at AdsHelper.selectedFont.
     */
    public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {

        public Context context;
        public List<String> fonts;

        public class FontViewHolder extends RecyclerView.ViewHolder {
            public TextView text;
            public RelativeLayout background;

            public FontViewHolder(View view) {
                super(view);
                text = (TextView) view.findViewById(R.id.text_font_style);
                background = (RelativeLayout) view.findViewById(R.id.relative_back);
            }
        }


        public FontAdapter(Context context, List<String> fonts) {
            this.context = context;
            this.fonts = fonts;
        }

        @Override
        public FontViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fonts_content, parent, false);
            FontViewHolder drawerViewHolder = new FontViewHolder(view);
            return drawerViewHolder;
        }

        @Override
        public void onBindViewHolder(FontViewHolder holder, int position) {

            // The font row at AdsHelper.selectedFont is painted black and every other row white. Both
            // branches set a colour so recycled views never keep a stale highlight.
            if (AdsHelper.selectedFont == position) {
                holder.background.setBackgroundColor(context.getResources().getColor(R.color.Black));
            } else
                holder.background.setBackgroundColor(context.getResources().getColor(R.color.white));
            // A Typeface is created from the asset on every bind, including when a scrolled row is
            // rebound.
            Typeface typeFace = Typeface.createFromAsset(NextActivity.this.getAssets(), "fonts/" + fonts.get(position));
            holder.text.setTypeface(typeFace);
        }

        @Override
        public int getItemCount() {
            return fonts.size();
        }
    }

    // Draws the chosen overlay over the loaded image using the current blend mode
    public static void applyOverlay(NextActivity nextActivity, int position) {
        nextActivity.matrix.reset();
        Bitmap bmOverlay = null;

        try {
            Bitmap src = AdsHelper.cachedBitmap;
            Bitmap dest;

            if (position == 0) {
                dest = BitmapFactory.decodeResource(nextActivity.getResources(), R.drawable.ol);
            } else {
                int id = nextActivity.overlayIds.get(position);
                dest = BitmapFactory.decodeResource(nextActivity.getResources(), id);
            }
            // Bitmap.getConfig returns null when the bitmap's config is not one of the public
            // ones. ARGB_8888 is used in that case.
            Bitmap.Config src_config = src.getConfig();
            if (src_config == null) {
                src_config = Bitmap.Config.ARGB_8888;
            }
            // The result has the source's exact size, so any part of the scaled overlay beyond the
            // image edges is cut off.
            Bitmap result = Bitmap.createBitmap(src.getWidth(), src.getHeight(), src_config);
            try {
                Canvas canvas = new Canvas(result);
                // The source is copied in unchanged first, and the Paint's transfer mode then
                // combines each overlay pixel with it.
                canvas.drawBitmap(src, 0, 0, null);
                Paint paint = new Paint();
                paint.setXfermode(new PorterDuffXfermode(nextActivity.blendMode));
                if (src.getHeight() > src.getWidth()) {
                    // A 1250-pixel side gives 4.17; a 4000x3000 image takes the width branch and
                    // gets 13.33.
                    nextActivity.matrix.postScale(src.getHeight() / 300f, src.getHeight() / 300f);
                } else {
                    // The scale is the longer side divided by 300, so an overlay 300 pixels wide
                    // is stretched to exactly that side; it is drawn from the top-left corner.
                    nextActivity.matrix.postScale(src.getWidth() / 300f, src.getWidth() / 300f);
                }

                canvas.drawBitmap(dest, nextActivity.matrix, paint);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (result == null) {
                    gpuImageView.setImage(AdsHelper.cachedBitmap);
                } else {
                    gpuImageView.setImage(result);
                }
            }
            bmOverlay = result;
        } catch (Exception e) {
            e.printStackTrace();
            gpuImageView.setImage((Bitmap) null);
        }
        // If an exception came before bmOverlay was assigned, this line falls back to the
        // unmodified cachedBitmap.
        gpuImageView.setImage(bmOverlay == null ? AdsHelper.cachedBitmap : bmOverlay);
    }

    /**
     * Thumbnails of the overlay drawables, indexed like overlayIds, with a border on the row at
     * AdsHelper.selectedOverlay.
     */
    public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {
        public Context context;
        public List<Integer> overlayIds;

        public class OverlayViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;

            public OverlayViewHolder(View view) {
                super(view);
                image = (ImageView) view.findViewById(R.id.img_thumb);
            }
        }

        public OverlayAdapter(Context context, List<Integer> overlayIds) {
            this.context = context;
            this.overlayIds = overlayIds;
        }

        @Override
        public OverlayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.img_overlay_thumb, parent, false);
            OverlayViewHolder drawerViewHolder = new OverlayViewHolder(view);
            return drawerViewHolder;
        }

        @Override
        public void onBindViewHolder(OverlayViewHolder holder, int position) {
            // Only the thumbnail at AdsHelper.selectedOverlay gets the border. Clearing the background
            // on every other bind removes a border left on a recycled view.
            if (position == AdsHelper.selectedOverlay) {
                holder.image.setBackground(context.getResources().getDrawable(R.drawable.drawable_image_border));
            } else holder.image.setBackground(null);

            // The context passed in is used for Glide here, whereas the emoji and tattoo adapters
            // use NextActivity.this.
            Glide.with(context).load(overlayIds.get(position)).into(holder.image);
        }


        @Override
        public int getItemCount() {
            return overlayIds.size();
        }
    }

    /**
     * One row per entry of AdsHelper.blendModeNames. The position indexes that array and is
     * compared with AdsHelper.selectedBlendMode.
     */
    public class OverlayTypeAdapter extends RecyclerView.Adapter<OverlayTypeAdapter.OverlayTypeViewHolder> {
        public Context context;

        public class OverlayTypeViewHolder extends RecyclerView.ViewHolder {
            public TextView label;

            public OverlayTypeViewHolder(View view) {
                super(view);
                label = (TextView) view.findViewById(R.id.txt_type);
                // Every row uses the static Boogaloo face, so this adapter must not bind before
                // onCreate has set typeface.
                label.setTypeface(typeface);

            }
        }

        public OverlayTypeAdapter(Context context) {
            this.context = context;
        }

        @Override
        public OverlayTypeAdapter.OverlayTypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.overlay_type_content, parent, false);
            OverlayTypeAdapter.OverlayTypeViewHolder drawerViewHolder = new OverlayTypeAdapter.OverlayTypeViewHolder(view);
            return drawerViewHolder;
        }

        @Override
        public void onBindViewHolder(OverlayTypeAdapter.OverlayTypeViewHolder holder, int position) {
            // The highlighted blend-mode row is the one whose position equals AdsHelper.selectedBlendMode.
            // Every other row is rebound with the plain background and white text, so only one row
            // is marked at a time.
            if (position == AdsHelper.selectedBlendMode) {
                holder.label.setBackground(context.getResources().getDrawable(R.drawable.overlayshap));
                holder.label.setTextColor(Color.parseColor("#fb5310"));
            } else {
                holder.label.setBackground(context.getResources().getDrawable(R.drawable.selected_drawable));
                holder.label.setTextColor(Color.parseColor("#ffffff"));
            }
            // The position is used directly as an index, so getItemCount must stay equal to
            // blendModeNames.length for the indexes to stay in range.
            holder.label.setText(AdsHelper.blendModeNames[position]);
        }

        @Override
        public int getItemCount() {
            return AdsHelper.blendModeNames.length;
        }
    }


}
