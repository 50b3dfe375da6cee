/*
 * Runs the app's start screen: it loads ads and a banner, asks for permissions, and fills a
 * four-column grid of promoted apps through the inner adapter. Four tiles route clicks through
 * onClick, which opens the saved-creations screen, the store pages, or an image-source chooser
 * dialog. The camera and gallery choices dismiss that dialog and start an activity for a result.
 * onActivityResult then opens MainActivity. Image data reaches MainActivity only through the
 * static fields Geometry.galleryResult and Geometry.cameraPhotoPath, so those must be set before
 * it starts.
 */
package com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import c.e.b.a.a.AdListener;
import c.e.b.a.a.AdRequest;
import c.e.b.a.a.AdSize;
import c.e.b.a.a.AdView;
import c.e.b.a.a.InterstitialAd;
import c.e.b.a.f.a.w32;
import app.editor.ui.PromotionAppClickListener;
import app.editor.ui.permission.PermissionCallback;
import app.editor.ui.permission.PermissionHelper;
import blur.util.AdsHelper;
import blur.util.Geometry;
import blur.util.ImageDbHelper;
import promo.data.model.AppItem;

import com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.Common.Global;
import com.viapps.applibrery.Activity.AdSource;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SplashScreen extends AppCompatActivity implements View.OnClickListener {

    /**
     * The two request codes let onActivityResult tell a gallery pick from a camera capture, so
     * their values must stay different.
     */
    public int galleryRequestCode = 1;
    public int cameraRequestCode = 2;
    /**
     * Found in onCreate and given this activity as click listener in setupPromotionList; onClick
     * tells them apart by view id.
     */
    public RelativeLayout startLayout, rateLayout, moreLayout, galleryLayout;

    /**
     * Created by showImageChooser; onClickCamera and onClickGallery call isShowing on it, so the
     * chooser must have been opened first or they meet a null field.
     */
    public AlertDialog dialog;

    @Override
    public void onBackPressed() {
        // While an ad is ready, back shows the ad and leaves the activity open; the activity
        // finishes only when no ad is ready.
        if (Global.adManager.isAdReady()) {
            Global.adManager.showAd(this);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_gallery:
                try {
                    // The progress dialog cannot be cancelled, so it blocks the screen until one
                    // of the listener callbacks below dismisses it.
                    final ProgressDialog progressDialog = new ProgressDialog(SplashScreen.this);
                    progressDialog.setMessage("Loading...");
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    // Load an interstitial and open the creations screen once it is closed or fails
                    AdRequest galleryAdRequest = new AdRequest.Builder().a();
                    interstitialAd.a_23.a(galleryAdRequest.a);
                    interstitialAd.a(new AdListener() {
                        @Override
                        public void d() {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            interstitialAd.a_23.b();
                        }

                        @Override
                        public void a() {
                            // This callback opens MYCREATION_Activity without touching the
                            // progress dialog; the dismissal is handled in the first callback.
                            startActivity(new Intent(SplashScreen.this, MYCREATION_Activity.class));
                        }

                        @Override
                        public void a(int errorCode) {
                            if (progressDialog != null && progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            // On the error-code callback the dialog is dismissed and the same
                            // screen is opened, so the gallery tile still leads to the creations
                            // list.
                            startActivity(new Intent(SplashScreen.this, MYCREATION_Activity.class));
                        }
                    });
                    // Only this case breaks out of the switch; every other case returns directly,
                    // with the same effect.
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.linear_more:
                // This tile has no try block, so a device with nothing able to view the link
                // throws out of onClick.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio")));
                return;
            case R.id.linear_rate:
                try {
                    String packageName = getPackageName();
                    try {
                        // The market scheme is tried first; if no app handles it,
                        // ActivityNotFoundException switches to the web page for the same package
                        // name.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                        return;
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            case R.id.linear_start:
                try {
                    // The start tile only opens the chooser; the actual camera or gallery launch
                    // waits for the user's choice in that dialog.
                    showImageChooser();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Created in onCreate with the unit id from resources, and reused every time the gallery tile
     * is tapped.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        // All setup shares one try block, so an exception at any step skips every step after it,
        // including the banner and the promotion grid.
        try {
            this.adSource = new AdSource();
            this.adRequest = new AdRequest.Builder().a();
            w32.a().a(this, getResources().getString(R.string.app_id), null);
            interstitialAd = new InterstitialAd(this);
            interstitialAd.a(getResources().getString(R.string.interstitial_splash_activity));
            // The helper is constructed and not kept; its constructor is the only effect of this
            // line.
            new ImageDbHelper(this);
            this.startLayout = (RelativeLayout) findViewById(R.id.linear_start);
            this.rateLayout = (RelativeLayout) findViewById(R.id.linear_rate);
            this.moreLayout = (RelativeLayout) findViewById(R.id.linear_more);
            this.galleryLayout = (RelativeLayout) findViewById(R.id.linear_gallery);
            this.recyclerView = (RecyclerView) findViewById(R.id.recycler_promotion_apps);
            this.otherAppsText = (TextView) findViewById(R.id.txt_other_apss);
            requestAppPermissions();
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.lay_adview);
            this.adView = new AdView(this);
            this.adView.setAdSize(AdSize.g);
            this.adView.setAdUnitId(AdsHelper.bannerAdUnitId);
            adLayout.addView(this.adView);
            this.adView.a(this.adRequest);

            // Must run after the findViewById calls above, since it sets listeners on those fields
            // and fills the recycler view.
            setupPromotionList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void showImageChooser() {
        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View promptsView = li.inflate(R.layout.dialog_select_image, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setView(promptsView);
        dialog = alertDialogBuilder.create();
        // A transparent window background lets the inflated layout's own shape and margins show
        // instead of the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
    }

    public AdRequest adRequest;
    public AdView adView;
    public AdSource adSource;
    public RecyclerView recyclerView;
    private String[] appPermissions = new String[]{Manifest.permission.INTERNET, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CAMERA};
    public TextView otherAppsText;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled or failed pick starts nothing; results for any other request code are also
        // ignored.
        if (resultCode == RESULT_OK) {
            Intent mainIntent;
            if (requestCode == this.galleryRequestCode) {
                // The gallery result reaches MainActivity only through the static
                // Geometry.galleryResult, because the new intent carries no extras.
                Geometry.galleryResult = intent;
                mainIntent = new Intent(this, MainActivity.class);
            } else if (requestCode == this.cameraRequestCode) {
                // The camera path passes no data here; the image location was already stored in
                // Geometry.cameraPhotoPath by createImageFile before the capture started.
                mainIntent = new Intent(this, MainActivity.class);
            } else {
                return;
            }
            startActivity(mainIntent);
        }
    }

    public void onClickCamera(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle image capture, resolveActivity returns null and the tap does
        // nothing beyond closing the dialog.
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException e) {
                Toast.makeText(this, "Cannot create the photo file", Toast.LENGTH_SHORT).show();
            }
            // If the file could not be created, no camera is launched and a toast says so.
            if (photoFile != null) {
                // With EXTRA_OUTPUT the camera app writes the full image to the given location
                // instead of returning it in the result intent.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.teldarex.dslrcamera.blurcamera.hdcamera.autofocus.autoblur.provider", photoFile));
                startActivityForResult(takePictureIntent, SplashScreen.this.cameraRequestCode);
            }
        }
    }

    public void onClickGallery(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // The picked image's URI comes back in the result intent under galleryRequestCode, which
        // onActivityResult stores statically.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), galleryRequestCode);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The counter rises on every resume, the first one after onCreate included, before the
        // rate dialog helper is called.
        AdsHelper.resumeCount++;
        AdsHelper.showRateDialog(this);
    }

    public final File createImageFile() throws IOException {
        // The stamp has eight date digits, an underscore and six time digits; createTempFile then
        // adds random characters before the .jpg suffix, so two photos taken in the same second
        // still get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The app-specific external Pictures folder is used; the FileProvider authority used in
        // onClickCamera must be able to serve files from it.
        File storageDir = SplashScreen.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile("IMG_" + timeStamp + "_", ".jpg", storageDir);
        // The path is stored before the camera starts, because the capture result intent carries
        // no image location back.
        Geometry.cameraPhotoPath = image.getAbsolutePath();
        return image;
    }

    public final void setupPromotionList() {
        try {
            this.startLayout.setOnClickListener(this);
            this.galleryLayout.setOnClickListener(this);
            this.rateLayout.setOnClickListener(this);
            this.moreLayout.setOnClickListener(this);


            ArrayList<AppItem> dataSet = new ArrayList<>();
            // Copies at most five entries: a list of eight gives items 0 to 4, and a list of three
            // is copied whole.
            if (adSource.getAppList(this) == null || adSource.getAppList(this).size() <= 5) {
                dataSet.addAll(adSource.getAppList(this));
            } else {
                for (int i = 0; i < 5; i++) {
                    dataSet.add(adSource.getAppList(this).get(i));
                }
            }


            // The heading is made visible only when at least one app exists; otherwise it keeps
            // the visibility set in the layout.
            if (adSource.getAppList(this).size() > 0) {
                this.otherAppsText.setVisibility(View.VISIBLE);
            }
            // Four columns per row, so for example six apps fill one full row and two cells of a
            // second.
            this.recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
            // The adapter receives the list returned by getAppList, not the shortened dataSet
            // built above.
            this.recyclerView.setAdapter(new SplashScreen.PromotionAdapter(this, adSource.getAppList(this), this.adSource));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestAppPermissions() {
        // Four permissions are requested; the granted callback does nothing, and the denied one
        // defers to the superclass and returns false.
        PermissionHelper.check(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.INTERNET, Manifest.permission.CAMERA}, null, null, new PermissionCallback() {
            @Override
            public void onGranted() {
            }

            @Override
            public boolean onDenied(Context context, ArrayList<String> arrayList) {
                super.onDenied(context, arrayList);
                return false;
            }
        });
    }

    /**
     * Binds each AppItem to an icon and name cell, shakes highlighted entries, and hands clicks to
     * PromotionAppClickListener.
     */
    public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.AppViewHolder> {
        public AdSource adSource;
        public ArrayList<AppItem> apps;
        public Context context;
        /**
         * Loaded once in the constructor and shared by every highlighted cell, so all of them run
         * the same Animation instance.
         */
        public Animation shakeAnimation;

        public class AppViewHolder extends RecyclerView.ViewHolder {
            public TextView nameText;
            public ImageView iconImage;

            public AppViewHolder(View itemView) {
                super(itemView);
                this.nameText = (TextView) itemView.findViewById(R.id.txt_app_name);
                this.iconImage = (ImageView) itemView.findViewById(R.id.img_app_icon);
            }
        }

        public PromotionAdapter(Context context, ArrayList<AppItem> myData, AdSource adSource) {
            this.context = context;
            this.apps = myData;
            this.adSource = adSource;
            this.shakeAnimation = AnimationUtils.loadAnimation(this.context, R.anim.shake_animation);
        }

        @Override
        public int getItemCount() {
            return this.apps.size();
        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflating with the parent but attachToRoot false gives correct layout params while
            // leaving attachment to the RecyclerView.
            return new AppViewHolder(LayoutInflater.from(this.context).inflate(R.layout.promotion_app_container, parent, false));
        }

        @Override
        public void onBindViewHolder(final AppViewHolder holder, final int i) {
            try {
                // Glide fetches the icon from iconUrl in the background and sets it on the
                // ImageView when ready.
                Glide.with(this.context).load(apps.get(i).iconUrl).into(holder.iconImage);
                holder.nameText.setText(this.apps.get(i).name);
                Log.i("LLLLL_APS", this.apps.get(i).name + " ** " + this.apps.get(i).highlight);
                // Highlighted apps get a shake animation
                if (this.apps.get(i).highlight == 1) {
                    holder.itemView.startAnimation(this.shakeAnimation);
                }
                // The listener receives the adapter and the bound position, so each cell's click
                // refers to its own list entry.
                holder.itemView.setOnClickListener(new PromotionAppClickListener(this, i));
            } catch (Exception e) {
                // An exception in any step leaves that cell partly bound and is only logged; the
                // other cells are unaffected.
                e.printStackTrace();
                Log.e("LLL_test :", "Exception : " + e.getMessage());
            }
        }
    }
}
