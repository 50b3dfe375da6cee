/*
 * Runs the blur editor screen: it loads a picked or photographed picture, keeps clear and blurred
 * copies of it in static bitmaps, and lets the user either paint on a brush view or place a masked
 * shape over the picture. onCreate loads the picture twice. It first decodes it synchronously from
 * the gallery URI or camera path held in Geometry, then asks Glide for it, and bitmapTarget's
 * callback rebuilds every copy and resets both views. Seek bars change brush width, blur radius
 * and a touch offset, and releasing the blur bar runs RefreshTask to recompute both blurred copies
 * off the UI thread. The next button writes the current result as a PNG into saveFolderPath and
 * reaches NextActivity through the interstitial ad callbacks. Most views and bitmaps are static
 * fields filled by onCreate, so listeners and tasks rely on it having run first.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import androidx.appcompat.app.AppCompatActivity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import c.e.b.a.a.AdListener;
import c.e.b.a.a.AdRequest;
import c.e.b.a.a.AdSize;
import c.e.b.a.a.AdView;
import c.e.b.a.a.InterstitialAd;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common.BrushView;
import ui.shape.blur.ShapeAdapter;
import blur.util.AdsHelper;
import blur.util.Geometry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Acts as the listener for its own three seek bars and for the undo and zoom buttons, telling them
 * apart by view id.
 */
public class MainActivity extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private static final int PERMISSION_REQUEST_CODE = 123;

    /**
     * The views and bitmaps below are static, so they outlive one instance and are overwritten by
     * the next onCreate; RefreshTask and composeMaskedImage read them directly rather than through
     * an instance.
     */
    public static SeekBar blurSeekBar;
    public static BrushView brushView;
    public static int screenWidth;
    public static SeekBar offsetSeekBar;
    /**
     * Blurred copy of sourceBitmap at drawingImageView's radius, used by the brush view.
     */
    public static Bitmap blurredBitmap;
    public static Bitmap sourceBitmap;
    /**
     * The shape view gets its own clear and blurred pair, built from the same loaded picture but
     * blurred at shapeImageView's radius.
     */
    public static Bitmap shapeBlurredBitmap;
    public static Bitmap shapeSourceBitmap;
    public static ImageView previewImage;
    public static SeekBar widthSeekBar;
    public static File appFolder;
    public static TouchImageView drawingImageView;
    public static com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Shape.TouchImageView shapeImageView;
    public static ShapeAdapter shapeAdapter;
    /**
     * Size in pixels of the last picture Glide delivered; composeMaskedImage sizes the mask to it
     * so the mask can be drawn at 0,0.
     */
    public static int imageHeight;
    public static int imageWidth;
    public static CheckBox borderCheckBox;
    public static RecyclerView shapesRecyclerView;
    public static LinearLayoutManager layoutManager;
    public static int displayWidth;
    public static Typeface typeface;
    /**
     * The same folder as saveFolderPath, which the constructor sets. Global sets it when the app
     * starts, inside the app's own cache, since clearSaveFolders empties it.
     */
    public static String appFolderPath;
    public static int currentIndex = 0;
    /**
     * Indexed by shape group. onCreate fills only group 0, and only index 0 of the two icon arrays
     * before they are reversed.
     */
    public static int[] shapeIcons = new int[2];
    public static int[] shapeSelectedIcons = new int[2];
    /**
     * Three lists of 24 resource ids for group 0. shapeDrawables and shapeResources carry matching
     * suffixes at each index and are reversed together, so one index picks a matching pair from
     * both.
     */
    public static int[][] simpleShapes = new int[2][];
    public static int[][] shapeDrawables = new int[2][];
    public static int[][] shapeResources = new int[2][];

    public InterstitialAd interstitialAd;
    public Bitmap offsetBitmap;
    public ImageView offsetDemoImage;
    public ImageButton shapeButton;
    public ImageButton shapeSelectedButton;
    public ImageButton brushSelectedButton;
    public ImageButton brushButton;
    /**
     * Blur bar value captured when the user starts dragging it.
     */
    public int progressValue;
    public ImageButton zoomButton;
    public ImageButton zoomSelectedButton;
    public Animation slideUpAnimation;
    public Animation slideDownAnimation;
    public LinearLayout shapeLayout;
    public LinearLayout borderLayout;
    public LinearLayout brushLayout;
    public ImageView nextButton;
    public RelativeLayout imageContainer;
    public Bitmap drawingCache;
    public TextView borderText;
    public TextView blurImageText;
    public TextView brushSizeText;
    public File saveDir;
    public String chosenOption;
    public TextView blurText;
    public LinearLayout blurView;
    public ImageView undoButton;
    public String savedImagePath;
    /**
     * Set only when the picture's shorter side is below 1024 pixels, to that side divided by 1024;
     * otherwise it keeps its earlier value, which starts at 0.
     */
    public float scaleRatio;
    public ImageView backButton;
    public AdRequest adRequest;
    public AdView adView;
    /**
     * Path built when the instance is created, from the external storage root and the current time
     * in milliseconds.
     */
    public File photoFile = new File(Environment.getExternalStorageDirectory().getPath(), System.currentTimeMillis() + ".jpg");
    /**
     * Set true at construction; while it is true, RefreshTask does not hand the new blurred bitmap
     * to drawingImageView.
     */
    public boolean firstLoad;
    public SimpleTarget bitmapTarget;
    /**
     * Folder for saved results, copied from appFolderPath at construction. appFolderPath must
     * already be set then, because onCreate passes this value to new File, which rejects null.
     */
    public String saveFolderPath;

    /**
     * No view exists yet when this runs, so the target's callback depends on onCreate having
     * assigned the static views before Glide delivers.
     */
    public MainActivity() {
        firstLoad = true;
        // Receives the loaded picture and prepares the clear and blurred copies of it.
        bitmapTarget = new SimpleTarget(512, 512) {
            // Glide decodes the picture for a 512 by 512 target with AT_LEAST downsampling. The
            // brush copies are rebuilt and the brush view reset first, then the shape copies, the
            // size fields and the mask. Any exception is caught and dropped, so a failing step
            // leaves the fields set before it in place.
            @Override
            public void onResourceReady(Object o, Transition transition) {
                Bitmap bitmap = (Bitmap) o;
                try {
                    // Mutable ARGB_8888 copy kept as the clear picture for the brush view.
                    sourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    blurredBitmap = blurBitmap(MainActivity.this.getApplicationContext(), sourceBitmap,
                            drawingImageView.blurRadius);
                    clearSaveFolders();
                    drawingImageView.initDrawing();
                    drawingImageView.zoomScale = 1.0f;
                    drawingImageView.resetZoom();
                    drawingImageView.resetMatrix();
                    drawingImageView.updateBrush();
                    // Moves the shape center far up and to the left of any picture, so a new
                    // picture starts with the shape off the image until it is placed again.
                    shapeImageView.shapeCenter = new PointF(-5000.0f, -5000.0f);
                    shapeSourceBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    shapeBlurredBitmap = blurBitmap(MainActivity.this.getApplicationContext(), shapeSourceBitmap,
                            shapeImageView.blurRadius);
                    shapeImageView.setImageBitmap(shapeBlurredBitmap);
                    imageWidth = bitmap.getWidth();
                    imageHeight = bitmap.getHeight();
                    // Example: a 768 by 512 picture gives min 512 and scaleRatio 0.5, while a 2048
                    // by 1536 picture leaves scaleRatio unchanged.
                    int min = Math.min(imageWidth, imageHeight);
                    if (min < 1024) {
                        scaleRatio = min / 1024.0f;
                    }
                    // The ALPHA_8 mask matches the picture's size, so it covers the shape copies
                    // pixel for pixel.
                    shapeImageView.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);
                    shapeImageView.shapeInitialized = false;
                    shapeAdapter.notifyDataSetChanged();
                    shapeImageView.resetShape();
                    shapeImageView.selectedIndex = -1;
                    shapeImageView.invalidate();
                } catch (Exception e) {
                }
            }
        };
        // Read at construction, so later changes to appFolderPath don't reach this field, while
        // clearSaveFolders still reads appFolderPath itself.
        saveFolderPath = appFolderPath;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // One ad request is built here and used for the banner added to lay_adview; the
        // interstitial gets a separate request when the next button is tapped.
        adRequest = new AdRequest.Builder().a();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.a(getResources().getString(R.string.interstitial_main_activity));
        LinearLayout adLayout = findViewById(R.id.lay_adview);
        adView = new AdView(this);
        adView.setAdSize(AdSize.g);
        adView.setAdUnitId(AdsHelper.bannerAdUnitId);
        adLayout.addView(adView);
        adView.a(adRequest);

        shapeIcons[0] = R.drawable.shape;
        shapeSelectedIcons[0] = R.drawable.shape;

        // Only group 0 is allocated; index 1 of each two-slot array stays null here.
        simpleShapes[0] = new int[24];
        shapeDrawables[0] = new int[24];
        shapeResources[0] = new int[24];

        simpleShapes[0][0] = R.drawable.simple1;
        simpleShapes[0][1] = R.drawable.simple2;
        simpleShapes[0][2] = R.drawable.simple3;
        simpleShapes[0][3] = R.drawable.simple4;
        simpleShapes[0][4] = R.drawable.simple5;
        simpleShapes[0][5] = R.drawable.simple6;
        simpleShapes[0][6] = R.drawable.simple7;
        simpleShapes[0][7] = R.drawable.simple8;
        simpleShapes[0][8] = R.drawable.simple9;
        simpleShapes[0][9] = R.drawable.simple10;
        simpleShapes[0][10] = R.drawable.simple11;
        simpleShapes[0][11] = R.drawable.simple12;
        simpleShapes[0][12] = R.drawable.simple13;
        simpleShapes[0][13] = R.drawable.simple14;
        simpleShapes[0][14] = R.drawable.simple15;
        simpleShapes[0][15] = R.drawable.simple16;
        simpleShapes[0][16] = R.drawable.simple17;
        simpleShapes[0][17] = R.drawable.simple18;
        simpleShapes[0][18] = R.drawable.simple19;
        simpleShapes[0][19] = R.drawable.simple20;
        simpleShapes[0][20] = R.drawable.simple21;
        simpleShapes[0][21] = R.drawable.simple22;
        simpleShapes[0][22] = R.drawable.simple23;
        simpleShapes[0][23] = R.drawable.simple25;

        shapeDrawables[0][0] = R.drawable.a_1;
        shapeDrawables[0][1] = R.drawable.a_3;
        shapeDrawables[0][2] = R.drawable.a_4;
        shapeDrawables[0][3] = R.drawable.a_2;
        shapeDrawables[0][4] = R.drawable.a_5;
        shapeDrawables[0][5] = R.drawable.a_6;
        shapeDrawables[0][6] = R.drawable.a_7;
        shapeDrawables[0][7] = R.drawable.a_9;
        shapeDrawables[0][8] = R.drawable.a_22;
        shapeDrawables[0][9] = R.drawable.a_11;
        shapeDrawables[0][10] = R.drawable.a_8;
        shapeDrawables[0][11] = R.drawable.a_25;
        shapeDrawables[0][12] = R.drawable.a_10;
        shapeDrawables[0][13] = R.drawable.a_14;
        shapeDrawables[0][14] = R.drawable.a_12;
        shapeDrawables[0][15] = R.drawable.a_13;
        shapeDrawables[0][16] = R.drawable.a_15;
        shapeDrawables[0][17] = R.drawable.a_17;
        shapeDrawables[0][18] = R.drawable.a_24;
        shapeDrawables[0][19] = R.drawable.a_16;
        shapeDrawables[0][20] = R.drawable.a_18;
        shapeDrawables[0][21] = R.drawable.a_19;
        shapeDrawables[0][22] = R.drawable.a_20;
        shapeDrawables[0][23] = R.drawable.a_21;

        shapeResources[0][0] = R.raw.b_1;
        shapeResources[0][1] = R.raw.b_3;
        shapeResources[0][2] = R.raw.b_4;
        shapeResources[0][3] = R.raw.b_2;
        shapeResources[0][4] = R.raw.b_5;
        shapeResources[0][5] = R.raw.b_6;
        shapeResources[0][6] = R.raw.b_7;
        shapeResources[0][7] = R.raw.b_9;
        shapeResources[0][8] = R.raw.b_22;
        shapeResources[0][9] = R.raw.b_11;
        shapeResources[0][10] = R.raw.b_8;
        shapeResources[0][11] = R.raw.b_25;
        shapeResources[0][12] = R.raw.b_10;
        shapeResources[0][13] = R.raw.b_14;
        shapeResources[0][14] = R.raw.b_12;
        shapeResources[0][15] = R.raw.b_13;
        shapeResources[0][16] = R.raw.b_15;
        shapeResources[0][17] = R.raw.b_17;
        shapeResources[0][18] = R.raw.b_24;
        shapeResources[0][19] = R.raw.b_16;
        shapeResources[0][20] = R.raw.b_18;
        shapeResources[0][21] = R.raw.b_19;
        shapeResources[0][22] = R.raw.b_20;
        shapeResources[0][23] = R.raw.b_21;

        // Reversing shapeDrawables and shapeResources together keeps their pairing. In the icon
        // arrays only index 0 was set, so on a first run the icon moves to index 1 and index 0
        // becomes 0.
        reverseArray(simpleShapes[0]);
        reverseArray(shapeDrawables[0]);
        reverseArray(shapeResources[0]);
        reverseArray(shapeIcons);
        reverseArray(shapeSelectedIcons);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // screenWidth comes from the display size and displayWidth below from the resource
        // metrics; both are widths in pixels.
        screenWidth = size.x;
        typeface = Typeface.createFromAsset(getAssets(), "Boogaloo-Regular.ttf");

        blurImageText = (TextView) findViewById(R.id.txt_blurimage);
        brushSizeText = (TextView) findViewById(R.id.txt_brushsize);
        borderText = (TextView) findViewById(R.id.txt_border);
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        borderText.setTypeface(typeface);
        blurImageText.setTypeface(typeface);
        brushSizeText.setTypeface(typeface);

        blurText = (TextView) findViewById(R.id.blur_text);
        blurView = (LinearLayout) findViewById(R.id.blur_view);
        drawingImageView = (TouchImageView) findViewById(R.id.drawingImageView);
        shapeImageView = (com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Shape.TouchImageView) findViewById(R.id.imageView);
        shapesRecyclerView = (RecyclerView) findViewById(R.id.shapes);
        // The horizontal list uses reverseLayout and stacks from its end; together these decide
        // where the first shape item appears.
        shapesRecyclerView.stopScroll();
        shapeAdapter = new ShapeAdapter(this, shapesRecyclerView);
        layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, true);
        layoutManager.setStackFromEnd(true);
        shapesRecyclerView.setLayoutManager(layoutManager);
        shapesRecyclerView.setAdapter(shapeAdapter);
        previewImage = (ImageView) findViewById(R.id.preview);
        offsetDemoImage = (ImageView) findViewById(R.id.offsetDemo);
        // Placeholder for the finger under the ball in the offset preview.
        offsetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_brush);
        LinearLayout offsetLayout = (LinearLayout) findViewById(R.id.offsetLayout);

        // A picked gallery URI wins over the camera photo path. With neither, sourceBitmap keeps its
        // previous value; if it is null, as when the image cannot be read, nothing is blurred.
        if (Geometry.galleryResult != null && Geometry.galleryResult.getData() != null) {
            Uri imageUri = Geometry.galleryResult.getData();
            try {
                // Loads the picture at full size on the UI thread. The Glide load at the end of
                // onCreate later replaces sourceBitmap with a downsampled copy.
                sourceBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);

            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (Geometry.cameraPhotoPath.length() > 0) {
            sourceBitmap = decodeBitmap(Geometry.cameraPhotoPath);

        }
        // Gives the brush view a blurred copy at once, before Glide's callback runs.
        if (sourceBitmap != null) {
            blurredBitmap = blurBitmap(this, sourceBitmap, drawingImageView.blurRadius);
        }

        undoButton = (ImageView) findViewById(R.id.undo_btn);
        zoomSelectedButton = (ImageButton) findViewById(R.id.zoom_btn_select);
        borderCheckBox = (CheckBox) findViewById(R.id.border);

        zoomButton = (ImageButton) findViewById(R.id.zoom_btn);
        // Redraws the shape view whenever the border box is tapped.
        borderCheckBox.setOnClickListener(new InvalidateClickListener());
        undoButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        Button offsetOk = (Button) findViewById(R.id.offsetOk);
        offsetSeekBar = (SeekBar) findViewById(R.id.offsetBar);
        blurSeekBar = (SeekBar) findViewById(R.id.blurrinessSeekBar);
        brushView = (BrushView) findViewById(R.id.magnifyingView);
        widthSeekBar = (SeekBar) findViewById(R.id.widthSeekBar);
        // Computed from the layout's own progress and max, before both are changed below; for
        // example, progress 50 of max 100 gives 0.5.
        brushView.setShapeRadiusRatio((float) widthSeekBar.getProgress() / widthSeekBar.getMax());

        // The width bar runs 0 to 300 and starts at the brush's current size. The listener is set
        // afterwards, so this setProgress does not reach onProgressChanged.
        widthSeekBar.setMax(300);
        widthSeekBar.setProgress((int) drawingImageView.brushSize);

        // The blur bar runs 0 to 24, and onProgressChanged adds 1, giving radii 1 to 25, the range
        // ScriptIntrinsicBlur accepts.
        blurSeekBar.setMax(24);
        blurSeekBar.setProgress(drawingImageView.blurRadius);

        // The offset bar runs 0 to 100 and starts at 0; its value lifts the preview ball by that
        // many pixels.
        offsetSeekBar.setMax(100);
        offsetSeekBar.setProgress(0);

        widthSeekBar.setOnSeekBarChangeListener(this);
        blurSeekBar.setOnSeekBarChangeListener(this);
        offsetSeekBar.setOnSeekBarChangeListener(this);

        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        displayWidth = metrics.widthPixels;

        saveDir = new File(saveFolderPath);

        if (!saveDir.exists()) {
            saveDir.mkdirs();
        }

        // Empties both folders and prepares the brush view before any picture from Glide arrives.
        clearSaveFolders();
        drawingImageView.initDrawing();

        imageContainer = (RelativeLayout) findViewById(R.id.imageViewContainer);
        nextButton = (ImageView) findViewById(R.id.btnnext);
        LinearLayout selectBrushLayout = (LinearLayout) findViewById(R.id.selectbrush);
        shapeSelectedButton = (ImageButton) findViewById(R.id.shape_btn_select);
        brushButton = (ImageButton) findViewById(R.id.brush_btn);
        brushSelectedButton = (ImageButton) findViewById(R.id.brush_btn_select);
        shapeLayout = (LinearLayout) findViewById(R.id.linear_shape);
        shapeButton = (ImageButton) findViewById(R.id.shape_btn);
        borderLayout = (LinearLayout) findViewById(R.id.linear_border);
        brushLayout = (LinearLayout) findViewById(R.id.linear_brush);

        // On returning from NextActivity, the blurred copies kept in static fields are put back on
        // the views; the flag is cleared so a later create does not repeat this.
        if (NextActivity.backPressed) {
            NextActivity.backPressed = false;
            if (blurredBitmap != null) {
                drawingImageView.setImageBitmap(blurredBitmap);
            }
            if (shapeBlurredBitmap != null) {
                shapeImageView.setImageBitmap(shapeBlurredBitmap);
            }
        }

        slideDownAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.top_to_down_swipe);
        slideUpAnimation = AnimationUtils.loadAnimation(MainActivity.this, R.anim.down_to_top_swipe);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file name is the current time in milliseconds plus .png, inside
                // saveFolderPath.
                savedImagePath = saveFolderPath + "/" + System.currentTimeMillis() + ".png";
                File imageFile = new File(savedImagePath);

                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(imageFile);
                    Bitmap outImage = null;

                    // The shape result is composed anew, while the brush result is read from the
                    // brush view. If neither view is visible, outImage stays null and the file is
                    // left empty.
                    if (shapeImageView.getVisibility() == View.VISIBLE) {
                        outImage = composeMaskedImage();
                        // PNG is lossless, so the quality value 100 has no effect.
                        outImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);

                    } else if (drawingImageView.getVisibility() == View.VISIBLE) {
                        outImage = drawingImageView.resultBitmap;
                        outImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    }

                    fileOutputStream.flush();
                    fileOutputStream.close();
                    // The path is kept in AdsHelper.savedImagePath because the listener callbacks
                    // read it from there.
                    AdsHelper.savedImagePath = savedImagePath;
                    // The dialog cannot be cancelled by the user; only the callbacks d and a(int)
                    // dismiss it.
                    final ProgressDialog progress = new ProgressDialog(MainActivity.this);
                    progress.setMessage("Loading...");
                    progress.setCancelable(false);
                    progress.show();
                    interstitialAd.a_23.a(new AdRequest.Builder().a().a);
                    interstitialAd.a(new AdListener() {
                        @Override
                        public void d() {
                            if (progress != null && progress.isShowing()) {
                                progress.dismiss();
                            }
                            interstitialAd.a_23.b();
                        }

                        // Opens NextActivity with the saved path and leaves the dialog as it is.
                        @Override
                        public void a() {
                            Intent i = new Intent(MainActivity.this, NextActivity.class);
                            i.putExtra("imageSaveLocation", AdsHelper.savedImagePath);
                            startActivity(i);
                        }

                        // With an error code, the dialog is closed and NextActivity still opens
                        // with the same path.
                        @Override
                        public void a(int errorCode) {
                            if (progress != null && progress.isShowing()) {
                                progress.dismiss();
                            }
                            Intent intent = new Intent(MainActivity.this, NextActivity.class);
                            intent.putExtra("imageSaveLocation", AdsHelper.savedImagePath);
                            startActivity(intent);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        brushButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Brush tool: puts the drawing view in mode 0 and swaps each tool's plain and
                // selected buttons to mark the brush as chosen.
                drawingImageView.mode = 0;
                shapeButton.setVisibility(View.VISIBLE);
                shapeSelectedButton.setVisibility(View.GONE);
                zoomButton.setVisibility(View.VISIBLE);
                zoomSelectedButton.setVisibility(View.GONE);
                brushButton.setVisibility(View.GONE);
                brushSelectedButton.setVisibility(View.VISIBLE);

                brushLayout.setVisibility(View.VISIBLE);
                borderLayout.setVisibility(View.GONE);

                drawingImageView.setVisibility(View.VISIBLE);
                shapeImageView.setVisibility(View.GONE);
                if (shapeLayout.getVisibility() == View.VISIBLE) {
                    hideShapeMenu();
                }
            }
        });
        // Shows the shape view and border options. A tap while the shape menu is open hides it, so
        // this button also toggles the menu.
        shapeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawingImageView.setVisibility(View.GONE);
                borderLayout.setVisibility(View.VISIBLE);

                brushLayout.setVisibility(View.GONE);
                shapeImageView.setVisibility(View.VISIBLE);
                zoomButton.setVisibility(View.VISIBLE);
                zoomSelectedButton.setVisibility(View.GONE);
                shapeButton.setVisibility(View.GONE);
                shapeSelectedButton.setVisibility(View.VISIBLE);
                brushSelectedButton.setVisibility(View.GONE);
                brushButton.setVisibility(View.VISIBLE);
                if (shapeLayout.getVisibility() == View.VISIBLE) {
                    hideShapeMenu();
                } else if (shapeLayout.getVisibility() == View.GONE) {
                    shapeLayout.startAnimation(slideDownAnimation);
                    // setAnimationListener replaces any listener already on the shared slide-down
                    // animation.
                    slideDownAnimation.setAnimationListener(new ShapeAnimationListener(MainActivity.this));
                    shapeLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        // Asynchronous load that ends in bitmapTarget.onResourceReady, which rebuilds every copy
        // from the downsampled picture. Glide ties the request to this activity's lifecycle.
        if (Geometry.galleryResult != null && Geometry.galleryResult.getData() != null) {
            Glide.with((Activity) this).asBitmap().downsample(DownsampleStrategy.AT_LEAST).load(Geometry.galleryResult.getData()).into(bitmapTarget);
        } else if (Geometry.cameraPhotoPath.length() > 0) {
            Glide.with(this).asBitmap().downsample(DownsampleStrategy.AT_LEAST).load(Geometry.cameraPhotoPath).into(bitmapTarget);
        }
    }

    /**
     * composeMaskedImage reads the border box's state only at save time, so a tap here just
     * redraws the shape view.
     */
    public class InvalidateClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            shapeImageView.invalidate();
        }
    }

    /**
     * Only previews and fields change while a bar moves; the costly re-blur waits for
     * onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
        switch (seekBar.getId()) {
            case R.id.offsetBar:
                // Builds a 300 by 300 preview with a ball of radius 30 centered at x 150, y 150
                // minus the offset, and the brush icon drawn at 95,150. Example: progress 40 puts
                // the ball's center at y 110, 40 pixels above the icon's top edge.
                Bitmap temp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                Bitmap mutable = temp.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(mutable);
                Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                ballPaint.setColor(Color.GREEN);
                int r = 30;
                canvas.drawCircle(150, 150 - offsetSeekBar.getProgress(), r, ballPaint);
                canvas.drawBitmap(offsetBitmap, 95, 150, null);
                offsetDemoImage.setImageBitmap(mutable);
                break;

            case R.id.blurrinessSeekBar:
                // The fill alpha equals the bar value, 0 to 24 out of 255, so the blur preview
                // circle stays faint.
                brushView.isLens = false;
                brushView.setShapeRadiusRatio(drawingImageView.brushSize);
                brushView.paints.fillPaint.setAlpha(blurSeekBar.getProgress());
                brushView.invalidate();
                // Example: progress 9 gives radius 10 for both views; the bitmaps themselves are
                // not re-blurred here.
                drawingImageView.blurRadius = progress + 1;
                shapeImageView.blurRadius = drawingImageView.blurRadius;
                blurText.setText("" + blurSeekBar.getProgress());
                drawingImageView.updateBrush();
                break;

            case R.id.widthSeekBar:
                // Width preview at full alpha. Example: progress 150 at zoomScale 2 gives (150 +
                // 50) / 2 = 100 for both the preview and brushSize.
                brushView.isLens = true;
                brushView.paints.fillPaint.setAlpha(255);
                brushView.setShapeRadiusRatio((widthSeekBar.getProgress() + 50) / drawingImageView.zoomScale);
                Log.wtf("radious :", "" + widthSeekBar.getProgress());
                brushView.invalidate();
                drawingImageView.brushSize = (widthSeekBar.getProgress() + 50) / drawingImageView.zoomScale;
                drawingImageView.updateBrush();
                break;
        }
    }

    /**
     * Re-blurs both clear copies off the UI thread at the current radii. Back on the UI thread it
     * resets the brush view and rebuilds the shape shader. Both source bitmaps must be set before
     * execute, because blurBitmap copies them.
     */
    public class RefreshTask extends AsyncTask<String, Integer, Bitmap> {
        @Override
        protected Bitmap doInBackground(String... args) {
            blurredBitmap = blurBitmap(getApplicationContext(), sourceBitmap, drawingImageView.blurRadius);
            shapeBlurredBitmap = blurBitmap(getApplicationContext(), shapeSourceBitmap, shapeImageView.blurRadius);
            return blurredBitmap;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onProgressUpdate(Integer... args) {
            super.onProgressUpdate(args);

        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // While firstLoad is true, the brush view keeps its own blurred bitmap, though the
            // static blurredBitmap has still been replaced.
            if (!firstLoad) {
                drawingImageView.blurredBitmap = blurredBitmap;
                drawingImageView.updateBlur();
                drawingImageView.redraw();

            }
            // These are the same steps as resetDrawing, so every blur change also empties the
            // folders and returns the brush view's zoom to 1.
            clearSaveFolders();
            drawingImageView.initDrawing();
            drawingImageView.zoomScale = 1.0f;
            drawingImageView.resetZoom();
            drawingImageView.resetMatrix();
            drawingImageView.updateBrush();

            // Rebuilt because the old shader wraps the previous blurred bitmap; CLAMP repeats the
            // edge pixels outside the image.
            shapeImageView.blurredShader = new BitmapShader(shapeBlurredBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            // With a blurred background, the base image is the blurred copy and the mask is filled
            // from clearShader; otherwise the roles swap. composeMaskedImage picks its base the
            // same way.
            if (shapeImageView.blurBackground) {
                shapeImageView.maskPaint.setShader(shapeImageView.clearShader);
                shapeImageView.setImageBitmap(shapeBlurredBitmap);
            } else {
                shapeImageView.maskPaint.setShader(shapeImageView.blurredShader);
                shapeImageView.setImageBitmap(shapeSourceBitmap);
            }

            shapeImageView.invalidate();
        }
    }

    /**
     * Shows the preview for the bar being dragged. The offset preview is drawn here at once, since
     * onProgressChanged draws it only after a change.
     */
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        switch (seekBar.getId()) {
            case R.id.offsetBar:
                offsetDemoImage.setVisibility(View.VISIBLE);
                Bitmap temp = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
                Bitmap mutable = temp.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(mutable);
                Paint ballPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                ballPaint.setColor(Color.GREEN);
                int r = 30;
                canvas.drawCircle(150, 150 - offsetSeekBar.getProgress(), r, ballPaint);
                canvas.drawBitmap(offsetBitmap, 95, 150, null);
                offsetDemoImage.setImageBitmap(mutable);
                break;

            case R.id.blurrinessSeekBar:
                blurView.setVisibility(View.VISIBLE);
                // Stored so the blur label starts from the value the drag began at.
                progressValue = blurSeekBar.getProgress();
                blurText.setText("" + progressValue);
                break;

            case R.id.widthSeekBar:
                brushView.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // blurView is hidden for every bar, and only the blur bar starts a RefreshTask, once per
        // release.
        blurView.setVisibility(View.INVISIBLE);

        if (seekBar.getId() == R.id.blurrinessSeekBar) {
            new RefreshTask().execute();
        } else if (seekBar.getId() == R.id.offsetBar) {
            offsetDemoImage.setVisibility(View.INVISIBLE);
        } else if (seekBar.getId() == R.id.widthSeekBar) {
            brushView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        Log.wtf("Click : ", "Inside onclick");
        switch (view.getId()) {

            // Undo returns to the brush view in mode 0 and wipes the drawing through resetDrawing;
            // unlike brushButton, it leaves brushSelectedButton hidden.
            case R.id.undo_btn:
                drawingImageView.setVisibility(View.VISIBLE);
                shapeImageView.setVisibility(View.GONE);
                brushLayout.setVisibility(View.VISIBLE);
                borderLayout.setVisibility(View.GONE);
                if (shapeLayout.getVisibility() == View.VISIBLE) {
                    hideShapeMenu();
                }
                drawingImageView.mode = 0;
                shapeButton.setVisibility(View.VISIBLE);
                shapeSelectedButton.setVisibility(View.GONE);
                brushSelectedButton.setVisibility(View.GONE);
                brushButton.setVisibility(View.VISIBLE);
                resetDrawing();
                break;

            case R.id.zoom_btn:
                drawingImageView.setVisibility(View.VISIBLE);
                shapeImageView.setVisibility(View.GONE);
                if (shapeLayout.getVisibility() == View.VISIBLE) {
                    hideShapeMenu();
                }
                // Zoom mode 1 shows the drawing view and hides both option layouts.
                drawingImageView.mode = 1;
                zoomButton.setVisibility(View.GONE);
                zoomSelectedButton.setVisibility(View.VISIBLE);
                shapeButton.setVisibility(View.VISIBLE);
                shapeSelectedButton.setVisibility(View.GONE);
                brushButton.setVisibility(View.VISIBLE);
                brushSelectedButton.setVisibility(View.GONE);
                brushLayout.setVisibility(View.GONE);
                borderLayout.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Activity receives only touches that no child view consumed, and returning true consumes
     * them. Because the cases fall through, a down event logs three lines, a move two and an up
     * one.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int x = (int) event.getX();
        int y = (int) event.getY();
        // The cases fall through on purpose.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Log.d("DEBUG", "On touch (down)" + String.valueOf(x) + String.valueOf(y));
            case MotionEvent.ACTION_MOVE:
                Log.d("DEBUG", "On touch (up)" + String.valueOf(x) + String.valueOf(y));
            case MotionEvent.ACTION_UP:
                Log.d("DEBUG", "On touch (move)" + String.valueOf(x) + String.valueOf(y));
                break;
        }
        return true;
    }

    /**
     * Copies the input to a mutable ARGB_8888 bitmap so its pixels match the U8_4 element, and
     * creates the output from that copy, leaving the input untouched. A fresh RenderScript context
     * is created and destroyed on each call. radialRadius must be above 0 and at most 25, or
     * setRadius throws.
     */
    public static Bitmap blurBitmap(Context context, Bitmap imageToBlur, int radialRadius) {
        final Bitmap bitmap = imageToBlur.copy(Bitmap.Config.ARGB_8888, true);
        Bitmap outBitmap = Bitmap.createBitmap(bitmap);

        RenderScript rs = RenderScript.create(context);

        final ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        theIntrinsic.setRadius(radialRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // Copies the blurred pixels from the output allocation back into outBitmap before the
        // allocations are destroyed.
        tmpOut.copyTo(outBitmap);
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        rs.destroy();
        return outBitmap;
    }

    /**
     * The layout is set to GONE only when the slide-up ends, so it stays visible while sliding.
     * The listener is replaced on each call because the animation object is shared.
     */
    public final void hideShapeMenu() {
        shapeLayout.startAnimation(slideUpAnimation);
        slideUpAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                shapeLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    /**
     * Starts SaveImageTask, which captures the image container and opens NextActivity.
     */
    public void saveImage(View v) {
        new SaveImageTask().execute();
    }

    /**
     * Deletes every entry directly inside the folders at appFolderPath and saveFolderPath, and
     * only when both are directories. A missing folder is created and deleted again at once, so it
     * stays absent and nothing is cleared. Subfolders that are not empty remain, since File.delete
     * removes only empty directories.
     */
    public void clearSaveFolders() {
        appFolder = new File(appFolderPath);
        saveDir = new File(saveFolderPath);

        if (!saveDir.exists()) {
            saveDir.mkdirs();
            saveDir.delete();
        }

        if (!appFolder.exists()) {
            appFolder.mkdirs();
            appFolder.delete();
        }
        if (appFolder.isDirectory() && saveDir.isDirectory()) {
            String[] children = appFolder.list();
            String[] saveChildren = saveDir.list();
            for (String child : children) {
                new File(appFolder, child).delete();
            }
            for (String saveChild : saveChildren) {
                new File(saveDir, saveChild).delete();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the two blurred static bitmaps are recycled here; the clear copies are kept.
        super.onDestroy();
        // Cleared once recycled, so that a later create does not show them again.
        if (blurredBitmap != null) {
            blurredBitmap.recycle();
            blurredBitmap = null;
        }

        if (shapeBlurredBitmap != null) {
            shapeBlurredBitmap.recycle();
            shapeBlurredBitmap = null;
        }
    }

    /**
     * Renders imageContainer at its current size into an RGB_565 bitmap, which has no alpha, and
     * stores it in AdsHelper.cachedBitmap. It then reads the container's drawing cache, opens
     * NextActivity without extras and finishes this activity.
     */
    public class SaveImageTask extends AsyncTask<String, Integer, String> {
        @Override
        protected String doInBackground(String... args) {

            RelativeLayout layout = imageContainer;
            // A container that has not been laid out has width or height 0, which createBitmap
            // rejects.
            Bitmap b = Bitmap.createBitmap(layout.getWidth(), layout.getHeight(), Bitmap.Config.RGB_565);
            Canvas c = new Canvas(b);
            layout.draw(c);
            AdsHelper.cachedBitmap = b;
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String s1) {
            super.onPostExecute(s1);

            // Errors here are logged, and this activity then stays open.
            try {
                drawingCache = null;
                imageContainer.setDrawingCacheEnabled(true);
                drawingCache = imageContainer.getDrawingCache();
                imageContainer.setDrawingCacheEnabled(false);

                Intent i = new Intent(MainActivity.this, NextActivity.class);
                startActivity(i);
                finish();
            } catch (Exception e) {
                Log.e("Error Parsing Result", " : Login " + e);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Counts each resume in AdsHelper.resumeCount before calling showRateDialog.
        AdsHelper.resumeCount++;
        AdsHelper.showRateDialog(this);

    }

    /**
     * Needs shapeImageView's matrixValues, shapeBitmap and maskPaint to be current; RefreshTask
     * sets maskPaint's shader. The result is a new mutable copy, so the shape copies are left
     * unchanged, and each call replaces shapeImageView.maskBitmap.
     */
    public static Bitmap composeMaskedImage() {
        /**
         * Three steps to create the final image:
         * 1 - Select blurred or clear image.
         * 2 - Draw shape into the selected image.
         * 3 - Draw border into the selected image.
         *
         */
        Bitmap imageDestination;

        if (shapeImageView.blurBackground) {
            imageDestination = shapeBlurredBitmap.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            imageDestination = shapeSourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        }

        Canvas canvas = new Canvas(imageDestination);
        shapeImageView.maskBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ALPHA_8);

        Canvas shapeCanvas = new Canvas(shapeImageView.maskBitmap);

        Matrix matrix = new Matrix();
        // Converts view sizes to image pixels by undoing the view's scale. An image shown at
        // MSCALE_X 0.5 gives 2, so a shapeSize of 300 becomes 600 image pixels in the offsets below.
        float ratio = 1 / shapeImageView.matrixValues[Matrix.MSCALE_X];
        matrix.setScale(ratio, ratio);
        // Rotates about the middle of the scaled shape before it is moved, so the rotation does
        // not shift the shape's center.
        matrix.postRotate(shapeImageView.shapeRotation, (shapeImageView.shapeSize * ratio) / 2,
                (shapeImageView.shapeSize * ratio) / 2);
        // Moves the shape's top-left corner so its center lands on shapeCenter in image pixels.
        // Example: MTRANS_X 100, MSCALE_X 0.5, shapeCenter.x 400 and shapeSize 300 give (400 -
        // 100) / 0.5 - 600 / 2 = 300, so the shape spans x 300 to 900.
        matrix.postTranslate(((shapeImageView.shapeCenter.x - shapeImageView.matrixValues[Matrix.MTRANS_X])
                        / shapeImageView.matrixValues[Matrix.MSCALE_X]) - ((shapeImageView.shapeSize * ratio) / 2),
                ((shapeImageView.shapeCenter.y - shapeImageView.matrixValues[Matrix.MTRANS_Y])
                        / shapeImageView.matrixValues[Matrix.MSCALE_Y]) - ((shapeImageView.shapeSize * ratio) / 2));
        // The shape's alpha becomes the mask. Drawing the ALPHA_8 mask with maskPaint then fills
        // its opaque parts from the paint's shader.
        shapeCanvas.drawBitmap(shapeImageView.shapeBitmap, matrix, null);

        canvas.drawBitmap(shapeImageView.maskBitmap, 0, 0, shapeImageView.maskPaint);
        canvas.save();

        // The border is loaded from borderResId at the shape's size in image pixels and placed
        // with the same offset, but without the shape's rotation.
        if (borderCheckBox.isChecked()) {
            shapeImageView.borderBitmap = shapeImageView.loadScaledBitmap(shapeImageView.getResources(),
                    shapeImageView.borderResId, (int) (shapeImageView.shapeSize * ratio));
            Matrix borderMatrix = new Matrix();
            borderMatrix.postTranslate(((shapeImageView.shapeCenter.x - shapeImageView.matrixValues[Matrix.MTRANS_X])
                            / shapeImageView.matrixValues[Matrix.MSCALE_X]) - ((shapeImageView.shapeSize * ratio) / 2),
                    ((shapeImageView.shapeCenter.y - shapeImageView.matrixValues[Matrix.MTRANS_Y])
                            / shapeImageView.matrixValues[Matrix.MSCALE_Y]) - ((shapeImageView.shapeSize * ratio) / 2));
            canvas.drawBitmap(shapeImageView.borderBitmap, borderMatrix, null);
            canvas.save();
        }
        return imageDestination;
    }

    /**
     * Swaps mirror pairs in place: length 24 swaps 12 pairs, an odd length leaves the middle entry
     * alone, and lengths 0 or 1 change nothing.
     */
    public void reverseArray(int[] arr) {
        for (int i = 0; i < arr.length / 2; i++) {
            int temp = arr[i];
            arr[i] = arr[arr.length - i - 1];
            arr[arr.length - i - 1] = temp;
        }
    }

    /**
     * Runs the same reset as RefreshTask and the Glide callback: empty the folders, re-initialise
     * the brush view and return its zoom to 1.
     */
    public void resetDrawing() {
        clearSaveFolders();
        drawingImageView.initDrawing();
        drawingImageView.zoomScale = 1.0f;
        drawingImageView.resetZoom();
        drawingImageView.resetMatrix();
        drawingImageView.updateBrush();
    }

    /**
     * Decodes the whole file at full size as ARGB_8888. Any exception, such as a missing file, is
     * printed and null is returned, as it also is when the data cannot be decoded.
     * try-with-resources closes the stream.
     */
    public Bitmap decodeBitmap(String originalFilePath) {
        Bitmap bitmap = null;
        try {
            File file = new File(originalFilePath);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            try (FileInputStream input = new FileInputStream(file)) {
                bitmap = BitmapFactory.decodeStream(input, null, opts);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Clears the shared gallery result and camera path so the next MainActivity has no picture to
     * load, then closes. cameraPhotoPath becomes empty rather than null because onCreate calls
     * length on it.
     */
    @Override
    public void onBackPressed() {
        Geometry.galleryResult = null;
        Geometry.cameraPhotoPath = "";
        finish();
    }

    /**
     * Only code 123 is examined, and chosenOption must be non-null when a granted result arrives.
     * A grant with "Take Photo" returns early; every other outcome falls through to break.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (chosenOption.equals("Take Photo")) {
                        return;
                    }
                }
                break;
        }
    }
}
